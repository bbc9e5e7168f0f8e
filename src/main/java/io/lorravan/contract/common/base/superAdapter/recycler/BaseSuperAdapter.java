/*
 * Base RecyclerView adapter that owns its own copy of the item list and gets layouts from either
 * one layout id or a ViewTypeResolver. Binding goes through convert, which receives the resolved
 * view type. Each mutator except addItem and removeAt with the flag false calls
 * notifyDataSetChanged. It also creates throttled click observables registered with the lifecycle
 * owner.
 */
package io.lorravan.contract.common.base.superAdapter.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding.view.RxView;

import io.lorravan.contract.common.utlis.AutoObservable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseSuperAdapter<T, H extends BaseViewHolder> extends RecyclerView.Adapter<H> {

    protected Context context;

    protected List<T> data;

    protected int layoutId;

    protected LayoutInflater inflater;

    protected ViewTypeResolver<T> viewTypeResolver;

    private LifecycleOwner lifecycleOwner;



    public BaseSuperAdapter(Context context, List<T> data, int layoutId, LifecycleOwner lifecycleOwner) {
        this.context = context;
        // The list is copied so later changes to the caller's list and to the adapter's list do
        // not affect each other; null becomes an empty list.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        this.layoutId = layoutId;
        inflater = LayoutInflater.from(context);
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * This constructor leaves layoutId at 0, so layouts come from the resolver.
     */
    public BaseSuperAdapter(Context context, List<T> data, ViewTypeResolver<T> viewTypeResolver, LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.data = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        this.viewTypeResolver = viewTypeResolver;
        inflater = LayoutInflater.from(context);
        this.lifecycleOwner = lifecycleOwner;
    }


    public abstract void convert(int viewType, H holder, int position, T item);

    public abstract H createHolder(ViewGroup parent, int viewType);


    /**
     * Passing isNotify false lets a caller batch several inserts and notify once.
     */
    public void addItem(T t, boolean isNotify) {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.add(t);
        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    public void add(T t) {
        addItem(t, true);
    }

    /**
     * A null or empty list returns without notifying.
     */
    public void addAll(List<T> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public boolean contains(T t) {
        return data.contains(t);
    }

    public AutoObservable<Void> clicks(View view) {
        return throttleClicks(view, 1000);
    }

    /**
     * throttleFirst lets the first click through and drops any others within interval
     * milliseconds, which is 1000 via clicks(). lifecycleOwner must be non-null here.
     */
    public AutoObservable<Void> throttleClicks(View view, int interval) {
        Observable observable =
                RxView.clicks(view)
                        .throttleFirst(interval, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread());
        AutoObservable<Void> autoObservable = new AutoObservable(observable);
        lifecycleOwner.getLifecycle().addObserver(autoObservable);
        return autoObservable;
    }

    /**
     * Returns the internal list itself; changing it directly skips any notify.
     */
    public List<T> getData() {
        return data;
    }



    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Without a resolver, every item has view type 0.
        return viewTypeResolver != null ? viewTypeResolver.resolveViewType(position, data.get(position)) : 0;
    }

    public boolean isNotEmpty() {
        return getItemCount() > 0;
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        // The view type is recomputed here so convert can branch on it.
        convert(getItemViewType(position), holder, position, data.get(position));
    }

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public void removeAt(int pos, boolean isNotify) {
        data.remove(pos);
        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    public void replaceAll(List<T> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void set(int pos, T t) {
        this.data.set(pos, t);
        notifyDataSetChanged();
    }

    /**
     * indexOf uses equals and finds the first match. If there is no match, the -1 makes set throw
     * IndexOutOfBoundsException.
     */
    public void replace(T oldT, T newT) {
        int pos = data.indexOf(oldT);
        set(pos, newT);
    }

    /**
     * Removes the first equal element and notifies even when nothing was removed.
     */
    public void remove(T t) {
        data.remove(t);
        notifyDataSetChanged();
    }

    public void add(int pos, T t) {
        this.data.add(pos, t);
        notifyDataSetChanged();
    }

    public void remove(int pos) {
        data.remove(pos);
        notifyDataSetChanged();
    }

}
