/* Stand-in for the Tencent map SDK (its renderer cannot run on the JVM): a plain in-memory map; see README. */
package com.tencent.tencentmap.mapsdk.maps.model;

public class MarkerOptions {
  public final LatLng position;
  public BitmapDescriptor icon;

  public MarkerOptions(LatLng position) {
    this.position = position;
  }

  /**
   * Ignored in this stub, whereas the SDK sets the marker's draw order.
   */
  public MarkerOptions zIndex(float zIndex) {
    return this;
  }

  public MarkerOptions anchor(float u, float v) {
    return this;
  }

  public MarkerOptions icon(BitmapDescriptor icon) {
    this.icon = icon;
    return this;
  }
}
