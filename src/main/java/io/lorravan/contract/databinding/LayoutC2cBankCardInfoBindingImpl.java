/*
 * Binds a payment to the card-info layout, writing only tvUserName, which it fills from the
 * payment's user name. setPayment stores the value, sets bit 0x1 under the lock and requests a
 * rebind, while invalidateAll sets bit 0x2. executeBindings copies and clears the flags and writes
 * the text if either bit is set. The other views are located for callers, but nothing here writes
 * to them.
 */
package io.lorravan.contract.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean;

public class LayoutC2cBankCardInfoBindingImpl extends LayoutC2cBankCardInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids fill slots 2 to 9; slot 1 (tvUserName) is not listed, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewTag, 2);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tv1, 3);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvName, 4);
        sViewsWithIds.put(R.id.tvBankName, 5);
        sViewsWithIds.put(R.id.tvPaymentValue, 6);
        sViewsWithIds.put(R.id.tvAccount, 7);
        sViewsWithIds.put(R.id.tvAccountValue, 8);
        sViewsWithIds.put(R.id.groupQr, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LayoutC2cBankCardInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 slots hold the root, tvUserName and the eight views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutC2cBankCardInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Besides the root, only tvUserName has its tag cleared, since it is the one view written
        // below.
        this.tvUserName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone passes the 0x3 checks, so the first pass writes the user name even
                // when no payment was set.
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
        // Id 6 is the payment; any other id returns false.
        if (6 == variableId) {
            setPayment((TinyOTCOrderDetailBean.Payment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPayment(@Nullable TinyOTCOrderDetailBean.Payment Payment) {
        this.mPayment = Payment;
        synchronized(this) {
            // Bit 0x1 is the payment's bit; together with 0x2 it forms the 0x3 mask.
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
            // Clearing under the lock lets a payment set during the bind keep its bit for the next
            // pass.
            mDirtyFlags = 0;
        }
        io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean.Payment payment = mPayment;
        java.lang.String userNameText = null;

        // A null payment leaves the text null, so tvUserName is written with null rather than
        // skipped.
        if ((dirtyFlags & 0x3L) != 0) {

                if (payment != null) {
                    // read payment.userName
                    userNameText = payment.getUserName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, userNameText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
