/*
 * Gives callers typed references to the lb_eq_mic views: five SoundControlViewTemp controls and
 * five text views. inflate creates the tree from R.layout.lb_eq_mic through
 * ViewDataBinding.inflateInternal, and bind wraps a tree that already exists. The overloads
 * without a component pass DataBindingUtil's default component to the deprecated variants.
 * LbEqMicBindingImpl sets the final fields once in its constructor.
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

public abstract class LbEqMicBinding extends ViewDataBinding {
  @NonNull
  public final SoundControlViewTemp lpDelayVol;

  @NonNull
  public final SoundControlViewTemp lpMasterVol;

  @NonNull
  public final SoundControlViewTemp lpMicBass;

  @NonNull
  public final SoundControlViewTemp lpMicEcho;

  @NonNull
  public final SoundControlViewTemp lpMicTreable;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  /**
   * Keeps the view references found by the subclass. _localFieldCount is forwarded to
   * ViewDataBinding as the count of observed fields, and the subclass passes 0.
   */
  protected LbEqMicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SoundControlViewTemp lpDelayVol, SoundControlViewTemp lpMasterVol,
      SoundControlViewTemp lpMicBass, SoundControlViewTemp lpMicEcho,
      SoundControlViewTemp lpMicTreable, TextView textView1, TextView textView2,
      TextView textView3, TextView textView4, TextView textView5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lpDelayVol = lpDelayVol;
    this.lpMasterVol = lpMasterVol;
    this.lpMicBass = lpMicBass;
    this.lpMicEcho = lpMicEcho;
    this.lpMicTreable = lpMicTreable;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  /**
   * With attachToRoot false, root only lends layout parameters, and the caller must add the
   * returned view itself.
   */
  @NonNull
  public static LbEqMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LbEqMicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The type argument decides the return type. The cast holds only while R.layout.lb_eq_mic
    // resolves to this binding class.
    return ViewDataBinding.<LbEqMicBinding>inflateInternal(inflater, R.layout.lb_eq_mic, root, attachToRoot, component);
  }

  /**
   * Uses no parent, so the tree is detached and has no container layout parameters.
   */
  @NonNull
  public static LbEqMicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LbEqMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, matching the one-argument inflate above.
    return ViewDataBinding.<LbEqMicBinding>inflateInternal(inflater, R.layout.lb_eq_mic, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from lb_eq_mic.
   */
  public static LbEqMicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LbEqMicBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is found by layout id, and the cast assumes that id resolves to LbEqMicBinding.
    return (LbEqMicBinding)bind(component, view, R.layout.lb_eq_mic);
  }
}
