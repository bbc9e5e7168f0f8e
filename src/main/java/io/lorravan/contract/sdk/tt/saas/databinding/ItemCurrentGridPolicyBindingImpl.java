/*
 * Binds one current-grid-policy list row by copying a grid's details, a symbol, a title, a
 * position and a status onto views inflated from the layout. Each setter stores its value, sets
 * one bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the object's lock and rewrites only the views whose inputs changed. invalidateAll stores
 * bit 0x40, which every mask in executeBindings includes, so the first bind after construction
 * fills every view, including the two fixed tip labels. The grid's running, pending and closed
 * flags decide which groups of views are shown.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.lorravan.contract.common.bean.GridDetailsBean;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.sdk.tt.saas.BindingVariables;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.GridCalculator;

/**
 * Bit layout of mDirtyFlags: 0x2 symbol, 0x4 title, 0x8 position, 0x10 gridDetails, 0x20 status
 * and 0x40 full rebind. Bits from 0x80 upward are set only on the local copy inside
 * executeBindings and are never stored back.
 */
public class ItemCurrentGridPolicyBindingImpl extends ItemCurrentGridPolicyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have an id but no binding expression. Each number is that view's slot
        // in the array filled by mapBindings, after slots 0 to 21, which hold the root and the
        // views with expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llSymbol, 22);
        sViewsWithIds.put(R.id.tvSymbol, 23);
        sViewsWithIds.put(R.id.tvFollow, 24);
        sViewsWithIds.put(R.id.ivKLine, 25);
        sViewsWithIds.put(R.id.tv_profit, 26);
        sViewsWithIds.put(R.id.tv_profit_text, 27);
        sViewsWithIds.put(R.id.tv_profit_rate, 28);
        sViewsWithIds.put(R.id.ivArrowRight, 29);
        sViewsWithIds.put(R.id.v, 30);
        sViewsWithIds.put(R.id.tvGridSection, 31);
        sViewsWithIds.put(R.id.tvGridSectionValue, 32);
        sViewsWithIds.put(R.id.tvProfitTime, 33);
        sViewsWithIds.put(R.id.v2, 34);
        sViewsWithIds.put(R.id.guideline1, 35);
        sViewsWithIds.put(R.id.guideline2, 36);
        sViewsWithIds.put(R.id.tvMargin, 37);
        sViewsWithIds.put(R.id.tvPosition, 38);
        sViewsWithIds.put(R.id.tvPositionValue, 39);
        sViewsWithIds.put(R.id.tvProfitTotal, 40);
        sViewsWithIds.put(R.id.tvProfitTotalValue, 41);
        sViewsWithIds.put(R.id.tvUnrealizedt, 42);
        sViewsWithIds.put(R.id.tvUnrealizedtValue, 43);
        sViewsWithIds.put(R.id.tvProfitRate1, 44);
        sViewsWithIds.put(R.id.tvProfitRate1Value, 45);
        sViewsWithIds.put(R.id.tvGridNumbers, 46);
        sViewsWithIds.put(R.id.tvPolicyDetail, 47);
        sViewsWithIds.put(R.id.tvStop, 48);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView10;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView11;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView12;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView13;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView5;

    public ItemCurrentGridPolicyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 49 is the slot count, 0 through 48, which covers the highest id slot above; the filled
        // array is handed to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private ItemCurrentGridPolicyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields to the parent, which is why onFieldChange has nothing to
        // handle, then each view cast from its mapped slot in the order the parent constructor
        // takes them.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[35]
            , (androidx.constraintlayout.widget.Guideline) bindings[36]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (io.lorravan.contract.widget.ShowTipTextView) bindings[37]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[27]
            , (io.lorravan.contract.widget.ShowTipTextView) bindings[33]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[1]
            , (io.lorravan.contract.widget.ShowTipTextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[23]
            , (io.lorravan.contract.widget.ShowTipTextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (io.lorravan.contract.widget.ShowTipTextView) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[34]
            );
        // Bound views are located through their layout tags during mapBindings; once each is
        // stored, its tag is reset to null.
        this.ivRunningStatus.setTag(null);
        this.ivRunningIcon.setTag(null);
        this.llRunning.setTag(null);
        // The root and six Group views have no public field and are kept privately. Their field
        // suffixes do not match the slot they are read from; for example, mboundView1 comes from
        // slot 10.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.Group) bindings[10];
        this.mboundView1.setTag(null);
        this.mboundView10 = (androidx.constraintlayout.widget.Group) bindings[11];
        this.mboundView10.setTag(null);
        this.mboundView11 = (androidx.constraintlayout.widget.Group) bindings[12];
        this.mboundView11.setTag(null);
        this.mboundView12 = (androidx.constraintlayout.widget.Group) bindings[13];
        this.mboundView12.setTag(null);
        this.mboundView13 = (androidx.constraintlayout.widget.Group) bindings[5];
        this.mboundView13.setTag(null);
        this.mboundView5 = (androidx.constraintlayout.widget.Group) bindings[7];
        this.mboundView5.setTag(null);
        this.tvGridNumValue.setTag(null);
        this.tvTitle.setTag(null);
        this.tvDirection.setTag(null);
        this.tvLeverage.setTag(null);
        this.tvMarginValue.setTag(null);
        this.tvArbitrageNum.setTag(null);
        this.tvActive.setTag(null);
        this.tvBots20Tip.setTag(null);
        this.tvStatus.setTag(null);
        this.tvGridName.setTag(null);
        this.tvBots21Tip.setTag(null);
        this.tvSymbolName.setTag(null);
        // setRootTag links the root view back to this binding, and invalidateAll then schedules
        // the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them; 0x40 alone is enough because
                // every block in executeBindings tests a mask that contains it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including one set by a setter after the last pass, means
            // executeBindings still has work to do.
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
            // The precision id is routed to setQuantity.
            setQuantity((java.lang.Integer) variable);
        }
        else if (BindingVariables.symbol == variableId) {
            setSymbol((java.lang.String) variable);
        }
        else if (BindingVariables.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BindingVariables.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BindingVariables.gridDetails == variableId) {
            setGridDetails((io.lorravan.contract.common.bean.GridDetailsBean) variable);
        }
        else if (BindingVariables.status == variableId) {
            setStatus((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setQuantity(@Nullable java.lang.Integer Quantity) {
        this.mQuantity = Quantity;
    }
    @Override
    public void setSymbol(@Nullable java.lang.String Symbol) {
        // Every setter below keeps the same order: store the field, set its own bit under the lock
        // so a concurrent clear in executeBindings cannot drop it, notify listeners of the
        // property, then schedule a rebind.
        this.mSymbol = Symbol;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.symbol);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bit 0x4 feeds only the tvTitle text block.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.title);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Bit 0x8 drives only the title color.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.position);
        super.requestRebind();
    }
    @Override
    public void setGridDetails(@Nullable io.lorravan.contract.common.bean.GridDetailsBean GridDetails) {
        this.mGridDetails = GridDetails;
        synchronized(this) {
            // Bit 0x10 drives every view derived from the grid details.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariables.gridDetails);
        super.requestRebind();
    }
    @Override
    public void setStatus(@Nullable java.lang.String Status) {
        this.mStatus = Status;
        synchronized(this) {
            // Bit 0x20 drives only tvStatus.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingVariables.status);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the binding registers no observable fields, so no field change can
        // trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags together, so a setter that runs during this pass adds
        // bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the variables once into locals, so every block works from one consistent set even
        // if a setter runs mid-pass.
        java.lang.String symbol = mSymbol;
        java.lang.String title = mTitle;
        java.lang.Integer position = mPosition;
        GridDetailsBean gridDetails = mGridDetails;
        java.lang.String status = mStatus;

        int titleColor = 0;
        // Mask 0x48 means position changed or a full rebind. The position integer itself becomes
        // the title's text color, and a null position unboxes to 0.
        if ((dirtyFlags & 0x48L) != 0) {
            titleColor = ViewDataBinding.safeUnbox(position);
        }

        java.lang.String gridName = null;
        boolean pending = false;
        boolean closed = false;
        boolean notClosed = false;
        java.lang.String leverageText = null;
        java.lang.String gridNumText = null;
        java.lang.String arbitrageNumText = null;
        java.lang.String gridNameText = null;
        java.lang.String initMarginText = null;
        java.lang.String directionName = null;
        int directionId = 0;
        int notPendingVisibility = 0;
        int runningVisibility = 0;
        int runningOrInvisible = 0;
        int notRunningVisibility = 0;
        int gridNameColor = 0;
        // Mask 0x50 means grid details changed or a full rebind. With null details every value
        // keeps its default: leverage 0 gives "0X", the counts give "0", and running, pending and
        // closed stay false.
        if ((dirtyFlags & 0x50L) != 0) {
            java.lang.Double initMargin = null;
            int leverage = 0;
            int gridNum = 0;
            int arbitrageNum = 0;
            boolean running = false;
            if (gridDetails != null) {
                leverage = gridDetails.getLeverage();
                pending = gridDetails.isPending();
                gridNum = gridDetails.getGridNum();
                running = gridDetails.isRunning();
                directionId = gridDetails.getDirectionId();
                arbitrageNum = gridDetails.getArbitrageNum();
                directionName = gridDetails.getDirectionName();
                gridName = gridDetails.getGridName();
                initMargin = gridDetails.getInitMargin();
                closed = gridDetails.isClosed();
            }
            // These bits only record which branch was taken; no view update below tests them,
            // except 0x100000 in the active check.
            if ((dirtyFlags & 0x50L) != 0) {
                if (pending) {
                    dirtyFlags |= 0x100L | 0x1000000L;
                } else {
                    dirtyFlags |= 0x80L | 0x800000L;
                }
            }
            if ((dirtyFlags & 0x50L) != 0) {
                if (running) {
                    dirtyFlags |= 0x4000L | 0x10000L | 0x40000L | 0x400000L;
                } else {
                    dirtyFlags |= 0x2000L | 0x8000L | 0x20000L | 0x200000L;
                }
            }
            // Example: a leverage of 20 gives the text "20X".
            leverageText = leverage + "X";
            // A pending grid hides tvActive; any other grid shows it.
            notPendingVisibility = pending ? View.GONE : View.VISIBLE;
            gridNumText = java.lang.String.valueOf(gridNum);
            // Running is expressed three ways: VISIBLE/GONE for the running icons and row,
            // VISIBLE/INVISIBLE so groups 1 and 11 keep their space when not running, and the
            // inverse GONE/VISIBLE for groups 10 and 12.
            runningVisibility = running ? View.VISIBLE : View.GONE;
            // A running grid shows its name in the main theme color; any other grid uses the
            // day/night color resource.
            gridNameColor = getColorFromResource(this.tvGridName,
                    running ? R.color.hyp_tiny_saas_main_theme : R.color.hyp_tiny_saas_daynightFF111111);
            runningOrInvisible = running ? View.VISIBLE : View.INVISIBLE;
            notRunningVisibility = running ? View.GONE : View.VISIBLE;
            arbitrageNumText = java.lang.String.valueOf(arbitrageNum);
            // String.valueOf on a null name yields the text "null".
            gridNameText = java.lang.String.valueOf(gridName);
            // A null initial margin unboxes to 0.0 before it is formatted.
            double initMarginValue = ViewDataBinding.safeUnbox(initMargin);
            notClosed = !closed;
            // Bit 0x100000 is set only for a grid that is not closed, and the active check below
            // reads it.
            if ((dirtyFlags & 0x50L) != 0) {
                if (notClosed) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            // The margin is formatted by NumberUtils.formatFloor with 2 as its second argument.
            initMarginText = NumberUtils.formatFloor(initMarginValue, 2);
        }

        int closedVisibility = 0;
        if ((dirtyFlags & 0x50L) != 0) {
            // a pending grid is shown like a closed one
            if (pending) {
                closed = true;
            }
            if ((dirtyFlags & 0x50L) != 0) {
                dirtyFlags |= closed ? 0x1000L : 0x800L;
            }
            // Example: pending true with closed false still makes group 5 VISIBLE, while both
            // false make it GONE.
            closedVisibility = closed ? View.VISIBLE : View.GONE;
        }

        boolean activeAndNotPending = false;
        // Because 0x100000 was set only for open grids, this step reads pending only when the grid
        // is not closed.
        if ((dirtyFlags & 0x100000L) != 0) {
            activeAndNotPending = !pending;
        }
        int activeVisibility = 0;
        if ((dirtyFlags & 0x50L) != 0) {
            // Combined with the step above, the result is not closed and not pending. An open,
            // non-pending grid shows group 13; a closed or pending grid hides it.
            if (!notClosed) {
                activeAndNotPending = false;
            }
            if ((dirtyFlags & 0x50L) != 0) {
                dirtyFlags |= activeAndNotPending ? 0x400L : 0x200L;
            }
            activeVisibility = activeAndNotPending ? View.VISIBLE : View.GONE;
        }

        // All grid-derived views are written in one block under the same mask that computed them,
        // so they never mix values from different detail objects.
        if ((dirtyFlags & 0x50L) != 0) {
            this.ivRunningStatus.setVisibility(runningVisibility);
            this.ivRunningIcon.setVisibility(runningVisibility);
            this.llRunning.setVisibility(runningVisibility);
            this.mboundView1.setVisibility(runningOrInvisible);
            this.mboundView10.setVisibility(notRunningVisibility);
            this.mboundView11.setVisibility(runningOrInvisible);
            this.mboundView12.setVisibility(notRunningVisibility);
            this.mboundView13.setVisibility(activeVisibility);
            this.mboundView5.setVisibility(closedVisibility);
            TextViewBindingAdapter.setText(this.tvGridNumValue, gridNumText);
            TextViewBindingAdapter.setText(this.tvDirection, directionName);
            // bindDirection receives the direction id after tvDirection's text has already been
            // set.
            GridCalculator.bindDirection(this.tvDirection, directionId);
            TextViewBindingAdapter.setText(this.tvLeverage, leverageText);
            TextViewBindingAdapter.setText(this.tvMarginValue, initMarginText);
            TextViewBindingAdapter.setText(this.tvArbitrageNum, arbitrageNumText);
            this.tvActive.setVisibility(notPendingVisibility);
            TextViewBindingAdapter.setText(this.tvGridName, gridNameText);
            this.tvGridName.setTextColor(gridNameColor);
        }
        // Title text and title color use separate masks, so a change to position alone recolors
        // the title without rewriting its text.
        if ((dirtyFlags & 0x44L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            this.tvTitle.setTextColor(titleColor);
        }
        // Runs only on a full rebind, because the two tip labels depend on no variable; each one
        // is its resource string followed by "(USDT)".
        if ((dirtyFlags & 0x40L) != 0) {
            java.lang.String String_F_setTextAndroidColors_3ReadFContextGetResourcesGetStringRString = null;
            java.lang.String String_B_setTextAndroidColors_3ReadFContextGetResourcesGetStringRString = null;
            java.lang.String ContextGetResourcesGetStringRStringQ = null;
            java.lang.String FContextGetResourcesGetStringRStringQ = null;

            FContextGetResourcesGetStringRStringQ = tvBots20Tip.getResources().getString(R.string.hyp_tiny_saas_futures_futuresgrid_bots20);

            String_F_setTextAndroidColors_3ReadFContextGetResourcesGetStringRString = FContextGetResourcesGetStringRStringQ + "(" + "USDT" + ")";

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBots20Tip, String_F_setTextAndroidColors_3ReadFContextGetResourcesGetStringRString);

            ContextGetResourcesGetStringRStringQ = tvBots21Tip.getResources().getString(R.string.hyp_tiny_saas_futures_futuresgrid_bots21);

            String_B_setTextAndroidColors_3ReadFContextGetResourcesGetStringRString = ContextGetResourcesGetStringRStringQ + "(" + "USDT" + ")";

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBots21Tip, String_B_setTextAndroidColors_3ReadFContextGetResourcesGetStringRString);
        }
        // Status and symbol are copied as given, under bit 0x20 or bit 0x2 respectively, or on a
        // full rebind.
        if ((dirtyFlags & 0x60L) != 0) {
            // read tvStatus.setText(status)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, status);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // read tvSymbolName.setText(symbol)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSymbolName, symbol);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
