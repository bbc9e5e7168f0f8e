/*
 * Concrete binding for the fragment_finance_vip layout. It maps the view tree once into an indexed
 * array, passes the typed views to the parent constructor, and keeps the containers at slots 0 and
 * 1 in private fields. The layout has no variables or expressions, so the rebinding cycle tracks a
 * single bit. invalidateAll sets that bit and calls requestRebind, which schedules
 * executeBindings, and executeBindings clears the bit.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.lorravan.contract.sdk.tt.saas.R;

public class FragmentFinanceVipBindingImpl extends FragmentFinanceVipBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final io.lorravan.contract.widget.RadiusCardView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Starts with every bit set, so hasPendingBindings reports true from the moment the object
     * exists; the constructor's invalidateAll then narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        
        // mapBindings places views with these ids at these slots of the bindings array. Slots 0
        // and 1 are not listed here, so those views are found through their binding tags in the
        // layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutHeader, 2);
        sViewsWithIds.put(R.id.refreshLayout, 3);
        sViewsWithIds.put(R.id.materialHeader, 4);
        sViewsWithIds.put(R.id.viewDivider, 5);
        sViewsWithIds.put(R.id.tvVip, 6);
        sViewsWithIds.put(R.id.llVip, 7);
        sViewsWithIds.put(R.id.tvProxy, 8);
        sViewsWithIds.put(R.id.emptyVip, 9);
        sViewsWithIds.put(R.id.ivVipCoin, 10);
        sViewsWithIds.put(R.id.tvVipCoin, 11);
        sViewsWithIds.put(R.id.tvIsReceive, 12);
    }

    public FragmentFinanceVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array length, covering slots 0 to 12; 12 is the highest index used in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentFinanceVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (io.lorravan.contract.view.MEmptyLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (io.lorravan.contract.sdk.tt.saas.ui.activity.finance.MyMaterialHeader) bindings[4]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (io.lorravan.contract.widget.RadiusCardView) bindings[0];
        // Clearing the tag removes the binding marker that mapBindings used to find this view,
        // which leaves the view's tag free for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding(root) can find it
        // later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // the layout has no binding expressions, so only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
