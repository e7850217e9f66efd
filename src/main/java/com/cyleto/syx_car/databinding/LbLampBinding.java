/*
 * Exposes the lb_lamp layout through one field, the nested binding of its included menu, and holds
 * the static factories that inflate or bind lb_lamp. The inflate overloads call
 * ViewDataBinding.inflateInternal and the bind overloads call ViewDataBinding.bind with
 * R.layout.lb_lamp. The menu's views are reached through bottomMenu, not directly.
 */
package com.cyleto.syx_car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyleto.syx_car.R;

/**
 * The lamp screen: the bottom menu, included from menu_layout under the root.
 */
public abstract class LbLampBinding extends ViewDataBinding {
  /**
   * A binding rather than a view: the included layout gets its own MenuLayoutBinding, which is
   * built when this layout is mapped.
   */
  @NonNull
  public final MenuLayoutBinding bottomMenu;

  protected LbLampBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MenuLayoutBinding bottomMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomMenu = bottomMenu;
  }

  @NonNull
  public static LbLampBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated. When root is null, attachToRoot has no effect.
   */
  @NonNull
  @Deprecated
  public static LbLampBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LbLampBinding>inflateInternal(inflater, R.layout.lb_lamp, root, attachToRoot, component);
  }

  @NonNull
  public static LbLampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LbLampBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LbLampBinding>inflateInternal(inflater, R.layout.lb_lamp, null, false, component);
  }

  public static LbLampBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The nested bottomMenu binding is created along with this one.
   */
  @Deprecated
  public static LbLampBinding bind(@NonNull View view, @Nullable Object component) {
    return (LbLampBinding)bind(component, view, R.layout.lb_lamp);
  }
}
