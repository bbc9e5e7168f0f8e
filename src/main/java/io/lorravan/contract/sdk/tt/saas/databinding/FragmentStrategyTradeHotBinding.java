/*
 * Holds typed references to the four views of the hot-list layout and offers static factories that
 * inflate or bind that layout through the data-binding library, casting the result to this type.
 * The non-deprecated overloads fill in DataBindingUtil's default component and delegate to the
 * deprecated ones, and those call ViewDataBinding with the layout resource id.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.lorravan.contract.sdk.tt.saas.R;

public abstract class FragmentStrategyTradeHotBinding extends ViewDataBinding {
    @NonNull
    public final TextView coinText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView newPriceText;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Receives views the subclass has already located, in this parameter order; the local field
     * count goes straight to ViewDataBinding.
     */
    protected FragmentStrategyTradeHotBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , TextView coinText
        , TextView countText
        , TextView newPriceText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.coinText = coinText;
        this.countText = countText;
        this.newPriceText = newPriceText;
    }
    //bind
    public static FragmentStrategyTradeHotBinding bind(@NonNull View view) {
        // Uses the default binding component, which is null unless one was set through
        // DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentStrategyTradeHotBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The library chooses the concrete binding class from the layout id, so the cast holds
        // only when the view was inflated from this layout.
        return (FragmentStrategyTradeHotBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_strategy_trade_hot);
    }

    //inflate
    @NonNull
    public static FragmentStrategyTradeHotBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated view is detached and has no layout params from a
        // parent until it is added to one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentStrategyTradeHotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentStrategyTradeHotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return (FragmentStrategyTradeHotBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_strategy_trade_hot,
            null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static FragmentStrategyTradeHotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // With attachToParent true, the inflated root is added to parent as part of this call.
        return (FragmentStrategyTradeHotBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_strategy_trade_hot,
                    parent, attachToParent, bindingComponent);
    }


}
