/*
 * Binds a grid details bean and an integer leverage to a profit-details layout. Two constraint
 * groups swap visibility on the bean's running flag. Four number views get formatted amounts,
 * three of them "--" when their source is null, and a fifth shows an edit icon only while running.
 * Each setter stores its value, sets a dirty bit under the object lock and requests a rebind.
 * executeBindings later takes and clears those bits and recomputes and writes only the values
 * whose inputs changed.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import io.lorravan.contract.common.utlis.NumberFormatter;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.BindingVariables;

public class FragmentGridProfitDetailsBindingImpl extends FragmentGridProfitDetailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id land in slots 8 to 34 of the bindings array. Slots 0 to 7 are not
        // listed here: 0 is the root, 1 and 2 the two groups, and 3 to 7 are number views, all
        // read directly by the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_total_profit, 8);
        sViewsWithIds.put(R.id.tv_profit_rate_by_year, 9);
        sViewsWithIds.put(R.id.tv_profit, 10);
        sViewsWithIds.put(R.id.tv_profit_rate, 11);
        sViewsWithIds.put(R.id.tvAnnualYield, 12);
        sViewsWithIds.put(R.id.line2, 13);
        sViewsWithIds.put(R.id.guideline3, 14);
        sViewsWithIds.put(R.id.guideline6, 15);
        sViewsWithIds.put(R.id.tvPosition, 16);
        sViewsWithIds.put(R.id.tvPositionValue, 17);
        sViewsWithIds.put(R.id.tvClosedQuantity, 18);
        sViewsWithIds.put(R.id.tvClosedQuantityValue, 19);
        sViewsWithIds.put(R.id.tvOpen, 20);
        sViewsWithIds.put(R.id.tvForcePosition, 21);
        sViewsWithIds.put(R.id.tvForcePositionValue, 22);
        sViewsWithIds.put(R.id.tvMargin, 23);
        sViewsWithIds.put(R.id.tvFloatProfit, 24);
        sViewsWithIds.put(R.id.tvFloatProfitValue, 25);
        sViewsWithIds.put(R.id.tvMarkPrice, 26);
        sViewsWithIds.put(R.id.line3, 27);
        sViewsWithIds.put(R.id.tvRisk, 28);
        sViewsWithIds.put(R.id.tvRiskValue, 29);
        sViewsWithIds.put(R.id.line4, 30);
        sViewsWithIds.put(R.id.tvInvestmentTotal, 31);
        sViewsWithIds.put(R.id.line5, 32);
        sViewsWithIds.put(R.id.tvAssetCurrencyRights, 33);
        sViewsWithIds.put(R.id.line6, 34);
    }
    /**
     * Root and the two groups are held only in this class; executeBindings toggles the groups'
     * visibility.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView2;

    /**
     * mapBindings walks the view tree under root into 35 slots, indices 0 to 34, which the private
     * constructor then unpacks.
     */
    public FragmentGridProfitDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 as the local field count, so no observable fields are watched. Each cast must match
     * the view type at that slot, or a ClassCastException is thrown.
     */
    private FragmentGridProfitDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[34]
            , (android.widget.TextView) bindings[12]
            , (io.lorravan.contract.widget.ShowTipTextView) bindings[33]
            , (io.lorravan.contract.widget.NumberTextView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (io.lorravan.contract.widget.NumberTextView) bindings[19]
            , (io.lorravan.contract.widget.ShowTipTextView) bindings[24]
            , (io.lorravan.contract.widget.NumberTextView) bindings[25]
            , (android.widget.TextView) bindings[21]
            , (io.lorravan.contract.widget.NumberTextView) bindings[22]
            , (io.lorravan.contract.widget.ShowTipTextView) bindings[31]
            , (io.lorravan.contract.widget.NumberTextView) bindings[6]
            , (io.lorravan.contract.widget.ShowTipTextView) bindings[23]
            , (io.lorravan.contract.widget.NumberTextView) bindings[4]
            , (io.lorravan.contract.widget.ShowTipTextView) bindings[26]
            , (io.lorravan.contract.widget.NumberTextView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (io.lorravan.contract.widget.NumberTextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (io.lorravan.contract.widget.NumberTextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (io.lorravan.contract.widget.ShowTipTextView) bindings[9]
            , (io.lorravan.contract.widget.ShowTipTextView) bindings[28]
            , (io.lorravan.contract.widget.NumberTextView) bindings[29]
            , (io.lorravan.contract.widget.ShowTipTextView) bindings[8]
            );
        // Tags are cleared on the root, the two groups and the five number views that
        // executeBindings writes.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.Group) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.Group) bindings[2];
        this.mboundView2.setTag(null);
        this.numberFirst.setTag(null);
        this.numberFive.setTag(null);
        this.numberSix.setTag(null);
        this.numberSeven.setTag(null);
        this.numberEight.setTag(null);
        // setRootTag marks root with this binding so it can be found again from the view.
        setRootTag(root);
        // Schedules a first pass even before any variable is set. With a null bean that pass shows
        // "--" for total investment, profit and average cost, a formatted zero margin, the stopped
        // group and no icon.
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs: 0x4 on its own already matches both recompute masks in
     * executeBindings, 0x6 and 0x7.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any bit is waiting to be cleared by the next executeBindings pass. This includes
     * the all-ones starting value and the full-refresh bit.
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
     * The scale id goes to setLeverage and the gridDetails id to setGridDetails. Any other id
     * returns false and changes nothing; a value of the wrong type fails its cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.scale == variableId) {
            setLeverage((java.lang.Integer) variable);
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
     * The value is later passed as the second argument of formatFloor for the average cost. A null
     * leverage is unboxed to 0 there.
     */
    @Override
    public void setLeverage(@Nullable java.lang.Integer Leverage) {
        this.mLeverage = Leverage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies under the scale id, the same id that setVariable routes to this setter.
        notifyPropertyChanged(BindingVariables.scale);
        super.requestRebind();
    }
    /**
     * Bit 0x2 falls inside both recompute masks, so one bean change refreshes every bean-driven
     * view, including numberEight.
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
     * Always false: no observable fields are registered, so nothing can dirty this binding through
     * a field change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Every derived local starts at null, 0 or false and is filled only when its dirty mask
     * matches. Each view write is guarded by the same mask as its value, so no view is set from an
     * unfilled default.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. A setter that runs after this sets a fresh bit and
        // triggers another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once into locals, so the whole pass works from one consistent
        // pair.
        java.lang.Integer leverage = mLeverage;
        io.lorravan.contract.common.bean.GridDetailsBean gridDetails = mGridDetails;
        java.lang.Double gridDetailsTotalInvest = null;
        java.lang.Double gridDetailsProfit = null;
        java.lang.Double gridDetailsSettleAndFeeVOAvgCost = null;
        int gridDetailsIsRunningViewVISIBLEViewINVISIBLE = 0;
        int gridDetailsIsRunningViewINVISIBLEViewVISIBLE = 0;
        Drawable gridDetailsIsRunningPositionEditDrawable = null;
        boolean gridDetailsTotalInvestNull = false;
        boolean gridDetailsProfitNull = false;
        boolean gridDetailsSettleAndFeeVOAvgCostNull = false;
        java.lang.String gridDetailsInitMarginScale2 = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // Reached for a bean change or a full refresh. A null bean leaves isRunning false and
            // all three amounts null.
            if ((dirtyFlags & 0x6L) != 0) {
                boolean gridDetailsIsRunning = false;
                java.lang.Double gridDetailsInitMargin = null;
                if (gridDetails != null) {
                    // read gridDetails.isRunning()
                    gridDetailsIsRunning = gridDetails.isRunning();
                    // read gridDetails.totalInvest
                    gridDetailsTotalInvest = gridDetails.getTotalInvest();
                    // read gridDetails.profit
                    gridDetailsProfit = gridDetails.getProfit();
                    // read gridDetails.initMargin
                    gridDetailsInitMargin = gridDetails.getInitMargin();
                }
                // These branch bits exist only in the local copy and last for this pass: 0x40,
                // 0x1000 and 0x4000 for running, and 0x20, 0x800 and 0x2000 for stopped.
                if(gridDetailsIsRunning) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                }

                // read gridDetails.isRunning() ? View.VISIBLE : View.INVISIBLE
                gridDetailsIsRunningViewVISIBLEViewINVISIBLE = ((gridDetailsIsRunning) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read gridDetails.isRunning() ? @drawable/hyp_tiny_saas_ic_position_edit : null
                gridDetailsIsRunningPositionEditDrawable = ((gridDetailsIsRunning) ? (AppCompatResources.getDrawable(numberFirst.getContext(), R.drawable.hyp_tiny_saas_ic_position_edit)) : (null));
                // read gridDetails.isRunning() ? View.INVISIBLE : View.VISIBLE
                gridDetailsIsRunningViewINVISIBLEViewVISIBLE = ((gridDetailsIsRunning) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read gridDetails.totalInvest == null
                gridDetailsTotalInvestNull = ((gridDetailsTotalInvest) == (null));
                // read gridDetails.profit == null
                gridDetailsProfitNull = ((gridDetailsProfit) == (null));
                // initMargin has no null check: safeUnbox turns null into 0.0, so numberSix
                // shows a formatted zero instead of "--".
                double javaLangDoublePrimitiveGridDetailsInitMargin = androidx.databinding.ViewDataBinding.safeUnbox(gridDetailsInitMargin);
                // 0x200 means the total investment gets formatted, and 0x400 means "--" is shown.
                if(gridDetailsTotalInvestNull) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
                // 0x80 sends profit to the four-place formatting below, and 0x100 means "--" is
                // shown.
                if(gridDetailsProfitNull) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
                // The margin is formatted with 2 as formatFloor's second argument, with no "--"
                // branch.
                gridDetailsInitMarginScale2 = NumberUtils.formatFloor(javaLangDoublePrimitiveGridDetailsInitMargin, 2);
            }

            // Average cost is read on every recompute, leverage-only passes included, because its
            // text also depends on leverage. Both a null bean and a null settleAndFeeVO give a
            // null avgCost.
            io.lorravan.contract.common.bean.SettleAndFeeVO gridDetailsSettleAndFeeVO = null;
            if (gridDetails != null) {
                // read gridDetails.settleAndFeeVO
                gridDetailsSettleAndFeeVO = gridDetails.getSettleAndFeeVO();
            }
            if (gridDetailsSettleAndFeeVO != null) {
                // read gridDetails.settleAndFeeVO.avgCost
                gridDetailsSettleAndFeeVOAvgCost = gridDetailsSettleAndFeeVO.getAvgCost();
            }
            // read gridDetails.settleAndFeeVO.avgCost == null
            gridDetailsSettleAndFeeVOAvgCostNull = ((gridDetailsSettleAndFeeVOAvgCost) == (null));
            // 0x8 selects formatting with the leverage argument, and 0x10 selects the "--"
            // placeholder.
            if(gridDetailsSettleAndFeeVOAvgCostNull) {
                dirtyFlags |= 0x10L;
            }
            else {
                dirtyFlags |= 0x8L;
            }
        }

        // formatted values are only computed when the value is present
        java.lang.String gridDetailsSettleAndFeeVOAvgCostLeverage = ((dirtyFlags & 0x8L) != 0)
                ? NumberUtils.formatFloor(androidx.databinding.ViewDataBinding.safeUnbox(gridDetailsSettleAndFeeVOAvgCost), androidx.databinding.ViewDataBinding.safeUnbox(leverage))
                : null;
        // Profit is first passed through roundToScale(value, 4, true), and that result goes to
        // formatFloor with 4. Both steps run only when profit is non-null.
        java.lang.String gridDetailsProfitScale4 = null;
        if ((dirtyFlags & 0x80L) != 0) {
            double javaLangDoublePrimitiveGridDetailsProfit = androidx.databinding.ViewDataBinding.safeUnbox(gridDetailsProfit);
            gridDetailsProfitScale4 = NumberUtils.formatFloor(NumberFormatter.INSTANCE.roundToScale(javaLangDoublePrimitiveGridDetailsProfit, 4, true), 4);
        }
        // Example: with totalInvest set, the text is formatFloor's two-place result followed by "
        // USDT". A null totalInvest never reaches safeUnbox here.
        java.lang.String gridDetailsTotalInvestScale2USDT = ((dirtyFlags & 0x200L) != 0)
                ? NumberUtils.formatFloor(androidx.databinding.ViewDataBinding.safeUnbox(gridDetailsTotalInvest), 2) + " USDT"
                : null;

        java.lang.String gridDetailsSettleAndFeeVOAvgCostText = null;
        // The formatted string is null only when the null flag is true, and then "--" is chosen
        // instead, so null text is never set.
        if ((dirtyFlags & 0x7L) != 0) {
            gridDetailsSettleAndFeeVOAvgCostText = ((gridDetailsSettleAndFeeVOAvgCostNull) ? ("--") : (gridDetailsSettleAndFeeVOAvgCostLeverage));
        }
        java.lang.String gridDetailsTotalInvestText = null;
        java.lang.String gridDetailsProfitText = null;
        // Same choice for total investment and profit, made only when the bean-derived values were
        // recomputed.
        if ((dirtyFlags & 0x6L) != 0) {
            gridDetailsTotalInvestText = ((gridDetailsTotalInvestNull) ? ("--") : (gridDetailsTotalInvestScale2USDT));
            gridDetailsProfitText = ((gridDetailsProfitNull) ? ("--") : (gridDetailsProfitScale4));
        }

        // Views are written only when their inputs changed. A leverage-only pass (0x1) touches
        // numberEight alone.
        if ((dirtyFlags & 0x6L) != 0) {
            // INVISIBLE rather than GONE, so the views of the hidden group keep their layout
            // space. The two groups always take opposite states.
            this.mboundView1.setVisibility(gridDetailsIsRunningViewVISIBLEViewINVISIBLE);
            this.mboundView2.setVisibility(gridDetailsIsRunningViewINVISIBLEViewVISIBLE);
            // The icon is loaded from numberFirst's context only while running. When stopped, null
            // is passed and no end drawable is shown.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.numberFirst, gridDetailsIsRunningPositionEditDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberFive, gridDetailsTotalInvestText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberSix, gridDetailsInitMarginScale2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberSeven, gridDetailsProfitText);
        }
        // Matches any input bit, so a leverage change and a bean change both rewrite numberEight.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberEight, gridDetailsSettleAndFeeVOAvgCostText);
        }
    }
    // bit 0: leverage, bit 1: gridDetails, bit 2: invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
