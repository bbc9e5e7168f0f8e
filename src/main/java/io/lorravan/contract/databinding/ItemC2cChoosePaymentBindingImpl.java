/*
 * Implements the choose-payment row. mSelected decides whether the label is shown and which color
 * family the value text uses; mSelectedValue chooses between two colors only while the row is
 * selected. setSelected and setSelectedValue set bits 1 and 0 of mDirtyFlags and request a rebind,
 * and invalidateAll sets bit 3. executeBindings takes and clears the mask under the lock, derives
 * the colors and visibility, and updates only the view properties whose inputs changed.
 */
package io.lorravan.contract.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;

public class ItemC2cChoosePaymentBindingImpl extends ItemC2cChoosePaymentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // viewTag is the only view found by id, at slot 3. valueText (slot 1) and labelText (slot
        // 2) come from binding tags, and with the root at slot 0 that makes the 4 slots used
        // below.
        sViewsWithIds.put(R.id.viewTag, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemC2cChoosePaymentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemC2cChoosePaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes labelText and slot 1 becomes valueText. The order follows the base
        // constructor's parameters, not the slot numbers.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.labelText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is bit 3, which is part of every mask executeBindings tests (0xb and 0xa),
                // so a full invalidation refreshes both the label visibility and the value color.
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
        // Ids 41, 37 and 6 route to the three setters. The (boolean) cast for id 37 unboxes the
        // object, so a null variable there throws a NullPointerException.
        if (41 == variableId) {
            setSelectedValue((java.lang.Boolean) variable);
        }
        else if (37 == variableId) {
            setSelected((boolean) variable);
        }
        else if (6 == variableId) {
            setPayMent((io.lorravan.contract.common.bean.otc.OTCCommdityBean.AdvertBean.PaymentsBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPayMent(@Nullable io.lorravan.contract.common.bean.otc.OTCCommdityBean.AdvertBean.PaymentsBean PayMent) {
        this.mPayMent = PayMent;
    }
    @Override
    public void setSelectedValue(@Nullable java.lang.Boolean SelectedValue) {
        this.mSelectedValue = SelectedValue;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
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
            mDirtyFlags = 0;
        }
        java.lang.Boolean selectedValue = mSelectedValue;
        boolean selected = mSelected;
        int labelVisibility = 0;
        int selectedValueTextColor = 0;
        int valueTextColor = 0;

        // 0xb is selectedValue, selected or invalidate-all. The value color depends on both
        // inputs, so a change to either one recomputes it.
        if ((dirtyFlags & 0xbL) != 0) {
            // Records which branch was taken. Only 0x20 is read later, to decide whether the
            // selected-value color has to be resolved.
            if (selected) {
                dirtyFlags |= 0x20L;
            }
            else {
                dirtyFlags |= 0x10L;
            }
            // 0xa is selected or invalidate-all. Visibility depends only on selected, so a change
            // to selectedValue alone leaves the label untouched.
            if ((dirtyFlags & 0xaL) != 0) {
                dirtyFlags |= selected ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0xaL) != 0) {
                // the label is hidden while the item is selected
                labelVisibility = ((selected) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset selectedValue gives the
            // 333333_ffffff color.
            boolean selectedValueUnboxed = ViewDataBinding.safeUnbox(selectedValue);
            dirtyFlags |= selectedValueUnboxed ? 0x200L : 0x100L;
            selectedValueTextColor = ((selectedValueUnboxed) ? (getColorFromResource(valueText, R.color.hyp_tiny_saas_main_theme)) : (getColorFromResource(valueText, R.color.hyp_tiny_saas_daynight_333333_ffffff)));
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Worked cases: selected true with selectedValue true gives main_theme; selected true
            // with null gives 333333_ffffff; selected false gives 888C95 whatever selectedValue
            // holds, since 0x20 was never set and selectedValueTextColor stays 0 unused.
            valueTextColor = ((selected) ? (selectedValueTextColor) : (getColorFromResource(valueText, R.color.hyp_tiny_saas_daynight_888C95)));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.labelText.setVisibility(labelVisibility);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.valueText.setTextColor(valueTextColor);
        }
    }
    // bit 0: selectedValue, bit 1: selected, bit 3: invalidate all; higher bits record evaluated branches
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
