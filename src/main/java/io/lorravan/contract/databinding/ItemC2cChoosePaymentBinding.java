/*
 * Declares the view fields and bindable state for the item_c2c_choose_payment layout. The views
 * are a label, a value text and viewTag. The state is a payment bean plus two selection values:
 * the nullable Boolean mSelectedValue and the primitive mSelected. The setters are abstract, so
 * the subclass decides which of them mark bindings dirty and schedule a rebind; the getters only
 * return the stored fields. The static inflate and bind overloads all resolve to the same layout
 * and return this type.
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

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.otc.OTCCommdityBean;

public abstract class ItemC2cChoosePaymentBinding extends ViewDataBinding {
    @Bindable
    protected OTCCommdityBean.AdvertBean.PaymentsBean mPayMent;
    @NonNull
    public final TextView labelText;
    /**
     * Boxed, so it can be null; the subclass unboxes null as false when it picks a color.
     */
    @Bindable
    protected Boolean mSelectedValue;
    /**
     * A primitive, so it reads false until setSelected is called.
     */
    @Bindable
    protected boolean mSelected;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final View viewTag;

    /**
     * The subclass reads these views from its bindings array in this order, so the two lists must
     * change together.
     */
    protected ItemC2cChoosePaymentBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView labelText, TextView valueText, View viewTag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
        this.valueText = valueText;
        this.viewTag = viewTag;
    }

    @Nullable
    public OTCCommdityBean.AdvertBean.PaymentsBean getPayMent() {
        return mPayMent;
    }

    @Nullable
    public Boolean getSelectedValue() {
        return mSelectedValue;
    }

    /**
     * Uses the is-prefix getter form because the property is a primitive boolean.
     */
    public boolean isSelected() {
        return mSelected;
    }

    public abstract void setPayMent(
            @Nullable OTCCommdityBean.AdvertBean.PaymentsBean payMent);

    public abstract void setSelectedValue(@Nullable Boolean selectedValue);

    public abstract void setSelected(boolean selected);

    @NonNull
    public static ItemC2cChoosePaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemC2cChoosePaymentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemC2cChoosePaymentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemC2cChoosePaymentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_c2c_choose_payment, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ItemC2cChoosePaymentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the inflated view is not attached to any container.
        return (ItemC2cChoosePaymentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_c2c_choose_payment, null, false, bindingComponent);
    }

    public static ItemC2cChoosePaymentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemC2cChoosePaymentBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (ItemC2cChoosePaymentBinding)bind(bindingComponent, view, R.layout.item_c2c_choose_payment);
    }
}
