/*
 * Takes the first last-known fix from the enabled providers and stores its latitude and longitude
 * at once. It then asks the reverse geocoder about the point and stores the answer's address,
 * names and codes when they arrive. place flattens a geocoding answer into string keys, and the
 * address screens use it too.
 */
package com.melsanor.map.app.util;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.melsanor.map.app.ui.vm.BaseViewModel;
import com.melsanor.map.app.ui.vm.VTencentMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores the device's location and, once the geocoder answers, its address, names and codes.
 */
public class LocationHelper {
  private final Activity activity;

  public LocationHelper(Activity activity) {
    this.activity = activity;
  }

  public void doMyLoc() {
    Location location = lastLocation();
    // With no fix nothing is written, so values stored earlier stay as they were.
    if (location == null) {
      Log.e("LocationHelper", "no location fix");
      return;
    }
    String latitude = String.valueOf(location.getLatitude());
    String longitude = String.valueOf(location.getLongitude());
    // Coordinates are stored before the lookup, so the map can centre on them even if geocoding
    // fails.
    LoginUtility.setLocalInfo("latitude", latitude);
    LoginUtility.setLocalInfo("longitude", longitude);
    // No map view is passed; only the lookup's answer is used here.
    new VTencentMap(null).getAddressByLatLng(latitude, longitude, new BaseViewModel.ResultListener<HashMap<String, Object>>() {
      @Override
      public void onErrorResult(int code, String msg) {
        Log.e("LocationHelper", code + " " + msg);
      }

      @Override
      public void onSuccessResult(HashMap<String, Object> answer) {
        for (Map.Entry<String, String> entry : place(answer).entrySet()) {
          LoginUtility.setLocalInfo(entry.getKey(), entry.getValue());
        }
      }
    });
  }

  /** The newest fix of an enabled provider, or null when there is none or no permission. */
  private Location lastLocation() {
    LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    try {
      // Providers come in the order LocationManager lists them, and the first one with a
      // last-known fix wins, whatever the fix's age.
      for (String provider : manager.getProviders(true)) {
        Location location = manager.getLastKnownLocation(provider);
        if (location != null) {
          return location;
        }
      }
    } catch (SecurityException e) {
      Log.e("LocationHelper", "no location permission");
    }
    return null;
  }

  /**
   * The address, names and codes in a reverse-geocoding answer, under the keys LoginUtility
   * stores them by. A district's adcode holds its city's and province's: 110105 lies in 110100
   * and 110000.
   */
  public static Map<String, String> place(Map<String, Object> answer) {
    // A missing or non-map "result" or "ad_info" becomes an empty map, so every key then comes out
    // as "".
    Map<String, Object> result = answer.get("result") instanceof Map ? (Map<String, Object>) answer.get("result") : new HashMap<>();
    Map<String, Object> adInfo = result.get("ad_info") instanceof Map ? (Map<String, Object>) result.get("ad_info") : new HashMap<>();
    String adcode = text(adInfo, "adcode");
    Map<String, String> place = new HashMap<>();
    place.put("addr", text(result, "address"));
    place.put("provinceName", text(adInfo, "province"));
    place.put("cityName", text(adInfo, "city"));
    place.put("districtName", text(adInfo, "district"));
    place.put("districtCode", adcode);
    // Only a six-character adcode is cut, keeping its first four or two characters and padding
    // with zeros; any other length, including "", is copied unchanged.
    place.put("cityCode", adcode.length() == 6 ? adcode.substring(0, 4) + "00" : adcode);
    place.put("provinceCode", adcode.length() == 6 ? adcode.substring(0, 2) + "0000" : adcode);
    return place;
  }

  private static String text(Map<String, Object> map, String key) {
    Object value = map.get(key);
    // A missing key gives "" rather than null, so callers can store the values directly.
    return value == null ? "" : String.valueOf(value);
  }
}
