/*
 * Shows an options chain for the coin in OptionConfig.COIN and keeps it live while the page is
 * visible. Data arrives through OptionDataManager: an OptionListUIEvent leads to updatePrice, then
 * loadDates copies the coin's expiry dates and per-date option map, and refreshOptionList2 picks a
 * date, trims strikes around the index price, filters by type and hands the rows to an
 * OptionsListSwitcher that drives the normal and T-layout list views. Index price events either
 * move the price marker or rebuild the list when the strike boundary shifts. Socket subscriptions
 * open on resume or page shown and close on pause or page hidden, both gated by canRefresh.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.saas.library.adapter.base.BaseQuickAdapter;

import io.lorravan.contract.base.BaseFragment;
import io.lorravan.contract.common.base.widget.BaseBottomSheetDialogFragment;
import io.lorravan.contract.common.bean.all.OptionBean;
import io.lorravan.contract.common.bean.all.OptionCoinBean;
import io.lorravan.contract.common.bean.socket.market.SocketTickerBean;
import io.lorravan.contract.common.event.AllOptionMarketEvent;
import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.event.OptionEvent;
import io.lorravan.contract.common.event.OptionOffLineEvent;
import io.lorravan.contract.common.utlis.ClickGuard;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;
import io.lorravan.contract.sdk.tt.saas.SaasSdkManager;
import io.lorravan.contract.sdk.tt.saas.option.view.OptionListener;
import io.lorravan.contract.sdk.tt.saas.option.view.OptionsListSwitcher;
import io.lorravan.contract.sdk.tt.saas.option.view.OptionsListView;
import io.lorravan.contract.sdk.tt.saas.option.view.OptionsListViewT;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.ContractTradePage;
import io.lorravan.contract.sdk.tt.saas.ui.activity.option.OptionDataManager;
import io.lorravan.contract.sdk.tt.saas.ui.activity.option.OptionDateAdapter;
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.SearchDialogFragment;
import io.lorravan.contract.sdk.tt.saas.ui.fragment.NoServiceFragment;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.blank2.DateFormatUtils;
import io.lorravan.contract.view.option.OptionConfig;

import java.util.ArrayList;
import java.util.Map;

import io.lorravan.contract.common.event.LoginStateEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptionFragment extends BaseFragment implements ContractTradePage {
    @BindView(R2.id.iv_price)
    ImageView iv_price;

    @BindView(R2.id.iv_to_horizontal)
    View iv_to_horizontal;

    @BindView(R2.id.layout_top_t)
    View layout_top_t;

    /**
     * The normal list view; the T-layout view below is the other target of optionsPresenter, and
     * the radio group decides which mode is active.
     */
    @BindView(R2.id.optionListView)
    OptionsListView optionListView;

    @BindView(R2.id.optionListView_t)
    OptionsListViewT optionListView_t;

    /**
     * Built in initView from the two list views, so initView must run before bindListeners or any
     * refresh; every list update goes through it.
     */
    private OptionsListSwitcher optionsPresenter;

    @BindView(R2.id.rb_fail)
    RadioButton rb_fail;

    @BindView(R2.id.rb_rise)
    RadioButton rb_rise;

    @BindView(R2.id.recycler_date)
    RecyclerView recycler_date;

    @BindView(R2.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R2.id.rg_option_filter)
    RadioGroup rg_option_filter;

    /**
     * Null when no search dialog is held; the dismiss listener, coin change events and onStart all
     * set it back to null.
     */
    private SearchDialogFragment searchDialog;

    private OptionViewModel viewModel;

    @BindView(R2.id.tvSwitchPair)
    TextView tvSwitchPair;

    @BindView(R2.id.tv_day)
    TextView tv_day;

    @BindView(R2.id.tv_lasttime)
    TextView tv_lasttime;

    @BindView(R2.id.tv_option_type_down)
    TextView tv_option_type_down;

    @BindView(R2.id.tv_option_type_up)
    TextView tv_option_type_up;

    @BindView(R2.id.tv_price)
    TextView tv_price;

    @BindView(R2.id.tv_sub_index_price)
    TextView tv_sub_index_price;
    private OptionDateAdapter dateAdapter;
    /**
     * Cleared and refilled in place by loadDates, which then calls notifyDataSetChanged on
     * dateAdapter.
     */
    private ArrayList<String> dates = new ArrayList<>();
    /**
     * Empty until the first refresh; refreshOptionList2 replaces any value not found in dates with
     * dates.get(0).
     */
    private String selectedDate = "";
    /**
     * Empty shows every row; "C" or "P" keeps only rows whose getOptionType matches, ignoring
     * case.
     */
    private String optionType = "";
    private OptionCountdown timer = new OptionCountdown();
    /**
     * Taken from the first row of the selected date's trimmed list; an empty list leaves the
     * previous value.
     */
    private long expirationTime = 0L;
    /**
     * Either the timestamp from countdownLiveData or now plus remainTime; startCountdown measures
     * expirationTime against it.
     */
    private long endTime = 0;
    /**
     * Milliseconds between endTime and the clock when the view model answered; zero means the view
     * model has not been asked yet.
     */
    private long remainTime = 0;
    /**
     * When true, the next refreshOptionList2 schedules a scroll to the index price and clears it;
     * date, filter and coin changes set it again.
     */
    private boolean firstLoad = true;
    private boolean hiddenHandled = false;
    /**
     * The strike index that last caused a rebuild in refreshMarkPriceEvent; starts at -1 so the
     * first index above zero rebuilds.
     */
    private int lastStrikeIndex = -1;
    /**
     * Cleared when an option detail opens, so the pause and the next resume skip the socket
     * unsubscribe and resubscribe; onResume sets it back afterwards.
     */
    boolean canRefresh = true;
    /**
     * Keyed by expiry date string; null until loadDates finds the coin.
     */
    private Map<String, ArrayList<OptionBean>> optionsMap;

    public static BaseFragment newInstance2() {
        // Returns the options page when isServiceOpen is false or the service status is non-zero,
        // and NoServiceFragment otherwise.
        if (!LoginManager.INSTANCE.isServiceOpen() || SaasSdkManager.INSTANCE.getConfig().getServiceStatus() != 0) {
            return new OptionFragment();
        }
        return new NoServiceFragment();
    }

    private void applyTopLayoutVisible(boolean isShow) {
        // Only the T filter passes true; the other filters call this with false to leave compact
        // mode and hide the top T header.
        this.optionsPresenter.setCompactMode(isShow);
        if (isShow) {
            this.layout_top_t.setVisibility(View.VISIBLE);
            return;
        }
        this.layout_top_t.setVisibility(View.GONE);
    }

    // Keeps only the strikes around the current index price, up to count * 2 on each side.
    private ArrayList<OptionBean> filterByStrike(ArrayList<OptionBean> allOptions) {
        // The scan stops at the first strike above the index price, so the result holds only when
        // the list is ordered by rising strike.
        double indexPrice = CoinConfigManager.INSTANCE.getIndexPrice(OptionConfig.COIN);
        int count = OptionConfig.settingBean.getShowSizeBy(OptionConfig.COIN);
        // A zero index price or a non-positive show size returns the input list itself, untrimmed.
        if (indexPrice == 0 || count <= 0) {
            return allOptions;
        }
        ArrayList<OptionBean> filtered = new ArrayList<>();
        // Stays at the list size when every strike is at or below the price; then only the lower
        // side is filled.
        int indexPriceStrikeIndex = allOptions.size();
        int i = 0;
        while (true) {
            if (i >= allOptions.size()) {
                break;
            } else if (allOptions.get(i).getStrike() > indexPrice) {
                indexPriceStrikeIndex = i;
                break;
            } else {
                i++;
            }
        }
        // Example: strikes 100,200,300,400,500, price 250, count 1 gives index 2; offset 0 adds
        // 200 at the front and 300 at the end, offset 1 adds 100 at the front and 400 at the end,
        // so 100,200,300,400. Inserting at position 0 keeps the result in ascending order.
        for (int offset = 0; offset < count * 2; offset++) {
            int lowerIndex = (indexPriceStrikeIndex - 1) - offset;
            if (lowerIndex >= 0) {
                filtered.add(0, allOptions.get(lowerIndex));
            }
            int upperIndex = indexPriceStrikeIndex + offset;
            if (upperIndex < allOptions.size()) {
                filtered.add(allOptions.get(upperIndex));
            }
        }
        return filtered;
    }

    private String formatRemain(long timeRemain) {
        // Treats timeRemain as seconds. Example: 90061 gives day 1, remainder 3661, hour 1, min 1,
        // so "1d 1h 1min"; seconds are dropped and hours show whenever days are above zero, even
        // as "0h".
        long day = timeRemain / 86400L;
        long remainder = timeRemain - (86400L * day);
        long hour = remainder / 3600L;
        long min = (remainder - (3600L * hour)) / 60L;
        String text = "";
        if (day > 0) {
            text = day + "d ";
        }
        if (hour > 0 || day > 0) {
            text = text + hour + "h ";
        }
        return text + min + "min";
    }

    private String getCoin() {
        return OptionConfig.COIN;
    }

    private int getFailIconRes() {
        int res = R.drawable.hyp_tiny_saas_optin_index_price_fail;
        int colorType = ColorTheme.getColorType();
        // Only color type 2 selects the alternate drawable; 1 and every other value keep the
        // default one.
        if (colorType != 1) {
            if (colorType == 2) {
                res = R.drawable.hyp_tiny_saas_optin_index_price_fail_1;
            }
        }
        return res;
    }

    // Index of the first strike above the index price in the selected date's list, or -1 when filtering is off
    // or the selected date's list is not loaded yet.
    private int findStrikeIndex(double indexPrice) {
        int count = OptionConfig.settingBean.getShowSizeBy(OptionConfig.COIN);
        if (indexPrice == 0 || count <= 0) {
            return -1;
        }
        ArrayList<OptionBean> allOptions = optionsMap == null ? null : optionsMap.get(selectedDate);
        if (allOptions == null) {
            return -1;
        }
        // Starts at 0, so a list with no strike above the price yields 0, not its size as in
        // filterByStrike; refreshMarkPriceEvent treats 0 like -1 and does not rebuild.
        int indexPriceStrikeIndex = 0;
        for (int i = 0; i < allOptions.size(); i++) {
            if (allOptions.get(i).getStrike() > indexPrice) {
                indexPriceStrikeIndex = i;
                break;
            }
        }
        return indexPriceStrikeIndex;
    }

    private int getRiseIconRes() {
        int res = R.drawable.hyp_tiny_saas_optin_index_price_rise;
        int colorType = ColorTheme.getColorType();
        if (colorType != 1) {
            if (colorType == 2) {
                res = R.drawable.hyp_tiny_saas_optin_index_price_rise_1;
            }
        }
        return res;
    }

    private void initView() {
        // Must come first: bindListeners and every refresh use optionsPresenter and dateAdapter.
        this.optionsPresenter = new OptionsListSwitcher(this.optionListView, this.optionListView_t);
        this.tvSwitchPair.setText(String.format(getString(R.string.hyp_tiny_saas_option_title), getCoin().toUpperCase()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_date.setLayoutManager(layoutManager);
        // The date strip scrolls horizontally and starts bound to the dates list, which is empty
        // until loadDates fills it.
        OptionDateAdapter optionDateAdapter = new OptionDateAdapter(0);
        this.dateAdapter = optionDateAdapter;
        recycler_date.setAdapter(optionDateAdapter);
        this.dateAdapter.setNewData(this.dates);
        rb_rise.setBackgroundResource(ColorTheme.getRbgOptionRiseRes());
        rb_fail.setBackgroundResource(ColorTheme.getRbgOptionFailRes());
        // The up and down type labels take the theme's rise and fall colors, matching the rise and
        // fail radio backgrounds.
        tv_option_type_up.setTextColor(getContext().getColor(ColorTheme.getRiseColorRes()));
        tv_option_type_down.setTextColor(getContext().getColor(ColorTheme.getFallColorRes()));
    }

    private void loadData() {
        OptionDataManager.getInstance().loadOptions();
    }

    private void bindListeners() {
        tvSwitchPair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks for which ClickGuard.isWithinInterval(1000) is true are ignored, so rapid
                // taps do not stack dialogs.
                if (!ClickGuard.isWithinInterval(1000)) {
                    // A held dialog that is still added is dismissed before being shown again;
                    // otherwise a new one is built with page type 5, the value getPageType
                    // returns.
                    if (OptionFragment.this.searchDialog != null) {
                        if (OptionFragment.this.searchDialog.isAdded()) {
                            OptionFragment.this.searchDialog.dismiss();
                        }
                    } else {
                        OptionFragment.this.searchDialog = SearchDialogFragment.Companion.newInstance(5);
                    }
                    if (OptionFragment.this.searchDialog != null) {
                        OptionFragment.this.searchDialog.show(OptionFragment.this.getChildFragmentManager(), "Dialog");
                        // Clearing the field on dismiss makes the next click build a fresh dialog.
                        OptionFragment.this.searchDialog.setOnDismissListener(dialog -> OptionFragment.this.searchDialog = null);
                    }
                }
            }
        });
        // Pull to refresh reloads options and positions; the spinner is stopped in
        // refreshOptionList when the resulting OptionListUIEvent arrives.
        this.refreshLayout.setOnRefreshListener(() -> reloadAll());
        this.optionsPresenter.setListener(new OptionListener() {
            @Override
            public void onOptionSelect(OptionBean bean) {
                OptionConfig.setOptionName(bean.getInstrumentName());
                // Keeps the socket subscriptions alive across the detail screen: onPause skips
                // unsubscribing, and the following onResume skips resubscribing before it sets
                // canRefresh back to true.
                OptionFragment.this.canRefresh = false;
                OptionDetailActivity.start(OptionFragment.this.getContext());
            }

            @Override
            public void onOptionClick(OptionBean bean) {
                // Leaves canRefresh set, so subscriptions are dropped when the trade screen covers
                // this page and renewed on return.
                OptionConfig.setOptionName(bean.getInstrumentName());
                OptionTradeActivity.start(OptionFragment.this.getContext());
            }
        });
        this.dateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Selecting a date resets firstLoad so the new date's list scrolls to the index
                // price.
                OptionFragment.this.firstLoad = true;
                OptionFragment.this.dateAdapter.setSelectedDate(OptionFragment.this.dates.get(position));
                OptionFragment.this.selectedDate = OptionFragment.this.dates.get(position);
                OptionFragment.this.refreshOptionList2();
            }
        });
        this.rg_option_filter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch sets the type filter before refreshing; only rb_t turns on the T
                // header and shows the horizontal-view button.
                OptionFragment.this.firstLoad = true;
                if (checkedId == R.id.rb_all) {
                    OptionFragment.this.applyTopLayoutVisible(false);
                    OptionFragment.this.optionType = "";
                    OptionFragment.this.refreshOptionList2();
                    OptionFragment.this.iv_to_horizontal.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_rise) {
                    OptionFragment.this.applyTopLayoutVisible(false);
                    OptionFragment.this.optionType = "C";
                    OptionFragment.this.refreshOptionList2();
                    OptionFragment.this.iv_to_horizontal.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_fail) {
                    OptionFragment.this.applyTopLayoutVisible(false);
                    OptionFragment.this.optionType = "P";
                    OptionFragment.this.refreshOptionList2();
                    OptionFragment.this.iv_to_horizontal.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_t) {
                    OptionFragment.this.applyTopLayoutVisible(true);
                    OptionFragment.this.optionType = "";
                    OptionFragment.this.refreshOptionList2();
                    OptionFragment.this.iv_to_horizontal.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void reloadAll() {
        loadData();
        OptionPositionManager.getInstance().requestPositions();
    }

    private void loadDates() {
        // Does nothing when the coin is not found, leaving dates and optionsMap as they were.
        OptionCoinBean coinBean = OptionDataManager.getInstance().findCoin(getCoin());
        if (coinBean != null) {
            this.dates.clear();
            this.dates.addAll(coinBean.getDates());
            this.dateAdapter.notifyDataSetChanged();
            this.optionsMap = coinBean.getOptionsMap();
            refreshOptionList2();
        }
    }

    private void subscribeSymbol() {
        // Skipped while canRefresh is false. Otherwise the market-subscribed flag is set false
        // then true before the market and the coin's usdt symbol are subscribed.
        if (this.canRefresh) {
            OptionManager.INSTANCE.setMarketSubscribed(false);
            OptionManager.INSTANCE.setMarketSubscribed(true);
            OptionManager.INSTANCE.subscribeMarket();
            subscribeCoin(getCoin());
        }
    }

    private void startCountdown() {
        // Cancelling first means at most one countdown runs, however many refreshes call this.
        this.timer.cancel();
        // Seconds left. Example: expirationTime 1,000,000 and endTime 400,000 give 600, shown as
        // "10min"; zero or negative starts no timer and leaves the label unchanged.
        int time = (int) ((this.expirationTime - this.endTime) / 1000);
        if (time > 0) {
            this.timer.start(time, new OptionCountdown.TickCallback() {
                @Override
                public void onTick(long timeRemain) {
                    // A zero tick stops the timer and shows "00:00" instead of "0min".
                    if (timeRemain == 0) {
                        OptionFragment.this.timer.cancel();
                        OptionFragment.this.tv_lasttime.setText(OptionFragment.this.getString(R.string.hyp_tiny_saas_option_lasttime) + "00:00");
                        return;
                    }
                    String text = OptionFragment.this.formatRemain(timeRemain);
                    OptionFragment.this.tv_lasttime.setText(OptionFragment.this.getString(R.string.hyp_tiny_saas_option_lasttime) + text);
                }
            });
        }
    }

    private void updateDayLabel(String date) {
        // Extracts the month as "-MM-", e.g. "-03-", maps it to "MAR", and swaps it into the
        // dd-MM-yyyy form to give dd-MAR-yyyy; an unknown month maps to "", leaving "--".
        String month = DateFormatUtils.formatDate(date, "yyyy-MM-dd", "-MM-");
        String monthStr = "-" + getMonthAbbr(month) + "-";
        String dayText = DateFormatUtils.formatDate(date, "yyyy-MM-dd", "dd-MM-yyyy").replace(month, monthStr);
        this.tv_day.setText(dayText);
    }

    private void refreshOptionList2() {
        // Nothing to show until loadDates has filled dates, which also guarantees optionsMap is
        // set.
        if (this.dates.size() <= 0) {
            return;
        }
        if (!this.dates.contains(this.selectedDate)) {
            this.selectedDate = this.dates.get(0);
        }
        updateDayLabel(this.selectedDate);
        // OptionConfig.DATE is global, so other screens read the date chosen here.
        OptionConfig.DATE = this.selectedDate;
        this.dateAdapter.setSelectedDate(this.selectedDate);
        ArrayList<OptionBean> optionBeans = filterByStrike(this.optionsMap.get(this.selectedDate));
        if (optionBeans.size() > 0) {
            this.expirationTime = optionBeans.get(0).getExpirationTimestamp();
        }
        // The switcher gets the whole trimmed list as option data but only type-matching rows as
        // list data.
        this.optionsPresenter.setOptionData(optionBeans);
        if (TextUtils.isEmpty(this.optionType)) {
            this.optionsPresenter.setListData(optionBeans);
        } else {
            ArrayList<OptionBean> showData = new ArrayList<>();
            for (int i = 0; i < optionBeans.size(); i++) {
                if (this.optionType.equalsIgnoreCase(optionBeans.get(i).getOptionType())) {
                    showData.add(optionBeans.get(i));
                }
            }
            this.optionsPresenter.setListData(showData);
        }
        if (this.firstLoad) {
            this.firstLoad = false;
            // The 300 ms delay lets the list lay out the new rows before scrolling to the index
            // price.
            this.optionListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    OptionFragment.this.optionsPresenter.scrollToIndexPrice();
                }
            }, 300);
        }
        // Runs on every refresh so the countdown follows the expiry of the date now shown.
        bindCountdown();
    }

    private void bindCountdown() {
        // The view model and its observer are created once; later calls reuse them.
        if (this.viewModel == null) {
            this.viewModel = ViewModelProviders.of(this).get(OptionViewModel.class);
            this.viewModel.countdownLiveData.observe(this, new Observer<Long>() {
                @Override
                public void onChanged(Long data) {
                    OptionFragment.this.endTime = data.longValue();
                    // The observer stores how far the received end time lies from now and starts
                    // the timer against that time.
                    OptionFragment.this.remainTime = OptionFragment.this.endTime - System.currentTimeMillis();
                    OptionFragment.this.startCountdown();
                }
            });
        }
        // Asks the view model only while remainTime is zero; its answer arrives through the
        // observer above.
        if (this.remainTime == 0) {
            this.viewModel.loadCountdown();
            return;
        }
        // Later refreshes rebuild endTime from the stored remainTime instead of asking again.
        this.endTime = System.currentTimeMillis() + this.remainTime;
        startCountdown();
    }

    private void subscribeCoin(String coin) {
        // Symbols are the coin name with "usdt" appended; unsubscribeCoin builds the same string.
        OptionManager.INSTANCE.subscribeCoinSymbol(coin + "usdt");
    }

    private void unsubscribeSymbol() {
        // The same canRefresh gate as subscribeSymbol, so the detail screen keeps every
        // subscription.
        if (this.canRefresh) {
            OptionManager.INSTANCE.unsubscribeMarket();
            OptionManager.INSTANCE.clearSubscriptions();
            unsubscribeCoin(getCoin());
        }
    }

    @Override
    public void onPageShown() {
        subscribeSymbol();
    }

    @Override
    public int getPageType() {
        // Also passed to SearchDialogFragment.newInstance when the pair switcher opens.
        return 5;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_option;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        // initView must precede bindListeners, which registers listeners on the objects it
        // creates.
        initView();
        bindListeners();
        OptionPositionManager.getInstance().requestPositions();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessOrLoginOutEvent(LoginStateEvent event) {
        // Only a login triggers a position reload; logout is ignored here.
        if (event.getState() == LoginStateEvent.LoginState.LOGIN_IN) {
            OptionPositionManager.getInstance().requestPositions();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeCoin(BizEvent.Permanent.ChangeCoin event) {
        // Drops the search dialog on a coin change; the ChangeCoin overload of onCloseOptionLeft
        // receives the same event and dismisses it too.
        if (this.searchDialog != null) {
            this.searchDialog.dismiss();
        }
        this.searchDialog = null;
    }

    @OnClick({R2.id.iv_history, R2.id.iv_more, R2.id.iv_to_horizontal})
    public void onClick_(View view) {
        int id = view.getId();
        if (id == R.id.iv_history) {
            // History needs a login first, then the balance auth flag; without the flag the user
            // is sent to OpenOptionActiviy instead.
            if (!LoginManager.isLogin()) {
                LoginManager.getAppHelper().toLogin(requireContext());
            } else if (!OptionConfig.enableOptionsBalanceAuthFlag) {
                OpenOptionActiviy.start(requireContext());
            } else {
                OptionHistoryActivity.start(getContext());
            }
        } else if (id == R.id.iv_more) {
            new OptionMorePopup(getContext(), getChildFragmentManager(), true).toggle(view);
        } else if (id == R.id.iv_to_horizontal) {
            OptionTActivity.start(requireContext());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseOptionLeft(OptionEvent.OptionCoinBeforChangeEvent event) {
        // Dismisses the dialog but keeps the field; its dismiss listener clears it.
        BaseBottomSheetDialogFragment baseBottomSheetDialogFragment = this.searchDialog;
        if (baseBottomSheetDialogFragment != null) {
            baseBottomSheetDialogFragment.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the coin before any view reads getCoin.
        OptionConfig.initCoin();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so it does not tick into views of a destroyed fragment.
        this.timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Scrolls to the index price only the first time the page is shown; later show and hide
        // changes do nothing.
        if (!hidden && !this.hiddenHandled) {
            this.hiddenHandled = true;
            this.optionListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    OptionFragment.this.optionsPresenter.scrollToIndexPrice();
                }
            }, 300);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribes only when there is no parent or both the parent and this fragment are
        // visible; a hidden page is handled by onPageHidden.
        if (getParentFragment() == null || (!getParentFragment().isHidden() && !isHidden())) {
            unsubscribeSymbol();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Options are reloaded on every resume, and the list is redrawn when the resulting
        // OptionListUIEvent arrives.
        loadData();
        this.optionsPresenter.updateColumnVisibility();
        if (getParentFragment() == null || (!getParentFragment().isHidden() && !isHidden())) {
            subscribeSymbol();
        }
        // Set after subscribeSymbol, so a false value skips exactly one resubscribe.
        this.canRefresh = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any dialog left from before the stop is dismissed and dropped, so the next click builds
        // a new one.
        BaseBottomSheetDialogFragment baseBottomSheetDialogFragment = this.searchDialog;
        if (baseBottomSheetDialogFragment != null) {
            if (baseBottomSheetDialogFragment.isVisible() || this.searchDialog.isAdded()) {
                this.searchDialog.dismiss();
            }
            this.searchDialog = null;
        }
    }

    public void updatePrice() {
        this.tvSwitchPair.setText(String.format(getString(R.string.hyp_tiny_saas_option_title), getCoin().toUpperCase()));
        this.tv_price.setText(NumberUtils.formatFloor(CoinConfigManager.INSTANCE.getIndexPrice(getCoin()), 2));
        // The header and sub-label both show the index price floored to 2 decimals.
        this.tv_sub_index_price.setText(getString(R.string.hyp_tiny_saas_option_object_price) + NumberUtils.formatFloor(CoinConfigManager.INSTANCE.getIndexPrice(getCoin()), 2));
        SocketTickerBean ticker = CoinConfigManager.INSTANCE.getTicker(getCoin() + "usdt");
        // A missing ticker or rose leaves the previous color and icon; a rose of zero counts as
        // rising.
        if (!(ticker == null || ticker.getRose() == null)) {
            if (ticker.getRose().doubleValue() >= 0.0d) {
                this.tv_price.setTextColor(getContext().getColor(ColorTheme.getRiseColorRes()));
                this.iv_price.setImageResource(getRiseIconRes());
            } else {
                this.tv_price.setTextColor(getContext().getColor(ColorTheme.getFallColorRes()));
                this.iv_price.setImageResource(getFailIconRes());
            }
        }
        // Loading dates last makes every price update also redraw the list.
        loadDates();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLoadPosition(OptionEvent.OptionPostionEvent event) {
        OptionPositionManager.getInstance().requestPositions();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMarkPriceEvent(BizEvent.Permanent.IndexPriceData data) {
        // Events for other coins are ignored; the name check ignores case.
        if (getCoin().equalsIgnoreCase(data.indexPriceBean.getN())) {
            int strikeIndex = findStrikeIndex(data.indexPriceBean.getP());
            // Rebuilds only when the strike boundary moves. Example: lastStrikeIndex 5 and a price
            // that now passes strike 6 gives 6, so the list is rebuilt and trimmed again; an
            // unchanged 6 only moves the price marker.
            if (strikeIndex <= 0 || strikeIndex == this.lastStrikeIndex) {
                this.optionsPresenter.setIndexPrice(data.indexPriceBean.getP());
            } else {
                this.lastStrikeIndex = strikeIndex;
                refreshOptionList2();
            }
            this.tv_sub_index_price.setText(getString(R.string.hyp_tiny_saas_option_object_price) + NumberUtils.formatFloor(data.indexPriceBean.getP(), 2));
            this.tv_price.setText(NumberUtils.formatFloor(data.indexPriceBean.getP(), 2));
            SocketTickerBean ticker = CoinConfigManager.INSTANCE.getTicker(getCoin() + "usdt");
            // Same coloring as updatePrice; the return just skips the fall branch.
            if (!(ticker == null || ticker.getRose() == null)) {
                if (ticker.getRose().doubleValue() >= 0.0d) {
                    this.tv_price.setTextColor(getContext().getColor(ColorTheme.getRiseColorRes()));
                    this.iv_price.setImageResource(getRiseIconRes());
                    return;
                }
                this.tv_price.setTextColor(getContext().getColor(ColorTheme.getFallColorRes()));
                this.iv_price.setImageResource(getFailIconRes());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOptionCoin(OptionEvent.OptionChangeCoinEvent event) {
        if (!TextUtils.isEmpty(event.coin)) {
            // A new coin swaps the socket symbol, applies the coin config, keeps the event's date
            // when one is given, and redraws through updatePrice.
            if (!OptionConfig.COIN.equals(event.coin)) {
                unsubscribeCoin(OptionConfig.COIN);
                subscribeCoin(event.coin);
                OptionDataManager.getInstance().applyCoinConfig(event.coin);
                if (!TextUtils.isEmpty(event.date)) {
                    this.selectedDate = event.date;
                    this.dateAdapter.setSelectedDate(this.selectedDate);
                }
                this.firstLoad = true;
                updatePrice();
            } else if (!this.selectedDate.equals(event.date)) {
                this.firstLoad = true;
                this.selectedDate = event.date;
                this.dateAdapter.setSelectedDate(this.selectedDate);
                refreshOptionList2();
            }
        } else if (!this.selectedDate.equals(event.date)) {
            this.firstLoad = true;
            this.selectedDate = event.date;
            this.dateAdapter.setSelectedDate(this.selectedDate);
            refreshOptionList2();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOptionList(OptionEvent.OptionListUIEvent event) {
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        if (swipeRefreshLayout != null) {
            // Stops the pull-to-refresh spinner that reloadAll started.
            swipeRefreshLayout.setRefreshing(false);
        }
        updatePrice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOptionListEvent(OptionOffLineEvent event) {
        OptionPositionManager.getInstance().requestPositions();
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPositionUI(OptionEvent.OptionPostionUIEvent event) {
        // Redraws the rows without changing the option data.
        this.optionsPresenter.refresh();
    }

    @Override
    public void onPageHidden() {
        // The counterpart of onPageShown, gated by canRefresh like onPause.
        unsubscribeSymbol();
    }

    private String getMonthAbbr(String month) {
        // Maps the "-MM-" month pattern from updateDayLabel to its three-letter label; any other
        // string gives "".
        switch (month) {
            case "-01-":
                return "JAN";
            case "-02-":
                return "FEB";
            case "-03-":
                return "MAR";
            case "-04-":
                return "APR";
            case "-05-":
                return "MAY";
            case "-06-":
                return "JUN";
            case "-07-":
                return "JUL";
            case "-08-":
                return "AUG";
            case "-09-":
                return "SEP";
            case "-10-":
                return "OCT";
            case "-11-":
                return "NOV";
            case "-12-":
                return "DEC";
            default:
                return "";
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.hyp_tiny_saas_contract_option;
    }

    public void unsubscribeCoin(String coin) {
        // Removes the same coin + "usdt" symbol that subscribeCoin adds.
        OptionManager.INSTANCE.unsubscribeCoinSymbol(coin + "usdt");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseOptionLeft(BizEvent.Permanent.ChangeCoin event) {
        BaseBottomSheetDialogFragment baseBottomSheetDialogFragment = this.searchDialog;
        if (baseBottomSheetDialogFragment != null) {
            baseBottomSheetDialogFragment.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMarkPriceEvent(AllOptionMarketEvent event) {
        // Passes the event's market map to the switcher to update the rows shown.
        this.optionsPresenter.updateSocketData(event.getMap());
    }
}
