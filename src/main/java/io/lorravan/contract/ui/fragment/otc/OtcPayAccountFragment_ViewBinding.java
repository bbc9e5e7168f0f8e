/*
 * Connects the fragment's add button to its field and sends debounced taps to addPayAccount.
 * unbind clears the field and the listener. A second unbind throws.
 */
package io.lorravan.contract.ui.fragment.otc;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.bilian.saas.ai_analysis.R;

public class OtcPayAccountFragment_ViewBinding implements Unbinder {
    private OtcPayAccountFragment target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View addPayView;

    @UiThread
    public OtcPayAccountFragment_ViewBinding(final OtcPayAccountFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no btn_otc_addPay. The description text is
        // used in that error.
        view = Utils.findRequiredView(source, R.id.btn_otc_addPay, "field 'btn_otc_addPay' and method 'addPayAccount'");
        target.btn_otc_addPay = Utils.castView(view, R.id.btn_otc_addPay, "field 'btn_otc_addPay'", TextView.class);
        addPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addPayAccount();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OtcPayAccountFragment target = this.target;
        // Throws if bindings were already cleared, so unbind runs at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_otc_addPay = null;

        addPayView.setOnClickListener(null);
        addPayView = null;
    }
}
