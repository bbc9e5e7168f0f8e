/*
 * Shows a fixed number of order book rows, each pairing the buy level and the sell level at the
 * same index. setDepths swaps in new lists, first handing the old holders to BaseDepthHolder's
 * recycle, then asks RecyclerView to rebind rows 0 to depthCount. The row count comes only from
 * depthCount, not from the list sizes, so rows past the end of either list show "--" with zero
 * progress. Colors are read from ColorTheme once in the constructor and passed into every
 * MyHolder, so a theme change takes a new adapter.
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
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.view.ProgressRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 期权盘口adapter
 */
public class OptionKlineDepthAdapter extends RecyclerView.Adapter<OptionKlineDepthAdapter.MyHolder> {
    private Context context;

    private List<BaseDepthHolder> buyDepths = new ArrayList<>();
    private List<BaseDepthHolder> sellDepths = new ArrayList<>();
    /**
     * Row count reported to RecyclerView, 6 by default; setDepthCount only stores the value and
     * does not notify, so the list shows the new count after the next notify call.
     */
    private int depthCount = 6;
    private int buyBackground;
    private int buyTextColor;
    private int sellBackground;
    private int sellTextColor;
    @LayoutRes
    private int layoutRes;


    public OptionKlineDepthAdapter(Context context, @LayoutRes int layoutRes) {
        this.context = context;
        sellBackground = sellBackgroundColor();
        sellTextColor = context.getColor(ColorTheme.getFallColorRes());

        buyBackground = buyBackgroundColor();
        buyTextColor = context.getColor(ColorTheme.getRiseColorRes());

        this.layoutRes = layoutRes;
    }

    public int buyBackgroundColor() {
        // The two tints trade places depending on whether the green-up color type is active, and
        // sellBackgroundColor returns the opposite choice, so in the constructor buy and sell rows
        // never get the same tint.
        return ColorTheme.getColorType() == ColorTheme.COLOR_TYPE_GREEN_UP ? (0x1a0bba99) : (0x1aee3e57);
    }

    public int getDepthCount() {
        return depthCount;
    }

    public void setDepthCount(int depthCount) {
        this.depthCount = depthCount;
    }

    public int sellBackgroundColor() {
        return ColorTheme.getColorType() == ColorTheme.COLOR_TYPE_GREEN_UP ? (0x1aee3e57) : (0x1a0bba99);
    }

    public void setDepths(List<BaseDepthHolder> buys, List<BaseDepthHolder> sells) {
        // A null list for either side leaves both current lists and their holders untouched rather
        // than clearing only one side.
        if (buys == null || sells == null) return;
        // Old holders go to BaseDepthHolder's recycle before their references are dropped; the
        // incoming holders are added by reference and get the same treatment on the next call.
        for (BaseDepthHolder holder : buyDepths) {
            BaseDepthHolder.Companion.recycle(holder);
        }
        for (BaseDepthHolder holder : sellDepths) {
            BaseDepthHolder.Companion.recycle(holder);
        }
        buyDepths.clear();
        sellDepths.clear();
        buyDepths.addAll(buys);
        sellDepths.addAll(sells);
        // Only rows 0 to depthCount - 1 are rebound: with depthCount 6 and 10 buy levels, levels 6
        // to 9 are stored but never shown.
        notifyItemRangeChanged(0, depthCount);

    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder viewHolder, int position) {
        try {
            // A position past the list end, e.g. position 4 with only 3 buy levels, shows "--"
            // placeholders and empty progress on that side.
            if (position < buyDepths.size()) {
                BaseDepthHolder buy = buyDepths.get(position);
                if (buy != null) {
                    viewHolder.buyNumView.setText(buy.getNum());
                    viewHolder.buyPriceView.setText(buy.getPrice());
                    viewHolder.buyProgressView.setProgress(buy.getProgress());
                }
            } else {
                viewHolder.buyNumView.setText("--");
                viewHolder.buyPriceView.setText("--");
                viewHolder.buyProgressView.setProgress(0);
            }

            if (position < sellDepths.size()) {
                BaseDepthHolder sell = sellDepths.get(position);
                if (sell != null) {
                    viewHolder.sellNumView.setText(sell.getNum());
                    viewHolder.sellPriceView.setText(sell.getPrice());
                    viewHolder.sellProgressView.setProgress(sell.getProgress());
                }
            } else {
                viewHolder.sellNumView.setText("--");
                viewHolder.sellPriceView.setText("--");
                viewHolder.sellProgressView.setProgress(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The layout passed to the constructor must contain tvNumBuy, tvPriceBuy, rltBuy,
        // tvNumSell, tvPriceSell and rltSell, because MyHolder looks them up and calls methods on
        // the progress views and price texts at once.
        View view = LayoutInflater.from(context).inflate(layoutRes, viewGroup, false);
        return new MyHolder(view, buyBackground, buyTextColor, sellBackground, sellTextColor);
    }

    @Override
    public int getItemCount() {
        return depthCount;
    }

    /**
     * Holds one row's buy and sell views; background and price text colors are applied once here,
     * so binding only changes text and progress.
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
