/*
 * Implements the asset statistics binding. It maps the layout's views into an array, then copies
 * pending values into them in executeBindings. A setter that has an effect stores its value, sets
 * a bit in mDirtyFlags under the object lock and asks for a rebind. executeBindings takes and
 * clears those bits and updates only the views tied to the bits that were set. Bit 0x2 covers
 * chartMode, 0x4 covers summary and 0x8 marks a full refresh, so the masks 0xa and 0xc mean "this
 * value changed, or refresh everything". The constructor calls invalidateAll so that the first
 * pass fills every bound view.
 */
package io.lorravan.contract.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.lorravan.login.R;

public class ActivityAssetsStatisticsBindingImpl extends ActivityAssetsStatisticsBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives slots 14 to 21 of the bindings array to views that have ids but no bound expressions.
     * Slots 0 to 13 are filled from the views' binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chv, 14);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tv1, 15);
        sViewsWithIds.put(io.lorravan.contract.R.id.tv_seven_day, 16);
        sViewsWithIds.put(io.lorravan.contract.R.id.tv_month_day, 17);
        sViewsWithIds.put(io.lorravan.contract.R.id.tv_total, 18);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.bottomTab, 19);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.rg_time_range, 20);
        sViewsWithIds.put(R.id.emptyLayout, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the view tree under root and returns a 22-slot array, with each view
     * placed at the slot given by its tag or by sViewsWithIds.
     */
    public ActivityAssetsStatisticsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * The casts are positional. Changing a slot number or the argument order would bind the wrong
     * view to a field or throw ClassCastException.
     */
    private ActivityAssetsStatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.saas.mikephil.charting.charts.BarChart) bindings[12]
            , (io.lorravan.contract.widget.LorravanTabLayout) bindings[19]
            , (io.lorravan.contract.view.CommonHeaderView) bindings[14]
            , (io.lorravan.contract.view.MEmptyLayout) bindings[21]
            , (com.saas.mikephil.charting.charts.LineChart) bindings[13]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioGroup) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the binding tags that mapBindings read from each view carrying a bound
        // expression, which leaves those tags free for other use.
        this.barChart.setTag(null);
        this.lineChart.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.radioThirtyDays.setTag(null);
        this.radioSevenDays.setTag(null);
        this.radioNinetyDays.setTag(null);
        this.radioSixtyDays.setTag(null);
        this.thirtyDaysProfitText.setTag(null);
        this.thirtyDaysProfitSign.setTag(null);
        this.sevenDaysProfitText.setTag(null);
        this.sevenDaysProfitSign.setTag(null);
        this.totalAssetAmountText.setTag(null);
        this.totalProfitText.setTag(null);
        this.totalProfitSign.setTag(null);
        // Links root to this instance, so a later bind on the same root view returns this binding
        // instead of mapping the views again.
        setRootTag(root);
        // Schedules the first pass. Until it runs, hasPendingBindings is true and the views show
        // only what the layout XML gives them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the flags rather than OR-ing them. 0x8 alone is enough because every
                // mask in executeBindings includes it. This also replaces the initial all-ones
                // value of mDirtyFlags before any pass reads it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a lone 0x8, means executeBindings still has work, and there
            // are no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell that the variable is not part of this
        // layout. A value of the wrong type throws ClassCastException at the cast.
        if (20 == variableId) {
            setTabIndex((Integer) variable);
        }
        else if (19 == variableId) {
            setChartMode((Integer) variable);
        }
        else if (6 == variableId) {
            setSummary((io.lorravan.contract.common.bean.assets_statistics.StatisticsSummary) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSummary(@Nullable io.lorravan.contract.common.bean.assets_statistics.StatisticsSummary Summary) {
        // The field is written before the bit is set, so whichever pass consumes the bit reads the
        // new summary.
        this.summary = Summary;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners for property id 6, the same id that setVariable maps to summary.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setChartMode(@Nullable Integer ChartMode) {
        this.chartMode = ChartMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setTabIndex(@Nullable Integer TabIndex) {
        // Only stores the value. No dirty bit is set, no rebind is requested, and executeBindings
        // never reads tabIndex.
        this.tabIndex = TabIndex;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so a field change never
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setter that runs during this pass
        // sets fresh bits and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so the whole pass works from one consistent pair
        // of values even if a setter runs meanwhile.
        Integer chartMode = this.chartMode;
        io.lorravan.contract.common.bean.assets_statistics.StatisticsSummary summary = this.summary;
        java.lang.String summarySevenDaysProfitJavaLangStringUSDT = null;
        int chartModeInt1or0int8 = 0;
        int chartModeInt1or8int0 = 0;
        double summaryTotalProfit = 0.0;
        boolean summarySevenDaysProfitD0 = false;
        double summarySevenDaysProfit = 0.0;
        java.lang.String summaryThirtyDaysProfitHopDirectionUnfold = null;
        java.lang.String summarySevenDaysProfitHopDirectionUnfold = null;
        double summaryThirtyDaysProfit = 0.0;
        java.lang.String summaryTotalProfitHopDirectionUnfold = null;
        boolean summaryThirtyDaysProfitD0 = false;
        boolean summaryTotalProfitD0 = false;
        double summaryTotalAssetAmount = 0.0;
        java.lang.String summaryTotalAssetAmountHopDirectionUnfold = null;
        java.lang.String summaryThirtyDaysProfitHopDirectionUnfoldJavaLangStringUSDT = null;
        java.lang.String summaryTotalProfitHopDirectionUnfoldJavaLangStringUSDT = null;
        java.lang.String summaryTotalAssetAmountHopDirectionUnfoldJavaLangStringUSDT = null;

        // True when chartMode changed (0x2) or on a full refresh (0x8).
        if ((dirtyFlags & 0xaL) != 0) {

                // read safeUnbox(chartMode) == 1
                boolean chartModeInt1 = androidx.databinding.ViewDataBinding.safeUnbox(chartMode) == 1;
            // The bits 0x10 to 0x80 are added only to this local copy, never to mDirtyFlags, so
            // they cannot cause another pass.
            if((dirtyFlags & 0xaL) != 0) {
                if(chartModeInt1) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
                // bar chart is shown for mode 1, line chart otherwise
                chartModeInt1or0int8 = ((androidx.databinding.ViewDataBinding.safeUnbox(chartMode)) == (1)) ? (0) : (8);
                // Mode 1 gives the bar chart 0 (View.VISIBLE) and the line chart 8 (View.GONE).
                // Mode 2, or a null chartMode that safeUnbox turns into 0, gives the reverse.
                chartModeInt1or8int0 = chartModeInt1 ? (8) : (0);
        }

        // True when summary changed (0x4) or on a full refresh (0x8).
        if ((dirtyFlags & 0xcL) != 0) {

                // With a null summary the four amounts stay 0.0. For example, a thirtyDaysProfit
                // of -3.5 makes summaryThirtyDaysProfitD0 false, and the thirty-day text becomes
                // formatSigned(-3.5, 2) followed by " USDT". The total asset amount uses
                // formatFloor with 4 places, while the three profits use formatSigned with 2.
                if (summary != null) {
                    // read summary.sevenDaysProfit
                    summarySevenDaysProfit = summary.getSevenDaysProfit();
                    // read summary.thirtyDaysProfit
                    summaryThirtyDaysProfit = summary.getThirtyDaysProfit();
                    // read summary.totalProfit
                    summaryTotalProfit = summary.getTotalProfit();
                    // read summary.totalAssetAmount
                    summaryTotalAssetAmount = summary.getTotalAssetAmount();
                }


                // read summary.sevenDaysProfit >= 0
                summarySevenDaysProfitD0 = summarySevenDaysProfit >= 0;
                // read NumberUtils.formatSigned(summary.sevenDaysProfit, 2)
                summarySevenDaysProfitHopDirectionUnfold = io.lorravan.contract.common.utlis.NumberUtils.formatSigned(summarySevenDaysProfit, 2);
                // read summary.thirtyDaysProfit >= 0
                summaryThirtyDaysProfitD0 = summaryThirtyDaysProfit >= 0;
                // read NumberUtils.formatSigned(summary.thirtyDaysProfit, 2)
                summaryThirtyDaysProfitHopDirectionUnfold = io.lorravan.contract.common.utlis.NumberUtils.formatSigned(summaryThirtyDaysProfit, 2);
                // read NumberUtils.formatSigned(summary.totalProfit, 2)
                summaryTotalProfitHopDirectionUnfold = io.lorravan.contract.common.utlis.NumberUtils.formatSigned(summaryTotalProfit, 2);
                // read summary.totalProfit >= 0
                summaryTotalProfitD0 = summaryTotalProfit >= 0;
                // read NumberUtils.formatFloor(summary.totalAssetAmount, 4)
                summaryTotalAssetAmountHopDirectionUnfold = io.lorravan.contract.common.utlis.NumberUtils.formatFloor(summaryTotalAssetAmount, 4);


                // read (summarySevenDaysProfitHopDirectionUnfold) + (" USDT")
                summarySevenDaysProfitJavaLangStringUSDT = (summarySevenDaysProfitHopDirectionUnfold) + (" USDT");
                // read summaryThirtyDaysProfitHopDirectionUnfold + " USDT"
                summaryThirtyDaysProfitHopDirectionUnfoldJavaLangStringUSDT = summaryThirtyDaysProfitHopDirectionUnfold + " USDT";
                // read summaryTotalProfitHopDirectionUnfold + " USDT"
                summaryTotalProfitHopDirectionUnfoldJavaLangStringUSDT = summaryTotalProfitHopDirectionUnfold + " USDT";
                // read summaryTotalAssetAmountHopDirectionUnfold + " USDT"
                summaryTotalAssetAmountHopDirectionUnfoldJavaLangStringUSDT = summaryTotalAssetAmountHopDirectionUnfold + " USDT";
        }
        // Both charts are set from the same comparison with 1, so whenever chartMode is bound
        // exactly one of them is visible.
        if ((dirtyFlags & 0xaL) != 0) {

            this.barChart.setVisibility(chartModeInt1or0int8);
            this.lineChart.setVisibility(chartModeInt1or8int0);
        }
        // The radio labels depend on no variable, so they are set only on a full refresh. Each
        // label is the day count and a space, such as "30 ", followed by the day-unit string from
        // resources.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setText(this.radioThirtyDays, "30 " + this.radioThirtyDays.getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_community_trade_unit_day));
            TextViewBindingAdapter.setText(this.radioSevenDays, "7 " + this.radioSevenDays.getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_community_trade_unit_day));
            TextViewBindingAdapter.setText(this.radioNinetyDays, "90 " + this.radioNinetyDays.getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_community_trade_unit_day));
            TextViewBindingAdapter.setText(this.radioSixtyDays, "60 " + this.radioSixtyDays.getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_community_trade_unit_day));
        }
        // The views are written only after every string and sign has been computed, so each text
        // and its sign view always come from the same summary.
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.thirtyDaysProfitText, summaryThirtyDaysProfitHopDirectionUnfoldJavaLangStringUSDT);
            // setProfitBackground receives true for any amount >= 0, so a profit of exactly 0,
            // like a null summary, is styled the same way as a gain.
            io.lorravan.contract.ui.fragment.asset.statistics.ProfitBackgroundBinding.setProfitBackground(this.thirtyDaysProfitSign, summaryThirtyDaysProfitD0);
            TextViewBindingAdapter.setText(this.sevenDaysProfitText, summarySevenDaysProfitJavaLangStringUSDT);
            io.lorravan.contract.ui.fragment.asset.statistics.ProfitBackgroundBinding.setProfitBackground(this.sevenDaysProfitSign, summarySevenDaysProfitD0);
            TextViewBindingAdapter.setText(this.totalAssetAmountText, summaryTotalAssetAmountHopDirectionUnfoldJavaLangStringUSDT);
            TextViewBindingAdapter.setText(this.totalProfitText, summaryTotalProfitHopDirectionUnfoldJavaLangStringUSDT);
            io.lorravan.contract.ui.fragment.asset.statistics.ProfitBackgroundBinding.setProfitBackground(this.totalProfitSign, summaryTotalProfitD0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
