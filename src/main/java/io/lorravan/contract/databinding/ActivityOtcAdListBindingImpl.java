/*
 * Concrete binding for the ad list layout; it declares no variables to bind. A static table
 * assigns each view with an id to an array slot. The constructor fills a 9-slot array with
 * mapBindings and passes the views to the parent in its parameter order. The root LinearLayout in
 * slot 0 becomes llContainer. executeBindings writes nothing to the views and only clears the
 * dirty flags.
 */
package io.lorravan.contract.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.lorravan.login.R;

public class ActivityOtcAdListBindingImpl extends ActivityOtcAdListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 8 follow this table and slot 0 holds the tagged root, which is why
        // mapBindings is asked for 9 slots.
        sViewsWithIds.put(R.id.chv, 1);
        sViewsWithIds.put(io.lorravan.contract.R.id.container, 2);
        sViewsWithIds.put(io.lorravan.contract.R.id.ll_bottom_tab, 3);
        sViewsWithIds.put(com.example.kyx_calvovik.R.id.line, 4);
        sViewsWithIds.put(io.lorravan.contract.R.id.rg_tab, 5);
        sViewsWithIds.put(io.lorravan.contract.R.id.rb_1, 6);
        sViewsWithIds.put(io.lorravan.contract.R.id.rb_2, 7);
        sViewsWithIds.put(io.lorravan.contract.R.id.rb_3, 8);
    }

    public ActivityOtcAdListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityOtcAdListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices follow the table rather than counting up; for example, line is read from
        // slot 4 and llBottomTab from slot 3. The parent's parameter order lists line first.
        super(bindingComponent, root, 0
            , (io.lorravan.contract.view.CommonHeaderView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioGroup) bindings[5]
            );
        // Clears the root's layout tag, and setRootTag then stores this binding on the root, so
        // lookups on that view return this instance.
        this.llContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is set here, while the bindings that carry a variable set 0x2; either
                // way, a non-zero value means pending.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are tracked; the super call was given a local
        // field count of 0.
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
