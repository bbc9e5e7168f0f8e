/*
 * Turns a buyer flag and an order detail into view visibility and text for the C2C order result
 * layout. Setters record each change as a bit in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits and updates only the views whose inputs changed. The buyer
 * flag toggles one container against the status view, and the detail drives the pending and
 * success layouts and an amount-plus-coin text. The constructor maps the view tree into an array,
 * fills the superclass fields from it and calls invalidateAll, so the first pass binds everything.
 */
package io.lorravan.contract.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.ui.activity.otc.tiny.OrderStatusUtil;
import io.lorravan.login.R;

public class ActivityC2cOrderResultBindingImpl extends ActivityC2cOrderResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get array slots 6 to 10 here, while
        // slots 0 to 5 are the tagged views that carry bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chv, 6);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvViewAssets, 7);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvComplete, 8);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tv_to_support, 9);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tv_to_order2, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView3;

    public ActivityC2cOrderResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityC2cOrderResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array index, not the field name, decides which view lands in each field: coinView is
        // slot 2 and countView is slot 7, and executeBindings writes the count text into coinView.
        super(bindingComponent, root, 0
            , (io.lorravan.contract.view.CommonHeaderView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        this.successLayout.setTag(null);
        this.pendingLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[3];
        this.mboundView3.setTag(null);
        this.statusView.setTag(null);
        this.coinView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x4 means everything: executeBindings tests the masks 0x5 and 0x6, and both contain this
     * bit, so it alone makes the buyer branch and the detail branch run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps variable id 7 to the buyer flag and id 6 to the order detail, and returns false for any
     * other id so the caller knows it was not handled; the buyer value is unboxed, so a null
     * passed for id 7 throws NullPointerException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setBuyer((Boolean) variable);
        }
        else if (6 == variableId) {
            setOrderDetail((io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 under the lock that executeBindings also holds while it clears the flags, then
     * notifies observers of this binding before scheduling the rebind.
     */
    @Override
    public void setBuyer(boolean Buyer) {
        this.mBuyer = Buyer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setOrderDetail(@Nullable io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean OrderDetail) {
        this.mOrderDetail = OrderDetail;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * With zero local fields nothing is observed, so no field change can request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits under the lock means a setter that runs while views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean buyer = mBuyer;
        io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean orderDetail = mOrderDetail;
        double orderDetailPrice = 0;
        java.lang.String orderDetailCoin = null;
        double orderDetailTotalPrice = 0;
        int orderDetailStatus = 0;
        java.lang.String countText = null;
        int buyerVisibility = 0;
        int buyerGoneVisibility = 0;
        int pendingVisibility = 0;
        int successVisibility = 0;
        // A buyer shows the container in slot 3 and hides the status view; a non-buyer gets the
        // reverse.
        if ((dirtyFlags & 0x5L) != 0) {
                if (buyer) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            buyerVisibility = ((buyer) ? (View.VISIBLE) : (View.GONE));
            buyerGoneVisibility = ((buyer) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null detail, price, total and status stay 0 and the coin stays null.
                // Otherwise, for example, a total of 700 and a price of 7 give an amount of 100,
                // which formatFloor receives with 2 as its second argument.
                if (orderDetail != null) {
                    orderDetailPrice = orderDetail.getPrice();
                    orderDetailTotalPrice = orderDetail.getTotalPrice();
                    orderDetailStatus = orderDetail.getStatus();
                    orderDetailCoin = orderDetail.getCoin();
                }
                // quantity = total price / unit price
                double amount = orderDetailTotalPrice / orderDetailPrice;
                // Pending and success are tested separately, so both layouts can end up visible,
                // or both gone, depending on how OrderStatusUtil classifies the status.
                boolean isPending = OrderStatusUtil.INSTANCE.isPending(orderDetailStatus);
                boolean isSuccess = OrderStatusUtil.INSTANCE.isSuccess(orderDetailStatus);
                if (isPending) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
                if ((dirtyFlags & 0x6L) != 0) {
                        if (isSuccess) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                }
                // Upper-casing makes a coin such as "usdt" appear as "USDT" after the formatted
                // amount, with one space between them.
                if (orderDetailCoin != null) {
                        orderDetailCoin = orderDetailCoin.toUpperCase();
                }
                java.lang.String formattedAmount = NumberUtils.formatFloor(amount, 2);
                pendingVisibility = ((isPending) ? (View.VISIBLE) : (View.GONE));
                successVisibility = ((isSuccess) ? (View.VISIBLE) : (View.GONE));
                countText = formattedAmount + " " + orderDetailCoin;
        }

        if ((dirtyFlags & 0x6L) != 0) {
            this.successLayout.setVisibility(successVisibility);
            this.pendingLayout.setVisibility(pendingVisibility);
            TextViewBindingAdapter.setText(this.coinView, countText);
        }
        // Slot 3 is a LinearLayoutCompat held in a private field, since the base class has no
        // public field for it.
        if ((dirtyFlags & 0x5L) != 0) {

                this.mboundView3.setVisibility(buyerVisibility);
                this.statusView.setVisibility(buyerGoneVisibility);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
