/*
 * Fills a blacklist row from a BlacklistItem: the date text from createDate formatted with
 * TimeUtils, the initial text from the first character of adName, and the name text from adName
 * itself. setItem and invalidateAll record a dirty bit and request a rebind. executeBindings later
 * reads and clears those bits under the object lock and writes the three texts. removeText is
 * located but never written here. The lock around mDirtyFlags keeps a setter call that overlaps a
 * binding pass from being lost.
 */
package io.lorravan.contract.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;
import io.lorravan.contract.common.utlis.TimeUtils;

public class ItemCwOtcBlacklistBindingImpl extends ItemCwOtcBlacklistBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the remove view is found by id, and its index 4 matches the cast that hands
        // bindings[4] to removeText in the private constructor.
        sViewsWithIds.put(R.id.tvRemove, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemCwOtcBlacklistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has five slots: index 0 is the root layout, indexes 1 to 3 are the tagged
        // texts, and index 4 is the remove view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemCwOtcBlacklistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // The tags used to find these views are cleared once they are mapped, and setRootTag gives
        // the root the tag that bind uses to find this binding later.
        this.dateText.setTag(null);
        this.initialText.setTag(null);
        this.nameText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones starting value with bit 0x2, so the first pass runs under the
        // full 0x3 mask.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means refresh everything. It replaces the pending value instead of
                // adding to it, which drops a pending item bit, but the 0x3 mask used below covers
                // that bit anyway.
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
        // Only variable id 6 is handled. Any other id leaves the binding untouched and returns
        // false, so the caller knows the id was not consumed.
        if (6 == variableId) {
            setItem((io.lorravan.contract.common.bean.otc.BlacklistItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable io.lorravan.contract.common.bean.otc.BlacklistItem Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on property 6 are notified first and a rebind is scheduled after; the view
        // text changes only when executeBindings runs.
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
            dirtyFlags = mDirtyFlags;
            // The flags are copied and zeroed in a single locked step, so a setItem that arrives
            // during this pass sets a fresh bit and triggers another pass.
            mDirtyFlags = 0;
        }
        String itemAdName = null;
        io.lorravan.contract.common.bean.otc.BlacklistItem item = this.item;
        java.lang.String dateTextAndroidStringEmpty = null;
        long itemCreateDate = 0;
        java.lang.String itemAdNameCharAt0StringValueOfItemAdNameCharAt0 = null;
        char itemAdNameCharAt0 = 0;
        java.lang.String itemCreateDateTimeDefaultPattern = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // read TimeUtils.DEFAULT_PATTERN
                itemCreateDateTimeDefaultPattern = io.lorravan.contract.common.utlis.TimeUtils.defaultPattern;

                // With a null item, adName stays null and createDate stays 0, so the date is
                // formatted from 0 millis and the name text is set to null.
                if (item != null) {
                    // read item.adName
                    itemAdName = item.getAdName();
                    // read item.createDate
                    itemCreateDate = item.getCreateDate();
                }


                // read (item.adName) != null
                boolean itemAdNameJavaLangObjectNull = false;
                // For example, adName "Zeta" gives the initial "Z", while a null adName gives an
                // empty initial and charAt is never called.
                itemAdNameJavaLangObjectNull = (itemAdName) != (null);
            if (itemAdNameJavaLangObjectNull) {
                    // read item.adName.charAt(0)
                    itemAdNameCharAt0 = itemAdName.charAt(0);
            }


                // read TimeUtils.formatMillisWith(item.createDate, TimeUtils.DEFAULT_PATTERN)
                dateTextAndroidStringEmpty = TimeUtils.formatMillisWith(itemCreateDate, itemCreateDateTimeDefaultPattern);
                // read (String.valueOf(item.adName.charAt(0)))
                itemAdNameCharAt0StringValueOfItemAdNameCharAt0 = itemAdNameJavaLangObjectNull ? (java.lang.String.valueOf(itemAdNameCharAt0)) : "";
        }
        // Either bit 0x1 or bit 0x2 reaches this point, so setting an item and a full refresh
        // write the same three texts.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, dateTextAndroidStringEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.initialText, itemAdNameCharAt0StringValueOfItemAdNameCharAt0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemAdName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
