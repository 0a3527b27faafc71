/* Stand-in for the com.mylhyl.acp permission helper (not served), on androidx.core; see README. */
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {
  void onGranted();

  void onDenied(List<String> permissions);
}
