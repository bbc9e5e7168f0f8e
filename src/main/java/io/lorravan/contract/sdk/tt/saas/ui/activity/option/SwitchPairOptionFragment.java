/*
 * Shows a three-level option picker: a horizontal row of currencies, a horizontal row of delivery
 * dates for the chosen currency, and a vertical list of instruments for the chosen date. showCoin
 * refills the coin and date lists from OptionDataManager, then refreshContent picks the date and
 * passes that date's options to LeftOptionAdapter. Event-bus handlers re-run showCoin when the
 * option list changes, re-bind rows on market updates and reload options on offline events.
 * initView must run before bindListeners and loadCoins, because both use the adapters it creates.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.option;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import butterknife.BindView;

import com.saas.library.adapter.base.BaseQuickAdapter;

import io.lorravan.contract.base.BaseFragment;
import io.lorravan.contract.common.bean.all.OptionBean;
import io.lorravan.contract.common.bean.all.OptionCoinBean;
import io.lorravan.contract.common.event.AllOptionMarketEvent;
import io.lorravan.contract.common.event.OptionEvent;
import io.lorravan.contract.common.event.OptionOffLineEvent;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.util.LogUtil;
import io.lorravan.contract.view.option.OptionConfig;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SwitchPairOptionFragment extends BaseFragment {

    @BindView(R.id.recycler_coin)
    RecyclerView recycler_coin;
    @BindView(R.id.recycler_date)
    RecyclerView recycler_date;
    @BindView(R.id.rvContent)
    RecyclerView rvContent;

    private ArrayList<String> dates = new ArrayList<>();
    private ArrayList<String> coins = new ArrayList<>();
    /**
     * Holds the options per date for the coin last passed to showCoin and stays null until a coin
     * is found. refreshContent reads it only when dates is non-empty, and dates is filled only
     * together with this field.
     */
    private Map<String, ArrayList<OptionBean>> optionsMap;

    private OptionCoinAdapter coinAdapter;
    private OptionDateAdapter dateAdapter;
    private LeftOptionAdapter contentAdapter;

    /**
     * selectedDate starts from OptionConfig.DATE and is replaced by the first available date
     * whenever the current coin doesn't list it.
     */
    public String selectedDate = "";
    /**
     * Only a coin tap sets this field; while it is empty, refreshOptionList falls back to
     * OptionConfig.COIN.
     */
    public String selectedCoin = "";

    /**
     * When true, onPause and onResume skip the market and ticker subscription calls.
     */
    boolean fromOption = false;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_left_options;
    }


    @Override
    protected void initViewsAndEvents(View view) {
        Bundle arguments = getArguments();
        if (null != arguments) {
            // A missing key reads as false, so the subscription calls stay active.
            fromOption = arguments.getBoolean("fromOption");
        }

        selectedDate = OptionConfig.DATE;
        initView();
        bindListeners();
        loadCoins();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    private void loadCoins() {
        // With cached coins the lists are built right away from OptionConfig.COIN. Otherwise
        // loadOptions is started and the lists stay empty until refreshOptionList runs.
        if (OptionDataManager.getInstance().hasCoins()) {
            showCoin(OptionConfig.COIN);
        } else {
            OptionDataManager.getInstance().loadOptions();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This call and the subscriptions in onResume are guarded by the same flag, so they are
        // skipped together.
        if (!fromOption) {
            OptionManager.instance.unsubscribeMarkets();
            OptionManager.instance.unsubscribeTickers();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!fromOption) {
            // Markets are subscribed twice, once with false and once with true, before tickers are
            // subscribed.
            OptionManager.instance.subscribeMarkets(false);
            OptionManager.instance.subscribeMarkets(true);
            OptionManager.instance.subscribeTickers();
        }
    }

    private void bindListeners() {
        dateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The highlight and selectedDate are set together; refreshContent then selects the
                // same date again and swaps the instrument list.
                dateAdapter.setSelectedDate(dates.get(position));
                selectedDate = dates.get(position);
                refreshContent();
            }
        });
        coinAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A new coin keeps selectedDate if that coin also lists it; otherwise
                // refreshContent falls back to the coin's first date.
                selectedCoin = coins.get(position);
                showCoin(coins.get(position));
            }
        });
    }

    /**
     * fromOption is read back from the arguments in initViewsAndEvents.
     */
    public static SwitchPairOptionFragment newInstance10(boolean fromOption) {
        SwitchPairOptionFragment fragment = new SwitchPairOptionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromOption", fromOption);
        fragment.setArguments(bundle);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showCoin(String coin) {
        coins.clear();
        // Coin names are reloaded on every call, and coins is refilled in place rather than
        // replaced.
        coins.addAll(OptionDataManager.getInstance().getCoinNames());
        coinAdapter.setSelectedCoin(coin);

        OptionCoinBean coinBean = OptionDataManager.getInstance().findCoin(coin);
        // For an unknown coin only the chip highlight changes; dates, optionsMap and the
        // instrument list keep their previous contents.
        if (coinBean != null) {
            dates.clear();
            dates.addAll(coinBean.getDates());
            dateAdapter.notifyDataSetChanged();
            optionsMap = coinBean.getOptionsMap();
            refreshContent();
        }
    }

    private void refreshContent() {
        // With no dates there is no date to select and no map entry to read, so the method
        // returns.
        if (dates.size() <= 0) {
            return;
        }
        // For example, if dates holds two entries and selectedDate matches neither of them, the
        // first entry becomes selected.
        if (!dates.contains(selectedDate)) {
            selectedDate = dates.get(0);
        }
        dateAdapter.setSelectedDate(selectedDate);
        // A date with no entry gives null, which setOptions ignores, so the previous instruments
        // stay on screen.
        ArrayList<OptionBean> options = optionsMap.get(selectedDate);
        contentAdapter.setOptions(options);
    }
    //刷新期权列表UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOptionList(OptionEvent.OptionListUIEvent event) {
        // Rebuilds the coins, dates and instruments for the coin the user picked, or for
        // OptionConfig.COIN if the user hasn't picked one.
        showCoin(selectedCoin.isEmpty() ? OptionConfig.COIN : selectedCoin);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAllOptionMarketEvent(AllOptionMarketEvent event) {
        LogUtil.logDebug("wxy:refreshAllOptionMarketEvent:");
        // Re-binds the rows so LeftOptionAdapter reads the latest prices from the socket cache.
        contentAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOptionListEvent(OptionOffLineEvent event) {
        // Starts a fresh option load; the lists are rebuilt only when refreshOptionList next runs.
        OptionDataManager.getInstance().loadOptions();
    }


    private void initView() {
        LinearLayoutManager managerCoin = new LinearLayoutManager(getContext());
        managerCoin.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_coin.setLayoutManager(managerCoin);
        coinAdapter = new OptionCoinAdapter(0);
        recycler_coin.setAdapter(coinAdapter);
        // The adapters receive the coins and dates fields, which showCoin later refills in place
        // before notifying them.
        coinAdapter.setNewData(coins);

        LinearLayoutManager managerDate = new LinearLayoutManager(getContext());
        managerDate.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_date.setLayoutManager(managerDate);
        dateAdapter = new OptionDateAdapter(0);
        recycler_date.setAdapter(dateAdapter);
        dateAdapter.setNewData(dates);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(linearLayoutManager);
        contentAdapter = new LeftOptionAdapter(getContext());
        rvContent.setAdapter(contentAdapter);
    }

    public void filterOptions(@NotNull String currency) {
        // Narrows the visible rows by name without changing the coin or the date. The adapter
        // keeps the filter across later setOptions calls.
        contentAdapter.setFilter(currency);
    }
}
