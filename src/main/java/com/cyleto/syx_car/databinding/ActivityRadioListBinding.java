/*
 * Typed access to the views of the activity_radio_list layout. Its static inflate and bind methods
 * create the binding through ViewDataBinding, which builds the subclass and fills the final view
 * fields through the protected constructor. The overloads without a component argument pass
 * DataBindingUtil's default component; the ones that take one are deprecated.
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
 * The station list screen: the two page titles in their group and the pager.
 */
public abstract class ActivityRadioListBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton fmCollectionListTitle;

  @NonNull
  public final RadioGroup fmListGroup;

  @NonNull
  public final RadioButton fmSearchListTitle;

  @NonNull
  public final ViewPagerNoScoroll fmViewpage;

  /**
   * The views must come in this parameter order; the subclass casts them from its mapped bindings
   * array.
   */
  protected ActivityRadioListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton fmCollectionListTitle, RadioGroup fmListGroup, RadioButton fmSearchListTitle,
      ViewPagerNoScoroll fmViewpage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmCollectionListTitle = fmCollectionListTitle;
    this.fmListGroup = fmListGroup;
    this.fmSearchListTitle = fmSearchListTitle;
    this.fmViewpage = fmViewpage;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout params.
   */
  @NonNull
  public static ActivityRadioListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRadioListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRadioListBinding>inflateInternal(inflater, R.layout.activity_radio_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRadioListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRadioListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the root view is not attached and gets no layout params from a container.
    return ViewDataBinding.<ActivityRadioListBinding>inflateInternal(inflater, R.layout.activity_radio_list, null, false, component);
  }

  public static ActivityRadioListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRadioListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_radio_list layout, and the result is cast
    // to this type.
    return (ActivityRadioListBinding)bind(component, view, R.layout.activity_radio_list);
  }
}
