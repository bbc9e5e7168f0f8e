/*
 * Maps this app module's data-binding layouts to their generated binding classes, and names the
 * modules whose mappers also take part. INTERNAL_LAYOUT_ID_LOOKUP turns a layout id from R.layout
 * into a local id from 1 to 48. getDataBinder then reads the root view's tag and builds the
 * binding class only when the tag is the exact string for that layout. InnerLayoutIdLookup holds
 * the reverse table from tag string to R.layout id for getLayoutId, and InnerBrLookup names BR id
 * 0. The constants, both tables and the switch must list the same 48 layouts.
 */
package io.lorravan.contract;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import io.lorravan.contract.databinding.ActivityAchOtcBindingImpl;
import io.lorravan.contract.databinding.ActivityAchOtcOrderDetailBindingImpl;
import io.lorravan.contract.databinding.ActivityAssetsStatisticsBindingImpl;
import io.lorravan.contract.databinding.ActivityC2cImBindingImpl;
import io.lorravan.contract.databinding.ActivityC2cOrderResultBindingImpl;
import io.lorravan.contract.databinding.ActivityCwOtcBindingImpl;
import io.lorravan.contract.databinding.ActivityCwOtcBlacklistBindingImpl;
import io.lorravan.contract.databinding.ActivityOtcAdListBindingImpl;
import io.lorravan.contract.databinding.ActivityOtcShortcutToBePaidBindingImpl;
import io.lorravan.contract.databinding.DialogOtcSecurityCheckBindingImpl;
import io.lorravan.contract.databinding.FragmentHomepageLorravanNewBindingImpl;
import io.lorravan.contract.databinding.FragmentOtcShortcutBuyDownstairsBindingImpl;
import io.lorravan.contract.databinding.FragmentOtcShortcutBuyUpstairsBindingImpl;
import io.lorravan.contract.databinding.FragmentOtcShortcutOrderDetailsDownstairsBindingImpl;
import io.lorravan.contract.databinding.FragmentOtcShortcutOrderDetailsUpstairsBindingImpl;
import io.lorravan.contract.databinding.HeaderCheckinRecordBindingImpl;
import io.lorravan.contract.databinding.ItemAchOtcOrderBindingImpl;
import io.lorravan.contract.databinding.ItemC2cChoosePaymentBindingImpl;
import io.lorravan.contract.databinding.ItemC2cOptioalPaymentBindingImpl;
import io.lorravan.contract.databinding.ItemC2cOrderBindingImpl;
import io.lorravan.contract.databinding.ItemC2cPayListBindingImpl;
import io.lorravan.contract.databinding.ItemCheckinRewardListBindingImpl;
import io.lorravan.contract.databinding.ItemCwOtcBlacklistBindingImpl;
import io.lorravan.contract.databinding.ItemHomeAiFuncBindingImpl;
import io.lorravan.contract.databinding.ItemHomeFunctionGridBindingImpl;
import io.lorravan.contract.databinding.ItemHomeSupermanBindingImpl;
import io.lorravan.contract.databinding.ItemOtcAppealBindingImpl;
import io.lorravan.contract.databinding.ItemOtcBusinessAdvertisementBindingImpl;
import io.lorravan.contract.databinding.ItemOtcChatBindingImpl;
import io.lorravan.contract.databinding.LayoutC2cBankCardInfoBindingImpl;
import io.lorravan.contract.databinding.LayoutC2cTemplate3BindingImpl;
import io.lorravan.contract.databinding.LayoutC2cTemplate4BindingImpl;
import io.lorravan.contract.databinding.LayoutC2cTemplate5BindingImpl;
import io.lorravan.contract.databinding.LayoutC2cTemplate6BindingImpl;
import io.lorravan.contract.databinding.LayoutC2cTemplate7BindingImpl;
import io.lorravan.contract.databinding.LayoutC2cTemplate8BindingImpl;
import io.lorravan.contract.databinding.LayoutC2cWchatInfoBindingImpl;
import io.lorravan.contract.databinding.LayoutHomeComponentBannerBindingImpl;
import io.lorravan.contract.databinding.LayoutHomeComponentFunctionBindingImpl;
import io.lorravan.contract.databinding.LayoutHomeComponentMianCoinBindingImpl;
import io.lorravan.contract.databinding.LayoutHomeComponentRechargeSpaceBindingImpl;
import io.lorravan.contract.databinding.LayoutHomeComponentSingleBannerBindingImpl;
import io.lorravan.contract.databinding.LayoutHomeComponentSupermanBindingImpl;
import io.lorravan.contract.databinding.LayoutHomeFuncMarketsBindingImpl;
import io.lorravan.contract.databinding.LayoutItemAirdropBindingImpl;
import io.lorravan.contract.databinding.LayoutItemAirdropHeaderBindingImpl;
import io.lorravan.contract.databinding.LayoutPositionShareMode1BindingImpl;
import io.lorravan.contract.databinding.PopLayoutFilterOtcSellerBindingImpl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 48 in alphabetical order of the layout names. 0 is left unused because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as a layout it does
   * not handle.
   */
  private static final int LAYOUT_ACTIVITYACHOTC = 1;

  private static final int LAYOUT_ACTIVITYACHOTCORDERDETAIL = 2;

  private static final int LAYOUT_ACTIVITYASSETSSTATISTICS = 3;

  private static final int LAYOUT_ACTIVITYC2CIM = 4;

  private static final int LAYOUT_ACTIVITYC2CORDERRESULT = 5;

  private static final int LAYOUT_ACTIVITYCWOTC = 6;

  private static final int LAYOUT_ACTIVITYCWOTCBLACKLIST = 7;

  private static final int LAYOUT_ACTIVITYOTCADLIST = 8;

  private static final int LAYOUT_ACTIVITYOTCSHORTCUTTOBEPAID = 9;

  private static final int LAYOUT_DIALOGOTCSECURITYCHECK = 10;

  private static final int LAYOUT_FRAGMENTHOMEPAGELORRAVANNEW = 11;

  private static final int LAYOUT_FRAGMENTOTCSHORTCUTBUYDOWNSTAIRS = 12;

  private static final int LAYOUT_FRAGMENTOTCSHORTCUTBUYUPSTAIRS = 13;

  private static final int LAYOUT_FRAGMENTOTCSHORTCUTORDERDETAILSDOWNSTAIRS = 14;

  private static final int LAYOUT_FRAGMENTOTCSHORTCUTORDERDETAILSUPSTAIRS = 15;

  private static final int LAYOUT_HEADERCHECKINRECORD = 16;

  private static final int LAYOUT_ITEMACHOTCORDER = 17;

  private static final int LAYOUT_ITEMC2CCHOOSEPAYMENT = 18;

  private static final int LAYOUT_ITEMC2COPTIOALPAYMENT = 19;

  private static final int LAYOUT_ITEMC2CORDER = 20;

  private static final int LAYOUT_ITEMC2CPAYLIST = 21;

  private static final int LAYOUT_ITEMCHECKINREWARDLIST = 22;

  private static final int LAYOUT_ITEMCWOTCBLACKLIST = 23;

  private static final int LAYOUT_ITEMHOMEAIFUNC = 24;

  private static final int LAYOUT_ITEMHOMEFUNCTIONGRID = 25;

  private static final int LAYOUT_ITEMHOMESUPERMAN = 26;

  private static final int LAYOUT_ITEMOTCAPPEAL = 27;

  private static final int LAYOUT_ITEMOTCBUSINESSADVERTISEMENT = 28;

  private static final int LAYOUT_ITEMOTCCHAT = 29;

  private static final int LAYOUT_LAYOUTC2CBANKCARDINFO = 30;

  private static final int LAYOUT_LAYOUTC2CTEMPLATE3 = 31;

  private static final int LAYOUT_LAYOUTC2CTEMPLATE4 = 32;

  private static final int LAYOUT_LAYOUTC2CTEMPLATE5 = 33;

  private static final int LAYOUT_LAYOUTC2CTEMPLATE6 = 34;

  private static final int LAYOUT_LAYOUTC2CTEMPLATE7 = 35;

  private static final int LAYOUT_LAYOUTC2CTEMPLATE8 = 36;

  private static final int LAYOUT_LAYOUTC2CWCHATINFO = 37;

  private static final int LAYOUT_LAYOUTHOMECOMPONENTBANNER = 38;

  private static final int LAYOUT_LAYOUTHOMECOMPONENTFUNCTION = 39;

  private static final int LAYOUT_LAYOUTHOMECOMPONENTMIANCOIN = 40;

  private static final int LAYOUT_LAYOUTHOMECOMPONENTRECHARGESPACE = 41;

  private static final int LAYOUT_LAYOUTHOMECOMPONENTSINGLEBANNER = 42;

  private static final int LAYOUT_LAYOUTHOMECOMPONENTSUPERMAN = 43;

  private static final int LAYOUT_LAYOUTHOMEFUNCMARKETS = 44;

  private static final int LAYOUT_LAYOUTITEMAIRDROP = 45;

  private static final int LAYOUT_LAYOUTITEMAIRDROPHEADER = 46;

  private static final int LAYOUT_LAYOUTPOSITIONSHAREMODE1 = 47;

  /**
   * The highest local id; the 48 constants above match the 48 puts in the static block and the 48
   * cases of the switch.
   */
  private static final int LAYOUT_POPLAYOUTFILTEROTCSELLER = 48;

  /**
   * Capacity 48 matches the puts below; an R.layout id not put there reads as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(48);

  static {
    // Maps each R.layout id of this module to its local id. Each layout must appear once, because
    // a second put for the same id would replace the first.
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.activity_ach_otc, LAYOUT_ACTIVITYACHOTC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.activity_ach_otc_order_detail, LAYOUT_ACTIVITYACHOTCORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.activity_assets_statistics, LAYOUT_ACTIVITYASSETSSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.activity_c2c_im, LAYOUT_ACTIVITYC2CIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.activity_c2c_order_result, LAYOUT_ACTIVITYC2CORDERRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.activity_cw_otc, LAYOUT_ACTIVITYCWOTC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.activity_cw_otc_blacklist, LAYOUT_ACTIVITYCWOTCBLACKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.activity_otc_ad_list, LAYOUT_ACTIVITYOTCADLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.activity_otc_shortcut_to_be_paid, LAYOUT_ACTIVITYOTCSHORTCUTTOBEPAID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.dialog_otc_security_check, LAYOUT_DIALOGOTCSECURITYCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.fragment_homepage_lorravan_new, LAYOUT_FRAGMENTHOMEPAGELORRAVANNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.fragment_otc_shortcut_buy_downstairs, LAYOUT_FRAGMENTOTCSHORTCUTBUYDOWNSTAIRS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.fragment_otc_shortcut_buy_upstairs, LAYOUT_FRAGMENTOTCSHORTCUTBUYUPSTAIRS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.fragment_otc_shortcut_order_details_downstairs, LAYOUT_FRAGMENTOTCSHORTCUTORDERDETAILSDOWNSTAIRS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.fragment_otc_shortcut_order_details_upstairs, LAYOUT_FRAGMENTOTCSHORTCUTORDERDETAILSUPSTAIRS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.header_checkin_record, LAYOUT_HEADERCHECKINRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.item_ach_otc_order, LAYOUT_ITEMACHOTCORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.item_c2c_choose_payment, LAYOUT_ITEMC2CCHOOSEPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.item_c2c_optioal_payment, LAYOUT_ITEMC2COPTIOALPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.item_c2c_order, LAYOUT_ITEMC2CORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.item_c2c_pay_list, LAYOUT_ITEMC2CPAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.item_checkin_reward_list, LAYOUT_ITEMCHECKINREWARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.item_cw_otc_blacklist, LAYOUT_ITEMCWOTCBLACKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.item_home_ai_func, LAYOUT_ITEMHOMEAIFUNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.item_home_function_grid, LAYOUT_ITEMHOMEFUNCTIONGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.item_home_superman, LAYOUT_ITEMHOMESUPERMAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.item_otc_appeal, LAYOUT_ITEMOTCAPPEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.item_otc_business_advertisement, LAYOUT_ITEMOTCBUSINESSADVERTISEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.item_otc_chat, LAYOUT_ITEMOTCCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.layout_c2c_bank_card_info, LAYOUT_LAYOUTC2CBANKCARDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.layout_c2c_template_3, LAYOUT_LAYOUTC2CTEMPLATE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.layout_c2c_template_4, LAYOUT_LAYOUTC2CTEMPLATE4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.layout_c2c_template_5, LAYOUT_LAYOUTC2CTEMPLATE5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.layout_c2c_template_6, LAYOUT_LAYOUTC2CTEMPLATE6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.layout_c2c_template_7, LAYOUT_LAYOUTC2CTEMPLATE7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.layout_c2c_template_8, LAYOUT_LAYOUTC2CTEMPLATE8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.layout_c2c_wchat_info, LAYOUT_LAYOUTC2CWCHATINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.layout_home_component_banner, LAYOUT_LAYOUTHOMECOMPONENTBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.layout_home_component_function, LAYOUT_LAYOUTHOMECOMPONENTFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.layout_home_component_mian_coin, LAYOUT_LAYOUTHOMECOMPONENTMIANCOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.layout_home_component_recharge_space, LAYOUT_LAYOUTHOMECOMPONENTRECHARGESPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.layout_home_component_single_banner, LAYOUT_LAYOUTHOMECOMPONENTSINGLEBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.layout_home_component_superman, LAYOUT_LAYOUTHOMECOMPONENTSUPERMAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.layout_home_func_markets, LAYOUT_LAYOUTHOMEFUNCMARKETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.layout_item_airdrop, LAYOUT_LAYOUTITEMAIRDROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.layout_item_airdrop_header, LAYOUT_LAYOUTITEMAIRDROPHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.layout_position_share_mode1, LAYOUT_LAYOUTPOSITIONSHAREMODE1);
    // Last put, local id 48; the table is complete once the class is initialised, before any
    // getDataBinder call.
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.R.layout.pop_layout_filter_otc_seller, LAYOUT_POPLAYOUTFILTEROTCSELLER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not put in the static block, such as one from another module, reads 0. The
    // method then returns null, leaving the layout to the other mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag check comes before the switch. A layout of this module inflated without its
      // binding tag fails here with RuntimeException, not with a per-layout
      // IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. Every id from 1 to 48 has a case, and each case returns or
      // throws, so only an id outside the table reaches the final return null.
      switch(localizedLayoutId) {
        // Local id 1. The accepted tag is the key that InnerLayoutIdLookup maps back to
        // R.layout.activity_ach_otc, so getLayoutId and this case agree on the layout.
        case  LAYOUT_ACTIVITYACHOTC: {
          if ("layout/activity_ach_otc_0".equals(tag)) {
            return new ActivityAchOtcBindingImpl(component, view);
          }
          // Any other tag throws: for a tag "x" the message ends "Received: x". A view from
          // another layout fails here instead of getting this binding class.
          throw new IllegalArgumentException("The tag for activity_ach_otc is invalid. Received: " + tag);
        }
        // Local id 2. Its name extends that of id 1, but matching is on the whole tag string, not
        // a prefix, so each of the two layouts gets only its own class.
        case  LAYOUT_ACTIVITYACHOTCORDERDETAIL: {
          if ("layout/activity_ach_otc_order_detail_0".equals(tag)) {
            return new ActivityAchOtcOrderDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ach_otc_order_detail is invalid. Received: " + tag);
        }
        // Local id 3. The binding is constructed only after the exact tag match, so this class is
        // never built over a view from another layout.
        case  LAYOUT_ACTIVITYASSETSSTATISTICS: {
          if ("layout/activity_assets_statistics_0".equals(tag)) {
            return new ActivityAssetsStatisticsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_assets_statistics is invalid. Received: " + tag);
        }
        // Local id 4, reached from R.layout.activity_c2c_im through the table built in the static
        // block.
        case  LAYOUT_ACTIVITYC2CIM: {
          if ("layout/activity_c2c_im_0".equals(tag)) {
            return new ActivityC2cImBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_c2c_im is invalid. Received: " + tag);
        }
        // Local id 5. equals is called on the string literal; a null tag has already thrown above,
        // so every tag compared here is non-null.
        case  LAYOUT_ACTIVITYC2CORDERRESULT: {
          if ("layout/activity_c2c_order_result_0".equals(tag)) {
            return new ActivityC2cOrderResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_c2c_order_result is invalid. Received: " + tag);
        }
        // Local id 6, activity_cw_otc. The layout names activity_cw_otc_blacklist (7) and
        // item_cw_otc_blacklist (23) start the same way but have separate cases.
        case  LAYOUT_ACTIVITYCWOTC: {
          if ("layout/activity_cw_otc_0".equals(tag)) {
            return new ActivityCwOtcBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cw_otc is invalid. Received: " + tag);
        }
        // Local id 7. The tag "layout/activity_cw_otc_0" that belongs to id 6 is rejected here,
        // because the whole string must match.
        case  LAYOUT_ACTIVITYCWOTCBLACKLIST: {
          if ("layout/activity_cw_otc_blacklist_0".equals(tag)) {
            return new ActivityCwOtcBlacklistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cw_otc_blacklist is invalid. Received: " + tag);
        }
        // Local id 8. The returned binding is built over the given component and view; this mapper
        // keeps no instance.
        case  LAYOUT_ACTIVITYOTCADLIST: {
          if ("layout/activity_otc_ad_list_0".equals(tag)) {
            return new ActivityOtcAdListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_otc_ad_list is invalid. Received: " + tag);
        }
        // Local id 9, from R.layout.activity_otc_shortcut_to_be_paid; the four
        // fragment_otc_shortcut_ layouts follow at ids 12 to 15.
        case  LAYOUT_ACTIVITYOTCSHORTCUTTOBEPAID: {
          if ("layout/activity_otc_shortcut_to_be_paid_0".equals(tag)) {
            return new ActivityOtcShortcutToBePaidBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_otc_shortcut_to_be_paid is invalid. Received: " + tag);
        }
        // Local id 10, the one dialog_ layout in the table; it is checked and bound the same way
        // as the activity layouts.
        case  LAYOUT_DIALOGOTCSECURITYCHECK: {
          if ("layout/dialog_otc_security_check_0".equals(tag)) {
            return new DialogOtcSecurityCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_otc_security_check is invalid. Received: " + tag);
        }
        // Local id 11. Ids follow layout-name order, so this fragment layout sits between the
        // dialog at 10 and the shortcut fragments at 12 to 15.
        case  LAYOUT_FRAGMENTHOMEPAGELORRAVANNEW: {
          if ("layout/fragment_homepage_lorravan_new_0".equals(tag)) {
            return new FragmentHomepageLorravanNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_homepage_lorravan_new is invalid. Received: " + tag);
        }
        // Local id 12 (buy, downstairs). Its upstairs counterpart is 13, and the two tags differ
        // only in that word, so each is bound to its own class.
        case  LAYOUT_FRAGMENTOTCSHORTCUTBUYDOWNSTAIRS: {
          if ("layout/fragment_otc_shortcut_buy_downstairs_0".equals(tag)) {
            return new FragmentOtcShortcutBuyDownstairsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_otc_shortcut_buy_downstairs is invalid. Received: " + tag);
        }
        // Local id 13 (buy, upstairs). A downstairs tag arriving with this layout id throws
        // instead of building the class for id 12.
        case  LAYOUT_FRAGMENTOTCSHORTCUTBUYUPSTAIRS: {
          if ("layout/fragment_otc_shortcut_buy_upstairs_0".equals(tag)) {
            return new FragmentOtcShortcutBuyUpstairsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_otc_shortcut_buy_upstairs is invalid. Received: " + tag);
        }
        // Local id 14 (order details, downstairs), paired with 15 (upstairs) in the same way as 12
        // and 13.
        case  LAYOUT_FRAGMENTOTCSHORTCUTORDERDETAILSDOWNSTAIRS: {
          if ("layout/fragment_otc_shortcut_order_details_downstairs_0".equals(tag)) {
            return new FragmentOtcShortcutOrderDetailsDownstairsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_otc_shortcut_order_details_downstairs is invalid. Received: " + tag);
        }
        // Local id 15, the last of the four fragment_otc_shortcut_ layouts.
        case  LAYOUT_FRAGMENTOTCSHORTCUTORDERDETAILSUPSTAIRS: {
          if ("layout/fragment_otc_shortcut_order_details_upstairs_0".equals(tag)) {
            return new FragmentOtcShortcutOrderDetailsUpstairsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_otc_shortcut_order_details_upstairs is invalid. Received: " + tag);
        }
        // Local id 16, header_checkin_record. item_checkin_reward_list is id 22, a separate case
        // with its own tag.
        case  LAYOUT_HEADERCHECKINRECORD: {
          if ("layout/header_checkin_record_0".equals(tag)) {
            return new HeaderCheckinRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_checkin_record is invalid. Received: " + tag);
        }
        // Local id 17. A tag from activity_ach_otc_order_detail (id 2) does not match here,
        // although the layout names share words.
        case  LAYOUT_ITEMACHOTCORDER: {
          if ("layout/item_ach_otc_order_0".equals(tag)) {
            return new ItemAchOtcOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ach_otc_order is invalid. Received: " + tag);
        }
        // Local id 18. Ids 18 to 21 are the four item_c2c_ layouts, in name order.
        case  LAYOUT_ITEMC2CCHOOSEPAYMENT: {
          if ("layout/item_c2c_choose_payment_0".equals(tag)) {
            return new ItemC2cChoosePaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_c2c_choose_payment is invalid. Received: " + tag);
        }
        // Local id 19. The layout is named item_c2c_optioal_payment, and the tag must carry that
        // same spelling to match.
        case  LAYOUT_ITEMC2COPTIOALPAYMENT: {
          if ("layout/item_c2c_optioal_payment_0".equals(tag)) {
            return new ItemC2cOptioalPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_c2c_optioal_payment is invalid. Received: " + tag);
        }
        // Local id 20. Trace: getLayoutId("layout/item_c2c_order_0") gives
        // R.layout.item_c2c_order, INTERNAL_LAYOUT_ID_LOOKUP turns that into 20, and this case
        // returns ItemC2cOrderBindingImpl.
        case  LAYOUT_ITEMC2CORDER: {
          if ("layout/item_c2c_order_0".equals(tag)) {
            return new ItemC2cOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_c2c_order is invalid. Received: " + tag);
        }
        // Local id 21, the last of the item_c2c_ group.
        case  LAYOUT_ITEMC2CPAYLIST: {
          if ("layout/item_c2c_pay_list_0".equals(tag)) {
            return new ItemC2cPayListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_c2c_pay_list is invalid. Received: " + tag);
        }
        // Local id 22. Besides header_checkin_record (16), this is the table's other checkin
        // layout, and each needs its own tag.
        case  LAYOUT_ITEMCHECKINREWARDLIST: {
          if ("layout/item_checkin_reward_list_0".equals(tag)) {
            return new ItemCheckinRewardListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_checkin_reward_list is invalid. Received: " + tag);
        }
        // Local id 23. item_cw_otc_blacklist and activity_cw_otc_blacklist (7) differ only in
        // prefix, and matching the full tag keeps them apart.
        case  LAYOUT_ITEMCWOTCBLACKLIST: {
          if ("layout/item_cw_otc_blacklist_0".equals(tag)) {
            return new ItemCwOtcBlacklistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cw_otc_blacklist is invalid. Received: " + tag);
        }
        // Local id 24. Ids 24 to 26 are the item_home_ layouts.
        case  LAYOUT_ITEMHOMEAIFUNC: {
          if ("layout/item_home_ai_func_0".equals(tag)) {
            return new ItemHomeAiFuncBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_ai_func is invalid. Received: " + tag);
        }
        // Local id 25, item_home_function_grid. layout_home_component_function (39) is a different
        // layout with its own case.
        case  LAYOUT_ITEMHOMEFUNCTIONGRID: {
          if ("layout/item_home_function_grid_0".equals(tag)) {
            return new ItemHomeFunctionGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_function_grid is invalid. Received: " + tag);
        }
        // Local id 26. item_home_superman and layout_home_component_superman (43) are separate
        // entries with separate binding classes.
        case  LAYOUT_ITEMHOMESUPERMAN: {
          if ("layout/item_home_superman_0".equals(tag)) {
            return new ItemHomeSupermanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_superman is invalid. Received: " + tag);
        }
        // Local id 27. Ids 27 to 29 are the item_otc_ layouts.
        case  LAYOUT_ITEMOTCAPPEAL: {
          if ("layout/item_otc_appeal_0".equals(tag)) {
            return new ItemOtcAppealBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_otc_appeal is invalid. Received: " + tag);
        }
        // Local id 28, from R.layout.item_otc_business_advertisement.
        case  LAYOUT_ITEMOTCBUSINESSADVERTISEMENT: {
          if ("layout/item_otc_business_advertisement_0".equals(tag)) {
            return new ItemOtcBusinessAdvertisementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_otc_business_advertisement is invalid. Received: " + tag);
        }
        // Local id 29, the last item_ layout; the layout_ group starts at 30.
        case  LAYOUT_ITEMOTCCHAT: {
          if ("layout/item_otc_chat_0".equals(tag)) {
            return new ItemOtcChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_otc_chat is invalid. Received: " + tag);
        }
        // Local id 30. Ids 30 to 37 are the layout_c2c_ layouts.
        case  LAYOUT_LAYOUTC2CBANKCARDINFO: {
          if ("layout/layout_c2c_bank_card_info_0".equals(tag)) {
            return new LayoutC2cBankCardInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_c2c_bank_card_info is invalid. Received: " + tag);
        }
        // Local id 31. The six template layouts 3 to 8 take ids 31 to 36, so template n has local
        // id n + 28.
        case  LAYOUT_LAYOUTC2CTEMPLATE3: {
          if ("layout/layout_c2c_template_3_0".equals(tag)) {
            return new LayoutC2cTemplate3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_c2c_template_3 is invalid. Received: " + tag);
        }
        // Local id 32 (4 + 28). Each template has its own tag and class, so a view from template 3
        // is not bound as template 4.
        case  LAYOUT_LAYOUTC2CTEMPLATE4: {
          if ("layout/layout_c2c_template_4_0".equals(tag)) {
            return new LayoutC2cTemplate4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_c2c_template_4 is invalid. Received: " + tag);
        }
        // Local id 33 (5 + 28).
        case  LAYOUT_LAYOUTC2CTEMPLATE5: {
          if ("layout/layout_c2c_template_5_0".equals(tag)) {
            return new LayoutC2cTemplate5BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_c2c_template_5 is invalid. Received: " + tag);
        }
        // Local id 34 (6 + 28).
        case  LAYOUT_LAYOUTC2CTEMPLATE6: {
          if ("layout/layout_c2c_template_6_0".equals(tag)) {
            return new LayoutC2cTemplate6BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_c2c_template_6 is invalid. Received: " + tag);
        }
        // Local id 35 (7 + 28).
        case  LAYOUT_LAYOUTC2CTEMPLATE7: {
          if ("layout/layout_c2c_template_7_0".equals(tag)) {
            return new LayoutC2cTemplate7BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_c2c_template_7 is invalid. Received: " + tag);
        }
        // Local id 36 (8 + 28), the last template.
        case  LAYOUT_LAYOUTC2CTEMPLATE8: {
          if ("layout/layout_c2c_template_8_0".equals(tag)) {
            return new LayoutC2cTemplate8BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_c2c_template_8 is invalid. Received: " + tag);
        }
        // Local id 37, layout_c2c_wchat_info, which closes the layout_c2c_ group.
        case  LAYOUT_LAYOUTC2CWCHATINFO: {
          if ("layout/layout_c2c_wchat_info_0".equals(tag)) {
            return new LayoutC2cWchatInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_c2c_wchat_info is invalid. Received: " + tag);
        }
        // Local id 38. Ids 38 to 43 are the layout_home_component_ layouts.
        case  LAYOUT_LAYOUTHOMECOMPONENTBANNER: {
          if ("layout/layout_home_component_banner_0".equals(tag)) {
            return new LayoutHomeComponentBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_component_banner is invalid. Received: " + tag);
        }
        // Local id 39, from R.layout.layout_home_component_function.
        case  LAYOUT_LAYOUTHOMECOMPONENTFUNCTION: {
          if ("layout/layout_home_component_function_0".equals(tag)) {
            return new LayoutHomeComponentFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_component_function is invalid. Received: " + tag);
        }
        // Local id 40. The tag uses the layout name's own spelling, mian_coin.
        case  LAYOUT_LAYOUTHOMECOMPONENTMIANCOIN: {
          if ("layout/layout_home_component_mian_coin_0".equals(tag)) {
            return new LayoutHomeComponentMianCoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_component_mian_coin is invalid. Received: " + tag);
        }
        // Local id 41, from R.layout.layout_home_component_recharge_space.
        case  LAYOUT_LAYOUTHOMECOMPONENTRECHARGESPACE: {
          if ("layout/layout_home_component_recharge_space_0".equals(tag)) {
            return new LayoutHomeComponentRechargeSpaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_component_recharge_space is invalid. Received: " + tag);
        }
        // Local id 42. "layout/layout_home_component_banner_0" (id 38) does not equal this tag, so
        // the two banner layouts never cross.
        case  LAYOUT_LAYOUTHOMECOMPONENTSINGLEBANNER: {
          if ("layout/layout_home_component_single_banner_0".equals(tag)) {
            return new LayoutHomeComponentSingleBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_component_single_banner is invalid. Received: " + tag);
        }
        // Local id 43, the last of the home component layouts.
        case  LAYOUT_LAYOUTHOMECOMPONENTSUPERMAN: {
          if ("layout/layout_home_component_superman_0".equals(tag)) {
            return new LayoutHomeComponentSupermanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_component_superman is invalid. Received: " + tag);
        }
        // Local id 44. layout_home_func_markets sorts after every layout_home_component_ name.
        case  LAYOUT_LAYOUTHOMEFUNCMARKETS: {
          if ("layout/layout_home_func_markets_0".equals(tag)) {
            return new LayoutHomeFuncMarketsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_func_markets is invalid. Received: " + tag);
        }
        // Local id 45. Its header layout is 46.
        case  LAYOUT_LAYOUTITEMAIRDROP: {
          if ("layout/layout_item_airdrop_0".equals(tag)) {
            return new LayoutItemAirdropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_airdrop is invalid. Received: " + tag);
        }
        // Local id 46, layout_item_airdrop_header.
        case  LAYOUT_LAYOUTITEMAIRDROPHEADER: {
          if ("layout/layout_item_airdrop_header_0".equals(tag)) {
            return new LayoutItemAirdropHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_airdrop_header is invalid. Received: " + tag);
        }
        // Local id 47, from R.layout.layout_position_share_mode1.
        case  LAYOUT_LAYOUTPOSITIONSHAREMODE1: {
          if ("layout/layout_position_share_mode1_0".equals(tag)) {
            return new LayoutPositionShareMode1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_position_share_mode1 is invalid. Received: " + tag);
        }
        // Local id 48, the highest id, equal to the capacity given to both lookup tables.
        case  LAYOUT_POPLAYOUTFILTEROTCSELLER: {
          if ("layout/pop_layout_filter_otc_seller_0".equals(tag)) {
            return new PopLayoutFilterOtcSellerBindingImpl(component, view);
          }
          // The message names the layout and the received tag. For example, a view from
          // item_otc_chat passed with this layout's id reports "Received: layout/item_otc_chat_0".
          throw new IllegalArgumentException("The tag for pop_layout_filter_otc_seller is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when localizedLayoutId is 0, that is, for a layout id this module did not
    // register.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before indexing, so an empty array returns null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for being null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Even for a registered layout with a tagged first view, the result is null: there are no
    // per-layout cases for several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without a map lookup, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The inverse of getDataBinder's table: "layout/item_otc_chat_0" yields
    // R.layout.item_otc_chat, and a tag not among the 48 keys yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR id 0 maps, to "_all". SparseArray.get returns null for every other id, including ids
    // this module did not declare.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 9 equals the nine mappers added below; a new list is built on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // This and the next two mappers have empty layout tables, so they add no bindings, only their
    // "_all" BR name.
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
    /**
     * Capacity 1 for its single entry.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // BR id 0 is the data-binding id that stands for all properties of a bound object.
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys are the same 48 tag strings that the switch accepts, each mapped to its R.layout
     * id. Passing getLayoutId(tag) to getDataBinder therefore reaches the matching case.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(48);

    static {
      // Example: "layout/activity_ach_otc_0" gives R.layout.activity_ach_otc, which
      // INTERNAL_LAYOUT_ID_LOOKUP turns into local id 1.
      sKeys.put("layout/activity_ach_otc_0", io.lorravan.contract.R.layout.activity_ach_otc);
      sKeys.put("layout/activity_ach_otc_order_detail_0", io.lorravan.contract.R.layout.activity_ach_otc_order_detail);
      sKeys.put("layout/activity_assets_statistics_0", io.lorravan.contract.R.layout.activity_assets_statistics);
      sKeys.put("layout/activity_c2c_im_0", io.lorravan.contract.R.layout.activity_c2c_im);
      sKeys.put("layout/activity_c2c_order_result_0", io.lorravan.contract.R.layout.activity_c2c_order_result);
      sKeys.put("layout/activity_cw_otc_0", io.lorravan.contract.R.layout.activity_cw_otc);
      sKeys.put("layout/activity_cw_otc_blacklist_0", io.lorravan.contract.R.layout.activity_cw_otc_blacklist);
      sKeys.put("layout/activity_otc_ad_list_0", io.lorravan.contract.R.layout.activity_otc_ad_list);
      sKeys.put("layout/activity_otc_shortcut_to_be_paid_0", io.lorravan.contract.R.layout.activity_otc_shortcut_to_be_paid);
      sKeys.put("layout/dialog_otc_security_check_0", io.lorravan.contract.R.layout.dialog_otc_security_check);
      sKeys.put("layout/fragment_homepage_lorravan_new_0", io.lorravan.contract.R.layout.fragment_homepage_lorravan_new);
      sKeys.put("layout/fragment_otc_shortcut_buy_downstairs_0", io.lorravan.contract.R.layout.fragment_otc_shortcut_buy_downstairs);
      sKeys.put("layout/fragment_otc_shortcut_buy_upstairs_0", io.lorravan.contract.R.layout.fragment_otc_shortcut_buy_upstairs);
      sKeys.put("layout/fragment_otc_shortcut_order_details_downstairs_0", io.lorravan.contract.R.layout.fragment_otc_shortcut_order_details_downstairs);
      sKeys.put("layout/fragment_otc_shortcut_order_details_upstairs_0", io.lorravan.contract.R.layout.fragment_otc_shortcut_order_details_upstairs);
      sKeys.put("layout/header_checkin_record_0", io.lorravan.contract.R.layout.header_checkin_record);
      sKeys.put("layout/item_ach_otc_order_0", io.lorravan.contract.R.layout.item_ach_otc_order);
      sKeys.put("layout/item_c2c_choose_payment_0", io.lorravan.contract.R.layout.item_c2c_choose_payment);
      sKeys.put("layout/item_c2c_optioal_payment_0", io.lorravan.contract.R.layout.item_c2c_optioal_payment);
      sKeys.put("layout/item_c2c_order_0", io.lorravan.contract.R.layout.item_c2c_order);
      sKeys.put("layout/item_c2c_pay_list_0", io.lorravan.contract.R.layout.item_c2c_pay_list);
      sKeys.put("layout/item_checkin_reward_list_0", io.lorravan.contract.R.layout.item_checkin_reward_list);
      sKeys.put("layout/item_cw_otc_blacklist_0", io.lorravan.contract.R.layout.item_cw_otc_blacklist);
      sKeys.put("layout/item_home_ai_func_0", io.lorravan.contract.R.layout.item_home_ai_func);
      sKeys.put("layout/item_home_function_grid_0", io.lorravan.contract.R.layout.item_home_function_grid);
      sKeys.put("layout/item_home_superman_0", io.lorravan.contract.R.layout.item_home_superman);
      sKeys.put("layout/item_otc_appeal_0", io.lorravan.contract.R.layout.item_otc_appeal);
      sKeys.put("layout/item_otc_business_advertisement_0", io.lorravan.contract.R.layout.item_otc_business_advertisement);
      sKeys.put("layout/item_otc_chat_0", io.lorravan.contract.R.layout.item_otc_chat);
      sKeys.put("layout/layout_c2c_bank_card_info_0", io.lorravan.contract.R.layout.layout_c2c_bank_card_info);
      // Template keys 3 to 8 map to layouts whose local ids are 31 to 36.
      sKeys.put("layout/layout_c2c_template_3_0", io.lorravan.contract.R.layout.layout_c2c_template_3);
      sKeys.put("layout/layout_c2c_template_4_0", io.lorravan.contract.R.layout.layout_c2c_template_4);
      sKeys.put("layout/layout_c2c_template_5_0", io.lorravan.contract.R.layout.layout_c2c_template_5);
      sKeys.put("layout/layout_c2c_template_6_0", io.lorravan.contract.R.layout.layout_c2c_template_6);
      sKeys.put("layout/layout_c2c_template_7_0", io.lorravan.contract.R.layout.layout_c2c_template_7);
      sKeys.put("layout/layout_c2c_template_8_0", io.lorravan.contract.R.layout.layout_c2c_template_8);
      sKeys.put("layout/layout_c2c_wchat_info_0", io.lorravan.contract.R.layout.layout_c2c_wchat_info);
      sKeys.put("layout/layout_home_component_banner_0", io.lorravan.contract.R.layout.layout_home_component_banner);
      sKeys.put("layout/layout_home_component_function_0", io.lorravan.contract.R.layout.layout_home_component_function);
      sKeys.put("layout/layout_home_component_mian_coin_0", io.lorravan.contract.R.layout.layout_home_component_mian_coin);
      sKeys.put("layout/layout_home_component_recharge_space_0", io.lorravan.contract.R.layout.layout_home_component_recharge_space);
      sKeys.put("layout/layout_home_component_single_banner_0", io.lorravan.contract.R.layout.layout_home_component_single_banner);
      sKeys.put("layout/layout_home_component_superman_0", io.lorravan.contract.R.layout.layout_home_component_superman);
      sKeys.put("layout/layout_home_func_markets_0", io.lorravan.contract.R.layout.layout_home_func_markets);
      sKeys.put("layout/layout_item_airdrop_0", io.lorravan.contract.R.layout.layout_item_airdrop);
      sKeys.put("layout/layout_item_airdrop_header_0", io.lorravan.contract.R.layout.layout_item_airdrop_header);
      sKeys.put("layout/layout_position_share_mode1_0", io.lorravan.contract.R.layout.layout_position_share_mode1);
      // Last of the 48 keys, for local id 48. A layout must be listed consistently in the
      // constants, the static put, the switch and here.
      sKeys.put("layout/pop_layout_filter_otc_seller_0", io.lorravan.contract.R.layout.pop_layout_filter_otc_seller);
    }
  }
}
