/*
 * Fills one hanging-order row from a GridPendingPair, which supplies an optional sell order and an
 * optional buy order, and from an Integer that is passed to price formatting. setPendingCount
 * records bit 0x1 and setPendingPair records bit 0x2 in mDirtyFlags, each then requesting a
 * rebind, while invalidateAll stores 0x4. executeBindings takes and clears the bits. It writes
 * group visibility, counts and change texts only when the pair changed or on a full rebind, writes
 * prices whenever any bit is set, and writes text colors only on a full rebind.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.lorravan.contract.base.mvvm.TextColorAdapter;
import io.lorravan.contract.common.bean.GridDetailsOrder;
import io.lorravan.contract.common.bean.GridPendingPair;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.sdk.tt.saas.BindingVariables;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.util.ColorTheme;

public class ItemGridHangingOrderBindingImpl extends ItemGridHangingOrderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the guideline has an id without a binding expression; it lands in slot 9, the last
        // of 10.
        sViewsWithIds.put(R.id.line, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemGridHangingOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots in all: root at 0, bound views at 1 to 8, guideline at 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemGridHangingOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields to the parent, then each view cast from its mapped slot, with
        // the two groups read from slots 4 and 8.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        this.groupBuy.setTag(null);
        this.groupSell.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sellChange.setTag(null);
        this.sellNumber.setTag(null);
        this.sellPrice.setTag(null);
        this.buyPrice.setTag(null);
        this.buyChange.setTag(null);
        this.buyNumber.setTag(null);
        setRootTag(root);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone selects every block, because each mask below includes it.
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
        if (BindingVariables.precision == variableId) {
            setPendingCount((java.lang.Integer) variable);
        }
        else if (BindingVariables.gridDetails == variableId) {
            setPendingPair((io.lorravan.contract.common.bean.GridPendingPair) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPendingPair(@Nullable io.lorravan.contract.common.bean.GridPendingPair PendingPair) {
        this.mPendingPair = PendingPair;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies under the gridDetails id, which matches the routing in setVariable.
        notifyPropertyChanged(BindingVariables.gridDetails);
        super.requestRebind();
    }
    @Override
    public void setPendingCount(@Nullable java.lang.Integer PendingCount) {
        this.mPendingCount = PendingCount;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.precision);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags together, so bits a setter adds during this pass are kept
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer pendingCount = mPendingCount;
        GridPendingPair pendingPair = mPendingPair;

        java.lang.String sellChangeText = null;
        java.lang.String sellNumberText = null;
        java.lang.String buyChangeText = null;
        java.lang.String buyNumberText = null;
        java.lang.String sellPriceText = null;
        java.lang.String buyPriceText = null;
        int buyVisibility = 0;
        int sellVisibility = 0;

        // Mask 0x7 means any change. A null pair leaves both orders null.
        if ((dirtyFlags & 0x7L) != 0) {
            // the count is the number of decimals used for the prices
            int pendingCountValue = ViewDataBinding.safeUnbox(pendingCount);
            GridDetailsOrder sellOrder = null;
            GridDetailsOrder buyOrder = null;
            if (pendingPair != null) {
                sellOrder = pendingPair.getSellOrder();
                buyOrder = pendingPair.getBuyOrder();
            }
            // Mask 0x6 means the pair changed or a full rebind; a change to the count alone skips
            // this part, because counts and change texts do not use it.
            if ((dirtyFlags & 0x6L) != 0) {
                java.lang.String sellOrderChange = null;
                int sellOrderNumber = 0;
                if (sellOrder != null) {
                    sellOrderChange = sellOrder.getChange();
                    sellOrderNumber = sellOrder.getNumber();
                }
                // A missing order hides its side's group. Example: a pair with only a buy order
                // gives sellVisibility GONE and buyVisibility VISIBLE.
                boolean sellOrderMissing = sellOrder == null;
                boolean buyOrderMissing = buyOrder == null;
                // Bits 0x8 to 0x40 only record the branch taken, live only in this local copy, and
                // no view update tests them.
                if((dirtyFlags & 0x6L) != 0) {
                    if(sellOrderMissing) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(buyOrderMissing) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                java.lang.String buyOrderChange = null;
                int buyOrderNumber = 0;
                if (buyOrder != null) {
                    buyOrderChange = buyOrder.getChange();
                    buyOrderNumber = buyOrder.getNumber();
                }
                // Example: a change of "1.5" gives "+1.5" for sell and "-1.5" for buy. A null
                // change becomes "+null" or "-null" through string concatenation, and a missing
                // order's number shows as "0".
                sellChangeText = "+" + sellOrderChange;
                sellNumberText = java.lang.String.valueOf(sellOrderNumber);
                sellVisibility = sellOrderMissing ? View.GONE : View.VISIBLE;
                buyVisibility = buyOrderMissing ? View.GONE : View.VISIBLE;
                buyChangeText = "-" + buyOrderChange;
                buyNumberText = java.lang.String.valueOf(buyOrderNumber);
            }
            // Prices are recomputed for any dirty bit, because they also depend on the count. A
            // missing order formats 0.0, and a null count unboxes to 0.
            double sellOrderPrice = sellOrder != null ? sellOrder.getPrice() : 0.0;
            double buyOrderPrice = buyOrder != null ? buyOrder.getPrice() : 0.0;
            java.lang.String sellPriceFormatted = NumberUtils.formatFloor(sellOrderPrice, pendingCountValue);
            java.lang.String buyPriceFormatted = NumberUtils.formatFloor(buyOrderPrice, pendingCountValue);
            // String.valueOf turns a null result from formatFloor into the text "null".
            sellPriceText = java.lang.String.valueOf(sellPriceFormatted);
            buyPriceText = java.lang.String.valueOf(buyPriceFormatted);
        }
        // Mask 6 matches the block that filled these texts. Skipping it on a count-only pass
        // matters, because the locals are still null then and the views keep their last values.
        if ((6 & dirtyFlags) != 0) {
            this.groupBuy.setVisibility(buyVisibility);
            this.groupSell.setVisibility(sellVisibility);
            TextViewBindingAdapter.setText(this.sellChange, buyNumberText);
            TextViewBindingAdapter.setText(this.sellNumber, sellNumberText);
            TextViewBindingAdapter.setText(this.buyChange, buyChangeText);
            TextViewBindingAdapter.setText(this.buyNumber, sellChangeText);
        }
        // Mask 7 means price views are rewritten on every pass.
        if ((7 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.sellPrice, buyPriceText);
            TextViewBindingAdapter.setText(this.buyPrice, sellPriceText);
        }
        // Colors come from the ColorTheme rise and fall resources and are set only on a full
        // rebind, since they depend on neither variable.
        if ((dirtyFlags & 0x4L) != 0) {
            TextColorAdapter.setTextColor(this.sellPrice, ColorTheme.getRiseColorRes());
            TextColorAdapter.setTextColor(this.buyPrice, ColorTheme.getFallColorRes());
            TextColorAdapter.setTextColor(this.buyChange, ColorTheme.getRiseColorRes());
            TextColorAdapter.setTextColor(this.buyNumber, ColorTheme.getFallColorRes());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
