/*
 * When attached to the engine it registers a BMapViewFactory under VIEW_TYPE. When attached to an
 * activity it keeps that activity in a static field, which MapApp hands out as the module's
 * context.
 */
package com.melsanor.map.bmfb_tencen_map.view;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

/**
 * Registers the map view that Dart embeds, and keeps the host activity.
 */
public class BaseMapviewPlugin implements FlutterPlugin, ActivityAware {
  /** The view type that Dart's AndroidView names. */
  public static final String VIEW_TYPE = "bmfb_tencen_map_view";

  /** The host activity. */
  public static Activity root;

  @Override
  public void onAttachedToEngine(FlutterPluginBinding binding) {
    binding.getPlatformViewRegistry().registerViewFactory(VIEW_TYPE, new BMapViewFactory());
  }

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {
  }

  @Override
  public void onAttachedToActivity(ActivityPluginBinding binding) {
    // Until this runs root is null, and LoginUtility cannot reach the preferences through it.
    root = binding.getActivity();
  }
}
