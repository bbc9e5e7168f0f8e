/*
 * Binds the grid strategy details layout to typed view fields. A static table gives each of
 * thirteen view IDs a slot in the array that mapBindings fills from the inflated tree. The private
 * constructor casts those slots into the superclass's view fields. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under the instance lock, and
 * executeBindings only resets it, so a rebind writes to no view. setVariable routes three variable
 * IDs to setters that only store the value.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityGridStrategyDetailsBindingImpl extends ActivityGridStrategyDetailsBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No include tags are mapped, so mapBindings resolves every slot through the view ID table
        // alone.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each entry gives a view ID its index in the bindings array. Index 0 is kept for the
        // root, so indices 1 to 13 plus the root give the size of 14 passed to mapBindings.
        sViewsWithIds.put(io.lorravan.contract.sdk.tt.saas.R.id.bottomViewPager, 1);
        sViewsWithIds.put(io.lorravan.contract.sdk.tt.saas.R.id.header, 2);
        sViewsWithIds.put(io.lorravan.contract.sdk.tt.saas.R.id.imageLeft, 3);
        sViewsWithIds.put(io.lorravan.contract.sdk.tt.saas.R.id.imageRight, 4);
        sViewsWithIds.put(io.lorravan.contract.sdk.tt.saas.R.id.divider, 5);
        sViewsWithIds.put(io.lorravan.contract.sdk.tt.saas.R.id.tvTitle, 6);
        sViewsWithIds.put(io.lorravan.contract.sdk.tt.saas.R.id.tvSubtitle, 7);
        sViewsWithIds.put(io.lorravan.contract.sdk.tt.saas.R.id.tvTime, 8);
        sViewsWithIds.put(io.lorravan.contract.sdk.tt.saas.R.id.tvLeverage, 9);
        sViewsWithIds.put(io.lorravan.contract.sdk.tt.saas.R.id.tvValueOne, 10);
        sViewsWithIds.put(io.lorravan.contract.sdk.tt.saas.R.id.tvValueTwo, 11);
        sViewsWithIds.put(io.lorravan.contract.sdk.tt.saas.R.id.tvValueThree, 12);
        sViewsWithIds.put(io.lorravan.contract.sdk.tt.saas.R.id.tvValueFour, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityGridStrategyDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and returns a 14-slot array, with the root at 0
        // and each listed view at its index from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityGridStrategyDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. The casts must follow the slot numbers in
        // sViewsWithIds, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (io.lorravan.contract.view.NoScrollViewPager) bindings[1]
            , (io.lorravan.contract.view.CommonHeaderView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        // The root ConstraintLayout is kept in a private field rather than exposed. Clearing its
        // tag removes the marker used to find it during mapping, and setRootTag then records this
        // binding on the root view.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is a single nonzero bit, which is enough for hasPendingBindings to report
                // true until executeBindings runs. Right after construction the field holds 0x8,
                // because this call replaces the all-ones initial value.
                mDirtyFlags = 0x8L;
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
        // Returns true only when variableId equals one of the three IDs. A value of the wrong type
        // throws ClassCastException from the cast, while null passes through to the setter.
        if (io.lorravan.contract.sdk.tt.saas.BR.gridDetails == variableId) {
            setGridDetails((io.lorravan.contract.common.bean.GridDetailsBean) variable);
        }
        else if (io.lorravan.contract.sdk.tt.saas.BR.positionModel == variableId) {
            setPositionModel((Integer) variable);
        }
        else if (io.lorravan.contract.sdk.tt.saas.BR.instrument == variableId) {
            setInstrument((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGridDetails(@Nullable io.lorravan.contract.common.bean.GridDetailsBean GridDetails) {
        // Stores the bean for the inherited getter only. No dirty bit is set and no rebind is
        // requested.
        this.mGridDetails = GridDetails;
    }

    @Override
    public void setPositionModel(@Nullable Integer PositionModel) {
        this.mPositionModel = PositionModel;
    }

    @Override
    public void setInstrument(@Nullable String Instrument) {
        this.mInstrument = Instrument;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields, so there is no case to handle and every
        // change is refused.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets the flags under the same lock invalidateAll uses. A concurrent
            // invalidate is therefore either consumed here or left set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
