/*
 * Binds OptionDetailActivity's thirteen annotated text fields and its two click targets to views
 * under a root, which by default is the activity window's decor view. Every lookup is required, so
 * a missing id or a view of the wrong type fails during construction. Clicks on the close icon and
 * the confirm button go through debouncing listeners, and both call the activity's single onClick_
 * handler, which tells them apart by view id. unbind nulls the fields, detaches both listeners and
 * drops the button references. It works only once: a second call finds the target already cleared
 * and throws.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;

public class OptionDetailActivity_ViewBinding implements Unbinder {
    private OptionDetailActivity target;

    /**
     * Kept so unbind can remove the listener set on each button after the activity's fields are
     * cleared.
     */
    private View closeButton;
    private View confirmButton;

    @UiThread
    public OptionDetailActivity_ViewBinding(OptionDetailActivity target) {
        // Uses the whole window as the search root, so every id must be present in the activity's
        // inflated content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OptionDetailActivity_ViewBinding(OptionDetailActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_lever = Utils.findRequiredViewAsType(source, R.id.tv_lever, "field 'tv_lever'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_mark_price = Utils.findRequiredViewAsType(source, R.id.tv_mark_price, "field 'tv_mark_price'", TextView.class);
        target.tv_buy_price = Utils.findRequiredViewAsType(source, R.id.tv_buy_price, "field 'tv_buy_price'", TextView.class);
        target.tv_sell_price = Utils.findRequiredViewAsType(source, R.id.tv_sell_price, "field 'tv_sell_price'", TextView.class);
        target.tv_24h_vol = Utils.findRequiredViewAsType(source, R.id.tv_24h_vol, "field 'tv_24h_vol'", TextView.class);
        target.tv_24h_max_min = Utils.findRequiredViewAsType(source, R.id.tv_24h_max_min, "field 'tv_24h_max_min'", TextView.class);
        target.tv_24h_rate = Utils.findRequiredViewAsType(source, R.id.tv_24h_rate, "field 'tv_24h_rate'", TextView.class);
        target.tv_dega = Utils.findRequiredViewAsType(source, R.id.tv_dega, "field 'tv_dega'", TextView.class);
        target.tv_gamma = Utils.findRequiredViewAsType(source, R.id.tv_gamma, "field 'tv_gamma'", TextView.class);
        target.tv_theta = Utils.findRequiredViewAsType(source, R.id.tv_theta, "field 'tv_theta'", TextView.class);
        target.tv_vega = Utils.findRequiredViewAsType(source, R.id.tv_vega, "field 'tv_vega'", TextView.class);

        closeButton = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick_'");
        // The debouncing listener ignores rapid repeat clicks, so one burst of taps reaches
        // onClick_ once.
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick_(view);
            }
        });

        confirmButton = Utils.findRequiredView(source, R.id.btn_yes, "method 'onClick_'");
        // Same route as the close icon; onClick_ tells the two apart by the id of the view passed
        // in.
        confirmButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick_(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OptionDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind fails the check above instead of repeating the work.
        this.target = null;

        target.tv_title = null;
        target.tv_lever = null;
        target.tv_price = null;
        target.tv_mark_price = null;
        target.tv_buy_price = null;
        target.tv_sell_price = null;
        target.tv_24h_vol = null;
        target.tv_24h_max_min = null;
        target.tv_24h_rate = null;
        target.tv_dega = null;
        target.tv_gamma = null;
        target.tv_theta = null;
        target.tv_vega = null;

        // Listeners are detached through the binder's own references, so the buttons no longer
        // call into the activity.
        closeButton.setOnClickListener(null);
        closeButton = null;
        confirmButton.setOnClickListener(null);
        confirmButton = null;
    }
}
