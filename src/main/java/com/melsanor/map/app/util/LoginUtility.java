/*
 * Reads and writes the plugin's values in the Flutter app's shared preferences file. It adds the
 * "flutter." prefix to each key so that both sides see the same entries. Every access reaches the
 * preferences through MapApp's activity, so the plugin must be attached to an activity first. The
 * named getters read fixed keys through getLocalInfo.
 */
package com.melsanor.map.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melsanor.map.app.MapApp;

/**
 * The stored values. They share the Flutter app's preferences, where the Dart side stores its
 * values (the token among them) under keys prefixed "flutter.".
 */
public class LoginUtility {
  private static SharedPreferences preferences() {
    return MapApp.getInstance().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
  }

  /** The stored value as text, or "" when there is none. */
  public static String getLocalInfo(String key) {
    // Reads through getAll rather than getString, so a value Dart stored as a number or boolean
    // comes back as text instead of throwing ClassCastException.
    Object value = preferences().getAll().get("flutter." + key);
    return value == null ? "" : String.valueOf(value);
  }

  public static void setLocalInfo(String key, String value) {
    // apply writes to disk in the background, but the next read in this process already sees the
    // new value.
    preferences().edit().putString("flutter." + key, value).apply();
  }

  public static String getLocalUserId() {
    return getLocalInfo("userId");
  }

  public static void setLocalUserId(String userId) {
    setLocalInfo("userId", userId);
  }

  public static String getLocalLatitude() {
    return getLocalInfo("latitude");
  }

  public static String getLocalLongitude() {
    return getLocalInfo("longitude");
  }

  public static String getLocAddr() {
    return getLocalInfo("addr");
  }

  public static String getLocProvinceName() {
    return getLocalInfo("provinceName");
  }

  public static String getLocCityName() {
    return getLocalInfo("cityName");
  }

  public static String getLocDistrictName() {
    return getLocalInfo("districtName");
  }

  public static String getLocProvinceCode() {
    return getLocalInfo("provinceCode");
  }

  public static String getLocaCityCode() {
    return getLocalInfo("cityCode");
  }

  public static String getLocDistrictCode() {
    return getLocalInfo("districtCode");
  }
}
