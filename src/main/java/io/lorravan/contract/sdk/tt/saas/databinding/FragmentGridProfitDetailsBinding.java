/*
 * Declares the views and the two bindable inputs of the grid profit-details layout, plus static
 * helpers that inflate that layout or bind an already inflated view. The constructor only stores
 * the views it is handed, in the order a concrete subclass passes them. setLeverage and
 * setGridDetails are abstract. The getters return the protected fields mLeverage and mGridDetails,
 * which stay null until a subclass assigns them. Every creation path ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_grid_profit_details, and the
 * non-deprecated overloads supply DataBindingUtil.getDefaultComponent().
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.common.bean.GridDetailsBean;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.widget.NumberTextView;
import io.lorravan.contract.widget.ShowTipTextView;

public abstract class FragmentGridProfitDetailsBinding extends ViewDataBinding {

    @NonNull
    public final Guideline guidelineFirstEnd;
    @NonNull
    public final Guideline guidelineFirstStart;
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    @NonNull
    public final View divider3;
    @NonNull
    public final View divider4;
    @NonNull
    public final View divider5;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ShowTipTextView textFirst;
    @NonNull
    public final NumberTextView numberFirst;
    @NonNull
    public final TextView titleSecond;
    @NonNull
    public final NumberTextView numberSecond;
    @NonNull
    public final ShowTipTextView textSecond;
    @NonNull
    public final NumberTextView numberThird;
    @NonNull
    public final TextView titleThird;
    @NonNull
    public final NumberTextView numberFour;
    @NonNull
    public final ShowTipTextView textThird;
    @NonNull
    public final NumberTextView numberFive;
    @NonNull
    public final ShowTipTextView textFour;
    @NonNull
    public final NumberTextView numberSix;
    @NonNull
    public final ShowTipTextView textFive;
    @NonNull
    public final NumberTextView numberSeven;
    @NonNull
    public final TextView titleFour;
    @NonNull
    public final NumberTextView numberEight;
    @NonNull
    public final TextView titleFive;
    @NonNull
    public final NumberTextView numberNine;
    @NonNull
    public final TextView titleSix;
    @NonNull
    public final TextView titleSeven;
    @NonNull
    public final ShowTipTextView textSix;
    @NonNull
    public final ShowTipTextView textSeven;
    @NonNull
    public final NumberTextView numberTen;
    @NonNull
    public final ShowTipTextView textEight;
    @Bindable
    protected Integer mLeverage;
    @Bindable
    protected GridDetailsBean mGridDetails;

    /**
     * Only stores the views, so callers must pass them in exactly this parameter order.
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
     */
    protected FragmentGridProfitDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Guideline guidelineFirstEnd, Guideline guidelineFirstStart, View divider1, View divider2, View divider3
        , View divider4, View divider5, TextView titleText, ShowTipTextView textFirst, NumberTextView numberFirst
        , TextView titleSecond, NumberTextView numberSecond, ShowTipTextView textSecond, NumberTextView numberThird
        , TextView titleThird, NumberTextView numberFour, ShowTipTextView textThird, NumberTextView numberFive
        , ShowTipTextView textFour, NumberTextView numberSix, ShowTipTextView textFive, NumberTextView numberSeven
        , TextView titleFour, NumberTextView numberEight, TextView titleFive, NumberTextView numberNine
        , TextView titleSix, TextView titleSeven, ShowTipTextView textSix, ShowTipTextView textSeven
        , NumberTextView numberTen, ShowTipTextView textEight
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guidelineFirstEnd = guidelineFirstEnd;
        this.guidelineFirstStart = guidelineFirstStart;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.titleText = titleText;
        this.textFirst = textFirst;
        this.numberFirst = numberFirst;
        this.titleSecond = titleSecond;
        this.numberSecond = numberSecond;
        this.textSecond = textSecond;
        this.numberThird = numberThird;
        this.titleThird = titleThird;
        this.numberFour = numberFour;
        this.textThird = textThird;
        this.numberFive = numberFive;
        this.textFour = textFour;
        this.numberSix = numberSix;
        this.textFive = textFive;
        this.numberSeven = numberSeven;
        this.titleFour = titleFour;
        this.numberEight = numberEight;
        this.titleFive = titleFive;
        this.numberNine = numberNine;
        this.titleSix = titleSix;
        this.titleSeven = titleSeven;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.numberTen = numberTen;
        this.textEight = textEight;
    }

    /**
     * Abstract, so the concrete binding decides how the value is stored and when the views
     * refresh.
     */
    public abstract void setLeverage(@Nullable Integer Leverage);

    /**
     * Returns null until a leverage has been stored in mLeverage.
     */
    @Nullable
    public Integer getLeverage() {
        return mLeverage;
    }

    public abstract void setGridDetails(@Nullable GridDetailsBean GridDetails);

    /**
     * Returns null until grid details have been stored in mGridDetails.
     */
    @Nullable
    public GridDetailsBean getGridDetails() {
        return mGridDetails;
    }

    /**
     * Inflates without a parent, so the root is not attached and no parent layout parameters are
     * applied.
     */
    @NonNull
    public static FragmentGridProfitDetailsBinding inflateLayout(@NonNull LayoutInflater inflater) {
        return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets a caller pass its own binding component; the result is cast to this binding type.
     */
    @NonNull
    @Deprecated
    public static FragmentGridProfitDetailsBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentGridProfitDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_grid_profit_details, null, false, component);
    }

    /**
     * With a non-null root and attachToRoot true, the inflated tree is added to root; with false,
     * root only supplies layout parameters.
     */
    @NonNull
    public static FragmentGridProfitDetailsBinding inflateLayout(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentGridProfitDetailsBinding inflateLayout(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentGridProfitDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_grid_profit_details, root, attachToRoot, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one, using the
     * default component.
     */
    public static FragmentGridProfitDetailsBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the layout ID so bind builds the binding for fragment_grid_profit_details.
     */
    @Deprecated
    public static FragmentGridProfitDetailsBinding bindView(@NonNull View view, @Nullable Object component) {
        return (FragmentGridProfitDetailsBinding)bind(component, view, R.layout.fragment_grid_profit_details);
    }
}
