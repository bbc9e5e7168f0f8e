/*
 * Implements the AchOrderItem row binding. At construction it locates the layout's views, stores
 * them in the base-class fields and schedules a first bind. mDirtyFlags records what changed: bit
 * 0 after setItem, bit 1 after invalidateAll. executeBindings takes and clears that mask under the
 * object's lock, and when either bit is set it writes item.getString() into descriptionText. No
 * other view depends on the item; the rest are only looked up by id. setVariable is the untyped
 * route into setItem, keyed by variable id 6.
 */
package io.lorravan.contract.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;

public class ItemAchOtcOrderBindingImpl extends ItemAchOtcOrderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root. Slot 1,
        // descriptionText, is not listed here and is filled from the layout's binding tag, so the
        // ids start at slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_otc_orderCoin, 2);
        sViewsWithIds.put(R.id.tv_otc_orderPayStatus, 3);
        sViewsWithIds.put(R.id.arrow, 4);
        sViewsWithIds.put(com.example.kyx_calvovik.R.id.line, 5);
        sViewsWithIds.put(R.id.guideline, 6);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.amount, 7);
        sViewsWithIds.put(R.id.tv_otc_orderAmount, 8);
        sViewsWithIds.put(R.id.sum, 9);
        sViewsWithIds.put(R.id.tv_otc_orderSum, 10);
        sViewsWithIds.put(R.id.payType, 11);
        sViewsWithIds.put(R.id.tv_otc_orderPayType, 12);
        sViewsWithIds.put(R.id.date, 13);
        sViewsWithIds.put(R.id.tv_otc_orderDate, 14);
        sViewsWithIds.put(R.id.orderId, 15);
        sViewsWithIds.put(R.id.tv_otc_orderId, 16);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemAchOtcOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the slot count: one more than 16, the highest index put into sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ItemAchOtcOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot goes to the base constructor parameter in the same position. For example, slot
        // 7 (amount) becomes amountLabel and slot 8 (tv_otc_orderAmount) becomes amountValue. A
        // wrong index gives the wrong view, or a ClassCastException on the NumberTextView casts.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (io.lorravan.contract.widget.NumberTextView) bindings[8]
            , (io.lorravan.contract.widget.NumberTextView) bindings[2]
            , (io.lorravan.contract.widget.NumberTextView) bindings[14]
            , (io.lorravan.contract.widget.NumberTextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (io.lorravan.contract.widget.NumberTextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find the root and descriptionText, once both
        // are held in fields.
        this.mboundView0.setTag(null);
        this.descriptionText.setTag(null);
        // Attaches this binding to root, so a later bind on the same root can return this instance
        // instead of mapping again.
        setRootTag(root);
        // After the field initializer has set every bit, invalidateAll narrows the mask to the
        // invalidate bit and requests the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the mask rather than ORing into it, so a pending item bit is
                // dropped. The full rebind still covers the item, because executeBindings tests
                // 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll call until the next executeBindings clears the
            // mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 6 returns false, telling the caller that this layout has no such
        // variable.
        if (6 == variableId) {
            setItem((io.lorravan.contract.common.bean.otc_ach.AchOrderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable io.lorravan.contract.common.bean.otc_ach.AchOrderItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Set under the same lock that executeBindings uses to take the mask, so a change made
            // during a bind stays pending for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are registered and no field change
        // ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.lorravan.contract.common.bean.otc_ach.AchOrderItem item = mItem;
        java.lang.String itemStringModalityPay = null;

        // 0x3 is item (bit 0) or invalidate-all (bit 1). With a null item the string stays null
        // and the text view is blanked.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    itemStringModalityPay = item.getString();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, itemStringModalityPay);
        }
    }
    // bit 0: item, bit 1: invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
