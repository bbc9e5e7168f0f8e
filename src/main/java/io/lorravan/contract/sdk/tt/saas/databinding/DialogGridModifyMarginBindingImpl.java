/*
 * Maps the modify-margin dialog's nine non-root views, all found by id through sViewsWithIds, into
 * the fields of DialogGridModifyMarginBinding. A single bit, 0x2, is set by invalidateAll at
 * construction and cleared by executeBindings, which writes no view. setGridDetails only stores
 * the bean, so it neither marks the binding dirty nor schedules a pass.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.lorravan.contract.common.bean.GridDetailsBean;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.BindingVariables;

public class DialogGridModifyMarginBindingImpl extends DialogGridModifyMarginBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Numbers are slots in the 10-entry array built by mapBindings; slot 0 is the root
        // LinearLayout.
        sViewsWithIds.put(R.id.ll_setting, 1);
        sViewsWithIds.put(R.id.switchMarginView, 2);
        sViewsWithIds.put(R.id.marginValueView, 3);
        sViewsWithIds.put(R.id.maxValueView, 4);
        sViewsWithIds.put(R.id.subMarginTipsView, 5);
        sViewsWithIds.put(R.id.maxCanAddTipsView, 6);
        sViewsWithIds.put(R.id.maxCanAddValueView, 7);
        sViewsWithIds.put(R.id.btn_close, 8);
        sViewsWithIds.put(R.id.btn_confirm, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout root;

    public DialogGridModifyMarginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots cover the root plus nine views listed by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogGridModifyMarginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's order, so btnClose, in slot 8, is passed first.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (io.lorravan.contract.widget.AutoPaddingEditView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-refresh bit alone, replacing the all-ones starting value.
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
        // Returns false for any other id; a non-GridDetailsBean value fails the cast.
        if (BindingVariables.gridDetails == variableId) {
            setGridDetails((io.lorravan.contract.common.bean.GridDetailsBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGridDetails(@Nullable GridDetailsBean gridDetails) {
        // Stores the bean only, with no notifyPropertyChanged and no requestRebind.
        this.mGridDetails = gridDetails;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the bit so hasPendingBindings reports false; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
