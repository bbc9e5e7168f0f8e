/*
 * Shows the logged-in user's spot balances for the current coin pair, limited to its base and
 * quote coins. The view model's balance LiveData stores each non-null result in accounts and
 * rebuilds the list. The rebuilt list holds a header string followed by currency beans, and the
 * adapter draws a different sub-view for each kind. EventBus handlers redraw rows on ticker
 * pushes, rebuild after a symbol change, switch the login and data panels, and re-request
 * balances. initViewsAndEvents must run before onResume or any handler touches viewModel.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot.entrust;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.saas.library.adapter.base.BaseQuickAdapter;
import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.base.BaseFragment;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.bean.all.SpotSymbolBean;
import io.lorravan.contract.common.bean.socket.market.SocketTickerBean;
import io.lorravan.contract.common.event.HomePageSelectedEvent;
import io.lorravan.contract.common.event.SpotEvent;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.manager.CurrencyManager;
import io.lorravan.contract.manager.MarketManager;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.viewmodel.SpotTradeViewModel;
import io.lorravan.contract.common.event.LoginStateEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpotHoldFragment extends BaseFragment {

    @BindView(R2.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R2.id.tvNoLogin)
    View tvNoLogin;
    @BindView(R2.id.layout_data)
    View layout_data;
    @BindView(R2.id.layout_empty)
    View layout_empty;
    @BindView(R2.id.layout_list)
    View layout_list;
    @BindView(R2.id.view_chongzhi)
    View view_chongzhi;
    @BindView(R2.id.view_move)
    View view_move;

    /**
     * Latest non-null balances from the LiveData; null until the first delivery, which makes
     * updateAssetList return early. Row click listeners also read it.
     */
    private LorravanUserBalances.AccountsBean accounts;
    private SpotTradeViewModel viewModel;

    /**
     * Mixed list reused across rebuilds: a String header at index 0, then the matching
     * CurrenciesBean rows. It is cleared and refilled on each rebuild, then handed to the adapter.
     */
    private ArrayList<Object> items = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_spot_hold_asset;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        // Scoped to this fragment; onResume and several event handlers call getSpotBalance on it,
        // so it has to be assigned here first.
        viewModel = new ViewModelProvider(this).get(SpotTradeViewModel.class);
        recycler_view.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter.setHeaderAndEmpty(false);
        recycler_view.setAdapter(adapter);
        // Sets the starting panel from the login state; onLogout keeps it in step afterwards.
        if (LoginManager.isLogin()) {
            tvNoLogin.setVisibility(View.GONE);
            layout_data.setVisibility(View.VISIBLE);
        } else {
            tvNoLogin.setVisibility(View.VISIBLE);
            layout_data.setVisibility(View.GONE);
        }
        view_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getAppHelper().openRecharge(getContext());
            }
        });

        view_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LorravanCoinsConfig symbolInfo = MarketManager.CoinConfigManager.getCoinsConfig();
                // Falls back to "USDT" as the coin passed to the transfer screen when no coin
                // config is loaded.
                String base = (symbolInfo != null) ? symbolInfo.getBase() : "USDT";
                LoginManager.getAppHelper().openTransfer(getContext(), "spot", base);
            }
        });

        // Tied to the view lifecycle so delivery stops with the view; null values are ignored and
        // the previous list stays on screen.
        viewModel.getSpotBalancesLiveData().observe(getViewLifecycleOwner(), new Observer<LorravanUserBalances.AccountsBean>() {
            @Override
            public void onChanged(LorravanUserBalances.AccountsBean accountsBean) {
                if (accountsBean == null) return;
                accounts = accountsBean;
                updateAssetList();
            }
        });

    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Shows the empty layout when no currency has a positive available balance. Otherwise it
     * sorts, keeps the base and quote coins of the current config with base first, and prepends
     * the header. Example: sorted [ETH, USDT, BTC] with base BTC and quote USDT gives ["header",
     * BTC, USDT].
     */
    private void updateAssetList() {
        // balances not loaded yet
        if (accounts == null) {
            return;
        }
        if (!hasAvailableBalance()) {
            layout_empty.setVisibility(View.VISIBLE);
            layout_list.setVisibility(View.GONE);
            return;
        }
        layout_empty.setVisibility(View.GONE);
        layout_list.setVisibility(View.VISIBLE);
        items.clear();
        boolean isContainCoin = false;
        List<LorravanUserBalances.AccountsBean.CurrenciesBean> curs = accounts.getCurrencies();
        // With one base row and one quote row, the insert positions below decide their final
        // order, so this sort only sets the order in which rows are visited.
        Collections.sort(curs, currencyComparator);
        LorravanCoinsConfig symbolInfo = MarketManager.CoinConfigManager.getCoinsConfig();
        for (int i = 0; i < curs.size(); i++) {
            LorravanUserBalances.AccountsBean.CurrenciesBean c = curs.get(i);
            // With no coin config loaded, both names are compared against an empty string instead
            // of a coin.
            if (c.getName().equalsIgnoreCase(symbolInfo != null ? symbolInfo.getBase() : "")) {
                isContainCoin = true;
                items.add(0, c);
            } else if (c.getName().equalsIgnoreCase(symbolInfo != null ? symbolInfo.getQuote() : "")) {
                // If base is already at 0, quote goes after it; otherwise quote takes 0 and a
                // later base is inserted in front of it.
                if (isContainCoin) items.add(1, c);
                else items.add(0, c);
            }
        }
        // add header
        items.add(0, getString(R.string.hyp_tiny_saas_spot_current_asset));
        adapter.setNewData(items);
    }


    private void scrollToTop() {
        recycler_view.scrollToPosition(0);
    }

    /**
     * Returns true at the first currency with available greater than 0, and false for an empty
     * list. It reads accounts directly, so it relies on updateAssetList having checked accounts
     * for null first.
     */
    public boolean hasAvailableBalance() {
        boolean all = false;
        List<LorravanUserBalances.AccountsBean.CurrenciesBean> cur = accounts.getCurrencies();
        for (int i = 0; i < cur.size(); i++) {
            if (cur.get(i).getBalance().getAvailable() > 0) {
                all = true;
                break;
            }
        }
        return all;
    }

    /**
     * Every row uses one layout with two sub-views: currency items show view_type2 and hide
     * view_type1, and any other item does the reverse.
     */
    protected final BaseQuickAdapter<Object, BaseViewHolder> adapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.layout_item_spot_hold, null) {

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            if (item instanceof LorravanUserBalances.AccountsBean.CurrenciesBean) {
                holder.setGone(R.id.view_type1, false);
                holder.setGone(R.id.view_type2, true);
                final LorravanUserBalances.AccountsBean.CurrenciesBean currency = (LorravanUserBalances.AccountsBean.CurrenciesBean) item;
                ImageView iv_logo = holder.getView(R.id.iv_logo);
                // logo
                LoginManager.getAppHelper().loadCoinIcon(mContext, currency.getDisplayCode(), iv_logo);
                holder.setText(R.id.nameView, currency.getDisplayCode().toUpperCase());

                holder.setText(R.id.tv_subname, currency.getCoinName());

                // Precision comes from the coin's "usdt" spot pair and is 4 decimals when that
                // pair isn't configured.
                SpotSymbolBean symbolInfo = MarketManager.CoinConfigManager.getSpotSymbol(currency.getDisplayCode() + "usdt");
                int baseSize = symbolInfo != null ? symbolInfo.getBasePrecision() : 4;

                // balance
                showAmount((TextView) holder.getView(R.id.amount_value), currency.getBalance().getTotal(), baseSize);
                // converted value
                showConvertedValue((TextView) holder.getView(R.id.amount_cny), currency.getName(), currency.getBalance().getAvailable() + currency.getBalance().getHold());

                // Opens the asset detail for this row's currency in the child fragment manager.
                holder.getView(R.id.view_type2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<LorravanUserBalances.AccountsBean.CurrenciesBean> list = new ArrayList<>();
                        list.addAll(accounts.getCurrencies());
                        if ("USDT".equalsIgnoreCase(currency.getDisplayCode())) {
                            LoginManager.getAppHelper().showAssetDetail(getChildFragmentManager(), currency, true);
                        } else {
                            LoginManager.getAppHelper().showAssetDetail(getChildFragmentManager(), currency, true);
                        }
                    }
                });
            } else {
                holder.setGone(R.id.view_type1, true);
                holder.setGone(R.id.view_type2, false);
                holder.setText(R.id.view_type1, item.toString());
            }
        }

        /**
         * Shows the amount converted through its USDT price into the selected currency.
         */
        private void showConvertedValue(TextView textView, final String id, final Double balance) {
            // Example: a balance of 2 with ticker close 30000, exchange rate 7 and precision 2
            // shows the symbol plus formatFloor(420000, 2). A USDT balance skips the ticker and is
            // multiplied by the rate alone. The text is empty for a non-positive balance, "--" for
            // a non-positive price and "0" when no ticker exists.
            if (balance <= 0) {
                textView.setText("");
                return;
            }
            if ("usdt".equalsIgnoreCase(id)) {
                textView.setText(CurrencyManager.INSTANCE.getCurrencySymbol() + NumberUtils.formatFloor(balance * CurrencyManager.INSTANCE.getExchangeRate(), CurrencyManager.INSTANCE.getPrecision()));
            } else {
                SocketTickerBean ticker = MarketManager.CoinConfigManager.getTicker(id + "usdt");

                if (ticker != null) {
                    double price = ticker.getClose();
                    if (price > 0) {
                        textView.setText(CurrencyManager.INSTANCE.getCurrencySymbol() + NumberUtils.formatFloor(price * balance * CurrencyManager.INSTANCE.getExchangeRate(), CurrencyManager.INSTANCE.getPrecision()));
                    } else {
                        textView.setText("--");
                    }
                } else {
                    textView.setText("0");
                }
            }
        }

        /**
         * 渲染 text
         */
        private void showAmount(TextView textView, final String text, int size) {
            // A positive amount is grouped to size decimals; zero or a negative amount shows
            // "0.00".
            if (NumberUtils.toDouble(text) > 0) {
                textView.setText(NumberUtils.formatGroupedString(text, size));
            } else {
                textView.setText("0.00");
            }
        }
    };

    // Orders currencies by available balance valued in USDT, largest first
    private Comparator currencyComparator = new Comparator<LorravanUserBalances.AccountsBean.CurrenciesBean>() {
        @Override
        public int compare(LorravanUserBalances.AccountsBean.CurrenciesBean o1, LorravanUserBalances.AccountsBean.CurrenciesBean o2) {
            double value1;
            if ("usdt".equalsIgnoreCase(o1.getCode()))
                value1 = o1.getBalance().getAvailable();
            else {
                SocketTickerBean ticker = MarketManager.CoinConfigManager.getTicker(o1.getDisplayCode() + "usdt");

                double price = ticker != null ? ticker.getClose().doubleValue() : 1;
                value1 = price * o1.getBalance().getAvailable();
            }
            double value2;
            if ("usdt".equalsIgnoreCase(o2.getCode()))
                value2 = o2.getBalance().getAvailable();
            else {
                SocketTickerBean ticker = MarketManager.CoinConfigManager.getTicker(o2.getDisplayCode() + "usdt");

                double price = ticker != null ? ticker.getClose().doubleValue() : 1;
                value2 = o2.getBalance().getAvailable() * price;
            }
            double difference = value1 - value2;
            if (difference > 0) {
                return -1;
            } else if (difference < 0) {
                return 1;
            } else {
                return 0;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (LoginManager.isLogin()) {
            viewModel.getSpotBalance();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMarketDataEvent(SpotEvent.SpotListSocketEvent event) {
        adapter.notifyDataSetChanged();
    }

    /**
     * 登出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LoginStateEvent event) {
        // Any state other than LOGIN_OFF shows the data panel; accounts and the list are left as
        // they are.
        if (event.getState() == LoginStateEvent.LoginState.LOGIN_OFF) {
            tvNoLogin.setVisibility(android.view.View.VISIBLE);
            layout_data.setVisibility(android.view.View.GONE);
        } else {
            tvNoLogin.setVisibility(android.view.View.GONE);
            layout_data.setVisibility(android.view.View.VISIBLE);
        }
    }

    /**
     * 切换symbol后
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeCoin(SpotEvent.AfterSymbolChanged event) {
        // Rebuilds from the balances already held, without a new request, so the rows follow the
        // new pair; it then scrolls back to the header.
        updateAssetList();
        scrollToTop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAssets(SpotEvent.RefreshCurrSpotEntrust event) {
        // Re-requests balances whenever this event is posted, with no login check here.
        viewModel.getSpotBalance();
    }

    /**
     * 切换页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainPageSelected(HomePageSelectedEvent event) {
        // Only page type 3 triggers a refresh, and only while logged in.
        if (event.getType() == 3) {
            if (LoginManager.isLogin()) {
                viewModel.getSpotBalance();
            }
        }
    }


}
