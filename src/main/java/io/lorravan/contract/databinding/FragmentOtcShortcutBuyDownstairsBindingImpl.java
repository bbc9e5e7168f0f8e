/*
 * Keeps a layout's text and visibility views in step with four bound inputs: a countdown, a buy
 * mode flag, a sell mode flag and an advert bean. Each setter stores its value, sets its own bit
 * in mDirtyFlags under the object lock and asks for a rebind. executeBindings later takes and
 * clears the bits and recomputes only the outputs whose masks they hit. The bits are 0x2 for the
 * countdown, 0x4 for buy mode, 0x8 for sell mode, 0x10 for the advert and 0x40 for invalidateAll;
 * 0x40 is part of every write mask, so a full pass refreshes every view. The constructor maps the
 * inflated tree into a 20-slot array, hands the slots to the superclass and then forces that first
 * full pass.
 */
package io.lorravan.contract.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;

/**
 * Extends the abstract binding that owns priceText, rateText, remarkText, statusText, hintText,
 * footerLayout and the m* input fields, since they are used here but not declared.
 */
public class FragmentOtcShortcutBuyDownstairsBindingImpl extends FragmentOtcShortcutBuyDownstairsBinding  {

    /**
     * No included sub-layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 7 to 19 of the bindings array. Slots 0 to 6 are located through
        // their layout tags instead, and those are the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_total_money_layout, 7);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvMax, 8);
        sViewsWithIds.put(R.id.line1, 9);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.etInput, 10);
        sViewsWithIds.put(R.id.line2, 11);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvLimit, 12);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvSide, 13);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvSideValue, 14);
        sViewsWithIds.put(com.example.kyx_calvovik.R.id.line, 15);
        sViewsWithIds.put(R.id.tv_trading_tip, 16);
        sViewsWithIds.put(R.id.tv_trading_title, 17);
        sViewsWithIds.put(R.id.llBottom, 18);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvLegalNotice, 19);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat remarkLayout;

    public FragmentOtcShortcutBuyDownstairsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the slot count, one more than the highest index used, 19. The returned array is
        // indexed by these slot numbers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentOtcShortcutBuyDownstairsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, which is why onFieldChange has nothing to
        // handle. Each cast fixes a slot's view type, and the slots must follow the superclass
        // constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[10]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[11]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Only remarkLayout is held here rather than in the superclass. Its visibility follows
        // whether the advert has a note.
        this.remarkLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[3];
        // Clears the tags that mapBindings read to find these views, so they no longer carry
        // binding markers.
        this.remarkLayout.setTag(null);
        this.priceText.setTag(null);
        this.rateText.setTag(null);
        this.remarkText.setTag(null);
        this.statusText.setTag(null);
        this.hintText.setTag(null);
        this.footerLayout.setTag(null);
        // Records this binding on the root so a later lookup of the binding for that view returns
        // this object.
        setRootTag(root);
        // Forces the first executeBindings to refresh every output.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: 0x40 alone is enough because every write mask in
                // executeBindings includes it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a setter or invalidateAll asked for work that executeBindings has not
            // yet taken.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a numeric variable id to its typed setter. Any id this layout does not declare
        // returns false, so a generic caller can tell the value was not applied.
        boolean variableSet = true;
        if (46 == variableId) {
            setMinLimit((java.lang.Double) variable);
        }
        else if (10 == variableId) {
            setCountdown((java.lang.Integer) variable);
        }
        else if (9 == variableId) {
            setBuyMode((java.lang.Boolean) variable);
        }
        else if (7 == variableId) {
            setSellMode((java.lang.Boolean) variable);
        }
        else if (6 == variableId) {
            setAdvert((io.lorravan.contract.common.bean.otc.OTCCommdityBean.AdvertBean) variable);
        }
        else if (47 == variableId) {
            setMaxLimit((java.lang.Double) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMinLimit(@Nullable java.lang.Double MinLimit) {
        this.mMinLimit = MinLimit;
    }
    @Override
    public void setCountdown(@Nullable java.lang.Integer Countdown) {
        // The pattern is: write the field, set the bit, notify listeners with the same id that
        // setVariable accepts, then schedule a rebind. The countdown bit reaches only rateText.
        this.mCountdown = Countdown;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setBuyMode(boolean BuyMode) {
        // Buy mode reaches only hintText, through the 0x54 mask.
        this.mBuyMode = BuyMode;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setSellMode(boolean SellMode) {
        // Sell mode reaches statusText visibility and priceText, through 0x48 and 0x58.
        this.mSellMode = SellMode;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setAdvert(@Nullable io.lorravan.contract.common.bean.otc.OTCCommdityBean.AdvertBean Advert) {
        // The advert reaches priceText, the remark block and hintText.
        this.mAdvert = Advert;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setMaxLimit(@Nullable java.lang.Double MaxLimit) {
        this.mMaxLimit = MaxLimit;
    }

    /**
     * No observable fields are registered, so no field change ever triggers a rebind from here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the bits under the lock. A setter that runs during this pass then sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.Integer countdown = mCountdown;
        boolean buyMode = mBuyMode;
        boolean sellMode = mSellMode;
        io.lorravan.contract.common.bean.otc.OTCCommdityBean.AdvertBean advert = mAdvert;
        // Formats the countdown into the trade hint string only when 0x2 or 0x40 is set. Otherwise
        // the value is null, and rateText is left untouched because its write uses the same mask.
        java.lang.String tradeHintText = ((dirtyFlags & 0x42L) != 0) ? rateText.getResources().getString(R.string.hyp_tiny_saas_c2c_tip_trade_hint_content, countdown) : null;

        // Records which buy mode branch applies: 0x4000 for true, 0x2000 for false. The block
        // after the sell/advert section reads these bits to choose between the coin and the pay
        // coin.
        if ((dirtyFlags & 0x54L) != 0) {
            if (buyMode) {
                dirtyFlags |= 0x4000L;
            }
            else {
                dirtyFlags |= 0x2000L;
            }
        }
        int statusTextVisibility;
        java.lang.String advertCoin;
        java.lang.String advertCoinUpperCase;
        java.lang.String priceTextValue;
        java.lang.String advertNote;
        int remarkLayoutVisibility;
        if ((dirtyFlags & 0x58L) != 0) {
            if ((dirtyFlags & 0x48L) != 0) {
                dirtyFlags |= sellMode ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x58L) != 0) {
                dirtyFlags |= sellMode ? 0x1000L : 0x800L;
            }
            // Example: with only setSellMode(true) since the last pass, dirty is 0x8, so 0x48 hits
            // and statusText goes GONE. With dirty 0x10 alone the value is VISIBLE, but statusText
            // is not written.
            statusTextVisibility = ((dirtyFlags & 0x48L) != 0 && sellMode) ? View.GONE : View.VISIBLE;
            // Uses the order_buy string when sellMode is true and order_sell otherwise. That
            // string prefixes the upper-cased coin, with one space between them.
            java.lang.String orderSide = ((sellMode) ? (priceText.getResources().getString(R.string.hyp_tiny_saas_otc_order_buy)) : (priceText.getResources().getString(R.string.hyp_tiny_saas_otc_order_sell)));
            if (advert != null) {
                advertCoin = advert.getCoin();
            }
            else {
                advertCoin = null;
            }
            if (advertCoin != null) {
                advertCoinUpperCase = advertCoin.toUpperCase();
            }
            else {
                advertCoinUpperCase = null;
            }
            priceTextValue = orderSide + " " + advertCoinUpperCase;
            // The note and the remark visibility depend only on the advert, so they are computed
            // only under 0x50.
            if ((dirtyFlags & 0x50L) != 0) {
                if (advert != null) {
                    advertNote = advert.getNote();
                }
                else {
                    advertNote = null;
                }
                boolean advertNoteIsEmpty = android.text.TextUtils.isEmpty(advertNote);
                if ((dirtyFlags & 0x50L) != 0) {
                    dirtyFlags |= advertNoteIsEmpty ? 0x100L : 0x80L;
                }
                // the remark block is hidden when the advert has no note
                remarkLayoutVisibility = advertNoteIsEmpty ? View.GONE : View.VISIBLE;
            }
            else {
                // Placeholders. In this branch the 0x50 write below is skipped, so these values
                // never reach a view.
                remarkLayoutVisibility = 0;
                advertNote = null;
            }
        }
        else {
            // Neither sell mode nor the advert changed. None of the writes that read these values
            // can run now, because their masks (0x58, 0x50, 0x48) all fail the test above.
            priceTextValue = null;
            remarkLayoutVisibility = 0;
            advertNote = null;
            statusTextVisibility = 0;
            advertCoin = null;
            advertCoinUpperCase = null;
        }
        java.lang.String advertPayCoin;
        // Needed because when only buy mode changed (dirty 0x4), the section above was skipped and
        // left the coin null. Example: setBuyMode(true) gives 0x4, which adds 0x4000, so the coin
        // is fetched and upper-cased here and becomes hintText. With buyMode false, 0x2000 selects
        // the advert's pay coin instead.
        if ((dirtyFlags & 0x6000L) != 0) {
            advertPayCoin = ((dirtyFlags & 0x2000L) != 0 && advert != null) ? advert.getPayCoin() : null;
            if ((dirtyFlags & 0x4000L) != 0) {
                if (advert != null) {
                    advertCoin = advert.getCoin();
                }
                if (advertCoin != null) {
                    advertCoinUpperCase = advertCoin.toUpperCase();
                }
            }
        }
        else {
            advertPayCoin = null;
        }
        // hintText depends on buy mode and the advert, so it is refreshed on 0x4, 0x10 or 0x40.
        long hintTextDirtyFlags = dirtyFlags & 0x54L;
        java.lang.String hintText;
        if (hintTextDirtyFlags != 0) {
            // The upper-cased coin in buy mode, the raw pay coin otherwise. Both are null when the
            // advert is null.
            hintText = buyMode ? advertCoinUpperCase : advertPayCoin;
        }
        else {
            hintText = null;
        }
        // Writes come after every value is computed. Each write is gated by the mask of the inputs
        // it reads, so views whose inputs did not change are not touched.
        if ((dirtyFlags & 0x50L) != 0) {
            this.remarkLayout.setVisibility(remarkLayoutVisibility);
            // TextViewBindingAdapter.setText returns early when the new text equals the current
            // one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remarkText, advertNote);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, priceTextValue);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rateText, tradeHintText);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            this.statusText.setVisibility(statusTextVisibility);
        }
        if (hintTextDirtyFlags != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, hintText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
