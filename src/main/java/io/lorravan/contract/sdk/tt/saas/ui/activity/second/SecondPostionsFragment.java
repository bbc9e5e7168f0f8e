/*
 * Shows the user's seconds-contract positions in two groups: positions on the currently selected
 * seconds symbol come first, then all others, each under a text header. Rows are rebuilt from
 * SecondPostionManager's shared list on a position UI event, on a coin change and whenever the
 * page's SecondsViewModel emits a symbol. A position time event only redraws existing rows, so
 * each row's countdown and profit or loss is recomputed about once a second. Resuming and logging
 * in trigger a fetch; logging out clears both the adapter and the manager. The adapter holds
 * header strings and position beans in one list and picks the row layout by the item's type.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.second;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.saas.library.adapter.base.BaseQuickAdapter;
import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.base.MvpBaseFragment;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.SecondPostionBean;
import io.lorravan.contract.common.bean.socket.market.SocketTickerBean;
import io.lorravan.contract.common.event.SecondEvent;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.SecondsSymbolManager;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.seconds.viewmodel.SecondsViewModel;
import androidx.lifecycle.ViewModelProvider;
import io.lorravan.contract.sdk.tt.saas.R2;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.blank2.DateFormatUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import io.lorravan.contract.common.event.LoginStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecondPostionsFragment extends MvpBaseFragment {
    @BindView(R2.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * Mixed rows: String headers and SecondPostionBean positions, in display order.
     */
    private ArrayList<Object> data = new ArrayList<>();
    private SecondPostionAdapter adapter;

    /**
     * Two passes over the manager's list, each keeping the original order. The first collects
     * positions whose base equals the current symbol's base, ignoring case; the second collects
     * the rest. Each header is added once, and only if its group has a position. Example:
     * positions ETH, BTC, ETH with current base btc give header 1, BTC, header 2, ETH, ETH.
     */
    private void rebuildList() {
        ArrayList<SecondPostionBean> r1 = SecondPostionManager.getInstance().getPositions();
        data.clear();
        // The adapter is handed the same list object that the loops below fill. Clearing first
        // means a missing symbol config leaves the list empty.
        adapter.setNewData(data);

        LorravanCoinsConfig baseSymbolConfig = SecondsSymbolManager.INSTANCE.getCurrentSymbolConfig();
        // Positions can arrive before the seconds instruments; the list is built once they are here.
        if (baseSymbolConfig == null) {
            return;
        }
        // 相同币对的订单放在前列
        boolean flag = false;
        for (int i = 0; i < r1.size(); i++) {
            SecondPostionBean r = r1.get(i);
            if (r.getBase().equalsIgnoreCase(baseSymbolConfig.getBase())) {
                if (!flag) {
                    data.add(getString(R.string.hyp_tiny_saas_second_symbol_1));
                    flag = true;
                }
                data.add(r);
            }
        }
        flag = false;
        for (int i = 0; i < r1.size(); i++) {
            SecondPostionBean r = r1.get(i);
            if (!r.getBase().equalsIgnoreCase(baseSymbolConfig.getBase())) {
                if (!flag) {
                    data.add(getString(R.string.hyp_tiny_saas_second_symbol_2));
                    flag = true;
                }
                data.add(r);
            }
        }
    }

    /**
     * Inflates a fresh empty view on each call. Login state decides whether the "no data" text or
     * the "log in to see" text is visible.
     */
    private void updateEmptyView() {
        View emptyView = LayoutInflater.from(requireContext())
                .inflate(R.layout.view_spot_empty, recycler_view, false);
        TextView tvNoData = emptyView.findViewById(R.id.tvNoData);
        TextView tvNoLogin = emptyView.findViewById(R.id.tvNoLogin);
        tvNoData.setText(R.string.hyp_tiny_saas_second_load_empty);
        tvNoLogin.setText(R.string.hyp_tiny_saas_second_logined_can_see);
        // Before initView has run there is no adapter, and the empty view is dropped.
        if (adapter != null) {
            if (LoginManager.isLogin()) {
                tvNoData.setVisibility(View.VISIBLE);
                tvNoLogin.setVisibility(View.GONE);
            } else {
                tvNoData.setVisibility(View.GONE);
                tvNoLogin.setVisibility(View.VISIBLE);
            }
            adapter.setEmptyView(emptyView);
        }
    }

    /**
     * Must run before rebuildList or any event handler, because they all use adapter.
     */
    private void initView() {
        adapter = new SecondPostionAdapter(R.layout.item_second_position, null);
        recycler_view.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter.setHeaderAndEmpty(false);
        recycler_view.setAdapter(adapter);

        updateEmptyView();
    }


    public class SecondPostionAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        public SecondPostionAdapter(int layoutResId, @Nullable List<Object> data) {
            super(layoutResId, data);
        }

        /**
         * Returns the sign of current versus open price times the direction multiplier, so a
         * positive result means the position is winning. Example: open 100, current 101, short
         * (-1) gives 1 × -1 = -1. BigDecimal.compareTo ignores scale, so "100.0" ties with "100".
         */
        private int comparePriceDirection(String orderOpenPrice, String curPrice, int dironpli) {
            BigDecimal orderpriceBigDecimal = new BigDecimal(orderOpenPrice);
            BigDecimal curpriceBigDecimal = new BigDecimal(curPrice);
            return curpriceBigDecimal.compareTo(orderpriceBigDecimal) * dironpli;
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // Position rows show view_type2 and hide the header view; header rows do the reverse.
            if (item instanceof SecondPostionBean) {
                helper.setGone(R.id.view_type1, false);
                helper.setGone(R.id.view_type2, true);
                SecondPostionBean r1 = (SecondPostionBean) item;

                ImageView ivTime = helper.getView(R.id.iv_time);
                // Example: a close date 25000 ms away is under the 30000 ms threshold, so the row
                // gets the theme-colored clock and the wobble animation.
                long leftMillis = r1.getCloseDate() - System.currentTimeMillis();
                if (leftMillis > 0L) {
                    if (leftMillis < 30000L) {
                        ivTime.setImageResource(R.drawable.hyp_tiny_saas_ic_clock_theme);
                        helper.setTextColor(R.id.tv_time, mContext.getColor(R.color.hyp_tiny_saas_main_theme));
                        // 开始播放动画
                        if (ivTime.getAnimation() == null) {
                            // Swings between -15 and 15 degrees about the icon's center, 100 ms
                            // per swing, repeating until clearAnimation.
                            RotateAnimation rotateAnim = new RotateAnimation(
                                    -15, 15, Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);
                            rotateAnim.setDuration(100);  // 动画时长
                            rotateAnim.setRepeatCount(Animation.INFINITE);
                            rotateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                            ivTime.startAnimation(rotateAnim);
                        }
                    } else {
                        ivTime.setImageResource(R.drawable.hyp_tiny_saas_ic_clock);
                        helper.setTextColor(R.id.tv_time, mContext.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff));
                        ivTime.clearAnimation();
                    }

                    String countdown = DateFormatUtils.formatDuration(leftMillis, "mm:ss");
                    helper.setText(R.id.tv_time, countdown);
                } else {
                    // An expired row shows 00:00 until the manager's next sweep removes it.
                    ivTime.clearAnimation();
                    helper.setText(R.id.tv_time, "00:00");
                }

                // Example: "btcusdt" becomes "btc", shown as "BTC/USDT"; the ticker lookup below
                // appends "usdt" again.
                String symbol = r1.getSymbol().replace("usdt", "");
                LorravanCoinsConfig coinConfig = CoinConfigManager.INSTANCE.getCoinConfig(symbol);
                helper.setText(R.id.tv_name, symbol.toUpperCase() + "/USDT");

                // This floored open price is both displayed and used in the win or loss
                // comparison.
                String openPrice = NumberUtils.formatFloor(NumberUtils.toDouble(r1.getOpenPrice()), coinConfig.getPricePrecision());
                helper.setText(R.id.tv_open_price_value, openPrice);
                helper.setText(R.id.tv_createtime, TimeUtils.formatMillisDateTime(NumberUtils.toLong(r1.getOpenDate())));
                helper.setText(R.id.tv_amount_value, r1.getTotalAmount() + " USDT");
                // The rate is shown as a whole percent, truncated: 0.855 becomes 85.5, then 85%.
                helper.setText(R.id.tv_pr_value, BigDecimal.valueOf(NumberUtils.toDouble(r1.getProfitRate())).movePointRight(2).intValue() + "%");
                // Integer division: 300 shows "5m", 90 shows "1m", and exactly 60 shows "60s".
                if (r1.getPeriod() > 60) {
                    helper.setText(R.id.tv_period_value, (r1.getPeriod() / 60) + "m");
                } else {
                    helper.setText(R.id.tv_period_value, r1.getPeriod() + "s");
                }
                SocketTickerBean tickerBean = CoinConfigManager.INSTANCE.getTicker(symbol + "usdt");

                // Any direction other than "long" is treated as a fall, with multiplier -1.
                int dironpli = 1;
                if ("long".equalsIgnoreCase(r1.getDirection())) {
                    helper.setText(R.id.tv_direction, R.string.hyp_tiny_saas_second_dir_up);
                    helper.setBackgroundRes(R.id.tv_direction, ColorTheme.getOrderBgResId());
                } else {
                    helper.setText(R.id.tv_direction, R.string.hyp_tiny_saas_second_dir_fall);
                    helper.setBackgroundRes(R.id.tv_direction, ColorTheme.getMarketBgRes());
                    dironpli = -1; // 跌:-1, 涨:1
                }
                if (tickerBean != null) {
                    // The current and open prices are both floored to the coin's precision before
                    // comparing, so a tie is judged at display precision.
                    String curPrice = NumberUtils.formatFloor(tickerBean.getClose(), coinConfig.getPricePrecision());
                    int result = this.comparePriceDirection(openPrice, curPrice, dironpli);
                    // A win shows amount × rate floored to 2 decimals, e.g. 100 × 0.85 gives
                    // "+85.00 USDT". A loss shows the whole amount, and a tie shows 0.00.
                    if (result > 0) {
                        helper.setText(R.id.tv_pnl_value, "+" + NumberUtils.formatFloor(
                                BigDecimal.valueOf(NumberUtils.toDouble(r1.getTotalAmount())).multiply(BigDecimal.valueOf(NumberUtils.toDouble(r1.getProfitRate()))).doubleValue(),
                                2) + " USDT");
                    } else if (result < 0) {
                        helper.setText(R.id.tv_pnl_value, "-" + NumberUtils.formatFloor(
                                NumberUtils.toDouble(r1.getTotalAmount()),
                                2) + " USDT");
                    } else {
                        helper.setText(R.id.tv_pnl_value, "0.00 USDT");
                    }
                    helper.setText(R.id.tv_current_price_value, curPrice);
                } else {
                    // Without a ticker, the profit-or-loss text is left unset by this bind.
                    helper.setText(R.id.tv_current_price_value, "--");
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's own bean is captured, so the event carries the position bound
                        // at this moment.
                        EventBus.getDefault().post(new SecondEvent.SecondTogglePostionEvent(r1));
                    }
                });
            } else {
                helper.setGone(R.id.view_type1, true);
                helper.setGone(R.id.view_type2, false);
                // Header rows display their String item as text.
                helper.setText(R.id.view_type1, item.toString());
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // The fragment has no presenter.
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_second_position;
    }

    @Override
    protected void initViewsAndEvents(View rootview) {
        super.initViewsAndEvents(rootview);
        // The view and adapter are built before the symbol observer is attached, which can call
        // rebuildList right away.
        initView();
        // The page's instruments (SecondsViewModel.refresh) decide the "this market" group.
        new ViewModelProvider(requireActivity()).get(SecondsViewModel.class).symbolLiveData()
                .observe(getViewLifecycleOwner(), symbol -> rebuildList());
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeCoin(SecondEvent.ChangeCoinAfterEvent r) {
        // A coin change moves positions between the "this market" group and the other group.
        rebuildList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LoginStateEvent r) {
        // Logout empties the adapter and the manager; any other state triggers a fresh fetch.
        // Either way the empty view is refreshed to match the login state.
        if (r.getState() == LoginStateEvent.LoginState.LOGIN_OFF) {
            // The adapter gets a new empty list, so it no longer shares `data` until the next
            // rebuildList.
            adapter.setNewData(new ArrayList<>());
            SecondPostionManager.getInstance().clearPositions();
        } else {
            SecondPostionManager.getInstance().requestPositions(null);
        }

        updateEmptyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refetches positions, which also refreshes the server clock offset.
        SecondPostionManager.getInstance().requestPositions(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPositionUI(SecondEvent.SecondPostionUIEvent r) {
        rebuildList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPositionUI(SecondEvent.SecondPostionTimeEvent r) {
        // Sent on ticks where nothing expired; rows rebind in place so countdowns and prices
        // update without regrouping.
        adapter.notifyDataSetChanged();
    }
}
