/*
 * Draws a driving route between two points on a Tencent map and picks a zoom level from the
 * distance between them. getDriving adds start and end markers and moves the camera. For short
 * distances it draws a straight line; otherwise it requests a route from the driving web service.
 * That response comes back through this object's own onSuccessResult, which decodes the route's
 * compressed polyline and draws it between the stored from and to points. updateLevel applies the
 * same distance-to-zoom table to animate the camera for other callers, and getAddressByLatLng
 * sends a reverse-geocoding GET whose result goes to the caller's listener.
 */
package com.melsanor.map.app.ui.vm;

import com.melsanor.map.app.ui.widget.TencentMapView;
import com.melsanor.map.bmfb_tencen_map.R;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VTencentMap extends BaseViewModel implements BaseViewModel.ResultListener<HashMap<String, Object>> {
    TencentMapView view;

    /**
     * Ascending distance steps: index i gives zoom 20 - i, so the 18 entries cover zooms 20 down
     * to 3, and a distance past all of them gives index 18 and zoom 2.
     */
    static List<Integer> level = new ArrayList<>();

    static {
        level.add(10);
        level.add(20);
        level.add(50);
        level.add(100);
        level.add(200);
        level.add(500);
        level.add(1000);
        level.add(2000);
        level.add(5000);
        level.add(10000);
        level.add(20000);
        level.add(50000);
        level.add(100000);
        level.add(200000);
        level.add(500000);
        level.add(1000000);
        level.add(2000000);
        level.add(5000000);
    }

    public VTencentMap(TencentMapView view) {
        this.view = view;
    }

    public void getDriving(String fromlat, String fromlon, String tolat, String tolon, Integer zoomOut) {
        getDriving(fromlat, fromlon, tolat, tolon, zoomOut, false);
    }

    /**
     * Endpoints of the latest getDriving call, read by onSuccessResult when the route arrives; a
     * later call before the response changes which endpoints are attached.
     */
    LatLng from;
    LatLng to;

    public void getDriving(String fromlat, String fromlon, String tolat, String tolon, Integer zoomOut, boolean centerOnEnd) {

        // Non-numeric coordinate strings throw NumberFormatException before anything is drawn.
        from = new LatLng(Double.parseDouble(fromlat), Double.parseDouble(fromlon));
        to = new LatLng(Double.parseDouble(tolat), Double.parseDouble(tolon));

        view.getMap().addMarker(new MarkerOptions(from).zIndex(10).anchor(0.5f, 1)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_cfdw1)));
        view.getMap().addMarker(new MarkerOptions(to).zIndex(10).anchor(0.5f, 1)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_dddw1)));

        Double distance = TencentLocationUtils.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude);

        int index = 0;

        // Stops at the first step the distance exceeds by at most 20%. For example, 1300 fails
        // 1000 (1.3) and passes 2000 at index 7, giving zoom 13; a null zoomOut throws when
        // unboxed below.
        for (index = 0; index < level.size(); index++) {
            if (distance / level.get(index) <= 1.2) {
                break;
            }
        }
        // A positive zoomOut zooms out by that many levels.
        int level = 20 - index;
        //按传入值缩小级别
        level = level - zoomOut;


        // Midpoint by averaging the coordinates.
        CameraPosition centerPoint = new CameraPosition(new LatLng((from.latitude + to.latitude) / 2, (from.longitude + to.longitude) / 2), level, 0, 0);


        //以终点为中心
        CameraPosition endPoint = new CameraPosition(new LatLng(to.latitude, to.longitude), level, 0, 0);
        CameraUpdate onEnd = CameraUpdateFactory.newCameraPosition(endPoint);
        CameraUpdate center = CameraUpdateFactory.newCameraPosition(centerPoint);

        // centerOnEnd centers the camera on the destination instead of the midpoint.
        CameraUpdate update = centerOnEnd ? onEnd : center;
        view.getMap().moveCamera(update);
        // Under 20 the points are joined by a straight line with no request; otherwise the line is
        // drawn later in onSuccessResult.
        if (distance < 20) {
            view.getMap().addPolyline(new PolylineOptions().add(
                    from, to
            ).color(0xAA282FFA).width(15).lineCap(true));

        } else {
            Map param = new HashMap();
            param.put("key", "YOUR_TENCENT_MAP_KEY");
            param.put("output", "json");
            param.put("from", fromlat + "," + fromlon);
            param.put("to", tolat + "," + tolon);
            // With this object as listener, the response parses into HashMap<String, Object>, and
            // loadGetData sends it without envelope handling.
            int commandKey = setPostUrlAndParam("https://apis.map.qq.com/ws/direction/v1/driving/", param, this);

            loadGetData(commandKey);
        }


    }

    /*
     * 更新level
     * */
    public static void updateLevel(TencentMapView view, LatLng from, LatLng to, Integer zoomOut) {
        double distance = TencentLocationUtils.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude);
        // The camera is centred on from rather than between the points, so the distance is doubled
        // to keep to inside the view. Points 600 apart become 1200, which passes the 1000 step at
        // exactly 1.2 (index 6), giving zoom 14 before zoomOut.
        distance = distance * 2;
        int index = 0;
        for (index = 0; index < level.size(); index++) {
            if (distance / level.get(index) <= 1.2) {
                break;
            }
        }
        int level = 20 - index;
        level = level - zoomOut;
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(from, level);
        view.getMap().animateCamera(update);
    }


    /**
     * The result goes straight to the caller's listener, typed by its own argument; nothing is
     * drawn.
     */
    public void getAddressByLatLng(String lat, String lon, ResultListener<HashMap<String, Object>> listener) {
        Map param = new HashMap();
        param.put("key", "YOUR_TENCENT_MAP_KEY");
        param.put("output", "json");
        param.put("location", lat + "," + lon);
        int commandKey = setPostUrlAndParam("https://apis.map.qq.com/ws/geocoder/v1/", param, listener);

        loadGetData(commandKey);
    }


    @Override
    public void onSuccessResult(HashMap<String, Object> t) {
        List<LatLng> polylinelist = getPolyLine(t);
        // The decoded route lacks the endpoints, so from and to are added at the ends; a failed or
        // empty response draws just these two points.
        polylinelist.add(0, from);
        polylinelist.add(to);
        view.getMap().addPolyline(new PolylineOptions().addAll(polylinelist).color(0xAA282FFA).width(15).lineCap(true));
    }

    private List<LatLng> getPolyLine(HashMap<String, Object> t) {
        List<LatLng> polylinelist = new ArrayList<>();
        // Gson reads untyped JSON numbers as Double, so a status of 0 arrives as "0.0".
        String status = t.get("status").toString();
        if (status.equals("0.0")) {
            Map<String, Object> result = (Map<String, Object>) t.get("result");
            List<Map<String, Object>> routes = (List<Map<String, Object>>) result.get("routes");
            if (routes.size() > 0) {
                Map<String, Object> route = routes.get(0);
                List<Double> points = (List<Double>) route.get("polyline");
                // 坐标为差分压缩，从第三个值起依次还原
                for (int i = 2; i < points.size(); i++) {
                    // Each value is its delta in millionths added to the already restored value
                    // two places back, so latitudes and longitudes are rebuilt separately; [39.9,
                    // 116.3, 1000, -2000] becomes [39.9, 116.3, 39.901, 116.298].
                    points.set(i, points.get(i - 2) + points.get(i) / 1000000);
                }
                // Consecutive values form latitude, longitude pairs; an odd count throws on the
                // last pair.
                for (int i = 0; i < points.size(); i += 2) {
                    polylinelist.add(new LatLng(points.get(i), points.get(i + 1)));
                }
                return polylinelist;
            }
        }

        return polylinelist;
    }

    /**
     * Route request errors are ignored, leaving only the markers and the camera move.
     */
    @Override
    public void onErrorResult(int code, String msg) {

    }
}
