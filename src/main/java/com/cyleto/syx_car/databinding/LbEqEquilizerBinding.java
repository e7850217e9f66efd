/*
 * Gives callers typed references to the views of the lb_eq_equilizer layout without view lookups
 * by id: a list, eight vertical seek bars paired with eight text views, and the containers around
 * them. The static inflate overloads build a new view tree from R.layout.lb_eq_equilizer through
 * ViewDataBinding.inflateInternal, and bind wraps a tree that already exists. The shorter
 * overloads only supply DataBindingUtil's default component and delegate to the deprecated ones
 * that take a component explicitly. LbEqEquilizerBindingImpl fills every final field once in its
 * constructor, so the references do not change for the life of the binding.
 */
package com.cyleto.syx_car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyleto.syx_car.R;
import com.cyleto.syx_car.view.CustomLinearLayout;
import com.cyleto.syx_car.view.VerticalSeekBar;

public abstract class LbEqEquilizerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final CustomLinearLayout customLayout;

  @NonNull
  public final VerticalSeekBar eqSeekbar1;

  @NonNull
  public final VerticalSeekBar eqSeekbar2;

  @NonNull
  public final VerticalSeekBar eqSeekbar3;

  @NonNull
  public final VerticalSeekBar eqSeekbar4;

  @NonNull
  public final VerticalSeekBar eqSeekbar5;

  @NonNull
  public final VerticalSeekBar eqSeekbar6;

  @NonNull
  public final VerticalSeekBar eqSeekbar7;

  @NonNull
  public final VerticalSeekBar eqSeekbar8;

  @NonNull
  public final RecyclerView lbEquilizerList;

  @NonNull
  public final RelativeLayout measuredLeftLayout;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final TextView tv8;

  /**
   * Stores the views that the subclass has already found in the tree. _localFieldCount goes to
   * ViewDataBinding as the number of observable fields this binding tracks; the subclass passes 0
   * because nothing here is observed.
   */
  protected LbEqEquilizerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomLayout, CustomLinearLayout customLayout,
      VerticalSeekBar eqSeekbar1, VerticalSeekBar eqSeekbar2, VerticalSeekBar eqSeekbar3,
      VerticalSeekBar eqSeekbar4, VerticalSeekBar eqSeekbar5, VerticalSeekBar eqSeekbar6,
      VerticalSeekBar eqSeekbar7, VerticalSeekBar eqSeekbar8, RecyclerView lbEquilizerList,
      RelativeLayout measuredLeftLayout, Space space, TextView tv1, TextView tv2, TextView tv3,
      TextView tv4, TextView tv5, TextView tv6, TextView tv7, TextView tv8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.customLayout = customLayout;
    this.eqSeekbar1 = eqSeekbar1;
    this.eqSeekbar2 = eqSeekbar2;
    this.eqSeekbar3 = eqSeekbar3;
    this.eqSeekbar4 = eqSeekbar4;
    this.eqSeekbar5 = eqSeekbar5;
    this.eqSeekbar6 = eqSeekbar6;
    this.eqSeekbar7 = eqSeekbar7;
    this.eqSeekbar8 = eqSeekbar8;
    this.lbEquilizerList = lbEquilizerList;
    this.measuredLeftLayout = measuredLeftLayout;
    this.space = space;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.tv8 = tv8;
  }

  /**
   * When attachToRoot is true, the inflated tree is added to root. When it is false, root only
   * supplies layout parameters, and the caller adds the returned root view wherever it is needed.
   */
  @NonNull
  public static LbEqEquilizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LbEqEquilizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned type comes from the type argument alone. The cast holds only while
    // R.layout.lb_eq_equilizer resolves to this binding class.
    return ViewDataBinding.<LbEqEquilizerBinding>inflateInternal(inflater, R.layout.lb_eq_equilizer, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static LbEqEquilizerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LbEqEquilizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false gives a detached tree, which matches the one-argument
    // overload above.
    return ViewDataBinding.<LbEqEquilizerBinding>inflateInternal(inflater, R.layout.lb_eq_equilizer, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from lb_eq_equilizer, because the binding is looked
   * up by that layout id.
   */
  public static LbEqEquilizerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LbEqEquilizerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the layout id resolves to this binding type. Passing the root of a
    // different layout would not give an LbEqEquilizerBinding.
    return (LbEqEquilizerBinding)bind(component, view, R.layout.lb_eq_equilizer);
  }
}
