/*
 * Exposes the controls of the lb_eq layout: a ViewPagerNoScoroll pager, a RadioGroup and three
 * RadioButtons. It also holds the static factories that create or attach a binding for it. Every
 * inflate overload ends in ViewDataBinding.inflateInternal and every bind overload in
 * ViewDataBinding.bind, keyed by R.layout.lb_eq. The binding does not link the buttons to the
 * pager; code that switches pages must read both from these fields.
 */
package com.cyleto.syx_car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyleto.syx_car.R;
import com.cyleto.syx_car.view.ViewPagerNoScoroll;

/**
 * The EQ screen: the tab group (volume, equaliser, mic in this child order) and the pager.
 */
public abstract class LbEqBinding extends ViewDataBinding {
  /**
   * Set once in the constructor. The pager's adapter and page changes are left to the caller.
   */
  @NonNull
  public final ViewPagerNoScoroll eqViewpage;

  @NonNull
  public final RadioButton lbEqEqualizer;

  @NonNull
  public final RadioButton lbEqMic;

  @NonNull
  public final RadioButton lbEqVolume;

  @NonNull
  public final RadioGroup lbLampTitleGroup;

  /**
   * Parameters come in alphabetical field order, which the subclass must match when it picks views
   * from its slot array.
   */
  protected LbEqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPagerNoScoroll eqViewpage, RadioButton lbEqEqualizer, RadioButton lbEqMic,
      RadioButton lbEqVolume, RadioGroup lbLampTitleGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eqViewpage = eqViewpage;
    this.lbEqEqualizer = lbEqEqualizer;
    this.lbEqMic = lbEqMic;
    this.lbEqVolume = lbEqVolume;
    this.lbLampTitleGroup = lbLampTitleGroup;
  }

  @NonNull
  public static LbEqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form with an explicit component. attachToRoot only matters when root is non-null.
   */
  @NonNull
  @Deprecated
  public static LbEqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LbEqBinding>inflateInternal(inflater, R.layout.lb_eq, root, attachToRoot, component);
  }

  @NonNull
  public static LbEqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns a root with no parent, which the caller must attach.
   */
  @NonNull
  @Deprecated
  public static LbEqBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LbEqBinding>inflateInternal(inflater, R.layout.lb_eq, null, false, component);
  }

  public static LbEqBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated. The binding is resolved from R.layout.lb_eq, so view must be that layout's root.
   */
  @Deprecated
  public static LbEqBinding bind(@NonNull View view, @Nullable Object component) {
    return (LbEqBinding)bind(component, view, R.layout.lb_eq);
  }
}
