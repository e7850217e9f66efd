/*
 * Concrete binding for item_color. It maps the inflated tree into four slots, passes them to the
 * base constructor in that constructor's parameter order, and marks itself dirty. It has no
 * variables or observed fields, so executing bindings only clears the dirty flag.
 */
package com.cyleto.syx_car.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyleto.syx_car.R;

public class ItemColorBindingImpl extends ItemColorBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each child id to its slot in the array that mapBindings fills. Slot 0 is kept for the
    // root, so the ids start at 1; for example, the view with R.id.text lands in bindings[3] and
    // becomes the text field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bg, 1);
    sViewsWithIds.put(R.id.center, 2);
    sViewsWithIds.put(R.id.text, 3);
  }

  public ItemColorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots cover the root plus the three ids above; any smaller count would leave no room
    // for slot 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemColorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in constructor parameter order, not slot order: bg is slot 1, center slot
    // 2, layout slot 0 (the root) and text slot 3.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[1]
        , (android.view.View) bindings[2]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        );
    this.layout.setTag(null);
    setRootTag(root);
    // Runs after the field initializer has filled mDirtyFlags with all ones. The flags settle at
    // 0x1, and one rebind is requested.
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
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
