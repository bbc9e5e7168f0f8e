/*
 * Binds a list of coin pair configs into rows that show the name, last price, percent change and a
 * collect icon, and makes each row post coin-change events when clicked. Ticker data is read from
 * CoinConfigManager on every bind, so refresh() rebinds all rows when prices move. Rows are hidden
 * by setting their height to zero rather than by removing them from the list. A row is hidden when
 * its name lacks the search keyword or, for sourceType 1, when its grid status is offline.
 * setPairs and setSearchKeyword both trigger a full rebind.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.socket.market.SocketTickerBean;
import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.manager.CollectManager;
import io.lorravan.contract.util.ColorTheme;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SwitchPairAdapter extends RecyclerView.Adapter<SwitchPairAdapter.MyHolder> {

    private Context context;
    /**
     * Compared against "LIGHTING" and "PERMANENT_KLINE" in onBindViewHolder to choose how the name
     * and price views are set up.
     */
    private String displayMode;

    /**
     * Adapter-owned list: setPairs copies the caller's items into it, so later changes to the
     * caller's list do not change the rows.
     */
    private List<LorravanCoinsConfig> pairs = new ArrayList<>();
    /**
     * Case-insensitive filter on the pair name; an empty value shows every row. It must not be
     * null, because binding calls toUpperCase on it.
     */
    private String searchKeyword = "";

    private int riseColor;
    private int fallColor;
    /**
     * A value of 1 enables hiding offline grid pairs, and a value of 2 makes a click also post
     * ChangeCoin(0).
     */
    private int sourceType;

    /**
     * When true, the collect icon stays hidden even for collected pairs.
     */
    private boolean hideCfdTag=false;
    /**
     * Rise and fall colors are resolved once, from the current theme, and these fields are never
     * reassigned afterwards.
     */
    public SwitchPairAdapter(Context context, String displayMode, int sourceType) {
        this.context=context;
        this.displayMode = displayMode;
        this.sourceType = sourceType;
        fallColor = LoginManager.getContext().getColor(ColorTheme.getFallColorRes());
        riseColor = LoginManager.getContext().getColor(ColorTheme.getRiseColorRes());
    }


    public SwitchPairAdapter(Context context, String displayMode, int sourceType,boolean hideCfdTag) {
        this.context=context;
        this.displayMode = displayMode;
        this.sourceType = sourceType;
        this.hideCfdTag = hideCfdTag;
        fallColor = LoginManager.getContext().getColor(ColorTheme.getFallColorRes());
        riseColor = LoginManager.getContext().getColor(ColorTheme.getRiseColorRes());
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
        final LorravanCoinsConfig coinConfig = pairs.get(position);
        // The base symbol is upper-cased before the collected lookup, and the icon shows only when
        // the pair is collected and hideCfdTag is false. Every branch sets visibility explicitly
        // because the holder may be recycled from a row where the icon was visible.
        if(CollectManager.INSTANCE.containsItem(coinConfig.getBase().toUpperCase(),"cfd",false)) {
            if (!hideCfdTag)
                holder.collectIcon.setVisibility(View.VISIBLE);
            else
                holder.collectIcon.setVisibility(View.GONE);
        }
        else
        {
            holder.collectIcon.setVisibility(View.GONE);
        }
         holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts this row's base and quote first; for sourceType 2, a second
                    // ChangeCoin(0) event follows in that order.
                    EventBus.getDefault().post(new BizEvent.Permanent.ChangeCoin(coinConfig.getBase(), coinConfig.getQuote()));
                    if (sourceType == 2) {
                        EventBus.getDefault().post(new BizEvent.Permanent.ChangeCoin(0));
                    }
                }
            });

        // Items not matching the search keyword are collapsed to zero height
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.rootLayout.getLayoutParams();
        // String.contains("") is always true, so an empty keyword never collapses a row. For
        // example, keyword "bt" matches name "BTC" once both are upper-cased.
        if (!coinConfig.getName().toUpperCase().contains(searchKeyword.toUpperCase()) && !TextUtils.isEmpty(searchKeyword)) {
            if (lp.height != 0) {
                lp.height = 0;
                holder.rootLayout.setLayoutParams(lp);
            }
        } else {
            if (lp.height == 0) {
                // This restores a row that was collapsed earlier for this recycled holder.
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.rootLayout.setLayoutParams(lp);
            }
        }

        // Runs after the search check, so under sourceType 1 an offline grid pair is collapsed
        // even when it matches the keyword, and no text is bound for it.
        if (sourceType==1&&"offline".equalsIgnoreCase(coinConfig.getGridStatus())) {
            ViewGroup.MarginLayoutParams params=(RecyclerView.LayoutParams) holder.rootLayout.getLayoutParams();
            if(params.height!=0)
            {
                params.height=0;
                holder.rootLayout.setLayoutParams(params);
            }
        }
        else {
            // The ticker key is the pair name plus "usdt", so name "ETH" looks up "ETHusdt". The
            // name is set before the null check so that placeholder rows still show it.
            SocketTickerBean ticker = CoinConfigManager.INSTANCE.getTicker(coinConfig.getName() + "usdt");
            holder.nameView.setText(coinConfig.getName());
            // With no ticker, the row shows dashes in the neutral color and binding stops here.
            if (ticker==null){
                holder.priceView.setText("- -");
                holder.rateView.setText("- -");
                holder.rateView.setTextColor(context.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff));
                return;
            }
            // A missing close price is shown as 0, formatted at the pair's price precision.
            Double curPrice = ticker.getClose();
            if (curPrice == null) {
                curPrice = 0D;
            }
            if (TextUtils.equals(displayMode, "LIGHTING")) {
                holder.nameView.setSelected(false);
                holder.priceView.setSelected(false);
                holder.priceView.setText(NumberUtils.formatFloor(curPrice, coinConfig.getPricePrecision()));

                // rose is a fraction: 0.0123 becomes 1.23 and is shown as "+1.23%" in the rise
                // color. Negative values keep their own minus sign and get the fall color, while 0
                // or a missing rose shows "0.00%" in the neutral color.
                double rate = 0;
                if (ticker.getRose()!=null)
                {
                    rate = ticker.getRose()*100;
                }

                if (rate > 0) {
                    holder.rateView.setText("+" + NumberUtils.formatFloor(rate, 2) + "%");
                    holder.rateView.setTextColor(riseColor);
                } else if (rate < 0) {
                    holder.rateView.setText(NumberUtils.formatFloor(rate, 2) + "%");
                    holder.rateView.setTextColor(fallColor);
                } else {
                    holder.rateView.setText("0.00%");
                    holder.rateView.setTextColor(context.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff));
                }
            } else {
                // Outside LIGHTING the same values are bound; only PERMANENT_KLINE also clears the
                // selected state, and other modes leave it as the view already had it.
                if (TextUtils.equals(displayMode, "PERMANENT_KLINE")) {
                    holder.nameView.setSelected(false);
                    holder.priceView.setSelected(false);
                }
                holder.priceView.setText(NumberUtils.formatFloor(curPrice, coinConfig.getPricePrecision()));
                double rate = 0;
                if (ticker.getRose()!=null)
                {
                    rate = ticker.getRose()*100;
                }

                if (rate> 0) {
                    holder.rateView.setText("+" + NumberUtils.formatFloor(rate, 2) + "%");
                    holder.rateView.setTextColor(riseColor);
                } else if (rate < 0) {
                    holder.rateView.setText(NumberUtils.formatFloor(rate, 2) + "%");
                    holder.rateView.setTextColor(fallColor);
                } else {
                    holder.rateView.setText("0.00%");
                    holder.rateView.setTextColor(context.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff));
                }
            }
        }

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_switch_pair, parent, false);
        return new MyHolder(v);
    }

    /**
     * Rebinds every row in place, for example after tickers update, without reporting a structural
     * change to the RecyclerView.
     */
    public  void refresh()
    {
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * A full rebind is needed because the new keyword may change any row's collapsed height.
     */
    public void setSearchKeyword(String keyword){
        searchKeyword = keyword;
        notifyDataSetChanged();
   }

    @Override
    public int getItemCount() {
        return pairs.size();
    }

    /**
     * Looks up the views of item_switch_pair once per holder, so binding does not repeat
     * findViewById.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView priceView;
        public TextView rateView;
        public View dividerView;
        public View collectIcon;
        public TextView pairSubtitleView;
        public ConstraintLayout rootLayout;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tvPair);
            pairSubtitleView = (TextView) itemView.findViewById(R.id.tv_Pair2);
            priceView = (TextView) itemView.findViewById(R.id.tvPrice);
            rateView = (TextView) itemView.findViewById(R.id.tvRate);
            dividerView = itemView.findViewById(R.id.view_line);
            // rootLayout is the view whose height is zeroed to hide a row; binding casts its
            // layout params to RecyclerView.LayoutParams.
            rootLayout=(ConstraintLayout)itemView.findViewById(R.id.cl);
            collectIcon=itemView.findViewById(R.id.iv_collect);

        }
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the contents are replaced, not
     * appended, and every row rebinds.
     */
    public void setPairs(List<LorravanCoinsConfig> pairs) {
        if (pairs == null) {
            return;
        }
        if (this.pairs == null) {
            this.pairs = new ArrayList<>();
        }
        this.pairs.clear();
        this.pairs.addAll(pairs);
        notifyDataSetChanged();
    }

}
