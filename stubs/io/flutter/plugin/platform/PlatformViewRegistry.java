/* Stand-in for the Flutter host (not served): plain, in-process; see README. */
package io.flutter.plugin.platform;

import java.util.HashMap;
import java.util.Map;

/** Keeps the factories by view type; the host asks it for one when Dart shows that view. */
public class PlatformViewRegistry {
  private final Map<String, PlatformViewFactory> factories = new HashMap<>();

  public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
    return factories.putIfAbsent(viewTypeId, factory) == null;
  }

  /**
   * Flutter's registry interface has no such public lookup.
   */
  public PlatformViewFactory getFactory(String viewTypeId) {
    return factories.get(viewTypeId);
  }
}
