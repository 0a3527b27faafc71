/* Stand-in for the Tencent map SDK (its renderer cannot run on the JVM): a plain in-memory map; see README. */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PolylineOptions {
  public final List<LatLng> points = new ArrayList<>();

  public PolylineOptions add(LatLng... points) {
    this.points.addAll(Arrays.asList(points));
    return this;
  }

  public PolylineOptions addAll(List<LatLng> points) {
    this.points.addAll(points);
    return this;
  }

  /**
   * Color, width and line cap are ignored in this stub, unlike the SDK.
   */
  public PolylineOptions color(int color) {
    return this;
  }

  public PolylineOptions width(float width) {
    return this;
  }

  public PolylineOptions lineCap(boolean lineCap) {
    return this;
  }
}
