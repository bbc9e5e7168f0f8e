/*
 * Binds the recycler view and the filter label of OptionPlanHisFragment from its inflated layout
 * and clears them again on unbind.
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

public class OptionPlanHisFragment_ViewBinding implements Unbinder {
    private OptionPlanHisFragment target;

    /**
     * Each lookup fails if the view is missing or has another type, and the message names the
     * field it was meant for.
     */
    @UiThread
    public OptionPlanHisFragment_ViewBinding(OptionPlanHisFragment target, View source) {
        this.target = target;

        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.tv_filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    }

    /**
     * Clears the fragment's view fields so it holds no views after teardown.
     */
    @Override
    @CallSuper
    public void unbind() {
        OptionPlanHisFragment target = this.target;
        // A second call fails here, since the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
        target.tv_filter = null;
    }
}
