/*
 * Implements the OTC trade screen binding. It maps the inflated views into the fields declared by
 * ActivityAchOtcBinding and records changed variables in a dirty-flag bit set. On each pass it
 * recomputes only the texts and visibilities that depend on those variables. The setters for buy,
 * fiat and quote set a bit, notify observers and request a rebind, while setConfig and
 * setFiatConfig only store their value. executeBindings takes and clears the flags under the
 * object lock, derives direction, currency and price, and writes them to the views. Construction
 * ends with invalidateAll, so the first pass binds everything.
 */
package io.lorravan.contract.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.lorravan.contract.common.bean.all.OTCConfigBean;
import io.lorravan.contract.common.bean.otc_ach.AchFiat;
import io.lorravan.contract.common.bean.otc_ach.CoinQuote;
import io.lorravan.contract.common.bean.otc_ach.FiatConfig;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.login.R;

public class ActivityAchOtcBindingImpl extends ActivityAchOtcBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have an id but no binding expression, each paired with its fixed slot (10 to
        // 16) in the bindings array. Slots 1 to 9 are found through the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chv, 10);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.bottomTab, 11);
        sViewsWithIds.put(io.lorravan.contract.R.id.framelayout, 12);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.et_buy_money, 13);
        sViewsWithIds.put(io.lorravan.contract.R.id.v_line, 14);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tv_error, 15);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.feedback, 16);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView pairText;
    // 0x1: buy, 0x4: fiat, 0x10: quote, 0x20: invalidate all
    private long dirtyFlags = -1L;

    public ActivityAchOtcBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root at 0, the tagged views at 1 to 9 and the id-only views at 10 to 16.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ActivityAchOtcBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (io.lorravan.contract.widget.LorravanTabLayout) bindings[11]
            , (io.lorravan.contract.view.CommonHeaderView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (io.lorravan.contract.widget.ShowTipTextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[14]
            );
        // Clearing each tag removes the binding marker that mapBindings used to find the view,
        // which frees the tag for other use.
        this.cryptoPrice.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pairText = (android.widget.TextView) bindings[7];
        this.pairText.setTag(null);
        this.amountLabel.setTag(null);
        this.optionPanel.setTag(null);
        this.tipView.setTag(null);
        this.currencyLabel.setTag(null);
        this.actionButton.setTag(null);
        this.actionRow.setTag(null);
        this.totalPrice.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit, so the first executeBindings pass fills every bound view
        // even if no variable has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any earlier bits. 0x20 is part of every mask in
                // executeBindings, so every view group is rebound.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit, including the scratch bits, counts as pending until executeBindings clears
            // the field.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Maps variable ids to setters. An unknown id changes nothing and returns false, which
        // tells the caller the variable does not belong to this layout.
        if (34 == variableId) {
            setBuy((java.lang.Boolean) variable);
        }
        else if (24 == variableId) {
            setFiatConfig((io.lorravan.contract.common.bean.otc_ach.FiatConfig) variable);
        }
        else if (44 == variableId) {
            setFiat((io.lorravan.contract.common.bean.otc_ach.AchFiat) variable);
        }
        else if (6 == variableId) {
            setConfig((io.lorravan.contract.common.bean.all.OTCConfigBean) variable);
        }
        else if (14 == variableId) {
            setQuote((io.lorravan.contract.common.bean.otc_ach.CoinQuote) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConfig(@Nullable OTCConfigBean Config) {
        // Only stores the value: no dirty bit is set, no rebind is requested, and executeBindings
        // never reads config.
        this.config = Config;
    }
    @Override
    public void setQuote(@Nullable CoinQuote Quote) {
        this.quote = Quote;
        // The bit is set under the same lock that executeBindings uses to take and clear the
        // flags, so a change made during a pass is kept for the next one.
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setFiatConfig(@Nullable FiatConfig FiatConfig) {
        this.fiatConfig = FiatConfig;
    }
    @Override
    public void setBuy(@Nullable Boolean Buy) {
        this.buy = Buy;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setFiat(@Nullable AchFiat Fiat) {
        this.fiat = Fiat;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then zeroing under the lock gives this pass a stable snapshot; setter calls
        // made after this point start a fresh set of bits.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean buy = this.buy;
        AchFiat fiat = this.fiat;
        CoinQuote quote = this.quote;
        String actionText = null;
        String amountText = null;
        boolean isBuy = false;
        int sellOnlyVisibility = 0;

        // 0x25 covers buy, fiat and invalidate-all, because the unit shown in the total price
        // depends on both direction and currency.
        if ((dirtyFlags & 0x25L) != 0) {
            // safeUnbox turns a null buy into false, so an unset direction renders as sell.
            isBuy = ViewDataBinding.safeUnbox(buy);
            if ((dirtyFlags & 0x21L) != 0) {
                if (isBuy) {
                    // Scratch bits that record which branch was taken; of these, only 0x200 is
                    // read later in this method.
                    dirtyFlags |= 0x80L | 0x800L | 0x2000L;
                } else {
                    dirtyFlags |= 0x40L | 0x400L | 0x1000L;
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (isBuy) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            // Example: buy true gives the buy-now action text, the buy-money amount label and GONE
            // for the sell-only views; false gives the sell texts and VISIBLE.
            if ((dirtyFlags & 0x21L) != 0) {
                actionText = actionButton.getResources().getString(isBuy
                        ? io.lorravan.contract.R.string.hyp_tiny_saas_buy_now
                        : io.lorravan.contract.R.string.hyp_tiny_saas_sell_now);
                sellOnlyVisibility = isBuy ? View.GONE : View.VISIBLE;
                amountText = amountLabel.getResources().getString(isBuy
                        ? io.lorravan.contract.R.string.hyp_tiny_saas_buy_money
                        : io.lorravan.contract.R.string.hyp_tiny_saas_sell_amount);
            }
        }

        String currency = null;
        String pair = null;
        if ((dirtyFlags & 0x24L) != 0) {
            if (fiat != null) {
                currency = fiat.getCurrency();
            }
            // A null fiat leaves currency null, and string concatenation then produces
            // "null/USDT".
            pair = currency + "/USDT";
        }

        String price = null;
        if ((dirtyFlags & 0x30L) != 0) {
            // A null quote is formatted as 0.0 with the same two-place argument, so the price view
            // never receives null while its bits are set.
            price = NumberUtils.formatFloor(quote != null ? quote.getCryptoPrice() : 0.0, 2);
        }

        // Reloads the currency when only buy changed, because the 0x24 block is then skipped and
        // currency is still null. Example: setBuy(true) alone leaves bit 0x1, adds 0x200 above,
        // and the unit becomes the fiat's currency.
        if ((dirtyFlags & 0x200L) != 0 && fiat != null) {
            currency = fiat.getCurrency();
        }

        String unit = null;
        if ((dirtyFlags & 0x25L) != 0) {
            // Buy amounts are priced in the fiat currency, sell amounts in USDT.
            unit = isBuy ? currency : "USDT";
        }

        // Each write uses the same mask that computed its value, so views whose inputs did not
        // change keep their current content.
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.cryptoPrice, price);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            TextViewBindingAdapter.setText(this.pairText, pair);
            TextViewBindingAdapter.setText(this.currencyLabel, currency);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            TextViewBindingAdapter.setText(this.amountLabel, amountText);
            this.optionPanel.setVisibility(sellOnlyVisibility);
            this.tipView.setVisibility(sellOnlyVisibility);
            TextViewBindingAdapter.setText(this.actionButton, actionText);
            this.actionRow.setVisibility(sellOnlyVisibility);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.totalPrice, unit);
        }
    }
}
