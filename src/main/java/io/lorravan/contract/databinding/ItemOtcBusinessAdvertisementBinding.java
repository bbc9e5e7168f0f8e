/*
 * Declares the views and two bindable variables for one OTC merchant advertisement row: an
 * OTCCommdityBean.AdvertBean and an int position. It also provides static inflate and bind helpers
 * for R.layout.item_otc_business_advertisement. The setters are abstract and left to a subclass
 * that writes the advert into the views; the getters return the stored fields. The non-deprecated
 * helpers forward to deprecated ones with DataBindingUtil's default component.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.otc.OTCCommdityBean;

/**
 * OTC商家 - 广告
 */
public abstract class ItemOtcBusinessAdvertisementBinding extends ViewDataBinding {

    @NonNull
    public final TextView amountView;
    @Bindable
    protected OTCCommdityBean.AdvertBean mAdvert;
    /**
     * mPosition is a primitive int, so getPosition returns 0 until setPosition is called.
     */
    @Bindable
    protected int mPosition;
    @NonNull
    public final TextView limitView;
    @NonNull
    public final TextView payView;
    @NonNull
    public final TextView actionView;
    /**
     * dividerView and lineView are typed as plain View, so only View methods are available on them
     * without a cast.
     */
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView descView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final View lineView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView rateView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView countView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final TextView statusView;

    /**
     * Subclasses must pass the views in this parameter order, which differs from the field
     * declaration order; swapping two arguments of the same type would still compile.
     */
    protected ItemOtcBusinessAdvertisementBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView
        , TextView subtitleView
        , TextView rateView
        , TextView countView
        , RecyclerView recyclerView
        , TextView timeView
        , TextView statusView
        , View dividerView
        , TextView amountView
        , TextView limitView
        , TextView payView
        , TextView descView
        , View lineView
        , TextView actionView
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.rateView = rateView;
        this.countView = countView;
        this.recyclerView = recyclerView;
        this.timeView = timeView;
        this.statusView = statusView;
        this.dividerView = dividerView;
        this.amountView = amountView;
        this.limitView = limitView;
        this.payView = payView;
        this.descView = descView;
        this.lineView = lineView;
        this.actionView = actionView;
    }
    public abstract void setAdvert(@Nullable OTCCommdityBean.AdvertBean Advert);
    @Nullable
    public OTCCommdityBean.AdvertBean getAdvert() {
        return mAdvert;
    }
    public abstract void setPosition(int position);
    public int getPosition() {
        return mPosition;
    }
    @NonNull
    public static ItemOtcBusinessAdvertisementBinding inflate(@NonNull LayoutInflater inflater) {
        // Resolves to the deprecated two-argument inflate with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOtcBusinessAdvertisementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated row is added to root; when false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemOtcBusinessAdvertisementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because inflateInternal maps the layout id to its binding class.
        return (ItemOtcBusinessAdvertisementBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_otc_business_advertisement, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ItemOtcBusinessAdvertisementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemOtcBusinessAdvertisementBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_otc_business_advertisement, null, false, component);
    }
    public static ItemOtcBusinessAdvertisementBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemOtcBusinessAdvertisementBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind looks up the binding class for the layout id, which makes this cast
        // valid.
        return (ItemOtcBusinessAdvertisementBinding) ViewDataBinding.bind(component, view, R.layout.item_otc_business_advertisement);
    }
}
