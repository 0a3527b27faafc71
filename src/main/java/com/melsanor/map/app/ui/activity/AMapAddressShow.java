/*
 * Shows one point. It parses the intent's "latlng", marks the point, centres the map on it at zoom
 * 16 and fills the address text with the reverse geocoder's answer, or with the error message. The
 * geocoder gets the two coordinate strings as given, not the parsed doubles.
 */
package com.melsanor.map.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.melsanor.map.app.ui.vm.BaseViewModel;
import com.melsanor.map.app.ui.vm.VTencentMap;
import com.melsanor.map.app.util.LocationHelper;
import com.melsanor.map.bmfb_tencen_map.BR;
import com.melsanor.map.bmfb_tencen_map.R;
import com.melsanor.map.bmfb_tencen_map.databinding.ActivityMapAddressShowBindingImpl;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.HashMap;

/**
 * Shows the point "latlng" ("lat,lng") on the map, with its address.
 */
public class AMapAddressShow extends Activity implements View.OnClickListener {
  private ActivityMapAddressShowBindingImpl binding;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_map_address_show);
    binding.setVariable(BR.onClickListener, this);
    // Exactly two comma-separated numbers are expected: "39.915,116.404" gives latitude 39.915 and
    // longitude 116.404.
    String[] latLng = getIntent().getStringExtra("latlng").split(",");
    LatLng point = new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
    binding.mapView.getMap().addMarker(new MarkerOptions(point).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_dddw1)));
    binding.mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
    new VTencentMap(binding.mapView).getAddressByLatLng(latLng[0], latLng[1], new BaseViewModel.ResultListener<HashMap<String, Object>>() {
      @Override
      public void onErrorResult(int code, String msg) {
        // A failed lookup leaves the marker in place and shows the message where the address would
        // be.
        binding.address.setText(msg);
      }

      @Override
      public void onSuccessResult(HashMap<String, Object> answer) {
        // Only the "addr" key of the parsed place is shown; the names and codes are not used here.
        binding.address.setText(LocationHelper.place(answer).get("addr"));
      }
    });
  }

  /** The back button. */
  @Override
  public void onClick(View view) {
    finish();
  }
}
