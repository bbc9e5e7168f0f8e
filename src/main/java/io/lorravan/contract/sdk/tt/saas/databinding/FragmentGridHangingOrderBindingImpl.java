/*
 * Drives the fragment_grid_hanging_order views from three variables: a collapsed flag that shows
 * or hides a Group, a side value that swaps the backgrounds of two views, and a pending-grid bean.
 * The bean's symbol and its buy and sell order lists feed three texts and decide whether two
 * layouts are visible. Each setter, called directly or through setVariable by id, stores the
 * value, ORs a dirty bit into mDirtyFlags under the object lock and requests a rebind.
 * executeBindings then takes and clears those bits, computes only the values whose bits are set,
 * and applies them. invalidateAll forces a full pass, which also applies the theme text colors.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import io.lorravan.contract.base.mvvm.TextColorAdapter;
import io.lorravan.contract.common.bean.GridDetailsOrder;
import io.lorravan.contract.common.bean.GridDetailsPendingBean;
import io.lorravan.contract.sdk.tt.saas.BindingVariables;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.util.ColorTheme;

import java.util.List;

public class FragmentGridHangingOrderBindingImpl extends FragmentGridHangingOrderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.view.View mboundView1;
    @NonNull
    private final android.view.View mboundView2;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView3;
    /**
     * Starts with every bit set, so hasPendingBindings is true from construction onward. Bits
     * above 0x8 are only ever set on the local copy inside executeBindings, never on this field.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids land at these slots. Slots 0 to 10 are not listed here because they come
        // from binding tags in the layout, which is why the constructor clears the tags on those
        // views.
        sViewsWithIds.put(R.id.tvCurrentPrice, 11);
        sViewsWithIds.put(R.id.tvCurrentPriceValue, 12);
        sViewsWithIds.put(R.id.tvProfitRateByYear, 13);
        sViewsWithIds.put(R.id.tvProfitRateByYearValue, 14);
        sViewsWithIds.put(R.id.line1, 15);
        sViewsWithIds.put(R.id.line2, 16);
        sViewsWithIds.put(R.id.tvBuyDelegatePrice, 17);
        sViewsWithIds.put(R.id.tvSellDelegatePrice, 18);
        sViewsWithIds.put(R.id.tvRiseAndFall, 19);
        sViewsWithIds.put(R.id.sr_refresh, 20);
        sViewsWithIds.put(R.id.emptyLayout, 21);
        sViewsWithIds.put(R.id.recyclerView, 22);
        sViewsWithIds.put(R.id.ll_null, 23);
    }

    public FragmentGridHangingOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots cover indexes 0 to 23; the highest is ll_null at 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentGridHangingOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (io.lorravan.contract.view.MEmptyLayout) bindings[21]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[16]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags that mapBindings used to find slots 0 to 10, so those views'
        // tags are free afterwards.
        this.buyLayout.setTag(null);
        this.sellLayout.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.Group) bindings[10];
        this.mboundView3.setTag(null);
        this.mboundView1 = (android.view.View) bindings[7];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[9];
        this.mboundView2.setTag(null);
        this.rootLayout.setTag(null);
        this.priceText.setTag(null);
        this.symbolLabel.setTag(null);
        this.buyCountText.setTag(null);
        this.sellCountText.setTag(null);
        this.symbolText.setTag(null);
        setRootTag(root);
        // Sets 0x8 and schedules the first pass, so the initial bind computes every value and also
        // applies the theme colors.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Dropping pending variable bits is harmless because 0x8
                // is part of every mask executeBindings tests (0x9, 0xa, 0xc and 0x8), so a full
                // pass recomputes everything.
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
        // Each branch casts the object to the setter's parameter type, so a wrongly typed value
        // for a known id throws ClassCastException. Unknown ids change no field and return false.
        if (BindingVariables.collapsed == variableId) {
            setCollapsed((Boolean) variable);
        }
        else if (BindingVariables.side == variableId) {
            setSide((Integer) variable);
        }
        else if (BindingVariables.gridDetails == variableId) {
            setPendingBean((io.lorravan.contract.common.bean.GridDetailsPendingBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCollapsed(@Nullable Boolean Collapsed) {
        this.mCollapsed = Collapsed;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // requestRebind schedules executeBindings only once while a pass is pending, so several
        // setters called in a row share one pass, with their bits ORed together.
        notifyPropertyChanged(BindingVariables.collapsed);
        super.requestRebind();
    }
    @Override
    public void setSide(@Nullable Integer Side) {
        this.mSide = Side;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.side);
        super.requestRebind();
    }
    @Override
    public void setPendingBean(@Nullable io.lorravan.contract.common.bean.GridDetailsPendingBean PendingBean) {
        this.mGridDetails = PendingBean;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.gridDetails);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // dirty bits: 0x1 collapsed, 0x2 side, 0x4 gridDetails, 0x8 full rebind
        long dirtyFlags;
        // Takes and clears the bits under the lock. A setter that runs during this pass then sets
        // fresh bits and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean collapsed = mCollapsed;
        Integer side = mSide;
        GridDetailsPendingBean gridDetails = mGridDetails;

        int collapsedVisibility;
        // 0x9 is the collapsed bit plus the full-rebind bit. safeUnbox turns null into false, so
        // null or false gives VISIBLE and true gives GONE.
        if ((dirtyFlags & 0x9L) != 0) {
            boolean collapsedBoolean = ViewDataBinding.safeUnbox(collapsed);
            dirtyFlags |= collapsedBoolean ? 0x80L : 0x40L;
            collapsedVisibility = collapsedBoolean ? View.GONE : View.VISIBLE;
        } else {
            collapsedVisibility = 0;
        }

        Drawable mboundView1Background;
        Drawable mboundView2Background;
        // 0xa is the side bit plus the full-rebind bit. With side 1, mboundView2 gets
        // hyp_tiny_saas_ic_buy_kong_1 and mboundView1 gets hyp_tiny_saas_ic_buy_kong. Any other
        // value, including null unboxed to 0, swaps the two, so each drawable is shown on exactly
        // one view of the pair.
        if ((dirtyFlags & 0xaL) != 0) {
            boolean isSell = ViewDataBinding.safeUnbox(side) == 1;
            if (isSell) {
                dirtyFlags |= 0x20L | 0x8000L;
            } else {
                dirtyFlags |= 0x10L | 0x4000L;
            }
            mboundView2Background = AppCompatResources.getDrawable(mboundView2.getContext(),
                    isSell ? R.drawable.hyp_tiny_saas_ic_buy_kong_1 : R.drawable.hyp_tiny_saas_ic_buy_kong);
            mboundView1Background = AppCompatResources.getDrawable(mboundView1.getContext(),
                    isSell ? R.drawable.hyp_tiny_saas_ic_buy_kong : R.drawable.hyp_tiny_saas_ic_buy_kong_1);
        } else {
            mboundView1Background = null;
            mboundView2Background = null;
        }

        int sellOrderCount;
        int buyOrderCount;
        boolean sellOrdersIsNull;
        boolean buyOrdersIsNull;
        String sellCountString;
        String buyCountString;
        String symbol;
        // 0xc is the bean bit plus the full-rebind bit. A null bean leaves the symbol and both
        // lists null.
        if ((dirtyFlags & 0xcL) != 0) {
            String contractSymbol = null;
            List<GridDetailsOrder> sellOrders = null;
            List<GridDetailsOrder> buyOrders = null;
            if (gridDetails != null) {
                contractSymbol = gridDetails.getContractSymbol();
                sellOrders = gridDetails.getSellOrders();
                buyOrders = gridDetails.getBuyOrders();
            }
            // replace removes every lowercase "usdt" occurrence, and the result is uppercased with
            // the default locale. "btcusdt" becomes "BTC", while "BTCUSDT" passes through
            // unchanged.
            String baseSymbol = contractSymbol != null ? contractSymbol.replace("usdt", "") : null;
            sellOrderCount = sellOrders != null ? sellOrders.size() : 0;
            sellOrdersIsNull = sellOrders == null;
            buyOrdersIsNull = buyOrders == null;
            // On the local copy, 0x400 and 0x100 record a non-null sell list or buy list; the
            // emptiness checks below read these bits back.
            dirtyFlags |= sellOrdersIsNull ? 0x800L : 0x400L;
            dirtyFlags |= buyOrdersIsNull ? 0x200L : 0x100L;
            buyOrderCount = buyOrders != null ? buyOrders.size() : 0;
            symbol = baseSymbol != null ? baseSymbol.toUpperCase() : null;
            // A space is put before each count, so three orders give " 3" and a null or empty list
            // gives " 0".
            sellCountString = " " + String.valueOf(sellOrderCount);
            buyCountString = " " + String.valueOf(buyOrderCount);
        } else {
            sellOrderCount = 0;
            buyOrderCount = 0;
            sellOrdersIsNull = false;
            buyOrdersIsNull = false;
            sellCountString = null;
            buyCountString = null;
            symbol = null;
        }

        // a side counts as empty when its order list is null or has no entries
        boolean buyOrdersEmpty = (dirtyFlags & 0x100L) != 0 && buyOrderCount == 0;
        boolean sellOrdersEmpty = (dirtyFlags & 0x400L) != 0 && sellOrderCount == 0;
        int buyLayoutVisibility;
        int sellLayoutVisibility;
        // The flag bits only prove that a list is non-null, so null lists are forced to count as
        // empty here. With a null buy list, 0x100 stays clear and buyOrdersIsNull marks the side
        // empty. An empty list sets 0x100 with a count of 0 and is empty. Three orders set 0x100
        // with a count of 3 and are not empty.
        if ((dirtyFlags & 0xcL) != 0) {
            if (buyOrdersIsNull) {
                buyOrdersEmpty = true;
            }
            if (sellOrdersIsNull) {
                sellOrdersEmpty = true;
            }
            dirtyFlags |= buyOrdersEmpty ? 0x20000L : 0x10000L;
            dirtyFlags |= sellOrdersEmpty ? 0x2000L : 0x1000L;
            // An order layout is VISIBLE when its side has no orders and INVISIBLE otherwise;
            // unlike GONE, INVISIBLE still takes up its space.
            buyLayoutVisibility = buyOrdersEmpty ? View.VISIBLE : View.INVISIBLE;
            sellLayoutVisibility = sellOrdersEmpty ? View.VISIBLE : View.INVISIBLE;
        } else {
            buyLayoutVisibility = 0;
            sellLayoutVisibility = 0;
        }

        // These texts and visibilities are written only when the bean bit or a full rebind is
        // pending, so a change to side or collapsed alone leaves them as they are.
        if ((dirtyFlags & 0xcL) != 0) {
            this.buyLayout.setVisibility(buyLayoutVisibility);
            this.sellLayout.setVisibility(sellLayoutVisibility);
            // setText skips the write when the new text equals the current text. A null value,
            // such as the symbol for a null bean, shows as empty text.
            TextViewBindingAdapter.setText(this.buyCountText, buyCountString);
            TextViewBindingAdapter.setText(this.sellCountText, sellCountString);
            TextViewBindingAdapter.setText(this.symbolText, symbol);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView3.setVisibility(collapsedVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView1, mboundView1Background);
            ViewBindingAdapter.setBackground(this.mboundView2, mboundView2Background);
        }
        // Colors are applied only on a full rebind, so a change in what ColorTheme returns reaches
        // these views only after invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
            TextColorAdapter.setTextColor(this.priceText, ColorTheme.primaryTextColor());
            TextColorAdapter.setTextColor(this.symbolLabel, ColorTheme.secondaryTextColor());
            TextColorAdapter.setTextColor(this.buyCountText, ColorTheme.secondaryTextColor());
            TextColorAdapter.setTextColor(this.sellCountText, ColorTheme.primaryTextColor());
        }
    }
}
