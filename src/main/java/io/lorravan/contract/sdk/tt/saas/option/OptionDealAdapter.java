/*
 * Backs a fixed-height list of recent option trades: the adapter always reports 16 rows and fills
 * rows past the stored data with "--" placeholders. New ticks are inserted at the top, the oldest
 * are trimmed from the bottom, and each change rebinds the whole list. A trade's side picks the
 * price color from ColorTheme.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.lorravan.contract.common.bean.all.permanent.TickData;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.util.ColorTheme;

import java.util.ArrayList;
import java.util.List;

/**
 * 期权成交
 */
public class OptionDealAdapter extends RecyclerView.Adapter<OptionDealAdapter.MyHolder> {

    /**
     * Both the row count reported to RecyclerView and the cap on stored ticks.
     */
    private int maxCount = 16;
    private Context context;
    private int buyColor;
    private int sellColor;
    private int neutralColor;
    /**
     * Newest first; holds at most maxCount entries after each prependItems.
     */
    private ArrayList<TickData> items = new ArrayList<>();

    public OptionDealAdapter(Context context) {
        this.context = context;
        buyColor = context.getColor(ColorTheme.getRiseColorRes());
        sellColor = context.getColor(ColorTheme.getFallColorRes());
        neutralColor = context.getColor(R.color.hyp_tiny_saas_color_878999);
    }

    /**
     * Inserts the batch ahead of the existing ticks in the batch's own order, then drops from the
     * end. E.g. 10 stored plus 8 new gives 18, so the 2 oldest are removed.
     */
    public void prependItems(List<TickData> items) {
        this.items.addAll(0, items);
        while (this.items.size() > maxCount) {
            this.items.remove(this.items.size() - 1);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Rows beyond the stored ticks show dashes in the neutral color, since getItemCount does
        // not follow items.size().
        if (this.items.size() > position) {
            TickData item = items.get(position);
            holder.timeView.setText(item.getUiTs());
            holder.priceView.setText(item.getUiPrice());
            holder.countView.setText(item.getUiVol());
            // Only a case-insensitive "buy" gets the rise color; any other side, including null,
            // is drawn in the sell color.
            if ("buy".equalsIgnoreCase(item.getSide())) {
                holder.priceView.setTextColor(buyColor);
            } else {
                holder.priceView.setTextColor(sellColor);
            }
        } else {
            holder.timeView.setText("--");
            holder.priceView.setText("--");
            holder.countView.setText("--");
            holder.priceView.setTextColor(neutralColor);
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_option_trade_deal, parent, false);
        return new MyHolder(view);
    }

    @Override
    public int getItemCount() {
        // Constant, so the panel keeps 16 rows even when no ticks are stored.
        return maxCount;
    }

    protected class MyHolder extends RecyclerView.ViewHolder {
        public TextView timeView, priceView, countView;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            priceView = itemView.findViewById(R.id.tv_price);
            countView = itemView.findViewById(R.id.tv_count);
        }
    }
}
