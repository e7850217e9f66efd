/*
 * Connects the lb_eq_equilizer view tree to the fields declared in LbEqEquilizerBinding. The
 * public constructor walks the inflated tree once through mapBindings, which fills a 22-slot
 * array. Each view sits at the index registered for its id in sViewsWithIds, and slot 0 holds the
 * root LinearLayout. The private constructor then casts each slot into the matching parent field.
 * The layout has no variables or observables, so mDirtyFlags only records whether a binding pass
 * is pending: invalidateAll sets it and executeBindings clears it, both under the instance lock.
 */
package com.cyleto.syx_car.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyleto.syx_car.R;

public class LbEqEquilizerBindingImpl extends LbEqEquilizerBinding {

  /**
   * Null because this layout pulls in no included layouts that need their own bindings.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Assigns each view id its slot in the bindings array. Slots 1 to 21 are used here and slot 0
    // is the root. Changing a number here also requires changing the matching bindings[...] index
    // in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.lb_equilizer_list, 1);
    sViewsWithIds.put(R.id.measured_left_layout, 2);
    sViewsWithIds.put(R.id.space, 3);
    sViewsWithIds.put(R.id.custom_layout, 4);
    sViewsWithIds.put(R.id.eq_seekbar1, 5);
    sViewsWithIds.put(R.id.eq_seekbar2, 6);
    sViewsWithIds.put(R.id.eq_seekbar3, 7);
    sViewsWithIds.put(R.id.eq_seekbar4, 8);
    sViewsWithIds.put(R.id.eq_seekbar5, 9);
    sViewsWithIds.put(R.id.eq_seekbar6, 10);
    sViewsWithIds.put(R.id.eq_seekbar7, 11);
    sViewsWithIds.put(R.id.eq_seekbar8, 12);
    sViewsWithIds.put(R.id.bottom_layout, 13);
    sViewsWithIds.put(R.id.tv1, 14);
    sViewsWithIds.put(R.id.tv2, 15);
    sViewsWithIds.put(R.id.tv3, 16);
    sViewsWithIds.put(R.id.tv4, 17);
    sViewsWithIds.put(R.id.tv5, 18);
    sViewsWithIds.put(R.id.tv6, 19);
    sViewsWithIds.put(R.id.tv7, 20);
    sViewsWithIds.put(R.id.tv8, 21);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public LbEqEquilizerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 22 is the root slot plus the 21 registered ids. It must be at least the highest index plus
    // one, or the array has no slot for that view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  private LbEqEquilizerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor's parameter order, not the slot numbers. For
    // example, bottomLayout is passed first but comes from slot 13, and lbEquilizerList comes from
    // slot 1.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
        , (com.cyleto.syx_car.view.CustomLinearLayout) bindings[4]
        , (com.cyleto.syx_car.view.VerticalSeekBar) bindings[5]
        , (com.cyleto.syx_car.view.VerticalSeekBar) bindings[6]
        , (com.cyleto.syx_car.view.VerticalSeekBar) bindings[7]
        , (com.cyleto.syx_car.view.VerticalSeekBar) bindings[8]
        , (com.cyleto.syx_car.view.VerticalSeekBar) bindings[9]
        , (com.cyleto.syx_car.view.VerticalSeekBar) bindings[10]
        , (com.cyleto.syx_car.view.VerticalSeekBar) bindings[11]
        , (com.cyleto.syx_car.view.VerticalSeekBar) bindings[12]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.Space) bindings[3]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[21]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Drops the tag the root view carried from inflation. setRootTag then records this binding on
    // root, so later binding lookups for that view return this instance.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets mDirtyFlags to 1 and schedules a pass. hasPendingBindings reports true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit is enough because no variables need tracking one by one. The field starts
        // as all ones, and this assignment replaces that value rather than adding to it.
        mDirtyFlags = 0x1L;
    }
    // Called outside the synchronized block, because the lock only guards mDirtyFlags.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads under the same lock that invalidateAll and executeBindings use, so it sees their
    // latest write.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports true for any variableId and stores nothing, since the layout declares no variables.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole pass, because no view property here depends on an
      // expression.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
