/*
 * Gives typed access to the three menu icons of R.layout.menu_layout as public final fields set
 * once by the protected constructor. Every inflate overload ends in
 * ViewDataBinding.inflateInternal, and every bind overload ends in the base bind, both with that
 * layout id. The overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.cyleto.syx_car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyleto.syx_car.R;

/**
 * The bottom menu: home, EQ and lamp.
 */
public abstract class MenuLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView eqMenu;

  @NonNull
  public final ImageView homeMenu;

  @NonNull
  public final ImageView lampMenu;

  /**
   * Parameters go in the order eq, home, lamp. This is not the order of their slots in the Impl,
   * which casts each slot to its field here.
   */
  protected MenuLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView eqMenu, ImageView homeMenu, ImageView lampMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eqMenu = eqMenu;
    this.homeMenu = homeMenu;
    this.lampMenu = lampMenu;
  }

  @NonNull
  public static MenuLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the menu to root. With false, root only supplies layout parameters.
    return ViewDataBinding.<MenuLayoutBinding>inflateInternal(inflater, R.layout.menu_layout, root, attachToRoot, component);
  }

  @NonNull
  public static MenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated without a parent, so it must be added to a container by the caller.
    return ViewDataBinding.<MenuLayoutBinding>inflateInternal(inflater, R.layout.menu_layout, null, false, component);
  }

  public static MenuLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root inflated from menu_layout.
    return (MenuLayoutBinding)bind(component, view, R.layout.menu_layout);
  }
}
