/*
 * Binds the fragment's view fields to views found by id in the inflated layout and clears them
 * again on unbind. The constructor fills each field through findRequiredView, which throws when an
 * id is missing from the layout. unbind nulls every field and then the target, so the binding can
 * be released only once.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot.entrust;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;

public class SpotHoldFragment_ViewBinding implements Unbinder {
    private SpotHoldFragment target;

    @UiThread
    public SpotHoldFragment_ViewBinding(SpotHoldFragment target, View source) {
        this.target = target;

        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.tvNoLogin = Utils.findRequiredView(source, R.id.tvNoLogin, "field 'tvNoLogin'");
        target.layout_data = Utils.findRequiredView(source, R.id.layout_data, "field 'layout_data'");
        target.layout_empty = Utils.findRequiredView(source, R.id.layout_empty, "field 'layout_empty'");
        target.layout_list = Utils.findRequiredView(source, R.id.layout_list, "field 'layout_list'");
        target.view_chongzhi = Utils.findRequiredView(source, R.id.view_chongzhi, "field 'view_chongzhi'");
        target.view_move = Utils.findRequiredView(source, R.id.view_move, "field 'view_move'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SpotHoldFragment target = this.target;
        // target is nulled below, so a second call fails here rather than clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
        target.tvNoLogin = null;
        target.layout_data = null;
        target.layout_empty = null;
        target.layout_list = null;
        target.view_chongzhi = null;
        target.view_move = null;
    }
}
