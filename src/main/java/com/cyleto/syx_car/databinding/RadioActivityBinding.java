/*
 * Holds references to the views of the R.layout.radio_activity layout, one public final field per
 * view. Each field is set once in the constructor and never reassigned. The static inflate
 * overloads build the layout through ViewDataBinding.inflateInternal, and the bind overloads wrap
 * a view that has already been inflated. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated variants. A concrete subclass
 * supplies the views in constructor order and handles rebinding.
 */
package com.cyleto.syx_car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyleto.syx_car.R;
import com.cyleto.syx_car.view.FontRadioButton;
import com.cyleto.syx_car.view.FontTextView;
import com.cyleto.syx_car.view.RulerView;

/**
 * Abstract, so instances come only through inflate, bind or a subclass constructor that maps the
 * layout's views.
 */
public abstract class RadioActivityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout1;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final Button fmBand;

  @NonNull
  public final RadioGroup fmModeGroup;

  @NonNull
  public final FontTextView fmTitle;

  @NonNull
  public final TextView fmUnit;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  /**
   * Not a View but the nested MenuLayoutBinding of an included layout, so callers reach its views
   * through this object.
   */
  @NonNull
  public final MenuLayoutBinding include;

  @NonNull
  public final ImageView lbFmFavorite;

  @NonNull
  public final TextView lbFmFrq;

  @NonNull
  public final ImageView lbFmLeft;

  @NonNull
  public final ImageView lbFmList;

  @NonNull
  public final ImageView lbFmPlay;

  /**
   * A custom RulerView, unlike the plain ImageView controls around it.
   */
  @NonNull
  public final RulerView lbFmPro;

  @NonNull
  public final ImageView lbFmRight;

  @NonNull
  public final ImageView lbFmSearch;

  @NonNull
  public final FontRadioButton modeAm;

  @NonNull
  public final FontRadioButton modeFm;

  /**
   * The view arguments are assigned to fields of the same name, so a subclass must pass them in
   * exactly this order. _localFieldCount tells the superclass how many observed fields the
   * subclass tracks.
   */
  protected RadioActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, ConstraintLayout constraintLayout1,
      ConstraintLayout constraintLayout2, Button fmBand, RadioGroup fmModeGroup,
      FontTextView fmTitle, TextView fmUnit, ImageView imageView, ImageView imageView2,
      MenuLayoutBinding include, ImageView lbFmFavorite, TextView lbFmFrq, ImageView lbFmLeft,
      ImageView lbFmList, ImageView lbFmPlay, RulerView lbFmPro, ImageView lbFmRight,
      ImageView lbFmSearch, FontRadioButton modeAm, FontRadioButton modeFm) {
    // Must run first, since Java requires the superclass constructor before any field assignment.
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.constraintLayout1 = constraintLayout1;
    this.constraintLayout2 = constraintLayout2;
    this.fmBand = fmBand;
    this.fmModeGroup = fmModeGroup;
    this.fmTitle = fmTitle;
    this.fmUnit = fmUnit;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.include = include;
    this.lbFmFavorite = lbFmFavorite;
    this.lbFmFrq = lbFmFrq;
    this.lbFmLeft = lbFmLeft;
    this.lbFmList = lbFmList;
    this.lbFmPlay = lbFmPlay;
    this.lbFmPro = lbFmPro;
    this.lbFmRight = lbFmRight;
    this.lbFmSearch = lbFmSearch;
    this.modeAm = modeAm;
    this.modeFm = modeFm;
  }

  /**
   * Inflates under the given parent so its layout parameters apply; with attachToRoot true the new
   * view is also added to root.
   */
  @NonNull
  public static RadioActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RadioActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the fixed layout id, so the result always wraps radio_activity whatever component is
    // given.
    return (RadioActivityBinding)ViewDataBinding.<RadioActivityBinding>inflateInternal(inflater, R.layout.radio_activity, root, attachToRoot, component);
  }

  @NonNull
  public static RadioActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form that delegates with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RadioActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root and attachToRoot false, so no parent layout parameters are applied and the
    // caller must add the root view itself.
    return (RadioActivityBinding)ViewDataBinding.<RadioActivityBinding>inflateInternal(inflater, R.layout.radio_activity, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one.
   */
  public static RadioActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RadioActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited static bind with the radio_activity layout id, so the view passed in is
    // expected to come from that layout.
    return (RadioActivityBinding)bind(component, view, R.layout.radio_activity);
  }
}
