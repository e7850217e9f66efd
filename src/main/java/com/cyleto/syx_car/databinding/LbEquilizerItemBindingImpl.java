/*
 * Binds the lb_equilizer_item tree to LbEquilizerItemBinding's three fields. mapBindings fills a
 * 3-slot array, with the root LinearLayout at 0 and the image and text at 1 and 2. Unlike the
 * other bindings, the root is passed to the parent as lbEqItemLy rather than kept in a private
 * field. With no variables, mDirtyFlags only marks a pending pass: invalidateAll sets it and
 * executeBindings clears it.
 */
package com.cyleto.syx_car.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyleto.syx_car.R;

public class LbEquilizerItemBindingImpl extends LbEquilizerItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the image and the text need id entries, because the root always occupies slot 0.
    sViewsWithIds.put(R.id.lb_eq_item_img, 1);
    sViewsWithIds.put(R.id.lb_eq_item_tv, 2);
  }

  public LbEquilizerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 is the root slot plus the two registered ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private LbEquilizerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the root, becomes lbEqItemLy, so that field and the binding's root view are the same
    // object.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        );
    // lbEqItemLy is the root, so this removes its inflation tag before setRootTag records this
    // binding on it.
    this.lbEqItemLy.setTag(null);
    setRootTag(root);
    // Sets the flags to 1 and schedules a first pass, so hasPendingBindings is true until
    // executeBindings runs.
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
    // Reports any variableId as set without storing anything, since the layout has no variables.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is observed, so this never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag finishes the pass, because no view property depends on an expression.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
