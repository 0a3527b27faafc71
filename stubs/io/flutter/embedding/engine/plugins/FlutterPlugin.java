/* Stand-in for the Flutter host (not served): plain, in-process; see README. */
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.platform.PlatformViewRegistry;

/**
 * Its binding lacks getBinaryMessenger and getTextureRegistry, which Flutter's plugin binding
 * offers.
 */
public interface FlutterPlugin {
  void onAttachedToEngine(FlutterPluginBinding binding);

  void onDetachedFromEngine(FlutterPluginBinding binding);

  class FlutterPluginBinding {
    private final Context applicationContext;
    private final FlutterEngine flutterEngine;

    public FlutterPluginBinding(Context context, FlutterEngine flutterEngine) {
      this.applicationContext = context.getApplicationContext();
      this.flutterEngine = flutterEngine;
    }

    public Context getApplicationContext() {
      return applicationContext;
    }

    public FlutterEngine getFlutterEngine() {
      return flutterEngine;
    }

    public PlatformViewRegistry getPlatformViewRegistry() {
      return flutterEngine.getPlatformViewRegistry();
    }
  }
}
