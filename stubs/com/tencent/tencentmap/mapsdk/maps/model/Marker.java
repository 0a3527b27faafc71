/* Stand-in for the Tencent map SDK (its renderer cannot run on the JVM): a plain in-memory map; see README. */
package com.tencent.tencentmap.mapsdk.maps.model;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;

public class Marker {
  private final TencentMap map;
  private final String id;
  private final LatLng position;
  private BitmapDescriptor icon;
  private Object tag;

  public Marker(TencentMap map, String id, MarkerOptions options) {
    this.map = map;
    this.id = id;
    this.position = options.position;
    this.icon = options.icon;
  }

  public String getId() {
    return id;
  }

  public LatLng getPosition() {
    return position;
  }

  /**
   * Always null in this stub, unlike the SDK, which gives the marker's title.
   */
  public String getTitle() {
    return null;
  }

  public Object getTag() {
    return tag;
  }

  public void setTag(Object tag) {
    this.tag = tag;
  }

  public BitmapDescriptor getIcon() {
    return icon;
  }

  public void setIcon(BitmapDescriptor icon) {
    this.icon = icon;
    System.out.println("[map] marker at " + position + " icon " + icon);
  }

  public void remove() {
    map.removeMarker(this);
  }
}
