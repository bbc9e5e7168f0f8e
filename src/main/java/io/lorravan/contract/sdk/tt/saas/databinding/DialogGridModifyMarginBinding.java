/*
 * Declares the view handles and the gridDetails variable for the modify-margin dialog layout,
 * along with static factories for R.layout.dialog_grid_modify_margin. A subclass passes each view
 * to the protected constructor in parameter order and supplies setGridDetails. The bind and
 * inflate overloads without a component forward DataBindingUtil's default component to the
 * overloads that take one. Those call ViewDataBinding's bind or inflateInternal and cast the
 * result to this type.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.common.bean.GridDetailsBean;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.widget.AutoPaddingEditView;

public abstract class DialogGridModifyMarginBinding extends ViewDataBinding {


    // Field Definition
    @NonNull
    public final Button btnClose;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final LinearLayout llSetting;
    /**
     * This is the project's AutoPaddingEditView, not a platform widget, so its type must match the
     * view in the layout for the subclass cast to succeed.
     */
    @NonNull
    public final AutoPaddingEditView marginValueView;
    @NonNull
    public final TextView maxCanAddTipsView;
    @NonNull
    public final TextView maxCanAddValueView;
    @NonNull
    public final TextView maxValueView;
    @NonNull
    public final TextView subMarginTipsView;
    @NonNull
    public final TextView switchMarginView;
    @Bindable
    protected GridDetailsBean mGridDetails;
    // Setter & Getter

    @Nullable
    public GridDetailsBean getGridDetails() {
        // Returns null until a bean has been set.
        return mGridDetails;
    }

    /**
     * Whether setting the bean refreshes any view is decided by the subclass.
     */
    public abstract void setGridDetails(@Nullable GridDetailsBean bindData);

    // Constructor
    protected DialogGridModifyMarginBinding(Object bindingComponent, View root, int localFieldCount
        , Button btnClose
        , Button btnConfirm
        , LinearLayout llSetting
        , AutoPaddingEditView marginValueView
        , TextView maxCanAddTipsView
        , TextView maxCanAddValueView
        , TextView maxValueView
        , TextView subMarginTipsView
        , TextView switchMarginView
    ) {
        // Passes localFieldCount up so the base class can size its observable-field slots.
        super(bindingComponent, root, localFieldCount);
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
        this.llSetting = llSetting;
        this.marginValueView = marginValueView;
        this.maxCanAddTipsView = maxCanAddTipsView;
        this.maxCanAddValueView = maxCanAddValueView;
    	this.maxValueView = maxValueView;
        this.subMarginTipsView = subMarginTipsView;
        this.switchMarginView = switchMarginView;
    }

    // Static Methods
    public static DialogGridModifyMarginBinding bind(@NonNull View root) {
        // Forwards the default component, which may be null.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogGridModifyMarginBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        return (DialogGridModifyMarginBinding) bind(bindingComponent, root, R.layout.dialog_grid_modify_margin);
    }

    @NonNull
    public static DialogGridModifyMarginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogGridModifyMarginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component along with the caller's parent and attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogGridModifyMarginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // All inflate overloads end here, which keeps the layout id in one place.
        return (DialogGridModifyMarginBinding) inflateInternal(inflater, R.layout.dialog_grid_modify_margin, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static DialogGridModifyMarginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent)    {
        // With a null parent and no attach, the layout's root parameters are not applied.
        return (DialogGridModifyMarginBinding) inflateInternal(inflater, R.layout.dialog_grid_modify_margin, null, false, bindingComponent);
    }
}
