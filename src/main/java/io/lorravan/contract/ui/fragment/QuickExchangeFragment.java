/*
 * Fragment for a quick coin-to-coin exchange screen, backed by QuickExchangePresenter, which it
 * drives and which calls back through ExchangeView. On first inflation it asks the presenter for
 * the currency table, rebuilds it into a list of source coins with their targets, and selects a
 * default pair. The amount watcher checks the typed value against the current pair's minimum and
 * maximum and requests a live rate. Confirm opens a preview popup and starts the presenter's
 * polling, which popup close or an exchange result stops. Shared state is the selected pair, its
 * ExchangeCurrency limits and the last known balance, and each selection handler updates them in
 * order.
 */
package io.lorravan.contract.ui.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.toast.ToastUtils;
import io.lorravan.contract.R;
import io.lorravan.contract.base.AsyncInflateFragment;
import io.lorravan.contract.common.bean.all.LorravanExchangeCoinBean;
import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.bean.all.ExchangeRateBean;
import io.lorravan.contract.common.bean.exchange.ExchangeCurrency;
import io.lorravan.contract.common.event.ExchangeInflateFinishEvent;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.ui.activity.exchange.CoinListPopup;
import io.lorravan.contract.ui.activity.exchange.ExchangePreviewPopup;
import io.lorravan.contract.ui.activity.main.MainTab;
import io.lorravan.contract.ui.activity.rmex_assets.exchange.ExchangeRecordActivity;
import io.lorravan.contract.ui.activity.rmex_assets.exchange.ExchangeResultActivity;
import io.lorravan.contract.ui.present.QuickExchangePresenter;
import io.lorravan.contract.ui.view.ExchangeView;
import io.lorravan.contract.user.UserManager;
import io.lorravan.contract.util.CoinIconLoader;
import io.lorravan.contract.util.DecimalDigitsInputFilter;
import io.lorravan.contract.util.TextStyleHelper;
import io.lorravan.login.ui.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuickExchangeFragment extends AsyncInflateFragment<QuickExchangePresenter> implements ExchangeView, View.OnClickListener, ExchangePreviewPopup.ExchangePreviewListener, MainTab {


    public static QuickExchangeFragment newInstance14() {
        return new QuickExchangeFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_quick_exchange;
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        super.initViewsAndEvents(view);
        initView();
        bindListeners();
    }


    @Override
    public boolean useCache() {
        return true;
    }


    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    /**
     * The views below are looked up once in initView, so any handler that touches them needs
     * initView to have run first.
     */
    private TextView titleText, fromCoinText, balanceText, toCoinText, toCountText, balanceHelpIcon;
    private ImageView rightIcon, fromIcon, toIcon;
    private ImageView swapIcon;
    private View fromView, toView;
    private EditText amountEdit;
    private TextView maxButton;
    private TextView confirmText;
    private ExchangePreviewPopup dialog;
    /**
     * Source coins rebuilt by fillCoins; an empty list means the currency table has not loaded
     * yet, and loadCoinsIfEmpty checks for that.
     */
    private ArrayList<LorravanExchangeCoinBean> coins = new ArrayList<>();
    /**
     * The targets of the selected source coin; null until the first table arrives, and the toView
     * click handler checks for that.
     */
    private ArrayList<LorravanExchangeCoinBean.TargetBean> targets;
    private String fromCoin = "";
    private String toCoin = "";
    /**
     * Full-precision balance of fromCoin, used by the max button; the label shows only a floored,
     * shortened form.
     */
    private double balance = 0;
    /**
     * Last text from the amount field, compared with rate responses to drop stale ones.
     */
    private String amountInput = "";
    /**
     * Limits and decimal units for the selected pair; null until a pair is chosen, and swap can
     * set it back to null.
     */
    private ExchangeCurrency currency;

    @Override
    protected QuickExchangePresenter createPresenter() {
        return new QuickExchangePresenter(this, requireActivity());
    }

    @Override
    public void showExchangeCurrencies(Map<String, Map<String, ExchangeCurrency>> exchangeCurrencies) {
        fillCoins(exchangeCurrencies);
        int usdtIndex = 0;
        for (int i = 0; i < coins.size(); i++) {
            if (coins.get(i).name.equals("USDT")) {
                usdtIndex = i;
            }
        }
        // Source comes before target so both icons and presenter fields match the pair before the
        // limits and balance are refreshed.
        setFromCoin(coins.get(usdtIndex).name);
        setToCoin(coins.get(usdtIndex).targets.get(0).name);
        targets = coins.get(usdtIndex).targets;
        currency = targets.get(0).currency;
        updateAmountInput();
        refreshBalance();
        // Loaded only after a default pair is set.
        presenter.loadSupportCurrencies();
    }

    @Override
    public int getTabDrawable() {
        return R.drawable.hyp_tiny_saas_tabbutton_2;
    }

    @Override
    public int getTabName() {
        return R.string.hyp_tiny_saas_main_tab_bibi;
    }

    @Override
    public void onConfirm(String source, String target, String sourceAmount) {
        if (!UserManager.isLogin()) {
            LoginActivity.LoginLauncher.start(requireContext(),true);
            return;
        }
        presenter.exchange(source, target, sourceAmount);
    }


    private void refreshBalance() {
        // Placeholder shown until showExchangeAmount delivers the balance for fromCoin.
        balanceText.setText("--");
        presenter.getCoinBalance(fromCoin);
    }

    private void updateAmountInput() {
        // A max of zero means no upper bound. With min "10" and max "0" the hint is the min-limit
        // text; with min "10" and max "5000" it reads "10-5000"; with no minimum only the max text
        // is used. In both branches the input filter allows source_unit decimals.
        if (currency != null) {
            if (NumberUtils.toDouble(currency.getSource_max_amount()) == 0) {
                if (NumberUtils.toDouble(currency.getSource_min_amount()) > 0) {
                    amountEdit.setHint(String.format(getResources().getString(R.string.hyp_tiny_saas_exchange_amount_limit_min), currency.getSource_min_amount()));
                } else {
                    amountEdit.setHint(R.string.hyp_tiny_saas_exchange_amount_limit_hint);
                }
                amountEdit.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(NumberUtils.toInt(currency.getSource_unit()))});
            } else {
                if (NumberUtils.toDouble(currency.getSource_min_amount()) > 0) {
                    amountEdit.setHint(currency.getSource_min_amount() + "-" + currency.getSource_max_amount());
                } else {
                    amountEdit.setHint(String.format(getResources().getString(R.string.hyp_tiny_saas_exchange_amount_limit_max), currency.getSource_max_amount()));
                }
                amountEdit.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(NumberUtils.toInt(currency.getSource_unit()))});
            }
        }
    }

    private void setFromCoin(String coin) {
        fromCoin = coin;
        CoinIconLoader.INSTANCE.loadCoinIcon(mContext, coin, fromIcon);
        // Keeps the presenter's source field in step with fromCoin so that balance and rate
        // requests use the current coin.
        presenter.sourceCurrency = fromCoin;
        fromCoinText.setText(coin.toUpperCase());
    }

    private void setToCoin(String coin) {
        toCoin = coin;
        CoinIconLoader.INSTANCE.loadCoinIcon(mContext, coin, toIcon);
        // Keeps the presenter's target field in step with toCoin.
        presenter.targetCurrency = toCoin;
        toCoinText.setText(coin.toUpperCase());
    }

    @Override
    public void showCurrencies(List<LorravanUserBalances.AccountsBean.CurrenciesBean> currenciesBeanList) {
        // Only reloads the icons of coins already chosen; empty names are skipped so nothing loads
        // before the table arrives.
        if (!TextUtils.isEmpty(fromCoin))
            CoinIconLoader.INSTANCE.loadCoinIcon(mContext, fromCoin, fromIcon);
        if (!TextUtils.isEmpty(toCoin))
            CoinIconLoader.INSTANCE.loadCoinIcon(mContext, toCoin, toIcon);
    }

    /**
     * Called from initView and whenever the fragment is shown again, so a table that came back
     * empty or never loaded is requested again.
     */
    public void loadCoinsIfEmpty() {
        if (coins.size() == 0) {
            presenter.getExchangeCurrencies();
        }
    }

    @Override
    public void showExchangeRate(String source, String target, String sourceAmount, ExchangeRateBean rate) {
        // Ignores responses for a pair or amount that is no longer on screen; if the user types
        // "10" then "100", a late reply for "10" is discarded.
        if (source.equals(fromCoin) && target.equals(toCoin) && amountInput.equals(sourceAmount)) {
            double amount = NumberUtils.toDouble(sourceAmount);
            // A zero or unparsable amount clears the result instead of showing a converted value.
            if (amount > 0) {
                toCountText.setText(NumberUtils.convertAmount(source, amount, rate.getRate(), currency.getTarget_unit()));
                if (dialog != null) {
                    dialog.updateRateText(rate, currency.getTarget_unit(), currency.getSource_unit());
                }
            } else {
                toCountText.setText("");
            }
        }
    }

    /**
     * The order of coins and targets follows the maps' entry-set order, and list positions are
     * what the selection popups index into.
     */
    private void fillCoins(Map<String, Map<String, ExchangeCurrency>> exchangeCurrencies) {
        coins.clear();
        for (Map.Entry<String, Map<String, ExchangeCurrency>> entry : exchangeCurrencies.entrySet()) {
            LorravanExchangeCoinBean source = new LorravanExchangeCoinBean();
            source.name = entry.getKey();
            for (Map.Entry<String, ExchangeCurrency> targetEntry : entry.getValue().entrySet()) {
                LorravanExchangeCoinBean.TargetBean target = new LorravanExchangeCoinBean.TargetBean();
                target.name = targetEntry.getKey();
                target.currency = targetEntry.getValue();
                source.targets.add(target);
            }
            coins.add(source);
        }
    }

    private void bindListeners() {
        // The history icon requires login, like confirm.
        rightIcon.setOnClickListener(v -> {
            if (!UserManager.isLogin()) {
                LoginActivity.LoginLauncher.start(requireContext(),true);
            } else {
                startActivity(ExchangeRecordActivity.class);
            }
        });

        fromView.setOnClickListener(v -> {
            // show source select menu
            ArrayList<Map<String, String>> items = new ArrayList<>();
            for (LorravanExchangeCoinBean cashAccountBean : coins) {
                Map<String, String> m = new HashMap<>();
                m.put("name", cashAccountBean.name);
                items.add(m);
            }
            CoinListPopup coinListPopup = new CoinListPopup(getActivity());
            coinListPopup.setupPopup(items, new CoinListPopup.OnCoinSelectListener() {
                @Override
                public void onCoinSelected(int position) {
                    // Clearing the field first makes the watcher run with the old limits on empty
                    // input, which disables confirm before the pair changes.
                    amountEdit.setText("");
                    setFromCoin(coins.get(position).name);
                    targets = coins.get(position).targets;
                    // Switching source always resets the target to that coin's first target.
                    setToCoin(targets.get(0).name);
                    currency = targets.get(0).currency;
                    updateAmountInput();
                    refreshBalance();
                }
            });
            coinListPopup.showPopup();
        });

        toView.setOnClickListener(v -> {
            // show target select menu
            if (targets == null)
                return;
            ArrayList<Map<String, String>> items = new ArrayList<>();
            for (LorravanExchangeCoinBean.TargetBean targetBean : targets) {
                Map<String, String> m = new HashMap<>();
                m.put("name", targetBean.name);
                items.add(m);
            }
            CoinListPopup coinListPopup = new CoinListPopup(getActivity());
            coinListPopup.setupPopup(items, new CoinListPopup.OnCoinSelectListener() {
                @Override
                public void onCoinSelected(int position) {
                    // Only the target changes here, so the balance, which belongs to the source
                    // coin, is not refreshed.
                    amountEdit.setText("");
                    setToCoin(targets.get(position).name);
                    currency = targets.get(position).currency;
                    updateAmountInput();
                }
            });
            coinListPopup.showPopup();
        });

        swapIcon.setOnClickListener(v -> {
            // swap from and to coins
            String coin1 = toCoin;
            String coin2 = fromCoin;
            // A swap happens only if the current target also appears as a source coin. For A to B,
            // B must be in coins, and then A is looked up among B's targets.
            ArrayList<LorravanExchangeCoinBean.TargetBean> t = findTargetsByName(coin1);
            if (t != null) {
                amountEdit.setText("");
                targets = t;
                setFromCoin(coin1);
                setToCoin(coin2);
                // findCurrencyByName searches the targets just assigned; if A is not a target of B
                // this is null, and updateAmountInput and the watcher then do nothing.
                currency = findCurrencyByName(coin2);
                updateAmountInput();
                refreshBalance();
            }
        });

        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Read from the field rather than from s, and saved so that showExchangeRate can
                // tell whether a rate reply is current.
                amountInput = amountEdit.getText().toString();
                if (currency != null) {
                    if (NumberUtils.toDouble(currency.getSource_max_amount()) == 0) {
                        // With no upper bound only the minimum applies: with min 10, "5" disables
                        // confirm and "12" enables it and requests a rate.
                        if (TextUtils.isEmpty(amountInput) || NumberUtils.toDouble(amountInput) < NumberUtils.toDouble(currency.getSource_min_amount())) {
                            confirmText.setEnabled(false);
                            toCountText.setText("");
                        } else {
                            confirmText.setEnabled(true);
                            requestRate();
                        }
                    } else {
                        // With min 10 and max 1000, "5" and "1500" both disable confirm and clear
                        // the result, while "50" enables it and requests a rate.
                        if (TextUtils.isEmpty(amountInput) || NumberUtils.toDouble(amountInput) > NumberUtils.toDouble(currency.getSource_max_amount()) || NumberUtils.toDouble(amountInput) < NumberUtils.toDouble(currency.getSource_min_amount())) {
                            confirmText.setEnabled(false);
                            toCountText.setText("");
                        } else {
                            confirmText.setEnabled(true);
                            requestRate();
                        }
                    }
                }
            }
        });

        maxButton.setOnClickListener(v -> {
            if (currency == null)
                return;
            if (NumberUtils.toDouble(currency.getSource_max_amount()) == 0) {
                // Uncapped: the full balance, floored to source_unit decimals so the filled value
                // never exceeds what is held.
                int scale = NumberUtils.toInt(currency.getSource_unit());
                amountEdit.setText(NumberUtils.formatFloor(balance, scale));
            } else {
                // Capped: with balance 1234.5678, max 1000 and unit 2, this fills 1000 floored to
                // 2 decimals. Setting the text runs the watcher, which validates it and requests a
                // rate.
                if (balance > NumberUtils.toDouble(currency.getSource_max_amount())) {
                    int scale = NumberUtils.toInt(currency.getSource_unit());
                    double ba = NumberUtils.toDouble(currency.getSource_max_amount());
                    amountEdit.setText(NumberUtils.formatFloor(ba, scale));
                } else {
                    int scale = NumberUtils.toInt(currency.getSource_unit());
                    amountEdit.setText(NumberUtils.formatFloor(balance, scale));
                }
            }
        });

        confirmText.setOnClickListener(v -> {
            // Checks again at click time because confirm may still be enabled from an earlier pair
            // or amount.
            if (currency == null)
                return;
            double amount = NumberUtils.toDouble(amountEdit.getText().toString());
            if (amount == 0) {
                ToastUtils.showShort(getString(R.string.hyp_tiny_saas_please_price));
                return;
            }
            if (NumberUtils.toDouble(currency.getSource_max_amount()) == 0) {
                if (NumberUtils.toDouble(amountEdit.getText().toString()) < NumberUtils.toDouble(currency.getSource_min_amount())) {
                    ToastUtils.showShort(String.format(getResources().getString(R.string.hyp_tiny_saas_exchange_amount_limit_min), currency.getSource_min_amount()));
                    return;
                }
            } else {
                if (NumberUtils.toDouble(amountEdit.getText().toString()) > NumberUtils.toDouble(currency.getSource_max_amount()) || NumberUtils.toDouble(amountEdit.getText().toString()) < NumberUtils.toDouble(currency.getSource_min_amount())) {
                    ToastUtils.showShort(String.format(getResources().getString(R.string.hyp_tiny_saas_exchange_amount_limit), currency.getSource_min_amount() + "-" + currency.getSource_max_amount()));
                    return;
                }
            }
            // The popup is created once and then reused; later clicks only refresh its data.
            if (dialog == null) {
                dialog = new ExchangePreviewPopup(getActivity(), this);
                dialog.setupPopup();
            }
            String formatValue = amountEdit.getText().toString();
            dialog.setData(fromCoin, toCoin, amountEdit.getText().toString());
            // The amount must be set on the presenter before polling starts.
            presenter.amount = formatValue;
            presenter.startPolling();
            dialog.showPopup();
            showRateToast();
        });
    }

    /**
     * Searches the targets field, so callers must assign targets first; returns null when no
     * target has the name.
     */
    private ExchangeCurrency findCurrencyByName(String name) {
        for (LorravanExchangeCoinBean.TargetBean target : targets) {
            if (name.equals(target.name)) {
                return target.currency;
            }
        }
        return null;
    }

    /**
     * Returns the source coin's own target list, or null when the name is not a source coin.
     */
    private ArrayList<LorravanExchangeCoinBean.TargetBean> findTargetsByName(String name) {
        for (LorravanExchangeCoinBean coin : coins) {
            if (name.equals(coin.name)) {
                return coin.targets;
            }
        }
        return null;
    }

    private void initView() {
        View backIv = findView(R.id.back_iv);
        backIv.setOnClickListener(this::onBackClick);
        titleText = (TextView) findView(R.id.tv_title);
        rightIcon = (ImageView) findView(R.id.iv_right);
        titleText.setText(R.string.hyp_tiny_saas_exchange_quick);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.drawable.hyp_tiny_saas_history);
        fromView = findView(R.id.view_from);
        toView = findView(R.id.view_to);
        fromIcon = (ImageView) findView(R.id.iv_from);
        fromCoinText = (TextView) findView(R.id.tv_from_coin);
        amountEdit = (EditText) findView(R.id.et_from_count);
        maxButton = (TextView) findView(R.id.tv_max);
        balanceText = (TextView) findView(R.id.tv_account_balance);
        balanceHelpIcon = (TextView) findView(R.id.iv_balance_question);
        toIcon = (ImageView) findView(R.id.iv_to);
        toCoinText = (TextView) findView(R.id.tv_to_coin);
        toCountText = (TextView) findView(R.id.tv_to_count);
        swapIcon = (ImageView) findView(R.id.tv_swap);
        confirmText = (TextView) findView(R.id.tv_yes);
        // A default of six decimals until updateAmountInput applies the selected pair's
        // source_unit.
        amountEdit.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(6)});
        TextStyleHelper.INSTANCE.applyTypeface(getContext(),fromCoinText);
        TextStyleHelper.INSTANCE.applyTypeface(getContext(),toCoinText);
        TextStyleHelper.INSTANCE.applyTypeface(getContext(),amountEdit);
        TextStyleHelper.INSTANCE.applyTypeface(getContext(),balanceText);
        TextView tipsTv = (TextView) findView(R.id.tv_tips);//平台手续费
        tipsTv.setText(getString(io.lorravan.contract.R.string.hyp_tiny_saas_exchange_fee_msg_content, getString(io.lorravan.contract.R.string.hyp_tiny_saas_exchange_service_charge)));
        // Runs last, so every view field is assigned before the currency request is sent.
        loadCoinsIfEmpty();
    }

    private void requestRate() {
        // The presenter's amount is set before refreshRate so the request uses the text just
        // checked by the watcher.
        String amount = amountEdit.getText().toString();
        presenter.amount = amount;
        presenter.refreshRate();
    }

    private void onBackClick(View v) {
        requireActivity().finish();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onClose() {
        // Called when the preview popup closes, so polling does not outlive the preview.
        presenter.stopRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, refreshes the balance, focuses the amount field and retries the
        // currency load if the list is still empty.
        if (!hidden) {
            if (!TextUtils.isEmpty(fromCoin))
                presenter.getCoinBalance(fromCoin);
            if (amountEdit != null)
                amountEdit.requestFocus();
            loadCoinsIfEmpty();
        }
    }

    private void showRateToast() {
        Toast toast = Toast.makeText(getActivity(), getString(R.string.hyp_tiny_saas_exchange_rate_msg), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInflate(ExchangeInflateFinishEvent event) {
        // Whichever view arrives first, from this event or from onInflateView, is kept; later ones
        // are ignored.
        if (null != view) {
            return;
        }
        view = event.view;

    }

    @Override
    public void onInflateView(@NonNull View view) {
        if (null != this.view) {
            return;
        }
        this.view = view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the balance on each resume, since it may have changed on another screen.
        if (!TextUtils.isEmpty(fromCoin))
            presenter.getCoinBalance(fromCoin);
    }

    @Override
    public void showExchangeError(String tradeId) {
        // Stops polling, clears the input and refreshes the balance before opening the result
        // screen for tradeId, passing the pair's source and target decimal units.
        presenter.stopRefresh();
        amountEdit.setText("");
        presenter.getCoinBalance(fromCoin);
        if (dialog != null) {
            dialog.dismissPopup();
        }
        Intent intent = new Intent(getContext(), ExchangeResultActivity.class);
        intent.putExtra("exchangeId", tradeId);
        intent.putExtra("s_unit", currency.getSource_unit());
        intent.putExtra("t_unit", currency.getTarget_unit());
        startActivity(intent);
    }

    @Override
    public void showExchangeAmount(String symbol, double amount) {
        // Balances for other coins are dropped, for example a late reply for a coin the user has
        // since switched away from; the label shows four floored decimals while balance keeps full
        // precision.
        if (symbol.equals(fromCoin)) {
            balance = amount;
            balanceText.setText(NumberUtils.formatFloor(amount, 4) + " " + symbol);
        }
    }
}
