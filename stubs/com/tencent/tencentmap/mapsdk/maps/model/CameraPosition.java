/* Stand-in for the Tencent map SDK (its renderer cannot run on the JVM): a plain in-memory map; see README. */
package com.tencent.tencentmap.mapsdk.maps.model;

public class CameraPosition {
  public final LatLng target;
  public final float zoom;

  /**
   * Tilt and bearing are dropped here, whereas the SDK keeps them.
   */
  public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
    this.target = target;
    this.zoom = zoom;
  }
}
