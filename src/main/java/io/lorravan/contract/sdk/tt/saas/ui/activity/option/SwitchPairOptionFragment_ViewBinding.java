/*
 * Connects the fragment's three RecyclerView fields to their views in the inflated layout and
 * clears them again on unbind. findRequiredViewAsType throws if an id is absent or the view has
 * another type, so the layout must contain all three ids as RecyclerViews.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.option;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;

public class SwitchPairOptionFragment_ViewBinding implements Unbinder {

    private SwitchPairOptionFragment target;

    @UiThread
    public SwitchPairOptionFragment_ViewBinding(SwitchPairOptionFragment target, View source) {
        this.target = target;
        target.recycler_coin = Utils.findRequiredViewAsType(source, R.id.recycler_coin, "field 'recycler_coin'", RecyclerView.class);
        target.recycler_date = Utils.findRequiredViewAsType(source, R.id.recycler_date, "field 'recycler_date'", RecyclerView.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SwitchPairOptionFragment target = this.target;
        // A second unbind throws because the first one set target to null. The fields are cleared
        // so the fragment holds no views after teardown.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_coin = null;
        target.recycler_date = null;
        target.rvContent = null;
    }
}
