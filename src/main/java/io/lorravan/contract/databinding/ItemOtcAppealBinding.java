/*
 * Declares the views and bindable variables for one OTC appeal row, plus static ways to get an
 * instance. The inflate overloads inflate R.layout.item_otc_appeal, and the bind overloads attach
 * to a view already inflated from it. Each non-deprecated overload forwards to its deprecated
 * sibling with DataBindingUtil's default component. Subclasses supply the setters and the code
 * that turns the order detail, buy flag, request info and reply into text. The getters return the
 * fields those setters store.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.otc.RqInfo;
import io.lorravan.contract.common.bean.otc.RqReply;
import io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean;

/**
 * OTC申诉单Item
 */
public abstract class ItemOtcAppealBinding extends ViewDataBinding {

    @Bindable
    protected TinyOTCOrderDetailBean mOrderDetail;
    @Bindable
    protected boolean mBuy;
    /**
     * The view fields are final and are assigned once in the constructor from views the subclass
     * located in the inflated layout.
     */
    @NonNull
    public final ImageView coinLogo;
    @Bindable
    protected String mNote;
    @NonNull
    public final TextView createNameView;
    @Bindable
    protected RqReply mRqReply;
    @NonNull
    public final ImageView picture1;
    @NonNull
    public final ImageView picture2;
    @NonNull
    public final ImageView picture3;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final LinearLayout rqInfoLayout;
    @NonNull
    public final LinearLayout rqReplyLayout;
    @NonNull
    public final TextView rqDescribeView;
    @NonNull
    public final TextView directionView;
    @NonNull
    public final TextView creatorView;
    @NonNull
    public final TextView rqTimeView;
    @NonNull
    public final TextView creatorNameView;
    @NonNull
    public final TextView volumeView;
    @Bindable
    protected RqInfo mRqInfo;
    @NonNull
    public final TextView sequenceView;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final TextView replyContentView;
    @NonNull
    public final TextView replyTimeView;
    @NonNull
    public final TextView totalPriceView;

    /**
     * The subclass must pass views in exactly this parameter order; swapping two arguments of the
     * same type still compiles but binds the wrong view. _localFieldCount is the number of
     * observable fields the subclass tracks.
     */
    protected ItemOtcAppealBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView coinLogo
        , TextView createNameView
        , ImageView picture1
        , ImageView picture2
        , ImageView picture3
        , LinearLayout headerLayout
        , LinearLayout rqInfoLayout
        , LinearLayout rqReplyLayout
        , TextView rqDescribeView
        , TextView directionView
        , TextView creatorView
        , TextView rqTimeView
        , TextView creatorNameView
        , TextView volumeView
        , TextView sequenceView
        , TextView priceView
        , TextView replyContentView
        , TextView replyTimeView
        , TextView totalPriceView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coinLogo = coinLogo;
        this.createNameView = createNameView;
        this.picture1 = picture1;
        this.picture2 = picture2;
        this.picture3 = picture3;
        this.headerLayout = headerLayout;
        this.rqInfoLayout = rqInfoLayout;
        this.rqReplyLayout = rqReplyLayout;
        this.rqDescribeView = rqDescribeView;
        this.directionView = directionView;
        this.creatorView = creatorView;
        this.rqTimeView = rqTimeView;
        this.creatorNameView = creatorNameView;
        this.volumeView = volumeView;
        this.sequenceView = sequenceView;
        this.priceView = priceView;
        this.replyContentView = replyContentView;
        this.replyTimeView = replyTimeView;
        this.totalPriceView = totalPriceView;
    }
    /**
     * The subclass implementation stores the detail, sets its dirty bit and requests a rebind.
     */
    public abstract void setOrderDetail(@Nullable TinyOTCOrderDetailBean OrderDetail);
    @Nullable
    public TinyOTCOrderDetailBean getOrderDetail() {
        return mOrderDetail;
    }
    /**
     * buy is a primitive, so getBuy returns false until setBuy is called.
     */
    public abstract void setBuy(boolean buy);
    public boolean getBuy() {
        return mBuy;
    }
    public abstract void setNote(@Nullable String Note);
    @Nullable
    public String getNote() {
        return mNote;
    }
    public abstract void setRqReply(@Nullable RqReply RqReply);
    @Nullable
    public RqReply getRqReply() {
        return mRqReply;
    }
    public abstract void setRqInfo(@Nullable RqInfo RqInfo);
    @Nullable
    public RqInfo getRqInfo() {
        return mRqInfo;
    }
    @NonNull
    public static ItemOtcAppealBinding inflate(@NonNull LayoutInflater inflater) {
        // The default DataBindingComponent is null unless the app registered one with
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOtcAppealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the row is added to root; when false, root only supplies
        // layout parameters, as with LayoutInflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemOtcAppealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because inflateInternal picks the concrete binding class from the layout
        // id.
        return (ItemOtcAppealBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_otc_appeal, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ItemOtcAppealBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root view gets no layout parameters from a container.
        return (ItemOtcAppealBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_otc_appeal, null, false, component);
    }
    public static ItemOtcAppealBinding bind(@NonNull View view) {
        // Wraps a view already inflated from item_otc_appeal, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemOtcAppealBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemOtcAppealBinding) ViewDataBinding.bind(component, view, R.layout.item_otc_appeal);
    }
}
