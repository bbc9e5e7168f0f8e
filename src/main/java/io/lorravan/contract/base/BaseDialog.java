package io.lorravan.contract.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import io.lorravan.contract.common.utlis.AutoObservable;
import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A dialog fragment built from a layout: a subclass names the layout and wires its views once
 * they exist. The dialog type lets one subclass serve several variants.
 */
public abstract class BaseDialog extends DialogFragment {

    protected Context context;
    protected int type;

    @LayoutRes
    protected abstract int getContentViewId();

    protected abstract void initViewsAndEvents(View view);

    /** Return true to have the dialog on the default EventBus from onViewCreated to onDestroyView. */
    public boolean isRegisterEventBus() {
        return false;
    }

    public void setDialogType(int type) {
        this.type = type;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getContentViewId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViewsAndEvents(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected View findView(int id) {
        return requireView().findViewById(id);
    }

    /** Clicks on the view, at most one per interval, delivered on the main thread while this dialog lives. */
    protected AutoObservable<Void> eventClick(View view, long intervalMillis) {
        AutoObservable<Void> clicks = new AutoObservable<>(RxView.clicks(view)
                .throttleFirst(intervalMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()));
        getLifecycle().addObserver(clicks);
        return clicks;
    }
}
