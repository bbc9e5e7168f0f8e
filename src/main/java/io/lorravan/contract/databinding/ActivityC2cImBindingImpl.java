/*
 * Implements the activity_c2c_im binding. It maps the layout's views into a 16-slot array, hands
 * them to the superclass, then writes the order's pay coin and total price into coinText and
 * totalPriceText during executeBindings. setOrderDetail sets bit 0x2 and invalidateAll sets 0x4,
 * and the pass does its work when either bit is present (mask 0x6). Every other view is only
 * referenced and is never written here.
 */
package io.lorravan.contract.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.lorravan.login.R;

public class ActivityC2cImBindingImpl extends ActivityC2cImBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These ids fill slots 3 to 15. Slots 0 to 2 hold the root and the two text views found
        // through their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chv, 3);
        sViewsWithIds.put(io.lorravan.contract.R.id.topLayout, 4);
        sViewsWithIds.put(io.lorravan.contract.R.id.tvOrderState, 5);
        sViewsWithIds.put(io.lorravan.contract.R.id.timeCountDown, 6);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvView, 7);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvAppealReply, 8);
        sViewsWithIds.put(io.lorravan.contract.R.id.tvToPay, 9);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvRevokeAppeal, 10);
        sViewsWithIds.put(io.lorravan.contract.R.id.tvToBeCollection, 11);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.rvContainer, 12);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.etInput, 13);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.ivImage, 14);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.ivSend, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityC2cImBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 16 slots, indexed by the tags and by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityC2cImBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (io.lorravan.contract.view.CommonHeaderView) bindings[3]
            , (android.widget.EditText) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags that mapBindings read, on the root and on the two views that
        // carry expressions.
        this.mboundView0.setTag(null);
        this.coinText.setTag(null);
        this.totalPriceText.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the coin and price texts are filled even before any order is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough because the 0x6 mask in executeBindings includes it. The
                // assignment also replaces the initial all-ones value of mDirtyFlags.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            // A null value for id 7 throws NullPointerException when unboxed to boolean, and a
            // value of another type throws ClassCastException.
            setAppealing((boolean) variable);
        }
        else if (6 == variableId) {
            setOrderDetail((io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrderDetail(@Nullable io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean OrderDetail) {
        this.orderDetail = OrderDetail;
        synchronized(this) {
            // The field is written before the bit is set, so the pass that consumes 0x2 reads the
            // new order.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setAppealing(boolean Appealing) {
        // Only stores the flag. No bit is set and no rebind is requested, and executeBindings
        // never reads it.
        this.appealing = Appealing;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter running during the pass
            // marks new bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean orderDetail = this.orderDetail;
        double orderDetailTotalPrice = 0.0;
        java.lang.String orderDetailPaycoin = null;
        java.lang.String orderDetailPaycoinOrderDetailTotalPriceDoubleToString = null;

        // True when the order changed (0x2) or on a full refresh (0x4). A null orderDetail leaves
        // the coin null and the price 0.0.
        if ((dirtyFlags & 0x6L) != 0) {

                if (orderDetail != null) {
                    // read orderDetail.paycoin
                    orderDetailPaycoin = orderDetail.getPaycoin();
                    // read orderDetail.totalPrice
                    orderDetailTotalPrice = orderDetail.getTotalPrice();
                }


                // read "" + orderDetail.totalPrice
                orderDetailPaycoinOrderDetailTotalPriceDoubleToString = "" + orderDetailTotalPrice;
        }
        // The price string comes from Double.toString, so 1250.5 shows as "1250.5", 3.0 shows as
        // "3.0" and 1.0E7 appears in scientific form.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.coinText, orderDetailPaycoin);
            TextViewBindingAdapter.setText(this.totalPriceText, orderDetailPaycoinOrderDetailTotalPriceDoubleToString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
