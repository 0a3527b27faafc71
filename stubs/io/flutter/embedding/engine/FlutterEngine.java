/* Stand-in for the Flutter host (not served): plain, in-process; see README. */
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.ArrayList;
import java.util.List;

/** Holds the Dart side's messenger, the platform-view registry and the attached plugins. */
public class FlutterEngine {
  private final Context context;
  private final DartExecutor dartExecutor = new DartExecutor();
  private final PlatformViewRegistry platformViewRegistry = new PlatformViewRegistry();
  private final List<FlutterPlugin> plugins = new ArrayList<>();

  public FlutterEngine(Context context) {
    this.context = context;
  }

  public DartExecutor getDartExecutor() {
    return dartExecutor;
  }

  public PlatformViewRegistry getPlatformViewRegistry() {
    return platformViewRegistry;
  }

  /** As a plugin registrant does: the plugin is attached to this engine. */
  public void addPlugin(FlutterPlugin plugin) {
    // Unlike Flutter, which skips a plugin whose class is already added, this stub adds and
    // attaches it again.
    plugins.add(plugin);
    plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(context, this));
  }

  /** As the host does when the app closes: each plugin is detached. */
  public void destroy() {
    for (FlutterPlugin plugin : plugins) {
      plugin.onDetachedFromEngine(new FlutterPlugin.FlutterPluginBinding(context, this));
    }
  }

  /** As the host activity does: each ActivityAware plugin gets the activity. */
  public void attachToActivity(Activity activity) {
    // Only plugins added before this call get the activity here, whereas Flutter also attaches
    // plugins added later.
    for (FlutterPlugin plugin : plugins) {
      if (plugin instanceof ActivityAware) {
        ((ActivityAware) plugin).onAttachedToActivity(new ActivityPluginBinding(activity));
      }
    }
  }
}
