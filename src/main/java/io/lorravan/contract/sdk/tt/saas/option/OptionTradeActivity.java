/*
 * Shows and keeps current a trading screen for a single option instrument: its title, index price,
 * leverage, 24-hour change and volume, greeks, strike and an expiry countdown, with a trade
 * fragment on top and a two-page pager of positions and plan orders below. initView reads the
 * option from OptionManager into optionBean, and every later step reads that field, so setup runs
 * initView first. Live data arrives through EventBus subscribers and a connection-state observer.
 * onResume subscribes to the instrument ticker and to the coin's usdt symbol, and onPause drops
 * both. A ChangeOptionEvent swaps the option in place: it moves the subscriptions, resets the
 * countdown and asks the tabs to refresh.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.common.bean.all.OptionBean;
import io.lorravan.contract.common.bean.socket.option.OptionSocketBean;
import io.lorravan.contract.common.event.AllOptionMarketEvent;
import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.event.ChangeOptionEvent;
import io.lorravan.contract.common.event.LegendSocketTickerEvent;
import io.lorravan.contract.common.event.OptionEvent;
import io.lorravan.contract.common.utlis.ClickGuard;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;
import io.lorravan.contract.sdk.tt.saas.option.kline.OptionKlineActivity;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.ConfirmDialog;
import io.lorravan.contract.util.NumberFormatUtils;
import io.lorravan.contract.view.option.OptionConfig;
import io.lorravan.contract.widget.LorravanTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptionTradeActivity extends BaseActivity {

    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.tv_lever)
    TextView tv_lever;
    @BindView(R2.id.bottomViewPager)
    ViewPager bottomViewPager;
    @BindView(R2.id.bottomTab)
    LorravanTabLayout bottomTab;
    @BindView(R2.id.tv_index_price)
    TextView tv_index_price;
    @BindView(R2.id.tv_24h_vol)
    TextView tv_24h_vol;
    @BindView(R2.id.tv_24h_rate)
    TextView tv_24h_rate;
    @BindView(R2.id.tv_lasttime)
    TextView tv_lasttime;
    @BindView(R2.id.tv_exercise_price)
    TextView tv_exercise_price;
    @BindView(R2.id.tv_dega)
    TextView tv_dega;
    @BindView(R2.id.tv_gamma)
    TextView tv_gamma;
    @BindView(R2.id.tv_theta)
    TextView tv_theta;
    @BindView(R2.id.tv_vega)
    TextView tv_vega;

    @BindView(R2.id.tv_24h_vol_title)
    TextView tv_24h_vol_title;
    @BindView(R2.id.tv_all_maket)
    TextView tv_all_maket;
    @BindView(R2.id.tv_all_profit)
    TextView tv_all_profit;
    @BindView(R2.id.tv_index_price_title)
    TextView tv_index_price_title;

    @BindView(R2.id.layout_settlement)
    View layout_settlement;
    @BindView(R2.id.layout_time2)
    View layout_time2;
    @BindView(R2.id.layout_time)
    View layout_time;
    @BindView(R2.id.tv_settlement_price)
    TextView tv_settlement_price;
    @BindView(R2.id.tv_lasttime2)
    TextView tv_lasttime2;

    /**
     * Created in initBottomPager. refreshAllMarket reads its available and hold amounts, so the
     * pager must be set up before totals are computed.
     */
    OptionTradeFragment tradeFragment;
    /**
     * Set by initView from OptionManager and replaced there on each option change.
     * getInstrumentName and the countdown observer read it without a null check.
     */
    private OptionBean optionBean;

    /**
     * One countdown serves every option shown. It is cancelled before each restart, on expiry and
     * in onDestroy.
     */
    private OptionCountdown countDownTimer = new OptionCountdown();
    /**
     * Obtained on the first initCountdown call only, so its observer is registered once.
     */
    private OptionViewModel viewModel;
    /**
     * Format for the days-and-hours countdown text. initCountdown reloads it from resources before
     * formatRemaining uses it.
     */
    private String lasttimeFormat = "";


    /**
     * Applies a pushed ticker for the current instrument to the header views. A null ticker leaves
     * every view as it was.
     */
    private void updateSocketData(OptionSocketBean ticker) {
        if (ticker == null) {
            return;
        }
        // Leverage is ip divided by mp, floored to 2 decimals: ip 12.5 and mp 0.5 give 25. If
        // either value is null or not positive the view shows "--", which also keeps the division
        // away from zero.
        if (ticker.getIp() != null && ticker.getIp() > 0 && ticker.getMp() != null && ticker.getMp() > 0) {
            tv_lever.setText(NumberUtils.formatFloor(ticker.getIp() / ticker.getMp(), 2) + "x");
        } else {
            tv_lever.setText("--");
        }

        tv_settlement_price.setText(NumberUtils.formatOrDash(ticker.getIp(), 2));

        // The absolute 24-hour change is close minus open, so 105 - 100 gives 5. It stays null
        // when either side is missing, and setRateText then uses the rise color.
        Double change = ticker.getClose() != null && ticker.getOpen() != null ? ticker.getClose() - ticker.getOpen()
                : null;
        setRateText(tv_24h_rate, change, ticker.getRose());
        if (ticker.getVol() != null) {
            tv_24h_vol.setText(NumberFormatUtils.formatVolume(ticker.getVol()));
        } else {
            tv_24h_vol.setText("--");
        }

        // Greeks are floored to the shared greek precision from OptionConfig.
        tv_dega.setText(NumberUtils.formatFloor(ticker.getD(), OptionConfig.option_greek_priceprecision));
        tv_gamma.setText(NumberUtils.formatFloor(ticker.getG(), OptionConfig.option_greek_priceprecision));
        tv_theta.setText(NumberUtils.formatFloor(ticker.getT(), OptionConfig.option_greek_priceprecision));
        tv_vega.setText(NumberUtils.formatFloor(ticker.getV(), OptionConfig.option_greek_priceprecision));
    }

    private String getCoin() {
        return OptionConfig.COIN;
    }

    private String getInstrumentName() {
        return optionBean.getInstrumentName();
    }

    /**
     * Builds the screen's two areas: the trade fragment in containerTop, and the positions and
     * plans pager with its tabs.
     */
    private void initBottomPager() {
        tradeFragment = new OptionTradeFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.containerTop, tradeFragment);
        transaction.show(tradeFragment);

        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, instead of throwing.
        transaction.commitAllowingStateLoss();

        // There are only two pages, so a limit of 2 keeps both fragments alive while switching.
        bottomViewPager.setOffscreenPageLimit(2);
        bottomViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            // Each fragment is created once with the adapter and returned by index. Index 0 is
            // positions and 1 is plans, which matches the titles array and the position-0 checks
            // elsewhere.
            private Fragment[] fragments = new Fragment[]{
                    new OptionPositionFragment(),
                    new OptionPlanFragment(),
            };
            private String[] titles = new String[]{
                    getString(R.string.hyp_tiny_saas_option_position_size),
                    getString(R.string.hyp_tiny_saas_dqweit),
            };

            @Override
            public int getCount() {
                return fragments.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Every tab starts with a zero count. Real counts are written later into the tab
                // custom views.
                return titles[position] + "(0)";
            }
        });

        bottomViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // On each page switch both tab counts are refreshed from their managers. Then only the
            // selected page's data is requested: position 0 asks for positions, any other position
            // asks for plans.
            @Override
            public void onPageSelected(int position) {
                ((TextView) bottomTab.getTabAt(0).getCustomView().findViewById(android.R.id.text1)).setText( getString(R.string.hyp_tiny_saas_option_position_size) + "(" + OptionPositionManager.getInstance().size() + ")");
                ((TextView) bottomTab.getTabAt(1).getCustomView().findViewById(android.R.id.text1)).setText( getString(R.string.hyp_tiny_saas_dqweit) + "(" + OptionPlanManager.getInstance().getPlanCount() + ")");
                if (position == 0) {
                    OptionPositionManager.getInstance().requestPositions();
                } else {
                    OptionPlanManager.getInstance().fetchPlans();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This call fills the tabs from the pager. The loop below runs after it, so each tab it
        // finds gets the custom layout.
        bottomTab.setupWithViewPager(bottomViewPager);
        // the counts below are written into each tab's custom text view (android.R.id.text1)
        for (int i = 0; i < bottomTab.getTabCount(); i++) {
            bottomTab.getTabAt(i).setCustomView(R.layout.hyp_tiny_saas_tab_text_layout);
        }
    }


    /**
     * On every connection-state change it resubscribes to the current instrument ticker and the
     * coin's usdt symbol, so a reconnect restores both feeds. The state value itself is ignored,
     * and the observer is bound to this activity's lifecycle.
     */
    private void observeConnection() {
        OptionManager.INSTANCE.getConnectionState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // 连接状态变化后重新订阅主线行情
                OptionManager cm = OptionManager.INSTANCE;
                cm.subscribeTicker(getInstrumentName());
                // The symbol key is the OptionConfig coin followed by "usdt". onResume and onPause
                // use the same key.
                cm.subscribeSymbol(getCoin() + "usdt");
            }
        });
    }

    /**
     * Starts the screen with no extras. The option shown is whatever OptionConfig.getOptionName()
     * names when initView runs.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OptionTradeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Total value is available plus hold from the trade fragment plus the positions' market value.
     * For example, 100 + 20 + 5.5 gives 125.5, shown floored to 4 decimals. Total profit comes
     * straight from OptionPositionManager.
     */
    private void refreshAllMarket() {
        double available = tradeFragment.getAvailable2();
        double hold = tradeFragment.getHold2();
        double totalMarketValue = OptionPositionManager.getInstance().getTotalMarketValue();
        double contractValue = available + hold + totalMarketValue;
        tv_all_maket.setText(NumberUtils.formatFloor(contractValue, 4));
        tv_all_profit.setText(NumberUtils.formatFloor(OptionPositionManager.getInstance().getTotalProfit(), 4));
    }

    /**
     * change is absolute and rate is a fraction. For example, rate 0.05 is shown as 5 percent.
     * A "+" is added only for strictly positive values. A null or non-negative change gets the rise
     * color, and a negative change gets the fall color.
     */
    private void setRateText(TextView textView, Double change, Double rate) {
        // The fraction is scaled to percent, so 0.0325 becomes 3.25 before it is formatted to 2
        // decimals. A null rate shows "--".
        String percent = rate != null ? NumberUtils.formatOrDash(rate * 100, 2) : "--";
        String changeSign = change != null && change.doubleValue() > 0.0D ? "+" : "";
        String rateSign = rate != null && rate > 0.0D ? "+" : "";

        textView.setText(changeSign + NumberUtils.formatOrDash(change, OptionConfig.option_price_priceprecision) + "(" + rateSign + percent + "%)");
        if (change == null) {
            textView.setTextColor(getColor(ColorTheme.getRiseColorRes()));
        } else if (change >= 0.0D) {
            textView.setTextColor(getColor(ColorTheme.getRiseColorRes()));
        } else if (change < 0.0D) {
            textView.setTextColor(getColor(ColorTheme.getFallColorRes()));
        }
    }


    /**
     * Fills the header from the ticker OptionManager already holds for this instrument, so values
     * show before the next push. If nothing is cached, only the strike is set. Leverage and
     * settlement price are left to updateSocketData.
     */
    private void initTickerData() {
        // The strike is shown in its plain string form, without the rounding used for other
        // values.
        tv_exercise_price.setText(optionBean.getStrike() + "");
        OptionSocketBean ticker = OptionManager.INSTANCE.getSocketBean(optionBean.getInstrumentName());
        if (ticker != null) {
            Double change = ticker.getClose() != null && ticker.getOpen() != null ? ticker.getClose() - ticker.getOpen()
                    : null;
            setRateText(tv_24h_rate, change, ticker.getRose());
            if (ticker.getVol() != null) {
                tv_24h_vol.setText(NumberFormatUtils.formatVolume(ticker.getVol()));
            } else {
                tv_24h_vol.setText("--");
            }

            tv_dega.setText(NumberUtils.formatOrDash(ticker.getD(), OptionConfig.option_greek_priceprecision));
            tv_gamma.setText(NumberUtils.formatOrDash(ticker.getG(), OptionConfig.option_greek_priceprecision));
            tv_theta.setText(NumberUtils.formatOrDash(ticker.getT(), OptionConfig.option_greek_priceprecision));
            tv_vega.setText(NumberUtils.formatOrDash(ticker.getV(), OptionConfig.option_greek_priceprecision));

        }
    }

    /**
     * Confirming the expiry message closes this screen.
     */
    private void showExpiredDialog() {
        ConfirmDialog expiredDialog = new ConfirmDialog();
        expiredDialog.show(this,
                getString(R.string.hyp_tiny_saas_option_ripe_toast),
                getString(R.string.hyp_tiny_saas_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    /**
     * Reloads the option and the header views that depend on it, both at setup and on each option
     * change. OptionManager must hold an option for the configured name, because the result is
     * used without a null check.
     */
    @SuppressLint("StringFormatInvalid")
    private void initView() {
        tv_index_price_title.setText(R.string.hyp_tiny_saas_toast_index_price_title);
        tv_index_price.setText(NumberUtils.formatFloor(CoinConfigManager.INSTANCE.getIndexPrice(OptionConfig.COIN), 2));
        optionBean = OptionManager.INSTANCE.getOption(OptionConfig.getOptionName());
        tv_title.setText(optionBean.getInstrumentName());
        // The volume title takes the upper-cased coin as its format argument.
        tv_24h_vol_title.setText(String.format(getString(R.string.hyp_tiny_saas_option_trade_24h_vol), OptionConfig.COIN.toUpperCase()));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_option_trade;
    }

    /**
     * Order matters here. initView sets optionBean, which the ticker, countdown and connection
     * callbacks read, and initBottomPager creates tradeFragment, which refreshAllMarket needs.
     */
    @Override
    protected void initViewsAndEvents() {
        initView();
        initBottomPager();
        initTickerData();
        initCountdown();
        observeConnection();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Turns seconds into countdown text. With at least one day left it fills lasttimeFormat with
     * days and leftover whole hours, so 90061 s gives 1 day and 1 hour. Below a day it gives
     * HH:MM:SS, so 3725 s gives 01:02:05.
     */
    private String formatRemaining(long remainingSeconds) {
        long days = remainingSeconds / 86400L;
        if (days > 0) {
            long remainAfterDays = remainingSeconds - days * 86400L;
            long hoursOfDays = remainAfterDays / 3600L;
            return String.format(lasttimeFormat, days, hoursOfDays);
        }

        // Below a day, hours are at most 23, so two digits are always enough.
        long hours = remainingSeconds / 3600L;
        long remainAfterHours = remainingSeconds - hours * 3600L;
        long minutes = remainAfterHours / 60L;
        long seconds = remainAfterHours - minutes * 60L;

        return padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
    }

    /**
     * Pads single digits with a zero, so 7 gives "07". Values of 10 or more are unchanged.
     */
    private String padTwoDigits(long value) {
        return value < 10L ? "0" + value : value + "";
    }

    /**
     * Switches the screen to the newly chosen option without restarting the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeOption(ChangeOptionEvent changeOptionEvent) {
        // The old instrument is unsubscribed before initView replaces optionBean, because
        // getInstrumentName reads that field.
        if (optionBean != null) {
            OptionManager.INSTANCE.unsubscribeTicker(getInstrumentName());
        }
        // Restores the layout used before the last 30 minutes. The new countdown switches it again
        // if the new option is close to expiry.
        layout_time2.setVisibility(View.GONE);
        layout_time.setVisibility(View.VISIBLE);
        layout_settlement.setVisibility(View.GONE);
        countDownTimer.cancel();
        initView();
        // Subscribes only while resumed. Otherwise onResume subscribes the new instrument when the
        // screen returns.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            OptionManager.INSTANCE.subscribeTicker(getInstrumentName());
        }
        initTickerData();
        initCountdown();

        // These events reach this activity's own tab-count handlers and any other subscribers, so
        // counts refresh for the new option.
        EventBus.getDefault().post(new OptionEvent.OptionPostionUIEvent());
        EventBus.getDefault().post(new OptionEvent.OptionPlanUIEvent());
    }

    /**
     * Routes the four toolbar buttons by view id.
     */
    @OnClick({R2.id.back_iv, R2.id.iv_kline, R2.id.iv_history, R2.id.iv_more})
    public void onClick_(View view) {
        int id = view.getId();
        if (id == R.id.back_iv) {
            finish();
        } else if (id == R.id.iv_kline) {
            OptionKlineActivity.Companion.start(this, getInstrumentName());
        } else if (id == R.id.iv_history) {
            // History needs a login, so a logged-out user is sent to the login flow instead.
            if (!LoginManager.isLogin()) {
                LoginManager.getAppHelper().toLogin(this);
                return;
            }
            // If ClickGuard reports this tap as within 400 of the previous one, it returns without
            // opening anything.
            if (ClickGuard.isWithinInterval(400)) {
                return;
            }
            // When the balance-auth flag is off, the option opening screen opens in place of the
            // history.
            if (!OptionConfig.enableOptionsBalanceAuthFlag) {
                OpenOptionActiviy.start(this);
            } else {
                OptionHistoryActivity.start(this);
            }
        } else if (id == R.id.iv_more) {
            OptionMorePopup moreDialog = new OptionMorePopup(this, getSupportFragmentManager(), false);
            moreDialog.toggle(view);
        }
    }

    /**
     * Sets up the expiry countdown. The view model and its observer are created on the first call
     * only, so calls from onChangeOption do not stack observers. Each call reloads the format
     * string and asks the view model for a fresh time value.
     */
    private void initCountdown() {
        lasttimeFormat = getString(R.string.hyp_tiny_saas_option_lasttime_format);
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(OptionViewModel.class);
            viewModel.countdownLiveData.observe(this, new Observer<Long>() {
                @Override
                public void onChanged(Long aLong) {
                    // The emitted value is a time in milliseconds, so expiration minus it, divided
                    // by 1000, is the seconds left: two times 1,800,000 ms apart give 1800.
                    // optionBean is read when the value arrives, so it follows option changes. No
                    // countdown starts when the result is zero or negative.
                    int expirationTimestamp = (int) ((optionBean.getExpirationTimestamp() - aLong) / 1000);
                    if (expirationTimestamp > 0) {
                        countDownTimer.start(expirationTimestamp, new OptionCountdown.TickCallback() {
                            @Override
                            public void onTick(long lasttime) {
                                // Below 1800 seconds (30 minutes), the alternate time layout and
                                // the settlement price are shown. Only onChangeOption switches
                                // them back.
                                if (lasttime < 30 * 60L) {
                                    layout_time2.setVisibility(View.VISIBLE);
                                    layout_time.setVisibility(View.GONE);
                                    layout_settlement.setVisibility(View.VISIBLE);
                                }

                                // At zero the expiry dialog opens, the countdown stops and both
                                // time views read 00:00.
                                if (lasttime == 0) {
                                    showExpiredDialog();
                                    countDownTimer.cancel();
                                    tv_lasttime.setText("00:00");
                                    tv_lasttime2.setText("00:00");
                                } else {
                                    String lastTimeStr = formatRemaining(lasttime);
                                    tv_lasttime.setText(lastTimeStr);
                                    tv_lasttime2.setText(lastTimeStr);
                                }
                            }
                        });
                    }
                }
            });
        }
        viewModel.loadCountdown();
    }

    /**
     * Stops the countdown so no further ticks touch this activity's views.
     */
    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Releases the feeds taken in onResume. The manager is deactivated, and both subscriptions for
     * the current instrument and coin are dropped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        OptionManager cm = OptionManager.INSTANCE;
        cm.deactivate();
        cm.unsubscribeTicker(getInstrumentName());
        cm.unsubscribeSymbol(getCoin() + "usdt");
    }

    /**
     * Requests the list for the visible page, marks the manager active and subscribes to the
     * instrument ticker and the coin's usdt symbol, mirroring onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (bottomViewPager.getCurrentItem() == 0) {
            OptionPositionManager.getInstance().requestPositions();
        } else {
            OptionPlanManager.getInstance().fetchPlans();
        }
        // 重新订阅主线行情
        OptionManager cm = OptionManager.INSTANCE;
        cm.setActive(true);
        cm.subscribeTicker(getInstrumentName());

        cm.subscribeSymbol(getCoin() + "usdt");

        if (bottomViewPager.getCurrentItem() == 0) {
            OptionPositionManager.getInstance().requestPositions();
        } else {
            OptionPlanManager.getInstance().fetchPlans();
        }
    }

    /**
     * Updates the index price only when the event's name matches the configured coin, ignoring
     * case. Prices for other coins are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshIndexPriceEvent(BizEvent.Permanent.IndexPriceData indexPriceData) {
        if (getCoin().equalsIgnoreCase(indexPriceData.indexPriceBean.getN())) {
            tv_index_price.setText(NumberUtils.formatFloor(indexPriceData.indexPriceBean.getP(), 2));
        }
    }

    /**
     * Writes the plan count into the second tab. Any exception, for example from a tab without a
     * custom view, is swallowed and the label stays as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OptionPlanUIEvent(OptionEvent.OptionPlanUIEvent optionEvent) {
        try {
            ((TextView) bottomTab.getTabAt(1).getCustomView().findViewById(android.R.id.text1)).setText(getString(R.string.hyp_tiny_saas_dqweit) + "(" + OptionPlanManager.getInstance().getPlanCount() + ")");
        } catch (Exception e) {

        }
    }

    /**
     * Writes the position count into the first tab and then recomputes the totals. If the label
     * update throws, the totals are skipped silently.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPositionUI(OptionEvent.OptionPostionUIEvent optionEvent) {
        try {
            ((TextView) bottomTab.getTabAt(0).getCustomView().findViewById(android.R.id.text1)).setText(getString(R.string.hyp_tiny_saas_option_position_size) + "(" + OptionPositionManager.getInstance().size() + ")");
            refreshAllMarket();
        } catch (Exception e) {

        }
    }

    /**
     * Recomputes the total value and total profit when option market data changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMarkPriceEvent(AllOptionMarketEvent allOptionMarketEvent) {
        refreshAllMarket();
    }

    /**
     * Only pushes whose legend equals the current instrument name are applied. Tickers for other
     * instruments are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOptionSocketEvent(LegendSocketTickerEvent optionSocketEvent) {
        if (getInstrumentName().equals(optionSocketEvent.getLegend())) {
            updateSocketData(optionSocketEvent.getData());
        }
    }
}
