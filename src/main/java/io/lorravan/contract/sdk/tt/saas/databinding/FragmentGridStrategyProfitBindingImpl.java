/*
 * Binds a grid details bean to two views of the strategy profit layout. positionLayout is visible
 * while the strategy runs and GONE otherwise. investmentTotalValue shows a two-place USDT amount,
 * or "--" when there is none. setGridDetails marks bit 0x2 and requests a rebind; executeBindings
 * then takes and clears the flags under the object lock and writes both views when 0x2 or the
 * full-refresh bit 0x4 is set. The scale variable is stored and returned, but no view reads it.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.BindingVariables;

public class FragmentGridStrategyProfitBindingImpl extends FragmentGridStrategyProfitBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 3 to 23. Slot 0 is the root, slot 1 investmentTotalValue and slot 2
        // positionLayout, all read directly by the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTotal, 3);
        sViewsWithIds.put(R.id.tipYear, 4);
        sViewsWithIds.put(R.id.tv_profit, 5);
        sViewsWithIds.put(R.id.tv_profit_rate, 6);
        sViewsWithIds.put(R.id.tvAnnualYield, 7);
        sViewsWithIds.put(R.id.tvGridIncome, 8);
        sViewsWithIds.put(R.id.tvMarkPriceValue, 9);
        sViewsWithIds.put(R.id.tvGridYear, 10);
        sViewsWithIds.put(R.id.tvGridYearValue, 11);
        sViewsWithIds.put(R.id.tvUnMatchIncome, 12);
        sViewsWithIds.put(R.id.tvFloatProfitValue, 13);
        sViewsWithIds.put(R.id.tvUnMatchYear, 14);
        sViewsWithIds.put(R.id.tvUnMatchYearValue, 15);
        sViewsWithIds.put(R.id.viewLine1, 16);
        sViewsWithIds.put(R.id.tvRisk, 17);
        sViewsWithIds.put(R.id.tvRiskValue, 18);
        sViewsWithIds.put(R.id.tvInvestmentTotal, 19);
        sViewsWithIds.put(R.id.tvAssetCurrencyRights, 20);
        sViewsWithIds.put(R.id.tvAssetCurrencyRightsValue, 21);
        sViewsWithIds.put(R.id.tvPolicyDetail, 22);
        sViewsWithIds.put(R.id.tvStop, 23);
    }
    /**
     * The root is held only in this class.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings collects 24 slots, indices 0 to 23, before the private constructor unpacks them.
     */
    public FragmentGridStrategyProfitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the abstract constructor's parameter order, so positionLayout comes from
     * slot 2 and investmentTotalValue from slot 1. A local field count of 0 means nothing
     * observable is watched.
     */
    private FragmentGridStrategyProfitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (io.lorravan.contract.widget.ShowTipTextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (io.lorravan.contract.widget.ShowTipTextView) bindings[20]
            , (io.lorravan.contract.widget.NumberTextView) bindings[21]
            , (io.lorravan.contract.widget.NumberTextView) bindings[13]
            , (io.lorravan.contract.widget.ShowTipTextView) bindings[8]
            , (io.lorravan.contract.widget.ShowTipTextView) bindings[10]
            , (io.lorravan.contract.widget.NumberTextView) bindings[11]
            , (io.lorravan.contract.widget.ShowTipTextView) bindings[19]
            , (io.lorravan.contract.widget.NumberTextView) bindings[1]
            , (io.lorravan.contract.widget.NumberTextView) bindings[9]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (io.lorravan.contract.widget.ShowTipTextView) bindings[17]
            , (io.lorravan.contract.widget.NumberTextView) bindings[18]
            , (android.widget.TextView) bindings[23]
            , (io.lorravan.contract.widget.ShowTipTextView) bindings[3]
            , (io.lorravan.contract.widget.ShowTipTextView) bindings[12]
            , (io.lorravan.contract.widget.ShowTipTextView) bindings[14]
            , (io.lorravan.contract.widget.NumberTextView) bindings[15]
            , (android.view.View) bindings[16]
            );
        // Tags are cleared on the root and on the two views that executeBindings writes.
        this.positionLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.investmentTotalValue.setTag(null);
        setRootTag(root);
        // Schedules a first pass. With no bean set, that pass hides positionLayout with GONE and
        // shows "--" in investmentTotalValue.
        invalidateAll();
    }

    /**
     * Overwrites with 0x4, which on its own matches the 0x6 mask that guards every computation and
     * view write.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any bit is waiting to be cleared, including the all-ones starting value.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The scale id goes to setScale and the gridDetails id to setGridDetails. Other ids return
     * false; a value of the wrong type fails its cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.scale == variableId) {
            setScale((java.lang.Integer) variable);
        }
        else if (BindingVariables.gridDetails == variableId) {
            setGridDetails((io.lorravan.contract.common.bean.GridDetailsBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value for getScale. No dirty bit is set and no rebind is requested, and
     * executeBindings reads no scale.
     */
    @Override
    public void setScale(@Nullable java.lang.Integer Scale) {
        this.mScale = Scale;
    }
    /**
     * Bit 0x2 matches the 0x6 mask, so the next pass recomputes and rewrites both views.
     */
    @Override
    public void setGridDetails(@Nullable io.lorravan.contract.common.bean.GridDetailsBean GridDetails) {
        this.mGridDetails = GridDetails;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.gridDetails);
        super.requestRebind();
    }

    /**
     * Always false, since no observable fields are registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Locals start at null, 0 or false and are filled only under the 0x6 mask, and the view writes
     * use that same mask.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. A setter that runs afterwards sets a fresh bit and
        // triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.lorravan.contract.common.bean.GridDetailsBean gridDetails = mGridDetails;
        java.lang.Double gridDetailsTotalInvest = null;
        int gridDetailsIsRunningViewGONEViewVISIBLE = 0;
        boolean gridDetailsIsRunning = false;
        boolean gridDetailsTotalInvestNull = false;
        java.lang.String gridDetailsInvestmentTotalValueIntName = null;

        // Reached for a bean change or a full refresh. A null bean keeps isRunning false and
        // totalInvest null.
        if ((dirtyFlags & 0x6L) != 0) {
                    if (gridDetails != null) {
                        // read gridDetails.isRunning()
                        gridDetailsIsRunning = gridDetails.isRunning();
                        // read gridDetails.totalInvest
                        gridDetailsTotalInvest = gridDetails.getTotalInvest();
                    }
            if((dirtyFlags & 0x6L) != 0) {
                // 0x10 records running and 0x8 stopped, in the local copy for this pass only.
                if(gridDetailsIsRunning) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                    // read gridDetails.isRunning() ? View.VISIBLE : View.GONE
                    gridDetailsIsRunningViewGONEViewVISIBLE = ((gridDetailsIsRunning) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read gridDetails.totalInvest == null
                    gridDetailsTotalInvestNull = ((gridDetailsTotalInvest) == (null));
            // 0x20 sends the amount to the formatting below, and 0x40 means "--" is shown.
            if((dirtyFlags & 0x6L) != 0) {
                if(gridDetailsTotalInvestNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        // the formatted amount is only computed when totalInvest is present
        java.lang.String gridDetailsTotalInvestScale2USDT = ((dirtyFlags & 0x20L) != 0)
                ? NumberUtils.formatFloor(androidx.databinding.ViewDataBinding.safeUnbox(gridDetailsTotalInvest), 2) + " USDT"
                : null;
        // The formatted string is null only when the null flag is true, and then "--" is chosen,
        // so null text is never set.
        if ((dirtyFlags & 0x6L) != 0) {
            gridDetailsInvestmentTotalValueIntName = ((gridDetailsTotalInvestNull) ? ("--") : (gridDetailsTotalInvestScale2USDT));
        }

        // GONE removes positionLayout from the layout entirely while stopped, unlike INVISIBLE.
        // Both views are written under the same mask as their inputs.
        if ((dirtyFlags & 0x6L) != 0) {
            this.positionLayout.setVisibility(gridDetailsIsRunningViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.investmentTotalValue, gridDetailsInvestmentTotalValueIntName);
        }
    }
    // bit 0: scale, bit 1: gridDetails, bit 2: invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
