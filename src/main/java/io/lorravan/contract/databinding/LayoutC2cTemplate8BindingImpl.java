/*
 * Binds one payment's user name into a text view of a constraint-layout row. The constructor maps
 * the inflated views into slots, setPayment or setVariable stores the payment and marks a dirty
 * bit, and executeBindings later copies the user name across. A long bit mask is the only state
 * shared between the setters and the binding pass, and it is guarded by the object's own lock. Bit
 * 0 means the payment changed and bit 1 means a full rebind.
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

public class LayoutC2cTemplate8BindingImpl extends LayoutC2cTemplate8Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slot 0 holds the root and slot 1 is not
        // listed here either. The ids come from two different R classes and each must stay with
        // the class that defines it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewTag, 2);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tv1, 3);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvName, 4);
        sViewsWithIds.put(R.id.tvTitle1, 5);
        sViewsWithIds.put(R.id.tvValue1, 6);
    }

    @NonNull
    private final ConstraintLayout mRootView;

    public LayoutC2cTemplate8BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, one unlisted view and the five ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutC2cTemplate8BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks the slot for one base-class view field, so the order must match the base
        // constructor's parameters. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[2]
            );
        this.nameText.setTag(null);
        this.mRootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first binding pass writes the name, even though no
        // payment has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs. A pending payment bit is folded into this rebind,
                // since executeBindings treats both bits alike.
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
        // Only id 6 is handled and any other id returns false. A non-null value of another type
        // throws ClassCastException at the cast.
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
        // Stored before the bit is set, so the binding pass that sees the bit also sees this
        // value.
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
        synchronized(this) {
            // Reads and clears the flags in one locked step, so a setter that runs during the pass
            // sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean.Payment payment = mPayment;
        java.lang.String paymentUserName = null;

        // Example: after construction the flags are 0x2, and 0x2 & 0x3 is nonzero. A still-null
        // payment leaves the name null, so the view is given null text.
        if ((dirtyFlags & 0x3L) != 0) {



                if (payment != null) {
                    // read payment.userName
                    paymentUserName = payment.getUserName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, paymentUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): payment
        flag 1 (0x2L): null
    flag mapping end*/
}
