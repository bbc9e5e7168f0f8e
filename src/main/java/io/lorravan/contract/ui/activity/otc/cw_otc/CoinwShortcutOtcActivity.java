/*
 * Runs a one-tap OTC screen where the user buys or sells USDT for a chosen fiat currency. The
 * amount is entered either as a fiat sum (modeFirst) or as a coin quantity (modeSecond). Each
 * resume reloads the trading rules, from the logged-in or the guest endpoint, and requests the
 * balance when logged in. A separate request stores the average price for the current currency and
 * side in a per-currency map. A text watcher checks each keystroke against the rule limits and
 * enables or disables the commit button. Commit re-validates, then opens a pay-method picker for a
 * buy or loads payment cards for a sell before posting the order. Switching side, mode or currency
 * clears the input and refetches the price, because isBuyMode, tradeMode, otcConfig and the price
 * map are read by most methods.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc;

import android.content.Intent;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import app.util.NumberFormatKt;
import io.lorravan.contract.FeatureFlags;
import io.lorravan.contract.api.ContractApi;
import io.lorravan.contract.common.bean.all.OTCConfigBean;
import io.lorravan.contract.common.bean.all.OtcAvgPriceBean;
import io.lorravan.contract.common.bean.all.RecordPayType;
import io.lorravan.contract.common.bean.otc.BrandCardsEneity;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.common.utlis.DummyLog;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.databinding.ActivityCwOtcBinding;
import io.lorravan.contract.ui.activity.FragmentContainerActivity;
import io.lorravan.contract.ui.activity.otc.cw_otc.blacklist.BlackListActivity;
import io.lorravan.contract.ui.activity.otc.orders.OrdersActivity;
import io.lorravan.contract.user.UserManager;
import io.lorravan.contract.util.DrawableFactory;
import io.lorravan.contract.view.CommonHeaderView;
import io.lorravan.login.R;
import io.lorravan.login.ui.LoginActivity;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.lorravan.contract.manager.StorageCache;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends CoinwOtcBaseActivity typed with the layout's data-binding class. binding, usdtAvailable,
 * loadBalances, loadProfile, mContext and the loading-dialog calls used below are inherited from
 * that base class, not declared here.
 */
public class CoinwShortcutOtcActivity extends CoinwOtcBaseActivity<ActivityCwOtcBinding> {


    /**
     * Label above the input; toggleTradeMode and the buy/sell taps switch it between the amount
     * and money wording for the current side.
     */
    @BindView(io.lorravan.contract.R.id.title_head)
    TextView title_head;


    @BindView(io.lorravan.contract.R.id.tv_title)
    TextView tv_title;
    /**
     * 更多按钮
     */
    @BindView(io.lorravan.contract.R.id.iv_right)
    ImageView iv_right;

    /**
     * Tapping it flips tradeMode. Its text names the mode a tap would switch to: in modeSecond it
     * shows the by-money wording.
     */
    @BindView(io.lorravan.contract.R.id.tv_buy_type)
    TextView tv_buy_type;

    /**
     * Also decides the side of the price request ("1" for buy, "2" for sell) and which of
     * checkAndBuy or checkAndSell the commit button runs. It must be changed together with
     * binding.setBuyMode so the layout and the logic agree.
     */
    private boolean isBuyMode;// 买 true， 卖 false

    /**
     * Both values are sent unchanged as oneKeyTransactionType in the buy and sell order requests,
     * so their numbers matter outside this screen.
     */
    private final int modeFirst = 1;// 按金额买（卖）
    private final int modeSecond = 2;// 按数量买（卖）

    /**
     * Starts as modeSecond, but initView calls toggleTradeMode once, so the screen actually opens
     * in modeFirst (entry by fiat amount).
     */
    private int tradeMode = modeSecond;// 买卖方式
    // 交易规则
    private OTCConfigBean otcConfig;


    /**
     * Shows the available balance in the unit of the current mode: fiat value in modeFirst, USDT
     * in modeSecond. It shows "--" when logged out, and again right after switching to sell until
     * the next price reply redraws it.
     */
    @BindView(io.bilian.saas.ai_analysis.R.id.tv_balance)
    TextView tv_balance;

    /**
     * Average price floored to two decimals, or "--" when the logged-in price reply carries no
     * bean.
     */
    @BindView(io.lorravan.contract.R.id.des_price)
    TextView des_price;


    /**
     * Opens the currency picker; its background is built after layout from the view's measured
     * height.
     */
    @BindView(io.bilian.saas.ai_analysis.R.id.tv_change_coin)
    TextView tv_change_coin;

    /**
     * Holds a fiat amount in modeFirst or a coin quantity in modeSecond. The watcher trims it to
     * two decimals, and it is cleared whenever side, mode or currency changes so a value is never
     * read in the wrong unit.
     */
    @BindView(io.bilian.saas.ai_analysis.R.id.et_buy_money)
    EditText et_buy_money;


    /**
     * 错误
     */
    @BindView(io.bilian.saas.ai_analysis.R.id.tv_error)
    TextView tv_error;


    /**
     * 提交
     */
    @BindView(io.bilian.saas.ai_analysis.R.id.tv_commit)
    TextView tv_commit;


    /**
     * 顶部
     */
    @BindView(R.id.chv)
    CommonHeaderView headerView;
    /**
     * Keyed by fiat coin name. The entry for the current coin is removed before each price
     * request, so getAveragePrice returns -1 while a request is outstanding. That blocks the
     * fiat-mode limit checks and both commit paths until a fresh price arrives.
     */
    private HashMap<String, OtcAvgPriceBean> legalCurrencyAvgPriceDO_map = new HashMap<>(); // 平均价格


    /**
     * Order matters: initView sets buy mode, tradeMode and the default coin before refreshPrice
     * reads binding.getCoin() and isBuyMode to build the price request.
     */
    @Override
    protected void initViewsAndEvents() {
        initView();
        initListener();
        refreshPrice(UserManager.isLogin());
    }

    @Override
    protected int getContentViewId() {
        return io.lorravan.contract.R.layout.activity_cw_otc;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Overrides the base-class hook; in this file it also runs after each price reply and each
     * mode toggle. It rewrites the balance in the current unit and then refreshes the input hint.
     */
    @Override
    protected void refreshUi() {
        if (UserManager.isLogin()) {
            String balance = "";
            if (tradeMode == modeFirst) {
                Double averagePrice = getAveragePrice();
                // Both the balance and the price must be known. With a price of -1 or 0 the
                // balance text is left as it was; for example, 100 USDT at a price of 7.2 shows
                // 720.00 followed by the coin name.
                if (CoinwShortcutOtcActivity.this.usdtAvailable >= 0 && averagePrice > 0) {
                    balance = NumberFormatKt.formatFixed(CoinwShortcutOtcActivity.this.usdtAvailable * averagePrice, 2);
                    tv_balance.setText(balance + " " + binding.getCoin());
                }


            } else {
                // Quantity mode needs no price, so the USDT balance is shown to two decimals as
                // soon as refreshUi runs.
                balance = NumberFormatKt.formatFixed(CoinwShortcutOtcActivity.this.usdtAvailable, 2);
                tv_balance.setText(balance + " " + "USDT");

            }


        } else {
            tv_balance.setText("--");
        }

        updateHint();
    }

    /**
     * 更新输入框的最小值提示
     */
    public void updateHint() {
        if (otcConfig == null) {
            return;
        }
        Double averagePrice = getAveragePrice();
        String emptyText = "--";
        if (isBuyMode) {
            if (tradeMode == modeFirst) {
                // The negated "<= 0.0" test treats both the -1 marker and a zero price as no
                // price, so "--" is shown in place of otcConfig.minPrice.
                et_buy_money.setHint(String.format(getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_order_min),
                        !(averagePrice.doubleValue() <= 0.0) ? "" + otcConfig.minPrice(averagePrice.doubleValue()) : emptyText));
            } else {
                et_buy_money.setHint(String.format(getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_order_min),
                        "" + new BigDecimal(otcConfig.getMinQuantity()).setScale(0, RoundingMode.UP).intValue()));
            }
        } else if (tradeMode == modeFirst) {
            String minText = !(averagePrice.doubleValue() <= 0.0) ? "" + otcConfig.minPrice(averagePrice.doubleValue()) : emptyText;
            et_buy_money.setHint(String.format(getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_order_sell_min), minText));
        } else {
            // The quantity minimum is rounded up to a whole number, so a minimum of 10.2 shows as
            // 11 and 10.0 stays 10.
            String minText = "" + new BigDecimal(otcConfig.getMinQuantity()).setScale(0, RoundingMode.UP).intValue();
            et_buy_money.setHint(String.format(getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_order_sell_min), minText));
        }
    }

    /**
     * 加载交易规则
     */
    private void loadConfigByLogin() {
        boolean hasLogin = UserManager.isLogin();
        if (hasLogin) {
            fetchOtcConfig();
        } else {
            fetchOtcConfigForGuest();
        }
    }

    /**
     * 获取交易规则 登陆情况下
     */
    private void fetchOtcConfig() {
        RetrofitClient.createService(ContractApi.class).getOtcConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<OTCConfigBean>(this) {
            @Override
            public void doNext(@NonNull OTCConfigBean otcConfigBean) {
                // The rules are stored both on this screen and in the shared OtcConfigCache, where
                // code outside this activity can read the latest copy.
                otcConfig = otcConfigBean;
                OtcConfigCache.config = otcConfigBean;
                // putAll merges into the cached maps, so entries from earlier loads remain unless
                // a new load overwrites the same key.
                OtcConfigCache.payTypes.putAll(otcConfig.drawPayType());
                OtcConfigCache.payTypeIcons.putAll(otcConfig.drawPayTypeIcon());
                updateHint();
            }

            @Override
            public void error(@NonNull Throwable e) {
                e.printStackTrace();
                DummyLog.info("jdq:" + e.getMessage());
            }
        });
        // Runs right after subscribing, before the reply is delivered, so it uses the config held
        // so far (none on first load). The hint catches up when the reply arrives.
        updateHint();
    }

    /**
     * 获取交易规则 未登录情况下
     */
    private void fetchOtcConfigForGuest() {
        RetrofitClient.createService(ContractApi.class).getPublicOtcConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<OTCConfigBean>(this) {
            @Override
            public void doNext(@NonNull OTCConfigBean otcConfigBean) {
                otcConfig = otcConfigBean;
                OtcConfigCache.config = otcConfigBean;
                OtcConfigCache.payTypes.putAll(otcConfig.drawPayType());
                OtcConfigCache.payTypeIcons.putAll(otcConfig.drawPayTypeIcon());
                updateHint();
            }

            @Override
            public void error(@NonNull Throwable e) {
                e.printStackTrace();
                DummyLog.info("jdq:" + e.getMessage());
            }
        });
        // As in fetchOtcConfig, this runs before the reply and shows the hint for whatever config
        // is already held.
        updateHint();
    }

    /**
     * 获取平均价 未登录情况下
     */
    private void fetchAveragePrice() {
        // The coin is captured before the request, so the reply is stored under the currency it
        // was requested for, even if the user switches meanwhile.
        String bibiName = binding.getCoin();
        // Removing the old entry first makes getAveragePrice report no price until this reply
        // lands. Limit checks and commit therefore wait for the price of the current side, not the
        // previous one.
        legalCurrencyAvgPriceDO_map.remove(bibiName);
        String type = isBuyMode ? "1" : "2";
        RetrofitClient.createService(ContractApi.class).getPublicOtcAvgPrice(type, bibiName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<Double>(this) {
            @Override
            public void doNext(@NonNull Double aDouble) {
                try {
                    OtcAvgPriceBean otcAvgPriceBean = new OtcAvgPriceBean(false, aDouble);
                    legalCurrencyAvgPriceDO_map.put(bibiName, otcAvgPriceBean);
                    // Floored, not rounded, to two decimals: a price of 7.2389 shows 7.23.
                    des_price.setText(NumberUtils.formatFloor(otcAvgPriceBean.getPrice(), 2));
                    refreshUi();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(@NonNull Throwable e) {
                e.printStackTrace();

            }

            // The no-argument doNext override forwards null to doNext(Double). The bean is built
            // around that value inside the try, so any exception raised there is caught and
            // printed.
            @Override
            public void doNext() {
                doNext(null);
            }
        });
    }

    /**
     * 刷新价格
     */
    private void refreshPrice(boolean hasLogin) {
        if (hasLogin) {
            fetchAveragePriceDetail();
        } else {
            fetchAveragePrice();
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        // The field and the binding flag are set together; the layout reads the binding copy and
        // the logic reads the field.
        isBuyMode = true;
        binding.setBuyMode(true);
        headerView.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 初始化顶部菜单
        tv_title.setText(io.lorravan.contract.R.string.hyp_tiny_saas_otc_title);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(io.lorravan.contract.R.drawable.hyp_tiny_saas_ic_title_more);
        // Posted so it runs after layout, when getHeight returns the measured height rather than
        // 0.
        tv_change_coin.post(() -> applyChangeCoinBackground());
        // Flips the initial modeSecond to modeFirst and sets the matching labels, balance mode and
        // balance text.
        toggleTradeMode();
        // A user who never picked a fiat trades in the default one (as the C2C page does).
        binding.setCoin(io.lorravan.contract.ui.activity.otc.tiny.TinyOtcConfig.INSTANCE.getDefaultPaycoin(this));
    }

    /**
     * Errors only appear for logged-in users; for guests the call has no effect. Each text change
     * and each commit hides tv_error again as INVISIBLE, so it keeps its space in the layout.
     */
    public void showError(String info) {
        if (UserManager.isLogin()) {
            tv_error.setVisibility(View.VISIBLE);
            tv_error.setText(info);
        }
    }

    /**
     * 初始化监听
     */
    private void initListener() {

        // onTextChanged undoes over-limit keystrokes and reports limit errors; afterTextChanged
        // separately decides whether commit is enabled. Both read tradeMode, otcConfig and the
        // average price as they are at that keystroke.
        et_buy_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // setTextSilently sets this flag just before its own setText, so the change it
                // causes is skipped here exactly once and the correction is not re-validated.
                // afterTextChanged still runs for that change.
                if (skipTextChange) {
                    skipTextChange = false;
                    return;
                }

                tv_error.setVisibility(View.INVISIBLE);
                String money = s.toString();
                try {

                    // 对最小/最大交易额的判断
                    if (tradeMode == modeFirst && otcConfig != null && !TextUtils.isEmpty(money)) {
                        double averagePrice = getAveragePrice();// 当前货币币种的平均价格
                        if (averagePrice > 0) {
                            double maxAmount = otcConfig.maxPrice(averagePrice);
                            double minAmount = otcConfig.minPrice(averagePrice);
                            StringBuilder str_buy_money = new StringBuilder(s.toString());
                            // parseDouble throws on text such as "."; the catch below absorbs it,
                            // so such text skips the limit checks but still reaches the decimal
                            // trimming.
                            double a_buy_money = Double.parseDouble(money);
                            if (a_buy_money > maxAmount) {// 最大
                                // Deletes the character just typed at start, undoing the keystroke
                                // that pushed the value past the maximum. For example, with a
                                // maximum of 5000, typing 0 after 1000 gives 10000, which reverts
                                // to 1000 with the cursor at the end.
                                str_buy_money.delete(start, start + 1);// 删除光标前的字符
                                setTextSilently(et_buy_money, str_buy_money.toString());
                                et_buy_money.setSelection(str_buy_money.length());
                                showError(String.format(getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_buy_max_money), NumberUtils.formatDouble(maxAmount)));
                                return;
                            } else if (a_buy_money < minAmount) {// 最小
                                if (isBuyMode) {
                                    showError(String.format(getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_buy_min_money), NumberUtils.formatDouble(minAmount)));
                                } else {
                                    showError(String.format(getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_sell_min_money), NumberUtils.formatDouble(minAmount)));
                                }
                            }
                        }
                    }
                    // 对最小/最大交易额的判断
                    if (tradeMode == modeSecond && otcConfig != null && !TextUtils.isEmpty(money)) {
                        // In modeSecond the limits are plain quantities from the config and need
                        // no price.
                        double maxAmount = otcConfig.getMaxQuantity();
                        double mixAmount = otcConfig.getMinQuantity();
                        StringBuilder str_buy_money = new StringBuilder(s.toString());
                        double a_buy_money = Double.parseDouble(money);
                        if (a_buy_money > maxAmount) {
                            str_buy_money.delete(start, start + 1);// 删除光标前的字符

                            setTextSilently(et_buy_money, str_buy_money.toString());
                            et_buy_money.setSelection(str_buy_money.length());
                            showError(String.format(getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_buy_max_count), NumberUtils.formatDouble(maxAmount)));

                            return;
                        } else if (a_buy_money < mixAmount) {
                            if (isBuyMode) {
                                showError(String.format(getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_buy_min_money), NumberUtils.formatDouble(mixAmount)));
                            } else {
                                showError(String.format(getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_sell_min_money), NumberUtils.formatDouble(mixAmount)));
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();

                }


                // 限制输入两位小数
                if (!TextUtils.isEmpty(money) && money.contains(".")) {
                    // Trims to two decimals once more than two digits follow the point. For
                    // "12.345" the point is at index 2 and the length is 6; 6 - 2 = 4 > 3, so the
                    // text becomes 12.34 by flooring.
                    int decimal_start = money.indexOf(".");
                    if (money.length() - decimal_start > 3) {
                        String format = NumberUtils.formatFloor(NumberUtils.toDouble(money), 2);
                        setTextSilently(et_buy_money, format);
                        et_buy_money.setSelection(format.length());
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasLogin = UserManager.isLogin();
                if (!hasLogin) {
                    String money = et_buy_money.getText().toString();
                    tv_commit.setEnabled(!TextUtils.isEmpty(money));
                    return;
                }
                // 判断提交按钮是否可以点击
                String money = et_buy_money.getText().toString();
                // Each failed rule disables the button and returns early; only input that passes
                // every rule reaches the final setEnabled(true).
                try {
                    if (tradeMode == modeFirst && otcConfig != null && !TextUtils.isEmpty(money)) {
                        double mAverage = getAveragePrice();// 当前货币币种的平均价格
                        // With no price yet, modeFirst skips its range check, so the button can be
                        // enabled before the price arrives. checkAndBuy and checkAndSell then
                        // return early until the price is known.
                        if (mAverage > 0) {
                            double maxAmount = otcConfig.maxPrice(mAverage);// 最大值
                            double mixAmount = otcConfig.minPrice(mAverage);// 最小值
                            double a_buy_money = NumberUtils.toDouble(money);
                            if (a_buy_money > maxAmount) {
                                tv_commit.setEnabled(false);
                                return;
                            } else if (a_buy_money < mixAmount) {
                                tv_commit.setEnabled(false);
                                return;
                            }
                        }

                    }
                    if (tradeMode == modeSecond && otcConfig != null && !TextUtils.isEmpty(money)) {
                        double maxAmount = otcConfig.getMaxQuantity();
                        double mixAmount = otcConfig.getMinQuantity();
                        double a_buy_money = NumberUtils.toDouble(money);
                        if (a_buy_money > maxAmount) {
                            tv_commit.setEnabled(false);
                            return;
                        } else if (a_buy_money < mixAmount) {
                            tv_commit.setEnabled(false);
                            return;
                        }

                    }

                    //  对卖单输入框数量、金额的判断
                    if (!isBuyMode) {
                        double a_buy_money = NumberUtils.toDouble(money);
                        // 如果按数量出售
                        if (tradeMode == modeSecond) {
                            if (a_buy_money > CoinwShortcutOtcActivity.this.usdtAvailable) {
                                tv_commit.setEnabled(false);
                                showError(getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_balance_not_enough));
                                return;
                            }
                        } else {// 如果按金额出售
                            Double averagePrice = getAveragePrice();
                            if (averagePrice > 0 && a_buy_money > CoinwShortcutOtcActivity.this.usdtAvailable * averagePrice) {
                                tv_commit.setEnabled(false);
                                showError(getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_balance_not_enough));
                                return;
                            }
                        }

                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();

                }


                tv_commit.setEnabled(true);
            }
        });
        // The currency picker is available for guests too, once the rules have loaded.
        tv_change_coin.setOnClickListener(this::showCurrencyDialog);
    }

    /**
     * 法币切换后，重置输入并刷新价格
     */
    private void resetInputAndRefresh(String coin) {
        et_buy_money.setText("");

        refreshPrice(UserManager.isLogin());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 重新加载交易规则
        loadConfigByLogin();
        // 加载个人余额
        if (UserManager.isLogin()) {
            // The balance is only requested when logged in; refreshUi shows "--" otherwise.
            loadBalances();
        }
        // 重新设置输入内容，触发监听以更新提交按钮的状态。
        et_buy_money.setText(et_buy_money.getText());
    }

    /**
     * 获取平均价 登陆情况下
     */
    private void fetchAveragePriceDetail() {
        String bibiName = binding.getCoin();
        legalCurrencyAvgPriceDO_map.remove(bibiName);

        String type = isBuyMode ? "1" : "2";
        RetrofitClient.createService(ContractApi.class).getOtcAvgPrice(type, bibiName, "YES").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<OtcAvgPriceBean>(this) {
            @Override
            public void doNext(@NonNull OtcAvgPriceBean otcAvgPriceBean) {
                try {
                    legalCurrencyAvgPriceDO_map.put(bibiName, otcAvgPriceBean);
                    // Shows "--" for a null bean; otherwise the price floored to two decimals.
                    des_price.setText(otcAvgPriceBean == null ? "--" : NumberUtils.formatFloor(otcAvgPriceBean.getPrice(), 2));
                    refreshUi();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void error(@NonNull Throwable e) {
                e.printStackTrace();

            }

            @Override
            public void doNext() {
                doNext(null);
            }
        });
    }

    /**
     * 买卖方式的切换
     */
    private void toggleTradeMode() {
        if (tradeMode == modeFirst) {
            tradeMode = modeSecond;
            if (isBuyMode) {
                tv_buy_type.setText(io.lorravan.contract.R.string.hyp_tiny_saas_by_money_buy);
                title_head.setText(io.lorravan.contract.R.string.hyp_tiny_saas_buy_amount);
            } else {
                tv_buy_type.setText(io.lorravan.contract.R.string.hyp_tiny_saas_by_money_sell);
                title_head.setText(io.lorravan.contract.R.string.hyp_tiny_saas_sell_amount);
            }
        } else {
            tradeMode = modeFirst;
            if (isBuyMode) {
                tv_buy_type.setText(io.lorravan.contract.R.string.hyp_tiny_saas_by_aomunt_buy);
                title_head.setText(io.lorravan.contract.R.string.hyp_tiny_saas_buy_money);
            } else {
                tv_buy_type.setText(io.lorravan.contract.R.string.hyp_tiny_saas_by_aomunt_sell);
                title_head.setText(io.lorravan.contract.R.string.hyp_tiny_saas_sell_money);
            }
        }
        // Tells the layout whether the amount mode is active; refreshUi then redraws the balance
        // in the new unit and updates the hint.
        binding.setBalanceMode(tradeMode == modeFirst);
        refreshUi();

    }

    /**
     * 当前法币的 OTC 平均价格，没有时返回 -1。
     */
    private double getAveragePrice() {
        if (legalCurrencyAvgPriceDO_map.get(binding.getCoin()) != null) {
            return legalCurrencyAvgPriceDO_map.get(binding.getCoin()).getPrice();
        }
        return -1;
    }

    /**
     * One-shot flag, set by setTextSilently and cleared by the next onTextChanged call.
     */
    private boolean skipTextChange = false;

    /**
     * Sets the field's text without the watcher's limit checks firing for this one change.
     */
    private void setTextSilently(TextView tv, String text) {
        skipTextChange = true;
        tv.setText(text);
    }


    /**
     * Runs only after login and a passing loadProfile. Checks run in this order: a price exists,
     * the input is non-empty, the balance covers it, and it lies within the limits; the first
     * failure shows an error and stops. Passing input is converted into both a fiat total and a
     * coin quantity for the card popup.
     */
    private void checkAndSell() {
        Double averagePrice = getAveragePrice();
        // Both modes need the price for the figures passed to the popup, so nothing happens until
        // it has loaded.
        if (averagePrice <= 0) {
            return;
        }
        String money = et_buy_money.getText().toString();
        double a_buy_money = NumberUtils.toDouble(money);
        if (TextUtils.isEmpty(money)) {
            if (tradeMode == modeFirst) {
                showError(getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_input_buy_money));
            } else {
                showError(getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_input_buy_amount));
            }
            return;
        }
        if (tradeMode == modeFirst) {
            // Selling by amount compares the input with the fiat value of the balance: 50 USDT at
            // 7.0 gives 350.
            double xiaosmoney = usdtAvailable * averagePrice;

            if (a_buy_money > xiaosmoney) {
                showError(getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_sell_error1));
                return;
            }
        } else {
            if (a_buy_money > usdtAvailable) {
                showError(getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_sell_error1));
                return;
            }

        }
        // 对最小/最大交易额的判断
        if (tradeMode == modeFirst && otcConfig != null) {
            // Here the amount limits are the quantity limits times the price: a maximum of 1000
            // and a minimum of 10 at 7.0 give 7000 and 70.
            double minQuantity = otcConfig.getMaxQuantity() * averagePrice;
            double mixAmount = otcConfig.getMinQuantity() * averagePrice;
            if (a_buy_money > minQuantity) {// 最大
                showError(String.format(getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_buy_max_money), NumberUtils.formatDouble(minQuantity)));
                return;
            } else if (a_buy_money < mixAmount) {// 最小
                showError(String.format(getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_sell_min_money), NumberUtils.formatDouble(mixAmount)));
                return;
            }
        }
        // 对最小/最大交易额的判断
        if (tradeMode == modeSecond && otcConfig != null) {
            double minQuantity = otcConfig.getMaxQuantity();
            double mixAmount = otcConfig.getMinQuantity();
            if (a_buy_money > minQuantity) {
                showError(String.format(getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_buy_max_count), NumberUtils.formatDouble(minQuantity)));
                return;
            } else if (a_buy_money < mixAmount) {
                showError(String.format(getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_sell_min_count), NumberUtils.formatDouble(mixAmount)));
                return;

            }
        }
        // money_num is always the fiat total and unit_num always the coin quantity. A quantity of
        // 20 at 7.0 gives 140 and 20; an amount of 140 at 7.0 gives the same pair.
        double money_num = 0d;
        if (tradeMode == modeSecond) {
            money_num = averagePrice * a_buy_money;
        } else {
            money_num = a_buy_money;
        }
        double unit_num = 0d;
        if (tradeMode == modeFirst) {
            unit_num = a_buy_money / averagePrice;
        } else {
            unit_num = a_buy_money;
        }
        loadPaymentCards(money_num, unit_num);

    }

    /**
     * Same price, empty-input and limit checks as checkAndSell, without the balance test. Instead
     * of loading cards, it shows the pay-method picker from PositionHeaderHelper.
     */
    private void checkAndBuy() {
        Double averagePrice = getAveragePrice();
        // With no price, a -1 or 0 value, the tap returns silently and shows no error.
        if (averagePrice <= 0) {
            return;
        }

        String money = et_buy_money.getText().toString();
        double a_buy_money = NumberUtils.toDouble(money);
        if (TextUtils.isEmpty(money)) {
            if (tradeMode == modeFirst) {
                showError(getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_input_buy_money));
            } else {
                showError(getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_input_buy_amount));
            }
        } else {
            // 对最小/最大交易额的判断
            if (tradeMode == modeFirst && otcConfig != null) {
                double maxAmount = otcConfig.getMaxQuantity() * averagePrice;
                double mixAmount = otcConfig.getMinQuantity() * averagePrice;
                if (a_buy_money > maxAmount) {// 最大
                    showError(String.format(getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_buy_max_money), NumberUtils.formatDouble(maxAmount)));
                    return;
                } else if (a_buy_money < mixAmount) {// 最小
                    showError(String.format(getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_buy_min_money), NumberUtils.formatDouble(mixAmount)));
                    return;
                }
            }
            // 对最小/最大交易额的判断
            if (tradeMode == modeSecond && otcConfig != null) {
                double maxAmount = otcConfig.getMaxQuantity();
                double mixAmount = otcConfig.getMinQuantity();
                if (a_buy_money > maxAmount) {
                    showError(String.format(getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_buy_max_count), NumberUtils.formatDouble(maxAmount)));
                    return;
                } else if (a_buy_money < mixAmount) {
                    showError(String.format(getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_buy_min_count), NumberUtils.formatDouble(mixAmount)));
                    return;
                }
            }
            double money_num = 0d;
            if (tradeMode == modeSecond) {
                money_num = averagePrice * a_buy_money;
            } else {
                money_num = a_buy_money;
            }
            double unit_num = 0d;
            if (tradeMode == modeFirst) {
                unit_num = a_buy_money / averagePrice;
            } else {
                unit_num = a_buy_money;
            }

            // 交易规则未加载时重新加载
            if (otcConfig == null) {
                loadConfigByLogin();
                return;
            }

            PositionHeaderHelper helper = new PositionHeaderHelper(CoinwShortcutOtcActivity.this);
            // The pay types offered come from the config for the current coin. The chosen one
            // places the order with the raw input value and the tradeMode current when the choice
            // is made.
            helper.setData(money_num, unit_num, binding.getCoin(), otcConfig.drawPayTypeInt(binding.getCoin()), new PositionHeaderHelper.OnPaySelectListener() {
                @Override
                public void onSelect(int payWay) {
                    requestBuyOrder(a_buy_money, payWay, tradeMode, binding.getCoin());
                }
            });
            helper.show();

        }

    }

    /**
     * 请求买单
     */
    private void requestBuyOrder(double a_buy_money, int way, int tradeMode, String coin) {
        showDialogLoading();
        Map<String, Object> map = new HashMap<>();
        // advertisementType is 1 here and 2 in requestSellOrder, marking the side of the order.
        map.put("advertisementType", 1);
        map.put("num", a_buy_money);
        map.put("oneKeyTransactionType", tradeMode);
        map.put("payWay", way);
        map.put("payCoinName", coin);
        RetrofitClient.createService(ContractApi.class).createBuyOrder(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<String>(this) {
            @Override
            public void error(@NonNull Throwable e) {
                e.printStackTrace();
                hideDialogLoading();
                et_buy_money.setText("");
                DummyLog.info("jdq:" + e.getMessage());// 下单失败的打印
            }

            @Override
            public void doNext(@NonNull String s) {
                hideDialogLoading();
                et_buy_money.setText("");
                OtcBuyOrderDetailActivity.open(CoinwShortcutOtcActivity.this, s);
            }
        });
    }

    /**
     * 请求卖单
     */
    private void requestSellOrder(BrandCardsEneity.DataBeanX.DataBean bank) {
        showDialogLoading();
        String buyMoney = et_buy_money.getText().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("advertisementType", 2);
        // Unlike the buy request, num, tradeMode and the coin are read from the screen at send
        // time, after the card popup closes.
        map.put("num", buyMoney);
        map.put("oneKeyTransactionType", tradeMode);
        map.put("payWay", bank.getType());
        map.put("sellPayWayId", bank.getId());
        map.put("payCoinName", binding.getCoin());
        RetrofitClient.createService(ContractApi.class).createSellOrder(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<String>(this) {
            @Override
            public void error(@NonNull Throwable e) {
                e.printStackTrace();
                hideDialogLoading();
                et_buy_money.setText("");

                DummyLog.info("jdq:" + e.getMessage());// 下单失败的打印
            }

            @Override
            public void doNext(@NonNull String s) {
                hideDialogLoading();
                et_buy_money.setText("");
                OtcSellOrderDetailActivity.openWithOrderId(CoinwShortcutOtcActivity.this, s);
            }
        });
    }


    /**
     * A buy or sell tap resets input and error, relabels for the current tradeMode and refetches
     * the price for the new side. Commit needs login and then a passing loadProfile before the
     * side's checks run.
     */
    @OnClick({io.lorravan.contract.R.id.iv_right, io.lorravan.contract.R.id.view_buy, io.lorravan.contract.R.id.view_sell, io.bilian.saas.ai_analysis.R.id.tv_commit, io.lorravan.contract.R.id.tv_buy_type})
    public void onClick_(View view) {

        switch (view.getId()) {
            case io.lorravan.contract.R.id.iv_right:
                showMoreMenu();
                break;
            case io.lorravan.contract.R.id.tv_buy_type:
                // Cleared before toggling so the old value is not reinterpreted in the new unit.
                et_buy_money.setText("");
                tv_error.setVisibility(View.INVISIBLE);
                toggleTradeMode();
                break;
            case io.bilian.saas.ai_analysis.R.id.tv_commit:

                if (UserManager.isLogin()) {
                    // The checks run only in onPass; onFail leaves the screen unchanged.
                    loadProfile(new ResultCallback() {

                        @Override
                        public void onFail() {
                        }

                        @Override
                        public void onPass() {
                            tv_error.setVisibility(View.INVISIBLE);
                            if (isBuyMode) {
                                checkAndBuy();
                            } else {

                                checkAndSell();
                            }
                        }
                    });
                } else {
                    // Guests are sent to login; the next onResume then loads the logged-in rules
                    // and the balance.
                    LoginActivity.LoginLauncher.start(this, true);
                }

                break;
            case io.lorravan.contract.R.id.view_buy:

                isBuyMode = true;
                binding.setBuyMode(true);
                et_buy_money.setText("");
                et_buy_money.clearFocus();
                tv_error.setVisibility(View.INVISIBLE);
                // 更新UI
                if (tradeMode == modeFirst) {
                    tv_buy_type.setText(io.lorravan.contract.R.string.hyp_tiny_saas_by_aomunt_buy);
                    title_head.setText(io.lorravan.contract.R.string.hyp_tiny_saas_buy_money);
                } else {
                    tv_buy_type.setText(io.lorravan.contract.R.string.hyp_tiny_saas_by_money_buy);
                    title_head.setText(io.lorravan.contract.R.string.hyp_tiny_saas_buy_amount);
                }

                refreshPrice(UserManager.isLogin());


                break;
            case io.lorravan.contract.R.id.view_sell:

                isBuyMode = false;
                binding.setBuyMode(false);
                et_buy_money.setText("");
                et_buy_money.clearFocus();
                tv_error.setVisibility(View.INVISIBLE);
                // The balance stays "--" until the next refreshUi, which follows the price reply
                // for the sell side.
                tv_balance.setText("--");
                if (tradeMode == modeFirst) {
                    tv_buy_type.setText(io.lorravan.contract.R.string.hyp_tiny_saas_by_aomunt_sell);
                    title_head.setText(io.lorravan.contract.R.string.hyp_tiny_saas_sell_money);
                } else {
                    tv_buy_type.setText(io.lorravan.contract.R.string.hyp_tiny_saas_by_money_sell);
                    title_head.setText(io.lorravan.contract.R.string.hyp_tiny_saas_sell_amount);
                }

                refreshPrice(UserManager.isLogin());

                break;
            default:
                break;
        }
    }


    /**
     * 选择法币
     */
    private void showCurrencyDialog(View v) {
        if (otcConfig == null) {
            return;
        }
        List<String> legalCurrencyList = otcConfig.drawLegalCurrency();
        SelectLegalCurrencyDialog bottomFragment = new SelectLegalCurrencyDialog();
        bottomFragment.setData(legalCurrencyList);
        // indexOf gives -1 when the current coin is not in the list, so any tapped row then counts
        // as a change.
        int select = legalCurrencyList.indexOf(binding.getCoin());
        bottomFragment.setSelect(select);
        bottomFragment.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the row already selected changes nothing and leaves the dialog open.
                if (select != position) {
                    String legalCurrency = legalCurrencyList.get(position);
                    binding.setCoin(legalCurrency);
                    // The choice is also written to StorageCache before the input is reset and the
                    // price refetched.
                    StorageCache.INSTANCE.setLegalCurrency(legalCurrency);
                    bottomFragment.dismiss();
                    resetInputAndRefresh(legalCurrency);
                }

            }
        });

        bottomFragment.show(getSupportFragmentManager(), "");
    }


    /**
     * 显示更多菜单
     */
    private void showMoreMenu() {
        View contentView = LayoutInflater.from(this).inflate(io.lorravan.contract.R.layout.otc_meun_pop_view, null, false);
        final PopupWindow popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        LinearLayout ll_bank = contentView.findViewById(io.lorravan.contract.R.id.linearLayout1);
        LinearLayout ll_entrust = contentView.findViewById(io.lorravan.contract.R.id.linearLayout2);
        LinearLayout ll_black = contentView.findViewById(io.lorravan.contract.R.id.linearLayout3);
        // The pay-account entry is hidden when FeatureFlags.PAY_ACCOUNT_ENABLED is false; its
        // listener is still attached.
        if (!FeatureFlags.PAY_ACCOUNT_ENABLED) {
            ll_bank.setVisibility(View.GONE);
        }

        ll_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                if (UserManager.isLogin()) {
                    loadProfile(new ResultCallback() {

                        @Override
                        public void onFail() {
                        }

                        @Override
                        public void onPass() {

                            if (otcConfig != null) {
                                HashMap<String, Parcelable> eneityHashMap = new HashMap<>(1);
                                eneityHashMap.put("OTCConfigBean", otcConfig);
                                FragmentContainerActivity.Launcher.start(CoinwShortcutOtcActivity.this, "otcPayAccount", eneityHashMap);
                            } else {
                                loadConfigByLogin();
                            }
                        }
                    });
                } else {
                    LoginActivity.LoginLauncher.start(CoinwShortcutOtcActivity.this, true);
                }
            }
        });

        ll_entrust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                if (UserManager.isLogin()) {
                    loadProfile(new ResultCallback() {

                        @Override
                        public void onFail() {
                        }

                        @Override
                        public void onPass() {

                            OrdersActivity.launcher.start(CoinwShortcutOtcActivity.this);
                        }
                    });
                } else {
                    LoginActivity.LoginLauncher.start(CoinwShortcutOtcActivity.this, true);
                }
            }
        });

        ll_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                // Unlike the other two entries, this one relies on UserManager.checkLogin, with no
                // explicit LoginActivity launch.
                if (UserManager.checkLogin(CoinwShortcutOtcActivity.this)) {
                    loadProfile(new ResultCallback() {

                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void onPass() {
                            startActivity(BlackListActivity.class);
                        }
                    });
                }
            }
        });

        popup.setTouchable(true);
        // 设置半透明背景遮罩
        // 创建一个View作为背景
        final FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        // Full-window view added on top of the content for the dim effect. The dismiss listener
        // removes it, so it stays until the popup closes.
        final View backgroundView = new View(this);
        backgroundView.setBackgroundColor(0x66000000); // 半透明黑色背景
        // 将背景View添加到decorView上
        decorView.addView(backgroundView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 移除背景View
                decorView.removeView(backgroundView);
            }
        });
        // Anchored below the more button at zero offset.
        popup.showAsDropDown(iv_right, 0, 0);
    }


    /**
     * Uses the view's measured height as the second argument to createSolid, so it must run after
     * layout, as arranged by the post in initView.
     */
    private void applyChangeCoinBackground() {
        int color = mContext.getColor(io.lorravan.contract.R.color.hyp_tiny_saas_daynight_f7f7f7_20242C);

        tv_change_coin.setBackground(DrawableFactory.INSTANCE.createSolid(color, tv_change_coin.getHeight()));
    }

    /**
     * 加载付款卡列表
     */

    private void loadPaymentCards(double money, double unit) {
        showDialogLoading();
        RetrofitClient.createService(ContractApi.class).getOtcPaymentPage(true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<ArrayList<BrandCardsEneity.DataBeanX.DataBean>>(this) {
            @Override
            public void doNext(@NonNull ArrayList<BrandCardsEneity.DataBeanX.DataBean> dataBeans) {
                hideDialogLoading();
                if (otcConfig != null) {
                    buildPaymentDialog(money, unit, dataBeans);
                } else {
                    loadConfigByLogin();
                }
            }

            @Override
            public void error(@NonNull Throwable e) {
                e.printStackTrace();
                hideDialogLoading();

            }
        });
    }

    /**
     * 组装支付信息。
     * @param money 金额
     * @param unit 数量
     * @param bankEnities 银行卡列表
     */
    private void buildPaymentDialog(double money, double unit, ArrayList<BrandCardsEneity.DataBeanX.DataBean> bankEnities) {
        List<RecordPayType> recordPayTypes = otcConfig.draw().get(binding.getCoin());
        ArrayMap<Integer, List<BrandCardsEneity.DataBeanX.DataBean>> map = new ArrayMap<>();
        for (RecordPayType item : recordPayTypes) {
            for (BrandCardsEneity.DataBeanX.DataBean bank : bankEnities) {
                if (bank.getType() == item.getType()) {
                    // Each matching card is appended to the list for its type, so within a type
                    // the cards keep their order from the server list.
                    List<BrandCardsEneity.DataBeanX.DataBean> data = map.get(item.getType());
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    data.add(bank);
                    map.put(item.getType(), data);
                }
            }
        }

        // The OtcPayTypeHelper result for the current coin is handed to the popup as its third
        // constructor argument.
        boolean checkLocalCurrency = OtcPayTypeHelper.INSTANCE.isUnlistedCurrency(binding.getCoin());
        ReceiveMethodPopup receiveMethodPopup = new ReceiveMethodPopup(CoinwShortcutOtcActivity.this, otcConfig, checkLocalCurrency);
        // Picking a card places the sell order with it; the second callback opens the pay-account
        // page.
        receiveMethodPopup.showPopup(money, unit, binding.getCoin(), map, bankEntity -> requestSellOrder(bankEntity), () -> {
            openPayAccount();
        });
        receiveMethodPopup.show();
    }

    /**
     * Opens the same page as the menu's pay-account entry, but without its login or profile check.
     * Without rules it only reloads them.
     */
    private void openPayAccount() {
        if (otcConfig != null) {
            HashMap<String, Parcelable> eneityHashMap = new HashMap<>(1);
            eneityHashMap.put("OTCConfigBean", otcConfig);
            FragmentContainerActivity.Launcher.start(CoinwShortcutOtcActivity.this, "otcPayAccount", eneityHashMap);
        } else {
            loadConfigByLogin();
        }

    }

}
