/*
 * Concrete adapter built on BaseViewHolder. It inflates the layout for each view type and attaches
 * a root click listener that reports the clicked view, its view type and its current position to
 * an optional listener.
 */
package io.lorravan.contract.common.base.superAdapter.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;

public abstract class SuperAdapter<T> extends BaseSuperAdapter<T, BaseViewHolder> {
    protected OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View itemView, int viewType, int pos);
    }


    public SuperAdapter(Context context, List<T> data, int layoutId, LifecycleOwner lifecycleOwner) {
        super(context, data, layoutId, lifecycleOwner);
    }

    public SuperAdapter(Context context, List<T> data, ViewTypeResolver<T> viewTypeResolver, LifecycleOwner lifecycleOwner) {
        super(context, data, viewTypeResolver, lifecycleOwner);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public BaseViewHolder createHolder(ViewGroup parent, final int viewType) {
        BaseViewHolder holder = null;
        if (viewTypeResolver != null) {
            // The layout is chosen per view type. attachToRoot is false because RecyclerView adds
            // the item view itself.
            holder = new BaseViewHolder(inflater.inflate(viewTypeResolver.getLayoutId(viewType), parent, false));
        } else
            holder = new BaseViewHolder(inflater.inflate(layoutId, parent, false));
        final BaseViewHolder finalHolder = holder;
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after holders exist still
                // receives clicks.
                if (listener != null) {
                    // The position is read at click time rather than at creation, so it follows
                    // the holder as it is rebound.
                    listener.onItemClick(v, viewType, finalHolder.getPosition());
                }
            }
        });
        return holder;
    }


}
