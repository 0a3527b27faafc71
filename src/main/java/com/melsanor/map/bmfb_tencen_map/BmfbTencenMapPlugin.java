/*
 * Bridges a Flutter app and native map, location, permission and live-stream code over one
 * MethodChannel named bmfb_tencen_map. Dart calls arrive in onMethodCall. Depending on the method,
 * it starts a native activity with the application context, forwards to the shared
 * BMapViewFactory.tencentMapView, reads values from LoginUtility or saves user and live data
 * through TCUserMgr. Native events travel the other way through the static listeners, which call
 * into Dart on the same static channel. That channel is created on the first onAttachedToEngine
 * and cleared on detach, so the listeners only reach Dart while it is set.
 */
package com.melsanor.map.bmfb_tencen_map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.melsanor.map.app.ui.activity.AMainAddressMapHome;
import com.melsanor.map.app.ui.activity.AMapAddressShow;
import com.melsanor.map.app.util.LocationHelper;
import com.melsanor.map.app.util.LoginUtility;
import com.melsanor.map.bmfb_tencen_map.view.BMapViewFactory;
import com.melsanor.map.bmfb_tencen_map.view.BaseMapviewPlugin;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.tencent.qcloud.xiaozhibo.login.TCUserMgr;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BmfbTencenMapPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
  /// The MethodChannel that handles the communication between Flutter and native Android
  static MethodChannel channel;
  /**
   * Application context from the plugin binding, set only by the one-argument constructor.
   */
  private Context context;

  /**
   * Sends mapSelect with an empty string; the tapped LatLng is only logged.
   */
  public static TencentMap.OnMapClickListener mapClickListener = new TencentMap.OnMapClickListener() {
    @Override
    public void onMapClick(LatLng latLng) {
      Log.e("marker.click","OnMapClickListener"+latLng);
      channel.invokeMethod("mapSelect","");
    }
  };
  /**
   * Passes the marker's tag as the argument, so the tag must be a type the channel's codec can
   * encode; returning true reports the click as handled.
   */
  public static TencentMap.OnMarkerClickListener markerClickListener = new TencentMap.OnMarkerClickListener() {
    @Override
    public boolean onMarkerClick(Marker marker) {
      Log.e("marker.getPosition()",marker.getPosition()+marker.getId()+marker.getTitle());
      channel.invokeMethod("marckerSelect",marker.getTag());
      return true;
    }
  };
  /**
   * The three LoadListeners differ only in the Dart method they invoke (selectMapAddrCall,
   * selectMyLoc, selectMyLocyqf), each passing the map on unchanged.
   */
  public static AMainAddressMapHome.LoadListener loadListener = new AMainAddressMapHome.LoadListener() {
    @Override
    public void onLoad(Map<String, Object> map) {
      channel.invokeMethod("selectMapAddrCall",map);
    }
  };
  public static AMainAddressMapHome.LoadListener doLocListener = new AMainAddressMapHome.LoadListener() {
    @Override
    public void onLoad(Map<String, Object> map) {
      channel.invokeMethod("selectMyLoc",map);
    }
  };
  public static AMainAddressMapHome.LoadListener doLocListeneryqf = new AMainAddressMapHome.LoadListener() {
    @Override
    public void onLoad(Map<String, Object> map) {
      channel.invokeMethod("selectMyLocyqf",map);
    }
  };

  public static TCUserMgr.ReturnListener livecallback = new TCUserMgr.ReturnListener() {
    @Override
    public void onReturn() {
      Log.e("onReturn","onReturn");
      channel.invokeMethod("livecallback",new HashMap());
    }
  };

  @Override
  public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    // Only the first attachment creates the channel. Later engines reuse it, and their context is
    // ignored, until onDetachedFromEngine clears it.
    if (channel == null){
      channel = new MethodChannel(flutterPluginBinding.getFlutterEngine().getDartExecutor(), "bmfb_tencen_map");
      channel.setMethodCallHandler(new BmfbTencenMapPlugin(flutterPluginBinding.getApplicationContext()));
    }
  }

  /**
   * Leaves context null, so an instance made this way cannot serve the branches that start
   * activities or check permissions.
   */
  public BmfbTencenMapPlugin() {
  }

  public BmfbTencenMapPlugin(Context context) {
    this.context = context;
  }

  /**
   * Each known method answers exactly once: getPlatformVersion with the release string,
   * getLocation with a map, the rest with "success"; an unknown name gets notImplemented.
   */
  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    if (call.method.equals("getPlatformVersion")) {
      result.success("Android " + android.os.Build.VERSION.RELEASE);
    } else if (call.method.equals("showMapAddr")) {
      String latlng = call.argument("latlng");
      Intent mainIntent = new Intent(context, AMapAddressShow.class);
      // Needed because context is an application context, and Android only lets a non-activity
      // context start an activity in a new task.
      mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      mainIntent.putExtra("latlng",latlng );
      context.startActivity(mainIntent);
      result.success("success");
    } else if (call.method.equals("selectMapAddr")) {
      String type = call.argument("type");
      Intent mainIntent = new Intent(context, AMainAddressMapHome.class);
      mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // type arrives as a string, e.g. "2" becomes the int extra 2; a missing or non-numeric value
      // makes parseInt throw before the activity starts.
      mainIntent.putExtra("type",Integer.parseInt(type) );
      context.startActivity(mainIntent);
      result.success("success");
    }else if(call.method.equals("flushRedMap")){
      String url = call.argument("url");
      Object userId = call.argument("userId");
      // String.valueOf turns any argument into text, e.g. the number 42 into "42" and a missing
      // userId into "null".
      LoginUtility.setLocalUserId(""+String.valueOf(userId));
      // 刷新红旗地图
      BMapViewFactory.tencentMapView.flushMap(url);
      result.success("success");
    }else if(call.method.equals("flushAlgorithmMap")){
      String url = call.argument("url");
      // 刷新算法地图
      BMapViewFactory.tencentMapView.flushAlgorithmMap(url);
      result.success("success");
    }else if(call.method.equals("drivingRoute")){
      String latLong = call.argument("latLong");
      // 显示停车点与上车点
      BMapViewFactory.tencentMapView.drivingRoute(latLong);
      result.success("success");
    }else if(call.method.equals("removeMarker")){
      String id = call.argument("id");
      // 移除标记
      BMapViewFactory.tencentMapView.removeMarker(id);
      result.success("success");
    }else if(call.method.equals("getLocation")){
      // Replies with nine entries read through LoginUtility: latitude, longitude, the city,
      // province and district names and codes, and the address.
      Map<String,Object> map = new HashMap<>();
      map.put("latitude",LoginUtility.getLocalLatitude());
      map.put("longitude",LoginUtility.getLocalLongitude());
      //city
      map.put("cityName",LoginUtility.getLocCityName());
      map.put("provinceName",LoginUtility.getLocProvinceName());
      map.put("districtName",LoginUtility.getLocDistrictName());
      map.put("cityCode",LoginUtility.getLocaCityCode());
      map.put("provinceCode",LoginUtility.getLocProvinceCode());
      map.put("districtCode",LoginUtility.getLocDistrictCode());
      map.put("addr",LoginUtility.getLocAddr());
      result.success(map);
    }else if(call.method.equals("appBack")){
      // With false, Android moves the task back only if root is the root activity of its task; the
      // reply is success either way.
      BaseMapviewPlugin.root.moveTaskToBack(false);
      result.success("success");
    }else if(call.method.equals("initLocation")){
      // The lookup starts once access is granted.
      checkPermission(context, () -> {
        LocationHelper locationHelper = new LocationHelper(BaseMapviewPlugin.root);
        locationHelper.doMyLoc();
      });
      // Replies before the permission outcome is known, so success does not mean the location
      // lookup has run.
      result.success("success");
    }else if(call.method.equals("startLive")){
      // Asks for the permissions without a callback, so the data below is saved whether or not
      // they are granted.
      checkPermission(context, null);
      Map userMap = call.argument("user");
      Map liveMap = call.argument("live");
      TCUserMgr.getInstance().saveToLocal(userMap,liveMap,0);
      result.success("success");
    }else if(call.method.equals("openLive")){
      // Same as startLive except that no permissions are requested and saveToLocal gets 1 instead
      // of 0.
      Map userMap = call.argument("user");
      Map liveMap = call.argument("live");
      TCUserMgr.getInstance().saveToLocal(userMap,liveMap,1);
      result.success("success");
    }
    else {
      result.notImplemented();
    }
  }
  /**
   * Requests the missing storage, location and phone-state permissions on API 23 and up; older
   * versions get them at install. Always returns true, whatever the user decides; granted, if
   * given, runs once all are granted. Checks use context, but the request goes through
   * BaseMapviewPlugin.root.
   */
  public static boolean checkPermission(Context context, Runnable granted) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
      // Collects only what is still denied, e.g. with storage and fine location granted the list
      // holds coarse location and phone state.
      List<String> permissionList = new ArrayList<>();
      if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
              != PackageManager.PERMISSION_GRANTED){
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      }
      if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
              != PackageManager.PERMISSION_GRANTED){
        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
      }
      if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
              != PackageManager.PERMISSION_GRANTED){
        permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
      }
      if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
              != PackageManager.PERMISSION_GRANTED){
        permissionList.add(Manifest.permission.READ_PHONE_STATE);
      }
      // Only the permissions that are still missing are requested
      Acp.getInstance(BaseMapviewPlugin.root).request(new AcpOptions.Builder()
                      .setPermissions(permissionList.toArray(new String[0]))
                      .build(),
              new AcpListener() {
                @Override
                public void onGranted() {
                  if (granted != null) granted.run();
                }

                // A denial runs nothing and sends nothing back to Dart.
                @Override
                public void onDenied(List<String> permissions) {

                }
              });
    }
    return true;
  }
  @Override
  public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
    // Clearing the channel lets the next onAttachedToEngine build a new one with a new context.
    channel = null;
  }
}
