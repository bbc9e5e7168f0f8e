/*
 * Declares the view handles and the gridDetails variable for the change-margin dialog layout,
 * along with static factories that inflate or bind that layout. A subclass fills the final view
 * fields through the protected constructor, in its parameter order, and supplies setGridDetails.
 * Overloads without a component pass DataBindingUtil's default component on to the ones that take
 * one. Those in turn call ViewDataBinding's bind or inflateInternal with
 * R.layout.dialog_grid_change_margin and cast the result.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.common.bean.GridDetailsBean;
import io.lorravan.contract.sdk.tt.saas.R;

public abstract class DialogGridChangeMarginBinding extends ViewDataBinding {


    // Field Definition
    @NonNull
    public final EditText etCount;
    @NonNull
    public final ImageView ivMarginClose;
    @NonNull
    public final LinearLayout llEdit;
    @NonNull
    public final LinearLayout llStatus;
    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View seekBar;
    @NonNull
    public final TextView tvAddOrDecrease;
    @NonNull
    public final TextView tvAddPolicy;
    @NonNull
    public final TextView tvAddTab;
    @NonNull
    public final TextView tvCoin;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvCurrent;
    @NonNull
    public final TextView tvCurrentPolicy;
    @NonNull
    public final TextView tvDecreaseTab;
    @NonNull
    public final TextView tvDescribe;
    @NonNull
    public final TextView tvLever;
    @NonNull
    public final TextView tvMarginTitle;
    /**
     * Also typed as a plain View rather than a widget subtype.
     */
    @NonNull
    public final View viewAdd;
    @Bindable
    protected GridDetailsBean mGridDetails;
    // Setter & Getter

    @Nullable
    public GridDetailsBean getGridDetails() {
        // Returns null until setGridDetails has been called with a bean.
        return mGridDetails;
    }

    /**
     * Whether a new bean refreshes any view is left to the subclass.
     */
    public abstract void setGridDetails(@Nullable GridDetailsBean bindData);

    // Constructor
    protected DialogGridChangeMarginBinding(Object bindingComponent, View root, int localFieldCount
        , EditText etCount
        , ImageView ivMarginClose
        , LinearLayout llEdit
        , LinearLayout llStatus
        , View seekBar
        , TextView tvAddOrDecrease
        , TextView tvAddPolicy
        , TextView tvAddTab
        , TextView tvCoin
        , TextView tvConfirm
        , TextView tvCurrent
        , TextView tvCurrentPolicy
        , TextView tvDecreaseTab
        , TextView tvDescribe
        , TextView tvLever
        , TextView tvMarginTitle
        , View viewAdd
    ) {
        // localFieldCount sizes the slots the base class keeps for observable fields.
        super(bindingComponent, root, localFieldCount);
        this.etCount = etCount;
        this.ivMarginClose = ivMarginClose;
        this.llEdit = llEdit;
        this.llStatus = llStatus;
        this.seekBar = seekBar;
        this.tvAddOrDecrease = tvAddOrDecrease;
        this.tvAddPolicy = tvAddPolicy;
        this.tvAddTab = tvAddTab;
    	this.tvCoin = tvCoin;
        this.tvConfirm = tvConfirm;
        this.tvCurrent = tvCurrent;
        this.tvCurrentPolicy = tvCurrentPolicy;
        this.tvDecreaseTab = tvDecreaseTab;
        this.tvDescribe = tvDescribe;
        this.tvLever = tvLever;
    	this.tvMarginTitle = tvMarginTitle;
        this.viewAdd = viewAdd;
    }

    // Static Methods
    public static DialogGridChangeMarginBinding bind(@NonNull View root) {
        // Uses the component DataBindingUtil has set as its default, which may be null.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogGridChangeMarginBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        // Binds an already inflated view of this layout and casts the result to this type.
        return (DialogGridChangeMarginBinding) bind(bindingComponent, root, R.layout.dialog_grid_change_margin);
    }

    @NonNull
    public static DialogGridChangeMarginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogGridChangeMarginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated view is added to root; with false, root is used
        // only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogGridChangeMarginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Every inflate overload ends here, so the layout id is fixed in this one call.
        return (DialogGridChangeMarginBinding) inflateInternal(inflater, R.layout.dialog_grid_change_margin, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static DialogGridChangeMarginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent)    {
        // With no parent, the root element's layout parameters from the layout are not applied.
        return (DialogGridChangeMarginBinding) inflateInternal(inflater, R.layout.dialog_grid_change_margin, null, false, bindingComponent);
    }
}
