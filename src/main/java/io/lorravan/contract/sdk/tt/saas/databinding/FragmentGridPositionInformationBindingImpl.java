/*
 * Pushes a grid position's values into the views of a position-information screen through Android
 * data binding. Each of the twelve setters stores its value, sets one bit in mDirtyFlags under the
 * object's lock and requests a rebind. executeBindings later takes and clears those bits in one
 * step, derives display text, colors and visibility, and writes only the views whose inputs
 * changed. Bit 0x1000 marks a full refresh: invalidateAll sets it, and every view-update mask
 * includes it. The constructor maps the inflated views, clears their binding tags and calls
 * invalidateAll, so the first pass fills every bound view.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.lorravan.contract.common.bean.SettleAndFeeVO;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.sdk.tt.saas.BR;
import io.lorravan.contract.sdk.tt.saas.R;

/**
 * Adds the five views that carry binding expressions but are not passed to the base constructor:
 * the root, two label views and two visibility groups.
 */
public class FragmentGridPositionInformationBindingImpl extends FragmentGridPositionInformationBinding  {

    /**
     * There are no included layouts, so there are no child bindings to map, and none to check in
     * hasPendingBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that only need an ID lookup, each mapped to its slot in the bindings array. Slots 14
     * to 33 follow the tagged views in slots 0 to 13, which is why mapBindings is asked for 34
     * slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.emptyLayout, 14);
        sViewsWithIds.put(R.id.llSymbol, 15);
        sViewsWithIds.put(R.id.tvShare, 16);
        sViewsWithIds.put(R.id.tvLeverage, 17);
        sViewsWithIds.put(R.id.profitLayout, 18);
        sViewsWithIds.put(R.id.guideline3, 19);
        sViewsWithIds.put(R.id.guideline6, 20);
        sViewsWithIds.put(R.id.tvMargin, 21);
        sViewsWithIds.put(R.id.tvOpen, 22);
        sViewsWithIds.put(R.id.tvForcePosition, 23);
        sViewsWithIds.put(R.id.tvMarkPrice, 24);
        sViewsWithIds.put(R.id.tvCreateTime, 25);
        sViewsWithIds.put(R.id.tvTime, 26);
        sViewsWithIds.put(R.id.tvPosition, 27);
        sViewsWithIds.put(R.id.tvPositionValue, 28);
        sViewsWithIds.put(R.id.tvRisk, 29);
        sViewsWithIds.put(R.id.tvForcePositionValue, 30);
        sViewsWithIds.put(R.id.llPartTpValue, 31);
        sViewsWithIds.put(R.id.llAllTpSl, 32);
        sViewsWithIds.put(R.id.v, 33);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Its text is a string resource plus "(USDT)", written only on a full refresh.
     */
    @NonNull
    private final io.lorravan.contract.widget.ShowTipTextView firstLabel;
    /**
     * Shown and hidden opposite to negativeGroup according to isLong; a null isLong counts as
     * false.
     */
    @NonNull
    private final androidx.constraintlayout.widget.Group positiveGroup;
    @NonNull
    private final androidx.constraintlayout.widget.Group negativeGroup;
    @NonNull
    private final io.lorravan.contract.widget.ShowTipTextView secondLabel;

    public FragmentGridPositionInformationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 34-element array: tagged views by their
        // tag index, the rest through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    /**
     * Indices must match the layout. The base gets the public views in its constructor's parameter
     * order, and the five private views are taken from slots 0, 8, 10, 12 and 13.
     */
    private FragmentGridPositionInformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[26]
            , (android.view.View) bindings[33]
            );
        // Clears the tags mapBindings used to locate each bound view, leaving those view tags free
        // once mapping is done.
        this.directionView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstLabel = (io.lorravan.contract.widget.ShowTipTextView) bindings[10];
        this.firstLabel.setTag(null);
        this.positiveGroup = (androidx.constraintlayout.widget.Group) bindings[12];
        this.positiveGroup.setTag(null);
        this.negativeGroup = (androidx.constraintlayout.widget.Group) bindings[13];
        this.negativeGroup.setTag(null);
        this.secondLabel = (io.lorravan.contract.widget.ShowTipTextView) bindings[8];
        this.secondLabel.setTag(null);
        this.titleView.setTag(null);
        this.amountView.setTag(null);
        this.marginView.setTag(null);
        this.markPriceView.setTag(null);
        this.avgCostView.setTag(null);
        this.statusView.setTag(null);
        this.symbolView.setTag(null);
        this.labelView.setTag(null);
        // Links the root view to this binding so a later lookup from the view finds it.
        setRootTag(root);
        // Schedules the first pass, which fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: only the full-refresh bit is needed, because every
                // view-update mask in executeBindings includes 0x1000.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a setter or invalidateAll has marked work that executeBindings has not
            // yet taken.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by generated variable ID. A value of the wrong type throws ClassCastException
        // at the cast, and an unknown ID returns false so the caller knows the variable does not
        // belong to this layout.
        if (BR.leverage == variableId) {
            setLeverage((java.lang.Integer) variable);
        }
        else if (BR.symbol == variableId) {
            setSymbol((java.lang.String) variable);
        }
        else if (BR.direction == variableId) {
            setDirection((java.lang.String) variable);
        }
        else if (BR.label == variableId) {
            setLabel((java.lang.String) variable);
        }
        else if (BR.amountText == variableId) {
            setAmountText((java.lang.String) variable);
        }
        else if (BR.amountColor == variableId) {
            setAmountColor((java.lang.Integer) variable);
        }
        else if (BR.statusText == variableId) {
            setStatusText((java.lang.String) variable);
        }
        else if (BR.markPrice == variableId) {
            setMarkPrice((java.lang.Double) variable);
        }
        else if (BR.isLong == variableId) {
            setIsLong((java.lang.Boolean) variable);
        }
        else if (BR.gridDetails == variableId) {
            setGridDetails((io.lorravan.contract.common.bean.GridDetailsBean) variable);
        }
        else if (BR.trendColor == variableId) {
            setTrendColor((java.lang.Integer) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLeverage(@Nullable java.lang.Integer Leverage) {
        // Every setter follows the same order: store the value, set its bit under the lock
        // executeBindings uses to take the bits, notify property listeners, then schedule a
        // rebind. Leverage's bit 0x1 feeds both the mark price text and the average cost text.
        this.leverage = Leverage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.leverage);
        super.requestRebind();
    }
    @Override
    public void setSymbol(@Nullable java.lang.String Symbol) {
        this.symbol = Symbol;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.symbol);
        super.requestRebind();
    }
    @Override
    public void setDirection(@Nullable java.lang.String Direction) {
        this.direction = Direction;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.direction);
        super.requestRebind();
    }
    @Override
    public void setLabel(@Nullable java.lang.String Label) {
        this.label = Label;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.label);
        super.requestRebind();
    }
    @Override
    public void setAmountText(@Nullable java.lang.String AmountText) {
        this.amountText = AmountText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.amountText);
        super.requestRebind();
    }
    @Override
    public void setAmountColor(@Nullable java.lang.Integer AmountColor) {
        this.amountColor = AmountColor;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.amountColor);
        super.requestRebind();
    }
    @Override
    public void setStatusText(@Nullable java.lang.String StatusText) {
        this.statusText = StatusText;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.statusText);
        super.requestRebind();
    }
    @Override
    public void setMarkPrice(@Nullable java.lang.Double MarkPrice) {
        this.markPrice = MarkPrice;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.markPrice);
        super.requestRebind();
    }
    @Override
    public void setIsLong(@Nullable java.lang.Boolean IsLong) {
        this.isLong = IsLong;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.isLong);
        super.requestRebind();
    }
    @Override
    public void setGridDetails(@Nullable io.lorravan.contract.common.bean.GridDetailsBean GridDetails) {
        // A gridDetails change (0x200) refreshes both the margin and the average cost text.
        this.gridDetails = GridDetails;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.gridDetails);
        super.requestRebind();
    }
    @Override
    public void setTrendColor(@Nullable java.lang.Integer TrendColor) {
        this.trendColor = TrendColor;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.trendColor);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the base is built with a local field count of 0,
        // so there is no field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a setter called during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each variable once into a local so the whole pass works from one consistent set of
        // values.
        java.lang.Integer leverage = this.leverage;
        java.lang.String symbol = this.symbol;
        java.lang.String direction = this.direction;
        java.lang.String label = this.label;
        java.lang.String amountText = this.amountText;
        java.lang.Integer amountColor = this.amountColor;
        java.lang.String statusText = this.statusText;
        java.lang.Double markPrice = this.markPrice;
        java.lang.Boolean isLong = this.isLong;
        io.lorravan.contract.common.bean.GridDetailsBean gridDetails = this.gridDetails;
        java.lang.Integer trendColor = this.trendColor;
        java.lang.String title = this.title;

        java.lang.String markPriceText = null;
        int amountViewColor = 0;
        int positiveGroupVisibility = 0;
        int negativeGroupVisibility = 0;
        java.lang.Double avgCost = null;
        boolean gridDetailsSettleAndFeeVOAvgCostNull = false;
        java.lang.String marginText = null;
        int statusViewTrendColor = 0;
        java.lang.String avgCostFormatted = null;
        java.lang.String avgCostText = null;

        // Mark price text depends on markPrice (0x80) and on leverage (0x1). Leverage is passed as
        // formatFloor's second argument, the slot the margin text fills with 2. A null markPrice
        // or leverage unboxes to 0.
        if ((dirtyFlags & 0x1081L) != 0) {
                markPriceText = NumberUtils.formatFloor(safeUnbox(markPrice), safeUnbox(leverage));
        }
        if ((dirtyFlags & 0x1020L) != 0) {
                // A null amountColor unboxes to 0, which as an Android color int is fully
                // transparent.
                amountViewColor = safeUnbox(amountColor);
        }
        if ((dirtyFlags & 0x1100L) != 0) {
            // A null isLong unboxes to false, so the negative group shows and the positive group
            // hides.
            boolean isLongValue = safeUnbox(isLong);

            if ((dirtyFlags & 0x1100L) != 0) {
                if (isLongValue) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                }
            }

                negativeGroupVisibility = isLongValue ? View.GONE : View.VISIBLE;
                positiveGroupVisibility = isLongValue ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x1201L) != 0) {
            SettleAndFeeVO gridDetailsSettleAndFeeVO = null;

            // Null-safe chain: a missing gridDetails or settle-and-fee object leaves avgCost null,
            // which the display later turns into "--".
            if (gridDetails != null) {
                gridDetailsSettleAndFeeVO = gridDetails.getSettleAndFeeVO();
            }
            if (gridDetailsSettleAndFeeVO != null) {
                avgCost = gridDetailsSettleAndFeeVO.getAvgCost();
            }
            gridDetailsSettleAndFeeVOAvgCostNull = avgCost == null;

            if ((dirtyFlags & 0x1201L) != 0) {
                // Bit 0x8000 is set only when an average cost exists, so the later formatting step
                // runs only for a real value. For example, an avgCost of 1.5 sets 0x8000 and is
                // formatted with the leverage, and that text is shown instead of "--".
                if (gridDetailsSettleAndFeeVOAvgCostNull) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }

            // Margin does not use leverage, so it is recomputed only on a gridDetails change or a
            // full refresh. A null initMargin is formatted as 0 with 2 as the second argument.
            if ((dirtyFlags & 0x1200L) != 0) {
                java.lang.Double initMargin = null;

                if (gridDetails != null) {
                    initMargin = gridDetails.getInitMargin();
                }
                marginText = NumberUtils.formatFloor(safeUnbox(initMargin), 2);
            }
        }
        if ((dirtyFlags & 0x1400L) != 0) {
                // As with amountColor, a null trendColor yields 0, a transparent text color for
                // statusView.
                statusViewTrendColor = safeUnbox(trendColor);
        }
        if ((dirtyFlags & 0x8000L) != 0) {
                avgCostFormatted = NumberUtils.formatFloor(safeUnbox(avgCost), safeUnbox(leverage));
        }
        if ((dirtyFlags & 0x1201L) != 0) {
                // Recomputed on leverage or gridDetails changes, because the formatted cost
                // depends on both.
                avgCostText = gridDetailsSettleAndFeeVOAvgCostNull ? "--" : avgCostFormatted;
        }

        // All views are written only after every value has been computed. Each write is gated by
        // the bits of the inputs it uses plus 0x1000.
        if ((dirtyFlags & 0x1004L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.directionView, direction);
        }
        if ((dirtyFlags & 0x1040L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, statusText);
        }
        if ((dirtyFlags & 0x1100L) != 0) {
            // The two groups are given opposite visibilities, so exactly one of them is visible
            // after each isLong change.
            this.positiveGroup.setVisibility(positiveGroupVisibility);
            this.negativeGroup.setVisibility(negativeGroupVisibility);
        }
        if ((dirtyFlags & 0x1200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.marginView, marginText);
        }
        if ((dirtyFlags & 0x1201L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.avgCostView, avgCostText);
        }
        if ((dirtyFlags & 0x1400L) != 0) {
            this.statusView.setTextColor(statusViewTrendColor);
        }
        if ((dirtyFlags & 0x1800L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x1010L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountView, amountText);
        }
        if ((dirtyFlags & 0x1020L) != 0) {
            this.amountView.setTextColor(amountViewColor);
        }
        if ((dirtyFlags & 0x1081L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.markPriceView, markPriceText);
        }
        // Only the full-refresh bit gates these labels because they depend on no variable. Each
        // label's text is read through that label's own Resources.
        if ((dirtyFlags & 0x1000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstLabel,
                    firstLabel.getResources().getString(R.string.hyp_tiny_saas_futures_futuresgrid_bots20) + "(USDT)");
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondLabel,
                    secondLabel.getResources().getString(R.string.hyp_tiny_saas_futures_futuresgrid_bots21) + "(USDT)");
        }
        if ((dirtyFlags & 0x1002L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.symbolView, symbol);
        }
        if ((dirtyFlags & 0x1008L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, label);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): leverage
        flag 1 (0x2L): symbol
        flag 2 (0x4L): direction
        flag 3 (0x8L): label
        flag 4 (0x10L): amountText
        flag 5 (0x20L): amountColor
        flag 6 (0x40L): statusText
        flag 7 (0x80L): markPrice
        flag 8 (0x100L): isLong
        flag 9 (0x200L): gridDetails
        flag 10 (0x400L): trendColor
        flag 11 (0x800L): title
        flag 12 (0x1000L): null
        flag 13 (0x2000L): !isLong
        flag 14 (0x4000L): isLong
        flag 15 (0x8000L): avgCost != null
        flag 16 (0x10000L): avgCost == null
        flag 17 (0x20000L): !isLong
        flag 18 (0x40000L): isLong
    flag mapping end*/
}
