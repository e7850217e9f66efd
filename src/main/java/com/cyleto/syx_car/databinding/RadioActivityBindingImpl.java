/*
 * Binds the radio_activity layout, which declares no variables. It maps the inflated view tree
 * into a 21-slot array and hands those views to RadioActivityBinding. The only thing it tracks is
 * whether the included menu binding needs a rebind. Dirty state lives in mDirtyFlags, guarded by
 * synchronized(this). invalidateAll sets that state and requests a rebind, executeBindings clears
 * it and forwards to the included binding, and onFieldChange sets bit 0 when the include reports a
 * whole-binding change.
 */
package com.cyleto.syx_car.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyleto.syx_car.BR;
import com.cyleto.syx_car.R;

public class RadioActivityBindingImpl extends RadioActivityBinding  {

    /**
     * Describes the layout's one include: 21 slots in total, with slot 1 holding a menu_layout
     * include whose binding lands in slot 2.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        // Slot 1 is the view that contains the include (cast to constraintLayout below), and slot
        // 2 receives its MenuLayoutBinding.
        sIncludes.setIncludes(1, 
            new String[] {"menu_layout"},
            new int[] {2},
            new int[] {R.layout.menu_layout});
        // Maps view ids to slots 3 to 20. The constructor casts bindings[n] by these same numbers,
        // so changing a slot here needs the matching cast changed too.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 3);
        sViewsWithIds.put(R.id.fm_title, 4);
        sViewsWithIds.put(R.id.constraintLayout1, 5);
        sViewsWithIds.put(R.id.fm_mode_group, 6);
        sViewsWithIds.put(R.id.mode_fm, 7);
        sViewsWithIds.put(R.id.mode_am, 8);
        sViewsWithIds.put(R.id.lb_fm_frq, 9);
        sViewsWithIds.put(R.id.fm_unit, 10);
        sViewsWithIds.put(R.id.lb_fm_favorite, 11);
        sViewsWithIds.put(R.id.fm_band, 12);
        sViewsWithIds.put(R.id.constraintLayout2, 13);
        sViewsWithIds.put(R.id.lb_fm_pro, 14);
        sViewsWithIds.put(R.id.lb_fm_search, 15);
        sViewsWithIds.put(R.id.lb_fm_left, 16);
        sViewsWithIds.put(R.id.lb_fm_play, 17);
        sViewsWithIds.put(R.id.lb_fm_right, 18);
        sViewsWithIds.put(R.id.lb_fm_list, 19);
        sViewsWithIds.put(R.id.imageView2, 20);
    }
    /**
     * Root view from slot 0, kept privately because the base class has no field for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RadioActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's tree and fills a 21-element array using sIncludes and
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private RadioActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed field, the include, with local id 0, which
        // matches case 0 in onFieldChange. For example, bindings[12] is cast to Button for fmBand
        // because R.id.fm_band maps to slot 12.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.Button) bindings[12]
            , (android.widget.RadioGroup) bindings[6]
            , (com.cyleto.syx_car.view.FontTextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[20]
            , (com.cyleto.syx_car.databinding.MenuLayoutBinding) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (com.cyleto.syx_car.view.RulerView) bindings[14]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[15]
            , (com.cyleto.syx_car.view.FontRadioButton) bindings[8]
            , (com.cyleto.syx_car.view.FontRadioButton) bindings[7]
            );
        // Clears the view tag that the binding markup placed on the include's container.
        this.constraintLayout.setTag(null);
        // Registers the included binding as owned by this one, so its changes reach onFieldChange.
        setContainedBinding(this.include);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that later lookups of the root's binding find
        // it.
        setRootTag(root);
        // Schedules the first binding pass once every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1 in the mapping below. Plain assignment, unlike OR, also drops any
                // pending include bit.
                mDirtyFlags = 0x2L;
        }
        // Runs outside the lock, so the include's own invalidation does not happen while this
        // binding's monitor is held.
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, either the include bit or flag 1, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included binding also makes this one pending.
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for every id and value.
        return true;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so the included binding observes the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the include, the only observed field declared in the constructor.
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((com.cyleto.syx_car.databinding.MenuLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude(com.cyleto.syx_car.databinding.MenuLayoutBinding Include, int fieldId) {
        switch (fieldId) {
            // Only a whole-binding change (BR._all) marks the include dirty; any other field id
            // returns false.
            case BR._all: {
                synchronized(this) {
                        // OR sets bit 0 and keeps flag 1 if it is already set.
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
            // Flags are cleared before running, so a change arriving during execution sets them
            // again and triggers another pass.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work as part of this pass.
        executeBindingsOn(include);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): include
        flag 1 (0x2L): null
    flag mapping end*/
}
