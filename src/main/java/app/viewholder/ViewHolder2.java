/*
 * Caches an inflated item layout and its child views for list adapters. get reuses the holder
 * stored in a recycled view's tag when its layout id matches, and otherwise inflates a new one.
 * findView looks each id up on first use and remembers the result in a SparseArray. Every setter
 * goes through findView and returns this, so calls can be chained.
 */
package app.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder2 {

    private final SparseArray<View> views;
    private View convertView;
    private int layoutId;
    private final Context context;

    /**
     * Inflates without attaching to the parent and stores this holder in the root view's tag,
     * which get later reads back.
     */
    private ViewHolder2(Context context, ViewGroup parent, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;

        views = new SparseArray<View>();

        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * 拿到一个ViewHolder对象
     *
     * @param context     上下文
     * @param convertView view的缓存
     * @param parent      view的爹
     * @param layoutId    view的xml布局id
     * @return 一个ViewHolder对象
     */
    public static ViewHolder2 get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
          return new ViewHolder2(context, parent, layoutId);
        } else {
            // The recycled view's tag is assumed to be a ViewHolder2, and any other tag fails this
            // cast.
            ViewHolder2 holder = (ViewHolder2) convertView.getTag();
            // A recycled row inflated from another layout cannot be reused. For example, a row
            // built for layout A that is passed with layout B gets a freshly inflated holder.
            if(holder.layoutId != layoutId){
            	return new ViewHolder2(context, parent, layoutId);
            }
            return holder;
        }
    }

    public View getConvertView() {
        return convertView;
    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * A missing id yields null, which SparseArray cannot tell apart from an uncached entry, so the
     * lookup repeats on each call. The cast to T is unchecked, so a wrong target type fails at the
     * caller's assignment.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder2 setAdapter2(int viewId, BaseAdapter adapter) {
        View view = findView(viewId);
        // The adapter is applied only when the view is an AbsListView, and other view types are
        // skipped.
        if (view instanceof AbsListView) {
            ((AbsListView) view).setAdapter(adapter);
        }
        return this;
    }

	public ViewHolder2 setRecyclerViewAdapter(int viewId, RecyclerView.Adapter adapter) {
		View view = findView(viewId);
		// The same guard applies here: only a RecyclerView receives the adapter.
		if (view instanceof RecyclerView) {
			((RecyclerView) view).setAdapter(adapter);
		}
		return this;
	}

    public ViewHolder2 setAlpha3(int viewId, float value) {
        findView(viewId).setAlpha(value);
        return this;
    }

    public ViewHolder2 setBackgroundColor3(int viewId, int color) {
        findView(viewId).setBackgroundColor(color);
        return this;
    }

    public ViewHolder2 setBackgroundDrawable2(int viewId, GradientDrawable drawable) {
        findView(viewId).setBackgroundDrawable(drawable);
        return this;
    }

    public ViewHolder2 setBackgroundResource2(int viewId, int resid) {
        findView(viewId).setBackgroundResource(resid);
        return this;
    }

    public ViewHolder2 setChecked3(int viewId, boolean checked) {
        // Unlike the adapter setters, this cast and the ones below are unguarded, so a view of the
        // wrong type throws ClassCastException.
        Checkable view = (Checkable) findView(viewId);
        view.setChecked(checked);
        return this;
    }

    public ViewHolder2 setImageColorFilter(int viewId, int color) {
        ImageView view = (ImageView) findView(viewId);
        view.setColorFilter(color);
        return this;
    }

    public ViewHolder2 setImageColorFilter(int viewId, ColorFilter filter) {
        ImageView view = (ImageView) findView(viewId);
        view.setColorFilter(filter);
        return this;
    }

    public ViewHolder2 setEnabled3(int viewId, boolean enabled) {
        View view = findView(viewId);
        view.setEnabled(enabled);
        return this;
    }

    public ViewHolder2 setImageBitmap2(int viewId, Bitmap bitmap) {
        ImageView view = (ImageView) findView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public ViewHolder2 setImageResource3(int viewId, int imgResId) {
        ImageView view = (ImageView) findView(viewId);
        view.setImageResource(imgResId);
        return this;
    }

    public ViewHolder2 setMax2(int viewId, int max) {
        ProgressBar view = (ProgressBar) findView(viewId);
        view.setMax(max);
        return this;
    }

    public ViewHolder2 setOnClickListener3(int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder2 setOnLongClickListener3(int viewId, View.OnLongClickListener listener) {
        findView(viewId).setOnLongClickListener(listener);
        return this;
    }

    public ViewHolder2 setOnTouchListener3(int viewId, View.OnTouchListener listener) {
        findView(viewId).setOnTouchListener(listener);
        return this;
    }

    public ViewHolder2 setProgress2(int viewId, int progress) {
        ProgressBar view = (ProgressBar) findView(viewId);
        view.setProgress(progress);
        return this;
    }

    public ViewHolder2 setRating2(int viewId, float rating) {
        RatingBar view = (RatingBar) findView(viewId);
        view.setRating(rating);
        return this;
    }

    /**
     * The keyed tag is stored apart from the plain tag that setTag3 writes.
     */
    public ViewHolder2 setTagWithKey(int viewId, int key, Object tag) {
        findView(viewId).setTag(key, tag);
        return this;
    }

    public ViewHolder2 setTag3(int viewId, Object tag) {
        // The root view's plain tag holds this holder, and get depends on that tag staying a
        // ViewHolder2.
        findView(viewId).setTag(tag);
        return this;
    }

    public ViewHolder2 setText(int viewId, CharSequence text) {
        TextView view = (TextView) findView(viewId);
        // Both null and empty text are replaced by an empty string before setText is called.
        if(TextUtils.isEmpty(text)){
        	view.setText("");
        }else{
        	view.setText(text);
        }
        return this;
    }

    public ViewHolder2 setTextColor4(int viewId, int textColor) {
        TextView view = (TextView) findView(viewId);
        view.setTextColor(textColor);
        return this;
    }

	/**
	 * visibility is passed straight to View.setVisibility, which takes View.VISIBLE, INVISIBLE or
	 * GONE.
	 */
	public ViewHolder2 setVisibility3(int viewId, int visibility) {
		View view = findView(viewId);
		view.setVisibility(visibility);
		return this;
	}
}
