/*
 * Typed view access for the fm_fav_dialog layout: its text field, its cancel and confirm
 * TextViews, and the layout root. The static inflate and bind methods create it through
 * ViewDataBinding, which passes the found views to the protected constructor. The overloads
 * without a component argument use DataBindingUtil's default component; the ones that take one are
 * deprecated.
 */
package com.cyleto.syx_car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyleto.syx_car.R;

/**
 * The favourite dialog. fmFavLy is the layout root itself.
 */
public abstract class FmFavDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView fmFavCancel;

  @NonNull
  public final TextView fmFavConfirm;

  @NonNull
  public final EditText fmFavEdtv;

  @NonNull
  public final LinearLayout fmFavLy;

  /**
   * The subclass supplies the views from its mapped bindings array in this order.
   */
  protected FmFavDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fmFavCancel, TextView fmFavConfirm, EditText fmFavEdtv, LinearLayout fmFavLy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmFavCancel = fmFavCancel;
    this.fmFavConfirm = fmFavConfirm;
    this.fmFavEdtv = fmFavEdtv;
    this.fmFavLy = fmFavLy;
  }

  /**
   * With attachToRoot true the dialog layout is added to root; with false, root is used only to
   * build layout params.
   */
  @NonNull
  public static FmFavDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FmFavDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FmFavDialogBinding>inflateInternal(inflater, R.layout.fm_fav_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FmFavDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FmFavDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and no attach: the returned root is detached and has no container layout params.
    return ViewDataBinding.<FmFavDialogBinding>inflateInternal(inflater, R.layout.fm_fav_dialog, null, false, component);
  }

  public static FmFavDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FmFavDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of an inflated fm_fav_dialog layout, and casts the result to this type.
    return (FmFavDialogBinding)bind(component, view, R.layout.fm_fav_dialog);
  }
}
