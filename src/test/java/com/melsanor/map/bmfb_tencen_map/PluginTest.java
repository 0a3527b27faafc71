/*
 * Checks under Robolectric how the plugin answers Dart's method calls: the platform version,
 * unknown methods, moving the task back, stored location fields, live-room data handed to
 * TCUserMgr, and the live-room return sent back to Dart. A '#pref' line stores a value, and
 * '#liveReturn' fires the return before the assertions read the results.
 */
package com.melsanor.map.bmfb_tencen_map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tencent.qcloud.xiaozhibo.login.TCUserMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import io.flutter.plugin.common.MethodCall;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
  private final ExampleHost host = ExampleHost.start();

  @Test
  public void platformVersion() {
    assertEquals("Android 15", host.line("getPlatformVersion"));
  }

  @Test
  public void aReopenedAppIsAnsweredOnItsNewEngine() {
    // The field's host is already running, so this second start checks that a new engine is
    // answered too.
    assertEquals("Android 15", ExampleHost.start().line("getPlatformVersion"));
  }

  @Test
  public void unknownMethodIsNotImplemented() {
    assertEquals("notImplemented", host.line("nosuchMethod {}"));
  }

  @Test
  public void appBackMovesTheTaskBack() {
    host.line("appBack");
    assertTrue(shadowOf(host.activity).isTaskMovedToBack());
  }

  @Test
  public void getLocationGivesTheStoredValues() {
    host.line("#pref latitude 39.9");
    host.line("#pref addr Somewhere");
    Map<?, ?> location = (Map<?, ?>) host.line("getLocation");
    assertEquals("39.9", location.get("latitude"));
    assertEquals("Somewhere", location.get("addr"));
    // A field that was never stored reads as an empty string.
    assertEquals("", location.get("districtCode"));
  }

  @Test
  public void startAndOpenLiveHandTheDataToTheModule() {
    host.line("startLive {\"user\":{\"id\":\"u1\"},\"live\":{\"room\":\"a\"}}");
    host.line("openLive {\"user\":{\"id\":\"u2\"},\"live\":{\"room\":\"b\"}}");
    // TCUserMgr keeps one entry per type, so startLive lands under 0 and openLive under 1; because
    // it is a singleton, the entries outlive the test.
    assertEquals("u1", TCUserMgr.getInstance().users.get(0).get("id"));
    assertEquals("a", TCUserMgr.getInstance().lives.get(0).get("room"));
    assertEquals("u2", TCUserMgr.getInstance().users.get(1).get("id"));
    assertEquals("b", TCUserMgr.getInstance().lives.get(1).get("room"));
  }

  @Test
  public void liveReturnReachesDart() {
    host.line("#liveReturn");
    // Index 0 assumes the return is the first message this host's Dart side has received.
    MethodCall sent = host.dart().sentToDart.get(0);
    assertEquals("livecallback", sent.method);
  }
}
