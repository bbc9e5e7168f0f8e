/*
 * Connects OptionDepthFragment's four annotated view fields to views found under a given root, and
 * fails at construction if any required id is missing or has the wrong type. unbind nulls those
 * fields again and works only once: a second call throws because the target reference has already
 * been cleared.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;

public class OptionDepthFragment_ViewBinding implements Unbinder {
    private OptionDepthFragment target;

    @UiThread
    public OptionDepthFragment_ViewBinding(OptionDepthFragment target, View source) {
        this.target = target;

        target.rvSell = Utils.findRequiredViewAsType(source, R.id.rvSell, "field 'rvSell'", RecyclerView.class);
        target.rvBuy = Utils.findRequiredViewAsType(source, R.id.rvBuy, "field 'rvBuy'", RecyclerView.class);
        target.tv_last_price = Utils.findRequiredViewAsType(source, R.id.tv_last_price, "field 'tv_last_price'", TextView.class);
        target.tv_mark_price = Utils.findRequiredViewAsType(source, R.id.tv_mark_price, "field 'tv_mark_price'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OptionDepthFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeat call fails the check above.
        this.target = null;

        target.rvSell = null;
        target.rvBuy = null;
        target.tv_last_price = null;
        target.tv_mark_price = null;
    }
}
