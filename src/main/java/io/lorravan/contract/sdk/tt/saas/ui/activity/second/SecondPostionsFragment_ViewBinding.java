/*
 * Attaches the fragment's RecyclerView by looking it up by id in the given root view, and detaches
 * it again on unbind.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.second;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;

public class SecondPostionsFragment_ViewBinding implements Unbinder {
    private SecondPostionsFragment fragment;

    @UiThread
    public SecondPostionsFragment_ViewBinding(SecondPostionsFragment target, View source) {
        this.fragment = target;

        // findRequiredViewAsType fails when the id is missing or the view is not a RecyclerView.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'",
                RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SecondPostionsFragment target = fragment;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;
        target.recycler_view = null;
    }
}
