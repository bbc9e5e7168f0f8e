/*
 * Binds the list, the two filter TextViews and the filter layout of OptionPlanFragment from the
 * inflated view, and clears them on unbind. Each lookup fails if its id is missing or has the
 * wrong type. Unbinding works only once; a second call throws IllegalStateException.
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

public class OptionPlanFragment_ViewBinding implements Unbinder {
    private OptionPlanFragment target;

    @UiThread
    public OptionPlanFragment_ViewBinding(OptionPlanFragment target, View source) {
        this.target = target;

        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.tv_filter_1 = Utils.findRequiredViewAsType(source, R.id.tv_filter_1, "field 'tv_filter_1'", TextView.class);
        target.tv_filter_2 = Utils.findRequiredViewAsType(source, R.id.tv_filter_2, "field 'tv_filter_2'", TextView.class);
        target.layout_filter = Utils.findRequiredView(source, R.id.layout_filter, "field 'layout_filter'");
    }

    @CallSuper
    @Override
    public void unbind() {
        OptionPlanFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so any repeated unbind stops at the guard
        // above.
        this.target = null;

        target.recycler_view = null;
        target.tv_filter_1 = null;
        target.tv_filter_2 = null;
        target.layout_filter = null;
    }
}
