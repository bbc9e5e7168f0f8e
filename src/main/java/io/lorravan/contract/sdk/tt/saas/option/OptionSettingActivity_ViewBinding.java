/*
 * Binds OptionSettingActivity's view fields and click handlers to a layout and later releases
 * them. The constructor looks up each required view by id, casts it and stores it on the activity.
 * It also wires six clickable views to onClick_ through debouncing listeners. Each clickable view
 * is kept in a field so unbind can clear its listener, after which the binding cannot be used
 * again.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.view.CommonHeaderView;

public class OptionSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used there to detect a second call.
     */
    private OptionSettingActivity target;

    private View viewBack;
    private View viewShowDelta;
    private View viewShowPosition;
    private View viewShowBuySell;
    private View viewShowVol;
    private View viewShowPrice;

    @UiThread
    public OptionSettingActivity_ViewBinding(OptionSettingActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set or the lookups will not find the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OptionSettingActivity_ViewBinding(final OptionSettingActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at once if the view is missing, with the quoted description in the
        // error message; the cast checks the view's type.
        target.chv = Utils.findRequiredViewAsType(source, R.id.chv, "field 'chv'", CommonHeaderView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.iv_delta = Utils.findRequiredViewAsType(source, R.id.iv_delta, "field 'iv_delta'", ImageView.class);
        target.iv_position = Utils.findRequiredViewAsType(source, R.id.iv_position, "field 'iv_position'", ImageView.class);
        target.iv_buy_sell = Utils.findRequiredViewAsType(source, R.id.iv_buy_sell, "field 'iv_buy_sell'", ImageView.class);
        target.iv_vol = Utils.findRequiredViewAsType(source, R.id.iv_vol, "field 'iv_vol'", ImageView.class);
        target.iv_price = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'iv_price'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick_'");
        viewBack = view;
        // The debouncing listener filters rapid repeat clicks before passing one on to onClick_,
        // which tells the six views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick_(v);
            }
        });
        // The five switch rows share the same handler as the back button.
        view = Utils.findRequiredView(source, R.id.view_show_delta, "method 'onClick_'");
        viewShowDelta = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick_(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_show_position, "method 'onClick_'");
        viewShowPosition = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick_(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_show_buy_sell, "method 'onClick_'");
        viewShowBuySell = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick_(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_show_vol, "method 'onClick_'");
        viewShowVol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick_(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_show_price, "method 'onClick_'");
        viewShowPrice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick_(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OptionSettingActivity target = this.target;
        // A second call throws, since the fields it would clear are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first so the state is marked as unbound before the rest of the
        // cleanup runs.
        this.target = null;

        // Drops the activity's references to its views so they can be released with the layout.
        target.chv = null;
        target.mRecyclerView = null;
        target.iv_delta = null;
        target.iv_position = null;
        target.iv_buy_sell = null;
        target.iv_vol = null;
        target.iv_price = null;

        // Removes each listener before dropping the view, so a late click no longer reaches the
        // activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewShowDelta.setOnClickListener(null);
        viewShowDelta = null;
        viewShowPosition.setOnClickListener(null);
        viewShowPosition = null;
        viewShowBuySell.setOnClickListener(null);
        viewShowBuySell = null;
        viewShowVol.setOnClickListener(null);
        viewShowVol = null;
        viewShowPrice.setOnClickListener(null);
        viewShowPrice = null;
    }
}
