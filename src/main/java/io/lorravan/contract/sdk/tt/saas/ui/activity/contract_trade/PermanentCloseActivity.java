/*
 * Shows the close screen for one open perpetual contract position and sends partial or full close
 * orders. initViewsAndEvents reads the position from the intent, finds its coin config, fills the
 * labels and wires the input filters, listeners and seek bar. The close amount is entered either
 * in sheets or in coin units, depending on the unit type in TradeHelper.crossedRateHelper. The
 * quantity box and the seek bar update each other, and each detaches the other's listener while it
 * writes. The close buttons post to the server through HttpRequestHelper; on success a balance
 * refresh event is posted and the screen finishes.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import io.lorravan.contract.util.calculator.PositionCalculator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tiny.trader.widget.IndicatorSeekBar;
import com.tiny.trader.widget.OnSeekChangeListener;
import com.tiny.trader.widget.SeekParams;

import saas.functions.Producer;

import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.base.activity.MvpBaseActivity;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.http.request1.HttpRequestHelper;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.ConfirmDialog;
import io.lorravan.contract.util.DecimalDigitsInputFilter;
import io.lorravan.contract.util.MaxValueInputFilter;
import io.lorravan.contract.widget.DecimalInputWatcher;
import io.lorravan.contract.widget.ShowTipTextView;
import io.lorravan.contract.common.utlis.NumberUtils;

import java.io.IOException;
import java.util.TreeMap;

import kotlin.Unit;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import saas.profitloss.PermanentProfitLossHelper;

public class PermanentCloseActivity extends MvpBaseActivity {
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_permanent_close;
    }

    @BindView(R2.id.sttv_position_value)
    ShowTipTextView sttv_position_value;
    @BindView(R2.id.et_close_price)
    EditText et_close_price;
    @BindView(R2.id.et_close_count)
    EditText et_close_count;
    @BindView(R2.id.tv_close_type)
    TextView tv_close_type;
    @BindView(R2.id.layout_close_limit)
    View layout_close_limit;
    @BindView(R2.id.iv_close)
    ImageView iv_close;
    @BindView(R2.id.btn_close_all)
    TextView btn_close_all;
    @BindView(R2.id.btn_close)
    TextView btn_close;

    /**
     * Position being closed, read from the "item" parcelable extra; most later code dereferences
     * it without a null check.
     */
    private LorravanUserUsableBalances.UserPositionsBean userPosition;
    /**
     * Stays null when the extra or its instrument config is missing, and then initViewsAndEvents
     * returns before any view or listener is set up.
     */
    private LorravanCoinsConfig coinsConfig = null;

    //  持仓状态
    private int[][] statusTextIds = {{R.string.hyp_tiny_saas_order_status3, R.string.hyp_tiny_saas_order_status4},
            {R.string.hyp_tiny_saas_order_status1, R.string.hyp_tiny_saas_order_status2}};
    //    持仓背景
    private int[] bgDrawableIds = {R.drawable.hyp_tiny_saas_bg_cor3_solid_0bba99, R.drawable.hyp_tiny_saas_bg_cor3_solid_ee3e57};

    @BindView(R2.id.tv_sheet_count)
    TextView tv_sheet_count;
    @BindView(R2.id.seekBar)
    IndicatorSeekBar seekBar;
    @BindView(R2.id.tv_coin)
    TextView tv_coin;
    @BindView(R2.id.tvQuantityTip)
    TextView tvQuantityTip;
    @BindView(R2.id.tv_leverage)
    TextView tv_leverage;
    @BindView(R2.id.tv_contract_type)
    TextView tv_contract_type;
    @BindView(R2.id.tv_close_unit)
    TextView tvCloseUnit;
    @BindView(R2.id.tv_close_count_label)
    TextView tv_close_count_label;
    @BindView(R2.id.tv_open_price)
    TextView tv_open_price;
    @BindView(R2.id.tv_index_price)
    TextView tv_index_price;

    /**
     * Not read or written anywhere in this class.
     */
    private double closeRatio;
    /**
     * Number of sheets that can be closed: current pieces minus the frozen quantity. It is the
     * upper bound in sheet mode.
     */
    private int sheetCount = 0;
    /**
     * Coin-unit form of sheetCount, used as the upper bound and the seek bar's 100% value in coin
     * mode.
     */
    private String quantityText = "0.0";

    @Override
    protected void initViewsAndEvents() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userPosition = bundle.getParcelable("item");
            if (userPosition != null && !TextUtils.isEmpty(userPosition.getInstrument())) {
                coinsConfig = CoinConfigManager.instance.getConfig(userPosition.getInstrument());
            }
        }
        // Returning here also skips the symbol subscription, so onDestroy checks the same field
        // before it unsubscribes.
        if (coinsConfig == null) {
            return;
        }
        // Subscribes to base plus quote; onDestroy unsubscribes the same joined string.
        OptionManager.instance.subscribeSymbol(coinsConfig.getBase() + coinsConfig.getQuote());
        tv_coin.setText(userPosition.getInstrument().toUpperCase() + "/USDT");
        tv_open_price.setText(NumberUtils.formatFloor(userPosition.getOpenPrice(), coinsConfig.getPricePrecision()));
        tv_close_count_label.setText(getResources().getString(R.string.hyp_tiny_saas_contract_close_count));
        tv_leverage.setText(String.format(getString(R.string.hyp_tiny_saas_leverage_unit), "" + userPosition.getLeverage()));
        // A null result leaves the index price label as the layout set it until a mark price event
        // arrives.
        Double indexPrice = CoinConfigManager.instance.getIndexPrice(coinsConfig.getBase().toLowerCase());
        if (indexPrice != null) {
            tv_index_price.setText(NumberUtils.formatFloor(indexPrice, coinsConfig.getPricePrecision()));
        }
        int[] strings;
        // These starting values are always replaced by the direction branch below.
        int bg = bgDrawableIds[0];
        int statusText = statusTextIds[0][0];
        // Row 0 of statusTextIds (isolated) is used when positionModel is 2, and row 1 otherwise. Within a
        // row, index 0 is for long positions and index 1 for any other direction.
        if (userPosition.getPositionModel() == 2) {
            strings = statusTextIds[0];
        } else {
            strings = statusTextIds[1];
        }

        // Only "long" in any letter case takes the first branch; every other direction string uses
        // the second background and the second label in the row.
        if (userPosition.getDirection().equalsIgnoreCase("long")) {
            bg = ColorTheme.getOrderBgResId();
            statusText = strings[0];
        } else {
            bg = ColorTheme.getMarketBgRes();
            statusText = strings[1];
        }
        tv_contract_type.setText(statusText);
        tv_contract_type.setBackgroundResource(bg);
        // Example: 10 current pieces with 3 frozen gives 7 closable sheets.
        sheetCount = userPosition.getCurrentPiece() - userPosition.getFreezeQuantity(); //  可平仓数量
        quantityText = PermanentProfitLossHelper.INSTANCE.formatQuantity(sheetCount,userPosition.getInstrument()); //  持有数量
        updateTitles();
        initListener();
        // Unit type 3 is sheet mode, where only whole sheets up to sheetCount pass the filter. In
        // the other modes the amount is in coin units and is capped at quantityText, with a toast
        // that names that maximum.
        if (TradeHelper.crossedRateHelper.getUnitType() == 3) {
            et_close_count.setFilters(new InputFilter[]{new MaxCountInputFilter()});
        } else {
            MaxValueInputFilter filter = new MaxValueInputFilter(Double.valueOf(quantityText), new Producer<Unit>() {
                @Override
                public Unit invoke() {
                    LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_earn_max) + " " + quantityText + " " + userPosition.getInstrument().toUpperCase(), 2);
                    return null;
                }
            });
            double multiplier = coinsConfig.getOneLotSize();  // 1 张等于多少个币
            // A lot size of at least 1 coin means amounts are whole numbers, so only the numeric
            // keypad is used. Smaller lot sizes allow as many decimal places as countDecimals
            // reports for the lot size.
            if (multiplier >= 1) {
                et_close_count.setFilters(new InputFilter[]{filter});
                et_close_count.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                int maxDecimalPlace = NumberUtils.countDecimals(coinsConfig.getOneLotSize());
//              限制最大小数位数
                et_close_count.setFilters(new InputFilter[]{filter, new DecimalDigitsInputFilter(maxDecimalPlace)});
            }
        }

        // The price box is capped at 1e9. If that check reports it has handled the text, the
        // truncation to the pair's price precision is skipped for this change.
        et_close_price.addTextChangedListener(new DecimalInputWatcher(et_close_price) {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);
                if (enforceMaxValue(s, 1e9)) return;
                truncateToLength(s, coinsConfig.getPricePrecision());
            }
        });

        // The seek bar is set up last, after the quantity watcher has been added in initListener.
        initSeekBar();
    }

    private void initListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isMarketPrice reads the close type label, so a limit close with an empty price
                // box is stopped here before any amount is parsed.
                if (!isMarketPrice() && TextUtils.isEmpty(et_close_price.getText().toString())) {
                    LoginManager.getAppHelper().showToast(mContext.getString(R.string.hyp_tiny_saas_input_limit_price), Toast.LENGTH_SHORT);
                    return;
                }
                String closeNum = et_close_count.getText().toString();
                int finalCloseNum = 0;
                // In sheet mode the text is parsed as an int, and unparsable text becomes 0. In
                // coin mode the coin amount is converted to a count by PositionCalculator, and the
                // int cast drops any fraction.
                if (TradeHelper.crossedRateHelper.getUnitType() == 3) {
                    finalCloseNum = NumberUtils.toIntOrDefault(closeNum, 0);
                } else {
                    finalCloseNum = (int) PositionCalculator.instance.calculateCount(NumberUtils.toDouble(closeNum), coinsConfig.getBase());
                }

                // Zero or negative counts, including ones that round down to 0 from a small coin
                // amount, only show a toast.
                if (finalCloseNum > 0) {
                    String priceType = "LIMIT";
                    // Market orders send an empty price; limit orders send the price text exactly
                    // as entered.
                    String price = "";
                    if (!isMarketPrice()) {
                        priceType = "LIMIT";
                        price = et_close_price.getText().toString();
                    } else {
                        priceType = "MARKET";
                    }
                    requestPartialClose(userPosition.getContractType(), userPosition.getInstrument(), userPosition.getId() + "", finalCloseNum + "", priceType, price);
                } else {
                    LoginManager.getAppHelper().showToast(mContext.getString(R.string.hyp_tiny_saas_modify_position__4451), Toast.LENGTH_SHORT);
                }

            }
        });
        btn_close_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog dialog = new ConfirmDialog();
                // One listener serves both dialog buttons and tells them apart by view id. Either
                // button dismisses the dialog, and only the confirm button closes the whole
                // position at market.
                dialog.show(PermanentCloseActivity.this, getString(R.string.hyp_tiny_saas_per_close_all_market), getString(R.string.hyp_tiny_saas_per_close_all_market_tip), getString(R.string.hyp_tiny_saas_cancel), getString(R.string.hyp_tiny_saas_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if (id == R.id.tv_no) {
                            dialog.dismiss();
                        } else if (id == R.id.tv_yes) {
                            dialog.dismiss();
                            marketCloseCurrent();
                        }
                    }
                });
            }
        });
        tv_close_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is toggled by comparing the label text. Switching to limit clears and
                // enables the price box. Switching to market disables it and puts the market price
                // label text into it.
                if (tv_close_type.getText().toString().equals(getString(R.string.hyp_tiny_saas_market_price))) {
                    tv_close_type.setText(R.string.hyp_tiny_saas_option_order_limit);
                    et_close_price.setText("");
                    et_close_price.setEnabled(true);
                    layout_close_limit.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_stroke_dbdce0);
                } else {
                    tv_close_type.setText(R.string.hyp_tiny_saas_market_price);
                    et_close_price.setEnabled(false);
                    et_close_price.setText((R.string.hyp_tiny_saas_market_price));
                    layout_close_limit.setBackgroundResource(R.drawable.hyp_tiny_saas_shape_border_f2f2f2_5);
                }

            }
        });
        // The watcher is kept in a field so fillCountByRatio can detach and reattach this same
        // instance.
        et_close_count.addTextChangedListener(closeCountWatcher);
    }

    private void initSeekBar() {
        String[] tickMarks = {"0%", "25%", "50%", "75%", "100%"};
        // Five tick labels from 0% to 100% match the 0 to 100 progress range used by the watcher
        // and the seek listener.
        seekBar.customTickTexts(tickMarks);
        seekBar.setThumbAdjustAuto(false);
        seekBar.setOnSeekChangeListener(seekListener);
    }

    private void marketCloseCurrent() {
        // Closes the whole position at market price; no amount or price is sent.
        requestMarketClose(userPosition.getContractType(), userPosition.getInstrument(), userPosition.getId() + "");
    }

    private String getLowerInstrument() {
        // Returns an empty string when there is no position, so event matching does not
        // dereference null.
        return userPosition != null ? userPosition.getInstrument().toLowerCase() : "";
    }

    private void updateTitles() {
        TradeHelper rateHelper = TradeHelper.crossedRateHelper;

        // Unit types 1 and 2 both show the coin amount and instrument symbol, and type 3 shows
        // sheets. Any other type leaves these labels as the layout set them.
        if (rateHelper.getUnitType() == 1 || rateHelper.getUnitType() == 2) {
            sttv_position_value.setText(getString(R.string.hyp_tiny_saas_perpetual_CloseCount) + "(" + userPosition.getInstrument().toUpperCase() + "):");
            sttv_position_value.setmTitle(getString(R.string.hyp_tiny_saas_perpetual_CloseCount) + "(" + userPosition.getInstrument().toUpperCase() + ")");
            tv_sheet_count.setText(quantityText);
            tvCloseUnit.setText(userPosition.getInstrument().toUpperCase());
        } else if (rateHelper.getUnitType() == 3) {//张
            sttv_position_value.setText(getString(R.string.hyp_tiny_saas_perpetual_CloseCount) + "(" + getString(R.string.hyp_tiny_saas_sheet) + "):");
            sttv_position_value.setmTitle(getString(R.string.hyp_tiny_saas_perpetual_CloseCount) + "(" + getString(R.string.hyp_tiny_saas_sheet) + ")");
            tv_sheet_count.setText(sheetCount + "");
            tvCloseUnit.setText(getString(R.string.hyp_tiny_saas_sheet));
        }
    }

    private boolean isMarketPrice() {
        return TextUtils.equals(tv_close_type.getText().toString(), getString(R.string.hyp_tiny_saas_market_price));
    }

    private void setSeekProgress(double ratio) {
        // The seek listener is removed while the progress is set, so that writing the progress
        // does not refill the quantity box and start a watcher and seek loop.
        seekBar.setOnSeekChangeListener(null);
        seekBar.setProgress((float) ratio);
        seekBar.setOnSeekChangeListener(seekListener);
    }

//    输入框
    private TextWatcher closeCountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Progress is the typed amount as a percentage of the maximum. Example: with 7
            // closable sheets, typing 3 sets progress to about 42.86.
            double count = Double.valueOf(s.length() == 0 ? "0" : s.toString());
            double max = TradeHelper.crossedRateHelper.getUnitType() == 3 ? sheetCount : Double.valueOf(quantityText);
            setSeekProgress(count * 100 / max);
        }
    };

//    seekbar数量
    private OnSeekChangeListener seekListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {
            // Progress 0 to 100 becomes a 0 to 1 ratio for fillCountByRatio.
            fillCountByRatio(seekParams.progress / 100f);
            if (seekParams.progress == 0) {
                // At progress 0 the box is set to "0" with the watcher attached, and that watcher
                // writes progress 0 back with the seek listener detached.
                et_close_count.setText("0");
            }
        }

        @Override
        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            if (seekBar.getProgress() == 0) {
                et_close_count.setText("0");
            }
        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
        }
    };

    //    张数
    public class MaxCountInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // A decimal point is always refused because sheet counts are whole numbers.
                if (source.equals(".")) {
                    return "";
                }
                // The candidate text is the current text with the range dstart..dend replaced by
                // the new input. Returning null keeps the input, and "" discards it.
                StringBuffer buffer = new StringBuffer(dest.toString());
                buffer.replace(dstart, dend, source.toString());
                // Example: with sheetCount 7 and "5" in the box, typing "0" builds "50", which is
                // over the limit and is refused with a toast.
                if (Integer.parseInt(buffer.toString()) <= sheetCount) {
                    return null;
                } else {
                    LoginManager.getAppHelper().showToast(String.format(getString(R.string.hyp_tiny_saas_input_max_tip), sheetCount), Toast.LENGTH_SHORT);
                    return "";
                }
            } catch (NumberFormatException e) {
                // Text that does not parse as an int is refused. A deletion still goes through,
                // because its source is already empty, so returning "" changes nothing.
                return "";
            }
        }
    }

    private void fillCountByRatio(float ratio) {
        // The watcher is detached while the box is written, so that filling from the seek bar does
        // not call setSeekProgress again.
        et_close_count.removeTextChangedListener(closeCountWatcher);
        if (userPosition != null) {
            if (TradeHelper.crossedRateHelper.getUnitType() == 3) {
                // The int cast rounds down. Example: 7 sheets at 50% gives 3.
                int count = (int) ((double) sheetCount * ratio);
                et_close_count.setText(""+count);
            } else {
                double countNum = Double.valueOf(quantityText);
                countNum = countNum * ratio;
                // Coin amounts are rounded down to the lot size's number of decimal places, so a
                // filled amount stays within quantityText.
                int countDecimal = NumberUtils.decimalPlacesOrZero(coinsConfig.getOneLotSize());
                et_close_count.setText(NumberUtils.formatFloor(countNum, countDecimal));
            }
        }
        et_close_count.addTextChangedListener(closeCountWatcher);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because it writes to a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMarkPriceEvent(BizEvent.Permanent.MarkPriceData data) {
        // Events for other instruments are ignored; the instrument name is matched without regard
        // to letter case. The mark price from the event is written into the index price label.
        if (coinsConfig != null && getLowerInstrument().equalsIgnoreCase(data.markPriceBean.getN())) {
            tv_index_price.setText(NumberUtils.formatFloor(data.markPriceBean.getP(), coinsConfig.getPricePrecision()));
        }
    }

//    部分平仓
    private void requestPartialClose(int contractType, String instrument, final String id, String closeNum, String priceType, String price) {
        // When the user is not logged in the request is dropped silently, with no message and no
        // loading dialog.
        if (!LoginManager.isLogin()) {
            return;
        }
        // A TreeMap keeps the parameters sorted by key.
        TreeMap<String, String> paramsMap = new TreeMap<String, String>();
        // Instrument and position id go into the URL path; amount, contract type, price type and
        // price are sent as parameters.
        String url = String.format("v1/cfd/trade/%s/closePart/%s", instrument, id);
        paramsMap.put("closeNum", closeNum);
        paramsMap.put("contractType", String.valueOf(contractType));
        paramsMap.put("priceType", priceType);
        paramsMap.put("price", price);
        // The loading dialog is hidden in both callbacks, so it cannot stay up after the request
        // ends.
        showDialogLoading();
        HttpRequestHelper.getInstance().submitSimple(url, paramsMap, false, new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only hides the loading dialog; no message is shown.
                hideDialogLoading();
            }

            @Override
            public void onSuccess(String jsonArray) throws Exception {
                hideDialogLoading();
                Gson gson = new Gson();
                BaseHttpResult bingZhiResult = gson.fromJson(jsonArray, new TypeToken<BaseHttpResult>() {
                }.getType());
                // On success other screens are told to reload balances and this screen closes. On
                // a server rejection the server's msg is shown and the screen stays open.
                if (bingZhiResult.isRequsetSuccess()) {
                    LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_closed_successfully), Toast.LENGTH_SHORT);
                    EventBus.getDefault().post(new BizEvent.Permanent.RefreshUserBalanceEvent());
                    finish();
                } else {
                    LoginManager.getAppHelper().showToast(bingZhiResult.msg, Toast.LENGTH_SHORT);
                }
            }
        });
    }

//    市场全平
    private void requestMarketClose(int contractType, String instrument, final String id) {
        if (!LoginManager.isLogin()) {
            return;
        }
        TreeMap<String, String> paramsMap = new TreeMap<String, String>();
        // Same flow as requestPartialClose, but the market close sends only the contract type and
        // closes the whole position.
        String url = String.format("v1/cfd/trade/%s/marketClose/%s", instrument, id);
        paramsMap.put("contractType", String.valueOf(contractType));
        showDialogLoading();
        HttpRequestHelper.getInstance().submitSimple(url, paramsMap, false, new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideDialogLoading();
            }

            @Override
            public void onSuccess(String jsonArray) throws Exception {
                hideDialogLoading();
                Gson gson = new Gson();
                BaseHttpResult bingZhiResult = gson.fromJson(jsonArray, new TypeToken<BaseHttpResult>() {
                }.getType());
                if (bingZhiResult.isRequsetSuccess()) {
                    LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_closed_successfully), Toast.LENGTH_SHORT);
                    EventBus.getDefault().post(new BizEvent.Permanent.RefreshUserBalanceEvent());
                    finish();
                } else {
                    LoginManager.getAppHelper().showToast(bingZhiResult.msg, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check matches the early return in initViewsAndEvents, so the unsubscribe
        // happens only when the subscribe did.
        if (coinsConfig != null) {
            OptionManager.instance.unsubscribeSymbol(coinsConfig.getBase() + coinsConfig.getQuote());
        }
    }
}
