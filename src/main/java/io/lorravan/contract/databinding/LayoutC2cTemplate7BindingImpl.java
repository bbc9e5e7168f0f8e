/*
 * Concrete binding for layout_c2c_template_7 that maps thirteen views into slots, hands them to
 * the abstract parent and keeps only the user name text tied to the Payment value. setPayment
 * marks bit 0x1 and invalidateAll resets the mask to 0x2, and each one requests a rebind.
 * executeBindings snapshots and clears the mask and then writes the text. The two extra
 * title/value pairs are exposed as fields but not bound to data here.
 */
package io.lorravan.contract.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean;

public class LayoutC2cTemplate7BindingImpl extends LayoutC2cTemplate7Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 11 and 12 hold the fourth title/value pair; the tvValue3 view sits at 10, between
        // the two titles.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewTag, 2);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tv1, 3);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvName, 4);
        sViewsWithIds.put(R.id.tvTitle1, 5);
        sViewsWithIds.put(R.id.tvPaymentValue, 6);
        sViewsWithIds.put(R.id.tvTitle2, 7);
        sViewsWithIds.put(R.id.tvAccountValue, 8);
        sViewsWithIds.put(R.id.tvTitle3, 9);
        sViewsWithIds.put(R.id.tvValue3, 10);
        sViewsWithIds.put(R.id.tvTitle4, 11);
        sViewsWithIds.put(R.id.tvValue4, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutC2cTemplate7BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots cover indices 0 to 12: the root at 0, the tagged user name view at 1 and
        // eleven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutC2cTemplate7BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Because the parameters run title3, title4, value3, value4, the slots passed run 9, 11,
        // 10, 12; for example, bindings[11] (tvTitle4) lands in title4Text and bindings[10]
        // (tvValue3) in value3Text.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removing the binding tags from the root and the user name view leaves no binding tag on
        // the views that were found by tag.
        this.mboundView0.setTag(null);
        this.userNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 instead of adding to the mask drops a pending payment bit, but
                // executeBindings still reads the current mPayment, so no value is missed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work; there are no included child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // ID 6 is the only one recognised and goes to setPayment; any other ID yields false, and a
        // wrong object type for ID 6 fails at the cast with ClassCastException.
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
        // Storing first, then flagging, then calling requestRebind lets the scheduled pass see the
        // new payment.
        this.mPayment = Payment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so there is no change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask under the lock lets a payment set during the update raise a
        // new bit and a new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TinyOTCOrderDetailBean.Payment payment = mPayment;
        java.lang.String paymentUserName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no payment the name stays null, and null is what setText receives.
                if (payment != null) {
                    // read payment.userName
                    paymentUserName = payment.getUserName();
                }
        }
        // The 0x3 test passes for the payment bit, the invalidate bit or both, so the text is set
        // after either event.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameText, paymentUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): payment
        flag 1 (0x2L): null
    flag mapping end*/
}
