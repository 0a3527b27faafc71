/*
 * Turns layout resource ids and view tags into the three generated binding classes, and maps
 * binding ids back to property names. INTERNAL_LAYOUT_ID_LOOKUP translates a resource id into a
 * local constant. getDataBinder then checks that the view's tag names that same layout before
 * constructing its binding. InnerLayoutIdLookup goes the other way, from tag to resource id, and
 * InnerBrLookup goes from binding id to property name.
 */
package com.melsanor.map.bmfb_tencen_map;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melsanor.map.bmfb_tencen_map.databinding.ActivityMainAddressMapHomeBindingImpl;
import com.melsanor.map.bmfb_tencen_map.databinding.ActivityMainBindingImpl;
import com.melsanor.map.bmfb_tencen_map.databinding.ActivityMapAddressShowBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYMAINADDRESSMAPHOME = 2;

  private static final int LAYOUT_ACTIVITYMAPADDRESSSHOW = 3;

  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for an absent key, which
   * the > 0 checks read as an unknown layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_address_map_home, LAYOUT_ACTIVITYMAINADDRESSMAPHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_map_address_show, LAYOUT_ACTIVITYMAPADDRESSSHOW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layoutId skips the tag check and returns null rather than throwing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // The tag must be the layout's name with suffix _0; a view tagged for another layout
          // throws IllegalArgumentException.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINADDRESSMAPHOME: {
          if ("layout/activity_main_address_map_home_0".equals(tag)) {
            return new ActivityMainAddressMapHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_address_map_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAPADDRESSSHOW: {
          if ("layout/activity_map_address_show_0".equals(tag)) {
            return new ActivityMapAddressShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_map_address_show is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of the three layouts has a case here, so past the tag check this returns null for every
    // input.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unknown tags give 0, which is not a valid resource id.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 and 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Adds the base adapters mapper so bindings from that library resolve too.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Id 0 is _all and 1 matches BR.onClickListener.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "onClickListener");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_main_address_map_home_0", R.layout.activity_main_address_map_home);
      sKeys.put("layout/activity_map_address_show_0", R.layout.activity_map_address_show);
    }
  }
}
