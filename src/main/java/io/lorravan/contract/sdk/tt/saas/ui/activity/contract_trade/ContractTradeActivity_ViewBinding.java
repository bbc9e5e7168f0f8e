/*
 * Binds a ContractTradeActivity to its views. The constructor finds tabLayout and sets a debounced
 * click handler on touch_outside that calls the activity's onViewClicked(). unbind() clears both,
 * and it throws if called a second time.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import io.lorravan.contract.sdk.tt.saas.R;

public class ContractTradeActivity_ViewBinding implements Unbinder {
    private ContractTradeActivity target;

    private View viewTouchOutside;

    @UiThread
    public ContractTradeActivity_ViewBinding(ContractTradeActivity target) {
        // The single-argument form searches the window's decor view, so the activity's content
        // must already be set or the lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContractTradeActivity_ViewBinding(final ContractTradeActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        View view = Utils.findRequiredView(source, R.id.touch_outside, "method 'onViewClicked'");
        viewTouchOutside = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContractTradeActivity target = this.target;
        // target doubles as the released flag: it is null only after an earlier unbind().
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;

        // Removing the listener drops the reference to the activity that touch_outside held
        // through the anonymous class.
        viewTouchOutside.setOnClickListener(null);
        viewTouchOutside = null;
    }
}
