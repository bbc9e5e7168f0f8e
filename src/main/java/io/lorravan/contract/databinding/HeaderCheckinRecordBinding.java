/*
 * Holds the two TextViews of the check-in record header layout and creates bindings for it.
 * Overloads without a component argument forward to DataBindingUtil's default component. Inflation
 * and binding both go through ViewDataBinding with the header_checkin_record layout id. The layout
 * declares no bindable variables, so callers set tvAmount and tvTitle directly.
 */
package io.lorravan.contract.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class HeaderCheckinRecordBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.TextView tvAmount;
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * The parameter order is tvAmount then tvTitle. The subclass passes its slot 2 and slot 1 in
     * that order.
     */
    protected HeaderCheckinRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvAmount
        , android.widget.TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAmount = tvAmount;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static HeaderCheckinRecordBinding inflateHeaderCheckin(@NonNull android.view.LayoutInflater inflater) {
        return inflateHeaderCheckin(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static HeaderCheckinRecordBinding inflateHeaderCheckin(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (HeaderCheckinRecordBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, io.lorravan.contract.R.layout.header_checkin_record, null, false, component);
    }
    @NonNull
    public static HeaderCheckinRecordBinding inflateHeaderCheckin(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflateHeaderCheckin(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static HeaderCheckinRecordBinding inflateHeaderCheckin(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (HeaderCheckinRecordBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, io.lorravan.contract.R.layout.header_checkin_record, root, attachToRoot, component);
    }
    /**
     * The cast assumes the view was inflated from header_checkin_record.
     */
    public static HeaderCheckinRecordBinding bindHeaderCheckin(@NonNull android.view.View view) {
        return bindHeaderCheckin(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HeaderCheckinRecordBinding bindHeaderCheckin(@NonNull android.view.View view, @Nullable Object component) {
        return (HeaderCheckinRecordBinding) androidx.databinding.ViewDataBinding.bind(component, view, io.lorravan.contract.R.layout.header_checkin_record);
    }
}
