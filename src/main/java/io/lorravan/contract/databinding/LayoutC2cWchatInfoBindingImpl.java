/*
 * Implements the layout_c2c_wchat_info binding. It maps the layout's views into ten slots, hands
 * nine of them to the base class and writes the payment's user name into tvUserName. setPayment
 * and setVariable record changes as bits in mDirtyFlags under the object's lock. executeBindings
 * takes and clears those bits and copies the user name when either bit is set. The first pass is
 * forced by invalidateAll in the constructor.
 */
package io.lorravan.contract.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;

public class LayoutC2cWchatInfoBindingImpl extends LayoutC2cWchatInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids for slots 2 to 9. Slot 0 is the root and slot 1 is tvUserName, which has no entry
        // here. The ids for slots 3 and 4 come from another package's R.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewTag, 2);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tv1, 3);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvName, 4);
        sViewsWithIds.put(R.id.tvPaymentName, 5);
        sViewsWithIds.put(R.id.tvPaymentValue, 6);
        sViewsWithIds.put(R.id.tvAccount, 7);
        sViewsWithIds.put(R.id.tvAccountValue, 8);
        sViewsWithIds.put(R.id.lineAccount, 9);
    }

    @NonNull
    private final ConstraintLayout mRootView;

    public LayoutC2cWchatInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutC2cWchatInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot to field: 9 lineAccount, 3 tvTitle1, 7 tvAccount, 8 tvAccountValue, 4 tvName, 1
        // tvUserName, 5 tvPaymentName, 6 tvPaymentValue, 2 viewTag. So tvTitle1 is the view whose
        // id is tv1.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[2]
            );
        this.mRootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        // Tags on the root and on the one bound view are cleared once slot mapping is done.
        this.tvUserName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) requests a full rebind. Assigning instead of ORing loses nothing,
                // because executeBindings handles both bits the same way.
                mDirtyFlags = 0x2L;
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
        // Variable id 6 is the payment. Any other id is refused with false, and a non-null value
        // of the wrong type throws ClassCastException.
        if (6 == variableId) {
            setPayment((io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean.Payment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPayment(@Nullable io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean.Payment Payment) {
        this.mPayment = Payment;
        synchronized(this) {
            // Bit 0 (0x1) marks a payment change. notifyPropertyChanged then tells listeners about
            // property 6, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean.Payment payment = mPayment;
        java.lang.String paymentUserName = null;

        // Example: setPayment(p) with flags at 0 gives 0x1, and 0x1 & 0x3 is 1, so getUserName is
        // read. A null payment skips the read and leaves paymentUserName null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (payment != null) {
                    // read payment.userName
                    paymentUserName = payment.getUserName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null name still reaches setText rather than skipping the call, so clearing the
            // payment blanks the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, paymentUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): payment
        flag 1 (0x2L): null
    flag mapping end*/
}
