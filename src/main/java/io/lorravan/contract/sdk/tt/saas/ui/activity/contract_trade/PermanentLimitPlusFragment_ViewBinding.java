/*
 * Binds the three tab labels of PermanentLimitPlusFragment and wires each one to its switch method
 * through a debounced click listener. unbind clears the fields and detaches the listeners. The
 * caller supplies the root view, and unbind may run only once.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;

public class PermanentLimitPlusFragment_ViewBinding implements Unbinder {

    private PermanentLimitPlusFragment target;
    /**
     * Kept apart from the target's fields so unbind can still detach the listeners after those
     * fields are nulled.
     */
    private View tabLimit;
    private View tabPlan;
    private View tabProfitLoss;

    @UiThread
    public PermanentLimitPlusFragment_ViewBinding(final PermanentLimitPlusFragment target,
                                                  View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler. The message names both, so a
        // missing id reports which binding failed.
        view = Utils.findRequiredView(source, R.id.tv_limit, "field 'tvLimit' and method 'switchLimit'");
        target.tvLimit = Utils.castView(view, R.id.tv_limit, "field 'tvLimit'", TextView.class);
        tabLimit = view;
        // Butter Knife's debouncing drops further debounced clicks until a reset posted to the
        // main thread has run, so a fast double tap switches tabs only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.switchLimit();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_plan, "field 'tvPlan' and method 'switchPlan'");
        target.tvPlan = Utils.castView(view, R.id.tv_plan, "field 'tvPlan'", TextView.class);
        tabPlan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.switchPlan();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_profit_loss, "field 'tvProfitLoss' and method 'switchProfitLoss'");
        target.tvProfitLoss = Utils.castView(view, R.id.tv_profit_loss, "field 'tvProfitLoss'", TextView.class);
        tabProfitLoss = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.switchProfitLoss();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PermanentLimitPlusFragment target = this.target;
        // Throws on a second call, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLimit = null;
        target.tvPlan = null;
        target.tvProfitLoss = null;

        // Removing the listeners drops the views' references to the fragment, which the anonymous
        // listener classes capture.
        tabLimit.setOnClickListener(null);
        tabLimit = null;
        tabPlan.setOnClickListener(null);
        tabPlan = null;
        tabProfitLoss.setOnClickListener(null);
        tabProfitLoss = null;
    }

}
