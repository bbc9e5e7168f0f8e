/*
 * Screen that converts an amount of one coin into another. Once the presenter exists, it loads the
 * coin pairs, and showExchangeCurrencies builds a list of source coins, each with its target
 * coins, then picks a default pair. Every pair change writes the coin names into the presenter's
 * sourceCurrency and targetCurrency fields, resets the input filter and requests the balance of
 * the source coin. A text watcher enables the confirm button only when the typed amount is within
 * the pair's limits. Confirm calls startPolling and opens a preview popup, which calls back into
 * onConfirm or onClose; rate and balance replies are ignored unless they match the current
 * selection.
 */
package io.lorravan.contract.ui.activity.exchange;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.lorravan.contract.R;
import io.lorravan.contract.common.base.activity.MvpBaseActivity;
import io.lorravan.contract.common.bean.all.LorravanExchangeCoinBean;
import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.bean.all.ExchangeRateBean;
import io.lorravan.contract.common.bean.exchange.ExchangeCurrency;
import io.lorravan.contract.common.utlis.ToastUtils;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.ui.activity.rmex_assets.exchange.ExchangeRecordActivity;
import io.lorravan.contract.ui.activity.rmex_assets.exchange.ExchangeResultActivity;
import io.lorravan.contract.ui.present.QuickExchangePresenter;
import io.lorravan.contract.ui.view.ExchangeView;
import io.lorravan.contract.util.TextStyleHelper;
import io.lorravan.contract.util.CoinIconLoader;
import io.lorravan.contract.util.DecimalDigitsInputFilter;
import io.lorravan.contract.view.CommonHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity also registers as a View.OnClickListener, but its own onClick is empty; every click
 * is handled by a separate anonymous listener set in initListener.
 */
public class QuickExchangeActivity extends MvpBaseActivity<QuickExchangePresenter> implements ExchangeView, View.OnClickListener, ExchangePreviewPopup.ExchangePreviewListener {
    private CommonHeaderView header;
    private View fromLayout, toLayout;
    private ImageView fromIcon, toIcon, swapButton;
    private TextView fromCoin, toCoin, confirmButton, maxButton, balanceText, balanceQuestion;
    private EditText fromAmount;
    private TextView toAmount;
    /**
     * One entry per source coin, each holding its list of target coins; it is rebuilt from scratch
     * on every showExchangeCurrencies.
     */
    private ArrayList<LorravanExchangeCoinBean> coins = new ArrayList<>();
    /**
     * The target list of the selected source coin, shared by reference with its entry in coins. It
     * stays null until the first pair is chosen, which the toLayout handler checks.
     */
    private ArrayList<LorravanExchangeCoinBean.TargetBean> targets;
    /**
     * Limits and decimal units of the selected pair. It is null until currencies load, so the text
     * watcher and the max button both return early while it is null.
     */
    private ExchangeCurrency currency;

    private ExchangePreviewPopup exchangeFlow;
    private String fromName = "", toName = "";
    /**
     * Last balance reported for fromName, kept at full precision. It stays 0 until the first
     * balance reply arrives, so confirm rejects any positive amount until then.
     */
    private double balance = 0;
    /**
     * Latest text typed in the amount field, compared in showExchangeRate so replies for older
     * input are dropped.
     */
    private String amount = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_quick_exchange;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
        initListener();
    }

    @Override
    protected void afterInitPresenter() {
        super.afterInitPresenter();
        // Requesting currencies only after the presenter is initialised; the reply arrives in
        // showExchangeCurrencies.
        mPresenter.getExchangeCurrencies();
    }

    private void initView() {
        header = findViewById(io.lorravan.login.R.id.chv);
        header.getTvTitle().setText(R.string.hyp_tiny_saas_exchange_quick);
        header.getIvRight().setVisibility(View.VISIBLE);
        header.getIvRight().setImageResource(R.drawable.hyp_tiny_saas_icon_exchange_history);


        fromLayout = findViewById(R.id.view_from);
        toLayout = findViewById(R.id.view_to);

        fromIcon = findViewById(R.id.iv_from);
        fromCoin = findViewById(R.id.tv_from_coin);
        fromAmount = findViewById(R.id.et_from_count);
        maxButton = findViewById(R.id.tv_max);

        balanceText = findViewById(R.id.tv_account_balance);
        balanceQuestion = findViewById(R.id.iv_balance_question);

        toIcon = findViewById(R.id.iv_to);
        toCoin = findViewById(R.id.tv_to_coin);
        toAmount = findViewById(R.id.tv_to_count);
        swapButton = findViewById(R.id.tv_swap);

        confirmButton = findViewById(io.lorravan.login.R.id.tv_yes);

        // 设置最大6位精度
        fromAmount.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(6)});

        TextStyleHelper.INSTANCE.applyStyle(this, fromCoin);
        TextStyleHelper.INSTANCE.applyStyle(this, toCoin);
        TextStyleHelper.INSTANCE.applyStyle(this, fromAmount);
        TextStyleHelper.INSTANCE.applyStyle(this, balanceText);
    }

    @Override
    public void showExchangeCurrencies(Map<String, Map<String, ExchangeCurrency>> map) {
        buildCoinList(map);
        selectDefaultPair();
        mPresenter.loadSupportCurrencies();
    }

    /**
     * Requires coins to be non-empty and the chosen source to have at least one target, since both
     * are read at index 0. The first target becomes the default destination.
     */
    private void selectDefaultPair() {
        int idx = findUsdtIndex();
        setFromCoin(coins.get(idx).name);
        setToCoin(coins.get(idx).targets.get(0).name);
        targets = coins.get(idx).targets;
        currency = targets.get(0).currency;
        updateAmountFilter();
        refreshRate();
    }

    /**
     * Case-sensitive search that returns the last index named "USDT", or 0 if none matches. For
     * example, coins [BTC, USDT, ETH] gives 1, and [BTC, ETH] gives 0 (BTC).
     */
    private int findUsdtIndex() {
        int index = 0;
        for (int i = 0; i < coins.size(); i++) {
            if (coins.get(i).name.equals("USDT")) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Coins and targets follow the map's iteration order; the popups rely on this, because a
     * selected popup index is used directly as an index into these lists.
     */
    private void buildCoinList(Map<String, Map<String, ExchangeCurrency>> map) {
        coins.clear();
        for (Map.Entry<String, Map<String, ExchangeCurrency>> entry : map.entrySet()) {
            LorravanExchangeCoinBean coinBean = new LorravanExchangeCoinBean();
            coinBean.name = entry.getKey();

            for (Map.Entry<String, ExchangeCurrency> entry2 : entry.getValue().entrySet()) {
                LorravanExchangeCoinBean.TargetBean targetBean = new LorravanExchangeCoinBean.TargetBean();
                targetBean.name = entry2.getKey();
                targetBean.currency = entry2.getValue();
                coinBean.targets.add(targetBean);
            }
            coins.add(coinBean);
        }
    }


    private void initListener() {
        header.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        header.getIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ExchangeRecordActivity.class);
            }
        });

        fromLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup list is built in the same order as coins, so the selected index maps
                // straight back to coins.get(index).
                ArrayList<Map<String, String>> list = new ArrayList<>();
                for (LorravanExchangeCoinBean bean : coins) {
                    Map<String, String> map = new HashMap<>();
                    map.put("name", bean.name);
                    list.add(map);
                }

                CoinListPopup popup = new CoinListPopup(QuickExchangeActivity.this);
                popup.setupPopup(list, new CoinListPopup.OnCoinSelectListener() {
                    @Override
                    public void onCoinSelected(int index) {
                        // Clearing the amount first fires the text watcher with empty text, which
                        // disables confirm until an amount is typed under the new pair's limits.
                        fromAmount.setText("");

                        LorravanExchangeCoinBean coin = coins.get(index);
                        setFromCoin(coin.name);

                        targets = coins.get(index).targets;
                        LorravanExchangeCoinBean.TargetBean targetBean = targets.get(0);
                        setToCoin(targetBean.name);
                        currency = targetBean.currency;
                        updateAmountFilter();
                        // refreshRate clears the shown balance and requests the balance of the new
                        // source coin.
                        refreshRate();
                    }
                });
                popup.showPopup();
            }
        });

        toLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before currencies load there is no target list to offer, so the tap is ignored.
                if (targets == null) return;

                ArrayList<Map<String, String>> list = new ArrayList<>();
                for (LorravanExchangeCoinBean.TargetBean bean : targets) {
                    Map<String, String> map = new HashMap<>();
                    map.put("name", bean.name);
                    list.add(map);
                }

                CoinListPopup popup = new CoinListPopup(QuickExchangeActivity.this);
                popup.setupPopup(list, new CoinListPopup.OnCoinSelectListener() {
                    @Override
                    public void onCoinSelected(int index) {
                        fromAmount.setText("");

                        LorravanExchangeCoinBean.TargetBean target = targets.get(index);
                        setToCoin(target.name);

                        currency = target.currency;
                        // No balance refresh here, because the source coin, and so its balance,
                        // has not changed.
                        updateAmountFilter();
                    }
                });
                popup.showPopup();
            }
        });

        swapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current target becomes the source. Example: BTC→USDT turns into USDT→BTC if
                // USDT lists BTC as a target, otherwise USDT→(USDT's first target). If the old
                // target is not itself a source coin, findTargets returns null and nothing
                // changes.
                String from = toName;
                String to = fromName;

                ArrayList<LorravanExchangeCoinBean.TargetBean> toList = findTargets(from);
                if (toList != null) {
                    fromAmount.setText("");
                    targets = toList;
                    setFromCoin(from);
                    setToCoin(to);


                    // Searches the new source's targets for the old source. When the reverse pair
                    // is not listed, the new source's first target is used instead.
                    currency = findCurrency(to);
                    if (currency == null) {
                        setToCoin(targets.get(0).name);
                        currency = targets.get(0).currency;
                    }
                    updateAmountFilter();
                    refreshRate();
                }
            }
        });

        fromAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is stored before the null check, so showExchangeRate always compares
                // against the latest input even before currencies load.
                amount = fromAmount.getText().toString();
                if (currency == null) return;
                // A source_max_amount of 0 means no upper limit, so only the minimum is checked.
                // With min 10 and max 1000, "5" and "2000" disable confirm and "500" enables it;
                // with max 0, "2000" enables it.
                if (NumberUtils.toDouble(currency.getSource_max_amount()) == 0) {
                    if (TextUtils.isEmpty(amount)
                            || NumberUtils.toDouble(amount) < NumberUtils.toDouble(currency.getSource_min_amount())) {
                        confirmButton.setEnabled(false);
                    } else {
                        confirmButton.setEnabled(true);
                    }
                } else {
                    if (TextUtils.isEmpty(amount) ||
                            NumberUtils.toDouble(amount) > NumberUtils.toDouble(currency.getSource_max_amount())
                            || NumberUtils.toDouble(amount) < NumberUtils.toDouble(currency.getSource_min_amount())) {
                        confirmButton.setEnabled(false);
                    } else {
                        confirmButton.setEnabled(true);
                    }
                }

            }
        });

        maxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currency == null) return;
                // With no cap the whole balance is filled in, formatted by formatFloor using the
                // pair's source_unit as the digit count.
                if (NumberUtils.toDouble(currency.getSource_max_amount()) == 0) {
                    int targetUnit = NumberUtils.toInt(currency.getSource_unit());
                    fromAmount.setText(NumberUtils.formatFloor(balance, targetUnit));
                } else {
                    // The fill is the smaller of the balance and the cap. For example, with
                    // balance 5000 and max 1000 the field gets 1000, and with balance 300 it gets
                    // 300.
                    if (balance > NumberUtils.toDouble(currency.getSource_max_amount())) {
                        int targetUnit = NumberUtils.toInt(currency.getSource_unit());
                        double amount = NumberUtils.toDouble(currency.getSource_max_amount());
                        fromAmount.setText(NumberUtils.formatFloor(amount, targetUnit));
                    } else {
                        int targetUnit = NumberUtils.toInt(currency.getSource_unit());
                        fromAmount.setText(NumberUtils.formatFloor(balance, targetUnit));
                    }
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: non-zero amount, then the balance, then the pair's limits.
                // The first one that fails shows a toast and stops the exchange.
                if (NumberUtils.toDouble(fromAmount.getText().toString()) == 0) {
                    app.toast.ToastUtils.showShort(getString(R.string.hyp_tiny_saas_please_price));
                    return;
                }

                if (NumberUtils.toDouble(fromAmount.getText().toString()) > balance) {
                    app.toast.ToastUtils.showShort(getString(R.string.hyp_tiny_saas_balance_no_enough));
                    return;
                }

                // Same no-cap rule as the text watcher: with max 0 only the minimum is reported.
                // Otherwise the message shows the range as "min-max".
                if (NumberUtils.toDouble(currency.getSource_max_amount()) == 0) {
                    if (NumberUtils.toDouble(fromAmount.getText().toString()) < NumberUtils.toDouble(currency.getSource_min_amount())) {
                        app.toast.ToastUtils.showShort(String.format(getResources().getString(R.string.hyp_tiny_saas_exchange_amount_limit_min), currency.getSource_min_amount()));
                        return;
                    }
                } else {
                    if (NumberUtils.toDouble(fromAmount.getText().toString()) > NumberUtils.toDouble(currency.getSource_max_amount())
                            || NumberUtils.toDouble(fromAmount.getText().toString()) < NumberUtils.toDouble(currency.getSource_min_amount())) {
                        app.toast.ToastUtils.showShort(String.format(getResources().getString(R.string.hyp_tiny_saas_exchange_amount_limit), currency.getSource_min_amount() + "-" + currency.getSource_max_amount()));
                        return;
                    }
                }


                // The preview popup is created once and reused; setData refreshes its pair and
                // amount on every confirm.
                if (exchangeFlow == null) {
                    exchangeFlow = new ExchangePreviewPopup(QuickExchangeActivity.this, QuickExchangeActivity.this);
                    exchangeFlow.setupPopup();
                }
                String inputAmount = fromAmount.getText().toString();
                exchangeFlow.setData(fromName, toName, fromAmount.getText().toString());

                // The presenter's amount is set before startPolling, so the polling works with the
                // amount being previewed.
                mPresenter.amount = inputAmount;
                mPresenter.startPolling();
                exchangeFlow.showPopup();
            }
        });

        balanceQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(getResources().getString(R.string.hyp_tiny_saas_exchange_balance_toast), 2.0);
            }
        });
    }

    /**
     * Both branches set a filter sized by source_unit. Only the hint differs: empty when there is
     * no cap, otherwise a range such as "10-1000".
     */
    private void updateAmountFilter() {
        if (currency != null) {
            if (NumberUtils.toDouble(currency.getSource_max_amount()) == 0) {
                fromAmount.setHint("");
                fromAmount.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(NumberUtils.toInt(currency.getSource_unit()))});
            } else {
                fromAmount.setHint(currency.getSource_min_amount() + "-" + currency.getSource_max_amount());
                fromAmount.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(NumberUtils.toInt(currency.getSource_unit()))});
            }
        }

    }

    /**
     * The name is mirrored into the presenter so its requests use the coin shown on screen; the
     * label is upper-cased for display only.
     */
    private void setFromCoin(String coin) {
        fromName = coin;
        CoinIconLoader.INSTANCE.loadCoinIcon(mContext, coin, fromIcon);
        mPresenter.sourceCurrency = fromName;
        fromCoin.setText(coin.toUpperCase());
    }

    private void setToCoin(String coin) {
        toName = coin;
        CoinIconLoader.INSTANCE.loadCoinIcon(mContext, coin, toIcon);
        mPresenter.targetCurrency = toName;
        toCoin.setText(coin.toUpperCase());
    }

    /**
     * Returns the source's own target list, not a copy, or null when the name is not a source
     * coin.
     */
    private ArrayList<LorravanExchangeCoinBean.TargetBean> findTargets(String name) {
        for (LorravanExchangeCoinBean bean : coins) {
            if (name.equals(bean.name)) {
                return bean.targets;
            }
        }
        return null;
    }

    /**
     * Searches the current targets field, so callers must assign targets first, as the swap
     * handler does. Returns null when the pair is not listed.
     */
    private ExchangeCurrency findCurrency(String targetName) {
        for (LorravanExchangeCoinBean.TargetBean bean : targets) {
            if (targetName.equals(bean.name)) {
                return bean.currency;
            }
        }
        return null;
    }


    /**
     * The balance label stays blank until showExchangeAmount reports the balance of this source
     * coin.
     */
    private void refreshRate() {
        balanceText.setText("");
        mPresenter.getCoinBalance(fromName);
    }

    @Override
    public void showCurrencies(List<LorravanUserBalances.AccountsBean.CurrenciesBean> list) {
        if (!TextUtils.isEmpty(fromName)) {
            CoinIconLoader.INSTANCE.loadCoinIcon(mContext, fromName, fromIcon);
        }

        if (!TextUtils.isEmpty(toName)) {
            CoinIconLoader.INSTANCE.loadCoinIcon(mContext, toName, toIcon);
        }
    }

    @Override
    public void showExchangeAmount(String currency, double amount) {
        // Balance replies for a coin that is no longer the source are dropped, so a slow reply
        // cannot overwrite the current balance.
        if (currency.equals(fromName)) {
            balance = amount;
            // The label always shows 4 digits, while the stored balance keeps full precision for
            // the max and confirm checks.
            balanceText.setText(NumberUtils.formatFloor(balance, 4) + " " + currency);
        }
    }

    @Override
    public void showExchangeError(String exchangeId) {
        // Stops the refresh, clears the input and closes the preview, then opens the result screen
        // with the exchange id and the pair's source and target units.
        mPresenter.stopRefresh();
        fromAmount.setText("");
        if (exchangeFlow != null) {
            exchangeFlow.dismissPopup();
        }

        Intent intent = new Intent(QuickExchangeActivity.this, ExchangeResultActivity.class);
        intent.putExtra("exchangeId", exchangeId);
        intent.putExtra("s_unit", currency.getSource_unit());
        intent.putExtra("t_unit", currency.getTarget_unit());
        startActivity(intent);
    }

    @Override
    public void showExchangeRate(String source, String target, String amount, ExchangeRateBean ratesDTO) {
        // Stale replies are ignored. If the user types "1" and then "10", a reply for "1" no
        // longer matches amount and is discarded.
        if (source.equals(fromName) && target.equals(toName) && this.amount.equals(amount)) {
            double amountDouble = NumberUtils.toDouble(amount);
            // Zero or negative amounts clear the result instead of converting, and the popup rate
            // is left untouched.
            if (amountDouble > 0) {
                // The result uses the pair's target_unit for formatting, and the popup gets both
                // units to show the rate.
                toAmount.setText(NumberUtils.convertAmount(source, amountDouble, ratesDTO.getRate(), currency.getTarget_unit()));
                if (exchangeFlow != null) {
                    exchangeFlow.updateRateText(ratesDTO, currency.getTarget_unit(), currency.getSource_unit());
                }
            } else {
                toAmount.setText("");
            }
        }
    }

    @Override
    public void onConfirm(String sourceCurrency, String targetCurrency, String amount) {
        // Called by the preview popup with the pair and amount it was given in setData.
        mPresenter.exchange(sourceCurrency, targetCurrency, amount);
    }

    @Override
    public void onClose() {
        // Closing the preview stops the presenter's refresh and clears the converted amount, so no
        // result stays shown once the preview is gone.
        mPresenter.stopRefresh();
        toAmount.setText("");
    }

    @Override
    protected QuickExchangePresenter createPresenter() {
        return new QuickExchangePresenter(this, this);
    }

    @Override
    public void onClick(View v) {

    }
}
