/*
 * Fills one order row from an OTCOrderDetailBean. setOrderDetail stores the bean, sets bit 0x1 in
 * mDirtyFlags and schedules a rebind, and invalidateAll sets bit 0x2. executeBindings later takes
 * and clears the flags under the object lock, builds display strings from the bean, and writes
 * them to the text views and the unread dot. Either bit triggers the same full pass, so every
 * rebind rewrites every bound view. The constructor collects the layout's views into an 11-slot
 * array, passes them to the parent, and asks for the first binding.
 */
package io.lorravan.contract.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.all.OTCOrderDetailBean;
import io.lorravan.contract.common.utlis.NumberFormatter;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.TimeUtils;

public class ItemC2cOrderBindingImpl extends ItemC2cOrderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have an id but no binding expression are registered here with their array
        // slot, so slot 9 becomes stateText and slot 10 becomes chatLayout. mapBindings finds the
        // other slots through view tags.
        sViewsWithIds.put(io.lorravan.contract.R.id.tvState, 9);
        sViewsWithIds.put(io.lorravan.contract.R.id.view_chat, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemC2cOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 is the size of the bindings array: slot 0 is the root layout and slots 1 to 10
        // are the child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemC2cOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, which gives this slot mapping: 7
        // appNameText, 2 coinNameText, 3 priceText, 4 amountText, 1 orderTypeText, 9 stateText, 8
        // timeText, 5 totalText, 10 chatLayout, 6 unreadDot. The 0 means no observable local
        // fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags used to locate bound views are cleared once the views are mapped. stateText and
        // chatLayout were found by id, so they are not in this list. setRootTag then marks the
        // root so that bind can later find this binding.
        this.mboundView0.setTag(null);
        this.appNameText.setTag(null);
        this.coinNameText.setTag(null);
        this.priceText.setTag(null);
        this.amountText.setTag(null);
        this.orderTypeText.setTag(null);
        this.timeText.setTag(null);
        this.totalText.setTag(null);
        this.unreadDot.setTag(null);
        setRootTag(root);
        // Setting a flag here makes the first frame bind even before any bean is given. With no
        // bean, every view shows its null-bean defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 alone already forces a full pass. The field starts
                // with all bits set, so nothing is skipped before this runs.
                mDirtyFlags = 0x2L;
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
        // 6 is the variable id for orderDetail, the same id sent to notifyPropertyChanged. Any
        // other id returns false, telling the caller this layout has no such variable.
        if (6 == variableId) {
            setOrderDetail((io.lorravan.contract.common.bean.all.OTCOrderDetailBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrderDetail(@Nullable io.lorravan.contract.common.bean.all.OTCOrderDetailBean OrderDetail) {
        this.orderDetail = OrderDetail;
        synchronized(this) {
            // The OR keeps a pending invalidateAll bit. Taking the same lock as executeBindings
            // stops this bit from being lost while flags are read and cleared.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Because no observable fields are tracked, later changes inside the bean never refresh
        // the row; only setOrderDetail or invalidateAll do.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a set that arrives during binding
            // raises a fresh bit and schedules another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OTCOrderDetailBean orderDetail = this.orderDetail;
        String orderDetailAppName = null;
        String orderDetailCoinName = null;
        String priceTextText = null;
        String amountTextText = null;
        String orderTypeTextText = null;
        String timeTextText = null;
        String totalTextText = null;
        int unreadDotVisibility = 0;

        // 0x3 covers both the bean bit (0x1) and the full-refresh bit (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            double orderDetailAdverPrice = 0.0;
            int orderDetailChatReadedFlag = 0;
            long orderDetailCreatedDate = 0;
            String orderDetailOrderType = null;
            String orderDetailPayCoinName = null;
            double orderDetailNumber = 0.0;
            double orderDetailTotalPrice = 0.0;

                // With a null bean every value keeps its default: numbers and date are 0 and
                // strings are null. chatReadedFlag 0 then counts as unread, so the dot shows, and
                // the order type reads as sell.
                if (orderDetail != null) {
                    // read orderDetail.adverPrice
                    orderDetailAdverPrice = orderDetail.getAdverPrice();
                    // read orderDetail.chatReadedFlag
                    orderDetailChatReadedFlag = orderDetail.getChatReadedFlag();
                    // read orderDetail.createdDate
                    orderDetailCreatedDate = orderDetail.getCreatedDate();
                    // read orderDetail.orderType
                    orderDetailOrderType = orderDetail.getOrderType();
                    // read orderDetail.payCoinName
                    orderDetailPayCoinName = orderDetail.getPayCoinName();
                    // read orderDetail.appName
                    orderDetailAppName = orderDetail.getAppName();
                    // read orderDetail.number
                    orderDetailNumber = orderDetail.getNumber();
                    // read orderDetail.totalPrice
                    orderDetailTotalPrice = orderDetail.getTotalPrice();
                    // read orderDetail.coinName
                    orderDetailCoinName = orderDetail.getCoinName();
                }

            String adverPriceString = NumberUtils.formatFloor(orderDetailAdverPrice, 2);
            // Only a flag of 0 marks the chat as unread; any other value hides the dot.
            boolean chatUnread = orderDetailChatReadedFlag == 0;
            timeTextText = TimeUtils.formatMillisDateTime(orderDetailCreatedDate);
            // Only the exact lowercase "buy" picks the buy label. "BUY", null or any other value
            // shows the sell label.
            boolean orderDetailOrderTypeEqualsBuy = TextUtils.equals(orderDetailOrderType, "buy");
            String amountString = NumberUtils.formatFloor(orderDetailNumber, 2);
            String totalString = NumberUtils.formatFloor(orderDetailTotalPrice, 2);
            // record which branch each condition took
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= chatUnread ? 0x8L : 0x4L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= orderDetailOrderTypeEqualsBuy ? 0x20L : 0x10L;
            }

            // toUpperCase() with no argument uses the default locale.
            String orderDetailPayCoinNameUpper = orderDetailPayCoinName != null ? orderDetailPayCoinName.toUpperCase() : null;
            String orderDetailCoinNameUpper = orderDetailCoinName != null ? orderDetailCoinName.toUpperCase() : null;
            // Price text is the localized label, the price string and the upper-cased pay coin.
            // For example, label "Price", price string "6.78" and coin "usdt" give "Price 6.78
            // USDT".
            String priceLabel = priceText.getResources().getString(R.string.hyp_tiny_saas_price) + " " + adverPriceString;
            unreadDotVisibility = chatUnread ? View.VISIBLE : View.GONE;
            orderTypeTextText = orderTypeText.getResources().getString(
                    orderDetailOrderTypeEqualsBuy ? R.string.hyp_tiny_saas_otc_order_buy : R.string.hyp_tiny_saas_otc_order_sell);
            NumberFormatter numberFormatter = NumberFormatter.INSTANCE;
            String formattedAmount = numberFormatter.insertThousandsSeparators(amountString);
            String formattedTotal = numberFormatter.insertThousandsSeparators(totalString);
            String amountLabel = amountText.getResources().getString(R.string.hyp_tiny_saas_number) + " " + formattedAmount;
            // The total puts the coin first, e.g. "USDT 1,234.50". A null pay coin name is joined
            // by string concatenation as the word "null".
            totalTextText = orderDetailPayCoinNameUpper + " " + formattedTotal;
            priceTextText = priceLabel + " " + orderDetailPayCoinNameUpper;
            // The amount ends with the upper-cased coin name, while coinNameText below gets the
            // coin name exactly as the bean holds it.
            amountTextText = amountLabel + " " + orderDetailCoinNameUpper;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All bound views are written together in one block, guarded by the same mask used to
            // compute the values.
            TextViewBindingAdapter.setText(this.appNameText, orderDetailAppName);
            TextViewBindingAdapter.setText(this.coinNameText, orderDetailCoinName);
            TextViewBindingAdapter.setText(this.priceText, priceTextText);
            TextViewBindingAdapter.setText(this.amountText, amountTextText);
            TextViewBindingAdapter.setText(this.orderTypeText, orderTypeTextText);
            TextViewBindingAdapter.setText(this.timeText, timeTextText);
            TextViewBindingAdapter.setText(this.totalText, totalTextText);
            // VISIBLE when the chat is unread. Otherwise GONE, so the dot takes up no space.
            this.unreadDot.setVisibility(unreadDotVisibility);
        }
    }
// dirty flag
private long mDirtyFlags = 0xffffffffffffffffL;
}
