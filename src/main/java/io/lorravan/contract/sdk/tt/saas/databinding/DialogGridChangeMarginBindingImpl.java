/*
 * Maps the change-margin dialog's views into the typed fields of DialogGridChangeMarginBinding and
 * tracks a single dirty bit. All 17 non-root views are found by id through sViewsWithIds, and none
 * of them is written by executeBindings, which only clears the flags. setGridDetails stores the
 * bean for getGridDetails but sets no bit and requests no rebind, so no view here changes because
 * of it.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.lorravan.contract.common.bean.GridDetailsBean;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.BindingVariables;

public class DialogGridChangeMarginBindingImpl extends DialogGridChangeMarginBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number is a slot in the 18-entry array built by mapBindings; slot 0 is the root
        // ConstraintLayout.
        sViewsWithIds.put(R.id.seekBar, 1);
        sViewsWithIds.put(R.id.tvMarginTitle, 2);
        sViewsWithIds.put(R.id.ivMarginClose, 3);
        sViewsWithIds.put(R.id.llStatus, 4);
        sViewsWithIds.put(R.id.tvAddTab, 5);
        sViewsWithIds.put(R.id.tvDecreaseTab, 6);
        sViewsWithIds.put(R.id.tvCoin, 7);
        sViewsWithIds.put(R.id.tvLever, 8);
        sViewsWithIds.put(R.id.tvDescribe, 9);
        sViewsWithIds.put(R.id.llEdit, 10);
        sViewsWithIds.put(R.id.etCount, 11);
        sViewsWithIds.put(R.id.tvAddOrDecrease, 12);
        sViewsWithIds.put(R.id.viewAdd, 13);
        sViewsWithIds.put(R.id.tvAddPolicy, 14);
        sViewsWithIds.put(R.id.tvCurrent, 15);
        sViewsWithIds.put(R.id.tvCurrentPolicy, 16);
        sViewsWithIds.put(R.id.tvConfirm, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    public DialogGridChangeMarginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots cover the root plus the 17 views listed by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private DialogGridChangeMarginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, so etCount comes first although
        // it sits in slot 11.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[13]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's lookup tag, then links the root back to this binding.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit in use, the full-refresh bit, since there are no
                // per-variable bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than gridDetails; a wrong type fails the cast.
        boolean variableSet = true;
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
        // Only assigns the field: there is no notifyPropertyChanged and no requestRebind, so
        // hasPendingBindings does not change.
        this.mGridDetails = gridDetails;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered, no observable change is ever reported here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags and writes no view, so a pass only ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
