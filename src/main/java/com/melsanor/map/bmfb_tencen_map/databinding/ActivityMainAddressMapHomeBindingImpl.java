package com.melsanor.map.bmfb_tencen_map.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melsanor.map.app.ui.widget.TencentMapView;
import com.melsanor.map.bmfb_tencen_map.BR;
import com.melsanor.map.bmfb_tencen_map.R;

public class ActivityMainAddressMapHomeBindingImpl extends ViewDataBinding {
  public final TencentMapView mapView;
  public final TextView address;
  public final Button confirm;

  public ActivityMainAddressMapHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    mapView = root.findViewById(R.id.mapView);
    address = root.findViewById(R.id.address);
    confirm = root.findViewById(R.id.confirm);
    setRootTag(root);
  }

  /** onClickListener is set on the confirm button. */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.onClickListener == variableId) {
      confirm.setOnClickListener((View.OnClickListener) variable);
      return true;
    }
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
