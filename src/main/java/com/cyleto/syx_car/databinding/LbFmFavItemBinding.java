/*
 * Provides typed access to the three views of the lb_fm_fav_item row: the LinearLayout root, a
 * GifImageView and a TextView. It also holds the static factories that build or attach a binding
 * for that layout. Inflate overloads go to ViewDataBinding.inflateInternal and bind overloads to
 * ViewDataBinding.bind with R.layout.lb_fm_fav_item, so the library chooses the concrete class.
 */
package com.cyleto.syx_car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyleto.syx_car.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * A station row. lbFmFavItemLy is the layout root itself.
 */
public abstract class LbFmFavItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lbFmFavItemLy;

  /**
   * A GifImageView from the android-gif-drawable library, so it can show animated GIFs as well as
   * still images.
   */
  @NonNull
  public final GifImageView lbFmListItemImg;

  @NonNull
  public final TextView lbFmListItemTv;

  /**
   * Called only by the subclass, with views already taken from the mapped tree. Each field is
   * assigned once.
   */
  protected LbFmFavItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout lbFmFavItemLy, GifImageView lbFmListItemImg, TextView lbFmListItemTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lbFmFavItemLy = lbFmFavItemLy;
    this.lbFmListItemImg = lbFmListItemImg;
    this.lbFmListItemTv = lbFmListItemTv;
  }

  /**
   * For list rows, pass the list as root with attachToRoot false. The row then gets that parent's
   * layout params without being added to it.
   */
  @NonNull
  public static LbFmFavItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LbFmFavItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LbFmFavItemBinding>inflateInternal(inflater, R.layout.lb_fm_fav_item, root, attachToRoot, component);
  }

  @NonNull
  public static LbFmFavItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LbFmFavItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LbFmFavItemBinding>inflateInternal(inflater, R.layout.lb_fm_fav_item, null, false, component);
  }

  /**
   * The view must be an lb_fm_fav_item root, since the binding is resolved from that layout id.
   */
  public static LbFmFavItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LbFmFavItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LbFmFavItemBinding)bind(component, view, R.layout.lb_fm_fav_item);
  }
}
