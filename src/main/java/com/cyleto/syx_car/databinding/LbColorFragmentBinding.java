/*
 * Holds typed references to the eight controls of the lb_color_fragment layout: a ColorReelView, a
 * Switch, a VerticalSeekBar, two RecyclerViews, a RadioGroup and two RadioButtons. It also holds
 * the static factories that build a binding for that layout. Inflate overloads go through
 * ViewDataBinding.inflateInternal and bind overloads through ViewDataBinding.bind, both keyed by
 * R.layout.lb_color_fragment, so the library picks the concrete subclass. Callers read the
 * controls straight from these fields; the binding itself sets no values on them.
 */
package com.cyleto.syx_car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyleto.syx_car.R;
import com.cyleto.syx_car.view.ColorReelView;
import com.cyleto.syx_car.view.VerticalSeekBar;

/**
 * The colour lamp screen: scenes, colour wheel, brightness bar, white/auto group, switch and colour buttons.
 */
public abstract class LbColorFragmentBinding extends ViewDataBinding {
  /**
   * Every field is assigned once from the subclass constructor and stays tied to the views of a
   * single inflation.
   */
  @NonNull
  public final ColorReelView lbColorPicker;

  @NonNull
  public final Switch lbColorSw;

  @NonNull
  public final VerticalSeekBar lbLampBrightSeekbar;

  @NonNull
  public final RecyclerView lightColorBtnList;

  @NonNull
  public final RecyclerView lightSceneBtnList;

  @NonNull
  public final RadioGroup lightSceneGroup;

  @NonNull
  public final RadioButton lightSceneGroupAuto;

  @NonNull
  public final RadioButton lightSceneGroupWhite;

  /**
   * Parameters come in alphabetical field order, which differs from the slot order in the
   * subclass. A view added here must be added at the matching position in the subclass's super
   * call.
   */
  protected LbColorFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ColorReelView lbColorPicker, Switch lbColorSw, VerticalSeekBar lbLampBrightSeekbar,
      RecyclerView lightColorBtnList, RecyclerView lightSceneBtnList, RadioGroup lightSceneGroup,
      RadioButton lightSceneGroupAuto, RadioButton lightSceneGroupWhite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lbColorPicker = lbColorPicker;
    this.lbColorSw = lbColorSw;
    this.lbLampBrightSeekbar = lbLampBrightSeekbar;
    this.lightColorBtnList = lightColorBtnList;
    this.lightSceneBtnList = lightSceneBtnList;
    this.lightSceneGroup = lightSceneGroup;
    this.lightSceneGroupAuto = lightSceneGroupAuto;
    this.lightSceneGroupWhite = lightSceneGroupWhite;
  }

  @NonNull
  public static LbColorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant with an explicit component. Root may be null, and in that case attachToRoot
   * has no effect.
   */
  @NonNull
  @Deprecated
  public static LbColorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LbColorFragmentBinding>inflateInternal(inflater, R.layout.lb_color_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LbColorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the returned root is detached and the caller must add it to a
   * container.
   */
  @NonNull
  @Deprecated
  public static LbColorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LbColorFragmentBinding>inflateInternal(inflater, R.layout.lb_color_fragment, null, false, component);
  }

  public static LbColorFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated. The cast succeeds only when the library maps the view's layout to this binding
   * type.
   */
  @Deprecated
  public static LbColorFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (LbColorFragmentBinding)bind(component, view, R.layout.lb_color_fragment);
  }
}
