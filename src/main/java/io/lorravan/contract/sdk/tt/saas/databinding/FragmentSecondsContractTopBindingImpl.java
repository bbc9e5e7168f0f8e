/*
 * Binds the seconds-contract top panel's views to four variables: a hidden flag, a scale, a
 * currency balance and a symbol. Each setter stores its value, ORs one bit into mDirtyFlags under
 * the instance lock, notifies listeners and requests a rebind. executeBindings later copies and
 * clears those bits, recomputes only the texts whose inputs changed, and writes them to the views.
 * The static id table and mapBindings fill the view slots handed to the superclass constructor.
 * invalidateAll, called at the end of construction, makes the first pass write every view.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.bean.all.CommonConfigBo;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.sdk.tt.saas.BindingVariables;
import io.lorravan.contract.sdk.tt.saas.R;

public class FragmentSecondsContractTopBindingImpl extends FragmentSecondsContractTopBinding {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to bindings-array slots 8 to 24. Slots 0 to 7 are the views the
        // constructor clears tags on, with the root at slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topLayout, 8);
        sViewsWithIds.put(R.id.tvPrice, 9);
        sViewsWithIds.put(R.id.tvRose, 10);
        sViewsWithIds.put(R.id.ivQuestionMark, 11);
        sViewsWithIds.put(R.id.tvProfitRate, 12);
        sViewsWithIds.put(R.id.ivQuestionMark1, 13);
        sViewsWithIds.put(R.id.rvProfitRate, 14);
        sViewsWithIds.put(R.id.tv1, 15);
        sViewsWithIds.put(R.id.llRaise, 16);
        sViewsWithIds.put(R.id.tvAdd10, 17);
        sViewsWithIds.put(R.id.tvAdd50, 18);
        sViewsWithIds.put(R.id.tvAdd100, 19);
        sViewsWithIds.put(R.id.tvAddToMax, 20);
        sViewsWithIds.put(R.id.tvProfit, 21);
        sViewsWithIds.put(R.id.tvFeeValue, 22);
        sViewsWithIds.put(R.id.tvBuyUp, 23);
        sViewsWithIds.put(R.id.tvBuyFall, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSecondsContractTopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the array size, one more than the highest slot index, 24, used in the table and
        // the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentSecondsContractTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: no observable fields are tracked, which is why
        // onFieldChange always returns false. Each cast relies on its slot holding that view type,
        // so reordering the table or the arguments breaks a cast or binds the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (io.lorravan.contract.widget.DrawableCenterTextView) bindings[24]
            , (io.lorravan.contract.widget.DrawableCenterTextView) bindings[23]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that identified these views during mapping, now that the views are held
        // in fields.
        this.etQuantity.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAvailable.setTag(null);
        this.tvEstProfit.setTag(null);
        this.tvBalance.setTag(null);
        this.tvFee.setTag(null);
        this.tvTips.setTag(null);
        this.tvPair.setTag(null);
        setRootTag(root);
        // Must come last so the first rebind sees every view field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 alone is enough because every branch in
                // executeBindings tests a mask that includes it (0x11, 0x16, 0x18, 0x10), and the
                // 0x80 bit is derived from it. It also replaces the all-ones starting value of
                // mDirtyFlags.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, even one just raised by a setter, means executeBindings still has work
            // to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes each known variable id to its typed setter, and the gridDetails id feeds
        // setSymbol. A value of the wrong type fails the cast with ClassCastException. An unknown
        // id returns false without changing any state.
        if (BindingVariables.hidden == variableId) {
            setHidden((java.lang.Boolean) variable);
        }
        else if (BindingVariables.scale == variableId) {
            setScale((java.lang.Integer) variable);
        }
        else if (BindingVariables.currency == variableId) {
            setCurrency((io.lorravan.contract.common.bean.all.LorravanUserBalances.AccountsBean.CurrenciesBean) variable);
        }
        else if (BindingVariables.gridDetails == variableId) {
            setSymbol((io.lorravan.contract.common.bean.all.SecondsSymbolBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHidden(@Nullable java.lang.Boolean Hidden) {
        this.hidden = Hidden;
        synchronized(this) {
            // Bit 0x1 selects the tips-visibility branch in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.hidden);
        super.requestRebind();
    }
    @Override
    public void setScale(@Nullable java.lang.Integer Scale) {
        this.scale = Scale;
        synchronized(this) {
            // Bit 0x2 makes executeBindings rerun the balance text, because scale is passed to the
            // balance formatting.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.scale);
        super.requestRebind();
    }
    @Override
    public void setCurrency(@Nullable io.lorravan.contract.common.bean.all.LorravanUserBalances.AccountsBean.CurrenciesBean Currency) {
        this.currency = Currency;
        synchronized(this) {
            // Bit 0x4 reruns the null check on currency and the balance text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.currency);
        super.requestRebind();
    }
    @Override
    public void setSymbol(@Nullable io.lorravan.contract.common.bean.all.SecondsSymbolBean Symbol) {
        this.symbol = Symbol;
        synchronized(this) {
            // Bit 0x8 reruns the pair label and the quantity hint.
            mDirtyFlags |= 0x8L;
        }
        // Notifies under the gridDetails id, matching the id that setVariable maps to this setter.
        notifyPropertyChanged(BindingVariables.gridDetails);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during this pass raises a
        // fresh bit and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean hidden = this.hidden;
        java.lang.Integer scale = this.scale;
        int hiddenViewVISIBLEViewGONE = 0;
        boolean currencyNull = false;
        String amountRangeHint = null;
        String pairText = null;
        String availableBalanceText = null;
        String balanceText = null;
        io.lorravan.contract.common.bean.all.LorravanUserBalances.AccountsBean.CurrenciesBean currency = this.currency;
        io.lorravan.contract.common.bean.all.SecondsSymbolBean gridDetails = this.symbol;

        // Mask 0x11 means hidden changed or a full invalidation. safeUnbox turns a null hidden
        // into false, so true gives GONE, while false or null gives VISIBLE.
        if ((dirtyFlags & 0x11L) != 0) {
            boolean hiddenValue = androidx.databinding.ViewDataBinding.safeUnbox(hidden);
            dirtyFlags |= hiddenValue ? 0x40L : 0x20L;

            hiddenViewVISIBLEViewGONE = (hiddenValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        // Mask 0x16 means scale, currency or a full invalidation, which are the inputs of the
        // balance text.
        if ((dirtyFlags & 0x16L) != 0) {
            currencyNull = currency == null;
            // 0x80 marks that the available balance has to be formatted
            dirtyFlags |= currencyNull ? 0x100L : 0x80L;
        }
        // Mask 0x18 means symbol or a full invalidation. A null symbol or a missing part stays
        // null, so Java string concatenation makes the pair read "null/null", and the limits stay
        // 0.
        if ((dirtyFlags & 0x18L) != 0) {
            String quote = null;
            String base = null;
            CommonConfigBo commonConfigBo = null;
            if (gridDetails != null) {
                quote = gridDetails.getQuote();
                base = gridDetails.getBase();
                commonConfigBo = gridDetails.getCommonConfigBo();
            }
            String quoteUpper = quote != null ? quote.toUpperCase() : null;
            String baseUpper = base != null ? base.toUpperCase() : null;
            int secondsMaxOneAmount = 0;
            int secondsMinOneAmount = 0;
            if (commonConfigBo != null) {
                secondsMaxOneAmount = commonConfigBo.getSecondsMaxOneAmount();
                secondsMinOneAmount = commonConfigBo.getSecondsMinOneAmount();
            }
            // For base "btc", quote "usdt", min 10 and max 5000 this yields "BTC/USDT" and a hint
            // of "10-5000USDT".
            pairText = baseUpper + "/" + quoteUpper;
            amountRangeHint = secondsMinOneAmount + "-" + secondsMaxOneAmount + "USDT";
        }
        // Runs only when the 0x16 branch found a non-null currency. A null balance is formatted as
        // 0.0, and a null scale unboxes to 0.
        if ((dirtyFlags & 0x80L) != 0) {
            LorravanUserBalances.AccountsBean.CurrenciesBean.BalanceBean balance = null;
            if (currency != null) {
                balance = currency.getBalance();
            }
            int scaleValue = androidx.databinding.ViewDataBinding.safeUnbox(scale);
            availableBalanceText = NumberUtils.format(balance != null ? balance.getAvailable() : 0.0, scaleValue) + "USDT";
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // Uses the same mask as the branch that set currencyNull, so the flag is always
            // current here. A null currency shows "-- USDT" instead of a formatted amount.
            balanceText = currencyNull ? "-- USDT" : availableBalanceText;
        }

        if ((dirtyFlags & 0x18L) != 0) {
            this.etQuantity.setHint(amountRangeHint);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPair, pairText);
        }
        // The fixed labels depend on no variable, so they are written only on a full invalidation,
        // each as a localized string followed by a colon.
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAvailable,
                    this.tvAvailable.getResources().getString(R.string.hyp_tiny_saas_spot_canu) + ":");
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEstProfit,
                    this.tvEstProfit.getResources().getString(R.string.hyp_tiny_saas_second_est_profit) + ":");
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFee,
                    this.tvFee.getResources().getString(R.string.hyp_tiny_saas_fee) + ":");
        }
        if ((dirtyFlags & 0x16L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBalance, balanceText);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.tvTips.setVisibility(hiddenViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hidden
        flag 1 (0x2L): scale
        flag 2 (0x4L): currency
        flag 3 (0x8L): symbol
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): hidden ? View.GONE : View.VISIBLE
        flag 6 (0x40L): hidden ? View.GONE : View.VISIBLE
        flag 7 (0x80L): currency == null ? "-- USDT" : available balance
        flag 8 (0x100L): currency == null ? "-- USDT" : available balance
    flag mapping end*/
}
