/*
 * Acts as an AndroidX data-binding mapper that knows no layouts of its own. It lists five other
 * mappers for the framework to consult, gives a name only to binding id 0, and resolves every
 * layout tag and id to nothing.
 */
package com.example.kyx_calvovik;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray tagRequiredIds;
  private static class LayoutIdHolder {
     /**
      * The nested holder means the map is built only when getLayoutId first reads it. Nothing in
      * this class adds entries to it.
      */
     static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
  static {
    // This array is empty, so get returns its default of 0 for every layoutId and the tag checks
    // below never throw.
    tagRequiredIds = new SparseIntArray(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.huolongluo.byw.toolslib.DataBinderMapperImpl());
    result.add(new com.saas.library.DataBinderMapperImpl());
    result.add(new com.saas.mikephil.charting.DataBinderMapperImpl());
    result.add(new io.lorravan.contract.common.DataBinderMapperImpl());
    return result;
  }

  private static class BrIdHolder {
    static final SparseArray<String> brNames;
    static {
      brNames = new SparseArray<String>(1);
      // Only id 0 has a name. convertBrIdToString returns null for any other id, which is what
      // SparseArray.get gives for a missing key.
      brNames.put(0, "_all");
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    String name = BrIdHolder.brNames.get(localId);
    return name;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (tagRequiredIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
      return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    // An unknown tag gives 0, the same as a null tag, and with the empty map every tag does.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
        return null;
    }
    if (tagRequiredIds.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
      return null;
  }
}
