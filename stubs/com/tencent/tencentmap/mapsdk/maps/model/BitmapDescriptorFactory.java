/* Stand-in for the Tencent map SDK (its renderer cannot run on the JVM): a plain in-memory map; see README. */
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Keeps each source as given, with a log label, and renders no image, unlike the Tencent SDK.
 */
public class BitmapDescriptorFactory {
  public static BitmapDescriptor fromResource(int resourceId) {
    return new BitmapDescriptor(resourceId, "resource 0x" + Integer.toHexString(resourceId));
  }

  public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
    return new BitmapDescriptor(bitmap, "bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
  }

  public static BitmapDescriptor fromView(View view) {
    return new BitmapDescriptor(view, "view " + texts(view));
  }

  private static String texts(View view) {
    if (view instanceof TextView) {
      return "[" + ((TextView) view).getText() + "]";
    }
    StringBuilder builder = new StringBuilder();
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      builder.append(texts(((ViewGroup) view).getChildAt(i)));
    }
    return builder.toString();
  }
}
