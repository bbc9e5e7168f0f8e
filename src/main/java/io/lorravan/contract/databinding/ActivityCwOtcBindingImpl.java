/*
 * Maps four inputs onto the state of the OTC buy/sell views. The coin name sets the coin label and
 * a "COIN/USDT" pair. The buy-mode flag swaps the tab dividers, the action text, the text colours
 * and the visibility of the hint, tip and fee views. The balance-mode flag picks the tip title and
 * the unit shown beside the balance. Each setter except setConfig records one dirty bit and
 * requests a rebind. executeBindings then takes the bits, computes values only for the dirty
 * inputs and writes them to the views, and invalidateAll, called from the constructor, forces the
 * first full pass.
 */
package io.lorravan.contract.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.lorravan.login.R;

public class ActivityCwOtcBindingImpl extends ActivityCwOtcBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 12 to 21 hold views found by id that carry no bindings, while slots 0 to 11 are
        // the tagged views that do.
        sViewsWithIds.put(R.id.chv, 12);
        sViewsWithIds.put(io.lorravan.contract.R.id.view_buy, 13);
        sViewsWithIds.put(io.lorravan.contract.R.id.view_sell, 14);
        sViewsWithIds.put(io.lorravan.contract.R.id.framelayout, 15);
        sViewsWithIds.put(io.lorravan.contract.R.id.title_head, 16);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.et_buy_money, 17);
        sViewsWithIds.put(io.lorravan.contract.R.id.v_line, 18);
        sViewsWithIds.put(io.lorravan.contract.R.id.des_price, 19);
        sViewsWithIds.put(io.lorravan.contract.R.id.tv_buy_type, 20);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tv_error, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView9;

    public ActivityCwOtcBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityCwOtcBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each field takes the view at the listed slot; for example, priceValue is slot 1, tipText
        // is slot 6 and balanceValue is slot 8.
        super(bindingComponent, root, 0
            , (io.lorravan.contract.view.CommonHeaderView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.EditText) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (io.lorravan.contract.widget.ShowTipTextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[18]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            );
        this.buyDivider.setTag(null);
        this.sellDivider.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.hintView.setTag(null);
        this.tipText.setTag(null);
        this.priceValue.setTag(null);
        this.coinLabel.setTag(null);
        this.actionText.setTag(null);
        this.sellTypeText.setTag(null);
        this.feeLabel.setTag(null);
        this.balanceValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x10 means everything: every mask tested in executeBindings (0x11, 0x12, 0x14 and 0x15)
     * contains it, so this bit alone runs every branch.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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

    /**
     * Ids 45, 34, 8 and 6 select the coin, buy mode, balance mode and config, and any other id
     * returns false; a value of the wrong type fails its cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (45 == variableId) {
            setCoin((java.lang.String) variable);
        }
        else if (34 == variableId) {
            setBuyMode((java.lang.Boolean) variable);
        }
        else if (8 == variableId) {
            setBalanceMode((java.lang.Boolean) variable);
        }
        else if (6 == variableId) {
            setConfig((io.lorravan.contract.common.bean.all.OTCConfigBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 marks the coin as dirty and is read by the masks 0x11 and 0x15.
     */
    @Override
    public void setCoin(@Nullable String Coin) {
        this.mCoin = Coin;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    /**
     * Bit 0x2 marks buy mode as dirty and is read by the mask 0x12.
     */
    @Override
    public void setBuyMode(@Nullable Boolean BuyMode) {
        this.mBuyMode = BuyMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    /**
     * Bit 0x4 marks balance mode as dirty and is read by the masks 0x14 and 0x15.
     */
    @Override
    public void setBalanceMode(@Nullable Boolean BalanceMode) {
        this.mBalanceMode = BalanceMode;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Stores the config without setting a dirty bit, notifying or rebinding, and executeBindings
     * never reads it, so a new config alone changes no view.
     */
    @Override
    public void setConfig(@Nullable io.lorravan.contract.common.bean.all.OTCConfigBean Config) {
        this.mConfig = Config;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits under the lock lets a setter that runs during the pass
        // schedule another pass rather than be dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String coin = mCoin;
        java.lang.Boolean buyMode = mBuyMode;
        java.lang.Boolean balanceMode = mBalanceMode;

        java.lang.String coinUSDT = null;
        boolean isBalance = false;
        java.lang.String balanceTitle = null;
        java.lang.String balanceUnit = null;
        java.lang.String actionTitle = null;
        int buyVisibility = 0;
        int sellVisibility = 0;
        int buyGoneVisibility = 0;
        int priceValueColor = 0;
        int sellTypeTextColor = 0;
        // For example, the coin "BTC" yields "BTC/USDT".
        if ((dirtyFlags & 0x11L) != 0) {


                // read coin + "/USDT"
                coinUSDT = coin + "/USDT";
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // safeUnbox turns a null buy mode into false, so an unset flag renders the sell state.
            boolean isBuy = ViewDataBinding.safeUnbox(buyMode);
            if (isBuy) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x40000L;
                    dirtyFlags |= 0x100000L;
            }
            else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x20000L;
                    dirtyFlags |= 0x80000L;
            }
            if (isBuy) {
                actionTitle = actionText.getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_buy_now);
            }
            else {
                actionTitle = actionText.getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_sell_now);
            }
            // INVISIBLE keeps each divider's space, so the tab row does not shift; the hint, tip
            // and fee views use GONE in buy mode and collapse.
            buyVisibility = ((isBuy) ? (View.VISIBLE) : (View.INVISIBLE));
            sellVisibility = ((isBuy) ? (View.INVISIBLE) : (View.VISIBLE));
            buyGoneVisibility = ((isBuy) ? (View.GONE) : (View.VISIBLE));
            // Buy mode gives the price the main theme colour and the sell-type text the other
            // colour resource; sell mode swaps the two.
            priceValueColor = ((isBuy) ? (getColorFromResource(priceValue, io.lorravan.contract.R.color.hyp_tiny_saas_main_theme)) : (getColorFromResource(priceValue, io.lorravan.contract.R.color.hyp_tiny_saas_ff878999)));
            sellTypeTextColor = ((isBuy) ? (getColorFromResource(sellTypeText, io.lorravan.contract.R.color.hyp_tiny_saas_ff878999)) : (getColorFromResource(sellTypeText, io.lorravan.contract.R.color.hyp_tiny_saas_main_theme)));
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // This block also runs when only the coin changes, because balanceUnit below depends
            // on both the coin and the balance flag; a null balance mode unboxes to false.
            isBalance = ViewDataBinding.safeUnbox(balanceMode);
            if (isBalance) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
            if ((dirtyFlags & 0x14L) != 0) {
                    dirtyFlags |= isBalance ? 0x10000L : 0x8000L;
            }
            // The title is rebuilt only when balance mode (or everything) is dirty, since a change
            // of coin cannot alter it, and a colon is appended to the chosen label.
            if ((dirtyFlags & 0x14L) != 0) {
                    balanceTitle = tipText.getResources().getString(isBalance ? io.lorravan.contract.R.string.hyp_tiny_saas_balance_money : io.lorravan.contract.R.string.hyp_tiny_saas_balance_acount) + ":";
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // In balance mode the unit is the coin itself, otherwise the fixed "USDT"; for
            // example, the coin "ETH" gives "ETH" or "USDT".
            balanceUnit = ((isBalance) ? (coin) : ("USDT"));
        }

        // Views are written only after all values are computed, and each group is guarded by the
        // same mask that produced its values, so locals that were never set are never applied.
        if ((dirtyFlags & 0x12L) != 0) {

                this.buyDivider.setVisibility(buyVisibility);
                this.sellDivider.setVisibility(sellVisibility);
                this.hintView.setVisibility(buyGoneVisibility);
                this.tipText.setVisibility(buyGoneVisibility);
                this.priceValue.setTextColor(priceValueColor);
                TextViewBindingAdapter.setText(this.actionText, actionTitle);
                this.sellTypeText.setTextColor(sellTypeTextColor);
                this.feeLabel.setVisibility(buyGoneVisibility);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView9, coinUSDT);
            TextViewBindingAdapter.setText(this.coinLabel, coin);
        }
        if ((dirtyFlags & 0x14L) != 0) {

                TextViewBindingAdapter.setText(this.tipText, balanceTitle);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.balanceValue, balanceUnit);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
