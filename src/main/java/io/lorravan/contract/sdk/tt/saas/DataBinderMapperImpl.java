/*
 * Tells the data binding library which binding class to build for each of this module's 39
 * layouts. getDataBinder maps a layout resource id through INTERNAL_LAYOUT_ID_LOOKUP to a number
 * from 1 to 39. It picks that number's case in the switch, checks that the root view's tag reads
 * layout/<name>_0, and creates the matching BindingImpl. getLayoutId goes the other way, from such
 * a tag back to the resource id, and convertBrIdToString names binding variable ids. Layouts of
 * other modules get null or 0, so the library asks the mappers that collectDependencies lists.
 */
package io.lorravan.contract.sdk.tt.saas;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import io.lorravan.contract.sdk.tt.saas.databinding.ActivityFinanceVipLevelBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.ActivityGridDetailsBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.ActivityGridStrategyDetailsBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.ActivityPlatformProxyLevelBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.ActivityStrategyTradeBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.DialogCreatePerpetualSpslAdvancedBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.DialogEditPerpetualSpslAdvancedBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.DialogGridChangeMarginBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.DialogGridModifyMarginBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.DialogGridTransactionRecordBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.DialogModifyPerpetualSpslAdvancedBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentFinanceVipBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentGridHangingOrderBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentGridInformationBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentGridPositionInformationBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentGridProfitDetailsBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentGridStrategyProfitBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentGridTranscationRecordBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentPermanentProfitLossBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentSecondsContractBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentSecondsContractTopBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentSecondsKlineBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentStrategyAiBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentStrategyTradeBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentStrategyTradeHotBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentStrategyTradeVolatilityBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentStrategyTradeWeekBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.HeaderSpotEntrustHisBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.ItemCurrentGridPolicyBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.ItemGridHangingOrderBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.ItemGridTransactionOrderBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.ItemSecondsRateItemBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.ItemSpotHisTradeCollapseBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.ItemSpotHisTradeExpandBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.ItemSpotPlanBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.ItemTpslPartPositionBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.LayoutDialogSecondTradeConfirmBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.LayoutLowerLevelDataBindingImpl;
import io.lorravan.contract.sdk.tt.saas.databinding.LayoutProfitLossViewBindingImpl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The SparseIntArray, the switch and InnerLayoutIdLookup must all list the same layouts. A layout
 * missing from one of them makes getDataBinder return null or makes getLayoutId return 0 for it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Numbers run from 1 in alphabetical order of the layout names and only need to be unique and
   * positive. 0 is never used, because SparseIntArray.get answers 0 for a missing key and
   * getDataBinder reads that as a layout of another module.
   */
  private static final int LAYOUT_ACTIVITYFINANCEVIPLEVEL = 1;

  private static final int LAYOUT_ACTIVITYGRIDDETAILS = 2;

  private static final int LAYOUT_ACTIVITYGRIDSTRATEGYDETAILS = 3;

  private static final int LAYOUT_ACTIVITYPLATFORMPROXYLEVEL = 4;

  private static final int LAYOUT_ACTIVITYSTRATEGYTRADE = 5;

  /**
   * The three perpetual spsl dialogs are separate layouts: create is 6, edit is 7 and modify is
   * 11. Modify comes after the grid dialogs only because the numbering follows the names
   * alphabetically.
   */
  private static final int LAYOUT_DIALOGCREATEPERPETUALSPSLADVANCED = 6;

  private static final int LAYOUT_DIALOGEDITPERPETUALSPSLADVANCED = 7;

  /**
   * dialog_grid_change_margin (8) and dialog_grid_modify_margin (9) are distinct layouts, each
   * with its own tag and binding class.
   */
  private static final int LAYOUT_DIALOGGRIDCHANGEMARGIN = 8;

  private static final int LAYOUT_DIALOGGRIDMODIFYMARGIN = 9;

  private static final int LAYOUT_DIALOGGRIDTRANSACTIONRECORD = 10;

  private static final int LAYOUT_DIALOGMODIFYPERPETUALSPSLADVANCED = 11;

  private static final int LAYOUT_FRAGMENTFINANCEVIP = 12;

  /**
   * fragment_grid_hanging_order (13) and item_grid_hanging_order (30) have similar names but
   * separate numbers, tags and bindings.
   */
  private static final int LAYOUT_FRAGMENTGRIDHANGINGORDER = 13;

  private static final int LAYOUT_FRAGMENTGRIDINFORMATION = 14;

  private static final int LAYOUT_FRAGMENTGRIDPOSITIONINFORMATION = 15;

  private static final int LAYOUT_FRAGMENTGRIDPROFITDETAILS = 16;

  private static final int LAYOUT_FRAGMENTGRIDSTRATEGYPROFIT = 17;

  /**
   * The name keeps the spelling transcation. The resource, the tag string and the binding class
   * all use it, so renaming only one of them breaks the match.
   */
  private static final int LAYOUT_FRAGMENTGRIDTRANSCATIONRECORD = 18;

  private static final int LAYOUT_FRAGMENTPERMANENTPROFITLOSS = 19;

  /**
   * fragment_seconds_contract (20) and fragment_seconds_contract_top (21) differ only by a suffix,
   * and their tags are compared whole.
   */
  private static final int LAYOUT_FRAGMENTSECONDSCONTRACT = 20;

  private static final int LAYOUT_FRAGMENTSECONDSCONTRACTTOP = 21;

  private static final int LAYOUT_FRAGMENTSECONDSKLINE = 22;

  private static final int LAYOUT_FRAGMENTSTRATEGYAI = 23;

  private static final int LAYOUT_FRAGMENTSTRATEGYTRADE = 24;

  private static final int LAYOUT_FRAGMENTSTRATEGYTRADEHOT = 25;

  private static final int LAYOUT_FRAGMENTSTRATEGYTRADEVOLATILITY = 26;

  private static final int LAYOUT_FRAGMENTSTRATEGYTRADEWEEK = 27;

  private static final int LAYOUT_HEADERSPOTENTRUSTHIS = 28;

  private static final int LAYOUT_ITEMCURRENTGRIDPOLICY = 29;

  private static final int LAYOUT_ITEMGRIDHANGINGORDER = 30;

  private static final int LAYOUT_ITEMGRIDTRANSACTIONORDER = 31;

  private static final int LAYOUT_ITEMSECONDSRATEITEM = 32;

  private static final int LAYOUT_ITEMSPOTHISTRADECOLLAPSE = 33;

  private static final int LAYOUT_ITEMSPOTHISTRADEEXPAND = 34;

  private static final int LAYOUT_ITEMSPOTPLAN = 35;

  private static final int LAYOUT_ITEMTPSLPARTPOSITION = 36;

  private static final int LAYOUT_LAYOUTDIALOGSECONDTRADECONFIRM = 37;

  private static final int LAYOUT_LAYOUTLOWERLEVELDATA = 38;

  /**
   * 39 is the highest number, and both lookup tables are sized for 39 entries.
   */
  private static final int LAYOUT_LAYOUTPROFITLOSSVIEW = 39;

  /**
   * Keys are this module's R.layout ids and values are the numbers above. SparseIntArray keeps its
   * keys sorted and finds one by binary search, which takes at most six comparisons for 39
   * entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(39);

  static {
    // Filled once, when the class is first loaded, so the table is complete before any
    // getDataBinder call reads it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.activity_finance_vip_level, LAYOUT_ACTIVITYFINANCEVIPLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.activity_grid_details, LAYOUT_ACTIVITYGRIDDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.activity_grid_strategy_details, LAYOUT_ACTIVITYGRIDSTRATEGYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.activity_platform_proxy_level, LAYOUT_ACTIVITYPLATFORMPROXYLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.activity_strategy_trade, LAYOUT_ACTIVITYSTRATEGYTRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.dialog_create_perpetual_spsl_advanced, LAYOUT_DIALOGCREATEPERPETUALSPSLADVANCED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.dialog_edit_perpetual_spsl_advanced, LAYOUT_DIALOGEDITPERPETUALSPSLADVANCED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.dialog_grid_change_margin, LAYOUT_DIALOGGRIDCHANGEMARGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.dialog_grid_modify_margin, LAYOUT_DIALOGGRIDMODIFYMARGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.dialog_grid_transaction_record, LAYOUT_DIALOGGRIDTRANSACTIONRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.dialog_modify_perpetual_spsl_advanced, LAYOUT_DIALOGMODIFYPERPETUALSPSLADVANCED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.fragment_finance_vip, LAYOUT_FRAGMENTFINANCEVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.fragment_grid_hanging_order, LAYOUT_FRAGMENTGRIDHANGINGORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.fragment_grid_information, LAYOUT_FRAGMENTGRIDINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.fragment_grid_position_information, LAYOUT_FRAGMENTGRIDPOSITIONINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.fragment_grid_profit_details, LAYOUT_FRAGMENTGRIDPROFITDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.fragment_grid_strategy_profit, LAYOUT_FRAGMENTGRIDSTRATEGYPROFIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.fragment_grid_transcation_record, LAYOUT_FRAGMENTGRIDTRANSCATIONRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.fragment_permanent_profit_loss, LAYOUT_FRAGMENTPERMANENTPROFITLOSS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.fragment_seconds_contract, LAYOUT_FRAGMENTSECONDSCONTRACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.fragment_seconds_contract_top, LAYOUT_FRAGMENTSECONDSCONTRACTTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.fragment_seconds_kline, LAYOUT_FRAGMENTSECONDSKLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.fragment_strategy_ai, LAYOUT_FRAGMENTSTRATEGYAI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.fragment_strategy_trade, LAYOUT_FRAGMENTSTRATEGYTRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.fragment_strategy_trade_hot, LAYOUT_FRAGMENTSTRATEGYTRADEHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.fragment_strategy_trade_volatility, LAYOUT_FRAGMENTSTRATEGYTRADEVOLATILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.fragment_strategy_trade_week, LAYOUT_FRAGMENTSTRATEGYTRADEWEEK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.header_spot_entrust_his, LAYOUT_HEADERSPOTENTRUSTHIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.item_current_grid_policy, LAYOUT_ITEMCURRENTGRIDPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.item_grid_hanging_order, LAYOUT_ITEMGRIDHANGINGORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.item_grid_transaction_order, LAYOUT_ITEMGRIDTRANSACTIONORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.item_seconds_rate_item, LAYOUT_ITEMSECONDSRATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.item_spot_his_trade_collapse, LAYOUT_ITEMSPOTHISTRADECOLLAPSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.item_spot_his_trade_expand, LAYOUT_ITEMSPOTHISTRADEEXPAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.item_spot_plan, LAYOUT_ITEMSPOTPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.item_tpsl_part_position, LAYOUT_ITEMTPSLPARTPOSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.layout_dialog_second_trade_confirm, LAYOUT_LAYOUTDIALOGSECONDTRADECONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.layout_lower_level_data, LAYOUT_LAYOUTLOWERLEVELDATA);
    // A new layout needs a number above 39 here, a matching case in the switch and its tag in
    // InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.lorravan.contract.sdk.tt.saas.R.layout.layout_profit_loss_view, LAYOUT_LAYOUTPROFITLOSSVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id of another module, or any unknown id, get returns 0 and the method goes straight
    // to the final null. Example: R.layout.item_spot_plan gives 35, which selects the
    // item_spot_plan case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A positive value means one of this module's 39 layouts.
    if(localizedLayoutId > 0) {
      // The tag sits on the root view of an inflated binding layout and names the layout file the
      // view came from.
      final Object tag = view.getTag();
      // A missing tag means the view was not inflated from a binding layout. It is reported as a
      // RuntimeException before any case is tried, apart from the wrong-tag error each case
      // throws.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case either returns a new binding or throws, so no case falls through into the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFINANCEVIPLEVEL: {
          // The literal is on the left of equals because tag is an Object. A tag that is not a
          // String simply fails the comparison and reaches the throw.
          if ("layout/activity_finance_vip_level_0".equals(tag)) {
            return new ActivityFinanceVipLevelBindingImpl(component, view);
          }
          // Only the exact _0 tag is accepted. Any other text, for example
          // layout/activity_finance_vip_level_1, ends here, with the received tag in the message.
          throw new IllegalArgumentException("The tag for activity_finance_vip_level is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGRIDDETAILS: {
          // Trace: R.layout.activity_grid_details maps to 2 in the lookup, lands in this case, and
          // with tag layout/activity_grid_details_0 yields an ActivityGridDetailsBindingImpl.
          if ("layout/activity_grid_details_0".equals(tag)) {
            return new ActivityGridDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_grid_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGRIDSTRATEGYDETAILS: {
          if ("layout/activity_grid_strategy_details_0".equals(tag)) {
            return new ActivityGridStrategyDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_grid_strategy_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLATFORMPROXYLEVEL: {
          if ("layout/activity_platform_proxy_level_0".equals(tag)) {
            return new ActivityPlatformProxyLevelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_platform_proxy_level is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTRATEGYTRADE: {
          if ("layout/activity_strategy_trade_0".equals(tag)) {
            return new ActivityStrategyTradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_strategy_trade is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCREATEPERPETUALSPSLADVANCED: {
          if ("layout/dialog_create_perpetual_spsl_advanced_0".equals(tag)) {
            return new DialogCreatePerpetualSpslAdvancedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_create_perpetual_spsl_advanced is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEDITPERPETUALSPSLADVANCED: {
          if ("layout/dialog_edit_perpetual_spsl_advanced_0".equals(tag)) {
            return new DialogEditPerpetualSpslAdvancedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_perpetual_spsl_advanced is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGRIDCHANGEMARGIN: {
          if ("layout/dialog_grid_change_margin_0".equals(tag)) {
            return new DialogGridChangeMarginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_grid_change_margin is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGRIDMODIFYMARGIN: {
          if ("layout/dialog_grid_modify_margin_0".equals(tag)) {
            return new DialogGridModifyMarginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_grid_modify_margin is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGRIDTRANSACTIONRECORD: {
          if ("layout/dialog_grid_transaction_record_0".equals(tag)) {
            return new DialogGridTransactionRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_grid_transaction_record is invalid. Received: " + tag);
        }
        // Number 11 follows the grid dialogs (8 to 10) although it is the third spsl dialog.
        // Matching goes by number and tag, not by position in this switch.
        case  LAYOUT_DIALOGMODIFYPERPETUALSPSLADVANCED: {
          if ("layout/dialog_modify_perpetual_spsl_advanced_0".equals(tag)) {
            return new DialogModifyPerpetualSpslAdvancedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_modify_perpetual_spsl_advanced is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFINANCEVIP: {
          if ("layout/fragment_finance_vip_0".equals(tag)) {
            // fragment_finance_vip (12) is a separate layout from activity_finance_vip_level (1),
            // and each has its own tag.
            return new FragmentFinanceVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_finance_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGRIDHANGINGORDER: {
          if ("layout/fragment_grid_hanging_order_0".equals(tag)) {
            return new FragmentGridHangingOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_grid_hanging_order is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGRIDINFORMATION: {
          if ("layout/fragment_grid_information_0".equals(tag)) {
            return new FragmentGridInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_grid_information is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGRIDPOSITIONINFORMATION: {
          if ("layout/fragment_grid_position_information_0".equals(tag)) {
            return new FragmentGridPositionInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_grid_position_information is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGRIDPROFITDETAILS: {
          if ("layout/fragment_grid_profit_details_0".equals(tag)) {
            return new FragmentGridProfitDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_grid_profit_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGRIDSTRATEGYPROFIT: {
          if ("layout/fragment_grid_strategy_profit_0".equals(tag)) {
            return new FragmentGridStrategyProfitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_grid_strategy_profit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGRIDTRANSCATIONRECORD: {
          if ("layout/fragment_grid_transcation_record_0".equals(tag)) {
            return new FragmentGridTranscationRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_grid_transcation_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERMANENTPROFITLOSS: {
          if ("layout/fragment_permanent_profit_loss_0".equals(tag)) {
            return new FragmentPermanentProfitLossBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_permanent_profit_loss is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSECONDSCONTRACT: {
          if ("layout/fragment_seconds_contract_0".equals(tag)) {
            return new FragmentSecondsContractBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_seconds_contract is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSECONDSCONTRACTTOP: {
          if ("layout/fragment_seconds_contract_top_0".equals(tag)) {
            // A view tagged layout/fragment_seconds_contract_0 fails here, and a view tagged with
            // this case's tag fails in case 20, because equals compares the whole string, not a
            // prefix.
            return new FragmentSecondsContractTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_seconds_contract_top is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSECONDSKLINE: {
          if ("layout/fragment_seconds_kline_0".equals(tag)) {
            return new FragmentSecondsKlineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_seconds_kline is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTRATEGYAI: {
          if ("layout/fragment_strategy_ai_0".equals(tag)) {
            return new FragmentStrategyAiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_strategy_ai is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTRATEGYTRADE: {
          if ("layout/fragment_strategy_trade_0".equals(tag)) {
            // fragment_strategy_trade (24) and its hot, volatility and week variants (25 to 27)
            // are four layouts, each bound by its own class.
            return new FragmentStrategyTradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_strategy_trade is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTRATEGYTRADEHOT: {
          if ("layout/fragment_strategy_trade_hot_0".equals(tag)) {
            return new FragmentStrategyTradeHotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_strategy_trade_hot is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTRATEGYTRADEVOLATILITY: {
          if ("layout/fragment_strategy_trade_volatility_0".equals(tag)) {
            return new FragmentStrategyTradeVolatilityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_strategy_trade_volatility is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTRATEGYTRADEWEEK: {
          if ("layout/fragment_strategy_trade_week_0".equals(tag)) {
            return new FragmentStrategyTradeWeekBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_strategy_trade_week is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERSPOTENTRUSTHIS: {
          if ("layout/header_spot_entrust_his_0".equals(tag)) {
            return new HeaderSpotEntrustHisBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_spot_entrust_his is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCURRENTGRIDPOLICY: {
          if ("layout/item_current_grid_policy_0".equals(tag)) {
            return new ItemCurrentGridPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_current_grid_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGRIDHANGINGORDER: {
          if ("layout/item_grid_hanging_order_0".equals(tag)) {
            return new ItemGridHangingOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_grid_hanging_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGRIDTRANSACTIONORDER: {
          if ("layout/item_grid_transaction_order_0".equals(tag)) {
            return new ItemGridTransactionOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_grid_transaction_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSECONDSRATEITEM: {
          if ("layout/item_seconds_rate_item_0".equals(tag)) {
            return new ItemSecondsRateItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_seconds_rate_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPOTHISTRADECOLLAPSE: {
          if ("layout/item_spot_his_trade_collapse_0".equals(tag)) {
            // The collapsed (33) and expanded (34) spot history rows are separate layouts. A view
            // of one never gets the other's binding, since its tag differs.
            return new ItemSpotHisTradeCollapseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_spot_his_trade_collapse is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPOTHISTRADEEXPAND: {
          if ("layout/item_spot_his_trade_expand_0".equals(tag)) {
            return new ItemSpotHisTradeExpandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_spot_his_trade_expand is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPOTPLAN: {
          if ("layout/item_spot_plan_0".equals(tag)) {
            return new ItemSpotPlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_spot_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTPSLPARTPOSITION: {
          if ("layout/item_tpsl_part_position_0".equals(tag)) {
            return new ItemTpslPartPositionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tpsl_part_position is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIALOGSECONDTRADECONFIRM: {
          // The layout_ prefix belongs to the layout name, so this tag begins with layout/layout_.
          if ("layout/layout_dialog_second_trade_confirm_0".equals(tag)) {
            return new LayoutDialogSecondTradeConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_second_trade_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOWERLEVELDATA: {
          if ("layout/layout_lower_level_data_0".equals(tag)) {
            return new LayoutLowerLevelDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_lower_level_data is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPROFITLOSSVIEW: {
          if ("layout/layout_profit_loss_view_0".equals(tag)) {
            return new LayoutProfitLossViewBindingImpl(component, view);
          }
          // Last case, number 39. A new layout needs a case like this one, with its own tag
          // literal.
          throw new IllegalArgumentException("The tag for layout_profit_loss_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layouts of other modules, whose lookup gave 0, and for any positive number with
    // no case above. Null lets the library ask the mappers from collectDependencies.
    return null;
  }

  /**
   * Variant for a layout whose inflation yields several root views, all passed in as an array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no view to bind, so the result is null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are not checked.
      final Object tag = views[0].getTag();
      // For one of this module's layouts a tag is still required, but the method has no cases.
      // Past this check, every layout, this module's or not, ends in null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag answers 0, the same as an unknown tag, which means not one of this module's
    // layouts.
    if (tag == null) {
      return 0;
    }
    // Example: layout/item_spot_plan_0 gives R.layout.item_spot_plan. The first call loads
    // InnerLayoutIdLookup and builds its map, and Java's class initialization runs that only once.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is known and gives "_all". Any other id gives null, since SparseArray.get answers
    // null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // These are the mappers of the library modules whose layouts this mapper does not know. The
    // library asks them for the ids that make this class return null or 0.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.huolongluo.byw.toolslib.DataBinderMapperImpl());
    result.add(new com.saas.library.DataBinderMapperImpl());
    result.add(new com.saas.mikephil.charting.DataBinderMapperImpl());
    result.add(new io.lorravan.contract.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names of binding variables by id. Only id 0, the id data binding uses for all variables at
   * once, is held.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * A holder class: its map is built when getLayoutId first touches sKeys, not when
   * DataBinderMapperImpl loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A capacity of 39 becomes a table of 64 slots with a resize threshold of 48 under the default
     * load factor, so the 39 puts below never resize it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(39);

    static {
      // Keys are the same tag strings the switch compares against. A tag that getLayoutId resolves
      // is therefore one that getDataBinder accepts for that layout.
      sKeys.put("layout/activity_finance_vip_level_0", io.lorravan.contract.sdk.tt.saas.R.layout.activity_finance_vip_level);
      sKeys.put("layout/activity_grid_details_0", io.lorravan.contract.sdk.tt.saas.R.layout.activity_grid_details);
      sKeys.put("layout/activity_grid_strategy_details_0", io.lorravan.contract.sdk.tt.saas.R.layout.activity_grid_strategy_details);
      sKeys.put("layout/activity_platform_proxy_level_0", io.lorravan.contract.sdk.tt.saas.R.layout.activity_platform_proxy_level);
      sKeys.put("layout/activity_strategy_trade_0", io.lorravan.contract.sdk.tt.saas.R.layout.activity_strategy_trade);
      sKeys.put("layout/dialog_create_perpetual_spsl_advanced_0", io.lorravan.contract.sdk.tt.saas.R.layout.dialog_create_perpetual_spsl_advanced);
      sKeys.put("layout/dialog_edit_perpetual_spsl_advanced_0", io.lorravan.contract.sdk.tt.saas.R.layout.dialog_edit_perpetual_spsl_advanced);
      sKeys.put("layout/dialog_grid_change_margin_0", io.lorravan.contract.sdk.tt.saas.R.layout.dialog_grid_change_margin);
      sKeys.put("layout/dialog_grid_modify_margin_0", io.lorravan.contract.sdk.tt.saas.R.layout.dialog_grid_modify_margin);
      sKeys.put("layout/dialog_grid_transaction_record_0", io.lorravan.contract.sdk.tt.saas.R.layout.dialog_grid_transaction_record);
      sKeys.put("layout/dialog_modify_perpetual_spsl_advanced_0", io.lorravan.contract.sdk.tt.saas.R.layout.dialog_modify_perpetual_spsl_advanced);
      sKeys.put("layout/fragment_finance_vip_0", io.lorravan.contract.sdk.tt.saas.R.layout.fragment_finance_vip);
      sKeys.put("layout/fragment_grid_hanging_order_0", io.lorravan.contract.sdk.tt.saas.R.layout.fragment_grid_hanging_order);
      sKeys.put("layout/fragment_grid_information_0", io.lorravan.contract.sdk.tt.saas.R.layout.fragment_grid_information);
      sKeys.put("layout/fragment_grid_position_information_0", io.lorravan.contract.sdk.tt.saas.R.layout.fragment_grid_position_information);
      sKeys.put("layout/fragment_grid_profit_details_0", io.lorravan.contract.sdk.tt.saas.R.layout.fragment_grid_profit_details);
      sKeys.put("layout/fragment_grid_strategy_profit_0", io.lorravan.contract.sdk.tt.saas.R.layout.fragment_grid_strategy_profit);
      sKeys.put("layout/fragment_grid_transcation_record_0", io.lorravan.contract.sdk.tt.saas.R.layout.fragment_grid_transcation_record);
      sKeys.put("layout/fragment_permanent_profit_loss_0", io.lorravan.contract.sdk.tt.saas.R.layout.fragment_permanent_profit_loss);
      sKeys.put("layout/fragment_seconds_contract_0", io.lorravan.contract.sdk.tt.saas.R.layout.fragment_seconds_contract);
      sKeys.put("layout/fragment_seconds_contract_top_0", io.lorravan.contract.sdk.tt.saas.R.layout.fragment_seconds_contract_top);
      sKeys.put("layout/fragment_seconds_kline_0", io.lorravan.contract.sdk.tt.saas.R.layout.fragment_seconds_kline);
      sKeys.put("layout/fragment_strategy_ai_0", io.lorravan.contract.sdk.tt.saas.R.layout.fragment_strategy_ai);
      sKeys.put("layout/fragment_strategy_trade_0", io.lorravan.contract.sdk.tt.saas.R.layout.fragment_strategy_trade);
      sKeys.put("layout/fragment_strategy_trade_hot_0", io.lorravan.contract.sdk.tt.saas.R.layout.fragment_strategy_trade_hot);
      sKeys.put("layout/fragment_strategy_trade_volatility_0", io.lorravan.contract.sdk.tt.saas.R.layout.fragment_strategy_trade_volatility);
      sKeys.put("layout/fragment_strategy_trade_week_0", io.lorravan.contract.sdk.tt.saas.R.layout.fragment_strategy_trade_week);
      sKeys.put("layout/header_spot_entrust_his_0", io.lorravan.contract.sdk.tt.saas.R.layout.header_spot_entrust_his);
      sKeys.put("layout/item_current_grid_policy_0", io.lorravan.contract.sdk.tt.saas.R.layout.item_current_grid_policy);
      sKeys.put("layout/item_grid_hanging_order_0", io.lorravan.contract.sdk.tt.saas.R.layout.item_grid_hanging_order);
      sKeys.put("layout/item_grid_transaction_order_0", io.lorravan.contract.sdk.tt.saas.R.layout.item_grid_transaction_order);
      sKeys.put("layout/item_seconds_rate_item_0", io.lorravan.contract.sdk.tt.saas.R.layout.item_seconds_rate_item);
      sKeys.put("layout/item_spot_his_trade_collapse_0", io.lorravan.contract.sdk.tt.saas.R.layout.item_spot_his_trade_collapse);
      sKeys.put("layout/item_spot_his_trade_expand_0", io.lorravan.contract.sdk.tt.saas.R.layout.item_spot_his_trade_expand);
      sKeys.put("layout/item_spot_plan_0", io.lorravan.contract.sdk.tt.saas.R.layout.item_spot_plan);
      sKeys.put("layout/item_tpsl_part_position_0", io.lorravan.contract.sdk.tt.saas.R.layout.item_tpsl_part_position);
      sKeys.put("layout/layout_dialog_second_trade_confirm_0", io.lorravan.contract.sdk.tt.saas.R.layout.layout_dialog_second_trade_confirm);
      sKeys.put("layout/layout_lower_level_data_0", io.lorravan.contract.sdk.tt.saas.R.layout.layout_lower_level_data);
      // Last of the 39 entries, matching the 39 numbers in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/layout_profit_loss_view_0", io.lorravan.contract.sdk.tt.saas.R.layout.layout_profit_loss_view);
    }
  }
}
