/*
 * Fills an OTC appeal row from four inputs: the order detail, the buy flag, the request info and
 * the request reply. setOrderDetail, setBuy, setRqReply and setRqInfo each store their value, set
 * their own bit in mDirtyFlags under the object's lock and request a rebind. executeBindings then
 * copies and clears those bits. It recomputes only the groups of views whose bit, or the
 * full-refresh bit 0x20, is set. Null inputs are shown as zeros, null text, or a time formatted
 * from 0.
 */
package io.lorravan.contract.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.otc.RqInfo;
import io.lorravan.contract.common.bean.otc.RqReply;
import io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.TimeUtils;

public class ItemOtcAppealBindingImpl extends ItemOtcAppealBinding  {

    @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
        private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 12 to 21 hold views located by resource id; slots 0 to 11 are filled from the
        // layout's binding tags.
        sViewsWithIds.put(R.id.llRqInfo, 12);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.ivCoinLogo, 13);
        sViewsWithIds.put(R.id.ivPicture1, 14);
        sViewsWithIds.put(R.id.ivPicture2, 15);
        sViewsWithIds.put(R.id.ivPicture3, 16);
        sViewsWithIds.put(R.id.llRqReply, 17);
        sViewsWithIds.put(R.id.llHeader, 18);
        sViewsWithIds.put(R.id.ivCreater, 19);
        sViewsWithIds.put(R.id.tvCreateName, 20);
        sViewsWithIds.put(R.id.tvCreater, 21);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * mboundView2 and mboundView6 have no public field in the base class; they show the
     * upper-cased coin and the pay coin.
     */
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView6;

    public ItemOtcAppealBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 22 slots cover indices 0 to 21, the highest index the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ItemOtcAppealBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must line up with the base constructor's parameter at the same position. The
        // numbers are slot indices, not positions; for example, slot 1 becomes directionView and
        // slot 7 becomes totalPriceView.
        super(bindingComponent, root, 0
            , (ImageView) bindings[13]
            , (TextView) bindings[19]
            , (ImageView) bindings[14]
            , (ImageView) bindings[15]
            , (ImageView) bindings[16]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[17]
            , (TextView) bindings[9]
            , (TextView) bindings[1]
            , (TextView) bindings[20]
            , (TextView) bindings[8]
            , (TextView) bindings[21]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[7]
            );
        // The views in slots 0 to 11, the ones executeBindings writes, have their tags cleared
        // here.
        this.directionView.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.rqDescribeView.setTag(null);
        this.rqTimeView.setTag(null);
        this.volumeView.setTag(null);
        this.sequenceView.setTag(null);
        this.priceView.setTag(null);
        this.replyContentView.setTag(null);
        this.replyTimeView.setTag(null);
        this.totalPriceView.setTag(null);
        setRootTag(root);
        // Starts with the full-refresh bit, so the first pass writes every group even when no
        // input has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone is enough, because every group test in executeBindings (0x21, 0x22,
                // 0x24, 0x30) includes it.
                mDirtyFlags = 0x20L;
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
        // Unknown ids return false. setBuy takes a primitive, so a null Boolean here throws
        // NullPointerException on unboxing.
        if (59 == variableId) {
            setOrderDetail((TinyOTCOrderDetailBean) variable);
        }
        else if (7 == variableId) {
            setBuy((Boolean) variable);
        }
        else if (69 == variableId) {
            setRqReply((RqReply) variable);
        }
        else if (54 == variableId) {
            setNote((String) variable);
        }
        else if (6 == variableId) {
            setRqInfo((RqInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrderDetail(@Nullable TinyOTCOrderDetailBean OrderDetail) {
        this.mOrderDetail = OrderDetail;
        synchronized(this) {
            // Bit 0x1 selects the order-detail group of six text views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    @Override
    public void setBuy(boolean buy) {
        this.mBuy = buy;
        synchronized(this) {
            // Bit 0x2 selects only directionView, so toggling buy leaves the order and request
            // texts untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setNote(@Nullable String Note) {
        this.mNote = Note;
    }
    @Override
    public void setRqReply(@Nullable RqReply RqReply) {
        this.mRqReply = RqReply;
        synchronized(this) {
            // Bit 0x4 selects the reply content and reply time views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    @Override
    public void setRqInfo(@Nullable RqInfo RqInfo) {
        this.mRqInfo = RqInfo;
        synchronized(this) {
            // Bit 0x10 selects the request description and request time views.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field-change callbacks never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing under the lock keeps any bit a setter sets during this
            // pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TinyOTCOrderDetailBean orderDetail = mOrderDetail;
        boolean buy = mBuy;
        RqReply rqReply = mRqReply;
        RqInfo rqInfo = mRqInfo;
        String orderDetailPaycoin;
        String totalPriceText;
        String orderDetailCoinUpperCase;
        String volumeText;
        String priceText;
        String orderDetailSequence;

        // 0x21 is the order-detail bit or the full-refresh bit, and either recomputes all six
        // order texts together.
        if ((dirtyFlags & 0x21L) != 0) {
                double orderDetailVolume;
                String orderDetailCoin;
                double orderDetailPrice;
                double orderDetailTotalPrice;
                if (orderDetail != null) {
                    // read orderDetail.volume
                    orderDetailVolume = orderDetail.getVolume();
                    // read orderDetail.paycoin
                    orderDetailPaycoin = orderDetail.getPaycoin();
                    // read orderDetail.coin
                    orderDetailCoin = orderDetail.getCoin();
                    // read orderDetail.sequence
                    orderDetailSequence = orderDetail.getSequence();
                    // read orderDetail.price
                    orderDetailPrice = orderDetail.getPrice();
                    // read orderDetail.totalPrice
                    orderDetailTotalPrice = orderDetail.getTotalPrice();
                } else {
                    // With a null order detail the numbers are 0.0. Volume then reads "0.0 null"
                    // and price ends in " null", because string concatenation prints a null
                    // reference as null.
                    orderDetailVolume = 0.0;
                    orderDetailTotalPrice = 0.0;
                    orderDetailPrice = 0.0;
                    orderDetailPaycoin = null;
                    orderDetailCoin = null;
                    orderDetailSequence = null;
                }

                // read ("") + (orderDetail.volume)
                String orderDetailVolumeText = "" + orderDetailVolume;
                // read NumberUtils.formatFloor((orderDetail.price), 2)
                String orderDetailPriceText = NumberUtils.formatFloor(orderDetailPrice, 2);
                // read ("") + (orderDetail.totalPrice)
                totalPriceText = "" + orderDetailTotalPrice;
                // read (orderDetail.coin) != (null) ? orderDetail.coin.toUpperCase() : null
                orderDetailCoinUpperCase = orderDetailCoin != null ? orderDetailCoin.toUpperCase() : null;
                // For example, volume 1.5 with coin "usdt" gives "1.5 usdt"; the coin keeps its
                // original case here.
                volumeText = orderDetailVolumeText + " " + orderDetailCoin;
                priceText = orderDetailPriceText + " " + orderDetailPaycoin;
        } else {
                // These nulls are never written, because the matching setText block below tests
                // the same mask.
                volumeText = null;
                totalPriceText = null;
                orderDetailCoinUpperCase = null;
                priceText = null;
                orderDetailSequence = null;
                orderDetailPaycoin = null;
        }

        String directionText;
        if ((dirtyFlags & 0x22L) != 0) {
            if((dirtyFlags & 0x22L) != 0) {
                if(buy) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read buy ? hyp_tiny_saas_otc_order_buy : hyp_tiny_saas_otc_order_sell
                Resources directionResources = directionView.getResources();
                // The buy string resource is used when buy is true, and the sell string otherwise,
                // including the default false before setBuy is ever called.
                directionText = directionResources.getString(buy ? R.string.hyp_tiny_saas_otc_order_buy : R.string.hyp_tiny_saas_otc_order_sell);
        } else {
                directionText = null;
        }

        String rqReplyReplayContent;
        String rqReplyTimeText;
        // 0x24 is the reply bit or the full-refresh bit; both reply views are refreshed together.
        if ((dirtyFlags & 0x24L) != 0) {
                long rqReplyCtime;
                if (rqReply != null) {
                    // read rqReply.ctime
                    rqReplyCtime = rqReply.getCtime();
                    // read rqReply.replayContent
                    rqReplyReplayContent = rqReply.getReplayContent();
                } else {
                    rqReplyReplayContent = null;
                    // With no reply, 0 is passed to TimeUtils.formatDayMillis, so the time view
                    // shows whatever that method returns for millisecond 0.
                    rqReplyCtime = 0;
                }

                // read TimeUtils.formatDayMillis(rqReply.ctime)
                rqReplyTimeText = TimeUtils.formatDayMillis(rqReplyCtime);
        } else {
                rqReplyReplayContent = null;
                rqReplyTimeText = null;
        }

        String rqInfoTimeText;
        String rqInfoRqDescribe;
        // 0x30 is the request-info bit or the full-refresh bit.
        if ((dirtyFlags & 0x30L) != 0) {
                long rqInfoCtime;
                if (rqInfo != null) {
                    // read rqInfo.ctime
                    rqInfoCtime = rqInfo.getCtime();
                    // read rqInfo.rqDescribe
                    rqInfoRqDescribe = rqInfo.getRqDescribe();
                } else {
                    rqInfoCtime = 0;
                    rqInfoRqDescribe = null;
                }

                // read TimeUtils.formatDayMillis(rqInfo.ctime)
                rqInfoTimeText = TimeUtils.formatDayMillis(rqInfoCtime);
        } else {
                rqInfoRqDescribe = null;
                rqInfoTimeText = null;
        }
        // The views are written in groups under the same masks tested above, so each group
        // receives only values computed in this pass.
        if ((dirtyFlags & 0x21L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, orderDetailCoinUpperCase);
            TextViewBindingAdapter.setText(this.mboundView6, orderDetailPaycoin);
            TextViewBindingAdapter.setText(this.volumeView, volumeText);
            TextViewBindingAdapter.setText(this.sequenceView, orderDetailSequence);
            TextViewBindingAdapter.setText(this.priceView, priceText);
            TextViewBindingAdapter.setText(this.totalPriceView, totalPriceText);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.rqDescribeView, rqInfoRqDescribe);
            TextViewBindingAdapter.setText(this.rqTimeView, rqInfoTimeText);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            TextViewBindingAdapter.setText(this.directionView, directionText);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            TextViewBindingAdapter.setText(this.replyContentView, rqReplyReplayContent);
            TextViewBindingAdapter.setText(this.replyTimeView, rqReplyTimeText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): orderDetail
        flag 1 (0x2L): buy
        flag 2 (0x4L): rqReply
        flag 4 (0x10L): rqInfo
        flag 5 (0x20L): null
        flag 6 (0x40L): !buy
        flag 7 (0x80L): buy
    flag mapping end*/
}
