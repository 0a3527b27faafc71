/*
 * Loads point data from the server and shows it as markers on a Tencent map. getRedMapData posts
 * the user's stored location and region codes and replaces the previous markers with one per
 * returned item. Points far from the user are moved to a random spot near them, and the camera is
 * then zoomed through VTencentMap.updateLevel. getAlgorithmData posts an empty body and adds a
 * labelled view marker for each item that has coordinates. Markers from getRedMapData are tracked
 * per instance by item id and in a static list shared by all instances, which getBitmap uses to
 * swap every marker's icon once a configured remote icon has loaded.
 */
package com.melsanor.map.app.ui.vm;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableArrayMap;
import androidx.databinding.ObservableMap;

import com.melsanor.map.app.MapApp;
import com.melsanor.map.app.ui.widget.TencentMapView;
import com.melsanor.map.app.util.Constant;
import com.melsanor.map.app.util.HttpCallback;
import com.melsanor.map.app.util.LoginUtility;
import com.melsanor.map.bmfb_tencen_map.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VAMainRedMapHome extends BaseViewModel {
    /**
     * Observable copies of the items from the latest getRedMapData response, cleared and refilled
     * on each success for data binding.
     */
    public final ObservableArrayList<ObservableMap> reds = new ObservableArrayList<>();


    /**
     * Static so the static getBitmap can restyle markers from every instance; entries are added
     * and removed together with mapMarker.
     */
    static private List<Marker> markers = new ArrayList<>();
    /**
     * Icon for new markers; it starts as a bundled resource and is replaced when getBitmap's
     * remote icon loads.
     */
    static BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_red_map_red3);




    /**
     * getRedMapData markers keyed by item id, used to remove them all on the next load or one at a
     * time in removeMarkerById. A repeated id overwrites the entry here, but the earlier marker
     * stays on the map and in markers.
     */
    private Map<String, Marker> mapMarker = new HashMap<>();

    public VAMainRedMapHome(Context context) {
        // Runs on every construction, so each new instance starts another icon load when the
        // remote icon is enabled.
        getBitmap();
        initVM(context);
    }

    /**
     * Degrees to radians, e.g. 180 gives π.
     */
    private double arc(double d) {
        return d * Math.PI / 180;
    }


    /**
     * Spans in degrees for 5000 are computed for latitude and longitude, and each is scaled by its
     * own random factor in [0,1). The offsets are applied along a random angle, sin to latitude
     * and cos to longitude, so neither offset exceeds its span.
     */
    private LatLng randomLatlng(LatLng latLng) {
        Double distance = 5000.0;
        Double latitudeSpan = distanceBetweenLatitude(latLng.latitude, distance);
        Double longitudeSpan = distanceBetweenLongitude(latLng.latitude, latLng.longitude, distance);
        Double angle = Math.random() * 360;
        Double latitudeOffset = Math.random() * latitudeSpan;
        Double longitudeOffset = Math.random() * longitudeSpan;
        LatLng returnLatLng = new LatLng(latLng.latitude, latLng.longitude);
        returnLatLng.latitude = latLng.latitude + latitudeOffset * Math.sin(arc(angle));
        returnLatLng.longitude = latLng.longitude + longitudeOffset * Math.cos(arc(angle));
        return returnLatLng;
    }

    /*
    给出当前点和指定距离，获得经度或纬度上的距离 ，
    单位：度
    * */
    public double distanceBetweenLatitude(double latitude, double distance) {
        // Subtracts the angular distance from the latitude and takes the absolute difference,
        // leaving only the angular distance. For 5000: 5000/(2·6378137) ≈ 0.000392, doubled after
        // asin is 0.000784 rad, about 0.0449°, the same at any latitude.
        double returnValue = 180 * (arc(latitude) - 2 * Math.asin(Math.sin(distance / (2 * 6378137.0))))
                / Math.PI;
        returnValue = Math.abs(returnValue - latitude);
        return returnValue;
    }

    public double distanceBetweenLongitude(double latitude, double longitude, double distance) {
        // The sine term is divided by the cosine of the latitude, so the span widens toward the
        // poles. At 60° the cosine is 0.5, giving about 0.0898° for 5000 against 0.0449° at the
        // equator. Near ±90° the ratio exceeds 1 and asin yields NaN.
        double returnValue = arc(longitude) - 2 * Math.asin(
                Math.sqrt(Math.pow(Math.sin(distance / (2 * 6378137.0)), 2) / (Math.pow(Math.cos(arc(latitude)), 2)
                )));
        returnValue = 180 * (returnValue) / Math.PI;
        returnValue = Math.abs(returnValue - longitude);
        return returnValue;
    }

    /*
    * 算法
    * */
    public void getAlgorithmData(TencentMapView view,String url, HttpCallback callback){
        // An empty map is sent as the JSON body, and the Map type argument makes the envelope body
        // parse into a Map.
        int commandKey = setPostUrlAndParam(url,new HashMap<>(), new ResultListener<Map>() {
            @Override
            public void onErrorResult(int code, String msg) {
                // The caller gets only an empty string; code and message are dropped.
                callback.onfailed("");
            }

            @Override
            public void onSuccessResult(Map map) {
                callback.onsucceed("");
                // The body must hold a data list, or the loop throws after the caller was already
                // told of success; items missing either coordinate are skipped.
                List<Map> list = (List<Map>)map.get("data");

                for(Map item : list){
                    if(item.get("latitude") != null && item.get("longitude") != null) {
                        // Reading through the string form accepts both the Double values Gson puts
                        // in untyped maps and numeric strings.
                        Double latitude = new Double("" + item.get("latitude"));
                        Double longitude = new Double("" +  item.get("longitude"));
                        ObservableMap observableMap = new ObservableArrayMap();
                        observableMap.putAll(item);
                        // The application instance is cast to Activity to inflate the label, so
                        // the cast throws if it is not one.
                        View iconView = ((Activity) MapApp.getInstance()).getLayoutInflater()
                                .inflate(R.layout.view_map_icon, null);
                        TextView titleView = iconView.findViewById(R.id.title);
                        TextView priceView = iconView.findViewById(R.id.price);
                        titleView.setText("" + item.get("houseName"));
                        priceView.setText(item.get("price") + "元/平");
                        // These markers are not put in mapMarker or markers, so later loads,
                        // removeMarkerById and getBitmap leave them alone.
                        Marker m = view.getMap().addMarker(new MarkerOptions(new LatLng(latitude, longitude)).zIndex(10).anchor(0.5f, 0.9f)
                                .icon(BitmapDescriptorFactory.fromView(iconView)));
                        //添加数据
                        m.setTag(observableMap);
                    }
                }

            }
        });
        loadData(commandKey);
    }


    /*
     * 红包地图接口
     * */
    public void getRedMapData(TencentMapView view, LatLng mylatLng,String url,HttpCallback callback) {

        Map params = new HashMap();
        // The request uses stored location and region values; mylatLng only positions markers and
        // the camera.
        params.put("userId", LoginUtility.getLocalUserId());
        params.put("provinceCode", LoginUtility.getLocProvinceCode());
        params.put("cityCode", LoginUtility.getLocaCityCode());
        params.put("areaCode", LoginUtility.getLocDistrictCode());
        params.put("longitude", LoginUtility.getLocalLongitude());
        params.put("latitude", LoginUtility.getLocalLatitude());
        int commandKey = setPostUrlAndParam(url,params, new ResultListener<List<Map>>() {
            @Override
            public void onErrorResult(int code, String msg) {
                callback.onfailed("");
            }

            @Override
            public void onSuccessResult(List<Map> list) {
                callback.onsucceed("");
                // Everything from the previous load is cleared first: the bound list, the markers
                // on the map, their entries in the shared list and the id map.
                reds.clear();
                for (Marker marker : mapMarker.values()) {
                    marker.remove();
                }
                markers.removeAll(mapMarker.values());
                mapMarker.clear();

                // Tracks the placed marker farthest from the user; it starts at the user's
                // position, so an empty list leaves it there.
                LatLng centerLatLng = mylatLng;
                for (Map item : list) {
                    ObservableMap observableMap = new ObservableArrayMap();
                    observableMap.putAll(item);
                    reds.add(observableMap);
                    //地图图中标
                    Double latitude = new Double(item.get("latitude").toString());
                    Double longitude = new Double(item.get("longitude").toString());
                    LatLng markerlatLng = new LatLng(latitude, longitude);
                    Double distance = TencentLocationUtils.distanceBetween(mylatLng.latitude, mylatLng.longitude, latitude, longitude);
                    // Items farther than TencentMapView.ACCURACY from the user are drawn at a
                    // random nearby point, while the tag keeps the original coordinates.
                    if (distance > TencentMapView.ACCURACY) {
                        markerlatLng = randomLatlng(mylatLng);
                    }

                    Marker marker = view.getMap().addMarker(new MarkerOptions(markerlatLng).zIndex(10).anchor(0.5f, 0.9f)
                            .icon(bitmapDescriptor));
                    marker.setTag(observableMap);
                    
                    // Each item needs an id, or toString throws and the remaining items are not
                    // drawn.
                    mapMarker.put(observableMap.get("id").toString(),marker);
                    markers.add(marker);

                    Double markerDistance = TencentLocationUtils.distanceBetween(mylatLng.latitude, mylatLng.longitude, markerlatLng.latitude, markerlatLng.longitude);

                    Double centerDistance = TencentLocationUtils.distanceBetween(mylatLng.latitude, mylatLng.longitude, centerLatLng.latitude, centerLatLng.longitude);
                    if (markerDistance > centerDistance) {
                        centerLatLng = new LatLng(markerlatLng.latitude, markerlatLng.longitude);
                    }

                }

                //视盘
                if (centerLatLng.latitude != 0 && centerLatLng.longitude != 0 && list.size() > 0) {
                    VTencentMap.updateLevel(view, mylatLng, centerLatLng, -1);
                }

            }
        });
        loadData(commandKey);

    }




    /*
     * 移除指定标记
     * */
    public void removeMarkerById(String id) {
        // Unknown ids are ignored; a found marker leaves the map and both collections.
        Marker marker = mapMarker.get(id);
        if (marker != null) {
            marker.remove();
            markers.remove(marker);
            mapMarker.remove(id);
        }
    }

    /*
    * 加载标记icon
    * */
    public static void getBitmap(){

        // The remote icon is loaded only when the stored flag equals "1.0"; otherwise the bundled
        // icon stays.
        if("1.0".equals(LoginUtility.getLocalInfo(Constant.HBISCHANGE))){
            String iconUrl = LoginUtility.getLocalInfo(Constant.HBICON);
            SimpleTarget simpleTarget = new SimpleTarget<BitmapDrawable>() {
                @Override
                public void onResourceReady(BitmapDrawable resource, Transition<? super BitmapDrawable> transition) {
                    // New markers use this descriptor, and every marker already in the shared
                    // list, from any instance, is restyled.
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(resource.getBitmap());
                    for(Marker marker : markers) {
                        marker.setIcon(bitmapDescriptor);
                    }


                }
            };
            Glide.with(MapApp.getInstance()).load(iconUrl).into(simpleTarget);
        }

    }
}
