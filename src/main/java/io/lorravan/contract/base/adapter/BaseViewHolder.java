/*
 * Wraps one row view: it looks up child views by id once and caches them, offers chainable setters
 * for text, color and images, and reports clicks on the whole row to the listener given at
 * construction, along with the row's layout position.
 */
package io.lorravan.contract.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public BaseAdapter.OnItemClickListener listener;

    /**
     * Keys are view ids; a failed lookup stores null, so that id is searched again on the next
     * call.
     */
    private SparseArray<View> views;

    public BaseViewHolder(View itemView, BaseAdapter.OnItemClickListener listener) {
        super(itemView);
        itemView.setOnClickListener(this);
        this.listener = listener;
        views = new SparseArray<>();
    }

    public void performClick() {
        itemView.performClick();
    }

    public Button getButton(int viewId) {
        return findView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return findView(viewId);
    }

    public TextView getTextView(int viewId) {
        return findView(viewId);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the caller's target type must match the view found, or a
        // ClassCastException comes at the call site.
        return (T) view;
    }


    public BaseViewHolder loadImage(Context context, int viewId, Integer pic) {
        ImageView imageView = findView(viewId);
        Glide.with(context).load(pic).into(imageView);
        return this;
    }

    /**
     * pic is unboxed for getDrawable, so a null value throws NullPointerException.
     */
    public BaseViewHolder setImageResource(Context context, int viewId, Integer pic) {
        ((ImageView) findView(viewId)).setImageDrawable(context.getResources().getDrawable(pic));
        return this;
    }

    public View getView(int viewId) {
        return findView(viewId);
    }

    public BaseViewHolder setText2(int viewId, String value) {
        ((TextView) findView(viewId)).setText(value);
        return this;
    }

    public BaseViewHolder setTextColor2(int viewId, int color) {
        ((TextView) findView(viewId)).setTextColor(color);
        return this;
    }


    @Override
    public void onClick(View v) {
        if (listener != null) {
            // getLayoutPosition is the position as last laid out, which can lag the adapter's data
            // right after an edit.
            listener.onItemClick(v, getLayoutPosition());
        }
    }
}
