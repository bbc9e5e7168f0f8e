/*
 * Shows the order book as rows sized to the longer of the sell and buy depth lists, with the
 * entries at the same index sharing one row. setDepths replaces both lists after handing the old
 * holders to BaseDepthHolder's recycle, then picks a full refresh when the row count changes and a
 * range refresh when it stays the same. notifyCacheChanged empties both lists the same way, and
 * clearDepths empties them and reports the old rows as removed. Binding formats amounts with
 * NumberFormatter's suffix form and prices with thousands separators. Colors are fixed when the
 * adapter is built and handed to each MyHolder.
 */
package io.lorravan.contract.sdk.tt.saas.kline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.lorravan.contract.common.bean.BaseDepthHolder;
import io.lorravan.contract.common.utlis.NumberFormatter;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.view.ProgressRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘口数据adapter
 */
public class PermanentKlineDepthAdapter extends RecyclerView.Adapter<PermanentKlineDepthAdapter.MyHolder> {
    private Context context;

    private List<BaseDepthHolder> sellDepths = new ArrayList<>();
    private List<BaseDepthHolder> buyDepths = new ArrayList<>();
    private int depthCount = 6;
    private int buyBackground;
    private int buyTextColor;
    private int sellBackground;
    private int sellTextColor;
    @LayoutRes
    private int layoutRes;


    public PermanentKlineDepthAdapter(Context context, @LayoutRes int layoutRes) {
        this.context = context;
        sellBackground = sellBackgroundColor();
        sellTextColor = context.getColor(ColorTheme.getFallColorRes());

        buyBackground = buyBackgroundColor();
        buyTextColor = context.getColor(ColorTheme.getRiseColorRes());

        this.layoutRes = layoutRes;
    }

    public int buyBackgroundColor() {
        return ColorTheme.getColorType() == ColorTheme.COLOR_TYPE_GREEN_UP ? (0x1a0bba99) : (0x1aee3e57);
    }

    public int getDepthCount() {
        return depthCount;
    }

    public void setDepthCount(int depthCount) {
        this.depthCount = depthCount;
    }

    /**
     * Returns the opposite tint of buyBackgroundColor for the same color type, so the two sides
     * always differ.
     */
    public int sellBackgroundColor() {
        return ColorTheme.getColorType() == ColorTheme.COLOR_TYPE_GREEN_UP ? (0x1aee3e57) : (0x1a0bba99);
    }

    private void setFormattedText(String text, TextView textView) {
        if (text == null) {
            textView.setText("");
            return;
        }

        boolean shouldNotInsertSeparators = text.contains("B") ||
                text.contains("K") ||
                text.contains("T") ||
                text.contains("M");

        if (shouldNotInsertSeparators) {
            textView.setText(text);
        } else {
            String formatted = NumberFormatter.INSTANCE.insertThousandsSeparators(text);
            textView.setText(formatted);
        }
    }

    /**
     * The rows belong to the previous coin or step: they are dropped until the next depth arrives.
     */
    public void notifyCacheChanged() {
        // Recycles every held holder before clearing; notifyDataSetChanged is used because the row
        // count falls to zero whatever it was before.
        for (BaseDepthHolder holder : sellDepths) {
            BaseDepthHolder.Companion.recycle(holder);
        }
        for (BaseDepthHolder holder : buyDepths) {
            BaseDepthHolder.Companion.recycle(holder);
        }
        sellDepths.clear();
        buyDepths.clear();
        notifyDataSetChanged();
    }

    public void setDepths(List<BaseDepthHolder> sells, List<BaseDepthHolder> buys) {
        // A null list for either side leaves both current lists and their holders as they were.
        if (sells == null || buys == null) return;
        // Must be read before the lists change, because getItemCount is derived from their sizes.
        int oldRange = getItemCount();
        for (BaseDepthHolder holder : sellDepths) {
            BaseDepthHolder.Companion.recycle(holder);
        }
        for (BaseDepthHolder holder : buyDepths) {
            BaseDepthHolder.Companion.recycle(holder);
        }
        sellDepths.clear();
        buyDepths.clear();


        sellDepths.addAll(sells);
        buyDepths.addAll(buys);
        // Example: 8 rows before and 8 after gives notifyItemRangeChanged(0, 8); 8 before and 5
        // after takes notifyDataSetChanged, since a range change alone cannot tell RecyclerView
        // that rows were added or removed.
        if (oldRange != getItemCount()) {
            notifyDataSetChanged();
        }else {
            notifyItemRangeChanged(0, oldRange);
        }

    }

    public void clearDepths() {
        // Read before clearing so the removal covers every old row: 6 rows before means rows 0 to
        // 5 are reported removed, leaving 0.
        int oldRange = getItemCount();
        sellDepths.clear();
        buyDepths.clear();
        notifyItemRangeRemoved(0, oldRange);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder viewHolder, int position) {
        // Applied on every bind, before any data, so each reused holder gets this setting
        // whichever branch runs below.
        viewHolder.sellProgressView.setLtr(false);
        try {
            if (position < sellDepths.size()) {
                BaseDepthHolder buy = sellDepths.get(position);
                if (buy != null) {
                    // A null amount or price is turned into an empty string first, so the
                    // formatter is never handed null.
                    viewHolder.buyNumView.setText(NumberFormatter.INSTANCE.formatWithSuffix(buy.getNum() == null ? "" : buy.getNum()));
                    viewHolder.buyPriceView.setText(NumberFormatter.INSTANCE.insertThousandsSeparators(buy.getPrice() == null ? "" : buy.getPrice()));
                    viewHolder.buyProgressView.setProgress(buy.getProgress());
                }
            } else {
                viewHolder.buyNumView.setText("");
                viewHolder.buyPriceView.setText("");
                viewHolder.buyProgressView.setProgress(0);
            }

            if (position < buyDepths.size()) {
                BaseDepthHolder sell = buyDepths.get(position);
                if (sell != null) {
                    viewHolder.sellNumView.setText(NumberFormatter.INSTANCE.formatWithSuffix(sell.getNum() == null ? "" : sell.getNum()));
                    viewHolder.sellPriceView.setText(NumberFormatter.INSTANCE.insertThousandsSeparators(sell.getPrice() == null ? "" : sell.getPrice()));
                    viewHolder.sellProgressView.setProgress(sell.getProgress());
                }
            } else {
                viewHolder.sellNumView.setText("");
                viewHolder.sellPriceView.setText("");
                viewHolder.sellProgressView.setProgress(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(layoutRes, viewGroup, false);
        return new MyHolder(view, buyBackground, buyTextColor, sellBackground, sellTextColor);
    }

    @Override
    public int getItemCount() {
        // Example: 7 sell levels and 4 buy levels give 7 rows; two empty lists give 0.
        return Math.max(sellDepths.size(), buyDepths.size());
    }

    /**
     * Holds one row's views; background and price text colors are applied once here, so binding
     * only changes text and progress.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        public TextView sellNumView;
        public TextView sellPriceView;
        public ProgressRelativeLayout sellProgressView;
        public TextView buyNumView;
        public TextView buyPriceView;
        public ProgressRelativeLayout buyProgressView;

        public MyHolder(@NonNull View view, int buyBackground, int buyTextColor, int sellBackground, int sellTextColor) {
            super(view);
            buyNumView = view.findViewById(R.id.tvNumBuy);
            buyPriceView = view.findViewById(R.id.tvPriceBuy);
            buyProgressView = view.findViewById(R.id.rltBuy);
            buyProgressView.setBg(buyBackground);
            buyPriceView.setTextColor(buyTextColor);

            sellNumView = view.findViewById(R.id.tvNumSell);
            sellPriceView = view.findViewById(R.id.tvPriceSell);
            sellProgressView = view.findViewById(R.id.rltSell);
            sellProgressView.setBg(sellBackground);
            sellPriceView.setTextColor(sellTextColor);
        }
    }
}
