/* Stand-in for the Tencent map SDK (its renderer cannot run on the JVM): a plain in-memory map; see README. */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

public class Polyline {
  private final List<LatLng> points;

  public Polyline(List<LatLng> points) {
    this.points = points;
  }

  public List<LatLng> getPoints() {
    return points;
  }
}
