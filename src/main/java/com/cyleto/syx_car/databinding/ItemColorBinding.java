/*
 * Exposes the four views of the item_color swatch: a background view, a centre view, the
 * FrameLayout root and a TextView. It also holds the static factories that create or attach a
 * binding for that layout. Every inflate overload funnels into ViewDataBinding.inflateInternal
 * with R.layout.item_color, and every bind overload into ViewDataBinding.bind with the same id.
 * Overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.cyleto.syx_car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyleto.syx_car.R;

/**
 * A colour swatch of the colour-temperature grid. layout is the layout root itself.
 */
public abstract class ItemColorBinding extends ViewDataBinding {
  @NonNull
  public final View bg;

  @NonNull
  public final View center;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final TextView text;

  /**
   * Only the concrete subclass calls this, passing views already pulled from the inflated tree.
   * Each field is assigned once and never changes.
   */
  protected ItemColorBinding(Object _bindingComponent, View _root, int _localFieldCount, View bg,
      View center, FrameLayout layout, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.center = center;
    this.layout = layout;
    this.text = text;
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form with an explicit component, which may be null. The root FrameLayout is
   * attached to root only when attachToRoot is true and root is non-null.
   */
  @NonNull
  @Deprecated
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemColorBinding>inflateInternal(inflater, R.layout.item_color, root, attachToRoot, component);
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemColorBinding>inflateInternal(inflater, R.layout.item_color, null, false, component);
  }

  /**
   * The view must be an item_color root, since the library resolves the binding class from that
   * layout id.
   */
  public static ItemColorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemColorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemColorBinding)bind(component, view, R.layout.item_color);
  }
}
