/*
 * Lists seconds-tradable coin configs for a pair switcher, each row showing the latest ticker
 * price and change, colored by direction. Tapping a row posts a ChangeCoin event with its base and
 * quote. Rows are ordered by a comparator whose behavior follows sortType: config sort order by
 * default, otherwise ticker close price or change, ascending or descending. setData copies and
 * sorts the list, setSortType re-sorts on demand, and refresh re-sorts only when a market sort is
 * active, then rebinds every row.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.second;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.socket.market.SocketTickerBean;
import io.lorravan.contract.common.event.SecondEvent;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.util.ColorTheme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SecondSwitchPairAdapter extends RecyclerView.Adapter<SecondSwitchPairAdapter.MyHolder> {
    private List<LorravanCoinsConfig> data = new ArrayList<>();
    private Context context;
    private String keyword = "";
    /**
     * The rise and fall colors are resolved once, from the theme in force when the adapter is
     * built.
     */
    private int fallColor;
    private int riseColor;

    public SecondSwitchPairAdapter(Context context) {
        this.context = context;
        fallColor = context.getResources().getColor(ColorTheme.getFallColorRes());
        riseColor = context.getResources().getColor(ColorTheme.getRiseColorRes());
    }

    public static final int SORT_CLOSE_ASC = 1;
    public static final int SORT_CLOSE_DESC = 2;
    public static final int SORT_ROSE_ASC = 3;
    public static final int SORT_ROSE_DESC = 4;

    /**
     * -1 means the configs' own sort field decides the order; 1 to 4 select the market sorts
     * above.
     */
    private int sortType = -1;
    /**
     * Descending modes swap the two tickers rather than negating the result. A config with a
     * ticker sorts before one without; two without tie. Example: CLOSE_ASC with closes 10 and 20
     * gives -1.
     */
    private Comparator comparator = new Comparator<LorravanCoinsConfig>() {
        @Override
        public int compare(LorravanCoinsConfig o1, LorravanCoinsConfig o2) {
            if (sortType == -1) {
                // Plain int subtraction of the configs' sort fields, so lower values come first.
                return o1.getSort() - o2.getSort();
            }
            // 行情排序
            SocketTickerBean t1 = CoinConfigManager.INSTANCE.getTicker(o1.getName() + "usdt");
            SocketTickerBean t2 = CoinConfigManager.INSTANCE.getTicker(o2.getName() + "usdt");

            if (t1 != null && t2 != null) {
                double v1 = 0;
                double l2 = 0;
                switch (sortType) {
                    case SecondSwitchPairAdapter.SORT_CLOSE_ASC:
                        v1 = t1.getClose();
                        l2 = t2.getClose();
                        break;
                    case SecondSwitchPairAdapter.SORT_CLOSE_DESC:
                        v1 = t2.getClose();
                        l2 = t1.getClose();
                        break;
                    case SecondSwitchPairAdapter.SORT_ROSE_ASC:
                        v1 = t1.getRose();
                        l2 = t2.getRose();
                        break;
                    case SecondSwitchPairAdapter.SORT_ROSE_DESC:
                        v1 = t2.getRose();
                        l2 = t1.getRose();
                        break;
                }
                // Only the sign of the difference is returned, so large values do not overflow an
                // int result.
                if ((v1 - l2) > 0) return 1;
                else if ((v1 - l2) < 0) return -1;
                else return 0;
            } else if (t1 == null && t2 == null) {
                return 0;
            } else if (t1 != null && t2 == null) {
                return -1;
            } else {
                return 1;
            }
        }
    };

    public int getSortType() {
        return sortType;
    }

    /**
     * Sorting is forced even for -1, so switching back to the default order restores the config
     * order.
     */
    public void setSortType(int type) {
        this.sortType = type;
        sortData(true);
        this.notifyDataSetChanged();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        this.notifyDataSetChanged();
    }


    /**
     * With the default order the data stays as setData left it. Items are redrawn with
     * range-change notifications, not a full data-set change.
     */
    public void refresh() {
        sortData(false);
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * A null list is ignored and the current rows are kept; otherwise the elements are copied into
     * this adapter's own list.
     */
    public void setData(List<LorravanCoinsConfig> symbolsConfigList) {
        if (symbolsConfigList == null) {
            return;
        }
        if (data == null) {
            data = new ArrayList<>();
        }
        data.clear();
        data.addAll(symbolsConfigList);
        sortData(true);
        this.notifyDataSetChanged();
    }

    private void sortData(boolean force) {
        // Unforced calls skip sorting while the default order is active.
        if (sortType < 0 && !force) return;
        if (data == null) return;
        Collections.sort(data, comparator);
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_switch_pair, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int p) {
        // Each row looks up the config again by its base, and the ticker by name plus "usdt".
        LorravanCoinsConfig coinConfig = CoinConfigManager.INSTANCE.getCoinConfig(data.get(p).getBase());
        SocketTickerBean t = CoinConfigManager.INSTANCE.getTicker(coinConfig.getName() + "usdt");
        holder.pairName.setText(coinConfig.getName());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SecondEvent.ChangeCoin(coinConfig.getBase(), coinConfig.getQuote()));
            }
        });
        // Without a ticker, the row shows dashes and the rate text takes the rise color.
        if (t == null) {
            holder.priceText.setText("- -");
            holder.rateText.setText("- -");
            holder.rateText.setTextColor(riseColor);
        } else {
            // A missing close price is shown as 0.
            Double closePrice = t.getClose() == null ? 0.0D : t.getClose();
            holder.pairName.setSelected(false);
            holder.priceText.setSelected(false);
            holder.priceText.setText(NumberUtils.formatFloor(closePrice, coinConfig.getPricePrecision()));
            // The change is stored as a fraction: 0.0123 becomes 1.23, shown as "+1.23%". Exactly
            // 0 uses the neutral day/night color.
            double rose = (t.getRose() != null ? t.getRose() : 0.0f) * 100;
            if (rose > 0) {
                holder.rateText.setText("+" + NumberUtils.formatFloor(rose, 2) + "%");
                holder.rateText.setTextColor(riseColor);
                holder.priceText.setTextColor(riseColor);
            } else if (rose < 0) {
                holder.rateText.setText(NumberUtils.formatFloor(rose, 2) + "%");
                holder.rateText.setTextColor(fallColor);
                holder.priceText.setTextColor(fallColor);
            } else {
                holder.rateText.setText(NumberUtils.formatFloor(rose, 2) + "%");
                holder.rateText.setTextColor(context.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff));
                holder.priceText.setTextColor(context.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff));
            }
        }
    }


    public class MyHolder extends RecyclerView.ViewHolder {
        public TextView pairName, pairSubName, priceText, rateText;
        public View lineView;
        public ConstraintLayout container;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused when rows are rebound.
            pairName = itemView.findViewById(R.id.tvPair);
            pairSubName = itemView.findViewById(R.id.tv_Pair2);
            priceText = itemView.findViewById(R.id.tvPrice);
            rateText = itemView.findViewById(R.id.tvRate);
            lineView = itemView.findViewById(R.id.view_line);
            container = itemView.findViewById(R.id.cl);
        }
    }


    @Override
    public int getItemCount() {
        // The row count comes from the adapter's own copy of the configs.
        return data.size();
    }
}
