/*
 * Runs the address picker. onCreate centres the map at zoom 16 on the stored location and picks
 * it. Each map tap calls pick, which moves the single marker and asks the reverse geocoder about
 * the point. The confirm button sends the point's place plus its coordinates to the listener
 * chosen by the intent's type, then closes the screen. pick's callback and onClick share the
 * picked point and its geocoded place.
 */
package com.melsanor.map.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.melsanor.map.app.ui.vm.BaseViewModel;
import com.melsanor.map.app.ui.vm.VTencentMap;
import com.melsanor.map.app.ui.widget.TencentMapView;
import com.melsanor.map.app.util.LocationHelper;
import com.melsanor.map.bmfb_tencen_map.BR;
import com.melsanor.map.bmfb_tencen_map.BmfbTencenMapPlugin;
import com.melsanor.map.bmfb_tencen_map.R;
import com.melsanor.map.bmfb_tencen_map.databinding.ActivityMainAddressMapHomeBindingImpl;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * The address picker: a tap on the map picks a point; confirm sends it to Dart by "type" (0
 * selectMapAddrCall, 1 selectMyLoc, 2 selectMyLocyqf). It starts on the stored location.
 */
public class AMainAddressMapHome extends Activity implements View.OnClickListener {
  private ActivityMainAddressMapHomeBindingImpl binding;
  /**
   * Set in onCreate before any click is possible, so onClick always has a point to send.
   */
  private LatLng picked;
  private Marker marker;
  /** The picked point's address, names and codes, once the geocoder answers. */
  private Map<String, String> place = new HashMap<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_main_address_map_home);
    binding.setVariable(BR.onClickListener, this);
    LatLng centre = TencentMapView.myLatLng();
    binding.mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(centre, 16));
    binding.mapView.getMap().setOnMapClickListener(this::pick);
    // Picking the centre at once lets a confirm with no tap send the stored location, which is 0,0
    // before one is stored.
    pick(centre);
  }

  private void pick(LatLng latLng) {
    picked = latLng;
    // Cleared first, so a confirm sent before the geocoder answers carries only the coordinates
    // and never the previous point's address.
    place = new HashMap<>();
    // Only one marker is kept: the previous pick's marker is removed before the new one is added.
    if (marker != null) {
      marker.remove();
    }
    marker = binding.mapView.getMap().addMarker(new MarkerOptions(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_dddw1)));
    new VTencentMap(binding.mapView).getAddressByLatLng(String.valueOf(latLng.latitude), String.valueOf(latLng.longitude),
        new BaseViewModel.ResultListener<HashMap<String, Object>>() {
          @Override
          public void onErrorResult(int code, String msg) {
            binding.address.setText(msg);
          }

          @Override
          public void onSuccessResult(HashMap<String, Object> answer) {
            // An answer for an earlier pick is dropped.
            if (picked == latLng) {
              place = LocationHelper.place(answer);
              binding.address.setText(place.get("addr"));
            }
          }
        });
  }

  /** The confirm button. */
  @Override
  public void onClick(View view) {
    // A copy, so the latitude and longitude keys never enter place itself.
    Map<String, Object> map = new HashMap<>(place);
    map.put("latitude", picked.latitude);
    map.put("longitude", picked.longitude);
    // The extra defaults to 0, so a missing type, or any value other than 1 or 2, sends to
    // loadListener.
    int type = getIntent().getIntExtra("type", 0);
    LoadListener listener = type == 1 ? BmfbTencenMapPlugin.doLocListener
        : type == 2 ? BmfbTencenMapPlugin.doLocListeneryqf : BmfbTencenMapPlugin.loadListener;
    listener.onLoad(map);
    // Closing returns the user to the caller once the result has been sent.
    finish();
  }

  /**
   * Receives the confirmed place: the place keys from LocationHelper.place plus latitude and
   * longitude as doubles.
   */
  public interface LoadListener {
    void onLoad(Map<String, Object> map);
  }
}
