/*
 * Concrete binding for layout_c2c_template_6 that collects eleven views by slot, passes them to
 * the abstract parent and binds only the user name text to the Payment value. setPayment and
 * invalidateAll mark work in a two-bit mask and ask for a rebind, and executeBindings takes and
 * clears that mask before writing the text. The title3 and value3 views are mapped and exposed but
 * not bound to any data here.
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

public class LayoutC2cTemplate6BindingImpl extends LayoutC2cTemplate6Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 9 and 10 extend the mapping used by the template 5 binding with the tvTitle3 and
        // tvValue3 views.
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
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutC2cTemplate6BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: index 0 is the root, index 1 the tagged user name view, and indices 2 to
        // 10 come from the id map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutC2cTemplate6BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace of one argument: tvValue3 was mapped to slot 10, and bindings[10] is passed in the
        // value3Text position, so that field receives the tvValue3 view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.userNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with bit 0x2 alone, which is enough for executeBindings to
                // rewrite the user name from whatever mPayment holds.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work whenever any dirty bit is still set; with no included layouts there
        // are no child bindings to check.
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
        // The value is stored before bit 0x1 is set, so the pass that requestRebind schedules
        // reads the new payment; notifyPropertyChanged(6) informs any callbacks registered for ID
        // 6.
        this.mPayment = Payment;
        synchronized(this) {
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
        // The mask is read and zeroed in one synchronized block, so a setPayment that arrives
        // while the views are being updated sets a fresh bit and schedules another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TinyOTCOrderDetailBean.Payment payment = mPayment;
        java.lang.String paymentUserName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null payment leaves paymentUserName null, and that null is passed to setText
                // unchanged.
                if (payment != null) {
                    // read payment.userName
                    paymentUserName = payment.getUserName();
                }
        }
        // The 0x3 mask covers both the payment bit and the invalidateAll bit, so either one
        // triggers the text update.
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
