/* Stand-in for the com.mylhyl.acp permission helper (not served), on androidx.core; see README. */
package com.mylhyl.acp;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class Acp {
  private static final int REQUEST_CODE = 0x0acb;
  private final Activity activity;

  private Acp(Activity activity) {
    this.activity = activity;
  }

  public static Acp getInstance(Activity activity) {
    return new Acp(activity);
  }

  /** Asks the activity for the permissions not granted yet; none missing is granted at once. */
  public void request(AcpOptions options, AcpListener listener) {
    List<String> missing = missing(options.permissions);
    if (missing.isEmpty()) {
      listener.onGranted();
    } else {
      ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
      // The user answers the system's dialog; the answer is read back on the main thread.
      new Handler(Looper.getMainLooper()).post(() -> {
        List<String> denied = missing(options.permissions);
        if (denied.isEmpty()) {
          listener.onGranted();
        } else {
          listener.onDenied(denied);
        }
      });
    }
  }

  private List<String> missing(String[] permissions) {
    List<String> missing = new ArrayList<>();
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
        missing.add(permission);
      }
    }
    return missing;
  }
}
