/* Stand-in for the Flutter host (not served): plain, in-process; see README. */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The Dart side: routes its calls to the channels' handlers and keeps what is sent to it. */
public class DartExecutor {
  private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
  /** Every message a plugin sent to Dart, in order. */
  public final List<MethodCall> sentToDart = new ArrayList<>();

  public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
    handlers.put(channel, handler);
  }

  /** A call from Dart on the channel. */
  public void call(String channel, MethodCall call, MethodChannel.Result result) {
    // A channel with no handler throws NullPointerException here, whereas in Flutter the Dart
    // caller gets a MissingPluginException.
    handlers.get(channel).onMethodCall(call, result);
  }

  public void receive(String channel, MethodCall call) {
    System.out.println("to Dart on " + channel + ": " + call.method + " " + call.arguments);
    sentToDart.add(call);
  }
}
