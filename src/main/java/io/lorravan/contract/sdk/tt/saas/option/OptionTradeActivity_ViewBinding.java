/*
 * Wires OptionTradeActivity to its layout. The constructor looks up each bound view by id and
 * assigns it to the matching activity field. It also sets debouncing click listeners on the four
 * toolbar buttons, and all four forward to onClick_. The binding keeps those four buttons so
 * unbind can clear their listeners, then nulls every field it set. A binding is used once, because
 * a second unbind throws.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.widget.LorravanTabLayout;

public class OptionTradeActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. Null here marks the binding as already released, which the check in
     * unbind relies on.
     */
    private OptionTradeActivity target;

    /**
     * These button references are kept only so unbind can remove the listeners set on them.
     */
    private View viewBack;
    private View viewKline;
    private View viewHistory;
    private View viewMore;

    /**
     * Binds against the activity's whole window, so the layout must already be set on it.
     */
    @UiThread
    public OptionTradeActivity_ViewBinding(OptionTradeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the view tree searched for every id below.
     */
    @UiThread
    public OptionTradeActivity_ViewBinding(final OptionTradeActivity target, View source) {
        this.target = target;

        // Each lookup is required. Butter Knife's Utils throws, quoting the given field
        // description, if the id is missing or has another type, so a layout that drops a view
        // fails here rather than later.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_lever = Utils.findRequiredViewAsType(source, R.id.tv_lever, "field 'tv_lever'", TextView.class);
        target.bottomViewPager = Utils.findRequiredViewAsType(source, R.id.bottomViewPager, "field 'bottomViewPager'", ViewPager.class);
        target.bottomTab = Utils.findRequiredViewAsType(source, R.id.bottomTab, "field 'bottomTab'", LorravanTabLayout.class);
        target.tv_index_price = Utils.findRequiredViewAsType(source, R.id.tv_index_price, "field 'tv_index_price'", TextView.class);
        target.tv_24h_vol = Utils.findRequiredViewAsType(source, R.id.tv_24h_vol, "field 'tv_24h_vol'", TextView.class);
        target.tv_24h_rate = Utils.findRequiredViewAsType(source, R.id.tv_24h_rate, "field 'tv_24h_rate'", TextView.class);
        target.tv_lasttime = Utils.findRequiredViewAsType(source, R.id.tv_lasttime, "field 'tv_lasttime'", TextView.class);
        target.tv_exercise_price = Utils.findRequiredViewAsType(source, R.id.tv_exercise_price, "field 'tv_exercise_price'", TextView.class);
        target.tv_dega = Utils.findRequiredViewAsType(source, R.id.tv_dega, "field 'tv_dega'", TextView.class);
        target.tv_gamma = Utils.findRequiredViewAsType(source, R.id.tv_gamma, "field 'tv_gamma'", TextView.class);
        target.tv_theta = Utils.findRequiredViewAsType(source, R.id.tv_theta, "field 'tv_theta'", TextView.class);
        target.tv_vega = Utils.findRequiredViewAsType(source, R.id.tv_vega, "field 'tv_vega'", TextView.class);
        target.tv_24h_vol_title = Utils.findRequiredViewAsType(source, R.id.tv_24h_vol_title, "field 'tv_24h_vol_title'", TextView.class);
        target.tv_all_maket = Utils.findRequiredViewAsType(source, R.id.tv_all_maket, "field 'tv_all_maket'", TextView.class);
        target.tv_all_profit = Utils.findRequiredViewAsType(source, R.id.tv_all_profit, "field 'tv_all_profit'", TextView.class);
        target.tv_index_price_title = Utils.findRequiredViewAsType(source, R.id.tv_index_price_title, "field 'tv_index_price_title'", TextView.class);
        // The three layout containers are bound as plain View, with no type check.
        target.layout_settlement = Utils.findRequiredView(source, R.id.layout_settlement, "field 'layout_settlement'");
        target.layout_time2 = Utils.findRequiredView(source, R.id.layout_time2, "field 'layout_time2'");
        target.layout_time = Utils.findRequiredView(source, R.id.layout_time, "field 'layout_time'");
        target.tv_settlement_price = Utils.findRequiredViewAsType(source, R.id.tv_settlement_price, "field 'tv_settlement_price'", TextView.class);
        target.tv_lasttime2 = Utils.findRequiredViewAsType(source, R.id.tv_lasttime2, "field 'tv_lasttime2'", TextView.class);

        // All four buttons share the activity's onClick_, which tells them apart by view id. The
        // debouncing listener ignores further clicks until the current one has been dispatched,
        // across all such listeners.
        viewBack = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick_'");
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick_(v);
            }
        });

        viewKline = Utils.findRequiredView(source, R.id.iv_kline, "method 'onClick_'");
        viewKline.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick_(v);
            }
        });

        viewHistory = Utils.findRequiredView(source, R.id.iv_history, "method 'onClick_'");
        viewHistory.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick_(v);
            }
        });

        viewMore = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick_'");
        viewMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick_(v);
            }
        });

    }

    /**
     * Call it once, on the UI thread. A repeated call throws IllegalStateException, and subclasses
     * that override it must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        OptionTradeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields are reset, so any repeated call fails the check
        // above.
        this.target = null;

        target.tv_title = null;
        target.tv_lever = null;
        target.bottomViewPager = null;
        target.bottomTab = null;
        target.tv_index_price = null;
        target.tv_24h_vol = null;
        target.tv_24h_rate = null;
        target.tv_lasttime = null;
        target.tv_exercise_price = null;
        target.tv_dega = null;
        target.tv_gamma = null;
        target.tv_theta = null;
        target.tv_vega = null;
        target.tv_24h_vol_title = null;
        target.tv_all_maket = null;
        target.tv_all_profit = null;
        target.tv_index_price_title = null;
        target.layout_settlement = null;
        target.layout_time2 = null;
        target.layout_time = null;
        target.tv_settlement_price = null;
        target.tv_lasttime2 = null;

        // Listeners are removed before the references are dropped, so the buttons no longer reach
        // the activity through them.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewKline.setOnClickListener(null);
        viewKline = null;
        viewHistory.setOnClickListener(null);
        viewHistory = null;
        viewMore.setOnClickListener(null);
        viewMore = null;

    }
}
