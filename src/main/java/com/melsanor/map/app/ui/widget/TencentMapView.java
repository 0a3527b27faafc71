/*
 * Embeds the map and wires it to the plugin. The constructor routes map and marker taps to the
 * plugin's static listeners. The red-packet calls all go through one lazily made VAMainRedMapHome,
 * while each driving route uses a fresh VTencentMap. The shared callback only logs failed map
 * requests; successes do nothing.
 */
package com.melsanor.map.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.melsanor.map.app.ui.vm.VAMainRedMapHome;
import com.melsanor.map.app.ui.vm.VTencentMap;
import com.melsanor.map.app.util.HttpCallback;
import com.melsanor.map.app.util.LoginUtility;
import com.melsanor.map.bmfb_tencen_map.BmfbTencenMapPlugin;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * The map that the plugin's map calls draw on. Taps on it and on its markers go to Dart.
 */
public class TencentMapView extends MapView {
  /** Red packets farther than this, in meters, from the user are drawn near the user. */
  public static final int ACCURACY = 5000;

  /**
   * Made on first use and then kept, so flushMap, flushAlgorithmMap and removeMarker all share one
   * instance.
   */
  private VAMainRedMapHome redMapHome;

  private final HttpCallback callback = new HttpCallback() {
    @Override
    public void onsucceed(String msg) {
    }

    @Override
    public void onfailed(String msg) {
      Log.e("TencentMapView", "map request failed " + msg);
    }
  };

  public TencentMapView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The listeners are read from the plugin's static fields when the view is built, so a listener
    // assigned later does not reach an existing view.
    getMap().setOnMapClickListener(BmfbTencenMapPlugin.mapClickListener);
    getMap().setOnMarkerClickListener(BmfbTencenMapPlugin.markerClickListener);
  }

  /** The stored location, or 0,0 before one is stored. */
  public static LatLng myLatLng() {
    String latitude = LoginUtility.getLocalLatitude();
    String longitude = LoginUtility.getLocalLongitude();
    // An empty value for either key, which is what LoginUtility gives when nothing is stored,
    // falls back to 0,0; any other text must parse as a double.
    if (latitude.isEmpty() || longitude.isEmpty()) {
      return new LatLng(0, 0);
    }
    return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
  }

  private VAMainRedMapHome redMap() {
    if (redMapHome == null) {
      redMapHome = new VAMainRedMapHome(getContext());
    }
    return redMapHome;
  }

  public void flushMap(String url) {
    redMap().getRedMapData(this, myLatLng(), url, callback);
  }

  public void flushAlgorithmMap(String url) {
    redMap().getAlgorithmData(this, url, callback);
  }

  /** latLong is "fromLat,fromLng,toLat,toLng". */
  public void drivingRoute(String latLong) {
    // For "39.9,116.3,39.99,116.33" the route runs from 39.9,116.3 to 39.99,116.33; fewer than
    // four parts fails on indexing.
    String[] points = latLong.split(",");
    new VTencentMap(this).getDriving(points[0], points[1], points[2], points[3], 0);
  }

  public void removeMarker(String id) {
    redMap().removeMarkerById(id);
  }
}
