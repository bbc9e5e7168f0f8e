/*
 * Binds a banner card with a root layout, two image views and two text views. The constructor
 * locates them through mapBindings, hands them to the superclass constructor in slot order, and
 * calls invalidateAll to schedule a first pass. setBanner only records the banner in mBanner, and
 * executeBindings only clears mDirtyFlags, so this class writes no banner data to the views.
 */
package io.lorravan.contract.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class LayoutHomeComponentSingleBannerBindingImpl extends LayoutHomeComponentSingleBannerBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every child view is found by id: the two images at slots 1 and 2, the title at 3 and the
        // subtitle at 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(io.lorravan.contract.R.id.ivBannerImage, 1);
        sViewsWithIds.put(io.lorravan.contract.R.id.ivBannerBackground, 2);
        sViewsWithIds.put(io.lorravan.contract.R.id.textTitle, 3);
        sViewsWithIds.put(io.lorravan.contract.R.id.textSubtitle, 4);
    }

    public LayoutHomeComponentSingleBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the ConstraintLayout root at 0 plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutHomeComponentSingleBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // The root is passed up as rootLayout rather than kept in a private field, so its tag is
        // cleared through that field.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Banner objects come in under id 6; any other id returns false and leaves mBanner alone.
        if (6 == variableId) {
            setBanner((io.lorravan.contract.common.bean.all.LorravanBanner) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBanner(@Nullable io.lorravan.contract.common.bean.all.LorravanBanner Banner) {
        // No dirty bit or rebind follows, so this call alone never makes hasPendingBindings return
        // true.
        this.mBanner = Banner;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
