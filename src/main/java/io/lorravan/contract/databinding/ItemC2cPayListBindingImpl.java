/*
 * Shows a payment method's account and user name in a pay-list row. setPaymentInfo stores the bean
 * and sets dirty bit 0x1, invalidateAll sets 0x2, and executeBindings takes and clears the flags
 * under the object lock before writing the two text views. Only accountText and userNameText are
 * bound. The icons and bankText are located by id and left for other code to fill or wire up.
 */
package io.lorravan.contract.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.common.bean.otc.PaymentBean;

public class ItemC2cPayListBindingImpl extends ItemC2cPayListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These five id-only views fill slots 3 to 7: payIcon 3, bankText 4, checkIcon 5,
        // deleteIcon 6, editIcon 7.
        sViewsWithIds.put(io.lorravan.contract.R.id.iv_otc_itemPay, 3);
        sViewsWithIds.put(io.lorravan.contract.R.id.tv_otc_itemBank, 4);
        sViewsWithIds.put(io.lorravan.contract.R.id.iv_otc_itemCheck, 5);
        sViewsWithIds.put(io.lorravan.contract.R.id.iv_otc_itemDelete, 6);
        sViewsWithIds.put(io.lorravan.contract.R.id.iv_otc_itemEdit, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemC2cPayListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0, the two tagged text views at 1 and 2, and the five id-only
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemC2cPayListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot mapping by argument order: checkIcon 5, deleteIcon 6, editIcon 7, payIcon 3,
        // accountText 2, bankText 4, userNameText 1. The 0 means no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.accountText.setTag(null);
        // Only views that were found by tag have their tags cleared. The five id-only views are
        // left as they are.
        this.userNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the full-refresh bit, replacing the initial all-ones value, and
                // schedules a pass.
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
        // 6 is this binding's variable id for paymentInfo, matching notifyPropertyChanged below.
        // Other ids return false.
        if (6 == variableId) {
            setPaymentInfo((io.lorravan.contract.common.bean.otc.PaymentBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPaymentInfo(@Nullable io.lorravan.contract.common.bean.otc.PaymentBean PaymentInfo) {
        this.paymentInfo = PaymentInfo;
        synchronized(this) {
            // The OR keeps a pending full-refresh bit. The shared lock keeps this update apart
            // from the read-and-clear in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Edits made inside the bean after it is set are not observed. Call setPaymentInfo again
        // to refresh the row.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared together, so a set that arrives mid-pass marks a new
            // bit and triggers another pass.
            mDirtyFlags = 0;
        }
        PaymentBean paymentInfo = this.paymentInfo;
        java.lang.String paymentInfoUserName = null;
        java.lang.String paymentInfoAccount = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean both strings stay null, and null is written to both text views.
                if (paymentInfo != null) {
                    // read paymentInfo.account
                    paymentInfoAccount = paymentInfo.getAccount();
                    // read paymentInfo.userName
                    paymentInfoUserName = paymentInfo.getUserName();
                }
        }
        // Both text views are rewritten whenever either bit is set.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountText, paymentInfoAccount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameText, paymentInfoUserName);
        }
    }
// dirty flag
private long mDirtyFlags = 0xffffffffffffffffL;
}
