/*
 * Binds an advert row: a stored advert and a position count become the text of five views. Each
 * setter stores its value, sets one bit in mDirtyFlags under the object's lock and requests a
 * rebind. executeBindings takes and clears those bits, then recomputes only the texts whose inputs
 * changed. The advert's side picks a buy or sell string, its price, nickname and pay symbol fill
 * three more views, and its volume balance is formatted with NumberUtils.formatFloor using
 * position as the second argument, then " USDT" is appended. The constructor finds the views,
 * clears their tags and marks everything dirty, so the first pass fills all of them.
 */
package io.lorravan.contract.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.otc.OTCCommdityBean;
import io.lorravan.contract.common.utlis.NumberUtils;

public class ItemOtcBusinessAdvertisementBindingImpl extends ItemOtcBusinessAdvertisementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 6 to 14 of the bindings array; slots 1 to 5 are not listed and
        // are filled by mapBindings from the layout, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_header, 6);
        sViewsWithIds.put(R.id.item_otc_user_volume, 7);
        sViewsWithIds.put(R.id.item_otc_user_line, 8);
        sViewsWithIds.put(R.id.item_otc_user_credit, 9);
        sViewsWithIds.put(R.id.item_otc_value_title, 10);
        sViewsWithIds.put(R.id.item_otc_limit_title, 11);
        sViewsWithIds.put(R.id.item_otc_limit_content, 12);
        sViewsWithIds.put(R.id.item_otc_pay_type_list, 13);
        sViewsWithIds.put(com.example.kyx_calvovik.R.id.line, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemOtcBusinessAdvertisementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 15-element array, with the root at 0 and the ids from sViewsWithIds
        // at 6 to 14, which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemOtcBusinessAdvertisementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag on each view that executeBindings writes to, and on the root below.
        this.subtitleView.setTag(null);
        this.amountView.setTag(null);
        this.actionView.setTag(null);
        this.timeView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.payView.setTag(null);
        // setRootTag links the root back to this binding; invalidateAll runs last, so the first
        // executeBindings sees bit 0x4 and fills every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, replacing the field's all-ones starting value; bit
                // 0x4 alone passes both the 0x7 and 0x5 checks, so every text is recomputed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll until executeBindings resets the field to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 6 takes the advert and 62 the position; any other id returns false and
        // changes nothing. A null for id 62 throws NullPointerException when unboxed to int.
        if (6 == variableId) {
            setAdvert((OTCCommdityBean.AdvertBean) variable);
        }
        else if (62 == variableId) {
            setPosition((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdvert(@Nullable OTCCommdityBean.AdvertBean Advert) {
        this.mAdvert = Advert;
        synchronized(this) {
            // Bit 0x1 marks the advert; it is in both the 0x5 group (four texts) and the 0x7 group
            // (volume text).
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Bit 0x2 marks the position; it is in 0x7 but not 0x5, so only the volume text is
            // recomputed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so nothing here triggers
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during the bind leaves its
        // bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OTCCommdityBean.AdvertBean advert = mAdvert;
        int position = mPosition;
        java.lang.String userValueText = null;
        java.lang.String valueText = null;
        java.lang.String userReceiptText = null;
        java.lang.String advertTypeText = null;
        java.lang.String orderTitleText = null;

        // Example: after setPosition(4) alone the flags are 0x2, so this block runs but the 0x5
        // block does not, and only timeView is written.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                // With a null advert, price stays 0.0 and side stays null, so valueText is
                // formatFloor(0.0, 2), the nickname and pay-symbol texts are null, and the
                // non-SELL branch is taken.
                double price = 0.0;
                java.lang.String side = null;

                if (advert != null) {
                    // read advert.otcNickName
                    userReceiptText = advert.getOtcNickName();
                    // read advert.price
                    price = advert.getPrice();
                    // read advert.paySymbol
                    orderTitleText = advert.getPaySymbol();
                    // read advert.side
                    side = advert.getSide();
                }
                // read NumberUtils.formatFloor(advert.price,2)
                valueText = NumberUtils.formatFloor(price, 2);

                // read ("SELL").equals(advert.side)
                boolean isSell = ("SELL").equals(side);
                // Any side other than exactly "SELL", including null or lower case, takes the else
                // branch; these bits go into the local copy only, since the field was already
                // cleared.
                if(isSell) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }

                // a SELL advert is offered to the user as a buy, and the other way round
                if(isSell) {
                        // Both strings are read from subtitleView's resources, so they follow that
                        // view's configuration.
                        advertTypeText = this.subtitleView.getResources().getString(R.string.hyp_tiny_saas_otc_order_buy);
                }
                else {
                        advertTypeText = this.subtitleView.getResources().getString(R.string.hyp_tiny_saas_otc_order_sell);
                }
            }

                // read advert.volumeBalance
                double volumeBalance = advert != null ? advert.getVolumeBalance() : 0.0;
                // read NumberUtils.formatFloor(advert.volumeBalance, position)
                java.lang.String volumeBalanceText = NumberUtils.formatFloor(volumeBalance, position);


                // read (NumberUtils.formatFloor(advert != null ? advert.volumeBalance : 0.0, position) + " USDT")
                userValueText = (volumeBalanceText + " USDT");
        }
        // The four advert texts are written only when the advert changed or everything was
        // invalidated; otherwise their locals are still null and must not be applied.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, advertTypeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountView, valueText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionView, userReceiptText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.payView, orderTitleText);
        }
        // timeView gets the volume text on any change: a formatted balance of "12.5" becomes "12.5
        // USDT", and a null advert formats 0.0 with the current position.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, userValueText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
