package io.lorravan.contract;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import io.lorravan.contract.databinding.ActivityAchOtcOrderDetailBindingImpl;
import io.lorravan.contract.databinding.ActivityOtcAdListBindingImpl;
import io.lorravan.contract.databinding.DialogOtcSecurityCheckBindingImpl;
import io.lorravan.contract.databinding.FragmentHomepageLorravanNewBindingImpl;
import io.lorravan.contract.databinding.HeaderCheckinRecordBindingImpl;
import io.lorravan.contract.databinding.ItemC2cOrderBindingImpl;
import io.lorravan.contract.databinding.ItemHomeAiFuncBindingImpl;
import io.lorravan.contract.databinding.LayoutHomeComponentBannerBindingImpl;
import io.lorravan.contract.databinding.LayoutHomeComponentMianCoinBindingImpl;
import io.lorravan.contract.databinding.LayoutHomeComponentSingleBannerBindingImpl;
import io.lorravan.contract.databinding.LayoutHomeComponentSupermanBindingImpl;
import io.lorravan.contract.databinding.LayoutHomeFuncMarketsBindingImpl;
import io.lorravan.contract.databinding.LayoutItemAirdropBindingImpl;
import io.lorravan.contract.databinding.PopLayoutFilterOtcSellerBindingImpl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYACHOTCORDERDETAIL = 1;

  private static final int LAYOUT_ACTIVITYOTCADLIST = 2;

  private static final int LAYOUT_DIALOGOTCSECURITYCHECK = 3;

  private static final int LAYOUT_FRAGMENTHOMEPAGELORRAVANNEW = 4;

  private static final int LAYOUT_HEADERCHECKINRECORD = 5;

  private static final int LAYOUT_ITEMC2CORDER = 6;

  private static final int LAYOUT_ITEMHOMEAIFUNC = 7;

  private static final int LAYOUT_LAYOUTHOMECOMPONENTBANNER = 8;

  private static final int LAYOUT_LAYOUTHOMECOMPONENTMIANCOIN = 9;

  private static final int LAYOUT_LAYOUTHOMECOMPONENTSINGLEBANNER = 10;

  private static final int LAYOUT_LAYOUTHOMECOMPONENTSUPERMAN = 11;

  private static final int LAYOUT_LAYOUTHOMEFUNCMARKETS = 12;

  private static final int LAYOUT_LAYOUTITEMAIRDROP = 13;

  private static final int LAYOUT_POPLAYOUTFILTEROTCSELLER = 14;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.activity_ach_otc_order_detail, LAYOUT_ACTIVITYACHOTCORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.activity_otc_ad_list, LAYOUT_ACTIVITYOTCADLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.dialog_otc_security_check, LAYOUT_DIALOGOTCSECURITYCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.fragment_homepage_lorravan_new, LAYOUT_FRAGMENTHOMEPAGELORRAVANNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.header_checkin_record, LAYOUT_HEADERCHECKINRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.item_c2c_order, LAYOUT_ITEMC2CORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.item_home_ai_func, LAYOUT_ITEMHOMEAIFUNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.layout_home_component_banner, LAYOUT_LAYOUTHOMECOMPONENTBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.layout_home_component_mian_coin, LAYOUT_LAYOUTHOMECOMPONENTMIANCOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.layout_home_component_single_banner, LAYOUT_LAYOUTHOMECOMPONENTSINGLEBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.layout_home_component_superman, LAYOUT_LAYOUTHOMECOMPONENTSUPERMAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.layout_home_func_markets, LAYOUT_LAYOUTHOMEFUNCMARKETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.layout_item_airdrop, LAYOUT_LAYOUTITEMAIRDROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.pop_layout_filter_otc_seller, LAYOUT_POPLAYOUTFILTEROTCSELLER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACHOTCORDERDETAIL: {
          if ("layout/activity_ach_otc_order_detail_0".equals(tag)) {
            return new ActivityAchOtcOrderDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ach_otc_order_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOTCADLIST: {
          if ("layout/activity_otc_ad_list_0".equals(tag)) {
            return new ActivityOtcAdListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_otc_ad_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOTCSECURITYCHECK: {
          if ("layout/dialog_otc_security_check_0".equals(tag)) {
            return new DialogOtcSecurityCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_otc_security_check is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEPAGELORRAVANNEW: {
          if ("layout/fragment_homepage_lorravan_new_0".equals(tag)) {
            return new FragmentHomepageLorravanNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_homepage_lorravan_new is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERCHECKINRECORD: {
          if ("layout/header_checkin_record_0".equals(tag)) {
            return new HeaderCheckinRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_checkin_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMC2CORDER: {
          if ("layout/item_c2c_order_0".equals(tag)) {
            return new ItemC2cOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_c2c_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEAIFUNC: {
          if ("layout/item_home_ai_func_0".equals(tag)) {
            return new ItemHomeAiFuncBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_ai_func is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMECOMPONENTBANNER: {
          if ("layout/layout_home_component_banner_0".equals(tag)) {
            return new LayoutHomeComponentBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_component_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMECOMPONENTMIANCOIN: {
          if ("layout/layout_home_component_mian_coin_0".equals(tag)) {
            return new LayoutHomeComponentMianCoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_component_mian_coin is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMECOMPONENTSINGLEBANNER: {
          if ("layout/layout_home_component_single_banner_0".equals(tag)) {
            return new LayoutHomeComponentSingleBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_component_single_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMECOMPONENTSUPERMAN: {
          if ("layout/layout_home_component_superman_0".equals(tag)) {
            return new LayoutHomeComponentSupermanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_component_superman is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMEFUNCMARKETS: {
          if ("layout/layout_home_func_markets_0".equals(tag)) {
            return new LayoutHomeFuncMarketsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_func_markets is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMAIRDROP: {
          if ("layout/layout_item_airdrop_0".equals(tag)) {
            return new LayoutItemAirdropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_airdrop is invalid. Received: " + tag);
        }
        case  LAYOUT_POPLAYOUTFILTEROTCSELLER: {
          if ("layout/pop_layout_filter_otc_seller_0".equals(tag)) {
            return new PopLayoutFilterOtcSellerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_layout_filter_otc_seller is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.huolongluo.byw.toolslib.DataBinderMapperImpl());
    result.add(new com.saas.library.DataBinderMapperImpl());
    result.add(new com.saas.mikephil.charting.DataBinderMapperImpl());
    result.add(new io.lorravan.contract.common.DataBinderMapperImpl());
    result.add(new io.lorravan.contract.bullbear.DataBinderMapperImpl());
    result.add(new io.lorravan.login.DataBinderMapperImpl());
    result.add(new com.example.kyx_calvovik.DataBinderMapperImpl());
    result.add(new io.lorravan.contract.sdk.tt.saas.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_ach_otc_order_detail_0", io.lorravan.contract.R.layout.activity_ach_otc_order_detail);
      sKeys.put("layout/activity_otc_ad_list_0", io.lorravan.contract.R.layout.activity_otc_ad_list);
      sKeys.put("layout/dialog_otc_security_check_0", io.lorravan.contract.R.layout.dialog_otc_security_check);
      sKeys.put("layout/fragment_homepage_lorravan_new_0", io.lorravan.contract.R.layout.fragment_homepage_lorravan_new);
      sKeys.put("layout/header_checkin_record_0", io.lorravan.contract.R.layout.header_checkin_record);
      sKeys.put("layout/item_c2c_order_0", io.lorravan.contract.R.layout.item_c2c_order);
      sKeys.put("layout/item_home_ai_func_0", io.lorravan.contract.R.layout.item_home_ai_func);
      sKeys.put("layout/layout_home_component_banner_0", io.lorravan.contract.R.layout.layout_home_component_banner);
      sKeys.put("layout/layout_home_component_mian_coin_0", io.lorravan.contract.R.layout.layout_home_component_mian_coin);
      sKeys.put("layout/layout_home_component_single_banner_0", io.lorravan.contract.R.layout.layout_home_component_single_banner);
      sKeys.put("layout/layout_home_component_superman_0", io.lorravan.contract.R.layout.layout_home_component_superman);
      sKeys.put("layout/layout_home_func_markets_0", io.lorravan.contract.R.layout.layout_home_func_markets);
      sKeys.put("layout/layout_item_airdrop_0", io.lorravan.contract.R.layout.layout_item_airdrop);
      sKeys.put("layout/pop_layout_filter_otc_seller_0", io.lorravan.contract.R.layout.pop_layout_filter_otc_seller);
    }
  }
}
