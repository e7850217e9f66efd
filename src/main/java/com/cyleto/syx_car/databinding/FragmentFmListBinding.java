/*
 * Gives typed access to the single RecyclerView of the fragment_fm_list layout and holds the
 * static factories that build or attach a binding for it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_fm_list, and every bind overload ends in
 * ViewDataBinding.bind with the same id. The library therefore chooses the concrete subclass from
 * that layout id. Overloads without a component pass DataBindingUtil.getDefaultComponent().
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
 * A station list page. fmList is the layout root itself.
 */
public abstract class FragmentFmListBinding extends ViewDataBinding {
  /**
   * Final and assigned once in the constructor, so it refers to the views of one inflation for the
   * binding's whole life.
   */
  @NonNull
  public final RecyclerView fmList;

  protected FragmentFmListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView fmList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmList = fmList;
  }

  @NonNull
  public static FragmentFmListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form that takes an explicit component, which may be null. As with LayoutInflater,
   * attachToRoot only has an effect when root is non-null.
   */
  @NonNull
  @Deprecated
  public static FragmentFmListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFmListBinding>inflateInternal(inflater, R.layout.fragment_fm_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFmListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false. The root's layout params are therefore not
   * resolved against a parent, and the caller must add the returned view to a container itself.
   */
  @NonNull
  @Deprecated
  public static FragmentFmListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentFmListBinding>inflateInternal(inflater, R.layout.fragment_fm_list, null, false, component);
  }

  /**
   * The view must be the root of a fragment_fm_list inflation, because the library looks the
   * binding up by that layout id.
   */
  public static FragmentFmListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFmListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFmListBinding)bind(component, view, R.layout.fragment_fm_list);
  }
}
