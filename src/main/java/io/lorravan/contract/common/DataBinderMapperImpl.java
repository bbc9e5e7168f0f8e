/*
 * Maps the two layouts of this module to their binding classes for androidx data binding.
 * layoutIds turns a layout id into a local code, 1 or 2; getDataBinder checks the root view's tag
 * against that layout's expected string and builds the matching binding. LayoutIds maps those same
 * tag strings back to layout ids for getLayoutId, and layouts not in either table give null or 0.
 */
package io.lorravan.contract.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.common.databinding.HypTinySaasFragmentBaseListBindingBindingImpl;
import io.lorravan.contract.common.databinding.HypTinySaasFragmentLaminationBaseBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an unknown key, so 0 stays
   * free to mean not found.
   */
  private static final int LAYOUT_BASE_LIST = 1;

  private static final int LAYOUT_LAMINATIONBASE = 2;

  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(io.lorravan.contract.common.R.layout.hyp_tiny_saas_fragment_base_list_binding, LAYOUT_BASE_LIST);
    layoutIds.put(io.lorravan.contract.common.R.layout.hyp_tiny_saas_fragment_lamination_base, LAYOUT_LAMINATIONBASE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Four mappers, none from this package.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.huolongluo.byw.toolslib.DataBinderMapperImpl());
    result.add(new com.saas.library.DataBinderMapperImpl());
    result.add(new com.saas.mikephil.charting.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    return BrNames.idToName.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Unknown layout ids skip this block and end at the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A layout in the table whose root view has no tag throws RuntimeException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BASE_LIST: {
          // The tag must match exactly; any other tag throws IllegalArgumentException naming the
          // layout and the tag received.
          if ("layout/hyp_tiny_saas_fragment_base_list_binding_0".equals(tag)) {
            return new HypTinySaasFragmentBaseListBindingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for hyp_tiny_saas_fragment_base_list_binding is invalid. Received: " + tag);
        }
        case  LAYOUT_LAMINATIONBASE: {
          if ("layout/hyp_tiny_saas_fragment_lamination_base_0".equals(tag)) {
            return new HypTinySaasFragmentLaminationBaseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for hyp_tiny_saas_fragment_lamination_base is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Null tags and tags not in the table give 0.
    Integer tmpVal = LayoutIds.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only the first view's tag is checked; a tagged array for a known layout still gets null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class BrNames {
    static final SparseArray<String> idToName = new SparseArray<String>(1);

    static {
      idToName.put(0, "_all");
    }
  }

  private static class LayoutIds {
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(2);

    static {
      // Each tag string here equals the one getDataBinder tests, so getLayoutId and the tag check
      // agree: "layout/hyp_tiny_saas_fragment_lamination_base_0" maps back to that layout's id.
      tagToLayoutId.put("layout/hyp_tiny_saas_fragment_base_list_binding_0", io.lorravan.contract.common.R.layout.hyp_tiny_saas_fragment_base_list_binding);
      tagToLayoutId.put("layout/hyp_tiny_saas_fragment_lamination_base_0", io.lorravan.contract.common.R.layout.hyp_tiny_saas_fragment_lamination_base);
    }
  }
}
