/*
 * Gives callers typed references to the lb_eq_volume views: five SoundControlViewTemp controls and
 * five text views, two of which sit beside the balance and fader controls. inflate builds the tree
 * from R.layout.lb_eq_volume through ViewDataBinding.inflateInternal, and bind wraps a tree that
 * already exists. The shorter overloads supply DataBindingUtil's default component to the
 * deprecated ones. LbEqVolumeBindingImpl assigns the final fields once in its constructor.
 */
package com.cyleto.syx_car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyleto.syx_car.R;
import com.cyleto.syx_car.view.SoundControlViewTemp;

public abstract class LbEqVolumeBinding extends ViewDataBinding {
  @NonNull
  public final SoundControlViewTemp lpVolumeBal;

  @NonNull
  public final TextView lpVolumeBalTv;

  @NonNull
  public final SoundControlViewTemp lpVolumeFad;

  @NonNull
  public final TextView lpVolumeFadTv;

  @NonNull
  public final SoundControlViewTemp lpVolumeHeight;

  @NonNull
  public final SoundControlViewTemp lpVolumeLow;

  @NonNull
  public final SoundControlViewTemp lpVolumeVol;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * Stores each view found by the subclass. _localFieldCount tells ViewDataBinding how many
   * observed fields to track, and the subclass passes 0.
   */
  protected LbEqVolumeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SoundControlViewTemp lpVolumeBal, TextView lpVolumeBalTv, SoundControlViewTemp lpVolumeFad,
      TextView lpVolumeFadTv, SoundControlViewTemp lpVolumeHeight, SoundControlViewTemp lpVolumeLow,
      SoundControlViewTemp lpVolumeVol, TextView textView2, TextView textView3, TextView textView4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lpVolumeBal = lpVolumeBal;
    this.lpVolumeBalTv = lpVolumeBalTv;
    this.lpVolumeFad = lpVolumeFad;
    this.lpVolumeFadTv = lpVolumeFadTv;
    this.lpVolumeHeight = lpVolumeHeight;
    this.lpVolumeLow = lpVolumeLow;
    this.lpVolumeVol = lpVolumeVol;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  /**
   * attachToRoot true adds the tree to root. With false, root only provides layout parameters and
   * the caller attaches the view.
   */
  @NonNull
  public static LbEqVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LbEqVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The return type follows the type argument. The cast is valid only while
    // R.layout.lb_eq_volume resolves to this binding class.
    return ViewDataBinding.<LbEqVolumeBinding>inflateInternal(inflater, R.layout.lb_eq_volume, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the returned root is detached and has no container layout parameters.
   */
  @NonNull
  public static LbEqVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LbEqVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false gives the same detached result as the one-argument overload.
    return ViewDataBinding.<LbEqVolumeBinding>inflateInternal(inflater, R.layout.lb_eq_volume, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from lb_eq_volume.
   */
  public static LbEqVolumeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LbEqVolumeBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by layout id, and the cast assumes that id resolves to
    // LbEqVolumeBinding.
    return (LbEqVolumeBinding)bind(component, view, R.layout.lb_eq_volume);
  }
}
