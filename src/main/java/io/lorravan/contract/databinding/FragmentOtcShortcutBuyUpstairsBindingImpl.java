/*
 * Binds a dark mode flag and an advert bean to two label colours and three texts: the nickname,
 * the price with its pay coin, and the pay time. Each setter that affects the screen sets a bit in
 * mDirtyFlags under the object lock (0x1 for dark mode, 0x4 for the advert) and requests a rebind.
 * invalidateAll sets 0x8, which both output masks include. executeBindings snapshots and clears
 * the bits, computes values only for the masks that hit and then writes them in one final step.
 */
package io.lorravan.contract.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;
import io.lorravan.contract.common.utlis.NumberUtils;

public class FragmentOtcShortcutBuyUpstairsBindingImpl extends FragmentOtcShortcutBuyUpstairsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids for slots 6 to 14. Slots 0 to 5 are found through layout tags, and those are the six
        // views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvPrice, 6);
        sViewsWithIds.put(R.id.tvTradeTime, 7);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.ivTradeTimeTip, 8);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.llPayments, 9);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvPayment, 10);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.rvPayment, 11);
        sViewsWithIds.put(R.id.tvNickName, 12);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvNickNameHead, 13);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.llByType, 14);
    }

    public FragmentOtcShortcutBuyUpstairsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots, indices 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentOtcShortcutBuyUpstairsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the superclass constructor's parameter order, and each cast fixes
        // the view type at that slot.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[9]
            , (io.lorravan.contract.widget.FlowLayout) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.tvLeftLabel.setTag(null);
        this.tvRightLabel.setTag(null);
        this.tvOtcNickName.setTag(null);
        this.tvPayCoin.setTag(null);
        this.tvPayTime.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The first pass refreshes colours and texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls in both 0x9 and 0xc, so it alone refreshes everything.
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
        // Ids 9, 7 and 6 go to the setters, and any other id returns false.
        boolean variableSet = true;
        if (9 == variableId) {
            setDarkMode((boolean) variable);
        }
        else if (7 == variableId) {
            setRecommended((boolean) variable);
        }
        else if (6 == variableId) {
            setAdvert((io.lorravan.contract.common.bean.otc.OTCCommdityBean.AdvertBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDarkMode(boolean DarkMode) {
        // Dark mode affects only the label colours, through mask 0x9.
        this.mDarkMode = DarkMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setRecommended(boolean Recommended) {
        this.mRecommended = Recommended;
    }
    @Override
    public void setAdvert(@Nullable io.lorravan.contract.common.bean.otc.OTCCommdityBean.AdvertBean Advert) {
        // The advert affects the three texts, through mask 0xc.
        this.mAdvert = Advert;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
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
            // Taken and cleared under the lock, so a setter running meanwhile schedules another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean darkMode = mDarkMode;
        io.lorravan.contract.common.bean.otc.OTCCommdityBean.AdvertBean advert = mAdvert;
        int tvLeftLabelAndroidColorDarkModeCOLORHypTinySaasDaynight888C95COLORHypTinySaasDaynight333333ffffff = 0;
        int tvRightLabelAndroidColorDarkModeCOLORHypTinySaasDaynight888C95COLORHypTinySaasDaynight333333ffffff = 0;
        java.lang.String advertOtcNickName = null;
        java.lang.String priceWithPayCoin = null;
        java.lang.String payTimeText = null;

        // The two labels always get different colours. In dark mode tvLeftLabel gets the 888C95
        // resource and tvRightLabel the 333333_ffffff one; light mode swaps them.
        if ((dirtyFlags & 0x9L) != 0) {
            if((dirtyFlags & 0x9L) != 0) {
                if(darkMode) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            tvLeftLabelAndroidColorDarkModeCOLORHypTinySaasDaynight888C95COLORHypTinySaasDaynight333333ffffff = ((darkMode) ? (getColorFromResource(tvLeftLabel, R.color.hyp_tiny_saas_daynight_888C95)) : (getColorFromResource(tvLeftLabel, R.color.hyp_tiny_saas_daynight_333333_ffffff)));
            boolean notDarkMode = !darkMode;
            if((dirtyFlags & 0x9L) != 0) {
                if(notDarkMode) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            tvRightLabelAndroidColorDarkModeCOLORHypTinySaasDaynight888C95COLORHypTinySaasDaynight333333ffffff = ((notDarkMode) ? (getColorFromResource(tvRightLabel, R.color.hyp_tiny_saas_daynight_888C95)) : (getColorFromResource(tvRightLabel, R.color.hyp_tiny_saas_daynight_333333_ffffff)));
        }
        // Texts are refreshed on 0x4 or 0x8.
        long advertDirtyFlags = dirtyFlags & 0xcL;
        if (advertDirtyFlags != 0) {
            // Defaults used when the advert is null: price 0.0, limit time 0, and a null nickname
            // and pay coin.
            double advertPrice = 0.0;
            java.lang.String advertPayCoin = null;
            int advertLimitTime = 0;
            if (advert != null) {
                advertOtcNickName = advert.getOtcNickName();
                advertPrice = advert.getPrice();
                advertPayCoin = advert.getPayCoin();
                advertLimitTime = advert.getLimitTime();
            }
            // The price goes through NumberUtils.formatDecimal with 2, then a space, then the pay
            // coin.
            priceWithPayCoin = NumberUtils.formatDecimal(advertPrice, 2) + " " + advertPayCoin;
            // Example: a limit time of 15 gives "15" followed directly by the pay_time string,
            // with no space between them.
            payTimeText = advertLimitTime + tvPayTime.getResources().getString(R.string.hyp_tiny_saas_c2c_pay_time);
        }
        // Colours are written only when dark mode changed or on a full pass; texts only under the
        // advert mask.
        if ((dirtyFlags & 0x9L) != 0) {
            this.tvLeftLabel.setTextColor(tvLeftLabelAndroidColorDarkModeCOLORHypTinySaasDaynight888C95COLORHypTinySaasDaynight333333ffffff);
            this.tvRightLabel.setTextColor(tvRightLabelAndroidColorDarkModeCOLORHypTinySaasDaynight888C95COLORHypTinySaasDaynight333333ffffff);
        }
        if (advertDirtyFlags != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOtcNickName, advertOtcNickName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPayCoin, priceWithPayCoin);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPayTime, payTimeText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
