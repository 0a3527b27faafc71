/* Stand-in for the Flutter host (not served): plain, in-process; see README. */
package io.flutter.embedding.engine.plugins.activity;

/**
 * Flutter's interface also has the detach and reattach callbacks.
 */
public interface ActivityAware {
  void onAttachedToActivity(ActivityPluginBinding binding);
}
