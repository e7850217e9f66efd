/*
 * Maps layout resource ids and root-view tags to the binding classes of eighteen layouts, so the
 * data binding runtime can build a binding for an inflated view. A static SparseIntArray turns
 * each R.layout id into a local number from 1 to 18. getDataBinder switches on that number, checks
 * the root view's tag and constructs the matching *BindingImpl. getLayoutId runs the reverse path,
 * from tag string to R.layout id, through a HashMap built on first use, and convertBrIdToString
 * turns the single BR id back into its name. All lookups read static tables filled in class
 * initializers, so instances hold no state and the methods can be called in any order.
 */
package com.cyleto.syx_car;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyleto.syx_car.databinding.ActivityRadioListBindingImpl;
import com.cyleto.syx_car.databinding.ActivityWelcomeBindingImpl;
import com.cyleto.syx_car.databinding.FmFavDialogBindingImpl;
import com.cyleto.syx_car.databinding.FragmentFmListBindingImpl;
import com.cyleto.syx_car.databinding.ItemColorBindingImpl;
import com.cyleto.syx_car.databinding.LbColorFragmentBindingImpl;
import com.cyleto.syx_car.databinding.LbColorTempFragmentBindingImpl;
import com.cyleto.syx_car.databinding.LbEqBindingImpl;
import com.cyleto.syx_car.databinding.LbEqEquilizerBindingImpl;
import com.cyleto.syx_car.databinding.LbEqMicBindingImpl;
import com.cyleto.syx_car.databinding.LbEqVolumeBindingImpl;
import com.cyleto.syx_car.databinding.LbEquilizerItemBindingImpl;
import com.cyleto.syx_car.databinding.LbFmFavItemBindingImpl;
import com.cyleto.syx_car.databinding.LbLampBindingImpl;
import com.cyleto.syx_car.databinding.LbLightLampFragmentBindingImpl;
import com.cyleto.syx_car.databinding.LightColorBtnListItemBindingImpl;
import com.cyleto.syx_car.databinding.MenuLayoutBindingImpl;
import com.cyleto.syx_car.databinding.RadioActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as this module's DataBinderMapper; every method answers from static tables, so any
 * instance gives the same results.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers for the switch in getDataBinder run from 1 to 18 and must stay positive and
   * distinct, because a miss in INTERNAL_LAYOUT_ID_LOOKUP comes back as 0 and is read as a layout
   * this mapper doesn't know.
   */
  private static final int LAYOUT_ACTIVITYRADIOLIST = 1;

  private static final int LAYOUT_ACTIVITYWELCOME = 2;

  private static final int LAYOUT_FMFAVDIALOG = 3;

  private static final int LAYOUT_FRAGMENTFMLIST = 4;

  private static final int LAYOUT_ITEMCOLOR = 5;

  private static final int LAYOUT_LBCOLORFRAGMENT = 6;

  private static final int LAYOUT_LBCOLORTEMPFRAGMENT = 7;

  private static final int LAYOUT_LBEQ = 8;

  private static final int LAYOUT_LBEQEQUILIZER = 9;

  private static final int LAYOUT_LBEQMIC = 10;

  private static final int LAYOUT_LBEQVOLUME = 11;

  private static final int LAYOUT_LBEQUILIZERITEM = 12;

  private static final int LAYOUT_LBFMFAVITEM = 13;

  private static final int LAYOUT_LBLAMP = 14;

  private static final int LAYOUT_LBLIGHTLAMPFRAGMENT = 15;

  private static final int LAYOUT_LIGHTCOLORBTNLISTITEM = 16;

  private static final int LAYOUT_MENULAYOUT = 17;

  private static final int LAYOUT_RADIOACTIVITY = 18;

  /**
   * Keys are R.layout resource ids and values are the local numbers above; the table is sized for
   * the 18 entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Each layout needs one put here, one case in the switch and one entry in InnerLayoutIdLookup;
    // without the put, getDataBinder returns null for that layout even though its case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyleto.syx_car.R.layout.activity_radio_list, LAYOUT_ACTIVITYRADIOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyleto.syx_car.R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyleto.syx_car.R.layout.fm_fav_dialog, LAYOUT_FMFAVDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyleto.syx_car.R.layout.fragment_fm_list, LAYOUT_FRAGMENTFMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyleto.syx_car.R.layout.item_color, LAYOUT_ITEMCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyleto.syx_car.R.layout.lb_color_fragment, LAYOUT_LBCOLORFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyleto.syx_car.R.layout.lb_color_temp_fragment, LAYOUT_LBCOLORTEMPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyleto.syx_car.R.layout.lb_eq, LAYOUT_LBEQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyleto.syx_car.R.layout.lb_eq_equilizer, LAYOUT_LBEQEQUILIZER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyleto.syx_car.R.layout.lb_eq_mic, LAYOUT_LBEQMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyleto.syx_car.R.layout.lb_eq_volume, LAYOUT_LBEQVOLUME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyleto.syx_car.R.layout.lb_equilizer_item, LAYOUT_LBEQUILIZERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyleto.syx_car.R.layout.lb_fm_fav_item, LAYOUT_LBFMFAVITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyleto.syx_car.R.layout.lb_lamp, LAYOUT_LBLAMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyleto.syx_car.R.layout.lb_light_lamp_fragment, LAYOUT_LBLIGHTLAMPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyleto.syx_car.R.layout.light_color_btn_list_item, LAYOUT_LIGHTCOLORBTNLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyleto.syx_car.R.layout.menu_layout, LAYOUT_MENULAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyleto.syx_car.R.layout.radio_activity, LAYOUT_RADIOACTIVITY);
  }

  /**
   * Builds the binding for a single inflated root view: layoutId selects the case, and the view's
   * tag must name the same layout, so a view inflated from one layout can't be bound with another
   * layout's class.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an id not in the table, such as a layout from another module,
    // and that skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the id is known, so views of unknown layouts may be untagged;
      // for a known layout, a missing tag throws a RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For layoutId R.layout.lb_eq the lookup yields 8, so the LAYOUT_LBEQ case runs: the tag
      // "layout/lb_eq_0" gives a new LbEqBindingImpl, while any other tag, such as
      // "layout/lb_lamp_0", throws IllegalArgumentException with the received tag in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYRADIOLIST: {
          // The expected tag is "layout/", then the layout name, then "_0", the same strings
          // InnerLayoutIdLookup maps back to ids; equals is called on the literal, so a tag that
          // is not a String just fails the match.
          if ("layout/activity_radio_list_0".equals(tag)) {
            return new ActivityRadioListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_radio_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_FMFAVDIALOG: {
          if ("layout/fm_fav_dialog_0".equals(tag)) {
            return new FmFavDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fm_fav_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFMLIST: {
          if ("layout/fragment_fm_list_0".equals(tag)) {
            return new FragmentFmListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fm_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOLOR: {
          if ("layout/item_color_0".equals(tag)) {
            return new ItemColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_color is invalid. Received: " + tag);
        }
        case  LAYOUT_LBCOLORFRAGMENT: {
          if ("layout/lb_color_fragment_0".equals(tag)) {
            return new LbColorFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lb_color_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LBCOLORTEMPFRAGMENT: {
          if ("layout/lb_color_temp_fragment_0".equals(tag)) {
            return new LbColorTempFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lb_color_temp_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LBEQ: {
          if ("layout/lb_eq_0".equals(tag)) {
            return new LbEqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lb_eq is invalid. Received: " + tag);
        }
        case  LAYOUT_LBEQEQUILIZER: {
          if ("layout/lb_eq_equilizer_0".equals(tag)) {
            return new LbEqEquilizerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lb_eq_equilizer is invalid. Received: " + tag);
        }
        case  LAYOUT_LBEQMIC: {
          if ("layout/lb_eq_mic_0".equals(tag)) {
            return new LbEqMicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lb_eq_mic is invalid. Received: " + tag);
        }
        case  LAYOUT_LBEQVOLUME: {
          if ("layout/lb_eq_volume_0".equals(tag)) {
            return new LbEqVolumeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lb_eq_volume is invalid. Received: " + tag);
        }
        case  LAYOUT_LBEQUILIZERITEM: {
          if ("layout/lb_equilizer_item_0".equals(tag)) {
            return new LbEquilizerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lb_equilizer_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LBFMFAVITEM: {
          if ("layout/lb_fm_fav_item_0".equals(tag)) {
            return new LbFmFavItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lb_fm_fav_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LBLAMP: {
          if ("layout/lb_lamp_0".equals(tag)) {
            return new LbLampBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lb_lamp is invalid. Received: " + tag);
        }
        case  LAYOUT_LBLIGHTLAMPFRAGMENT: {
          if ("layout/lb_light_lamp_fragment_0".equals(tag)) {
            return new LbLightLampFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lb_light_lamp_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LIGHTCOLORBTNLISTITEM: {
          if ("layout/light_color_btn_list_item_0".equals(tag)) {
            return new LightColorBtnListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for light_color_btn_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MENULAYOUT: {
          if ("layout/menu_layout_0".equals(tag)) {
            return new MenuLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RADIOACTIVITY: {
          if ("layout/radio_activity_0".equals(tag)) {
            return new RadioActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for radio_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids the table doesn't hold, since every known case either returns a binding
    // or throws.
    return null;
  }

  /**
   * Variant for a layout whose root is made of several views; only the first view's tag is
   * checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No case here builds a binding from several roots, so a known layout with a tagged first view
    // still ends in the null return; an untagged first view throws, as in the single-view method.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a root tag back into its R.layout id, the inverse of the tag checks in getDataBinder;
   * for example, "layout/menu_layout_0" gives R.layout.menu_layout.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag not in the map both give 0, the same miss value the id table uses.
    if (tag == null) {
      return 0;
    }
    // This first access to InnerLayoutIdLookup runs its static block, so the HashMap is built only
    // when a tag lookup is first needed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing, because returning tmpVal as an int on a miss would
    // throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name of a BR variable id: 0 yields "_all", matching BR._all, and SparseArray.get
   * returns null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the androidx base-adapters mapper as this mapper's single dependency; a new list, sized
   * for that one entry, is built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the BR id-to-name table in a nested class, so it is filled only when convertBrIdToString
   * first uses it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Key 0 equals BR._all; each BR field needs a matching put here for convertBrIdToString to
      // name it.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-layout table read only by getLayoutId, sized for its 18 entries, one per layout in
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      // Each key must match the tag literal in the corresponding getDataBinder case exactly, or
      // getLayoutId and getDataBinder will disagree about that layout.
      sKeys.put("layout/activity_radio_list_0", com.cyleto.syx_car.R.layout.activity_radio_list);
      sKeys.put("layout/activity_welcome_0", com.cyleto.syx_car.R.layout.activity_welcome);
      sKeys.put("layout/fm_fav_dialog_0", com.cyleto.syx_car.R.layout.fm_fav_dialog);
      sKeys.put("layout/fragment_fm_list_0", com.cyleto.syx_car.R.layout.fragment_fm_list);
      sKeys.put("layout/item_color_0", com.cyleto.syx_car.R.layout.item_color);
      sKeys.put("layout/lb_color_fragment_0", com.cyleto.syx_car.R.layout.lb_color_fragment);
      sKeys.put("layout/lb_color_temp_fragment_0", com.cyleto.syx_car.R.layout.lb_color_temp_fragment);
      sKeys.put("layout/lb_eq_0", com.cyleto.syx_car.R.layout.lb_eq);
      sKeys.put("layout/lb_eq_equilizer_0", com.cyleto.syx_car.R.layout.lb_eq_equilizer);
      sKeys.put("layout/lb_eq_mic_0", com.cyleto.syx_car.R.layout.lb_eq_mic);
      sKeys.put("layout/lb_eq_volume_0", com.cyleto.syx_car.R.layout.lb_eq_volume);
      sKeys.put("layout/lb_equilizer_item_0", com.cyleto.syx_car.R.layout.lb_equilizer_item);
      sKeys.put("layout/lb_fm_fav_item_0", com.cyleto.syx_car.R.layout.lb_fm_fav_item);
      sKeys.put("layout/lb_lamp_0", com.cyleto.syx_car.R.layout.lb_lamp);
      sKeys.put("layout/lb_light_lamp_fragment_0", com.cyleto.syx_car.R.layout.lb_light_lamp_fragment);
      sKeys.put("layout/light_color_btn_list_item_0", com.cyleto.syx_car.R.layout.light_color_btn_list_item);
      sKeys.put("layout/menu_layout_0", com.cyleto.syx_car.R.layout.menu_layout);
      sKeys.put("layout/radio_activity_0", com.cyleto.syx_car.R.layout.radio_activity);
    }
  }
}
