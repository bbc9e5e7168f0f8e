/*
 * Concrete binding for the profit-loss layout, which finds the layout's views once and hands them
 * to the parent's fields. It has no variables or expressions to bind. Its dirty flag still goes
 * through the normal cycle, set in invalidateAll and cleared in executeBindings, without any view
 * being written.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.lorravan.contract.sdk.tt.saas.R;

public class LayoutProfitLossViewBindingImpl extends LayoutProfitLossViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Fifteen id'd views map to slots 1 to 15 and slot 0 is the root ConstraintLayout, so
        // mapBindings in the constructor allocates 16 slots.
        sViewsWithIds.put(R.id.tvPriceTypeSwitcher, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.rgExecutionPrice, 3);
        sViewsWithIds.put(R.id.rbExecutionPriceMarket, 4);
        sViewsWithIds.put(R.id.rbExecutionPriceLimit, 5);
        sViewsWithIds.put(R.id.tvOnlyMarketPrice, 6);
        sViewsWithIds.put(R.id.tvPriceType, 7);
        sViewsWithIds.put(R.id.etPriceValue, 8);
        sViewsWithIds.put(R.id.ivClearText, 9);
        sViewsWithIds.put(R.id.etKPIValue, 10);
        sViewsWithIds.put(R.id.tvKPIType, 11);
        sViewsWithIds.put(R.id.tvTips1, 12);
        sViewsWithIds.put(R.id.etLimitPrice, 13);
        sViewsWithIds.put(R.id.tvLimit, 14);
        sViewsWithIds.put(R.id.tvTips2, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutProfitLossViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LayoutProfitLossViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's field order: for example kpiInput is slot 10
        // (etKPIValue), limitPriceInput 13 (etLimitPrice), priceValueInput 8 (etPriceValue),
        // limitRadio 5, marketRadio 4 and priceTypeSwitcher 1; a wrong index would give a field
        // the wrong view or fail on the cast.
        super(bindingComponent, root, 0
            , (io.lorravan.contract.common.base.widget.InputEditText) bindings[10]
            , (io.lorravan.contract.common.base.widget.InputEditText) bindings[13]
            , (io.lorravan.contract.common.base.widget.InputEditText) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tag that mapBindings used to recognise the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables whose changes need separate
                // masks.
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
            // Every id is reported as set although nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only consumes the pending flag, so hasPendingBindings returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
