/*
 * Concrete binding for lb_lamp that owns the nested MenuLayoutBinding of its included menu and
 * keeps it in step. The constructor registers the child as local field 0, so a change the child
 * reports sets bit 0x1 here, while invalidateAll uses bit 0x2 and also invalidates the child.
 * Pending-binding checks and the lifecycle owner are passed on to the child. executeBindings runs
 * the child's bindings after clearing this binding's own flags.
 */
package com.cyleto.syx_car.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyleto.syx_car.R;

public class LbLampBindingImpl extends LbLampBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Two slots: the root in 0 and the included binding in 1. setIncludes(0, ...) says the include
    // sits under the view in slot 0 and that its binding, built from R.layout.menu_layout, goes
    // into slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0,
        new String[] {"menu_layout"},
        new int[] {1},
        new int[] {R.layout.menu_layout});
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public LbLampBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private LbLampBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves one observed field, which setContainedBinding below uses
    // for bottomMenu.
    super(bindingComponent, root, 1
        , (com.cyleto.syx_car.databinding.MenuLayoutBinding) bindings[1]
        );
    // Registers bottomMenu as local field 0 and makes it report to this binding, so its changes
    // arrive in onFieldChange.
    setContainedBinding(this.bottomMenu);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 marks a full invalidation; bit 0x1 is kept for changes coming from bottomMenu.
        mDirtyFlags = 0x2L;
    }
    // The child is invalidated as well, so both bindings rebind together.
    bottomMenu.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A pending rebind in the child counts as pending here, even when this binding's own flags are
    // 0.
    if (bottomMenu.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passed on so the included menu uses the same lifecycle owner.
    bottomMenu.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only local field: the one registered by setContainedBinding.
        return onChangeBottomMenu((com.cyleto.syx_car.databinding.MenuLayoutBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeBottomMenu(com.cyleto.syx_car.databinding.MenuLayoutBinding BottomMenu, int fieldId) {
    switch (fieldId) {
      // Only a change to all fields sets the bit. Any other fieldId returns false and leaves the
      // flags as they are.
      case com.cyleto.syx_car.BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Runs the child's pending bindings in the same pass, after this binding's own flags have been
    // cleared.
    executeBindingsOn(bottomMenu);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
