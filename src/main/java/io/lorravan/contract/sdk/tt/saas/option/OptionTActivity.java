/*
 * Shows the option chain for one coin full screen: a horizontal row of expiry dates, a trimmed
 * list of strikes around the index price, the index price colored by rise or fall, and a countdown
 * to expiry. Loading starts in initViewsAndEvents, and when an OptionListUIEvent arrives,
 * updatePriceView runs refreshDates, then refreshOptions, then bindViewModel, then startCountdown.
 * The selected coin and date live in OptionConfig's shared statics, which this screen both reads
 * and writes. Coin and date changes are also broadcast as OptionChangeCoinEvent. The market socket
 * follows onResume and onPause, and picking an option opens a detail or trade screen and closes
 * this one.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.saas.library.adapter.base.BaseQuickAdapter;
import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.common.bean.all.OptionBean;
import io.lorravan.contract.common.bean.all.OptionCoinBean;
import io.lorravan.contract.common.bean.socket.market.SocketTickerBean;
import io.lorravan.contract.common.event.AllOptionMarketEvent;
import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.event.OptionEvent;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.option.view.OptionListener;
import io.lorravan.contract.sdk.tt.saas.option.view.OptionsListViewT;
import io.lorravan.contract.sdk.tt.saas.ui.activity.option.OptionDataManager;
import io.lorravan.contract.sdk.tt.saas.ui.activity.option.OptionDateAdapter;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.blank2.DateFormatUtils;
import io.lorravan.contract.view.option.OptionConfig;

import java.util.ArrayList;
import java.util.Map;

import io.lorravan.contract.common.event.LoginStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptionTActivity extends BaseActivity {

    @BindView(R.id.tvSwitchPair)
    TextView tvSwitchPair;
    @BindView(R.id.coinRecycler)
    RecyclerView coinRecycler;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.iv_price)
    ImageView iv_price;
    @BindView(R.id.recycler_date)
    RecyclerView recycler_date;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.optionListView_t)
    OptionsListViewT optionListView_t;
    @BindView(R.id.tv_sub_index_price)
    TextView tv_sub_index_price;
    @BindView(R.id.tv_lasttime)
    TextView tv_lasttime;
    @BindView(R.id.tv_option_type_up)
    TextView tv_option_type_up;
    @BindView(R.id.tv_option_type_down)
    TextView tv_option_type_down;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.view_title)
    View view_title;

    /**
     * Overlay that appears when tvSwitchPair is tapped. It is hidden when the overlay itself is
     * tapped or when a coin is picked from coinRecycler.
     */
    @BindView(R.id.view_pop)
    View view_pop;
    private OptionDateAdapter dateAdapter;
    /**
     * The same list instance is handed to dateAdapter in initView. refreshDates refills it in
     * place and then notifies the adapter, rather than passing in a new list.
     */
    private ArrayList<String> dates = new ArrayList<>();
    /**
     * Option lists keyed by expiry date for the current coin, copied from the coin's data in
     * refreshDates. It stays null until refreshDates finds the coin, which findStrikeIndex checks
     * for.
     */
    private Map<String, ArrayList<OptionBean>> optionsByDate;
    /**
     * Starts from OptionConfig.DATE. refreshOptions replaces it with the first loaded date when it
     * is not in dates, and then writes the result back to OptionConfig.DATE.
     */
    private String selectedDate = "";
    /**
     * Expiry of the first option in the shown list, in the same milliseconds as serverTime. When
     * the filtered list is empty, the value from the previous date is kept.
     */
    private long expirationTime = 0;
    private long serverTime = 0;
    /**
     * Server clock minus the local clock, in milliseconds. Zero means no server time has been
     * received yet, so bindViewModel asks the view model for one.
     */
    private long timeOffset = 0;
    /**
     * Last strike position found by findStrikeIndex for an index-price update. It starts at -1, so
     * the first positive position always triggers a re-filter.
     */
    private int strikeIndex = -1;
    private OptionCountdown countdownTimer = new OptionCountdown();
    /**
     * When true, the next refreshOptions scrolls the list to the index price and then clears the
     * flag. Date and coin changes set it again.
     */
    private boolean firstLoad = true;

    private OptionViewModel viewModel;
    private ArrayList<String> coins = new ArrayList<>();
    private OptionCoinAdapter coinAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_option_t;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The fullscreen window flag is applied before the base activity's onCreate runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViewsAndEvents() {
        // Order matters here: initView creates dateAdapter and coinAdapter, and initListener
        // attaches listeners to them, so running initListener first would hit a null dateAdapter.
        initView();
        initListener();
        reloadData();
    }

    /**
     * Used at startup and on pull-to-refresh. It touches no views itself; the refresh spinner is
     * stopped and the screen redrawn in refreshOptionList when OptionListUIEvent arrives.
     */
    private static void reloadData() {
        OptionDataManager.getInstance().loadOptions();
        OptionPositionManager.getInstance().requestPositions();
    }

    @OnClick({R.id.iv_close_horizontal, R.id.back_iv})
    public void onClick_(View view) {
        int id = view.getId();
        if (id == R.id.iv_close_horizontal || id == R.id.back_iv) {
            finish();
        }
    }

    private void initListener() {
        tvSwitchPair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinding before showing the overlay recolors the rows, so the coin that is
                // current now is the highlighted one.
                coinAdapter.notifyDataSetChanged();
                view_pop.setVisibility(View.VISIBLE);
            }
        });
        view_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_pop.setVisibility(View.GONE);
            }
        });
        refreshLayout.setOnRefreshListener(() -> reloadData());
        optionListView_t.setListener(new OptionListener() {
            @Override
            public void onOptionSelect(OptionBean option) {
                // The chosen instrument reaches the next screen only through OptionConfig, since
                // start takes just a context. This screen then finishes itself, in both callbacks.
                OptionConfig.setOptionName(option.getInstrumentName());
                OptionDetailActivity.start(OptionTActivity.this);
                OptionTActivity.this.finish();
            }

            @Override
            public void onOptionClick(OptionBean option) {
                OptionConfig.setOptionName(option.getInstrumentName());
                OptionTradeActivity.start(OptionTActivity.this);
                OptionTActivity.this.finish();
            }
        });
        dateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // firstLoad is set again so the newly chosen date's list scrolls back to the index
                // price.
                selectedDate = dates.get(position);
                firstLoad = true;
                dateAdapter.setSelectedDate(dates.get(position));
                // An empty coin string goes out with the date, pairing with the coin picker, which
                // posts a coin with an empty date.
                EventBus.getDefault().post(new OptionEvent.OptionChangeCoinEvent("", selectedDate));
                refreshOptions();
            }
        });
    }

    private void initView() {
        // tvSwitchPair shows the coin upper-cased inside the title format string, for example
        // "btc" becomes "BTC".
        selectedDate = OptionConfig.DATE;
        tvSwitchPair.setText(String.format(getString(R.string.hyp_tiny_saas_option_title), getCoin().toUpperCase()));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recycler_date.setLayoutManager(manager);
        dateAdapter = new OptionDateAdapter(0);
        recycler_date.setAdapter(dateAdapter);
        dateAdapter.setNewData(dates);
        tv_option_type_up.setTextColor(getColor(ColorTheme.getRiseColorRes()));
        tv_option_type_down.setTextColor(getColor(ColorTheme.getFallColorRes()));

        // The coin names are copied once here, so the picker does not pick up coins added to
        // OptionDataManager later.
        coins.addAll(OptionDataManager.getInstance().getCoinNames());
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(RecyclerView.VERTICAL);
        coinRecycler.setLayoutManager(manager1);
        coinAdapter = new OptionCoinAdapter();
        coinRecycler.setAdapter(coinAdapter);
        coinAdapter.setNewData(coins);

        coinAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                view_pop.setVisibility(View.GONE);
                String coin = coinAdapter.getItem(position);
                // Picking the coin that is already current only closes the overlay. Otherwise the
                // change is broadcast and the price header and lists are rebuilt through
                // updatePriceView.
                if (!OptionConfig.COIN.equals(coin)) {
                    EventBus.getDefault().post(new OptionEvent.OptionChangeCoinEvent(coin, ""));
                    firstLoad = true;
                    updatePriceView();
                }
            }
        });
    }

    /**
     * If findCoin returns null for the current coin, the dates, map and list keep their previous
     * contents.
     */
    private void refreshDates() {
        OptionCoinBean coinData = OptionDataManager.getInstance().findCoin(getCoin());
        if (coinData != null) {
            dates.clear();
            dates.addAll(coinData.getDates());
            dateAdapter.notifyDataSetChanged();
            optionsByDate = coinData.getOptionsMap();
            refreshOptions();
        }
    }

    private void refreshOptions() {
        // With no dates there is nothing to select. Returning here also avoids dates.get(0) on an
        // empty list.
        if (dates.size() <= 0) {
            return;
        }
        if (!dates.contains(selectedDate)) {
            selectedDate = dates.get(0);
        }

        updateDayText(selectedDate);

        OptionConfig.DATE = selectedDate;
        dateAdapter.setSelectedDate(OptionConfig.DATE);
        // The full list for the date is narrowed by filterStrikes before being shown. The
        // unfiltered map entry is kept, so findStrikeIndex can scan every strike.
        ArrayList<OptionBean> list = optionsByDate.get(selectedDate);
        list = filterStrikes(list);
        if (list.size() > 0) {
            expirationTime = list.get(0).getExpirationTimestamp();
        }
        optionListView_t.setData(list);
        if (firstLoad) {
            firstLoad = false;
            // The scroll is posted 300 ms later instead of running at once, after setData has been
            // handed the new list.
            optionListView_t.postDelayed(new Runnable() {
                @Override
                public void run() {
                    optionListView_t.scrollToIndexPrice();
                }
            }, 300);
        }
        // Every list refresh restarts the countdown, since expirationTime may have changed with
        // the date.
        bindViewModel();
    }

    // Shows the date as dd-MMM-yyyy, e.g. 15-MAR-2024
    private void updateDayText(String date) {
        // The month is pulled out as "-MM-", for example "-03-", so that exact substring can be
        // swapped for its abbreviation in the dd-MM-yyyy text.
        String month = DateFormatUtils.convertFormat(date, "yyyy-MM-dd", "-MM-");
        String monthText = "-" + getMonthAbbr(month) + "-";

        tv_day.setText(DateFormatUtils.convertFormat(date, "yyyy-MM-dd", "dd-MM-yyyy").replace(month, monthText));
    }

    private void bindViewModel() {
        // The view model and its observer are created only once. Later calls skip this block and
        // reuse the stored offset.
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(OptionViewModel.class);
            viewModel.countdownLiveData.observe(this, new Observer<Long>() {
                @Override
                public void onChanged(Long serverTime) {
                    OptionTActivity.this.serverTime = serverTime;
                    // Example: a server time of 1,000,005,000 ms with a local clock of
                    // 1,000,000,000 ms gives an offset of 5,000. Later refreshes then estimate
                    // server time as the local time plus 5,000.
                    timeOffset = serverTime - System.currentTimeMillis();
                    startCountdown();
                }
            });
        }
        if (timeOffset == 0) {
            // On the first pass the server time is fetched, and the countdown starts only when
            // countdownLiveData delivers it to the observer above.
            viewModel.loadCountdown();
        } else {
            serverTime = System.currentTimeMillis() + timeOffset;
            startCountdown();
        }
    }

    private void startCountdown() {
        // Cancelling first keeps a single timer running across repeated refreshes.
        countdownTimer.cancel();
        // This converts milliseconds to whole seconds. Example: an expiry of 1,700,003,600,000
        // with a server time of 1,700,000,000,000 gives 3600. When the result is zero or negative,
        // no timer starts and tv_lasttime keeps its previous text.
        int remain = (int) ((expirationTime - serverTime) / 1000);
        if (remain > 0) {
            countdownTimer.start(remain, new OptionCountdown.TickCallback() {
                @Override
                public void onTick(final long remaining) {
                    if (remaining == 0) {
                        countdownTimer.cancel();
                        tv_lasttime.setText(getString(R.string.hyp_tiny_saas_option_lasttime) + "00:00");
                    } else {
                        String text = formatDuration(remaining);
                        tv_lasttime.setText(getString(R.string.hyp_tiny_saas_option_lasttime) + text);
                    }
                }
            });
        }
    }

    /**
     * The value passed in comes from the countdown, which is started with seconds, and it is split
     * into days, hours and minutes. Leftover seconds are dropped. Example: 90061 gives 1 day, 3661
     * left, then 1 hour, 61 left, then 1 minute, which is "1d 1h 1min".
     */
    private String formatDuration(long ms) {
        long days = ms / 86400;
        ms -= days * 86400;
        long hours = ms / 3600;
        ms -= hours * 3600;
        long minutes = ms / 60;

        String text = "";
        if (days > 0) {
            text += days + "d ";
        }
        // Hours are printed whenever days are, even at zero. For example 86700 gives "1d 0h 5min",
        // while 300 gives just "5min".
        if (hours > 0 || days > 0) {
            text += hours + "h ";
        }
        text += minutes + "min";
        return text;
    }

    /**
     * Takes the "-MM-" fragment from updateDayText. Anything else maps to an empty string, which
     * leaves only the surrounding dashes in the day text.
     */
    private String getMonthAbbr(String month) {
        String value;
        switch (month) {
            case "-01-":
                value = "JAN";
                break;
            case "-02-":
                value = "FEB";
                break;
            case "-03-":
                value = "MAR";
                break;
            case "-04-":
                value = "APR";
                break;
            case "-05-":
                value = "MAY";
                break;
            case "-06-":
                value = "JUN";
                break;
            case "-07-":
                value = "JUL";
                break;
            case "-08-":
                value = "AUG";
                break;
            case "-09-":
                value = "SEP";
                break;
            case "-10-":
                value = "OCT";
                break;
            case "-11-":
                value = "NOV";
                break;
            case "-12-":
                value = "DEC";
                break;
            default:
                value = "";
                break;
        }
        return value;
    }

    private String getCoin() {
        return OptionConfig.COIN;
    }

    private int getPriceRiseIcon() {
        int icon = R.drawable.hyp_tiny_saas_optin_index_price_rise;
        // Color type 2 selects the alternate drawable. Type 1 and every other value keep the
        // default icon. getPriceFallIcon follows the same rule.
        switch (ColorTheme.getColorType()) {
            case 1:
                break;
            case 2:
                icon = R.drawable.hyp_tiny_saas_optin_index_price_rise_1;
                break;
        }
        return icon;
    }

    private int getPriceFallIcon() {
        int icon = R.drawable.hyp_tiny_saas_optin_index_price_fail;
        switch (ColorTheme.getColorType()) {
            case 1:
                break;
            case 2:
                icon = R.drawable.hyp_tiny_saas_optin_index_price_fail_1;
                break;
        }
        return icon;
    }

    /**
     * Redraws the header for the current coin from cached prices and then rebuilds dates and
     * options. Both the coin picker and the OptionListUIEvent handler end up here.
     */
    public void updatePriceView() {
        tvSwitchPair.setText(String.format(getString(R.string.hyp_tiny_saas_option_title), getCoin().toUpperCase()));
        // The index price is rounded down to two decimals by formatFloor and shown in both the
        // subtitle and the large price label.
        tv_sub_index_price.setText(getString(R.string.hyp_tiny_saas_option_object_price) + NumberUtils.formatFloor(CoinConfigManager.instance.getIndexPrice(getCoin()), 2));
        tv_price.setText(NumberUtils.formatFloor(CoinConfigManager.instance.getIndexPrice(getCoin()), 2));

        // Tickers are looked up by the lowercase coin plus "usdt", for example "btc" becomes
        // "btcusdt", the same key that subscribeCoin uses.
        SocketTickerBean tickerBean = CoinConfigManager.instance.getTicker(getCoin() + "usdt");
        if (tickerBean != null) {
            // A null rose leaves the price color and icon as they were. Zero counts as a rise.
            if (tickerBean.getRose() != null) {
                if (tickerBean.getRose() >= 0) {
                    tv_price.setTextColor(getColor(ColorTheme.getRiseColorRes()));
                    iv_price.setImageResource(getPriceRiseIcon());
                } else {
                    tv_price.setTextColor(getColor(ColorTheme.getFallColorRes()));
                    iv_price.setImageResource(getPriceFallIcon());
                }
            }
        }
        refreshDates();
    }

    /**
     * An inner class, so it can use the activity's getString for the title format. It highlights
     * the row whose name matches OptionConfig.COIN, ignoring case.
     */
    public class OptionCoinAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public OptionCoinAdapter() {
            super(R.layout.item_option_h_select_coin);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tv_date =
                    helper.getView(R.id.tv_date);
            tv_date.setText(String.format(getString(R.string.hyp_tiny_saas_option_title), item.toUpperCase()));
            if (item.equalsIgnoreCase(OptionConfig.COIN)) {
                tv_date.setTextColor(mContext.getColor(R.color.hyp_tiny_saas_main_theme));
            } else {
                tv_date.setTextColor(mContext.getColor(R.color.hyp_tiny_saas_color_878999));
            }
            // Registering tv_date routes row taps to the OnItemChildClickListener set in initView.
            helper.addOnClickListener(R.id.tv_date);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMarkPriceEvent(final AllOptionMarketEvent event) {
        //刷新列表
        optionListView_t.refreshAllItems();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPositionUI(OptionEvent.OptionPostionUIEvent event) {
        //刷新列表
        optionListView_t.refreshAllItems();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLoadPosition(OptionEvent.OptionPostionEvent event) {
        //加载持有仓位列表
        OptionPositionManager.getInstance().requestPositions();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOptionList(OptionEvent.OptionListUIEvent event) {
        //刷新列表
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        hideDialogLoading();
        updatePriceView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMarkPriceEvent(BizEvent.Permanent.IndexPriceData event) {
        //指数价格变化
        if (getCoin().equalsIgnoreCase(event.indexPriceBean.getN())) {
            // Only updates for the coin shown here are handled; the name comparison ignores case.
            int idx = findStrikeIndex(event.indexPriceBean.getP());
            // The list is re-filtered only when the first strike above the price moves to a new
            // position greater than zero. A result of 0 or -1, or an unchanged position, just
            // passes the new price to the list view.
            if (idx > 0 && idx != strikeIndex) {
                strikeIndex = idx;
                refreshOptions();
            } else {
                optionListView_t.setIndexPrice(event.indexPriceBean.getP());
            }
            tv_sub_index_price.setText(getString(R.string.hyp_tiny_saas_option_object_price) + NumberUtils.formatFloor(event.indexPriceBean.getP(), 2));
            tv_price.setText(NumberUtils.formatFloor(event.indexPriceBean.getP(), 2));

            SocketTickerBean tickerBean = CoinConfigManager.instance.getTicker(getCoin() + "usdt");
            if (tickerBean != null) {
                if (tickerBean.getRose() != null) {
                    if (tickerBean.getRose() >= 0) {
                        tv_price.setTextColor(getColor(ColorTheme.getRiseColorRes()));
                        iv_price.setImageResource(getPriceRiseIcon());
                    } else {
                        tv_price.setTextColor(getColor(ColorTheme.getFallColorRes()));
                        iv_price.setImageResource(getPriceFallIcon());
                    }
                }
            }
        }
    }

    // Index of the first strike above the index price, 0 if none, -1 if not applicable
    private int findStrikeIndex(double indexPrice) {
        // Returns -1 when the price is zero, the show size for the coin is not positive, or the
        // option map is not loaded yet.
        int index = -1;
        int step = OptionConfig.settingBean.getShowSizeBy(OptionConfig.COIN);
        if (indexPrice != 0 && step > 0 && optionsByDate != null) {
            ArrayList<OptionBean> list = optionsByDate.get(selectedDate);
            index = 0;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                OptionBean item = list.get(i);
                if (item.getStrike() > indexPrice) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    // Keeps only the strikes around the current index price
    private ArrayList<OptionBean> filterStrikes(ArrayList<OptionBean> list) {
        // The window is based on the cached index price, not the price carried by an event. An
        // event handler therefore refreshes the list but does not choose the window itself.
        double indexPrice = CoinConfigManager.instance.getIndexPrice(OptionConfig.COIN);
        int step = OptionConfig.settingBean.getShowSizeBy(OptionConfig.COIN);
        if (indexPrice != 0 && step > 0) {
            ArrayList<OptionBean> result = new ArrayList<>();
            int size = list.size();
            // If no strike exceeds the index price, idx stays at size, so only strikes below it
            // can be taken.
            int idx = size;
            for (int i = 0; i < size; i++) {
                OptionBean item = list.get(i);
                if (item.getStrike() > indexPrice) {
                    idx = i;
                    break;
                }
            }
            // Takes up to step*2 strikes below idx and up to step*2 from idx upward, in list
            // order. Example: with step 2, strikes 100 to 900 in steps of 100, and price 450, idx
            // is 4 and the result is strikes 100 to 800.
            for (int i = 0; i < step * 2; i++) {
                if (idx - 1 - i >= 0) {
                    result.add(0, list.get(idx - 1 - i));
                }
                if (idx + i < size) {
                    result.add(list.get(idx + i));
                }
            }
            return result;
        }
        // When the index price is zero or the show size is not positive, the list is returned
        // unfiltered.
        return list;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Market subscriptions are held only while the screen is in the foreground and are dropped
        // again here.
        unsubscribeMarket();
    }

    @Override
    public void onResume() {
        super.onResume();
        subscribeMarket();
    }

    private void subscribeMarket() {
        OptionManager manager = OptionManager.instance;
        // Market activity is switched off and then on before the socket starts.
        manager.setMarketActive(false);
        manager.setMarketActive(true);
        manager.startMarketSocket();
        subscribeCoin(getCoin());
    }

    private void unsubscribeMarket() {
        OptionManager manager = OptionManager.instance;
        manager.stopMarketSocket();
        manager.clearMarketListeners();
        unsubscribeCoin(getCoin());
    }

    private void subscribeCoin(String coin) {
        OptionManager.instance.subscribeSymbol(coin + "usdt");
    }

    public void unsubscribeCoin(String coin) {
        OptionManager.instance.unsubscribeSymbol(coin + "usdt");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessOrLoginOutEvent(LoginStateEvent event) {
        // Positions are requested again only on login; other login states are ignored.
        if (event.getState() == LoginStateEvent.LoginState.LOGIN_IN) {
            OptionPositionManager.getInstance().requestPositions();
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        // The @Subscribe handlers in this class rely on the activity being registered with the
        // event bus, which this opts into.
        return true;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, OptionTActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops countdown ticks from writing to tv_lasttime once the activity is
        // destroyed.
        countdownTimer.cancel();
        super.onDestroy();
    }
}
