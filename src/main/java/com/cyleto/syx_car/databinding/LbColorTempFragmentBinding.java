/*
 * Gives typed access to the single RecyclerView of the lb_color_temp_fragment layout and holds the
 * static factories that inflate or bind it. The inflate overloads reach
 * ViewDataBinding.inflateInternal and the bind overloads reach ViewDataBinding.bind, both with
 * R.layout.lb_color_temp_fragment, so that one layout id selects the concrete class. Overloads
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package com.cyleto.syx_car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyleto.syx_car.R;

/**
 * The colour-temperature screen: its grid of swatches.
 */
public abstract class LbColorTempFragmentBinding extends ViewDataBinding {
  /**
   * Named like the scene list in lb_color_fragment, but it refers to a view of this layout's own
   * inflation.
   */
  @NonNull
  public final RecyclerView lightSceneBtnList;

  protected LbColorTempFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView lightSceneBtnList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lightSceneBtnList = lightSceneBtnList;
  }

  /**
   * Parent-aware inflation: root supplies the layout params even when attachToRoot is false.
   */
  @NonNull
  public static LbColorTempFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LbColorTempFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LbColorTempFragmentBinding>inflateInternal(inflater, R.layout.lb_color_temp_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LbColorTempFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LbColorTempFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LbColorTempFragmentBinding>inflateInternal(inflater, R.layout.lb_color_temp_fragment, null, false, component);
  }

  /**
   * Expects the root of an lb_color_temp_fragment inflation, since the binding is looked up by
   * that layout id.
   */
  public static LbColorTempFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LbColorTempFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (LbColorTempFragmentBinding)bind(component, view, R.layout.lb_color_temp_fragment);
  }
}
