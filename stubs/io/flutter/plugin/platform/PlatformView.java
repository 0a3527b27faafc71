/* Stand-in for the Flutter host (not served): plain, in-process; see README. */
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
  View getView();

  void dispose();
}
