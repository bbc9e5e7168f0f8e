/*
 * Holds typed references to the views of the item_ach_otc_order layout, along with the nullable
 * AchOrderItem they display, and offers the static ways to create such a binding. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.item_ach_otc_order, and bind
 * casts the binding found or created for an existing view. The object returned is the subclass
 * that implements setItem. The protected constructor assigns the view fields once and they are
 * final, so callers read them but never replace them. Item changes go through setItem so that a
 * rebind is scheduled.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.otc_ach.AchOrderItem;
import io.lorravan.contract.widget.NumberTextView;

public abstract class ItemAchOtcOrderBinding extends ViewDataBinding {
    @NonNull
    public final TextView amountLabel;

    @NonNull
    public final NumberTextView amountValue;

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final NumberTextView coinValue;

    @NonNull
    public final NumberTextView dateValue;

    @NonNull
    public final TextView dateLabel;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final View lineView;

    @NonNull
    public final NumberTextView orderIdValue;

    @NonNull
    public final TextView orderIdLabel;

    @NonNull
    public final TextView payStatusValue;

    @NonNull
    public final TextView payTypeValue;

    @NonNull
    public final TextView payTypeLabel;

    @NonNull
    public final NumberTextView sumValue;

    @NonNull
    public final TextView sumLabel;

    /**
     * The current row model, which may be null. Only the subclass's setItem writes it, and that
     * setter also marks it dirty so the description text is refreshed. getItem returns it.
     */
    @Bindable
    protected AchOrderItem mItem;

    /**
     * The parameters are not in field order: the label views come first, then the value views,
     * then descriptionText. The subclass passes entries of its bindings array by position, so
     * reordering either list wires the wrong view to a field, or fails with a ClassCastException
     * where a NumberTextView is expected.
     */
    protected ItemAchOtcOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView amountLabel, ImageView arrowImage, TextView dateLabel, Guideline guideline,
        View lineView, TextView orderIdLabel, TextView payTypeLabel, TextView sumLabel,
        NumberTextView amountValue, NumberTextView coinValue, NumberTextView dateValue,
        NumberTextView orderIdValue, TextView payStatusValue, TextView payTypeValue,
        NumberTextView sumValue, TextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountLabel = amountLabel;
        this.arrowImage = arrowImage;
        this.dateLabel = dateLabel;
        this.guideline = guideline;
        this.lineView = lineView;
        this.orderIdLabel = orderIdLabel;
        this.payTypeLabel = payTypeLabel;
        this.sumLabel = sumLabel;
        this.amountValue = amountValue;
        this.coinValue = coinValue;
        this.dateValue = dateValue;
        this.orderIdValue = orderIdValue;
        this.payStatusValue = payStatusValue;
        this.payTypeValue = payTypeValue;
        this.sumValue = sumValue;
        this.descriptionText = descriptionText;
    }

    @Nullable
    public AchOrderItem getItem() {
        return mItem;
    }

    /**
     * Implementations store the item and schedule a rebind. A null item clears the description
     * text, because the text is then set from a null string.
     */
    public abstract void setItem(@Nullable AchOrderItem item);

    @NonNull
    public static ItemAchOtcOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the deprecated two-argument overload with the default component, which
        // inflates with no parent and attachToRoot false, so the returned root is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAchOtcOrderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemAchOtcOrderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemAchOtcOrderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_ach_otc_order, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ItemAchOtcOrderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (ItemAchOtcOrderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_ach_otc_order, null, false, bindingComponent);
    }

    /**
     * The result is cast to this type, so the view must come from the item_ach_otc_order layout.
     */
    public static ItemAchOtcOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAchOtcOrderBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemAchOtcOrderBinding)bind(bindingComponent, view, R.layout.item_ach_otc_order);
    }
}
