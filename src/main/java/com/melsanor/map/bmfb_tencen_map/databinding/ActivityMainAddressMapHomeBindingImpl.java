/*
 * Binding for the address picker layout. It finds the address text and the confirm button by id.
 * Its only variable, onClickListener, goes to the confirm button, and every other variable id is
 * refused with false.
 */
package com.melsanor.map.bmfb_tencen_map.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.melsanor.map.bmfb_tencen_map.BR;
import com.melsanor.map.bmfb_tencen_map.R;

public class ActivityMainAddressMapHomeBindingImpl extends BaseMapBinding {
  public final TextView address;
  public final Button confirm;

  public ActivityMainAddressMapHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    address = root.findViewById(R.id.address);
    confirm = root.findViewById(R.id.confirm);
  }

  /** onClickListener is set on the confirm button. */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.onClickListener == variableId) {
      // The value must be a View.OnClickListener, or the cast fails.
      confirm.setOnClickListener((View.OnClickListener) variable);
      return true;
    }
    return false;
  }
}
