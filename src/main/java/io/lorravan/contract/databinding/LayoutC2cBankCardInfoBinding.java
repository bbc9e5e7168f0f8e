/*
 * Declares the view references and the single bindable payment of the layout_c2c_bank_card_info
 * layout, with static factories to inflate or bind it. The subclass fills every view field through
 * the protected constructor and implements setPayment; getPayment returns the stored field.
 * Factories without a component pass DataBindingUtil's default component to the deprecated
 * overloads, which call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.layout_c2c_bank_card_info.
 */
package io.lorravan.contract.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean;

public abstract class LayoutC2cBankCardInfoBinding extends ViewDataBinding {

    /**
     * The group and views are assigned once by the constructor; of these, the subclass writes text
     * only to tvUserName.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group groupQr;
    @NonNull
    public final android.widget.TextView labelText;
    @NonNull
    public final android.widget.TextView tvAccount;
    @NonNull
    public final android.widget.TextView tvAccountValue;
    @NonNull
    public final android.widget.TextView tvBankName;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvUserName;
    @NonNull
    public final android.widget.TextView tvPaymentValue;
    @NonNull
    public final android.view.View viewTag;
    // variables
    @Bindable
    protected TinyOTCOrderDetailBean.Payment mPayment;

    /**
     * The subclass passes 0 observable fields and views taken from its bindings slots; for
     * example, groupQr comes from slot 9 and tvUserName from slot 1.
     */
    protected LayoutC2cBankCardInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Group groupQr
        , android.widget.TextView labelText
        , android.widget.TextView tvAccount
        , android.widget.TextView tvAccountValue
        , android.widget.TextView tvBankName
        , android.widget.TextView tvName
        , android.widget.TextView tvUserName
        , android.widget.TextView tvPaymentValue
        , android.view.View viewTag
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupQr = groupQr;
        this.labelText = labelText;
        this.tvAccount = tvAccount;
        this.tvAccountValue = tvAccountValue;
        this.tvBankName = tvBankName;
        this.tvName = tvName;
        this.tvUserName = tvUserName;
        this.tvPaymentValue = tvPaymentValue;
        this.viewTag = viewTag;
    }
    /**
     * The implementation sets a dirty bit and requests a rebind, so the new payment's user name
     * reaches tvUserName on the next bind.
     */
    public abstract void setPayment(@Nullable TinyOTCOrderDetailBean.Payment Payment);
    @Nullable
    public TinyOTCOrderDetailBean.Payment getPayment() {
        return mPayment;
    }

    @NonNull
    public static LayoutC2cBankCardInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which is null unless one was registered with
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutC2cBankCardInfoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller must add the root itself.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutC2cBankCardInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (LayoutC2cBankCardInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_c2c_bank_card_info, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static LayoutC2cBankCardInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LayoutC2cBankCardInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_c2c_bank_card_info, root, attachToRoot, bindingComponent);
    }
    public static LayoutC2cBankCardInfoBinding bind(@NonNull android.view.View view) {
        // The view must come from layout_c2c_bank_card_info, because ViewDataBinding.bind looks
        // the binding up by that layout id.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutC2cBankCardInfoBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (LayoutC2cBankCardInfoBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.layout_c2c_bank_card_info);
    }
}
