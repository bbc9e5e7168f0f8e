/*
 * Binds an OTC order detail model to the lower part of an order-details screen. Setters store the
 * seller flag, the order detail bean and an int order status, set dirty bits and request a rebind.
 * executeBindings later turns those bits into text and visibility updates on the views. The
 * constructor maps the inflated layout into a 29-slot array, passes most views to the superclass,
 * keeps nine layout views as private fields and starts with a full rebind. Setters and the binding
 * pass share the mDirtyFlags word, which is read and written under the object lock.
 */
package io.lorravan.contract.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.lorravan.contract.ui.activity.otc.tiny.OrderStatusUtil;

public class FragmentOtcShortcutOrderDetailsDownstairsBindingImpl extends FragmentOtcShortcutOrderDetailsDownstairsBinding  {

    /**
     * No included layouts, so mapBindings has nothing to resolve through sIncludes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives nine views found by id fixed slots 20 to 28 of the bindings array. Slots 0 to 19
        // come from the layout's binding tags, and any edit must keep both numbering schemes from
        // overlapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvTip1, 20);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvTip2, 21);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.ivCoinLogo, 22);
        sViewsWithIds.put(io.lorravan.contract.R.id.viewOrderNo, 23);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.ivCopyOrderId, 24);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.viewPaymentTag, 25);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvPayment, 26);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.flAccountInfo, 27);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.llOrderStatusButtons, 28);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout2;
    /**
     * statusLayout and paymentLayout are toggled opposite to each other by buyerStatusActive.
     * sellerLayout is toggled opposite to rootLayout by sellerStatusActive.
     */
    @NonNull
    private final android.widget.LinearLayout statusLayout;
    @NonNull
    private final android.widget.LinearLayout paymentLayout;
    @NonNull
    private final android.widget.TextView tvBuyerName;
    @NonNull
    private final android.widget.LinearLayout sellerLayout;
    @NonNull
    private final android.widget.TextView tvCounterpartyLabel;
    @NonNull
    private final android.widget.TextView tvNickName2;
    @NonNull
    private final android.widget.TextView tvSellerTag;
    @NonNull
    private final android.widget.TextView tvCoin;

    public FragmentOtcShortcutOrderDetailsDownstairsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and returns a 29-element array indexed by tag slot or by
        // the sViewsWithIds slot. The private constructor then casts each slot to its expected
        // view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentOtcShortcutOrderDetailsDownstairsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These casts are positional, so their order must match the superclass constructor's
        // parameter list. A wrong slot or type fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[23]
            , (android.view.View) bindings[25]
            );
        // Clears the tags on the views mapBindings located through their binding tags.
        this.rootLayout.setTag(null);
        this.tvNickName.setTag(null);
        this.rootLayout2 = (android.widget.LinearLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.statusLayout = (android.widget.LinearLayout) bindings[12];
        this.statusLayout.setTag(null);
        this.paymentLayout = (android.widget.LinearLayout) bindings[13];
        this.paymentLayout.setTag(null);
        this.tvBuyerName = (android.widget.TextView) bindings[14];
        this.tvBuyerName.setTag(null);
        this.sellerLayout = (android.widget.LinearLayout) bindings[15];
        this.sellerLayout.setTag(null);
        this.tvCounterpartyLabel = (android.widget.TextView) bindings[16];
        this.tvCounterpartyLabel.setTag(null);
        this.tvNickName2 = (android.widget.TextView) bindings[18];
        this.tvNickName2.setTag(null);
        this.tvSellerTag = (android.widget.TextView) bindings[4];
        this.tvSellerTag.setTag(null);
        this.tvCoin = (android.widget.TextView) bindings[6];
        this.tvCoin.setTag(null);
        this.llDetails.setTag(null);
        this.tvOrderNo.setTag(null);
        this.tvOrderTime.setTag(null);
        this.tvAmount.setTag(null);
        this.tvPrice.setTag(null);
        this.tvTotal.setTag(null);
        this.tvPayment.setTag(null);
        this.tvPayAccount.setTag(null);
        this.tvStatus.setTag(null);
        // setRootTag records this binding on the root view, and invalidateAll then schedules the
        // first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit. Every section of executeBindings either tests it or
                // depends on branch bits that are set when it is present, so one call recomputes
                // every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true for the initial all-ones value, until the constructor's invalidateAll
            // replaces it.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by variable id: 7 is the seller flag, 61 payment, 6 order detail and 62 order
        // status. Any other id returns false. Passing null for 7 or 62 throws NullPointerException
        // on unboxing, and a value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (7 == variableId) {
            setIsSeller((boolean) variable);
        }
        else if (61 == variableId) {
            setPayment((io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean.Payment) variable);
        }
        else if (6 == variableId) {
            setOrderDetail((io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean) variable);
        }
        else if (62 == variableId) {
            setOrderStatus((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSeller(boolean Seller) {
        this.mIsSeller = Seller;
        synchronized(this) {
            // The value is stored before bit 0x1 is set. A pass that snapshots the flags after
            // this point therefore also reads the new value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setPayment(@Nullable io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean.Payment Payment) {
        // Stores the value only. It sets no dirty bit and requests no rebind.
        this.mPayment = Payment;
    }
    @Override
    public void setOrderDetail(@Nullable io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean OrderDetail) {
        this.mOrderDetail = OrderDetail;
        synchronized(this) {
            // Bit 0x4 feeds the 0x15, 0x1c and 0x14 sections of executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setOrderStatus(int OrderStatus) {
        this.mOrderStatus = OrderStatus;
        synchronized(this) {
            // Only the 0x1c section tests bit 0x8. A new status therefore reformats price, volume
            // and total but changes no visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Observes no observable fields, which matches the local field count of 0 passed to the
        // superclass.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step. A setter that runs during this pass
        // marks the fresh word and triggers another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so the whole pass works from one set of values.
        boolean isSeller = this.mIsSeller;
        io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean orderDetail = this.mOrderDetail;
        int orderStatus = this.mOrderStatus;
        java.lang.String orderTypeText = null;
        java.lang.String counterpartyLabelText = null;
        boolean getOrderStatus2 = false;
        java.lang.String priceText = null;
        java.lang.String volumeText = null;
        java.lang.String totalPriceText = null;
        java.lang.String upperCoin = null;
        io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean.Buyer orderDetailBuyer = null;
        io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean.Seller orderDetailSeller = null;
        java.lang.String orderDetailSequence = null;
        java.lang.String orderTimeText = null;
        java.lang.String buyerRealName = null;
        java.lang.String sellerNickName = null;
        java.lang.String orderDetailBuyerOtcNickName = null;
        boolean orderStatusActive = false;
        java.lang.String tvNickName2 = null;
        boolean sellerStatusActive = false;
        boolean buyerStatusActive = false;
        int rootLayoutVisibility = 0;
        int sellerLayoutVisibility = 0;
        int statusLayoutVisibility = 0;
        int paymentLayoutVisibility = 0;

        // Runs when isSeller, orderDetail or a full rebind is dirty (0x15 = 0x10 | 0x4 | 0x1). For
        // a seller it ORs 0x40 and 0x1000 into the local word, otherwise 0x20 and 0x800, and these
        // bits select the later nickname and status work.
        if ((dirtyFlags & 0x15L) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {
                if(isSeller) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
            }
                if ((dirtyFlags & 0x11L) != 0) {
                    if(isSeller) {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x200000L;
                    }
                }

                // Labels depend only on the seller flag, so they are resolved under 0x11 (isSeller
                // or full rebind). A seller gets one pair of string resources and a non-seller the
                // other pair.
                if ((dirtyFlags & 0x11L) != 0) {
                if(isSeller) {
                    orderTypeText = this.tvOrderTime.getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_order_buy);
                }
                else {
                    orderTypeText = this.tvOrderTime.getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_order_sell);
                }
                if(isSeller) {
                    counterpartyLabelText = tvCounterpartyLabel.getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_seller_name);
                }
                else {
                    counterpartyLabelText = tvCounterpartyLabel.getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_order_buy_name);
                }
                }
            // The buyer case is the negation of isSeller. It sets 0x100000 so the status check
            // below also runs for buyers.
            getOrderStatus2 = !isSeller;
            if ((dirtyFlags & 0x15L) != 0) {
                if(getOrderStatus2) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
        }
        // Runs for orderDetail, orderStatus or a full rebind (0x1c). With a null orderDetail the
        // numbers stay 0.0 and the coin names stay null, which string concatenation renders as the
        // text "null". Example: if formatFloor returns "12.50" and paycoin is "abc", priceText is
        // "12.50 abc".
        if ((dirtyFlags & 0x1cL) != 0) {
            double orderDetailPrice = 0.0d;
            java.lang.String orderDetailPaycoin = null;
            double orderDetailVolume = 0.0d;
            java.lang.String orderDetailCoin = null;
            double orderDetailTotalPrice = 0.0d;
            if (orderDetail != null) {
                orderDetailPrice = orderDetail.getPrice();
                orderDetailPaycoin = orderDetail.getPaycoin();
                orderDetailVolume = orderDetail.getVolume();
                orderDetailCoin = orderDetail.getCoin();
                orderDetailTotalPrice = orderDetail.getTotalPrice();
            }
            // orderStatus is passed as the number of decimals to format with
            java.lang.String formattedPrice = NumberUtils.formatFloor(orderDetailPrice, orderStatus);
            java.lang.String formattedVolume = NumberUtils.formatFloor(orderDetailVolume, orderStatus);
            java.lang.String formattedTotalPrice = NumberUtils.formatFloor(orderDetailTotalPrice, orderStatus);
            priceText = formattedPrice + " " + orderDetailPaycoin;
            volumeText = "" + formattedVolume + " " + orderDetailCoin;
            totalPriceText = formattedTotalPrice + " " + orderDetailPaycoin;
            // Reads only orderDetail, so a change to orderStatus alone skips it. With a null
            // orderDetail, ctime stays 0 and the buyer, seller and sequence stay null.
            if ((dirtyFlags & 0x14L) != 0) {
                if (orderDetailCoin != null) {
                    upperCoin = orderDetailCoin.toUpperCase();
                }
                long orderDetailCtime = 0L;
                if (orderDetail != null) {
                    orderDetailCtime = orderDetail.getCtime();
                    orderDetailBuyer = orderDetail.getBuyer();
                    orderDetailSeller = orderDetail.getSeller();
                    orderDetailSequence = orderDetail.getSequence();
                }
                orderTimeText = TimeUtils.formatMillisDateTime(orderDetailCtime);
                if (orderDetailBuyer != null) {
                    buyerRealName = orderDetailBuyer.getRealName();
                }
                if (orderDetailSeller != null) {
                    sellerNickName = orderDetailSeller.getOtcNickName();
                }
            }
        }
        // 0x101060 gathers the branch bits set above. 0x20 fetches the buyer nickname, 0x40 the
        // seller nickname, and 0x1000 or 0x100000 the active-status check. One of the last two is
        // set whenever the 0x15 section runs, so the status check runs on each such pass.
        if ((dirtyFlags & 0x101060L) != 0) {
            if ((dirtyFlags & 0x20L) != 0) {
                // The buyer is fetched again here because the 0x14 subsection, which also fetches
                // it, does not run when only isSeller changed.
                if (orderDetail != null) {
                    orderDetailBuyer = orderDetail.getBuyer();
                }
                if (orderDetailBuyer != null) {
                    orderDetailBuyerOtcNickName = orderDetailBuyer.getOtcNickName();
                }
            }
            if ((dirtyFlags & 0x40L) != 0) {
                if (orderDetail != null) {
                    orderDetailSeller = orderDetail.getSeller();
                }
                if (orderDetailSeller != null) {
                    sellerNickName = orderDetailSeller.getOtcNickName();
                }
            }
            if ((dirtyFlags & 0x101000L) != 0) {
                // The status defaults to 0 when orderDetail is null, and OrderStatusUtil decides
                // whether that counts as active.
                int orderDetailStatus = 0;
                if (orderDetail != null) {
                    orderDetailStatus = orderDetail.getStatus();
                }
                orderStatusActive = OrderStatusUtil.INSTANCE.isActiveStatus(orderDetailStatus);
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
                tvNickName2 = isSeller ? sellerNickName : orderDetailBuyerOtcNickName;
                // sellerStatusActive is true only for a seller with an active order, and
                // buyerStatusActive only for a buyer with an active order.
                sellerStatusActive = isSeller ? orderStatusActive : false;
                buyerStatusActive = getOrderStatus2 ? orderStatusActive : false;
                if ((dirtyFlags & 0x15L) != 0) {
                    if(sellerStatusActive) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x15L) != 0) {
                    if(buyerStatusActive) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                }
            // Worked case for a seller with an active order: rootLayout VISIBLE, sellerLayout
            // GONE, statusLayout VISIBLE, paymentLayout GONE. For a buyer with an active order:
            // rootLayout GONE, sellerLayout VISIBLE, statusLayout GONE, paymentLayout VISIBLE. If
            // the status is not active, both flags are false, so rootLayout and paymentLayout are
            // GONE and the other two are VISIBLE.
            sellerLayoutVisibility = sellerStatusActive ? android.view.View.GONE : android.view.View.VISIBLE;
            rootLayoutVisibility = sellerStatusActive ? android.view.View.VISIBLE : android.view.View.GONE;
            statusLayoutVisibility = buyerStatusActive ? android.view.View.GONE : android.view.View.VISIBLE;
            paymentLayoutVisibility = buyerStatusActive ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // llDetails follows paymentLayout's visibility, and tvNickName2 and tvAmount receive
            // the same chosen nickname.
            this.rootLayout.setVisibility(rootLayoutVisibility);
            this.statusLayout.setVisibility(statusLayoutVisibility);
            this.paymentLayout.setVisibility(paymentLayoutVisibility);
            this.sellerLayout.setVisibility(sellerLayoutVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickName2, tvNickName2);
            this.llDetails.setVisibility(paymentLayoutVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmount, tvNickName2);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Views fed only from orderDetail, written when bit 0x4 or a full rebind is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickName, sellerNickName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBuyerName, buyerRealName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCoin, upperCoin);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, sellerNickName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPayment, orderDetailSequence);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPayAccount, orderTimeText);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Formatted amounts, rewritten when orderDetail, orderStatus or a full rebind is
            // dirty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderNo, totalPriceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotal, volumeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, priceText);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // Role-dependent labels, rewritten only when isSeller or a full rebind is dirty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCounterpartyLabel, counterpartyLabelText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderTime, orderTypeText);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Only invalidateAll sets 0x10, so the seller tag, a string resource wrapped in
            // parentheses, is written on full rebinds only.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSellerTag, "(" + this.tvSellerTag.getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_c2c_seller) + ")");
        }
    }
    // dirty flags: 0x1 isSeller, 0x4 orderDetail, 0x8 orderStatus, 0x10 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
