/*
 * Implements the optional-payment row. The CurrencyPayment's option name fills optionText, or an
 * empty string when the payment or its name is null, and selectedValue picks the text color. Each
 * setter stores its value, ORs its bit into mDirtyFlags under the lock and requests a rebind.
 * executeBindings then takes and clears the mask. It recomputes the color only under mask 0x5
 * (selectedValue or invalidate-all) and the text only under 0x6 (currencyPayment or
 * invalidate-all), so changing one input never rewrites the other property.
 */
package io.lorravan.contract.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;

public class ItemC2cOptioalPaymentBindingImpl extends ItemC2cOptioalPaymentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // viewTag is the only view found by id, at slot 2. optionText (slot 1) comes from its
        // binding tag, and with the root that makes 3 slots.
        sViewsWithIds.put(R.id.viewTag, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemC2cOptioalPaymentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemC2cOptioalPaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.optionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is bit 2, present in both masks 0x5 and 0x6, so a full invalidation sets
                // both the color and the text.
                mDirtyFlags = 0x4L;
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
        // Only ids 41 and 6 are handled; any other id reports false.
        if (41 == variableId) {
            setSelectedValue((java.lang.Boolean) variable);
        }
        else if (6 == variableId) {
            setCurrencyPayment((io.lorravan.contract.common.bean.otc.CurrencyPayment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCurrencyPayment(@Nullable io.lorravan.contract.common.bean.otc.CurrencyPayment CurrencyPayment) {
        this.mCurrencyPayment = CurrencyPayment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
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
        int selectedValueTextColor = 0;
        io.lorravan.contract.common.bean.otc.CurrencyPayment currencyPayment = mCurrencyPayment;
        java.lang.String currencyPaymentOptionName = null;
        boolean isValueNotEmpty = false;

        if ((dirtyFlags & 0x5L) != 0) {
                // safeUnbox maps null to false, so the color is main_theme only when selectedValue
                // is TRUE. Null or false gives 333333_ffffff.
                selectedValueTextColor = ((androidx.databinding.ViewDataBinding.safeUnbox(selectedValue)) ? (getColorFromResource(optionText, R.color.hyp_tiny_saas_main_theme)) : (getColorFromResource(optionText, R.color.hyp_tiny_saas_daynight_333333_ffffff)));
        }
        if ((dirtyFlags & 0x6L) != 0) {

                if (currencyPayment != null) {
                    currencyPaymentOptionName = currencyPayment.getOptionName();
                }


                // Only null counts as missing, and an empty option name passes through unchanged.
                // For example, a null payment leaves the name null and the text becomes an empty
                // string.
                isValueNotEmpty = (currencyPaymentOptionName) != null;
            if ((dirtyFlags & 0x6L) != 0) {
                if(isValueNotEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            this.optionText.setTextColor(selectedValueTextColor);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.optionText, ((isValueNotEmpty) ? (currencyPaymentOptionName) : ("")));
        }
    }
    // bit 0: selectedValue, bit 1: currencyPayment, bit 2: invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
