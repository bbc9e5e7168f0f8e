/*
 * Declares the base binding for a grid hanging-order row, which shows a sell order and a buy
 * order. It holds the row's views as public final fields and two bindable values, a
 * GridPendingPair and an Integer count. Subclasses supply the setters. The static inflate and bind
 * methods create an instance from R.layout.item_grid_hanging_order through the data-binding
 * runtime, and the non-deprecated overloads only add DataBindingUtil.getDefaultComponent() before
 * delegating to the deprecated ones.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.sdk.tt.saas.R;

public abstract class ItemGridHangingOrderBinding extends ViewDataBinding {


    /**
     * Stored by the subclass setter and returned unchanged by the getter below, so it may be null.
     */
    @Bindable
    protected io.lorravan.contract.common.bean.GridPendingPair mPendingPair;
    @Bindable
    protected java.lang.Integer mPendingCount;


    /**
     * Each view is assigned once in the constructor and never replaced; the subclass toggles the
     * visibility of groupBuy and groupSell, one per side.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group groupBuy;
    @NonNull
    public final androidx.constraintlayout.widget.Group groupSell;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final android.widget.TextView sellChange;
    @NonNull
    public final android.widget.TextView sellNumber;
    @NonNull
    public final android.widget.TextView sellPrice;
    @NonNull
    public final android.widget.TextView buyPrice;
    @NonNull
    public final android.widget.TextView buyChange;
    @NonNull
    public final android.widget.TextView buyNumber;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the views arrive
     * already resolved from the mapped layout.
     */
    protected ItemGridHangingOrderBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.Group groupBuy, androidx.constraintlayout.widget.Group groupSell, androidx.constraintlayout.widget.Guideline guideline, android.widget.TextView sellChange, android.widget.TextView sellNumber, android.widget.TextView sellPrice, android.widget.TextView buyPrice, android.widget.TextView buyChange, android.widget.TextView buyNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupBuy = groupBuy;
        this.groupSell = groupSell;
        this.guideline = guideline;
        this.sellChange = sellChange;
        this.sellNumber = sellNumber;
        this.sellPrice = sellPrice;
        this.buyPrice = buyPrice;
        this.buyChange = buyChange;
        this.buyNumber = buyNumber;
    }
    public abstract void setPendingPair(@Nullable io.lorravan.contract.common.bean.GridPendingPair PendingPair);
    @Nullable
    public io.lorravan.contract.common.bean.GridPendingPair getPendingPair() {
        return mPendingPair;
    }
    public abstract void setPendingCount(@Nullable java.lang.Integer PendingCount);
    @Nullable
    public java.lang.Integer getPendingCount() {
        return mPendingCount;
    }

    @NonNull
    public static ItemGridHangingOrderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemGridHangingOrderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemGridHangingOrderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_grid_hanging_order, root, attachToRoot, component);
    }
    @NonNull
    public static ItemGridHangingOrderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemGridHangingOrderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (ItemGridHangingOrderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_grid_hanging_order, null, false, component);
    }
    /**
     * Wraps a view that is already inflated; the runtime is told to treat it as
     * item_grid_hanging_order.
     */
    public static ItemGridHangingOrderBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemGridHangingOrderBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ItemGridHangingOrderBinding)ViewDataBinding.bind(component, view, R.layout.item_grid_hanging_order);
    }
}
