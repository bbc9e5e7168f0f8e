/*
 * Implements the order detail binding. It maps the inflated views into the declared fields and,
 * when the order changes, formats its state, created time, id, total price and quantity into five
 * text views. setOrder sets a dirty bit, notifies observers and requests a rebind. executeBindings
 * takes and clears the bits under the object lock and rebuilds every text from one snapshot of the
 * order. Zero amounts and empty coin names are shown as "--", and construction ends with
 * invalidateAll, so an unset order is still rendered once.
 */
package io.lorravan.contract.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.lorravan.contract.common.bean.all.OTCOrderDetailBean;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.bilian.saas.ai_analysis.R;

public class ActivityAchOtcOrderDetailBindingImpl extends ActivityAchOtcOrderDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Id-only views and their slots 6 to 13. Slots 1 to 5 hold the tagged views and slot 0
        // holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_top, 6);
        sViewsWithIds.put(io.lorravan.login.R.id.chv, 7);
        sViewsWithIds.put(R.id.buyType, 8);
        sViewsWithIds.put(R.id.iv_coin, 9);
        sViewsWithIds.put(io.lorravan.login.R.id.tv_coin, 10);
        sViewsWithIds.put(R.id.view_order_no, 11);
        sViewsWithIds.put(R.id.iv_pay_method, 12);
        sViewsWithIds.put(R.id.feedback, 13);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    // 0x1: order, 0x2: invalidate all
    private long dirtyFlags = -1L;

    public ActivityAchOtcOrderDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 14 slots, indices 0 to 13.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityAchOtcOrderDetailBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (io.lorravan.contract.view.CommonHeaderView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Removing the binding tags once the views are mapped frees those tags for other code.
        this.rootLayout.setTag(null);
        this.statusText.setTag(null);
        this.amountText.setTag(null);
        this.timeText.setTag(null);
        this.totalText.setTag(null);
        this.orderNoText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with the invalidate-all bit. The 0x3 mask in executeBindings
                // includes it, so every text is rebuilt.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than the order's returns false and changes nothing.
        if (6 == variableId) {
            setOrder((io.lorravan.contract.common.bean.all.OTCOrderDetailBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrder(@Nullable OTCOrderDetailBean Order) {
        this.order = Order;
        // The bit is set under the lock that executeBindings uses, so an order set during a pass
        // is picked up by the next pass.
        synchronized(this) {
            dirtyFlags |= 0x1L;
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
        // Snapshot and clear under the lock; this pass then works only on the copied bits.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OTCOrderDetailBean order = this.order;
        double totalPrice = 0.0;
        double number = 0.0;
        boolean totalPriceZero = false;
        boolean numberZero = false;
        boolean payCoinNameEmpty = false;
        String orderStateNote = null;
        String createdDateText = null;
        String payCoinName = null;
        String coinName = null;
        String id = null;

        if ((dirtyFlags & 0x3L) != 0) {
            long createdDate = 0L;
            // With a null order every local keeps its default: zero amounts, a zero creation time
            // and null strings.
            if (order != null) {
                totalPrice = order.getTotalPrice();
                number = order.getNumber();
                orderStateNote = order.getOrderStateNote();
                createdDate = order.getCreatedDate();
                payCoinName = order.getPayCoinName();
                coinName = order.getCoinName();
                id = order.getId();
            }
            totalPriceZero = totalPrice == 0.0;
            numberZero = number == 0.0;
            // Runs even for a null order, so TimeUtils receives 0 rather than being skipped.
            createdDateText = TimeUtils.formatMillisDateTime(createdDate);
            payCoinNameEmpty = TextUtils.isEmpty(payCoinName);
            // Scratch bits 0x4 and 0x10 mark a nonzero total and a nonzero quantity. Only those
            // cases call formatFloor, so a zero value is never formatted.
            if ((dirtyFlags & 0x3L) != 0) {
                if (totalPriceZero) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (numberZero) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= payCoinNameEmpty ? 0x80L : 0x40L;
            }
        }

        // Example: a total of 12.5 sets 0x4 and is formatted with 2 as the digit argument. A total
        // of 0.0 sets 0x8 and leaves the text null, and the join below shows "--" in its place.
        String totalPriceText = (dirtyFlags & 0x4L) != 0 ? NumberUtils.formatFloor(totalPrice, 2) : null;
        String numberText = (dirtyFlags & 0x10L) != 0 ? NumberUtils.formatFloor(number, 2) : null;
        String totalWithPayCoin = null;
        String numberWithCoin = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // Value and coin join with no space. For example, a zero total with pay coin "USD"
            // gives "--USD", and an empty coin name is shown as "--".
            String payCoin = payCoinNameEmpty ? "--" : payCoinName;
            totalWithPayCoin = (totalPriceZero ? "--" : totalPriceText) + payCoin;
            // The quantity pairs with coinName, not with the pay coin. A null order therefore
            // yields "----" for both the total and the quantity texts.
            numberWithCoin = (numberZero ? "--" : numberText) + (TextUtils.isEmpty(coinName) ? "--" : coinName);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, orderStateNote);
            // amountText receives the total price with its pay coin, and totalText, below,
            // receives the quantity with its coin.
            TextViewBindingAdapter.setText(this.amountText, totalWithPayCoin);
            TextViewBindingAdapter.setText(this.timeText, createdDateText);
            TextViewBindingAdapter.setText(this.totalText, numberWithCoin);
            TextViewBindingAdapter.setText(this.orderNoText, id);
        }
    }
}
