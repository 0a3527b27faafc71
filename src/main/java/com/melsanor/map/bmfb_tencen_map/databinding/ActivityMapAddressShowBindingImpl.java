/*
 * Binding for the address display layout: it finds the address text and the back button by id,
 * gives the onClickListener variable to the back button, and returns false for every other
 * variable.
 */
package com.melsanor.map.bmfb_tencen_map.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.melsanor.map.bmfb_tencen_map.BR;
import com.melsanor.map.bmfb_tencen_map.R;

public class ActivityMapAddressShowBindingImpl extends BaseMapBinding {
  public final TextView address;
  public final Button back;

  public ActivityMapAddressShowBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    address = root.findViewById(R.id.address);
    back = root.findViewById(R.id.back);
  }

  /** onClickListener is set on the back button. */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.onClickListener == variableId) {
      // So AMapAddressShow's onClick runs only for the back button.
      back.setOnClickListener((View.OnClickListener) variable);
      return true;
    }
    return false;
  }
}
