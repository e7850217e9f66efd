/*
 * Gives typed access to the four views of R.layout.lb_light_lamp_fragment through public final
 * fields, which the protected constructor sets once from views a subclass has already found. Each
 * inflate overload ends in ViewDataBinding.inflateInternal with that layout id. Each bind overload
 * ends in the base class's bind. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(), so callers reach the views without findViewById.
 */
package com.cyleto.syx_car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyleto.syx_car.R;

/**
 * The white light page: on/off, brightness and colour temperature.
 */
public abstract class LbLightLampFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox lbLampLightIv;

  @NonNull
  public final SeekBar lbLampLightSeekbar;

  @NonNull
  public final Switch lbLampLightSw;

  @NonNull
  public final SeekBar lbLampTemperSeekbar;

  /**
   * _localFieldCount goes to the base class unchanged, and the Impl subclass passes 0. The view
   * arguments arrive already found and cast by that subclass, in this parameter order.
   */
  protected LbLightLampFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox lbLampLightIv, SeekBar lbLampLightSeekbar, Switch lbLampLightSw,
      SeekBar lbLampTemperSeekbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lbLampLightIv = lbLampLightIv;
    this.lbLampLightSeekbar = lbLampLightSeekbar;
    this.lbLampLightSw = lbLampLightSw;
    this.lbLampTemperSeekbar = lbLampTemperSeekbar;
  }

  @NonNull
  public static LbLightLampFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LbLightLampFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root at once. With false, root only
    // supplies layout parameters and the caller adds the view later.
    return ViewDataBinding.<LbLightLampFragmentBinding>inflateInternal(inflater, R.layout.lb_light_lamp_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LbLightLampFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LbLightLampFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent the view is inflated detached, so the root element's layout_* attributes have
    // no parent to apply to.
    return ViewDataBinding.<LbLightLampFragmentBinding>inflateInternal(inflater, R.layout.lb_light_lamp_fragment, null, false, component);
  }

  public static LbLightLampFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LbLightLampFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root inflated from lb_light_lamp_fragment, and the base result is cast to
    // this type.
    return (LbLightLampFragmentBinding)bind(component, view, R.layout.lb_light_lamp_fragment);
  }
}
