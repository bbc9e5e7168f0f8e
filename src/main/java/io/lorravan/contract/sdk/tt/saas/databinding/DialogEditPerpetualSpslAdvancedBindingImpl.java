/*
 * Binds six variables onto text views of a dialog layout whose root is a LinearLayout. Each setter
 * stores its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits under the lock, then rewrites only the views whose inputs changed. Bit
 * 0x40 stands for a full refresh: invalidateAll sets it at the end of construction, so the first
 * pass writes every bound view. Two texts are derived rather than copied: a margin label chosen
 * from leverage, and a trigger price formatted by NumberUtils.formatFloor.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.lorravan.contract.common.bean.enumpkg.PermanentModeEnum;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.BindingVariables;

public class DialogEditPerpetualSpslAdvancedBindingImpl extends DialogEditPerpetualSpslAdvancedBinding {

    /**
     * No included layouts exist here, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id take fixed slots 7 to 11 of the bindings array, while slots 0 to 6
        // hold the tagged root and views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvLeverage, 7);
        sViewsWithIds.put(R.id.tvPrice, 8);
        sViewsWithIds.put(R.id.tvMarkPrice, 9);
        sViewsWithIds.put(R.id.tvClosePrice, 10);
        sViewsWithIds.put(R.id.bottomViewPager, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout root;

    /**
     * mapBindings walks the inflated tree into a 12-slot array, and the private constructor
     * unpacks that array.
     */
    public DialogEditPerpetualSpslAdvancedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogEditPerpetualSpslAdvancedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange returns false. The casts follow the base constructor's parameter order,
        // not slot order; for example, bottomViewPager comes first but sits in slot 11.
        super(bindingComponent, root, 0
            , (androidx.viewpager2.widget.ViewPager2) bindings[11]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.root = (android.widget.LinearLayout) bindings[0];
        // Once a view is captured, the tag that mapBindings used to locate it is cleared.
        this.root.setTag(null);
        this.frameLayout.setTag(null);
        this.tvConfirm.setTag(null);
        this.tvAmountLabel.setTag(null);
        this.tvLeverageLabel.setTag(null);
        this.tvTriggerPrice.setTag(null);
        this.tvSubtitle.setTag(null);
        // Links the root view back to this binding so the binding can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses assignment, not OR, so the all-ones starting value is replaced by the
                // single full-refresh bit.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter call until executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare; a value of the wrong type fails the
        // cast with ClassCastException.
        boolean variableSet = true;
        if (BindingVariables.triggerPrice == variableId) {
            setTriggerPrice((java.lang.Double) variable);
        }
        else if (BindingVariables.leverage == variableId) {
            setLeverage((java.lang.Integer) variable);
        }
        else if (BindingVariables.takeProfitText == variableId) {
            setTakeProfitText((java.lang.String) variable);
        }
        else if (BindingVariables.stopLossText == variableId) {
            setStopLossText((java.lang.String) variable);
        }
        else if (BindingVariables.priceText == variableId) {
            setPriceText((java.lang.String) variable);
        }
        else if (BindingVariables.marginMode == variableId) {
            setMarginMode((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTriggerPrice(@Nullable java.lang.Double triggerPrice) {
        this.mTriggerPrice = triggerPrice;
        synchronized(this) {
            // Bit assignments are 0x1 triggerPrice, 0x2 leverage, 0x4 takeProfitText, 0x8
            // stopLossText, 0x10 priceText and 0x20 marginMode.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.triggerPrice);
        // requestRebind schedules executeBindings, and several setter calls in a row lead to a
        // single pass.
        super.requestRebind();
    }
    @Override
    public void setLeverage(@Nullable java.lang.Integer leverage) {
        this.mLeverage = leverage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.leverage);
        super.requestRebind();
    }
    @Override
    public void setTakeProfitText(@Nullable java.lang.String takeProfitText) {
        this.mTakeProfitText = takeProfitText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.takeProfitText);
        super.requestRebind();
    }
    @Override
    public void setStopLossText(@Nullable java.lang.String stopLossText) {
        this.mStopLossText = stopLossText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.stopLossText);
        super.requestRebind();
    }
    @Override
    public void setPriceText(@Nullable java.lang.String priceText) {
        this.mPriceText = priceText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariables.priceText);
        super.requestRebind();
    }
    @Override
    public void setMarginMode(@Nullable java.lang.Integer marginMode) {
        this.mMarginMode = marginMode;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingVariables.marginMode);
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
            // Taking and clearing the bits under the lock means a setter that runs during the pass
            // sets a fresh bit and triggers another pass, instead of having its change lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Double triggerPrice = mTriggerPrice;
        java.lang.Integer leverage = mLeverage;
        java.lang.String takeProfitText = mTakeProfitText;
        java.lang.String stopLossText = mStopLossText;
        java.lang.String priceText = mPriceText;
        java.lang.Integer marginMode = mMarginMode;
        java.lang.String marginModeText = null;
        boolean wholeWarehouse = false;
        java.lang.String triggerPriceText = null;
        java.lang.String stopLossTextUppercaseUSDT = null;

        // Mask 0x42 is the leverage bit 0x2 plus the full-refresh bit 0x40. safeUnbox turns a null
        // leverage into 0 before the comparison.
        if ((dirtyFlags & 0x42L) != 0) {
                wholeWarehouse = safeUnbox(leverage) == PermanentModeEnum.WHOLE_WAREHOUSE.getRequestValue();
            if ((dirtyFlags & 0x42L) != 0) {
                // The branch bits 0x100 and 0x80 are set only in the local copy, never in
                // mDirtyFlags.
                dirtyFlags |= wholeWarehouse ? 0x100L : 0x80L;
            }
                // whole warehouse or warehouse label, depending on the mode
                marginModeText = wholeWarehouse ? this.tvAmountLabel.getResources().getString(R.string.hyp_tiny_saas_whole_warehouse) : this.tvAmountLabel.getResources().getString(R.string.hyp_tiny_saas_warehouse);
        }
        // Mask 0x61 is 0x40, 0x20 and 0x1. If only setMarginMode ran, the flags are 0x20, and 0x20
        // & 0x61 is nonzero, so the text is rebuilt. Null values reach formatFloor as 0.
        if ((dirtyFlags & 0x61L) != 0) {
                triggerPriceText = NumberUtils.formatFloor(safeUnbox(triggerPrice), safeUnbox(marginMode));
        }
        if ((dirtyFlags & 0x48L) != 0) {
                // Given "sl", this yields "SLUSDT". A null stopLossText yields "nullUSDT", because
                // Java string concatenation turns null into that text.
                stopLossTextUppercaseUSDT = ((stopLossText != null) ? stopLossText.toUpperCase() : null) + "USDT";
        }
        // Each view guard reuses the mask of the computation it depends on, so a view is never
        // written with a local left null by a skipped computation. Note that takeProfitText goes
        // to tvConfirm.
        if ((dirtyFlags & 0x44L) != 0) {
            TextViewBindingAdapter.setText(this.tvConfirm, takeProfitText);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            TextViewBindingAdapter.setText(this.tvAmountLabel, marginModeText);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // Mask 0x50 covers priceText or a full refresh, and the value is shown in
            // tvLeverageLabel.
            TextViewBindingAdapter.setText(this.tvLeverageLabel, priceText);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.tvTriggerPrice, triggerPriceText);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            TextViewBindingAdapter.setText(this.tvSubtitle, stopLossTextUppercaseUSDT);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
