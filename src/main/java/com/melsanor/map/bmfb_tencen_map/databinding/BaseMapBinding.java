/*
 * Base for the module's bindings. The constructor finds the view with id mapView and tags the
 * root. Every data-binding hook is an empty stub, so there is nothing to rebind.
 */
package com.melsanor.map.bmfb_tencen_map.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melsanor.map.app.ui.widget.TencentMapView;
import com.melsanor.map.bmfb_tencen_map.R;

/**
 * The bindings of this module's layouts, each with its map view. They bind no expressions.
 */
public abstract class BaseMapBinding extends ViewDataBinding {
  public final TencentMapView mapView;

  protected BaseMapBinding(DataBindingComponent bindingComponent, View root) {
    // Zero observable fields, which matches onFieldChange always returning false.
    super(bindingComponent, root, 0);
    mapView = root.findViewById(R.id.mapView);
    // Tags the root view so that DataBindingUtil can later find this binding from it.
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public void invalidateAll() {
  }
}
