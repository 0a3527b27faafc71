/*
 * Robolectric tests of the embedded map, driven as Dart would drive it. Each test starts an
 * ExampleHost and answers backend URLs from a MockWebServer. It then sends call lines and checks
 * the markers, polylines and messages that result. The constructor stores the location 39.9,116.3
 * for every test.
 */
package com.melsanor.map.app.ui.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.melsanor.map.app.util.JSONParse;
import com.melsanor.map.bmfb_tencen_map.ExampleHost;
import com.melsanor.map.bmfb_tencen_map.R;
import com.melsanor.map.bmfb_tencen_map.view.BMapViewFactory;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
  private final ExampleHost host = ExampleHost.start();
  private final MockWebServer server = new MockWebServer();
  /**
   * The response for each request path; a test can register a path again to change its answer.
   */
  private final Map<String, MockResponse> answers = new HashMap<>();

  public MapTest() {
    server.setDispatcher(new Dispatcher() {
      @Override
      public MockResponse dispatch(RecordedRequest request) {
        // Every unregistered path gets a 404, which the error test relies on for /e404.
        return answers.getOrDefault(request.getPath(), new MockResponse().setResponseCode(404));
      }
    });
    host.line("#pref latitude 39.9");
    host.line("#pref longitude 116.3");
  }

  @After
  public void stop() throws Exception {
    server.shutdown();
  }

  /** The backend answers path with this envelope body. */
  private String answer(String path, String body) {
    // Wraps the body in a successful envelope with an empty message and returns the URL that the
    // call line sends; for example, body [] is served as {"success":true,"msg":"","body":[]}.
    answers.put(path, new MockResponse().setBody("{\"success\":true,\"msg\":\"\",\"body\":" + body + "}"));
    return server.url(path).toString();
  }

  /**
   * near lies within 100 m of the stored location, and far lies hundreds of kilometres away.
   */
  private static final String REDS = "[{\"id\":\"near\",\"latitude\":39.9005,\"longitude\":116.3005},{\"id\":\"far\",\"latitude\":31.23,\"longitude\":121.47}]";

  private List<Marker> markers() {
    return host.topMap().getMarkers();
  }

  @Test
  public void flushRedMapDrawsTheRedPacketsNearTheUser() throws Exception {
    // Stored before the flush so that the request can carry it in x-access-token.
    host.line("#pref token tok");
    String url = answer("/red", REDS);
    host.line("flushRedMap {\"url\":\"" + url + "\",\"userId\":\"7\"}");
    // Blocks until the server has received the flush request.
    RecordedRequest request = server.takeRequest();
    assertEquals("tok", request.getHeader("x-access-token"));
    Map<?, ?> params = JSONParse.getGson().fromJson(request.getBody().readUtf8(), Map.class);
    assertEquals("7", params.get("userId"));
    assertEquals(2, markers().size());
    assertEquals(39.9005, markers().get(0).getPosition().latitude, 1e-9);
    Marker far = markers().get(1);
    assertEquals("far", ((Map<?, ?>) far.getTag()).get("id"));
    // far is drawn within 5100 m of the user, which fits the 5000 m ACCURACY.
    assertTrue(TencentLocationUtils.distanceBetween(39.9, 116.3, far.getPosition().latitude, far.getPosition().longitude) < 5100);
    // A second flush replaces the first one's markers.
    answer("/red", "[{\"id\":\"one\",\"latitude\":39.9,\"longitude\":116.3}]");
    host.line("flushRedMap {\"url\":\"" + url + "\",\"userId\":\"7\"}");
    // One marker, not three: the first flush's two are gone.
    assertEquals(1, markers().size());
  }

  @Test
  public void removeMarkerRemovesThatRedPacket() {
    host.line("flushRedMap {\"url\":\"" + answer("/red", REDS) + "\",\"userId\":\"7\"}");
    // An id that no marker has leaves both markers in place.
    host.line("removeMarker {\"id\":\"unknown\"}");
    assertEquals(2, markers().size());
    host.line("removeMarker {\"id\":\"near\"}");
    assertEquals(1, markers().size());
    // The marker that remains is far, so removal matched on the tag's id.
    assertEquals("far", ((Map<?, ?>) markers().get(0).getTag()).get("id"));
  }

  @Test
  public void redMarkersTakeTheStoredIcon() throws Exception {
    // The mock server also serves the icon URL, using a PNG from the module's resources.
    answers.put("/icon.png", new MockResponse().setBody(new Buffer().write(Files.readAllBytes(Paths.get("src/main/res/mipmap-xxhdpi/ic_red_map_red3.png")))));
    host.line("#pref hbIsChange 1.0");
    host.line("#pref hbIcon " + server.url("/icon.png"));
    host.line("flushRedMap {\"url\":\"" + answer("/red", REDS) + "\",\"userId\":\"7\"}");
    // The icon loads asynchronously, so the loop polls up to 100 times, 20 ms apart with a settle
    // between polls, until the first marker's icon source is a Bitmap.
    for (int i = 0; i < 100 && !(markers().get(0).getIcon().source instanceof Bitmap); i++) {
      Thread.sleep(20);
      ExampleHost.settle();
    }
    assertTrue(markers().get(0).getIcon().source instanceof Bitmap);
    assertTrue(markers().get(1).getIcon().source instanceof Bitmap);
  }

  @Test
  public void flushAlgorithmMapDrawsHousesWithCoordinates() {
    // Riverside has a string latitude and a numeric longitude and is drawn; Nowhere has no
    // coordinates and is skipped, which leaves one marker.
    String url = answer("/houses", "{\"data\":[{\"houseName\":\"Riverside\",\"price\":\"52000\",\"latitude\":\"39.91\",\"longitude\":116.4},{\"houseName\":\"Nowhere\"}]}");
    host.line("flushAlgorithmMap {\"url\":\"" + url + "\"}");
    assertEquals(1, markers().size());
    View icon = (View) markers().get(0).getIcon().source;
    assertEquals("Riverside", ((TextView) icon.findViewById(R.id.title)).getText().toString());
    // The price is shown with the 元/平 suffix appended.
    assertEquals("52000元/平", ((TextView) icon.findViewById(R.id.price)).getText().toString());
    assertEquals("Riverside", ((Map<?, ?>) markers().get(0).getTag()).get("houseName"));
  }

  @Test
  public void drivingRouteDrawsBothEndsAndTheRoute() {
    // The ends are about 10 km apart, far over the 20 m threshold.
    host.line("drivingRoute {\"latLong\":\"39.9,116.3,39.99,116.33\"}");
    assertEquals(2, markers().size());
    List<LatLng> route = host.topMap().getPolylines().get(0).getPoints();
    assertEquals(39.9, route.get(0).latitude, 1e-9);
    assertEquals(39.99, route.get(route.size() - 1).latitude, 1e-9);
    assertEquals(116.33, route.get(route.size() - 2).longitude, 1e-6);
    // Under 20 m the line is straight, with no request.
    host.line("drivingRoute {\"latLong\":\"39.9,116.3,39.9001,116.3\"}");
    // 39.9 and 39.9001 lie about 11 m apart, so the second line holds only the two ends.
    assertEquals(2, host.topMap().getPolylines().get(1).getPoints().size());
    assertEquals(2, host.topMap().getPolylines().size());
  }

  @Test
  public void tapsOnTheMapAndMarkersGoToDart() {
    host.line("flushRedMap {\"url\":\"" + answer("/red", REDS) + "\",\"userId\":\"7\"}");
    host.line("#tap 39.95,116.35");
    // Index 1 is far, the second red packet in REDS.
    host.line("#tapMarker 1");
    assertEquals("mapSelect", host.dart().sentToDart.get(0).method);
    assertEquals("marckerSelect", host.dart().sentToDart.get(1).method);
    // The marker tap's arguments carry the marker's tag fields.
    assertEquals("far", ((Map<?, ?>) host.dart().sentToDart.get(1).arguments).get("id"));
  }

  @Test
  public void httpAndBusinessErrorsReachTheListenerWithTheirMessages() {
    List<String> errors = new ArrayList<>();
    BaseViewModel viewModel = new BaseViewModel() {
    };
    answers.put("/e500", new MockResponse().setResponseCode(500));
    answers.put("/e502", new MockResponse().setResponseCode(502));
    answers.put("/fail", new MockResponse().setBody("{\"success\":false,\"msg\":\"no red packets\"}"));
    // Each request settles before the next one starts, so the errors arrive in path order.
    for (String path : new String[] {"/e500", "/e404", "/e502", "/fail"}) {
      viewModel.loadData(viewModel.setPostUrlAndParam(server.url(path).toString(), new HashMap<>(), new BaseViewModel.ResultListener<Map>() {
        @Override
        public void onErrorResult(int code, String msg) {
          errors.add(code + " " + msg);
        }

        @Override
        public void onSuccessResult(Map map) {
          errors.add("success");
        }
      }));
      ExampleHost.settle();
    }
    // An HTTP error arrives with its status and a message. A false success flag arrives as code
    // 200 with the envelope's msg, and onSuccessResult is never called.
    assertEquals(List.of("500 服务器内部错误", "404 api 不存在", "502 网络请求超时", "200 no red packets"), errors);
  }

  @Test
  public void routeDecodingAddsEachDifferenceToThePointTwoPlacesBack() {
    VTencentMap viewModel = new VTencentMap(BMapViewFactory.tencentMapView);
    viewModel.from = new LatLng(1, 2);
    viewModel.to = new LatLng(3, 4);
    viewModel.onSuccessResult(JSONParse.getGson().fromJson(
        "{\"status\":0,\"result\":{\"routes\":[{\"polyline\":[39.9,116.3,1000,-500,1000,-500]}]}}", HashMap.class));
    List<LatLng> route = host.topMap().getPolylines().get(0).getPoints();
    // The polyline starts at 39.9,116.3, and each later number adds millionths to the value two
    // places back: 1000 and -500 give 39.901,116.2995, then 39.902,116.299. With from and to
    // around these three points the route has 5 points, and index 3 is the last decoded one.
    assertEquals(5, route.size());
    assertEquals(39.902, route.get(3).latitude, 1e-9);
    assertEquals(116.299, route.get(3).longitude, 1e-9);
    // A status other than 0 gives no route points.
    viewModel.onSuccessResult(JSONParse.getGson().fromJson("{\"status\":311}", HashMap.class));
    // Only from and to remain, as a 2-point line.
    assertEquals(2, host.topMap().getPolylines().get(1).getPoints().size());
  }
}
