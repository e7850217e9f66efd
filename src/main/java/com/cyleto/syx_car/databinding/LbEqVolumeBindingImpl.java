/*
 * Maps the lb_eq_volume view tree onto LbEqVolumeBinding's fields. mapBindings walks the tree once
 * into an 11-slot array, with slot 0 for the root ConstraintLayout and slots 1 to 10 assigned by
 * sViewsWithIds. The private constructor casts those slots into the parent fields. With no
 * variables or observables, mDirtyFlags only marks whether a pass is pending: invalidateAll sets
 * it and executeBindings clears it under the instance lock.
 */
package com.cyleto.syx_car.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyleto.syx_car.R;

public class LbEqVolumeBindingImpl extends LbEqVolumeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Null since nothing is included from another layout.
    sIncludes = null;
    // Each id gets its array slot here. A number changed here must also change the matching
    // bindings[...] index in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textView2, 1);
    sViewsWithIds.put(R.id.lp_volume_vol, 2);
    sViewsWithIds.put(R.id.textView3, 3);
    sViewsWithIds.put(R.id.lp_volume_low, 4);
    sViewsWithIds.put(R.id.textView4, 5);
    sViewsWithIds.put(R.id.lp_volume_height, 6);
    sViewsWithIds.put(R.id.lp_volume_bal_tv, 7);
    sViewsWithIds.put(R.id.lp_volume_fad_tv, 8);
    sViewsWithIds.put(R.id.lp_volume_bal, 9);
    sViewsWithIds.put(R.id.lp_volume_fad, 10);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public LbEqVolumeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 covers slot 0 for the root plus the ten registered ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private LbEqVolumeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order. For example, lpVolumeBal comes first from
    // slot 9, and lpVolumeVol is fifth from slot 2.
    super(bindingComponent, root, 0
        , (com.cyleto.syx_car.view.SoundControlViewTemp) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (com.cyleto.syx_car.view.SoundControlViewTemp) bindings[10]
        , (android.widget.TextView) bindings[8]
        , (com.cyleto.syx_car.view.SoundControlViewTemp) bindings[6]
        , (com.cyleto.syx_car.view.SoundControlViewTemp) bindings[4]
        , (com.cyleto.syx_car.view.SoundControlViewTemp) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Removes the root's inflation tag. setRootTag then records this binding on root so later
    // lookups for that view return this instance.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the flags to 1 and schedules a pass, so hasPendingBindings reports true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Called after the lock is released, because the lock guards only mDirtyFlags.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero value, including the all-ones starting value, means a pass is still due.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any id and keeps nothing, since there are no variables.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so this never requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag is all the pass does, because no view is bound to an expression.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
