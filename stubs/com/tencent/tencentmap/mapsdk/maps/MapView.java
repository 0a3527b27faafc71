/* Stand-in for the Tencent map SDK (its renderer cannot run on the JVM): a plain in-memory map; see README. */
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
  private final TencentMap map = new TencentMap();

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TencentMap getMap() {
    return map;
  }
}
