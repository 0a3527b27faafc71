/*
 * Plays the Flutter app in tests. start builds a Robolectric activity and a Flutter engine with
 * both plugins, and makes the embedded map the activity's content. line plays one line of a calls
 * file, either a Dart method call or a # device action, and prints what opened, closed or shows on
 * the top screen. settle waits for HTTP calls and the main looper, so checks that follow a line
 * see its results.
 */
package com.melsanor.map.bmfb_tencen_map;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsanor.map.app.ui.widget.TencentMapView;
import com.melsanor.map.app.util.JSONParse;
import com.melsanor.map.app.util.LoginUtility;
import com.melsanor.map.bmfb_tencen_map.view.BaseMapviewPlugin;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import okhttp3.OkHttpClient;
import rain.coder.myokhttp.OkHttpUtils;
import webservice.MapWebService;

/**
 * The start: plays the Flutter app with the calls file that -Dcalls names. A line
 * "method {json args}" is a call from Dart; "#" lines are the device's and the user's part (see
 * README).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
  private FlutterEngine engine;
  public Activity activity;
  /** Activities that calls started, the newest last. */
  final List<Activity> started = new ArrayList<>();
  /**
   * The last permission request already answered, so later calls do not answer the same request
   * again.
   */
  private ShadowActivity.PermissionsRequest asked;
  /** Whether the user allows what is asked. */
  public boolean allows = true;
  /** The engine of the app's last start, which closes when the app is opened again. */
  private static FlutterEngine running;

  @Test
  public void run() throws Exception {
    ExampleHost host = start();
    // The file path comes from the calls system property; blank lines are skipped and the others
    // are trimmed.
    for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
      if (!line.isBlank()) {
        host.line(line.trim());
      }
    }
  }

  /** The host activity, the engine with both plugins as a registrant adds them, the embedded map. */
  public static ExampleHost start() {
    ExampleHost host = new ExampleHost();
    // The client is static and replaced on every start; all module requests pass through the
    // MapWebService interceptor.
    OkHttpUtils.client = new OkHttpClient.Builder().addInterceptor(new MapWebService()).build();
    host.activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Only one engine runs at a time: the previous start's engine is destroyed before a new one is
    // made.
    if (running != null) {
      running.destroy();
    }
    host.engine = running = new FlutterEngine(host.activity);
    host.engine.addPlugin(new BmfbTencenMapPlugin());
    host.engine.addPlugin(new BaseMapviewPlugin());
    // Attaching sets BaseMapviewPlugin.root, which LoginUtility needs, so this must come before
    // any #pref line.
    host.engine.attachToActivity(host.activity);
    // Creates the embedded map through the registered factory, as Dart's AndroidView would, and
    // makes it the host's whole content.
    host.activity.setContentView(host.engine.getPlatformViewRegistry().getFactory(BaseMapviewPlugin.VIEW_TYPE).create(host.activity, 0, null).getView());
    return host;
  }

  public DartExecutor dart() {
    return engine.getDartExecutor();
  }

  /** One line of a calls file; gives a call's result. */
  public Object line(String line) {
    System.out.println("> " + line);
    // A limit of 3 keeps everything after the second word in parts[2], so a #pref value may
    // contain spaces.
    String[] parts = line.split("\\s+", 3);
    Activity top = top();
    Object result = null;
    if (line.startsWith("#")) {
      device(parts);
    } else {
      // The arguments are the text after the method name, parsed as a Map; a bare method name
      // sends null.
      result = call(parts[0], parts.length > 1 ? JSONParse.getGson().fromJson(line.substring(parts[0].length()), Map.class) : null);
      System.out.println("result: " + result);
    }
    // If the top changed and fell back to the host it is reported as closed, otherwise as opened
    // along with its visible texts; an unchanged top other than the host prints what it shows.
    if (top() != top) {
      System.out.println(top() == activity ? "closed " + top.getClass().getSimpleName()
          : "opened " + top().getClass().getSimpleName() + ":" + texts(top().getWindow().getDecorView()));
    } else if (top != activity) {
      System.out.println(top.getClass().getSimpleName() + " shows:" + texts(top.getWindow().getDecorView()));
    }
    return result;
  }

  private void device(String[] parts) {
    switch (parts[0]) {
      case "#location":
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(point(parts[1]).latitude);
        location.setLongitude(point(parts[1]).longitude);
        location.setTime(System.currentTimeMillis());
        // Simulates a GPS fix stamped with the current time, which LocationManager then reports as
        // the last known one.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        break;
      case "#tap":
        topMap().performClick(point(parts[1]));
        break;
      case "#tapMarker":
        topMap().performMarkerClick(topMap().getMarkers().get(Integer.parseInt(parts[1])));
        break;
      case "#click":
        // The view is found by resource name: #click confirm finds R.id.confirm on the top screen.
        top().findViewById(top().getResources().getIdentifier(parts[1], "id", top().getPackageName())).performClick();
        break;
      case "#pref":
        LoginUtility.setLocalInfo(parts[1], parts[2]);
        break;
      case "#liveReturn":
        BmfbTencenMapPlugin.livecallback.onReturn();
        break;
      default:
        // An unknown # word stops the run rather than being skipped.
        throw new IllegalArgumentException("unknown line " + parts[0]);
    }
    settle();
  }

  private static LatLng point(String latLng) {
    String[] parts = latLng.split(",");
    return new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
  }

  /** A call from Dart; gives the result once its requests are answered, and launches what it starts. */
  @SuppressWarnings("unchecked")
  public Object call(String method, Object arguments) {
    // A one-element array lets the anonymous Result store the answer; it stays null if the handler
    // never answers.
    Object[] answer = new Object[1];
    dart().call("bmfb_tencen_map", new MethodCall(method, arguments), new MethodChannel.Result() {
      @Override
      public void success(Object result) {
        answer[0] = result;
      }

      @Override
      public void error(String errorCode, String errorMessage, Object errorDetails) {
        answer[0] = "error " + errorCode + " " + errorMessage;
      }

      @Override
      public void notImplemented() {
        answer[0] = "notImplemented";
      }
    });
    // The user answers what was asked.
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    // Only a new request is answered, and when allows is false its permissions stay ungranted.
    if (request != null && request != asked) {
      asked = request;
      System.out.println("permissions asked and " + (allows ? "allowed: " : "denied: ") + String.join(", ", request.requestedPermissions));
      if (allows) {
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
      }
    }
    Intent intent;
    // Drains every intent started during the call and builds each as a running activity, so the
    // started screens are live and on top.
    while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
      // A permission request starts the system's dialog, which has no component here.
      if (intent.getComponent() != null) {
        Class<Activity> type = (Class<Activity>) ReflectionHelpers.loadClass(getClass().getClassLoader(), intent.getComponent().getClassName());
        started.add(Robolectric.buildActivity(type, intent).setup().get());
      }
    }
    // Settles before reading the answer, so results posted by finished requests are included.
    settle();
    return answer[0];
  }

  /** Waits until no request is running and the main looper has run what they posted. */
  public static void settle() {
    // Up to 500 rounds of 10 ms, about 5 s, after which it returns even if requests are still
    // running.
    for (int i = 0; i < 500; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      if (OkHttpUtils.client.dispatcher().runningCallsCount() + OkHttpUtils.client.dispatcher().queuedCallsCount() == 0) {
        // Idles once more, since a request that just finished may have posted its callback after
        // the first idle.
        shadowOf(Looper.getMainLooper()).idle();
        return;
      }
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  /** The newest started activity that is still open, else the host. */
  public Activity top() {
    for (int i = started.size() - 1; i >= 0; i--) {
      // Finishing screens are skipped, so a closed screen falls back to the one below it, or to
      // the host.
      if (!started.get(i).isFinishing()) {
        return started.get(i);
      }
    }
    return activity;
  }

  /** The map on the top activity: on the host, the embedded one. */
  public TencentMap topMap() {
    return find(top().getWindow().getDecorView()).getMap();
  }

  private static TencentMapView find(View view) {
    TencentMapView found = view instanceof TencentMapView ? (TencentMapView) view : null;
    // Depth-first search that stops at the first match.
    for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      found = find(((ViewGroup) view).getChildAt(i));
    }
    return found;
  }

  private static String texts(View view) {
    // Only visible TextViews count, each as [text], in tree order.
    StringBuilder builder = new StringBuilder(view instanceof TextView && view.isShown() ? " [" + ((TextView) view).getText() + "]" : "");
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      builder.append(texts(((ViewGroup) view).getChildAt(i)));
    }
    return builder.toString();
  }
}
