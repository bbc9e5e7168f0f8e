/*
 * Shows one side of a depth list as a fixed number of rows, 6 unless setMaxItems changes it,
 * however many entries are held. Colours are chosen once in the constructor from the profit flag
 * and the colour theme, then passed to each holder when it is created. Rows past the end of the
 * data are blanked. setDepthHolders releases the previous holders before taking in the new list,
 * and a tap on a row's progress view is passed to the listener with that row's position.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.lorravan.contract.base.adapter.BaseAdapter;
import io.lorravan.contract.common.bean.BaseDepthHolder;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.view.ProgressRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class PermanentSellAdapter extends RecyclerView.Adapter<PermanentSellAdapter.MyHolder> {
    private List<BaseDepthHolder> depthHolders = new ArrayList<>();
    private BaseAdapter.OnItemClickListener listener;
    private Context context;
    private int bgColor;
    private int textColor;
    private int count = 6;
    @LayoutRes
    private int layoutRes;

    public PermanentSellAdapter(Context context, boolean profit, @LayoutRes int resId) {
        this.context = context;
        // profit picks getAltBgColor with the fall text colour; otherwise the adapter uses
        // getDefaultBgColor with the rise colour. Within each theme the two getters return the
        // same pair of translucent colours in swapped order.
        if (profit) {
            bgColor = getAltBgColor();
            textColor = context.getColor(ColorTheme.getFallColorRes());
        } else {
            bgColor = getDefaultBgColor();
            textColor = context.getColor(ColorTheme.getRiseColorRes());
        }
        layoutRes = resId;
    }

    public int getDefaultBgColor() {
        if (ColorTheme.getColorType() == ColorTheme.COLOR_TYPE_GREEN_UP) {
            return 0x1a0bba99;
        } else {
            return 0x1aee3e57;
        }
    }

    public int getAltBgColor() {
        if (ColorTheme.getColorType() == ColorTheme.COLOR_TYPE_GREEN_UP) {
            return 0x1aee3e57;
        } else {
            return 0x1a0bba99;
        }
    }

    @Nullable
    public BaseDepthHolder getFirstItem() {
        return getItem(0);
    }

    @Nullable
    public BaseDepthHolder getLastItem() {
        // The last index is the smaller of the row count and the data size, minus one. A count of
        // 6 with 4 entries reads index 3; with 10 entries it reads index 5. Empty data returns
        // null before the index is used.
        int lastIndex = getItemCount();
        if (lastIndex > depthHolders.size()) {
            lastIndex = depthHolders.size();
        }
        return getItem(--lastIndex);
    }

    public int getMaxItems() {
        return count;
    }

    /**
     * Does not notify the view, so the new row count shows only at the next full refresh, such as
     * the one setDepthHolders triggers.
     */
    public void setMaxItems(int count) {
        this.count = count;
    }

    @Nullable
    public BaseDepthHolder getItem(int position) {
        // Only empty data returns null. A position at or past the data size throws
        // IndexOutOfBoundsException.
        if (depthHolders.size() == 0) return null;
        return depthHolders.get(position);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public void setDepthHolders(List<BaseDepthHolder> data) {
        if (depthHolders == null) {
            depthHolders = new ArrayList<>();
        }

        // Each held holder is passed to recycle before the list is cleared, so the adapter treats
        // the holders it holds as its own to release. The entries of the list passed in are copied
        // into the held list; that list itself is not kept.
        for (BaseDepthHolder holder : depthHolders) {
            BaseDepthHolder.Companion.recycle(holder);
        }

        depthHolders.clear();
        depthHolders.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        try {
            // Positions past the end of the data are cleared, so those rows show no content.
            if (position >= depthHolders.size()) {
                holder.numView.setText("");
                holder.priceView.setText("");
                holder.progressView.setProgress(0);
                // Removes the click listener so that a blank row cannot report a position that has
                // no data.
                holder.progressView.setOnClickListener(null);
                return;
            }
            BaseDepthHolder item = depthHolders.get(position);
            // A null entry returns early and leaves whatever a reused row last showed.
            if (item == null) {
                return;
            }
            holder.numView.setText(item.getNum());
            holder.priceView.setText(item.getPrice());
            holder.progressView.setProgress(item.getProgress());
            // The lambda captures the position at bind time, and that position is what the
            // listener receives.
            holder.progressView.setOnClickListener((v) -> {
                onItemClicked(holder, position, v);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        return new MyHolder(view, bgColor, textColor);
    }

    private void onItemClicked(MyHolder holder, int position, View v) {
        if (listener != null) {
            // The listener is given progressView, which is the same view the click listener was
            // set on.
            listener.onItemClick(holder.progressView, position);
        }
    }

    public void setOnItemClickListener(BaseAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        public TextView numView;
        public TextView priceView;
        public ProgressRelativeLayout progressView;

        public MyHolder(@NonNull View itemView, int bgColor, int textColor) {
            super(itemView);
            this.numView = itemView.findViewById(R.id.tvNum);
            this.priceView = itemView.findViewById(R.id.tvPrice);
            this.progressView = itemView.findViewById(R.id.rlt);
            this.progressView.setBg(bgColor);
            this.priceView.setTextColor(textColor);
        }
    }
}
