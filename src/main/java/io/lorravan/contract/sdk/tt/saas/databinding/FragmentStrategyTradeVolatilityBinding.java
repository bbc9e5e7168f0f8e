/*
 * Holds typed references to the four views of the volatility-list layout: coin, new price and
 * proportion labels plus the list. Its static factories inflate or bind that layout through
 * ViewDataBinding and cast the result to this type. The overloads without a component argument
 * substitute DataBindingUtil's default component and forward to the deprecated overloads, which
 * name the layout resource id.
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

public abstract class FragmentStrategyTradeVolatilityBinding extends ViewDataBinding {
    @NonNull
    public final TextView coinText;
    @NonNull
    public final TextView newPriceText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView proportionText;

    /**
     * Parameter order differs from field order; the subclass passes the views already matched to
     * these names.
     */
    protected FragmentStrategyTradeVolatilityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , TextView coinText
        , TextView newPriceText
        , TextView proportionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.coinText = coinText;
        this.newPriceText = newPriceText;
        this.proportionText = proportionText;
    }
    //bind
    public static FragmentStrategyTradeVolatilityBinding bind(@NonNull View view) {
        // Uses the default binding component, which is null unless one was set through
        // DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentStrategyTradeVolatilityBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The concrete class comes from the layout id, so the cast succeeds only for a view
        // inflated from this layout.
        return (FragmentStrategyTradeVolatilityBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_strategy_trade_volatility);
    }

    //inflate
    @NonNull
    public static FragmentStrategyTradeVolatilityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // parent until it is added to one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentStrategyTradeVolatilityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's parent and attach choice and only adds the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentStrategyTradeVolatilityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return (FragmentStrategyTradeVolatilityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_strategy_trade_volatility,
            null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static FragmentStrategyTradeVolatilityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // With attachToParent true, the new root is added to parent during this call.
        return (FragmentStrategyTradeVolatilityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_strategy_trade_volatility,
                    parent, attachToParent, bindingComponent);
    }


}
