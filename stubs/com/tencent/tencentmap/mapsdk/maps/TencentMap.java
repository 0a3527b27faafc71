/* Stand-in for the Tencent map SDK (its renderer cannot run on the JVM): a plain in-memory map; see README. */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/** Keeps markers and polylines, logs each change and the camera's, and lets the host tap it. */
public class TencentMap {
  private final List<Marker> markers = new ArrayList<>();
  private final List<Polyline> polylines = new ArrayList<>();
  private OnMapClickListener mapClickListener;
  private OnMarkerClickListener markerClickListener;

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(this, "marker" + markers.size(), options);
    markers.add(marker);
    System.out.println("[map] marker added at " + options.position + " icon " + options.icon);
    return marker;
  }

  public void removeMarker(Marker marker) {
    if (markers.remove(marker)) {
      System.out.println("[map] marker removed at " + marker.getPosition());
    }
  }

  public Polyline addPolyline(PolylineOptions options) {
    Polyline polyline = new Polyline(options.points);
    polylines.add(polyline);
    System.out.println("[map] polyline " + options.points);
    return polyline;
  }

  /**
   * Only logged in this stub, unlike the Tencent map SDK, which moves the map's camera.
   */
  public void moveCamera(CameraUpdate update) {
    System.out.println("[map] camera " + update.target + " zoom " + update.zoom);
  }

  public void animateCamera(CameraUpdate update) {
    // There is no animation here, whereas the SDK animates the move.
    moveCamera(update);
  }

  public List<Marker> getMarkers() {
    return markers;
  }

  public List<Polyline> getPolylines() {
    return polylines;
  }

  public void setOnMapClickListener(OnMapClickListener listener) {
    mapClickListener = listener;
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    markerClickListener = listener;
  }

  /** The user taps the map at this point. */
  public void performClick(LatLng latLng) {
    if (mapClickListener != null) {
      mapClickListener.onMapClick(latLng);
    }
  }

  /** The user taps this marker. */
  public void performMarkerClick(Marker marker) {
    if (markerClickListener != null) {
      markerClickListener.onMarkerClick(marker);
    }
  }

  public interface OnMapClickListener {
    void onMapClick(LatLng latLng);
  }

  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }
}
