/*
 * Declares the view handles and bindable state of the upper order-details layout, plus static
 * factories that create its binding. A concrete subclass supplies the setters and the binding
 * pass. Overloads without a component argument forward to the ones using DataBindingUtil's default
 * component. Those call ViewDataBinding.inflateInternal with the
 * fragment_otc_shortcut_order_details_upstairs layout, and bindUpstairs wraps a view already
 * inflated from that layout.
 */
package io.lorravan.contract.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class FragmentOtcShortcutOrderDetailsUpstairsBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView ivTipCancelReason;
    @NonNull
    public final android.widget.TextView tvLastTime;
    @NonNull
    public final android.widget.TextView tvOrderInfo;
    @NonNull
    public final android.widget.TextView tvStatus;

   /**
    * buy and orderDetail are written by the subclass setters and read back through the getters
    * below.
    */
   @Bindable
    protected boolean buy;
   @Bindable
    protected io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean orderDetail;

    /**
     * The subclass passes views cast from its bindings array in exactly this parameter order.
     * _localFieldCount is the number of observable fields the base class tracks.
     */
    protected FragmentOtcShortcutOrderDetailsUpstairsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivTipCancelReason
        , android.widget.TextView tvLastTime
        , android.widget.TextView tvOrderInfo
        , android.widget.TextView tvStatus
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivTipCancelReason = ivTipCancelReason;
        this.tvLastTime = tvLastTime;
        this.tvOrderInfo = tvOrderInfo;
        this.tvStatus = tvStatus;
    }

    /**
     * The setters are abstract, so the subclass decides whether a change marks dirty bits and
     * requests a rebind.
     */
    public abstract void setBuy(boolean Buy);
    public boolean getBuy() {
        return buy;
    }
    public abstract void setOrderDetail(@Nullable io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean OrderDetail);
    @Nullable
    public io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean getOrderDetail() {
        return orderDetail;
    }

    @NonNull
    public static FragmentOtcShortcutOrderDetailsUpstairsBinding inflateUpstairs(@NonNull android.view.LayoutInflater inflater) {
        return inflateUpstairs(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentOtcShortcutOrderDetailsUpstairsBinding inflateUpstairs(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (FragmentOtcShortcutOrderDetailsUpstairsBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, io.lorravan.contract.R.layout.fragment_otc_shortcut_order_details_upstairs, null, false, component);
    }
    @NonNull
    public static FragmentOtcShortcutOrderDetailsUpstairsBinding inflateUpstairs(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflateUpstairs(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentOtcShortcutOrderDetailsUpstairsBinding inflateUpstairs(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentOtcShortcutOrderDetailsUpstairsBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, io.lorravan.contract.R.layout.fragment_otc_shortcut_order_details_upstairs, root, attachToRoot, component);
    }
    /**
     * The cast assumes the view was inflated from the upstairs layout.
     */
    public static FragmentOtcShortcutOrderDetailsUpstairsBinding bindUpstairs(@NonNull android.view.View view) {
        return bindUpstairs(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentOtcShortcutOrderDetailsUpstairsBinding bindUpstairs(@NonNull android.view.View view, @Nullable Object component) {
        return (FragmentOtcShortcutOrderDetailsUpstairsBinding) androidx.databinding.ViewDataBinding.bind(component, view, io.lorravan.contract.R.layout.fragment_otc_shortcut_order_details_upstairs);
    }
}
