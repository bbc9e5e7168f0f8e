/*
 * Base fragment that inflates the layout from getContentViewId, binds views with ButterKnife and
 * then calls initViewsAndEvents in onViewCreated. In onDestroyView it undoes the binding, the
 * stored subscription and any EventBus registration. Title-bar calls are forwarded to a
 * TitleController set from outside, and activity launches use the Context saved in onAttach. Click
 * and text-change streams are wrapped in AutoObservable instances that are added as observers of
 * this fragment's lifecycle.
 */
package io.lorravan.contract.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import io.lorravan.contract.common.utlis.AutoObservable;
import io.lorravan.contract.common.utlis.LocaleUtils;
import io.lorravan.contract.util.Constants;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public abstract class BaseFragment extends Fragment implements TitleController {

    protected Context mContext;

    public Subscription subscription;

    /**
     * Creates the fragment through its public no-argument constructor. If reflection fails, the
     * stack trace is printed and null is returned, so callers must handle null.
     */
    public static <F extends BaseFragment> F newInstance(Class<F> cls) {
        F f = null;
        try {
            f = cls.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * Subclasses return true to be registered with the default EventBus after initViewsAndEvents
     * and unregistered in onDestroyView. The value must stay the same between those two calls.
     */
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        LocaleUtils.updateLocale(context);
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Set by ButterKnife.bind in onViewCreated and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Root view stored by onViewCreated. findView searches it, and onCreateView returns it instead
     * of inflating again.
     */
    public View view;

    /**
     * Uses a 1000 ms throttle window; see eventClick(View, int).
     */
    public AutoObservable<Void> eventClick(View view) {
        return eventClick(view, 1000);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int currentIndex = Constants.currentIndex;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a non-zero layout id, the first call inflates it without a parent. Once
        // onViewCreated has stored the root in view, later calls return that same view. A zero id
        // falls back to the Fragment default.
        if (getContentViewId() != 0) {
            if (view == null) {
                return inflater.inflate(getContentViewId(), null);
            }
            return view;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding, unsubscribing and EventBus unregistering mirror the setup in onViewCreated
        // and run each time the view is torn down.
        if (unbinder != null) {
            unbinder.unbind();
        }
        unSubscription();
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * True from onPause until the next onResume.
     */
    protected boolean paused = false;

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    protected abstract int getContentViewId();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first so the @BindView fields are set before initViewsAndEvents runs.
        // EventBus registration comes last, after the subclass has set up its views.
        unbinder = ButterKnife.bind(this, view);
        this.view = view;
        initViewsAndEvents(view);
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    protected abstract void initViewsAndEvents(View view);

    public void setTitleController(TitleController titleController) {
        this.titleController = titleController;
    }

    /**
     * Receives every title call; while it is null, the four TitleController methods do nothing.
     */
    private TitleController titleController;

    @Override
    public void setOnRightImageClick(View.OnClickListener onClickListener) {
        if (titleController != null) {
            titleController.setOnRightImageClick(onClickListener);
        }
    }

    @Override
    public void setRightImageResource(int resId) {
        if (titleController != null) {
            titleController.setRightImageResource(resId);
        }
    }

    @Override
    public void setTitle(int resId) {
        if (titleController != null) {
            titleController.setTitle(resId);
        }
    }

    @Override
    public void setTitle(String title) {
        if (titleController != null) {
            titleController.setTitle(title);
        }
    }

    /**
     * REORDER_TO_FRONT brings an existing instance of the target activity to the front of the task
     * instead of starting another one. mContext must already be set by onAttach.
     */
    public void startActivity(Class<?> clz) {
        Intent intent = new Intent(mContext, clz);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void startActivity(Class<?> clz, Bundle extra) {
        Intent intent = new Intent(mContext, clz);
        if (extra != null) {
            intent.putExtras(extra);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * throttleFirst passes the first click and drops the rest for 1000 ms. For example, clicks at
     * 0, 400 and 1200 ms reach the listener at 0 and 1200 ms.
     */
    public void viewClick(View view, final View.OnClickListener onClickListener) {
        Observable<Void> buttonObservable = RxView.clicks(view)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());

        AutoObservable<Void> auto = new AutoObservable<Void>(buttonObservable);
        getLifecycle().addObserver(auto);

        auto.subscribe(new Subscriber<Void>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Void v) {
                // view is the method parameter here, so the listener receives the clicked view
                // rather than the fragment root.
                onClickListener.onClick(view);
            }
        });
    }

    /**
     * Unlike the click helpers, text changes are not throttled; the caller subscribes to the
     * returned stream.
     */
    public AutoObservable<CharSequence> textChanges(TextView view) {
        Observable<CharSequence> textChanges = RxTextView.textChanges(view);

        AutoObservable<CharSequence> auto = new AutoObservable<>(textChanges);
        getLifecycle().addObserver(auto);
        return auto;
    }

    /**
     * Skips a subscription that is absent or already unsubscribed.
     */
    public void unSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Returns null until onViewCreated has stored the root view.
     */
    public <T extends View> T findView(int id) {
        if (view != null) {
            return view.findViewById(id);
        }
        return null;
    }

    /**
     * duration sets the throttle window in milliseconds; clicks inside the window after a
     * delivered click are dropped.
     */
    public AutoObservable<Void> eventClick(View view, int duration) {
        Observable<Void> buttonObservable = RxView.clicks(view)
                .throttleFirst(duration, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());

        AutoObservable<Void> auto = new AutoObservable<>(buttonObservable);
        getLifecycle().addObserver(auto);
        return auto;
    }

}
