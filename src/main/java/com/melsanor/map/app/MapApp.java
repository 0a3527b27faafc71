/*
 * Hands out the activity that BaseMapviewPlugin stored when it attached; until then it returns
 * null.
 */
package com.melsanor.map.app;

import android.content.Context;

import com.melsanor.map.bmfb_tencen_map.view.BaseMapviewPlugin;

/**
 * Gives the host activity that the plugin is attached to: the context for inflating, Glide and
 * the stored values.
 */
public class MapApp {
  public static Context getInstance() {
    return BaseMapviewPlugin.root;
  }
}
