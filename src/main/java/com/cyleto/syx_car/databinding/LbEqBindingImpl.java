/*
 * Concrete binding for lb_eq. mapBindings fills six slots; five are handed to the base constructor
 * in its parameter order, and the LinearLayout root is held privately. Nothing is observed and no
 * variable is kept, so the dirty flag only marks a pending rebind, and executeBindings clears it.
 */
package com.cyleto.syx_car.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyleto.syx_car.R;

public class LbEqBindingImpl extends LbEqBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 stays for the root. Slots 1 to 5 go to the group, then the three buttons in volume,
    // equaliser, mic order, then the pager.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.lb_lamp_title_group, 1);
    sViewsWithIds.put(R.id.lb_eq_volume, 2);
    sViewsWithIds.put(R.id.lb_eq_equalizer, 3);
    sViewsWithIds.put(R.id.lb_eq_mic, 4);
    sViewsWithIds.put(R.id.eq_viewpage, 5);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public LbEqBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root plus the five ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private LbEqBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each view is picked by slot: eqViewpage from 5, lbEqEqualizer from 3, lbEqMic from 4,
    // lbEqVolume from 2 and lbLampTitleGroup from 1. This matches the base parameter order, not
    // the slot order.
    super(bindingComponent, root, 0
        , (com.cyleto.syx_car.view.ViewPagerNoScoroll) bindings[5]
        , (android.widget.RadioButton) bindings[3]
        , (android.widget.RadioButton) bindings[4]
        , (android.widget.RadioButton) bindings[2]
        , (android.widget.RadioGroup) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs last, so the all-ones initial flags become 0x1 and a first rebind is scheduled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable is kept, so any id is accepted and the value is dropped.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observed change can mark this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
