/*
 * Maps the lb_eq_mic view tree onto the fields of LbEqMicBinding. mapBindings walks the tree once
 * and fills an 11-slot array, with slot 0 for the root ConstraintLayout and slots 1 to 10 taken
 * from sViewsWithIds. The private constructor casts these slots into the parent fields. No
 * variables or observables exist, so mDirtyFlags only marks a pending pass: invalidateAll sets it
 * and executeBindings clears it under the instance lock.
 */
package com.cyleto.syx_car.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyleto.syx_car.R;

public class LbEqMicBindingImpl extends LbEqMicBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Null since the layout includes no other layouts.
    sIncludes = null;
    // Slot numbers follow the order of views in the layout, so text views and controls alternate.
    // Each number must match a bindings[...] index below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textView1, 1);
    sViewsWithIds.put(R.id.lp_delay_vol, 2);
    sViewsWithIds.put(R.id.textView2, 3);
    sViewsWithIds.put(R.id.lp_master_vol, 4);
    sViewsWithIds.put(R.id.textView5, 5);
    sViewsWithIds.put(R.id.lp_mic_echo, 6);
    sViewsWithIds.put(R.id.textView3, 7);
    sViewsWithIds.put(R.id.lp_mic_bass, 8);
    sViewsWithIds.put(R.id.textView4, 9);
    sViewsWithIds.put(R.id.lp_mic_treable, 10);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public LbEqMicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the root slot plus ten registered ids, which makes 10 the highest usable index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private LbEqMicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Parameter order is not slot order. For example, lpMicBass is the third argument but comes
    // from slot 8, and textView5 is last but comes from slot 5.
    super(bindingComponent, root, 0
        , (com.cyleto.syx_car.view.SoundControlViewTemp) bindings[2]
        , (com.cyleto.syx_car.view.SoundControlViewTemp) bindings[4]
        , (com.cyleto.syx_car.view.SoundControlViewTemp) bindings[8]
        , (com.cyleto.syx_car.view.SoundControlViewTemp) bindings[6]
        , (com.cyleto.syx_car.view.SoundControlViewTemp) bindings[10]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's inflation tag. setRootTag then records this binding on root so later
    // lookups for that view return this instance.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Replaces the initial all-ones flags with 1 and schedules a first pass, so hasPendingBindings
    // is true until executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Runs outside the lock, which protects only mDirtyFlags.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero value counts as pending, including the all-ones starting value.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any variableId is reported as set, though nothing is stored, because the layout has no
    // variables.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so a field change never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag completes the pass, because no view property is bound to an expression.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
