/*
 * Connects a ContractBuyFragment to the views of a layout that is already inflated. The
 * constructor looks up each required view by id in source, checks it against the field's type and
 * stores it in the fragment. For ten clickable views it also installs a debouncing listener that
 * forwards to the fragment's onViewClicked(View). Those ten views are kept in this object so
 * unbind() can detach their listeners later. unbind() nulls every fragment field the constructor
 * set, and calling it a second time throws.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tiny.trader.widget.IndicatorSeekBar;

import io.lorravan.contract.sdk.tt.saas.R;

public class ContractBuyFragment_ViewBinding implements Unbinder {
    /**
     * The fragment that receives the views; it is set in the constructor and cleared first in
     * unbind(), which is how unbind() detects a repeated call.
     */
    private ContractBuyFragment target;

    /**
     * Clickable views kept only so unbind() can remove the listeners installed on them; each is
     * assigned once in the constructor.
     */
    private View viewTvSetting;
    private View viewTvZyType;
    private View viewTvZsType;
    private View viewLlMode;
    private View viewIvCb;
    private View viewBtnBuy;
    private View viewTvZy;
    private View viewTabMarket;
    private View viewTabPlan;
    private View viewTvZs;

    @UiThread
    public ContractBuyFragment_ViewBinding(final ContractBuyFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, with this description in its message,
        // when the id is absent from source, so a layout missing any of these ids fails here
        // rather than later with a null field.
        view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
        // castView checks the found view against TextView and throws if the layout uses another
        // widget type under this id.
        target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
        viewTvSetting = view;
        // DebouncingOnClickListener ignores a further click that arrives before it is re-enabled,
        // so a quick double tap reaches onViewClicked only once. Every listener in this class
        // calls that same method, so the fragment has to tell click sources apart by the id of v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler use findRequiredViewAsType, which does the lookup and the
        // type check in one call.
        target.llMoreSetting = Utils.findRequiredViewAsType(source, R.id.ll_more_setting, "field 'llMoreSetting'", LinearLayout.class);
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", CheckBox.class);
        target.llZy = Utils.findRequiredViewAsType(source, R.id.ll_zy, "field 'llZy'", LinearLayout.class);
        target.llZs = Utils.findRequiredViewAsType(source, R.id.ll_zs, "field 'llZs'", LinearLayout.class);
        target.switchButtonZs = Utils.findRequiredViewAsType(source, R.id.switch_button_zs, "field 'switchButtonZs'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_zy_type, "field 'tvZyType' and method 'onViewClicked'");
        target.tvZyType = Utils.castView(view, R.id.tv_zy_type, "field 'tvZyType'", TextView.class);
        viewTvZyType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llZyBl = Utils.findRequiredViewAsType(source, R.id.ll_zy_bl, "field 'llZyBl'", LinearLayout.class);
        target.llZyJg = Utils.findRequiredViewAsType(source, R.id.ll_zy_jg, "field 'llZyJg'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_zs_type, "field 'tvZsType' and method 'onViewClicked'");
        target.tvZsType = Utils.castView(view, R.id.tv_zs_type, "field 'tvZsType'", TextView.class);
        viewTvZsType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llZsBl = Utils.findRequiredViewAsType(source, R.id.ll_zs_bl, "field 'llZsBl'", LinearLayout.class);
        target.llZsJg = Utils.findRequiredViewAsType(source, R.id.ll_zs_jg, "field 'llZsJg'", LinearLayout.class);
        target.llLever = Utils.findRequiredViewAsType(source, R.id.ll_lever, "field 'llLever'", LinearLayout.class);
        target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_mode, "field 'llMode' and method 'onViewClicked'");
        target.llMode = Utils.castView(view, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
        viewLlMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCb, "field 'ivCb' and method 'onViewClicked'");
        target.ivCb = Utils.castView(view, R.id.ivCb, "field 'ivCb'", ImageView.class);
        viewIvCb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llPredictPrice = Utils.findRequiredViewAsType(source, R.id.ll_predict_price, "field 'llPredictPrice'", LinearLayout.class);
        target.llTriggerPrice = Utils.findRequiredViewAsType(source, R.id.ll_trigger_price, "field 'llTriggerPrice'", LinearLayout.class);
        target.etTriggerPrice = Utils.findRequiredViewAsType(source, R.id.et_trigger_price, "field 'etTriggerPrice'", EditText.class);
        target.etMargin = Utils.findRequiredViewAsType(source, R.id.et_margin, "field 'etMargin'", EditText.class);
        target.etStopProfitRate = Utils.findRequiredViewAsType(source, R.id.et_stopProfitRate, "field 'etStopProfitRate'", EditText.class);
        target.etStopProfitPrice = Utils.findRequiredViewAsType(source, R.id.et_stopProfitPrice, "field 'etStopProfitPrice'", EditText.class);
        target.etStopLossRate = Utils.findRequiredViewAsType(source, R.id.et_stopLossRate, "field 'etStopLossRate'", EditText.class);
        target.etStopLossPrice = Utils.findRequiredViewAsType(source, R.id.et_stopLossPrice, "field 'etStopLossPrice'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
        // btnBuy is stored as a plain View without a cast, so any widget type under btn_buy is
        // accepted; the TextView tv_btn_buy is bound separately below.
        target.btnBuy = view;
        viewBtnBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_btn_buy = Utils.findRequiredViewAsType(source, R.id.tv_btn_buy, "field 'tv_btn_buy'", TextView.class);
        target.tv_sheet_buy = Utils.findRequiredViewAsType(source, R.id.tv_sheet_buy, "field 'tv_sheet_buy'", TextView.class);
        target.tvBalances = Utils.findRequiredViewAsType(source, R.id.tv_balances, "field 'tvBalances'", TextView.class);
        target.tvPredictPrice = Utils.findRequiredViewAsType(source, R.id.tv_predict_price, "field 'tvPredictPrice'", TextView.class);
        target.tvStopProfitPredict = Utils.findRequiredViewAsType(source, R.id.tv_stop_profit_predict, "field 'tvStopProfitPredict'", TextView.class);
        target.tvStopLossPredict = Utils.findRequiredViewAsType(source, R.id.tv_stop_loss_predict, "field 'tvStopLossPredict'", TextView.class);
        target.tv_position_model = Utils.findRequiredViewAsType(source, R.id.tv_position_model, "field 'tv_position_model'", TextView.class);
        // The type check requires the IndicatorSeekBar class from com.tiny.trader.widget, so a
        // platform SeekBar under this id makes binding throw.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", IndicatorSeekBar.class);
        // tab_market and tab_plan get click listeners here but no field of their own; the same two
        // views are looked up again below to build the tabs list.
        view = Utils.findRequiredView(source, R.id.tab_market, "method 'onViewClicked'");
        viewTabMarket = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_plan, "method 'onViewClicked'");
        viewTabPlan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_zy and tv_zs are wired for clicks only; no fragment field refers to them.
        view = Utils.findRequiredView(source, R.id.tv_zy, "method 'onViewClicked'");
        viewTvZy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_zs, "method 'onViewClicked'");
        viewTvZs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType never returns null, so listFilteringNull yields both views in the
        // order given. Index 0 is tab_market and index 1 is tab_plan, so a position in tabs
        // identifies the tab.
        target.tabs = Utils.listFilteringNull(
                (TextView) Utils.findRequiredViewAsType(source, R.id.tab_market, "field 'tabs'", TextView.class),
                (TextView) Utils.findRequiredViewAsType(source, R.id.tab_plan, "field 'tabs'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local before the field is cleared, so the nulling below can still
        // reach the fragment while the null field marks this binding as released.
        ContractBuyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields lets the view hierarchy be collected while the fragment
        // object lives on; any later use of these fields by the fragment throws
        // NullPointerException.
        target.tvSetting = null;
        target.llMoreSetting = null;
        target.switchButton = null;
        target.llZy = null;
        target.llZs = null;
        target.switchButtonZs = null;
        target.tvZyType = null;
        target.llZyBl = null;
        target.llZyJg = null;
        target.tvZsType = null;
        target.llZsBl = null;
        target.llZsJg = null;
        target.llLever = null;
        target.tvMode = null;
        target.llMode = null;
        target.ivCb = null;
        target.llPredictPrice = null;
        target.llTriggerPrice = null;
        target.etTriggerPrice = null;
        target.etMargin = null;
        target.etStopProfitRate = null;
        target.etStopProfitPrice = null;
        target.etStopLossRate = null;
        target.etStopLossPrice = null;
        target.btnBuy = null;
        target.tv_btn_buy = null;
        target.tv_sheet_buy = null;
        target.tvBalances = null;
        target.tvPredictPrice = null;
        target.tvStopProfitPredict = null;
        target.tvStopLossPredict = null;
        target.tv_position_model = null;
        target.seekBar = null;
        target.tabs = null;

        // Listeners are removed before the references are dropped. Each listener's anonymous class
        // captures target, so a view that outlives this binding would otherwise still forward
        // clicks to the fragment.
        viewTvSetting.setOnClickListener(null);
        viewTvSetting = null;
        viewTvZyType.setOnClickListener(null);
        viewTvZyType = null;
        viewTvZsType.setOnClickListener(null);
        viewTvZsType = null;
        viewLlMode.setOnClickListener(null);
        viewLlMode = null;
        viewIvCb.setOnClickListener(null);
        viewIvCb = null;
        viewBtnBuy.setOnClickListener(null);
        viewBtnBuy = null;
        viewTabMarket.setOnClickListener(null);
        viewTabMarket = null;
        viewTabPlan.setOnClickListener(null);
        viewTabPlan = null;
        viewTvZy.setOnClickListener(null);
        viewTvZy = null;
        viewTvZs.setOnClickListener(null);
        viewTvZs = null;
    }
}
