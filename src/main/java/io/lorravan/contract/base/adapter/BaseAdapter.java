/*
 * Backs a RecyclerView with one List<T> and one row layout: onCreateViewHolder inflates layoutId
 * into a BaseViewHolder, and onBindViewHolder hands each in-range item to the subclass's convert.
 * The list edits (insert, append, replace, clear, remove) change the list one element at a time
 * and send a matching notify call after each change, so the view's row animations follow the list
 * step by step.
 */
package io.lorravan.contract.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseAdapter<T, H extends BaseViewHolder> extends RecyclerView.Adapter<BaseViewHolder> {
    protected static final String TAG = "BaseAdapter";

    protected int layoutId;
    /**
     * Read only when a holder is created, so a listener set after rows exist reaches only holders
     * made later.
     */
    public OnItemClickListener itemClickListener = null;
    protected List<T> items;
    protected boolean bound;
    protected final Context context;

    public BaseAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public BaseAdapter(Context context, int layoutId, List<T> items) {
        // A null list becomes an empty ArrayList; a given list is kept by reference, so getItems
        // and later edits work on the caller's own list.
        this.items = items == null ? new ArrayList<>() : items;
        this.context = context;
        this.layoutId = layoutId;
    }

    protected abstract void convert(H holder, T item);

    /**
     * Each item goes in at the same pos, so a batch ends up reversed: inserting [a, b] at 0 leaves
     * b, a ahead of the old items. Null or empty input does nothing.
     */
    public void insertItems(int pos, List<T> items) {
        if (items != null && items.size() > 0) {
            for (T item : items) {
                this.items.add(pos, item);
                notifyItemInserted(pos);
            }
        }
    }

    public void prependItems(List<T> items) {
        insertItems(0, items);
    }

    public void clear() {
        Iterator<T> iter = this.items.iterator();
        while (iter.hasNext()) {
            T item = iter.next();
            // Items are removed front to back, so the current item sits at index 0 when it is
            // looked up and position is 0 on each pass.
            int position = this.items.indexOf(item);
            iter.remove();
            notifyItemRemoved(position);
        }
    }

    public List<T> getItems() {
        return items;
    }

    public void appendItems(List<T> items) {
        if (items != null && items.size() > 0) {
            int dataSize = items.size();
            // Example: with 3 items and 2 appended, the new items are notified at 3 and 4.
            int startAddIndex = this.items.size();
            for (int i = 0; i < dataSize; i++) {
                this.items.add(items.get(i));
                notifyItemInserted(i + startAddIndex);
            }
        }
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        convert((H) holder, getItem(position));
        // Set after the first bind and never reset in this class.
        bound = true;
    }

    public T getItem(int position) {
        // Only the upper bound is checked: a position past the end gives null, while a negative
        // one reaches List.get and throws.
        if (position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // items is null only after setItems(null); that case counts as 0 rows.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses layoutId.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new BaseViewHolder(itemView,itemClickListener);
    }

    public interface OnItemClickListener {

        void onItemClick(View v, int pos);
    }

    public void replaceItems(List<T> items) {
        // Null or empty input returns without clearing, so the old rows stay. Otherwise all rows
        // are removed, then the new ones are added at 0, 1, 2 and on, with one insert notice each.
        if (items != null && items.size() > 0) {
            clear();
            int size = items.size();
            for (int i = 0; i < size; i++) {
                this.items.add(i, items.get(i));
                notifyItemInserted(i);
            }

        }
    }

    public void removeItem(T item) {
        int pos = this.items.indexOf(item);
        // An item not in the list gives pos -1, and remove(-1) throws IndexOutOfBoundsException.
        this.items.remove(pos);
        notifyItemRemoved(pos);
        // Rows after the removed one shift up and are rebound: removing index 1 of 5 leaves 4 and
        // notifies range (1, 3). Removing the last row skips this.
        if (pos != this.items.size()) {
            notifyItemRangeChanged(pos, (this.items.size() - pos));
        }
    }

    public void setItems(List<T> items) {
        // Swaps the list reference without any notify call, so the view keeps its old rows until
        // the caller notifies.
        this.items = items;
    }


    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
