/*
 * Feeds a RecyclerView list of spot coins used to switch trading pairs. Each row is drawn from the
 * coin config plus its live ticker, looked up as the coin name followed by "usdt". setCoins copies
 * in the coin list, and one comparator orders it according to sortType: -1 uses each config's sort
 * field, -2 leaves the order as it is, and 1 to 4 order by ticker close price or rise rate,
 * ascending or descending. setSortType and setCoins always re-sort, while refreshSort re-sorts
 * only in the ticker modes and then rebinds every row. Tapping a row posts a SpotEvent.ChangeCoin
 * with the coin's base and quote on the default EventBus.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot;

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
import io.lorravan.contract.common.event.SpotEvent;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.manager.MarketManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.manager.CollectManager;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SpotSwitchPairAdapter extends RecyclerView.Adapter<SpotSwitchPairAdapter.MyHolder> {
    private Context context;
    private int fallColor;
    private boolean hideCollect;
    private String keyword;
    /**
     * Sort mode read by both the comparator and sortValue; both constructors start it at -1.
     */
    private int sortType;
    public static final int SORT_PRICE_ASC = 1;
    public static final int SORT_PRICE_DESC = 2;
    public static final int SORT_RATE_ASC = 3;
    public static final int SORT_RATE_DESC = 4;
    private List<LorravanCoinsConfig> coins = new ArrayList();
    /**
     * The comparator reads sortType on every call, so a mode change takes effect at the next sort
     * without building a new comparator.
     */
    private Comparator pairComparator = new Comparator<LorravanCoinsConfig>() {
        @Override
        public int compare(LorravanCoinsConfig coin1, LorravanCoinsConfig coin2) {
            // -2 keeps the current order
            if (SpotSwitchPairAdapter.this.sortType == -2) {
                return 0;
            }
            SocketTickerBean ticker1 = MarketManager.INSTANCE.getTicker(coin1.getName() + "usdt");
            SocketTickerBean ticker2 = MarketManager.INSTANCE.getTicker(coin2.getName() + "usdt");
            // In modes 1 to 4 a coin with no ticker or no value yet sorts after the coins that
            // have one. Mode -1 never reads the tickers.
            Double value1 = sortValue(ticker1);
            Double value2 = sortValue(ticker2);
            // Mode -1 compares even when tickers are missing, since it needs only the configs;
            // modes 1 to 4 compare numbers only when both coins have a value.
            if (SpotSwitchPairAdapter.this.sortType == -1 || (value1 != null && value2 != null)) {
                double diff;
                if (SpotSwitchPairAdapter.this.sortType == -1) {
                    // Example in mode -1: sort fields 3 and 5 give a diff of -2, so the first coin
                    // goes before the second.
                    diff = coin1.getSort() - coin2.getSort();
                } else if (SpotSwitchPairAdapter.this.sortType == SORT_PRICE_ASC) {
                    diff = value1 - value2;
                } else if (SpotSwitchPairAdapter.this.sortType == SORT_PRICE_DESC) {
                    diff = value2 - value1;
                } else if (SpotSwitchPairAdapter.this.sortType == SORT_RATE_ASC) {
                    diff = value1 - value2;
                } else if (SpotSwitchPairAdapter.this.sortType == SORT_RATE_DESC) {
                    diff = value2 - value1;
                } else {
                    diff = 0.0d;
                }
                // Only the sign of diff is returned, so a price gap below 1, such as 0.4, still
                // orders the two coins instead of being lost to truncation.
                if (diff > 0.0d) {
                    return 1;
                }
                return diff < 0.0d ? -1 : 0;
            }
            LogUtil.logDebug("dev:\u6392\u5e8f\uff1a" + coin1.getName() + "---" + coin2.getName());
            // Example in mode 2: coin A with no close price against coin B at 30000 returns 1,
            // which places A after B; if both lack a value they tie at 0. Any mode other than -2,
            // -1 and 1 to 4 gets null for both values and ends here with 0.
            return value1 == null ? (value2 == null ? 0 : 1) : -1;
        }
    };

    /**
     * Picks the ticker field that matches the mode: close for the price modes and rose for the
     * rate modes. It returns null for a missing ticker or any other mode.
     */
    private Double sortValue(SocketTickerBean ticker) {
        if (ticker == null) {
            return null;
        }
        if (this.sortType == SORT_PRICE_ASC || this.sortType == SORT_PRICE_DESC) {
            return ticker.getClose();
        }
        if (this.sortType == SORT_RATE_ASC || this.sortType == SORT_RATE_DESC) {
            return ticker.getRose();
        }
        return null;
    }
    private int riseColor;

    /**
     * Collections.sort is stable, so coins that compare equal keep their current relative order,
     * and in mode -2 every coin does. Without force, negative modes return early, so ticker
     * refreshes never reshuffle a list ordered by config.
     */
    private void sortCoins(boolean force) {
        if (this.sortType < 0 && !force) {
            return;
        }
        List<LorravanCoinsConfig> list = this.coins;
        if (list == null) {
            return;
        }
        Collections.sort(list, this.pairComparator);
    }

    public int getSortType() {
        return this.sortType;
    }

    /**
     * Rebinds all rows with fresh tickers; it re-sorts first only in modes 1 to 4.
     */
    public void refreshSort() {
        sortCoins(false);
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the contents are copied into the
     * adapter's own list, so later adds or removals on the caller's list do not reach the adapter.
     * The forced sort then applies the current mode.
     */
    public void setCoins(List<LorravanCoinsConfig> list) {
        if (list == null) {
            return;
        }
        if (this.coins == null) {
            this.coins = new ArrayList();
        }
        this.coins.clear();
        this.coins.addAll(list);
        sortCoins(true);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int position) {
        final LorravanCoinsConfig lorravanCoinsConfig = this.coins.get(position);
        // The star shows only when the pair, built as base plus quote in upper case, is collected
        // under "spot" and hideCollect is false. 0 and 8 are View.VISIBLE and View.GONE.
        if (CollectManager.INSTANCE.containsItem((lorravanCoinsConfig.getBase() + lorravanCoinsConfig.getQuote()).toUpperCase(), "spot", false) && !this.hideCollect) {
            myHolder.collectIcon.setVisibility(0);
        } else {
            myHolder.collectIcon.setVisibility(8);
        }
        SocketTickerBean ticker = MarketManager.INSTANCE.getTicker(lorravanCoinsConfig.getName() + "usdt");
        myHolder.pairName.setText(lorravanCoinsConfig.getName());
        // The listener is replaced on each bind, so a recycled row always posts the coin it
        // currently shows.
        myHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new SpotEvent.ChangeCoin(lorravanCoinsConfig.getBase(), lorravanCoinsConfig.getQuote()));
            }
        });
        if (ticker != null) {
            Double close = ticker.getClose();
            if (close == null) {
                close = Double.valueOf(0.0d);
            }
            myHolder.pairName.setSelected(false);
            myHolder.priceText.setSelected(false);
            myHolder.priceText.setText(NumberUtils.formatFloor(close.doubleValue(), lorravanCoinsConfig.getPricePrecision()));
            // rose is a fraction scaled by 100, so 0.05 becomes about 5 before formatting with
            // precision 2, and a null rose counts as 0. A positive result gets a "+" prefix and
            // the rise color on both texts. A negative one gets the fall color, and exactly 0 gets
            // the neutral day/night color.
            double rose = ticker.getRose() != null ? ticker.getRose() * 100.0d : 0.0d;
            StringBuilder rateLabel = new StringBuilder();
            if (rose > 0.0d) {
                rateLabel.append("+");
                rateLabel.append(NumberUtils.formatFloor(rose, 2));
                rateLabel.append("%");
                myHolder.rateText.setText(rateLabel.toString());
                myHolder.rateText.setTextColor(this.riseColor);
                myHolder.priceText.setTextColor(this.riseColor);
            } else if (rose < 0.0d) {
                rateLabel.append(NumberUtils.formatFloor(rose, 2));
                rateLabel.append("%");
                myHolder.rateText.setText(rateLabel.toString());
                myHolder.rateText.setTextColor(this.fallColor);
                myHolder.priceText.setTextColor(this.fallColor);
            } else {
                rateLabel.append(NumberUtils.formatFloor(rose, 2));
                rateLabel.append("%");
                myHolder.rateText.setText(rateLabel.toString());
                myHolder.rateText.setTextColor(this.context.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff));
                myHolder.priceText.setTextColor(this.context.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff));
            }
        } else {
            // Without a ticker both texts show a placeholder; the rate keeps the rise color while
            // the price gets the neutral one.
            myHolder.priceText.setText("- -");
            myHolder.rateText.setText("- -");
            myHolder.rateText.setTextColor(this.riseColor);
            myHolder.priceText.setTextColor(this.context.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff));
        }
    }

    @Override
    @NonNull
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(this.context).inflate(R.layout.item_switch_pair, parent, false));
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    /**
     * Rise and fall colors are resolved once here from ColorTheme, so this instance does not pick
     * up later theme changes.
     */
    public SpotSwitchPairAdapter(Context context) {
        this.keyword = "";
        this.sortType = -1;
        this.hideCollect = false;
        this.context = context;
        this.fallColor = context.getResources().getColor(ColorTheme.getFallColorRes());
        this.riseColor = context.getResources().getColor(ColorTheme.getRiseColorRes());
    }

    @Override
    public int getItemCount() {
        return this.coins.size();
    }

    /**
     * Always re-sorts, even in mode -1 or -2, then redraws all rows. Mode -2 keeps the present
     * order because the sort is stable and every comparison ties.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
        sortCoins(true);
        notifyDataSetChanged();
    }

    /**
     * Same as the one-argument constructor, except that passing hideCollect as true keeps the
     * collected star hidden on every row.
     */
    public SpotSwitchPairAdapter(Context context, boolean hideCollect) {
        this.keyword = "";
        this.sortType = -1;
        this.hideCollect = false;
        this.context = context;
        this.hideCollect = hideCollect;
        this.fallColor = context.getResources().getColor(ColorTheme.getFallColorRes());
        this.riseColor = context.getResources().getColor(ColorTheme.getRiseColorRes());
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout container;
        public View lineView;
        public TextView pairName;
        public TextView pairQuote;
        public TextView priceText;
        public TextView rateText;
        public View collectIcon;

        public MyHolder(@NonNull View view) {
            super(view);
            this.pairName = (TextView) view.findViewById(R.id.tvPair);
            this.pairQuote = (TextView) view.findViewById(R.id.tv_Pair2);
            this.priceText = (TextView) view.findViewById(R.id.tvPrice);
            this.rateText = (TextView) view.findViewById(R.id.tvRate);
            this.lineView = view.findViewById(R.id.view_line);
            this.container = (ConstraintLayout) view.findViewById(R.id.cl);
            this.collectIcon = view.findViewById(R.id.iv_collect);
        }
    }
}
