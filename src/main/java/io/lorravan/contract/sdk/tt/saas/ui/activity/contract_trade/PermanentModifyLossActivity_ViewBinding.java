/*
 * Binds the views of a take-profit/stop-loss editing screen into fields of
 * PermanentModifyLossActivity and attaches click listeners to twelve of them. Every listener
 * forwards the clicked view to the single method onViewClicked, so that method has to tell the
 * clicks apart from the view it receives. Five of the clickable ids have no activity field and are
 * held only here, for unbinding. unbind nulls all fields, detaches all twelve listeners, and may
 * run only once.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;

public class PermanentModifyLossActivity_ViewBinding implements Unbinder {

    /**
     * Non-null between binding and unbind; null means the bindings are already cleared.
     */
    private PermanentModifyLossActivity target;
    /**
     * One holder per clickable view, kept so unbind can remove the listener even from views that
     * have no activity field.
     */
    private View tvZyTypeView;
    private View tvZsTypeView;
    private View btnBuyView;
    private View tvClearView;
    private View tvLossClearView;
    private View tvProfitLimitTypeView;
    private View tvLossLimitTypeView;
    private View touchOutsideView;
    private View tvZyView;
    private View tvZsView;
    private View btnCloseView;
    private View ivCloseView;

    /**
     * Searches from the window's decor view, so the layout must already be set on the activity.
     */
    @UiThread
    public PermanentModifyLossActivity_ViewBinding(PermanentModifyLossActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes an explicit root, so the views can be bound from a view other than the decor view.
     */
    @UiThread
    public PermanentModifyLossActivity_ViewBinding(
            final PermanentModifyLossActivity target, View source) {
        this.target = target;

        View view;
        // Each clickable field follows the same steps: find the view once, cast it for the field,
        // remember it for unbinding, then attach the listener. The message names both the field
        // and the method, so a missing id tells which binding failed; a wrong type fails in
        // castView.
        view = Utils.findRequiredView(source, R.id.tv_zy_type, "field 'tvZyType' and method 'onViewClicked'");
        target.tvZyType = Utils.castView(view, R.id.tv_zy_type, "field 'tvZyType'", TextView.class);
        tvZyTypeView = view;
        // Passing the clicked view, rather than a fixed value, is what lets one handler serve all
        // twelve views. All debounced listeners share one gate, so a click on any of them right
        // after another is dropped until a posted reset runs on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Same wiring for tv_zs_type.
        view = Utils.findRequiredView(source, R.id.tv_zs_type, "field 'tvZsType' and method 'onViewClicked'");
        target.tvZsType = Utils.castView(view, R.id.tv_zs_type, "field 'tvZsType'", TextView.class);
        tvZsTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Bound as a Button, so the view under btn_buy in the layout must be one, or castView
        // throws.
        view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
        target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
        btnBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // From here on, these views are looked up without listeners. Each must exist with the
        // stated type or binding throws, so any layout change must keep every id.
        target.tv_coin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tv_coin'", TextView.class);
        target.tv_leverage = Utils.findRequiredViewAsType(source, R.id.tv_leverage, "field 'tv_leverage'", TextView.class);
        target.tv_contract_type = Utils.findRequiredViewAsType(source, R.id.tv_contract_type, "field 'tv_contract_type'", TextView.class);
        target.tv_open_price = Utils.findRequiredViewAsType(source, R.id.tv_open_price, "field 'tv_open_price'", TextView.class);
        target.tv_index_price = Utils.findRequiredViewAsType(source, R.id.tv_index_price, "field 'tv_index_price'", TextView.class);
        // et_stopProfit, et_stopLoss, et_stopProfit_limit and et_loss_limit are the four EditText
        // inputs bound on this screen.
        target.et_stopProfit = Utils.findRequiredViewAsType(source, R.id.et_stopProfit, "field 'et_stopProfit'", EditText.class);
        target.tv_Profit_unit = Utils.findRequiredViewAsType(source, R.id.tv_Profit_unit, "field 'tv_Profit_unit'", TextView.class);
        target.tvStopProfitPredict = Utils.findRequiredViewAsType(source, R.id.tv_stop_profit_predict, "field 'tvStopProfitPredict'", TextView.class);
        target.et_stopLoss = Utils.findRequiredViewAsType(source, R.id.et_stopLoss, "field 'et_stopLoss'", EditText.class);
        target.et_stopLoss_unit = Utils.findRequiredViewAsType(source, R.id.et_stopLoss_unit, "field 'et_stopLoss_unit'", TextView.class);
        target.tvStopLossPredict = Utils.findRequiredViewAsType(source, R.id.tv_stop_loss_predict, "field 'tvStopLossPredict'", TextView.class);
        target.tv_stop_profit_value = Utils.findRequiredViewAsType(source, R.id.tv_stop_profit_value, "field 'tv_stop_profit_value'", TextView.class);
        target.tv_stop_loss_value = Utils.findRequiredViewAsType(source, R.id.tv_stop_loss_value, "field 'tv_stop_loss_value'", TextView.class);
        target.layout_profit = Utils.findRequiredViewAsType(source, R.id.layout_profit, "field 'layout_profit'", LinearLayout.class);
        // tv_clear and tv_loss_clear are both fields and click targets, wired the same way as the
        // type labels above.
        view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'onViewClicked'");
        target.tv_clear = Utils.castView(view, R.id.tv_clear, "field 'tv_clear'", TextView.class);
        tvClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_loss_clear, "field 'tv_loss_clear' and method 'onViewClicked'");
        target.tv_loss_clear = Utils.castView(view, R.id.tv_loss_clear, "field 'tv_loss_clear'", TextView.class);
        tvLossClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // These three are stored as plain View with no type check, so a view of any kind under
        // those ids binds.
        target.view_open_price = Utils.findRequiredView(source, R.id.view_open_price, "field 'view_open_price'");
        target.view_market_price = Utils.findRequiredView(source, R.id.view_market_price, "field 'view_market_price'");
        target.view_zhixing_price = Utils.findRequiredView(source, R.id.view_zhixing_price, "field 'view_zhixing_price'");
        target.tv_zhixing_price = Utils.findRequiredViewAsType(source, R.id.tv_zhixing_price, "field 'tv_zhixing_price'", TextView.class);
        // Also a plain View lookup, as is layout_loss_limit below.
        target.layout_profit_limit = Utils.findRequiredView(source, R.id.layout_profit_limit, "field 'layout_profit_limit'");
        target.et_stopProfit_limit = Utils.findRequiredViewAsType(source, R.id.et_stopProfit_limit, "field 'et_stopProfit_limit'", EditText.class);
        // Clickable field, routed to onViewClicked like the others.
        view = Utils.findRequiredView(source, R.id.tv_profit_limit_type, "field 'tv_profit_limit_type' and method 'onViewClicked'");
        target.tv_profit_limit_type = Utils.castView(view, R.id.tv_profit_limit_type, "field 'tv_profit_limit_type'", TextView.class);
        tvProfitLimitTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.layout_loss_limit = Utils.findRequiredView(source, R.id.layout_loss_limit, "field 'layout_loss_limit'");
        target.et_loss_limit = Utils.findRequiredViewAsType(source, R.id.et_loss_limit, "field 'et_loss_limit'", EditText.class);
        // Clickable field for the loss side, matching tv_profit_limit_type.
        view = Utils.findRequiredView(source, R.id.tv_loss_limit_type, "field 'tv_loss_limit_type' and method 'onViewClicked'");
        target.tv_loss_limit_type = Utils.castView(view, R.id.tv_loss_limit_type, "field 'tv_loss_limit_type'", TextView.class);
        tvLossLimitTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Plain TextView lookups with no listener.
        target.tv_profit_limit_tip = Utils.findRequiredViewAsType(source, R.id.tv_profit_limit_tip, "field 'tv_profit_limit_tip'", TextView.class);
        target.tv_loss_limit_tip = Utils.findRequiredViewAsType(source, R.id.tv_loss_limit_tip, "field 'tv_loss_limit_tip'", TextView.class);
        // layout_btn, layout_loss and the two line views are plain View lookups with no type
        // check.
        target.layout_btn = Utils.findRequiredView(source, R.id.layout_btn, "field 'layout_btn'");
        target.layout_loss = Utils.findRequiredView(source, R.id.layout_loss, "field 'layout_loss'");
        target.view_loss_limit_line = Utils.findRequiredView(source, R.id.view_loss_limit_line, "field 'view_loss_limit_line'");
        target.view_profit_limit_line = Utils.findRequiredView(source, R.id.view_profit_limit_line, "field 'view_profit_limit_line'");
        // No field: this view is needed only for its listener, so it lives solely in
        // touchOutsideView, and the message names just the method.
        view = Utils.findRequiredView(source, R.id.touch_outside, "method 'onViewClicked'");
        touchOutsideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Same field-less wiring for tv_zy, which is a separate id from the tv_zy_type label bound
        // above.
        view = Utils.findRequiredView(source, R.id.tv_zy, "method 'onViewClicked'");
        tvZyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Field-less click target for tv_zs, separate from tv_zs_type.
        view = Utils.findRequiredView(source, R.id.tv_zs, "method 'onViewClicked'");
        tvZsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Field-less click target for btn_close.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
        btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Field-less click target for iv_close; this is the last of the twelve listeners.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PermanentModifyLossActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, activity code running post-unbind sees null for every bound view.
        target.tvZyType = null;
        target.tvZsType = null;
        target.btnBuy = null;
        target.tv_coin = null;
        target.tv_leverage = null;
        target.tv_contract_type = null;
        target.tv_open_price = null;
        target.tv_index_price = null;
        target.et_stopProfit = null;
        target.tv_Profit_unit = null;
        target.tvStopProfitPredict = null;
        target.et_stopLoss = null;
        target.et_stopLoss_unit = null;
        target.tvStopLossPredict = null;
        target.tv_stop_profit_value = null;
        target.tv_stop_loss_value = null;
        target.layout_profit = null;
        target.tv_clear = null;
        target.tv_loss_clear = null;
        target.tv_title = null;
        target.view_open_price = null;
        target.view_market_price = null;
        target.view_zhixing_price = null;
        target.tv_zhixing_price = null;
        target.layout_profit_limit = null;
        target.et_stopProfit_limit = null;
        target.tv_profit_limit_type = null;
        target.layout_loss_limit = null;
        target.et_loss_limit = null;
        target.tv_loss_limit_type = null;
        target.tv_profit_limit_tip = null;
        target.tv_loss_limit_tip = null;
        target.layout_btn = null;
        target.layout_loss = null;
        target.view_loss_limit_line = null;
        target.view_profit_limit_line = null;

        // Every holder is non-null here, because the constructor either set all twelve or threw
        // before the binding existed. Clearing the listeners removes the views' references to the
        // activity that the anonymous classes capture.
        tvZyTypeView.setOnClickListener(null);
        tvZyTypeView = null;
        tvZsTypeView.setOnClickListener(null);
        tvZsTypeView = null;
        btnBuyView.setOnClickListener(null);
        btnBuyView = null;
        tvClearView.setOnClickListener(null);
        tvClearView = null;
        tvLossClearView.setOnClickListener(null);
        tvLossClearView = null;
        tvProfitLimitTypeView.setOnClickListener(null);
        tvProfitLimitTypeView = null;
        tvLossLimitTypeView.setOnClickListener(null);
        tvLossLimitTypeView = null;
        touchOutsideView.setOnClickListener(null);
        touchOutsideView = null;
        tvZyView.setOnClickListener(null);
        tvZyView = null;
        tvZsView.setOnClickListener(null);
        tvZsView = null;
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }

}
