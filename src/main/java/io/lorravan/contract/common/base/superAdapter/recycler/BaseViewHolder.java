/*
 * ViewHolder that caches child views by id after the first findViewById and offers fluent setters
 * that each return this for chaining. Typed setters cast the looked-up view, so a wrong id or view
 * type fails with ClassCastException, and an id missing from the layout fails with
 * NullPointerException.
 */
package io.lorravan.contract.common.base.superAdapter.recycler;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;
    /**
     * This is the same view as itemView, and every lookup searches below it.
     */
    private View rootView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.views = new SparseArray<>();
    }

    public View getRootView() {
        return rootView;
    }

    public BaseViewHolder setListAdapter(int viewId, BaseAdapter adapter) {
        View v = getView(viewId);
        // Views that are not list views are silently ignored, as in setRecyclerAdapter.
        if (v instanceof AbsListView)
            ((AbsListView) v).setAdapter(adapter);
        return  this;
    }

    public BaseViewHolder setRecyclerAdapter(int viewId, RecyclerView.Adapter adapter) {
        View v = getView(viewId);
        if (v instanceof RecyclerView)
            ((RecyclerView) v).setAdapter(adapter);
        return  this;
    }

    public BaseViewHolder setAlpha2(int viewId, float value) {
        getView(viewId).setAlpha(value);
        return  this;
    }

    public BaseViewHolder setBackgroundColor2(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return  this;
    }


    public BaseViewHolder setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return  this;
    }

    public BaseViewHolder setChecked2(int viewId, boolean checked) {
        // Throws ClassCastException if the view does not implement Checkable.
        Checkable checkable = (Checkable)getView(viewId);
        checkable.setChecked(checked);
        return  this;
    }



    /**
     * The cast is unchecked, so a type mismatch surfaces as ClassCastException at the caller's
     * assignment.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A null result is stored too, but get returns null again, so a missing id is searched on
        // every call.
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setClickable2(int viewId, boolean clickable) {
        getView(viewId).setClickable(clickable);
        return this;
    }

    public BaseViewHolder setEnabled2(int viewId, boolean enabled) {
        getView(viewId).setEnabled(enabled);
        return this;
    }

    public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView imageView = (ImageView)getView(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    public BaseViewHolder setImageResource2(int viewId, int resId) {
        ImageView imageView = (ImageView) getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setImageUri(int viewId, Uri uri) {
        ImageView imageView = (ImageView) getView(viewId);
        imageView.setImageURI(uri);
        return this;
    }

    public BaseViewHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnLongClickListener2(int viewId, View.OnLongClickListener listener) {
        getView(viewId).setOnLongClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnTouchListener2(int viewId, View.OnTouchListener listener) {
        getView(viewId).setOnTouchListener(listener);
        return this;
    }

    public BaseViewHolder setTagWithKey(int viewId, int key, Object object) {
        getView(viewId).setTag(key, object);
        return this;
    }

    public BaseViewHolder setTag2(int viewId, Object object) {
        getView(viewId).setTag(object);
        return this;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView textView = (TextView) getView(viewId);
        // Null and empty text both become an empty string, so null never reaches the TextView.
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
        }
        else
        textView.setText(text);
        return this;
    }

    public BaseViewHolder setTextColor3(int viewId, int textColor) {
        ((TextView) getView(viewId)).setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setVisibility2(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }


}
