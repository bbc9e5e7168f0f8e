/*
 * Holds the option text and viewTag views of the item_c2c_optioal_payment layout, together with
 * two bindable inputs. The first is a CurrencyPayment whose option name becomes the text; the
 * second is a nullable Boolean selection flag that sets the text color. The subclass implements
 * the abstract setters: each one marks its dirty bit and schedules a rebind. The getters return
 * whatever was last stored, which is null before any set. The inflate and bind overloads resolve
 * to the same layout and cast the result to this type.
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
import io.lorravan.contract.common.bean.otc.CurrencyPayment;

public abstract class ItemC2cOptioalPaymentBinding extends ViewDataBinding {
    @Bindable
    protected CurrencyPayment mCurrencyPayment;
    @NonNull
    public final TextView optionText;
    @Bindable
    protected Boolean mSelectedValue;
    @NonNull
    public final View viewTag;

    /**
     * The subclass passes views by position from its bindings array: slot 1 becomes optionText and
     * slot 2 becomes viewTag.
     */
    protected ItemC2cOptioalPaymentBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView optionText, View viewTag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.optionText = optionText;
        this.viewTag = viewTag;
    }

    @Nullable
    public CurrencyPayment getCurrencyPayment() {
        return mCurrencyPayment;
    }

    @Nullable
    public Boolean getSelectedValue() {
        return mSelectedValue;
    }

    public abstract void setCurrencyPayment(@Nullable CurrencyPayment currencyPayment);

    public abstract void setSelectedValue(@Nullable Boolean selectedValue);

    @NonNull
    public static ItemC2cOptioalPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemC2cOptioalPaymentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemC2cOptioalPaymentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemC2cOptioalPaymentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_c2c_optioal_payment, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ItemC2cOptioalPaymentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Does the same as the four-argument overload with no parent and attachToRoot false.
        return (ItemC2cOptioalPaymentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_c2c_optioal_payment, null, false, bindingComponent);
    }

    public static ItemC2cOptioalPaymentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemC2cOptioalPaymentBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (ItemC2cOptioalPaymentBinding)bind(bindingComponent, view, R.layout.item_c2c_optioal_payment);
    }
}
