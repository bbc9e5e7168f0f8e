/*
 * Binds a layout whose root is a LinearLayout holding one header view, and it also carries a
 * blacklist item variable. The constructor maps the inflated tree into an array and hands the
 * header to the parent. It then tags the root and marks the binding dirty. After that,
 * executeBindings only clears the flags. The dirty state is one long, read and written under the
 * instance's own lock.
 */
package io.lorravan.contract.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.lorravan.login.R;

public class ActivityCwOtcBlacklistBindingImpl extends ActivityCwOtcBlacklistBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The header takes slot 1 of the array that mapBindings fills, and the tagged root takes
        // slot 0, so the array holds 2 slots.
        sViewsWithIds.put(R.id.chv, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCwOtcBlacklistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityCwOtcBlacklistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (io.lorravan.contract.view.CommonHeaderView) bindings[1]
            );
        // The root has no field in the parent, so it is kept here; it is the slot-0 entry cast to
        // LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing the root's tag and then calling setRootTag stores this binding on the root
        // view, so later lookups on that view find this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 (0x2) is set; any non-zero value makes hasPendingBindings return true
                // until executeBindings resets it to 0.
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
        // 6 is the generated id of the item variable
        if (6 == variableId) {
            // A null variable passes the cast; an object of another type with id 6 throws
            // ClassCastException.
            setItem((io.lorravan.contract.common.bean.otc.BlacklistItem) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable io.lorravan.contract.common.bean.otc.BlacklistItem Item) {
        // Stores the reference only; no dirty bit is set and no rebind is requested here.
        this.mItem = Item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
