/* Stand-in for the Flutter host (not served): plain, in-process; see README. */
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartExecutor;

public class MethodChannel {
  private final DartExecutor messenger;
  private final String name;

  public MethodChannel(DartExecutor messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  public void setMethodCallHandler(MethodCallHandler handler) {
    messenger.setMethodCallHandler(name, handler);
  }

  public void invokeMethod(String method, Object arguments) {
    // Only recorded in this stub, unlike Flutter, which sends it to Dart.
    messenger.receive(name, new MethodCall(method, arguments));
  }

  public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result);
  }

  public interface Result {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
  }
}
