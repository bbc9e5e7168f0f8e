/*
 * Shows or hides the hot and new badges of a grid cell based on a FunctionPair; the icon and name
 * views are located but never written here. setItem and invalidateAll set a dirty bit and request
 * a rebind. executeBindings reads and clears those bits under the lock, reads hot and isNew only
 * when the item is not null, and sets each badge to VISIBLE or GONE. Extra bits are ORed into a
 * local copy of the flags to record which branch was taken and to steer the reads later in the
 * same pass.
 */
package io.lorravan.contract.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;

public class ItemHomeFunctionGridBindingImpl extends ItemHomeFunctionGridBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The icon (3) and name (4) are found by id, and the name's id comes from
        // io.lorravan.login.R. The badges (1, 2) and the root (0) are found by binding tags.
        sViewsWithIds.put(R.id.im_item_icon, 3);
        sViewsWithIds.put(io.lorravan.login.R.id.tv_item_name, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemHomeFunctionGridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, the badges at 1 and 2 found by tag, the icon at 3 and the
        // name at 4 found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemHomeFunctionGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // The badge tags are cleared once the views are mapped, and the root gets its own tag back
        // through setRootTag.
        this.hotBadgeView.setTag(null);
        this.newBadgeView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces a full pass and is the state left right after construction.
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
        // Id 6 is the only variable accepted; any other id returns false and changes nothing.
        if (6 == variableId) {
            setItem((io.lorravan.contract.common.bean.FunctionPair) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable io.lorravan.contract.common.bean.FunctionPair Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on property 6 hear about the change now, while badge visibility waits for the
        // rebind.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setItem during this pass sets a new bit
            // for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemIsNew = false;
        io.lorravan.contract.common.bean.FunctionPair item = this.item;
        int hotBadgeViewAndroidVisibilityItemShow0VISIBLEVISIBLEGONE = 0;
        boolean itemHot = false;
        boolean itemShow = false;
        boolean itemJavaLangObjectNull = false;
        int newBadgeViewAndroidVisibilityItemShow0VISIBLEVISIBLEGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // read item != null
                itemJavaLangObjectNull = (item) != (null);
            // A non-null item adds bits 0x8 and 0x200, which allow hot and new to be read below; a
            // null item adds 0x4 and 0x100, which skip both reads.
            if ((dirtyFlags & 0x3L) != 0) {
                if(itemJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x100L;
                }
            }


            if ((dirtyFlags & 0x8L) != 0) {

                    if (item != null) {
                        // read item.hot
                        itemHot = item.getHot();
                    }
            }
            if ((dirtyFlags & 0x200L) != 0) {

                    if (item != null) {
                        // read item.new
                        itemIsNew = item.isNew();
                    }
            }
        }
                int androidViewViewVISIBLEItemShow = 0;
                int androidViewViewVISIBLEItemShow10 = 0;

        // For example, an item with hot true and isNew false gives itemHot true and itemShow
        // false, so the hot badge is VISIBLE and the new badge is GONE; a null item makes both
        // GONE.
        if ((dirtyFlags & 0x3L) != 0) {

                // read item != null ? item.hot : false
                itemHot = itemJavaLangObjectNull ? itemHot : false;
                // read item != null ? item.new : false
                itemShow = itemJavaLangObjectNull ? itemIsNew : false;
            // The outcome is recorded only in the local dirtyFlags copy; mDirtyFlags is not
            // changed by these bits.
            if ((dirtyFlags & 0x3L) != 0) {
                if(itemHot) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(itemShow) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                androidViewViewVISIBLEItemShow = ((itemHot) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                androidViewViewVISIBLEItemShow10 = ((itemShow) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

            hotBadgeViewAndroidVisibilityItemShow0VISIBLEVISIBLEGONE = androidViewViewVISIBLEItemShow;
            newBadgeViewAndroidVisibilityItemShow0VISIBLEVISIBLEGONE = androidViewViewVISIBLEItemShow10;
        }
        // Both badges are set on every pass, so a badge left visible from a previous item is
        // hidden when a new item without that flag is bound.
        if ((dirtyFlags & 0x3L) != 0) {

            this.hotBadgeView.setVisibility(hotBadgeViewAndroidVisibilityItemShow0VISIBLEVISIBLEGONE);
            this.newBadgeView.setVisibility(newBadgeViewAndroidVisibilityItemShow0VISIBLEVISIBLEGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item == null (hot)
        flag 3 (0x8L): item != null (hot)
        flag 4 (0x10L): item.hot false
        flag 5 (0x20L): item.hot true
        flag 6 (0x40L): item.new false
        flag 7 (0x80L): item.new true
        flag 8 (0x100L): item == null (new)
        flag 9 (0x200L): item != null (new)
    flag mapping end*/
}
