/*
 * Concrete binding that fills a collapsed spot trade history row from two sources. An
 * EntrustDisplayItem supplies the per-order values, and a SpotDealBean supplies the coin names
 * shown in the column labels and the price type. Each setter stores its value, sets a bit in
 * mDirtyFlags under a lock, notifies observers and requests a rebind. executeBindings then takes
 * and clears the bits and rewrites only the views tied to them. Bit 0x1 covers the entrust item,
 * 0x2 the spot deal and 0x4 a full refresh, which also sets the fixed last time label.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.lorravan.contract.common.bean.all.SpotDealBean;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.BindingVariables;
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.entrust.EntrustDisplayItem;

public class ItemSpotHisTradeCollapseBindingImpl extends ItemSpotHisTradeCollapseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only two views are matched by id, tv_role to slot 14 and v to slot 15; mapBindings fills
        // the root at slot 0 and slots 1 to 13 without this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_role, 14);
        sViewsWithIds.put(R.id.v, 15);
    }

    public ItemSpotHisTradeCollapseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: the root at 0, thirteen text views at 1 to 13, and the two id-matched
        // views at 14 and 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ItemSpotHisTradeCollapseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the base constructor's parameter order, so they come out of sequence;
        // for example totalDealLabel is slot 12 and priceView is slot 1.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[15]
            );
        // Tags are cleared on the fourteen views from slots 0 to 13; sideView and divider, the
        // id-matched ones, are not touched.
        this.rootLayout.setTag(null);
        this.totalDealLabel.setTag(null);
        this.timeView.setTag(null);
        this.dealCountLabel.setTag(null);
        this.symbolView.setTag(null);
        this.amountView.setTag(null);
        this.feeLabel.setTag(null);
        this.orderIdView.setTag(null);
        this.priceView.setTag(null);
        this.avgPriceLabel.setTag(null);
        this.feeView.setTag(null);
        this.priceTypeView.setTag(null);
        this.roleView.setTag(null);
        this.lastTimeLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks, 0x5 and 0x6, and is also tested alone, so a full refresh
                // rewrites every bound view including the last time label.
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
        // The entrust item has its own id, while the spot deal is set through the gridDetails id.
        if (BindingVariables.entrustItem == variableId) {
            setEntrustItem((io.lorravan.contract.sdk.tt.saas.ui.activity.spot.entrust.EntrustDisplayItem) variable);
        }
        else if (BindingVariables.gridDetails == variableId) {
            setSpotDeal((io.lorravan.contract.common.bean.all.SpotDealBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSpotDeal(@Nullable io.lorravan.contract.common.bean.all.SpotDealBean SpotDeal) {
        this.spotDeal = SpotDeal;
        synchronized(this) {
            // 0x2 marks only the spot deal outputs, the four column labels and the price type, for
            // the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.gridDetails);
        super.requestRebind();
    }
    @Override
    public void setEntrustItem(@Nullable io.lorravan.contract.sdk.tt.saas.ui.activity.spot.entrust.EntrustDisplayItem EntrustItem) {
        this.entrustItem = EntrustItem;
        synchronized(this) {
            // 0x1 marks only the entrust item outputs, the seven texts and the amount color, for
            // the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.entrustItem);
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
            // Copying and clearing the flags in one locked step means a setter running during the
            // pass sets fresh bits and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EntrustDisplayItem entrustItem = this.entrustItem;
        SpotDealBean spotDeal = this.spotDeal;
        String entrustItemOrderId = null;
        String entrustItemSymbol = null;
        String entrustItemRole = null;
        String entrustItemFee = null;
        String entrustItemPrice = null;
        int entrustItemAmountColor = 0;
        String entrustItemTime = null;
        String entrustItemAmount = null;
        String spotDealPriceType = null;
        String spotDealQuote = null;
        String spotDealFeeCoin = null;
        String spotDealBase = null;
        String quoteUpper = null;
        String feeCoinUpper = null;
        String baseUpper = null;
        String avgPriceText = null;
        String totalDealText = null;
        String feeText = null;
        String dealCountText = null;

        if ((dirtyFlags & 0x5L) != 0) {
            // With no entrust item every text stays null and the color stays 0, so the texts are
            // set to null and the amount color to 0, which as an ARGB int is fully transparent.
            if (entrustItem != null) {
                entrustItemOrderId = entrustItem.getOrderId();
                entrustItemSymbol = entrustItem.getSymbol();
                entrustItemRole = entrustItem.getRole();
                entrustItemFee = entrustItem.getFee();
                entrustItemPrice = entrustItem.getPrice();
                entrustItemTime = entrustItem.getTime();
                entrustItemAmount = entrustItem.getAmount();
                entrustItemAmountColor = entrustItem.getAmountColor();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With no spot deal all four coin fields and the price type stay null.
            if (spotDeal != null) {
                // read spotDeal.priceType
                spotDealPriceType = spotDeal.getPriceType();
                // read spotDeal.quote
                spotDealQuote = spotDeal.getQuote();
                // read spotDeal.feeCoin
                spotDealFeeCoin = spotDeal.getFeeCoin();
                // read spotDeal.base
                spotDealBase = spotDeal.getBase();
            }

                // read spotDeal.quote.toUpperCase()
                quoteUpper = spotDealQuote != null ? spotDealQuote.toUpperCase() : null;
                // read spotDeal.feeCoin.toUpperCase()
                feeCoinUpper = spotDealFeeCoin != null ? spotDealFeeCoin.toUpperCase() : null;
                // read spotDeal.base.toUpperCase()
                baseUpper = spotDealBase != null ? spotDealBase.toUpperCase() : null;
                // label text followed by the coin in parentheses
                avgPriceText = avgPriceLabel.getResources().getString(R.string.hyp_tiny_saas_option_avg_price) + "(" + quoteUpper + ")";
                // Java string concatenation turns a null coin into "null", so with no spot deal
                // each label ends in "(null)"; with a quote of "usdt" the average price and total
                // deal labels end in "(USDT)".
                totalDealText = totalDealLabel.getResources().getString(R.string.hyp_tiny_saas_spot_total_deal) + "(" + quoteUpper + ")";
                feeText = feeLabel.getResources().getString(R.string.hyp_tiny_saas_fee) + "(" + feeCoinUpper + ")";
                // The deal count label uses the base coin, so a base of "btc" gives "(BTC)", while
                // the fee label uses the fee coin.
                dealCountText = dealCountLabel.getResources().getString(R.string.hyp_tiny_saas_deal_count) + "(" + baseUpper + ")";
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.totalDealLabel, totalDealText);
            TextViewBindingAdapter.setText(this.dealCountLabel, dealCountText);
            TextViewBindingAdapter.setText(this.feeLabel, feeText);
            TextViewBindingAdapter.setText(this.avgPriceLabel, avgPriceText);
            // The price type is shown exactly as the bean returns it, without upper-casing.
            TextViewBindingAdapter.setText(this.priceTypeView, spotDealPriceType);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.timeView, entrustItemTime);
            TextViewBindingAdapter.setText(this.symbolView, entrustItemSymbol);
            TextViewBindingAdapter.setText(this.amountView, entrustItemAmount);
            // The amount color is applied with setTextColor on every entrust item change or full
            // refresh, together with the amount text.
            this.amountView.setTextColor(entrustItemAmountColor);
            TextViewBindingAdapter.setText(this.orderIdView, entrustItemOrderId);
            TextViewBindingAdapter.setText(this.priceView, entrustItemPrice);
            TextViewBindingAdapter.setText(this.feeView, entrustItemFee);
            TextViewBindingAdapter.setText(this.roleView, entrustItemRole);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // This label depends on no variable, so only a full refresh (bit 0x4) sets it; the
            // setters never rewrite it.
            TextViewBindingAdapter.setText(this.lastTimeLabel, lastTimeLabel.getResources().getString(R.string.hyp_tiny_saas_last_time));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entrustItem
        flag 1 (0x2L): spotDeal
        flag 2 (0x4L): null
    flag mapping end*/
}
