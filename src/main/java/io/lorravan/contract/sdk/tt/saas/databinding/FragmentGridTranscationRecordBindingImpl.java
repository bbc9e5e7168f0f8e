/*
 * Binds the grid transaction record layout. Five named children are placed by an ID table into
 * slots 1 to 5, the root ConstraintLayout is placed in slot 0, and the constructor passes the
 * children to the superclass. setVariable accepts one variable ID and stores a transaction record
 * bean. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the instance
 * lock, and executeBindings only resets it.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class FragmentGridTranscationRecordBindingImpl extends FragmentGridTranscationRecordBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Five IDs take slots 1 to 5, and the root takes 0, giving the size of 6 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(io.lorravan.contract.sdk.tt.saas.R.id.bottomLine, 1);
        sViewsWithIds.put(io.lorravan.contract.sdk.tt.saas.R.id.topLine, 2);
        sViewsWithIds.put(io.lorravan.contract.sdk.tt.saas.R.id.guideline, 3);
        sViewsWithIds.put(io.lorravan.contract.sdk.tt.saas.R.id.leftText, 4);
        sViewsWithIds.put(io.lorravan.contract.sdk.tt.saas.R.id.rightText, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentGridTranscationRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array comes back with the root at index 0 and each listed view at its table index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentGridTranscationRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type its view must have. If the view with the guideline ID were
        // of another type, construction would throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the marker tag used while mapping, then records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x2 marks the binding pending until executeBindings resets it.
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
        // Only the transactionRecord ID is accepted. Any other ID returns false, and a wrong value
        // type throws ClassCastException at the cast.
        if (io.lorravan.contract.sdk.tt.saas.BR.transactionRecord == variableId) {
            setTransactionRecord((io.lorravan.contract.common.bean.GridDetailsTransactionRecordBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTransactionRecord(@Nullable io.lorravan.contract.common.bean.GridDetailsTransactionRecordBean TransactionRecord) {
        // Stores the bean for the inherited getter without setting a dirty bit or requesting a
        // rebind.
        this.mTransactionRecord = TransactionRecord;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and resetting the flags under the lock means a concurrent invalidateAll is
            // never lost between the read and the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
