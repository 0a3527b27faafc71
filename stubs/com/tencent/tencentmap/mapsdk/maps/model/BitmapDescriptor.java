/* Stand-in for the Tencent map SDK (its renderer cannot run on the JVM): a plain in-memory map; see README. */
package com.tencent.tencentmap.mapsdk.maps.model;

/** What a marker shows: a resource, a bitmap or a view, with a word for the log. */
public class BitmapDescriptor {
  public final Object source;
  private final String description;

  BitmapDescriptor(Object source, String description) {
    this.source = source;
    this.description = description;
  }

  @Override
  public String toString() {
    return description;
  }
}
