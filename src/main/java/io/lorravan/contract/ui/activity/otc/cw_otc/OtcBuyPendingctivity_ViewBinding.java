/*
 * Connects OtcBuyPendingctivity's annotated fields and click handler to the views in its layout.
 * The constructor looks up all seventeen fields by id, throwing with the field's name if a view is
 * missing. It then attaches to five clickable views a debouncing listener that forwards to
 * onClick_. The target and those five views are kept so that unbind can clear the fields and
 * detach the listeners. unbind may succeed only once.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.R;

public class OtcBuyPendingctivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind runs; unbind also uses it to detect a second call.
     */
    private OtcBuyPendingctivity target;

    /**
     * The clickable views are kept only so that unbind can remove their listeners.
     */
    private View backIvView;

    private View viewOrderNoView;

    private View viewTochatView;

    private View tvYesView;

    private View tvNoView;

    @UiThread
    public OtcBuyPendingctivity_ViewBinding(OtcBuyPendingctivity target) {
        // Uses the window's decor view as the search root, so ids are looked up across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OtcBuyPendingctivity_ViewBinding(final OtcBuyPendingctivity target, View source) {
        this.target = target;

        // Reused for each of the five clickable lookups.
        View view;
        // findRequiredViewAsType also casts to the given class; a missing view or a wrong type
        // throws, naming the field in the message.
        target.tv_allMoney = Utils.findRequiredViewAsType(source, R.id.tv_allMoney, "field 'tv_allMoney'", TextView.class);
        target.tv_tochat_tip = Utils.findRequiredViewAsType(source, R.id.tv_tochat_tip, "field 'tv_tochat_tip'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
        target.tv_order_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_time, "field 'tv_order_pay_time'", TextView.class);
        // The two layout containers are bound as plain View because the activity only changes
        // their visibility.
        target.llSellerDetailsOld = Utils.findRequiredView(source, R.id.llSellerDetailsOld, "field 'llSellerDetailsOld'");
        target.tv_key = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tv_key'", TextView.class);
        target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
        target.clSellerDetailsGeneric = Utils.findRequiredView(source, R.id.clSellerDetailsGeneric, "field 'clSellerDetailsGeneric'");
        target.ivOtcGenericIcon = Utils.findRequiredViewAsType(source, R.id.ivOtcGenericIcon, "field 'ivOtcGenericIcon'", ImageView.class);
        target.tvOtcGenericType = Utils.findRequiredViewAsType(source, R.id.tvOtcGenericType, "field 'tvOtcGenericType'", TextView.class);
        target.tvOtcGenericInfo = Utils.findRequiredViewAsType(source, R.id.tvOtcGenericInfo, "field 'tvOtcGenericInfo'", TextView.class);
        target.tv_key2 = Utils.findRequiredViewAsType(source, R.id.tv_key2, "field 'tv_key2'", TextView.class);
        target.tv_value2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tv_value2'", TextView.class);
        target.tv_key3 = Utils.findRequiredViewAsType(source, R.id.tv_key3, "field 'tv_key3'", TextView.class);
        target.tv_value3 = Utils.findRequiredViewAsType(source, R.id.tv_value3, "field 'tv_value3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick_'");
        backIvView = view;
        // The debouncing listener ignores further clicks until it re-enables on the main thread,
        // so a quick double tap, for example on tv_no, reaches onClick_ once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick_(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_order_no, "method 'onClick_'");
        viewOrderNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick_(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_tochat, "method 'onClick_'");
        viewTochatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick_(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yes, "method 'onClick_'");
        tvYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick_(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_no, "method 'onClick_'");
        tvNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick_(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OtcBuyPendingctivity target = this.target;
        // A second unbind throws IllegalStateException because target is cleared right after this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding its views after unbinding.
        target.tv_allMoney = null;
        target.tv_tochat_tip = null;
        target.tv_price = null;
        target.tv_num = null;
        target.tv_order_no = null;
        target.tv_order_pay_time = null;
        target.llSellerDetailsOld = null;
        target.tv_key = null;
        target.tv_value = null;
        target.clSellerDetailsGeneric = null;
        target.ivOtcGenericIcon = null;
        target.tvOtcGenericType = null;
        target.tvOtcGenericInfo = null;
        target.tv_key2 = null;
        target.tv_value2 = null;
        target.tv_key3 = null;
        target.tv_value3 = null;

        // Removing each listener drops the anonymous listener's reference to the target before the
        // stored view is cleared.
        backIvView.setOnClickListener(null);
        backIvView = null;
        viewOrderNoView.setOnClickListener(null);
        viewOrderNoView = null;
        viewTochatView.setOnClickListener(null);
        viewTochatView = null;
        tvYesView.setOnClickListener(null);
        tvYesView = null;
        tvNoView.setOnClickListener(null);
        tvNoView = null;
    }
}
