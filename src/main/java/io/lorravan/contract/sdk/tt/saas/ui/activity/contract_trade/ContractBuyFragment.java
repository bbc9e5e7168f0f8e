/*
 * Builds and drives the order-entry form for opening a contract position: direction, leverage,
 * margin, market ("execute") or "plan" order with a trigger price, and optional stop-profit and
 * stop-loss set either by rate or by price. The host sets symbol, price, direction, account type
 * and position mode before the view is built, and initViewsAndEvents reads them to style the buy
 * button, pick the balance request, build leverage buttons from the coin config and wire
 * text-change streams. Input edits, leverage taps, seek-bar moves and socket price events received
 * over EventBus all lead into updatePredictions, which recomputes the predicted entry price, stop
 * prices, expected profit and loss, and the usable balance. submitOrder validates the form, shows
 * a confirm dialog and, on confirm, passes the collected values to the presenter's openPosition.
 * Stop rates are held as fractions of margin (typed "90" becomes 0.9) and are shared by the text
 * streams, the prediction code and submission.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.tiny.trader.widget.IndicatorSeekBar;
import com.tiny.trader.widget.OnSeekChangeListener;
import com.tiny.trader.widget.SeekParams;

import io.lorravan.contract.base.MvpBaseFragment;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.event.LorravanScoketEvent;
import io.lorravan.contract.common.event.ShowMockChargeEvent;
import io.lorravan.contract.common.utlis.AutoObservable;
import io.lorravan.contract.common.utlis.DensityUtils;
import io.lorravan.contract.common.utlis.LocaleUtils;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.XLog;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.ContractTradePresenter2;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.ContractTradeView;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.ConfirmDialog;
import io.lorravan.contract.util.DecimalDigitsInputFilter;
import io.lorravan.contract.util.MaxValueInputFilter;
import io.lorravan.contract.util.MediaUtils;
import io.lorravan.contract.util.TextStyleHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.lorravan.contract.util.calculator.PositionCalculator;

/**
 * Fragment that uses ContractTradePresenter2 and receives its results through the
 * ContractTradeView callbacks below: user balances, usable balances and the position-mode switch.
 */
public class ContractBuyFragment extends MvpBaseFragment<ContractTradePresenter2> implements ContractTradeView {

    @BindView(R2.id.et_trigger_price)
    EditText etTriggerPrice;
    @BindView(R2.id.et_margin)
    EditText etMargin;
    @BindView(R2.id.btn_buy)
    View btnBuy;
    /**
     * Index 0 is the market tab and index 1 the plan tab, in the order of the ids in this
     * annotation; onViewClicked restyles them by these indexes, so reordering the ids swaps which
     * tab gets which style.
     */
    @BindViews({R2.id.tab_market, R2.id.tab_plan})
    List<TextView> tabs;
    @BindView(R2.id.ll_zy_jg)
    LinearLayout llZyJg;
    @BindView(R2.id.et_stop_profit_price)
    EditText etStopProfitPrice;
    @BindView(R2.id.ll_zy_bl)
    LinearLayout llZyBl;
    @BindView(R2.id.et_stop_profit_rate)
    EditText etStopProfitRate;
    @BindView(R2.id.ll_zs_jg)
    LinearLayout llZsJg;
    @BindView(R2.id.et_stop_loss_price)
    EditText etStopLossPrice;
    @BindView(R2.id.ll_zs_bl)
    LinearLayout llZsBl;
    @BindView(R2.id.et_stop_loss_rate)
    EditText etStopLossRate;

    @BindView(R2.id.ll_zy)
    LinearLayout llZy;
    @BindView(R2.id.switch_button)
    CheckBox switchButton;
    @BindView(R2.id.ll_zs)
    LinearLayout llZs;
    @BindView(R2.id.switch_button_zs)
    CheckBox switchButtonZs;
    @BindView(R2.id.tv_predict_price)
    TextView tvPredictPrice;
    @BindView(R2.id.tv_stop_profit_predict)
    TextView tvStopProfitPredict;
    @BindView(R2.id.tv_stop_loss_predict)
    TextView tvStopLossPredict;
    @BindView(R2.id.ll_predict_price)
    LinearLayout llPredictPrice;
    @BindView(R2.id.ll_trigger_price)
    LinearLayout llTriggerPrice;
    /**
     * Kept so hidePopup can dismiss the current popup; showModePopup replaces it with a new
     * PopupWindow on each call.
     */
    private PopupWindow popupWindow;
    @BindView(R2.id.tv_mode)
    TextView tvMode;
    @BindView(R2.id.tv_zy_type)
    TextView tvZyType;
    @BindView(R2.id.tv_zs_type)
    TextView tvZsType;
    @BindView(R2.id.ll_mode)
    LinearLayout llMode;
    @BindView(R2.id.ll_lever)
    LinearLayout llLever;
    @BindView(R2.id.ivCb)
    ImageView ivCb;
    @BindView(R2.id.tv_setting)
    TextView tvSetting;
    @BindView(R2.id.ll_more_setting)
    LinearLayout llMoreSetting;
    @BindView(R2.id.tv_balances)
    TextView tvBalances;
    @BindView(R2.id.seekBar)
    IndicatorSeekBar seekBar;
    @BindView(R2.id.tv_btn_buy)
    TextView tv_btn_buy;


    @BindView(R2.id.tv_position_model)
    TextView tv_position_model;

    @BindView(R2.id.tv_sheet_buy)
    TextView tv_sheet_buy;
    /**
     * Holds the leverage buttons built in refreshLeverageButtons; selectLeverage walks this list
     * and marks the button whose tag matches. Buttons are only ever appended here.
     */
    List<TextView> leverageViews = new ArrayList<>();

    /**
     * Set by the host before the view is built. The code handles 0, 1 and 2: 0 shows the mode
     * selector and the ivCb icon, 1 builds fixed-width buttons from the simulated leverage keys
     * and reads bonus plus profit as balance, 0 and 2 build weighted buttons from the normal
     * leverage keys.
     */
    private int accountType;
    /**
     * 0 or 1 in the shown code. Mode 1 reads the plain available balance in getUserBalances, adds
     * open-position profit in updatePredictions and may send an empty stop-loss rate; mode 0 picks
     * the balance field by account type and limits stop-loss rate and price more tightly.
     */
    private int positionMode;

    /**
     * Key for CoinConfigManager lookups and filter for socket events, which are matched
     * case-insensitively against the event base.
     */
    private String symbol = "btc";
    /**
     * Latest market price. While it is 0 the predicted entry price is 0 and updatePredictions
     * returns before touching any view.
     */
    private double lastPrice = 0;
    LorravanCoinsConfig coinsConfig = null;
    /**
     * Usable USDT shown in tvBalances and used as one cap of the margin in getMaxUsableMargin;
     * written both by getUserBalances and by updatePredictions, and the latest writer wins.
     */
    double balance;
    LorravanUserBalances.AccountsBean.CurrenciesBean currency;

    /**
     * Per-order position cap from the coin config. It stays 0 until refreshLeverageButtons finds a
     * config, and while it is 0 any positive balance gives a max usable margin of 0.
     */
    double maxPosition;
    /**
     * Stop-profit as a fraction of margin: typed "50" becomes 0.5, so an expected profit is margin
     * × rate. The value 10 is the default restored when the stop-profit switch is turned off or
     * rate mode is chosen.
     */
    double stopProfitRate = 10;
    /**
     * Stop-loss as a fraction of margin, matching the "90" text the form puts in the rate field
     * when stop-loss is enabled.
     */
    double stopLossRate = 0.9;
    /**
     * Reference price for the stop prices, set by updatePredictions: the predicted entry price for
     * market orders, the typed trigger for plan orders. The check* validators read it, so they see
     * the value from the last updatePredictions run.
     */
    double triggerPrice;
    /**
     * String form of the stop-loss rate captured in submitOrder before the confirm dialog opens;
     * the dialog sends it when the rate panel is visible.
     */
    String stopLossRateValue = "";
    /**
     * "execute" for market orders or "plan" for trigger orders; the tabs and ll_mode set it, and
     * updatePredictions and submitOrder branch on it.
     */
    private String orderType = "execute";
    /**
     * Whole-number leverage used as the divisor in every stop-price formula;
     * refreshLeverageButtons sets it from the config and each leverage button writes its own
     * value.
     */
    private int leverage = 5;
    /**
     * "long" or "short". Any other value leaves the buy button unstyled and makes the predicted
     * price empty, so updatePredictions returns early.
     */
    private String direction = "long";

    /**
     * Snapshot from showUsableBalances; until one arrives updatePredictions stops before
     * recomputing the balance.
     */
    LorravanUserUsableBalances usableBalances = null;

    @Override
    protected ContractTradePresenter2 createPresenter() {
        // The presenter gets this view and the hosting activity; requireActivity throws if the
        // fragment is not attached.
        return new ContractTradePresenter2(this, requireActivity());
    }


    /**
     * Only stores the symbol. Leverage buttons and filters are built from it in
     * initViewsAndEvents, so a later call does not rebuild them; predictions use it on their next
     * run.
     */
    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * Stores the price without recomputing; the next updatePredictions call uses it.
     */
    public void setLastPrice(double lastPrice) {
        this.lastPrice = lastPrice;
    }

    /**
     * May run before the view exists: the btnBuy check skips styling then, and initViewsAndEvents
     * applies the same styling from the stored direction later. Predictions are not recomputed
     * here.
     */
    public void setDirection(String direction) {
        this.direction = direction;
        if(btnBuy == null){
            return;
        }
        // "long" shows the buy label on the order background, "short" the sell label on the market
        // background; other values change nothing.
        switch (direction) {
            case "long":
                tv_btn_buy.setText(getString(R.string.hyp_tiny_saas_contract_buy));
                btnBuy.setBackgroundResource(ColorTheme.getOrderBgResId());
                break;
            case "short":
                tv_btn_buy.setText(getString(R.string.hyp_tiny_saas_contract_sell));
                btnBuy.setBackgroundResource(ColorTheme.getMarketBgRes());
                break;
        }
    }

    /**
     * Only stored; the visibility of the mode selector and the leverage list are chosen from it in
     * initViewsAndEvents, so a change after that affects only later calculations.
     */
    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setPositionMode(int positionMode) {
        this.positionMode = positionMode;
    }

    @Override
    public void showUsableBalances(LorravanUserUsableBalances balances) {
        this.usableBalances = balances;
    }

    @Override
    public void onPositionModeSwitched(int newMode) {
        positionMode = newMode;
        updateModeText();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_contract_buy;
    }


    @Override
    public void getUserBalances(LorravanUserBalances data) {
        if (data == null) {
            return;
        }
        if (data.getAccounts() == null) {
            return;
        }
        for (LorravanUserBalances.AccountsBean it : data.getAccounts()) {
            if (it.getBiz() != null && "cfd".equalsIgnoreCase(it.getBiz().getName())) {
                for (LorravanUserBalances.AccountsBean.CurrenciesBean itC : it.getCurrencies()) {
                    if ("usdt".equalsIgnoreCase(itC.getDisplayCode())) {
                        currency = itC;
                        // Mode 1 always uses the available balance. Otherwise the account type
                        // picks the field: with accountType 1, infiniteBonus 20 and infiniteProfit
                        // 5, balance becomes 25 and the label shows the useful-balance text, 25
                        // formatted to 2 decimals and " USDT". An unknown account type keeps the
                        // previous balance.
                        if (positionMode == 1) {
                            balance = itC.getBalance().getAvailable();
                        } else {
                            switch (accountType) {
                                case 0:
                                    balance = itC.getBalance().getSimulatedAvailable();
                                    break;
                                case 1:
                                    balance = itC.getBalance().getInfiniteBonus() +
                                            itC.getBalance().getInfiniteProfit();
                                    break;
                                case 2:
                                    balance = itC.getBalance().getAvailable();
                                    break;
                                default:
                                    break;
                            }
                        }
                        // getString needs an attached fragment, so the label is only written while
                        // the fragment is added; the balance field is updated either way.
                        if (isAdded()) {
                            tvBalances.setText(getString(R.string.hyp_tiny_saas_useful) +
                                    NumberUtils.formatFloor(balance, 2) + " USDT");
                        }
                    }
                }
            }
        }

    }

    @Override
    protected void initViewsAndEvents(View view) {
        super.initViewsAndEvents(view);

        // In right-to-left layouts the numeric inputs align to the end.
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            etTriggerPrice.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            etMargin.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            etStopProfitRate.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            etStopLossRate.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
        // The switches show and hide the stop panels; the handlers below also reset or prefill the
        // rate fields.
        switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> onStopProfitSwitched(buttonView, isChecked));
        switchButtonZs.setOnCheckedChangeListener((buttonView, isChecked) -> onStopLossSwitched(buttonView, isChecked));

        switch (direction) {
            case "long":
                tv_btn_buy.setText(getString(R.string.hyp_tiny_saas_contract_buy));
                btnBuy.setBackgroundResource(ColorTheme.getOrderBgResId());
                break;
            case "short":
                tv_btn_buy.setText(getString(R.string.hyp_tiny_saas_contract_sell));
                btnBuy.setBackgroundResource(ColorTheme.getMarketBgRes());
                break;
        }

        // Account type 0 gets the tappable mode selector and the ivCb icon; every other type shows
        // only a static mode label.
        if (accountType == 0) {
            llMode.setVisibility(View.VISIBLE);
            ivCb.setVisibility(View.VISIBLE);
            tv_position_model.setVisibility(View.GONE);
        } else {
            llMode.setVisibility(View.GONE);
            ivCb.setVisibility(View.GONE);
            tv_position_model.setVisibility(View.VISIBLE);
        }
        // Mode 0 asks for user balances, answered through getUserBalances; mode 1 calls
        // loadAccountsCount with the account type and mode. Other modes request nothing and leave
        // both mode labels unchanged.
        switch (positionMode) {
            case 0:
                tv_position_model.setText(getString(R.string.hyp_tiny_saas_zhucang_model));
                tvMode.setText(getString(R.string.hyp_tiny_saas_zhucang_model));
                presenter.getUserBalances();

                break;
            case 1:
                tv_position_model.setText(getString(R.string.hyp_tiny_saas_all_model));
                tvMode.setText(getString(R.string.hyp_tiny_saas_all_model));
                presenter.loadAccountsCount(accountType, positionMode);
                break;
        }

        // Typed margins are limited to 2 decimal places by DecimalDigitsInputFilter.
        etMargin.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        // Runs before the streams below are created, so the default stop-loss text it writes is
        // set before the loss stream subscribes.
        refreshLeverageButtons();
        AutoObservable<CharSequence> profitInput = textChanges(etStopProfitRate);
        AutoObservable<CharSequence> lossInput = textChanges(etStopLossRate);

        // Each edit of the stop-profit rate runs the (always passing) rate check, then stores the
        // rate as a fraction: "150" gives 1.5, and an empty field gives 0, which later makes the
        // rate-mode prediction show "- -".
        profitInput
                .map(it -> {
                    checkStopProfitRateInput();
                    return !TextUtils.isEmpty(it);
                })
                .subscribe(it -> {
                    if (it) {
                        stopProfitRate = NumberUtils.toDouble(etStopProfitRate.getText().toString()) / 100.0;
                    } else {
                        stopProfitRate = 0;
                    }
                    updatePredictions();
                });
        // Same flow for the stop-loss rate: "90" gives 0.9, empty gives 0. The 90% limit check
        // only shows a toast here; the value is stored even when it fails.
        lossInput
                .map(it -> {
                    checkStopLossRateLimit();
                    return !TextUtils.isEmpty(it);
                }).subscribe(it -> {
            if (it) {
                stopLossRate = NumberUtils.toDouble(etStopLossRate.getText().toString()) / 100.0;
            } else {
                stopLossRate = 0;
            }
            updatePredictions();
        });

        AutoObservable<CharSequence> priceInput = textChanges(etStopProfitPrice);
        AutoObservable<CharSequence> lossPriceInput = textChanges(etStopLossPrice);
        AutoObservable<CharSequence> marginInput = textChanges(etMargin);

        // The price streams only validate and show a toast; they do not call updatePredictions, so
        // the shown stop prices refresh on the next other trigger.
        priceInput.map(it -> {
            if (!TextUtils.isEmpty(etStopProfitPrice.getText())) {
                checkStopProfitPriceLimit();
            }

            return true;
        }).subscribe();
        lossPriceInput.map(it -> {
            if (!TextUtils.isEmpty(etStopLossPrice.getText())) {
                checkStopLossPriceLimit();
            }
            return true;
        }).subscribe();
        // Warns when the margin, with percent text converted by getMarginInput, is above
        // getMaxUsableMargin; the text itself is not changed.
        marginInput.map(it -> {
            if (NumberUtils.toDouble(getMarginInput()) > getMaxUsableMargin()) {
                LoginManager.getAppHelper().showToast(
                        String.format(getString(R.string.hyp_tiny_saas_max_usable_margin), "" +
                                getMaxUsableMargin()), Toast.LENGTH_SHORT);
            }
            return null;
        }).subscribe();
        initMarginSeekBar();
    }

    /**
     * Rebuilds the leverage row from the coin config and resets defaults: stop rates, leverage,
     * position cap and input filters. Without a config it only clears the row, leaving rates,
     * leverage and filters as they were.
     */
    private void refreshLeverageButtons() {
        llLever.removeAllViews();
        coinsConfig = CoinConfigManager.instance.getCoinConfig(symbol);
        if (coinsConfig == null) {
            return;
        }
        stopProfitRate = coinsConfig.getDefaultStopProfitRate();
        stopLossRate = coinsConfig.getDefaultStopLossRate();
        // Overwritten a few lines below by the first entry of the leverage list.
        leverage = coinsConfig.getMinLeverage();
        maxPosition = coinsConfig.getOneMaxPosition();

        // Simulated leverage keys are tried first; if they are missing or empty the helper's
        // default list is used.
        List<Integer> leverages = coinsConfig.getConfigBo().simulatedMarginsKeys();
        if (leverages == null || leverages.size() == 0) {
            leverages = TradeHelper.CrossedRateHelper.getDefaultMargins();
        }
        leverage = leverages.get(0);
        // Shows the fraction as a percentage, for example 0.9 × 100.0 gives "90.0".
        etStopLossRate.setText(stopLossRate * 100.0 + "");
        // Price fields are limited to the coin's price precision; the stop-profit rate and price
        // fields are also capped at 1e9 by MaxValueInputFilter.
        etTriggerPrice.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(coinsConfig.getPricePrecision())});
        etStopProfitRate.setFilters(new InputFilter[]{new MaxValueInputFilter(1e9), new DecimalDigitsInputFilter(2)});
        etStopLossRate.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        etStopProfitPrice.setFilters(new InputFilter[]{
                new MaxValueInputFilter(1e9), new DecimalDigitsInputFilter(coinsConfig.getPricePrecision())
        });
        etStopLossPrice.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(coinsConfig.getPricePrecision())});
        // Account type 1 builds fixed 50dp buttons from the simulated list; 0 and 2 switch to the
        // normal leverage keys and share the row by equal weight. Any other type builds no
        // buttons.
        switch (accountType) {
            case 1:

                for (Integer leverage : leverages) {
                    TextView tv = new TextView(requireActivity());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            MediaUtils.dpToPx(requireContext(), 50), ViewGroup.LayoutParams.MATCH_PARENT
                    );

                    layoutParams.setMarginStart(MediaUtils.dpToPx(requireActivity(), 10));
                    tv.setLayoutParams(layoutParams);
                    // The tag is the leverage as a string, for example "10", and selectLeverage
                    // compares tags with equals, so the tag passed in must be a string too.
                    tv.setTag(leverage + "");
                    tv.setText(leverage + "X");
                    tv.setBackgroundResource(R.drawable.hyp_tiny_saas_sl_cor3_normal_dbdce0_selected_d0a858);

                    tv.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.hyp_tiny_saas_sl_normal_878999_selected_white, null));
                    TextStyleHelper.instance.applyTextStyle(mContext, tv);
                    tv.setGravity(Gravity.CENTER);
                    tv.setPadding(DensityUtils.dpToPx(requireContext(), 10), 0, DensityUtils.dpToPx(requireContext(), 10), 0);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The loop variable shadows the field, so this writes the tapped
                            // button's leverage into the field before marking it and recomputing.
                            ContractBuyFragment.this.leverage = leverage;
                            selectLeverage(v.getTag());
                        }
                    });
                    leverageViews.add(tv);
                    llLever.addView(tv);
                }
                // Marks the button whose tag equals the current leverage field and runs
                // updatePredictions.
                selectLeverage(leverage + "");
                break;
            case 0:
            case 2:
                // Replaces the simulated list for these account types; the leverage field still
                // holds the first entry chosen above.
                leverages = coinsConfig.getConfigBo().marginsKeys();
                if (leverages == null || leverages.size() == 0) {
                    leverages = TradeHelper.CrossedRateHelper.getDefaultMargins();
                }
                for (Integer leverage : leverages) {
                    TextView tv = new TextView(requireContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    layoutParams.setMargins(MediaUtils.dpToPx(requireContext(), 10), 0, 0, 0);
                    tv.setLayoutParams(layoutParams);
                    tv.setTag(leverage + "");
                    tv.setText(leverage + "X");
                    tv.setBackgroundResource(R.drawable.hyp_tiny_saas_sl_cor3_normal_dbdce0_selected_d0a858);
                    tv.setTextColor(ResourcesCompat.getColorStateList(getResources(),
                            R.color.hyp_tiny_saas_sl_normal_878999_selected_white, null));
                    // Size comes in pixels from the dimen resource, hence COMPLEX_UNIT_PX.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.st_text_help_11));
                    TextStyleHelper.instance.applyTextStyle(mContext, tv);
                    tv.setGravity(Gravity.CENTER);
                    tv.setPadding(DensityUtils.dpToPx(requireContext(), 10), 0,
                            DensityUtils.dpToPx(requireContext(), 10), 0);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ContractBuyFragment.this.leverage = leverage;
                            selectLeverage(v.getTag());
                        }
                    });
                    leverageViews.add(tv);
                    llLever.addView(tv);
                }
                // Marks the button whose tag equals the current leverage field (if any) and runs
                // updatePredictions.
                selectLeverage(leverage + "");
                break;
        }
    }

    /**
     * The seek bar sets the margin as a percentage of getMaxUsableMargin and writes "N%" into the
     * margin field. Tapping or focusing the field resets the bar to 0 and clears percent text, so
     * a typed number is taken as an absolute amount.
     */
    private void initMarginSeekBar() {
        etMargin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBar.setProgress(0);
                if (etMargin.getText().toString().contains("%")) {
                    etMargin.setText("");
                }
            }
        });
        etMargin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    seekBar.setProgress(0);
                    if (etMargin.getText().toString().contains("%")) {
                        etMargin.setText("");
                    }
                }
            }
        });
        // Five tick labels from 0% to 100% in steps of 25.
        String[] strings = {"0%", "25%", "50%", "75%", "100%"};
        seekBar.customTickTexts(strings);
        seekBar.setThumbAdjustAuto(false);
        seekBar.setIndicatorTextFormat("${PROGRESS}%");
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekbar) {
                // At the end of a drag a positive progress is written as "N%" and 0 clears the
                // field; predictions and the approximate amount label are then refreshed.
                if (seekbar.getProgress() > 0) {
                    etMargin.setText(seekbar.getProgress() + "%");
                } else {
                    etMargin.setText("");
                }
                updatePredictions();
                updateMarginAmount(seekbar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekbar) {

            }

            @Override
            public void onSeeking(SeekParams indicatorSeekParams) {
                // During a drag the amount label, the percent text and the predictions follow each
                // progress step.
                updateMarginAmount(indicatorSeekParams.progress);
                etMargin.setText(indicatorSeekParams.progress + "%");
                updatePredictions();
            }
        });
    }

    /**
     * Turning stop-profit on shows its panel and clears the rate text; turning it off hides the
     * panel and restores the default rate of 10. This method itself does not call
     * updatePredictions.
     */
    private void onStopProfitSwitched(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            llZy.setVisibility(View.VISIBLE);
            tvZyType.setVisibility(View.VISIBLE);
            etStopProfitRate.setText("");
        } else {
            llZy.setVisibility(View.GONE);
            tvZyType.setVisibility(View.GONE);
            stopProfitRate = 10;
        }
    }

    /**
     * Turning stop-loss on fills the rate field with "90" (0.9 once the loss stream reads it);
     * turning it off hides the panel and sets the rate back to 0.9.
     */
    private void onStopLossSwitched(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            llZs.setVisibility(View.VISIBLE);
            tvZsType.setVisibility(View.VISIBLE);
            etStopLossRate.setText("90");

        } else {
            llZs.setVisibility(View.GONE);
            tvZsType.setVisibility(View.GONE);
            stopLossRate = .9;
        }
    }

    /**
     * Central recomputation of everything the form displays. It needs a coin config and a non-zero
     * predicted price, and it reads triggerPrice, leverage, the stop rates and the visibility of
     * the rate and price panels, so it is called after any of these change.
     */
    private void updatePredictions() {
        coinsConfig = CoinConfigManager.instance.getCoinConfig(symbol);
        if (coinsConfig == null) {
            return;
        }
        String rawPrice = "";

        // Predicted entry price applies the open spread against the trader: lastPrice 100 with
        // spread 0.001 gives 100 × 1.001 = 100.1 for long and 99.9 for short, each formatted to
        // the price precision.
        switch (direction) {
            case "long":
                rawPrice = NumberUtils.formatFloor(lastPrice *
                        (1 + coinsConfig.getOpenSpread()), coinsConfig.getPricePrecision());
                break;
            case "short":
                rawPrice = NumberUtils.formatFloor(lastPrice *
                        (1 - coinsConfig.getOpenSpread()), coinsConfig.getPricePrecision());
                break;
            default:
        }
        // A zero price (lastPrice 0 or an unknown direction) leaves every view unchanged.
        if (NumberUtils.toDouble(rawPrice) == 0) {
            return;
        }
        tvPredictPrice.setText(rawPrice);

        // Plan orders use the typed trigger price; market orders use the predicted entry price
        // just computed.
        switch (orderType) {
            case "plan":
                this.triggerPrice = NumberUtils.toDouble(this.etTriggerPrice.getText().toString());
                break;
            case "execute":
                this.triggerPrice = NumberUtils.toDouble(rawPrice);
                break;
            default:
        }
        double newStopProfitPrice = NumberUtils.toDouble(etStopProfitPrice.getText().toString());
        double newStopLossPrice = NumberUtils.toDouble(etStopLossPrice.getText().toString());

        String stopProfitPrice = "";
        String stopLossPrice = "";
        switch (direction) {
            case "long":
                if (switchButton.isChecked() && llZyJg.getVisibility() == View.VISIBLE && newStopProfitPrice > 0) {
                    // 有意用户输入了止盈价格
                    stopProfitPrice = NumberUtils.formatFloor(newStopProfitPrice, coinsConfig.getPricePrecision());

                    // Rate is derived back from the typed price: trigger 100, stop-profit 105,
                    // leverage 10 gives (105 / 100 − 1) × 10 = 0.5, shown below as 50%.
                    this.stopProfitRate = (newStopProfitPrice / triggerPrice - 1) * leverage;
                } else {
                    if(switchButton.isChecked() && llZyJg.getVisibility() == View.VISIBLE && newStopProfitPrice == 0) {
                        // With the price panel open but no price typed, the rate is set to 3.0;
                        // the price derived from it is then replaced by "- -" by the check further
                        // down.
                        this.stopProfitRate = 3.0;
                    }
                    // Rate mode: price = trigger × (1 + rate / leverage); trigger 100, rate 0.5,
                    // leverage 10 gives 105.
                    stopProfitPrice = NumberUtils.formatFloor(
                            triggerPrice *
                                    ((1 + (stopProfitRate / leverage))), coinsConfig.getPricePrecision());
                }

                if (switchButtonZs.isChecked() && llZsJg.getVisibility() == View.VISIBLE && newStopLossPrice > 0) {
                    stopLossPrice = NumberUtils.formatFloor(newStopLossPrice, coinsConfig.getPricePrecision());

                    // Long stop-loss rate from a typed price: trigger 100, loss 95, leverage 10
                    // gives (1 − 0.95) × 10 = 0.5.
                    this.stopLossRate = (1 - newStopLossPrice / triggerPrice) * leverage;
                } else {
                    if(switchButtonZs.isChecked() && llZsJg.getVisibility() == View.VISIBLE && newStopLossPrice == 0) {
                        this.stopLossRate = .9;
                    }
                    // Long stop-loss price from the rate: trigger 100, rate 0.9, leverage 10 gives
                    // 100 × (1 − 0.09) = 91.
                    stopLossPrice =
                            NumberUtils.formatFloor(triggerPrice * (1 - stopLossRate / leverage),
                                    coinsConfig.getPricePrecision());
                }
                break;
            case "short":

                if (switchButton.isChecked() && llZyJg.getVisibility() == View.VISIBLE && newStopProfitPrice > 0) {
                    // 有意用户输入了止盈价格
                    stopProfitPrice = NumberUtils.formatFloor(newStopProfitPrice, coinsConfig.getPricePrecision());

                    // Short profit lies below the trigger: trigger 100, stop-profit 95, leverage
                    // 10 gives (1 − 0.95) × 10 = 0.5.
                    this.stopProfitRate = (1 - newStopProfitPrice / triggerPrice) * leverage;
                } else {
                    if(switchButton.isChecked() && llZyJg.getVisibility() == View.VISIBLE && newStopProfitPrice == 0) {
                        this.stopProfitRate = 3.0;
                    }
                    // Short stop-profit price: trigger 100, rate 0.5, leverage 10 gives 100 × 0.95
                    // = 95.
                    stopProfitPrice = NumberUtils.formatFloor(
                            triggerPrice *
                                    ((1 - (stopProfitRate / leverage))), coinsConfig.getPricePrecision());
                }

                if (switchButtonZs.isChecked() && llZsJg.getVisibility() == View.VISIBLE && newStopLossPrice > 0) {
                    stopLossPrice = NumberUtils.formatFloor(newStopLossPrice, coinsConfig.getPricePrecision());

                    // Short loss lies above the trigger: trigger 100, loss 105, leverage 10 gives
                    // (1.05 − 1) × 10 = 0.5.
                    this.stopLossRate = ((newStopLossPrice / triggerPrice) - 1) * leverage;

                } else {
                    if(switchButtonZs.isChecked() && llZsJg.getVisibility() == View.VISIBLE && newStopLossPrice == 0) {
                        this.stopLossRate = .9;
                    }
                    // Short stop-loss price: trigger 100, rate 0.9, leverage 10 gives 100 × 1.09 =
                    // 109.
                    stopLossPrice =
                            NumberUtils.formatFloor(triggerPrice * (1 + stopLossRate / leverage),
                                    coinsConfig.getPricePrecision());
                }
                break;
            default:
        }
        // Expected results scale the margin by the rates: margin 200 with profit rate 0.5 gives
        // 100 and with loss rate 0.9 gives −180, both formatted to the price precision.
        String margin = getMarginInput();
        String enProfit = NumberUtils.formatFloor((NumberUtils.toDouble(margin) * stopProfitRate), coinsConfig.getPricePrecision());
        String lossProfit = NumberUtils.formatFloor((0 - NumberUtils.toDouble(margin) * stopLossRate), coinsConfig.getPricePrecision());

        // The percentage suffix is added only when a positive price was typed, because only then
        // was the rate derived instead of entered.
        if (switchButton.isChecked() && llZyJg.getVisibility() == View.VISIBLE && newStopProfitPrice > 0) {
            enProfit = enProfit + " (" + NumberUtils.formatFloor(stopProfitRate * 100, 2) + "%)";
        }
        if (switchButtonZs.isChecked() && llZsJg.getVisibility() == View.VISIBLE && newStopLossPrice > 0) {
            lossProfit = lossProfit + " (" + NumberUtils.formatFloor(stopLossRate * 100, 2) + "%)";
        }

        // Predictions show "- -" when the switch is off, when price mode has no positive price, or
        // when rate mode has a rate of 0 or less.
        if (!switchButton.isChecked() ||
                (llZyJg.getVisibility() == View.VISIBLE && newStopProfitPrice <= 0) ||
                (llZyBl.getVisibility() == View.VISIBLE && stopProfitRate <= 0)) {
            stopProfitPrice = "- -";
            enProfit = "- -";
        }
        if (!switchButtonZs.isChecked() ||
                (llZsJg.getVisibility() == View.VISIBLE && newStopLossPrice <= 0) ||
                (llZsBl.getVisibility() == View.VISIBLE && stopLossRate <= 0)) {
            stopLossPrice = "- -";
            lossProfit = "- -";
        }

        tvStopProfitPredict.setText(String.format(getString(R.string.hyp_tiny_saas_stop_profit_predict), stopProfitPrice, enProfit));
        // In mode 1 with stop-loss off the loss line is dashed explicitly; otherwise the computed
        // or dashed values from above are shown.
        if(positionMode == 1 && !switchButtonZs.isChecked()) {
            tvStopLossPredict.setText(String.format(getString(R.string.hyp_tiny_saas_stop_loss_predict), "- -", "- -"));
        } else {
            tvStopLossPredict.setText(String.format(getString(R.string.hyp_tiny_saas_stop_loss_predict), stopLossPrice, lossProfit));
        }
        // Without a usable-balance snapshot the balance line keeps whatever getUserBalances wrote.
        if (usableBalances == null) {
            return;
        }
        // Mode 1 adds the floating result of every open position, priced at the instrument's
        // current price with its close spread applied against the trader.
        if (positionMode == 1) {
            double profit = 0;
            for (LorravanUserUsableBalances.UserPositionsBean positionsBean : usableBalances.getUserPositions()) {
                double price = CoinConfigManager.instance.getPrice(positionsBean.getInstrument().toLowerCase());
                switch (positionsBean.getDirection()) {
                    case "long":
                        // Long: price 100, close spread 0.01, open 90, size 2 gives last 99 and
                        // (99 − 90) × 2 = 18. The spread map is keyed by the instrument as given,
                        // while the price lookup uses it in lower case.
                        double last = price * (1 - (usableBalances.getCloseSpreadRateMap().get(positionsBean.getInstrument())));
                        double interging = (last - positionsBean.getOpenPrice()) * positionsBean.getBaseSize();
                        profit += interging;
                        break;
                    case "short":
                        // Short: price 100, spread 0.01 gives last 101; open 110, size 1 gives
                        // (110 − 101) × 1 = 9.
                        double last2 = price * (1 + (usableBalances.getCloseSpreadRateMap().get(positionsBean.getInstrument())));
                        double interging2 = (positionsBean.getOpenPrice() - last2) * positionsBean.getBaseSize();
                        profit += interging2;
                        break;
                }
            }
            if(accountType == 0) {
                // Account type 0: available − total margin + floating profit − fees − funding
                // fees; available 1000, margin 300, profit 27, fees 2 and 1 gives 724.
                balance =  usableBalances.getAvailable() - usableBalances.getTotalMargin() + profit - usableBalances.getTotalFee() - usableBalances.getTotalFundingFee();
            } else {

                // Other account types take the balance from PositionCalculator using the helper's
                // crossed rate, formatted to 4 decimals before being parsed back.
                balance = NumberUtils.toDouble(NumberUtils.formatFloor(
                        PositionCalculator.instance.calculateAvailableBalance(TradeHelper.CrossedRateHelper.getCrossedRate()), 4));

            }
            tvBalances.setText(getString(R.string.hyp_tiny_saas_useful) + NumberUtils.formatFloor(balance, 2) + " USDT");

        } else {
            // Outside mode 1 the snapshot's available amount is used as is.
            balance = usableBalances.getAvailable();
            tvBalances.setText(getString(R.string.hyp_tiny_saas_useful) + NumberUtils.formatFloor(balance, 2) + " USDT");
        }

    }

    /**
     * Marks only the button whose tag equals the given tag, then recomputes because every stop
     * price and derived rate divides by leverage.
     */
    private void selectLeverage(Object tag) {
        for (TextView tv : leverageViews) {
            tv.setSelected(tv.getTag().equals(tag));
        }
        updatePredictions();
    }

    /**
     * Progress 0 hides the label. Otherwise it shows the approximate margin: max 400 at 25% gives
     * 400 × 0.25 = 100, shown as "≈100.00USDT". A max of 0 leaves the label as it was.
     */
    private void updateMarginAmount(int progress) {
        if (progress == 0) {
            tv_sheet_buy.setText("");
            tv_sheet_buy.setVisibility(View.GONE);
            return;
        }
        if (getMaxUsableMargin() != 0) {
            tv_sheet_buy.setVisibility(View.VISIBLE);
            tv_sheet_buy.setText("≈" + NumberUtils.formatFloor(getMaxUsableMargin() * (progress / 100.0), 2) + "USDT");
        }
    }

    private void updateModeText() {
        // The locale is refreshed first so the mode label uses the current language; the static
        // tv_position_model label is not updated here.
        LocaleUtils.updateLocale(getContext());
        switch (positionMode) {
            case 0:
                tvMode.setText(getString(R.string.hyp_tiny_saas_zhucang_model));
                break;
            case 1:
                tvMode.setText(getString(R.string.hyp_tiny_saas_all_model));
                break;
        }
    }

    /**
     * Inflates a new bottom popup with two mode options and a close button. Each option closes the
     * popup and asks the presenter to switch to mode 0 or 1 for the current account type; the
     * result comes back through onPositionModeSwitched.
     */
    private void showModePopup() {
        View popupView = LayoutInflater.from(getContext())
                .inflate(R.layout.contract_trade_mode_pup, null, false);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tvModeQc = popupView.findViewById(R.id.tv_model_qc);
        TextView tvModeZc = popupView.findViewById(R.id.tv_model_zc);
        View iv_close = popupView.findViewById(R.id.iv_close);
        tvModeQc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvModeQc.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_white));
                tvModeZc.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_color_636B7E));
                hidePopup();
                presenter.switchPositionMode(0, 0, accountType);
            }
        });
        tvModeZc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvModeZc.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_white));
                tvModeQc.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_color_636B7E));
                hidePopup();
                presenter.switchPositionMode(0, 1, accountType);

            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();

            }
        });
        // The current mode's option is drawn in the main theme colour and the other in the plain
        // text colour.
        switch (positionMode) {
            case 0:

                tvModeZc.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_main_theme));
                tvModeQc.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_color_1111111));
                break;
            case 1:
                tvModeQc.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_main_theme));
                tvModeZc.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_color_1111111));
                break;
        }
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Anchored to the fragment's root view and shown at the bottom of the window.
        popupWindow.showAtLocation(this.view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One click handler for all bound views, dispatched on the view id.
     */
    @OnClick({
            R2.id.tv_zy_type,
            R2.id.tv_zs_type,
            R2.id.tv_setting,
            R2.id.tab_market,
            R2.id.tab_plan,
            R2.id.btn_buy,
            8759,
            8757,
            R2.id.ll_mode,
            R2.id.ivCb
    })
    public void onViewClicked(View view) {
        int i = view.getId();
        // Opens the mode popup if logged in, otherwise the login screen; in both cases the form
        // resets to a market order and the market tab is styled as selected.
        if (i == R.id.ll_mode) {
            if (LoginManager.isLogin()) {
                showModePopup();
            } else {
                LoginManager.getAppHelper().toLogin(requireActivity());
            }
            orderType = "execute";
            llPredictPrice.setVisibility(View.VISIBLE);
            llTriggerPrice.setVisibility(View.GONE);
            tabs.get(0).setBackground(getResources().getDrawable(R.drawable.hyp_tiny_saas_bg_cor3_solid_d0a858_left));
            tabs.get(0).setTextColor(getResources().getColor(R.color.hyp_tiny_saas_white));
            tabs.get(1).setBackgroundColor(getResources().getColor(R.color.hyp_tiny_saas_transparent));
            tabs.get(1).setTextColor(getResources().getColor(R.color.hyp_tiny_saas_main_theme));

        } else if (i == R.id.tab_market) {
            orderType = "execute";
            llPredictPrice.setVisibility(View.VISIBLE);
            llTriggerPrice.setVisibility(View.GONE);
            tabs.get(0).setBackground(getResources().getDrawable(R.drawable.hyp_tiny_saas_bg_cor3_solid_d0a858_left));
            tabs.get(0).setTextColor(getResources().getColor(R.color.hyp_tiny_saas_color_DEE3ED));
            tabs.get(1).setBackgroundColor(getResources().getColor(R.color.hyp_tiny_saas_transparent));
            tabs.get(1).setTextColor(getResources().getColor(R.color.hyp_tiny_saas_main_theme));

        } else if (i == R.id.tab_plan) {
            orderType = "plan";
            llPredictPrice.setVisibility(View.GONE);
            llTriggerPrice.setVisibility(View.VISIBLE);
            tabs.get(1).setBackground(getResources().getDrawable(R.drawable.hyp_tiny_saas_bg_cor3_solid_d0a858_right));
            tabs.get(1).setTextColor(getResources().getColor(R.color.hyp_tiny_saas_color_DEE3ED));
            tabs.get(0).setBackgroundColor(getResources().getColor(R.color.hyp_tiny_saas_transparent));
            tabs.get(0).setTextColor(getResources().getColor(R.color.hyp_tiny_saas_main_theme));

        } else if (i == R.id.tv_zy_type) {
            if (llZyBl.getVisibility() == View.VISIBLE) {
                llZyBl.setVisibility(View.GONE);
                llZyJg.setVisibility(View.VISIBLE);
                tvZyType.setText(getString(R.string.hyp_tiny_saas_setting_by_proportion));
                etStopProfitPrice.setText("");
            } else {
                llZyBl.setVisibility(View.VISIBLE);
                llZyJg.setVisibility(View.GONE);
                tvZyType.setText(getString(R.string.hyp_tiny_saas_setting_by_price));
                stopProfitRate = 10;
                etStopProfitRate.setText("");

            }
        } else if (i == R.id.tv_zs_type) {
            if (llZsBl.getVisibility() == View.VISIBLE) {
                llZsBl.setVisibility(View.GONE);
                llZsJg.setVisibility(View.VISIBLE);
                tvZsType.setText(getString(R.string.hyp_tiny_saas_setting_by_proportion));
                etStopLossPrice.setText("");

            } else {
                llZsBl.setVisibility(View.VISIBLE);
                llZsJg.setVisibility(View.GONE);
                tvZsType.setText(getString(R.string.hyp_tiny_saas_setting_by_price));
                stopLossRate = 0.9;
                etStopLossRate.setText("90");

            }
        } else if (i == R.id.tv_setting) {
            if (llMoreSetting.getVisibility() == View.GONE) {
                Drawable drawableTop = getResources().getDrawable(R.drawable.hyp_tiny_saas_ic_triangle_up_e4e4e4);
                drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
                tvSetting.setCompoundDrawables(null, null, drawableTop, null);
                llMoreSetting.setVisibility(View.VISIBLE);
            } else {
                Drawable drawableTop = getResources().getDrawable(R.drawable.hyp_tiny_saas_ic_triangle_down_e4e4e4);
                drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
                tvSetting.setCompoundDrawables(null, null, drawableTop, null);
                llMoreSetting.setVisibility(View.GONE);
            }

        } else if (i == R.id.btn_buy) {
            submitOrder();

        } else if (i == R.id.ivCb) {
            requireActivity().finish();
            EventBus.getDefault().post(new ShowMockChargeEvent());
        }
    }


    /**
     * Checks run in order and each failure shows a toast and stops: trigger price for plan orders,
     * margin, the visible stop fields, the stop-loss rate snapshot, validateOrder, the margin cap;
     * then the rates are re-read and the confirm dialog opens.
     */
    private void submitOrder() {
        if ("plan".equals(orderType) && TextUtils.isEmpty(etTriggerPrice.getText())) {
            LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_please_enter_trigger_price), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(etMargin.getText())) {
            LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_please_enter_margin), Toast.LENGTH_SHORT);
            return;
        }
        String margin = getMarginInput();
        // A checked switch requires text in whichever panel (rate or price) is visible.
        if (switchButton.isChecked()) {
            if (llZyBl.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(etStopProfitRate.getText())) {
                    LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_stop_profit_proportion), Toast.LENGTH_SHORT);
                    return;
                }
            }
            if (llZyJg.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(etStopProfitPrice.getText())) {
                    LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_please_enter_profit_price), Toast.LENGTH_SHORT);
                    return;
                }
            }
        }
        if (switchButtonZs.isChecked()) {
            if (llZsBl.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(etStopLossRate.getText())) {
                    LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_stop_loss_proportion), Toast.LENGTH_SHORT);
                    return;
                }

            }
            if (llZsJg.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(etStopLossPrice.getText())) {
                    LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_please_enter_stop_price), Toast.LENGTH_SHORT);
                    return;
                }
            }
            // Captured from the field as it stands now, before the re-read below, so 0.9 becomes
            // "0.9".
            stopLossRateValue = stopLossRate + "";
        }else {
            // With stop-loss off, mode 1 sends no rate and mode 0 sends the current rate; any
            // other mode keeps the previous snapshot.
            if(positionMode == 1) {
                stopLossRateValue = "";
            }
            if(positionMode == 0) {
                stopLossRateValue = stopLossRate + "";
            }
        }

        // The validators compare against triggerPrice from the last updatePredictions run.
        if (!validateOrder()) {
            return;
        }
        // Percent text is converted through getMarginInput before comparing; balance 500 and
        // maxPosition 300 reject any margin above 300.
        double maxMargin = getMaxUsableMargin();
        if (NumberUtils.toDouble(margin) > maxMargin) {
            LoginManager.getAppHelper().showToast(
                    String.format(getString(R.string.hyp_tiny_saas_max_usable_margin), "" + maxMargin), Toast.LENGTH_SHORT);
            return;
        }
        // The typed rates are turned into fractions again so the values sent match the fields even
        // if no text event ran.
        if (switchButton.isChecked() && !TextUtils.isEmpty(etStopProfitRate.getText())) {
            this.stopProfitRate = NumberUtils.toDouble(etStopProfitRate.getText().toString()) / 100.0;
        }
        if (!TextUtils.isEmpty(etStopLossRate.getText())) {
            this.stopLossRate = NumberUtils.toDouble(etStopLossRate.getText().toString()) / 100.0;

        }
        // The listener is set right after show; the order is placed only from onConfirm.
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.show(requireActivity(), getString(R.string.hyp_tiny_saas_confirm_place_order),
                getString(R.string.hyp_tiny_saas_cancel),
                getString(R.string.hyp_tiny_saas_confirm));
        dialog.setListener(new ConfirmDialog.DialogListener() {
            @Override
            public void onCancel(Dialog mDialog, View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }

            @Override
            public void onConfirm(Dialog mDialog, View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }

                // Locals shadow the fields. With the rate panel visible only the rate is sent;
                // otherwise, if the switch is on, only the typed price; else both stay empty.
                String stopLossRate = "";
                String stopLossPrice = "";
                if (llZsBl.getVisibility() == View.VISIBLE) {
                    stopLossRate = stopLossRateValue;
                } else if (switchButtonZs.isChecked()) {
                    stopLossPrice = etStopLossPrice.getText().toString();
                }

                String stopProfitRate = "";
                String stopProfitPrice = "";
                if (llZyBl.getVisibility() == View.VISIBLE) {
                    // A stop-profit rate of 0 is sent as an empty string instead of "0.0".
                    stopProfitRate =
                            ContractBuyFragment.this.stopProfitRate == 0 ? "" : (ContractBuyFragment.this.stopProfitRate + "");
                } else if (switchButton.isChecked()) {
                    stopProfitPrice = etStopProfitPrice.getText().toString();
                }

                // The same margin string is passed for both margin arguments, and the trigger text
                // is passed for market orders too.
                presenter.openPosition(symbol,
                        accountType,
                        positionMode,
                        direction,
                        leverage,
                        etTriggerPrice.getText().toString(),
                        margin,
                        margin,
                        orderType,
                        stopProfitRate,
                        stopLossRate,
                        stopProfitPrice,
                        stopLossPrice);

            }
        });
    }

    /**
     * Runs the checks in order and stops at the first failure, so at most one toast is shown.
     */
    private boolean validateOrder() {
        return checkStopProfitRateInput() && checkStopLossRateLimit()
                && checkStopProfitPriceLimit()
                && checkStopLossPriceLimit();
    }

    /**
     * Applies only when stop-loss is on in price mode. In mode 0 a long loss must lie between
     * trigger × (1 − 0.8 / leverage) and the trigger: trigger 100 and leverage 10 allow 92 to 100;
     * a short loss must lie between 100 and 108. Mode 1 only checks which side of the trigger the
     * price is on.
     */
    private boolean checkStopLossPriceLimit() {
        switch (positionMode) {
            case 0:
                if (switchButtonZs.isChecked() && llZsJg.getVisibility() == View.VISIBLE) {
                    double loss = NumberUtils.toDouble(etStopLossPrice.getText().toString());
                    switch (direction) {
                        case "long":
                            if (loss > triggerPrice) {
                                LoginManager.getAppHelper().showToast(
                                        String.format(getString(R.string.hyp_tiny_saas_max_stop_loss_price_is),
                                                NumberUtils.formatFloor(triggerPrice, coinsConfig.getPricePrecision()), "USDT"), Toast.LENGTH_SHORT);

                                return false;
                            }
                            // The lower bound is formatted to the price precision and parsed back,
                            // so the comparison uses the same value the toast shows.
                            String minStopPrice = NumberUtils.formatFloor(triggerPrice *
                                    (1 - ((0.8) / leverage)), coinsConfig.getPricePrecision());
                            if (loss < NumberUtils.toDouble(minStopPrice)) {
                                LoginManager.getAppHelper().showToast(
                                        String.format(getString(R.string.hyp_tiny_saas_min_stop_loss_price_is),
                                                minStopPrice, "USDT"), Toast.LENGTH_SHORT);

                                return false;
                            }
                            break;
                        case "short":
                            if (loss < triggerPrice) {
                                LoginManager.getAppHelper().showToast(
                                        String.format(getString(R.string.hyp_tiny_saas_min_stop_loss_price_is),
                                                NumberUtils.formatFloor(triggerPrice, coinsConfig.getPricePrecision()), "USDT"), Toast.LENGTH_SHORT);

                                return false;
                            }
                            String maxStopPrice = NumberUtils.formatFloor(triggerPrice *
                                    (1 + ((0.8) / leverage)), coinsConfig.getPricePrecision());
                            if (loss > NumberUtils.toDouble(maxStopPrice)) {
                                LoginManager.getAppHelper().showToast(
                                        String.format(getString(R.string.hyp_tiny_saas_max_stop_loss_price_is),
                                                maxStopPrice, "USDT"), Toast.LENGTH_SHORT);

                                return false;
                            }
                            break;
                    }
                }
                break;
            case 1:
                if (switchButtonZs.isChecked() && llZsJg.getVisibility() == View.VISIBLE) {
                    double loss = NumberUtils.toDouble(etStopLossPrice.getText().toString());
                    switch (direction) {
                        case "long":
                            if (loss > triggerPrice) {
                                LoginManager.getAppHelper().showToast(
                                        String.format(getString(R.string.hyp_tiny_saas_max_stop_loss_price_is),
                                                NumberUtils.formatFloor(triggerPrice, coinsConfig.getPricePrecision()), "USDT"), Toast.LENGTH_SHORT);
                                return false;
                            }
                            break;
                        case "short":
                            if (loss < triggerPrice) {
                                LoginManager.getAppHelper().showToast(
                                        String.format(getString(R.string.hyp_tiny_saas_min_stop_loss_price_is),
                                                NumberUtils.formatFloor(triggerPrice, coinsConfig.getPricePrecision()), "USDT"), Toast.LENGTH_SHORT);
                                return false;
                            }
                            break;
                    }
                }
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Reads the typed percentage, not the stored fraction, so 90 is compared directly; 90.5 fails
     * and 90 passes.
     */
    private boolean checkStopLossRateLimit() {
        double rate = 0;
        // 仓逐仓模式下限制止损比例
        if (positionMode == 0) {
            if (switchButtonZs.isChecked() && llZsBl.getVisibility() == View.VISIBLE) {
                rate = NumberUtils.toDouble(etStopLossRate.getText().toString());
                if (rate > 90) {
                    LoginManager.getAppHelper().showToast(
                            String.format(getString(R.string.hyp_tiny_saas_max_stop_loss_rate_tip), "90%"), Toast.LENGTH_SHORT);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Applies only when stop-profit is on in price mode. A long stop-profit must be at least the
     * trigger; a short one must be positive and not above the bound computed below.
     */
    private boolean checkStopProfitPriceLimit() {
        String stopPrice = "";
        if (switchButton.isChecked() && llZyJg.getVisibility() == View.VISIBLE) {
            // 根据市价下单和条件下单得到不同的触发价格
            double profit = NumberUtils.toDouble(etStopProfitPrice.getText().toString());
            switch (direction) {
                case "long":
                    if (profit < triggerPrice) {
                        LoginManager.getAppHelper().showToast(
                                String.format(getString(R.string.hyp_tiny_saas_min_stop_profit_price_is),
                                        NumberUtils.formatFloor(triggerPrice, coinsConfig.getPricePrecision()), "USDT"), Toast.LENGTH_SHORT);
                        return false;
                    }
                    // Long orders have no upper bound; only the debug line is written.
                    XLog.debug("MaxStopProfitPrice=0");
                    break;
                case "short":
                    // integer division: the bound equals the trigger price
                    stopPrice = NumberUtils.formatFloor(triggerPrice *
                            (1 - (0 / leverage)), coinsConfig.getPricePrecision());
                    if (profit <= 0) {

                        // The toast for a non-positive short price names the smallest price step
                        // at the coin's price precision.
                        String min = NumberUtils.formatDouble(NumberUtils.decimalUnit(
                                coinsConfig.getPricePrecision()));
                        LoginManager.getAppHelper().showToast(
                                String.format(getString(R.string.hyp_tiny_saas_max_stop_profit_zero_input_tip),
                                        min), Toast.LENGTH_SHORT);
                        return false;
                    }
                    // 假如输入止盈比例大于某个位数则不允许
                    if (profit > NumberUtils.toDouble(stopPrice)) {
                        LoginManager.getAppHelper().showToast(
                                String.format(getString(R.string.hyp_tiny_saas_max_stop_profit_price_is),
                                        stopPrice, "USDT"), Toast.LENGTH_SHORT);
                        return false;
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Returns true in every case, so validateOrder's result rests on the other three checks.
     */
    private boolean checkStopProfitRateInput() {

        if (switchButton.isChecked() && llZyBl.getVisibility() == View.VISIBLE) {
            double profitInput = NumberUtils.toDouble(etStopProfitRate.getText().toString());
        }
        return true;
    }


    /**
     * Dismisses only a popup that exists and is still showing, so repeated calls do nothing.
     */
    private void hidePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Registers for socket events once the view exists; onDestroyView unregisters.
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(LorravanScoketEvent event) {
        if (event == null) {
            return;
        }
        if (event.getData() == null) {
            return;
        }

        if (!symbol.equalsIgnoreCase(event.getBase())) {
            return;
        }
        this.lastPrice = NumberUtils.toDouble(event.getData().getLast());
        updatePredictions();
    }

    /**
     * Returns the smaller of balance and maxPosition: balance 500 with maxPosition 300 gives 300;
     * balance 200 gives 200.
     */
    private double getMaxUsableMargin() {
        double maxMargin = balance;
        if (balance > maxPosition) {
            maxMargin = maxPosition;
        }
        return maxMargin;
    }

    /**
     * Percent text is converted from the seek bar's progress, not from the digits in the text:
     * progress 50 with a max of 300 gives "150.00". Plain numbers are returned as typed.
     */
    private String getMarginInput() {
        String margin = etMargin.getText().toString();
        if (margin.contains("%")) {
            double rate = seekBar.getProgress() / 100.00;
            margin = NumberUtils.formatFloor(getMaxUsableMargin() * rate, 2);
        }
        return margin;
    }

    /**
     * These getters return the values the host set or socket events updated, for callers that need
     * the fragment's current order context.
     */
    public String getSymbol() {
        return symbol;
    }

    public double getLastPrice() {
        return lastPrice;
    }

    public String getDirection() {
        return direction;
    }

    public int getAccountType() {
        return accountType;
    }

    public int getPositionMode() {
        return positionMode;
    }
}
