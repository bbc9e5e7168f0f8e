/*
 * Concrete binding for the strategy trade layout. A six-entry ID table tells mapBindings where to
 * put each named child. The private constructor hands the resulting array to the superclass and
 * uses slot 0 for rootLayout. It declares no variables and observes no fields, so its rebind cycle
 * only sets and resets mDirtyFlags under the instance lock.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityStrategyTradeBindingImpl extends ActivityStrategyTradeBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // IDs map to slots 1 through 6, and slot 0 is the root, which is why mapBindings gets a
        // size of 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(io.lorravan.contract.sdk.tt.saas.R.id.ivStrategyFeature, 1);
        sViewsWithIds.put(io.lorravan.contract.sdk.tt.saas.R.id.llStrategyTitle, 2);
        sViewsWithIds.put(io.lorravan.contract.sdk.tt.saas.R.id.radioGroupLayout, 3);
        sViewsWithIds.put(io.lorravan.contract.sdk.tt.saas.R.id.strategyBack, 4);
        sViewsWithIds.put(io.lorravan.contract.sdk.tt.saas.R.id.tabGroup, 5);
        sViewsWithIds.put(io.lorravan.contract.sdk.tt.saas.R.id.titleText, 6);
    }
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityStrategyTradeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings places the root at index 0 and each listed view at its table index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityStrategyTradeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RadioGroup) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the marker tag the mapping used on the root, then records this binding on the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; any nonzero value means a rebind is pending.
                mDirtyFlags = 0x1L;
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
        // No variables exist, so every ID is refused.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields registered, no field change can arrive, and false is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Only resets the flags; there are no expressions to evaluate.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
