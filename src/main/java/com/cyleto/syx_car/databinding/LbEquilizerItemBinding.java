/*
 * Gives callers typed references to the three views of the lb_equilizer_item layout: an image, a
 * text view, and the LinearLayout that holds them. inflate builds the tree from
 * R.layout.lb_equilizer_item through ViewDataBinding.inflateInternal, and bind wraps a tree that
 * already exists. The overloads without a component pass DataBindingUtil's default component to
 * the deprecated ones.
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

public abstract class LbEquilizerItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView lbEqItemImg;

  @NonNull
  public final LinearLayout lbEqItemLy;

  @NonNull
  public final TextView lbEqItemTv;

  /**
   * Stores the three views found by the subclass. _localFieldCount is forwarded as the number of
   * observed fields, and the subclass passes 0.
   */
  protected LbEquilizerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView lbEqItemImg, LinearLayout lbEqItemLy, TextView lbEqItemTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lbEqItemImg = lbEqItemImg;
    this.lbEqItemLy = lbEqItemLy;
    this.lbEqItemTv = lbEqItemTv;
  }

  /**
   * With attachToRoot false, parent only supplies layout parameters. This is the usual choice when
   * the parent will add the view itself.
   */
  @NonNull
  public static LbEquilizerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LbEquilizerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only while R.layout.lb_equilizer_item resolves to this binding class.
    return ViewDataBinding.<LbEquilizerItemBinding>inflateInternal(inflater, R.layout.lb_equilizer_item, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the item view is detached and has no container layout parameters.
   */
  @NonNull
  public static LbEquilizerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LbEquilizerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LbEquilizerItemBinding>inflateInternal(inflater, R.layout.lb_equilizer_item, null, false, component);
  }

  /**
   * view must be the root of an lb_equilizer_item tree, which the subclass expects to be its
   * LinearLayout.
   */
  public static LbEquilizerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LbEquilizerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by layout id, and the cast assumes that id resolves to
    // LbEquilizerItemBinding.
    return (LbEquilizerItemBinding)bind(component, view, R.layout.lb_equilizer_item);
  }
}
