/* Stand-in for the Tencent map SDK (its renderer cannot run on the JVM): a plain in-memory map; see README. */
package com.tencent.tencentmap.mapsdk.maps.model;

public class LatLng {
  public double latitude;
  public double longitude;

  public LatLng(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  @Override
  public String toString() {
    return latitude + "," + longitude;
  }
}
