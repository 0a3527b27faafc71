/*
 * Each create inflates the embedded map layout, keeps its map view in a static field and wraps the
 * layout's root as the platform view. The creation args are ignored and dispose does nothing.
 * Messages use Flutter's standard codec.
 */
package com.melsanor.map.bmfb_tencen_map.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.melsanor.map.app.ui.widget.TencentMapView;
import com.melsanor.map.bmfb_tencen_map.R;
import com.melsanor.map.bmfb_tencen_map.databinding.ActivityMainBindingImpl;

import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

/**
 * Makes the map view that Dart embeds.
 */
public class BMapViewFactory extends PlatformViewFactory {
  /** The map view made last; the plugin's map calls draw on it. */
  public static TencentMapView tencentMapView;

  public BMapViewFactory() {
    super(StandardMessageCodec.INSTANCE);
  }

  @Override
  public PlatformView create(Context context, int viewId, Object args) {
    ActivityMainBindingImpl binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_main, null, false);
    // Overwritten by every create, so the field points at the newest view even when an older one
    // is still on screen.
    tencentMapView = binding.mapView;
    return new PlatformView() {
      @Override
      public View getView() {
        return binding.getRoot();
      }

      @Override
      public void dispose() {
      }
    };
  }
}
