/*
 * Binding for the embedded map layout; it holds nothing beyond the map view that BaseMapBinding
 * finds.
 */
package com.melsanor.map.bmfb_tencen_map.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityMainBindingImpl extends BaseMapBinding {
  public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
