/*
 * Shows a screen for closing part of one position. The position comes from the "item" extra and a
 * "modeType" comes with it, and the screen sends the chosen amount to a close endpoint. Setup
 * fills labels from the position and its coin config. It then wires an amount field, whose filter
 * caps it at the position margin, and a seek bar that fills the field with 0 to 100 percent of
 * that margin. Index and ticker prices arrive as EventBus events on the main thread and update the
 * shown index price and estimated close price. A successful close posts balance and
 * position-change events and finishes the screen.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tiny.trader.widget.IndicatorSeekBar;
import com.tiny.trader.widget.OnSeekChangeListener;
import com.tiny.trader.widget.SeekParams;

import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.base.activity.MvpBaseActivity;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.event.LorravanScoketEvent;
import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.event.PositionChangeScoketEvent;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.request1.HttpRequestHelper;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.common.http.result.CommonBaseResponseResult;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.manager.LoginDataManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.DecimalDigitsInputFilter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Most methods use position and coinsConfig without null checks, so the screen expects an "item"
 * extra whose instrument has a coin config.
 */
public class LightingCloseActivity extends MvpBaseActivity {


    @BindView(R.id.ll_content)
    ScrollView ll_content;
    @BindView(R.id.ll_views)
    LinearLayout ll_views;
    @BindView(R.id.tv_title)
    TextView tv_setting;
    @BindView(R.id.tvTitle1)
    TextView tvTitle1;
    @BindView(R.id.llCloseSize)
    LinearLayout llCloseSize;
    @BindView(R.id.line)
    View line;

    @BindView(R.id.tv_coin)
    TextView tv_coin;
    @BindView(R.id.tv_leverage)
    TextView tv_leverage;
    @BindView(R.id.tv_contract_type)
    TextView tv_contract_type;
    @BindView(R.id.tv_open_price)
    TextView tv_open_price;
    @BindView(R.id.tv_index_price)
    TextView tv_index_price;
    @BindView(R.id.tv_close_price)
    TextView tv_close_price;
    @BindView(R.id.tv_sheet_count)
    TextView tv_sheet_count;


    @BindView(R.id.btn_cancel)
    TextView btn_cancel;
    @BindView(R.id.btn_close)
    TextView btn_close;


    @BindView(R.id.et_close_count)
    TextView et_close_count;

    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.tv_close_count_label)
    TextView tv_close_count_label;

    @BindView(R.id.seekBar)
    IndicatorSeekBar seekBar;

    /**
     * Read from the "item" extra. It supplies the instrument, id, direction, margin, prices and
     * leverage for every label and for the close request.
     */
    private LorravanUserUsableBalances.UserPositionsBean position;
    /**
     * The value 2 selects the live close endpoint and the hyp_tiny_saas_input_max_tip message. Any
     * other value, including the default 0, selects the simulated endpoint and the _u_ tip.
     */
    private int modeType = 0;
    private double ratio;
    /**
     * Stays null when there is no extras bundle, no position or an empty instrument. Otherwise it
     * supplies the price precision and the base and quote used as the refresh symbol.
     */
    private LorravanCoinsConfig coinsConfig = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so position, modeType and coinsConfig are already
        // set when anything started from the base onCreate reads them.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            position = bundle.getParcelable("item");
            modeType = bundle.getInt("modeType");
            if (position != null && !TextUtils.isEmpty(position.getInstrument())) {
                coinsConfig = CoinConfigManager.INSTANCE.getCoinsConfig(position.getInstrument());
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (coinsConfig != null) {
            // Refreshes the same concatenated base+quote symbol that initViewsAndEvents refreshes
            // at setup.
            OptionManager.INSTANCE.refreshSymbol(coinsConfig.getBase() + coinsConfig.getQuote());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unsubscribes only when the position's coin differs, ignoring case, from the current
        // trading coin. This is the same test onResume uses, so each pause undoes the subscription
        // made on resume.
        if (!position.getInstrument().equalsIgnoreCase(TradeHelper.INSTANCE.getCurrentCoin().getName())) {
            unsubscribeIndexPrice();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes to this instrument's index price only while the screen is visible and only
        // for a coin other than the current one.
        if (!position.getInstrument().equalsIgnoreCase(TradeHelper.INSTANCE.getCurrentCoin().getName())) {
            subscribeIndexPrice();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshIndexPriceEvent(BizEvent.Permanent.IndexPriceData mvpEvent) {
        // Matches the event's name against the lower-cased instrument, ignoring case, then floors
        // the price to the coin's price precision.
        if (getBaseSymbol().equalsIgnoreCase(mvpEvent.indexPriceBean.getN())) {
            tv_index_price.setText(NumberUtils.formatFloor(mvpEvent.indexPriceBean.getP(), coinsConfig.getPricePrecision()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTickerPrice(LorravanScoketEvent mvpEvent) {
        if (mvpEvent == null || mvpEvent.getData() == null || mvpEvent.getData().getLast() == null)
            return;
        if (getBaseSymbol().equalsIgnoreCase(mvpEvent.getBase())) {
            double last = NumberUtils.toDouble(mvpEvent.getData().getLast());
            LorravanUserUsableBalances tr = TradeHelper.INSTANCE.getUserBalances();
            double rate = 0.0;
            if (tr != null) {
                try {
                    // If the map has no entry for this instrument, unboxing null throws, the
                    // exception is swallowed and rate stays 0.0. Example: last 100 and rate 0.001
                    // give 99.9 for a long and 100.1 for a short before flooring.
                    rate = TradeHelper.INSTANCE.getUserBalances().getCloseSpreadRateMap().get(position.getInstrument());
                } catch (NullPointerException e) {
                }
            }
            // Any direction other than "long", ignoring case, is treated as short and gets the
            // last price raised by the rate instead of lowered.
            String lastPrice = position.getDirection().equalsIgnoreCase("long") ? NumberUtils.formatFloor(last * (1 - rate), coinsConfig.getPricePrecision()) : NumberUtils.formatFloor(last * (1 + rate), coinsConfig.getPricePrecision());
            tv_close_price.setText(lastPrice);
        }
    }

    // Rejects input that would exceed the position's margin
    public class AmountInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The candidate text is dest with the range dstart..dend replaced by source. Returning
            // "" drops the edit and returning null accepts it unchanged.
            try {
                StringBuffer text = new StringBuffer(dest.toString());
                text.replace(dstart, dend, source.toString());
                if (NumberUtils.toDouble(text.toString()) > NumberUtils.toDouble(position.getMargin())) {
                    // The tip text depends on modeType in the same way as the endpoint choice in
                    // closePartFrom.
                    if (modeType != 2) {
                        LoginManager.getAppHelper().showToast(String.format(getString(R.string.hyp_tiny_saas_input_max_u_tip), "" + position.getMargin()),
                                0);
                    } else {
                        LoginManager.getAppHelper().showToast(String.format(getString(R.string.hyp_tiny_saas_input_max_tip), "" + position.getMargin()),
                                0);
                    }
                    return "";
                }
            } catch (NumberFormatException e) {
                return "";
            }
            return null;
        }
    }


    /**
     * Cancel and the close icon both just finish the screen. The close button is the only path to
     * a request.
     */
    private void initListener() {
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or unparsable text counts as 0, so the request is sent only for a positive
                // amount. The raw text, not the parsed number, is sent as closeNum.
                if (NumberUtils.toDoubleOrDefault(et_close_count.getText().toString(), 0) > 0) {
                    closePartFrom(position.getInstrument(), position.getId() + "", et_close_count.getText().toString());
                }
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_lighting_close;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {

        if (coinsConfig != null) {
            OptionManager.INSTANCE.refreshSymbol(coinsConfig.getBase() + coinsConfig.getQuote());
        }
        // The cached index price is keyed by the lower-cased base, and the field is filled at
        // once, before any index event arrives.
        Double indexPriceLocal = CoinConfigManager.INSTANCE.getIndexPrice(coinsConfig.getBase().toLowerCase());
        tv_index_price.setText(NumberUtils.formatFloor(indexPriceLocal.doubleValue(), coinsConfig.getPricePrecision()));
        tv_setting.setText(R.string.hyp_tiny_saas_liquidate);
        tv_coin.setText(position.getInstrument().toUpperCase() + "/USDT");
        tv_open_price.setText(NumberUtils.formatFloor(position.getOpenPrice(), coinsConfig.getPricePrecision()));
        tv_close_count_label.setText(getResources().getString(R.string.hyp_tiny_saas_contract_close_count) + "(USDT)");
        tv_leverage.setText(String.format(getString(R.string.hyp_tiny_saas_leverage_unit), position.getLeverage() + ""));
        // Row 0 holds the texts for positionModel 0 and row 1 those for any other model. Column 0
        // is for long and column 1 for short.
        int[][] tv_contract_status = statusTextIds;
        int[] status = tv_contract_status[0];
        // row chosen by position model, column by direction
        if (position.getPositionModel() == 0) {
            status = tv_contract_status[0];
        } else {
            status = tv_contract_status[1];
        }
        int text = status[0];
        if (position.getDirection().equalsIgnoreCase("long")) {
            tv_contract_type.setBackgroundResource(ColorTheme.getOrderBgResId());
            text = status[0];
        } else {
            text = status[1];
            tv_contract_type.setBackgroundResource(ColorTheme.getMarketBgRes());
        }
        tv_contract_type.setText(text);

        // Shows the margin floored to 2 decimals, the same cap that AmountInputFilter and
        // fillCloseCount use.
        tv_sheet_count.setText(NumberUtils.formatFloor(position.getMargin(), 2));
        initListener();
        // Filters run in array order. The margin cap sees each edit first, and then
        // DecimalDigitsInputFilter limits it to 2 decimals.
        et_close_count.setFilters(new InputFilter[]{new AmountInputFilter(), new DecimalDigitsInputFilter(2)});
        setupInputListeners();
    }

    /**
     * Tapping or focusing the amount field resets the seek bar to 0 and clears any text containing
     * "%". Typed amounts and seek bar amounts therefore do not mix.
     */
    private void setupInputListeners() {
        et_close_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBar.setProgress(0);
                if (et_close_count.getText().toString().contains("%")) {
                    et_close_count.setText("");
                }
            }
        });
        et_close_count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    seekBar.setProgress(0);
                    if (et_close_count.getText().toString().contains("%")) {
                        et_close_count.setText("");
                    }
                }
            }
        });
        // These are five labels for the 0 to 100 progress range, at 25 percent steps.
        String[] textArr = {"0%", "25%", "50%", "75%", "100%"};
        seekBar.customTickTexts(textArr);
        seekBar.setThumbAdjustAuto(false);
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // When the thumb is released at 0, the field is left empty rather than showing a
                // zero amount.
                if (seekBar.getProgress() == 0) {
                    et_close_count.setText("");
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                // Progress runs from 0 to 100, so progress 25 becomes ratio 0.25. Each move
                // rewrites the field, and that text also passes through the input filters.
                fillCloseCount(seekParams.progress / 100.0f);
                if (seekParams.progress == 0) {
                    et_close_count.setText("");
                }
            }
        });
    }

    /**
     * Example: a margin of 200 at ratio 0.5 gives 100 before formatting to 2 decimals. Nothing is
     * written when position is null.
     */
    private void fillCloseCount(double ratio) {
        if (position != null) {
            et_close_count.setText(NumberUtils.formatFloor(position.getMargin() * ratio, 2));
        }
    }

    /**
     * Returns "" when position is null, so price events compare against an empty name.
     */
    private String getBaseSymbol() {
        return position != null ? position.getInstrument().toLowerCase() : "";
    }

    /**
     * Sends a JSON subscribe message over the socket. Its params hold biz and type "index_price",
     * the lower-cased instrument as base, quote "usd" and zip false.
     */
    public void subscribeIndexPrice() {
        Map requestSubscribeMap = new HashMap();
        requestSubscribeMap.put("event", "subscribe");
        Map paramMap = new HashMap();
        paramMap.put("biz", "index_price");
        paramMap.put("type", "index_price");
        paramMap.put("base", position.getInstrument().toLowerCase());
        paramMap.put("quote", "usd");
        paramMap.put("zip", false);
        requestSubscribeMap.put("params", paramMap);
        LoginDataManager.INSTANCE.sendMessage(new Gson().toJson(requestSubscribeMap));
    }

    /**
     * Builds the same params as subscribeIndexPrice with event "unsubscribe", so the server can
     * match the pair.
     */
    public void unsubscribeIndexPrice() {
        Map requestSubscribeMap = new HashMap();
        requestSubscribeMap.put("event", "unsubscribe");
        Map paramMap = new HashMap();
        paramMap.put("biz", "index_price");
        paramMap.put("type", "index_price");
        paramMap.put("base", position.getInstrument().toLowerCase());
        paramMap.put("quote", "usd");
        paramMap.put("zip", false);
        requestSubscribeMap.put("params", paramMap);
        LoginDataManager.INSTANCE.sendMessage(new Gson().toJson(requestSubscribeMap));
    }


    /**
     * Does nothing, and shows no loading dialog, when the user is not logged in. Example:
     * instrument "btc" with id 42 in live mode becomes "v1/cfd/trade/btc/closePart/42".
     */
    private void closePartFrom(String instrument, String positionId, String num) {
        if (!LoginManager.isLogin()) return;
        TreeMap<String, String> map = new TreeMap<>();
        String directAct = "v1/cfd/trade/%s/closePart/%s";
        // Any modeType other than 2 routes the close to the simulated trading path.
        if (modeType != 2) {
            directAct = "v1/cfd/simulated/trade/%s/closePart/%s";
        }
        String act = String.format(directAct, instrument, positionId);

        map.put("closeNum", num);

        showDialogLoading();
        // The loading dialog is hidden on both success and failure before anything else runs.
        HttpRequestHelper.getInstance().submitSimple(act, map, false, new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideDialogLoading();
                new StringBuilder().append("onFailure: ").append(e.toString());
            }

            @Override
            public void onSuccess(String response) throws Exception {
                hideDialogLoading();
                new StringBuilder().append("onSuccess: ").append(response);
                Gson gson = new Gson();
                CommonBaseResponseResult mEntity = gson.fromJson(response, new TypeToken<BaseHttpResult>() {
                }.getType());
                // When the server reports failure, its msg is shown and the screen stays open so
                // the user can retry.
                if (!mEntity.isRequsetSuccess()) {
                    LoginManager.getAppHelper().showToast(mEntity.msg, Toast.LENGTH_SHORT);
                    return;
                }
                LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_closed_successfully), Toast.LENGTH_SHORT);
                EventBus.getDefault().post(new BizEvent.Permanent.RefreshUserBalanceEvent());
                // The position-change event is posted 1000 ms later through iv_close's handler,
                // after finish. Because postPositionChanged is static, the delayed task reads no
                // field of the closed screen.
                iv_close.postDelayed(() -> postPositionChanged(), 1000);
                finish();
            }
        });
    }

    private static void postPositionChanged() {
        EventBus.getDefault().post(new PositionChangeScoketEvent());
    }

    /**
     * Holds string resource ids for the contract type label. It is indexed as statusTextIds[model
     * row][direction column] in initViewsAndEvents.
     */
    private int[][] statusTextIds = {
            {
                    R.string.hyp_tiny_saas_order_status3,
                    R.string.hyp_tiny_saas_order_status4
            }, {
            R.string.hyp_tiny_saas_order_status1,
            R.string.hyp_tiny_saas_order_status2
    },
    };

}
