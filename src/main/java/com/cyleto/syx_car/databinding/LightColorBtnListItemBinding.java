/*
 * Gives typed access to the icon, the label and the root LinearLayout of
 * R.layout.light_color_btn_list_item as public final fields set once by the protected constructor.
 * The static inflate and bind overloads route to ViewDataBinding.inflateInternal or to the base
 * bind with that layout id. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(), so a list adapter can inflate one item and keep the
 * result.
 */
package com.cyleto.syx_car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyleto.syx_car.R;

/**
 * A scene or colour button. lightColorBtnListItemLayout is the layout root itself.
 */
public abstract class LightColorBtnListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView lightColorBtnListItemIcon;

  @NonNull
  public final LinearLayout lightColorBtnListItemLayout;

  @NonNull
  public final TextView lightColorBtnListItemTv;

  /**
   * The subclass passes the views in this order: icon, root layout, text. A mismatch would put a
   * view into the wrong field or fail the cast.
   */
  protected LightColorBtnListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView lightColorBtnListItemIcon, LinearLayout lightColorBtnListItemLayout,
      TextView lightColorBtnListItemTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lightColorBtnListItemIcon = lightColorBtnListItemIcon;
    this.lightColorBtnListItemLayout = lightColorBtnListItemLayout;
    this.lightColorBtnListItemTv = lightColorBtnListItemTv;
  }

  @NonNull
  public static LightColorBtnListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LightColorBtnListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the item is added to root here. A list adapter normally passes
    // false and lets the list attach it.
    return ViewDataBinding.<LightColorBtnListItemBinding>inflateInternal(inflater, R.layout.light_color_btn_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static LightColorBtnListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LightColorBtnListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent, so the root's layout_* attributes have nothing to apply to until
    // the view is added.
    return ViewDataBinding.<LightColorBtnListItemBinding>inflateInternal(inflater, R.layout.light_color_btn_list_item, null, false, component);
  }

  public static LightColorBtnListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LightColorBtnListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be a root inflated from light_color_btn_list_item.
    return (LightColorBtnListItemBinding)bind(component, view, R.layout.light_color_btn_list_item);
  }
}
