/*
 * Shows a dialog-style screen that adds margin to, or removes margin from, one perpetual position
 * passed in the intent extra "item". On start it looks up the position's instrument config and
 * mark price, shows the current margin and the estimated liquidation price, and asks the presenter
 * for account info. Each edit of the amount field re-estimates the liquidation price through
 * calcEstimateForcePrice and checks the amount against the current maximum. The switch button
 * flips between add and reduce mode, clears the field and recomputes both figures. Confirm sends
 * the raw amount to the presenter, whose result returns through onMarginTransferResult, while mark
 * price events refresh the shown maximum.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.hutool.core.util.NumberUtil;

import io.lorravan.contract.common.base.activity.MvpBaseActivity;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.http.utils.TagLogger;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.MarginTransferPresenter;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.MarginTransferView;
import io.lorravan.contract.util.ConfirmDialog;
import io.lorravan.contract.widget.DecimalInputWatcher;

import java.math.RoundingMode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 永续修改保证金
 */
public class PermanentModifyMarginActivity extends MvpBaseActivity<MarginTransferPresenter> implements MarginTransferView {

    private static final boolean FLAG_TRUE = true;
    private static final boolean FLAG_FALSE = false;
    private static final int ZERO_VALUE = 0;

    @BindView(R2.id.btn_close)
    Button btn_close;
    @BindView(R2.id.btn_confirm)
    Button btn_confirm;
    @BindView(R2.id.subMarginTipsView)
    TextView subMarginTipsView;
    @BindView(R2.id.currentMarginView)
    TextView currentMarginView;
    @BindView(R2.id.maxCanAddTipsView)
    TextView maxCanAddTipsView;
    @BindView(R2.id.maxCanAddValueView)
    TextView maxCanAddValueView;
    @BindView(R2.id.referForcePriceView)
    TextView referForcePriceView;
    @BindView(R2.id.maxValueView)
    TextView maxValueView;
    @BindView(R2.id.switchMarginView)
    TextView switchMarginView;
    @BindView(R2.id.touch_outside)
    View touch_outside;
    @BindView(R2.id.marginValueView)
    EditText marginValueView;

    /**
     * Position being edited, read from the extra "item"; if it is null, calcMaxCanSubMargin and
     * calcEstimateForcePrice both return 0.
     */
    private LorravanUserUsableBalances.UserPositionsBean position;

    /**
     * True means the amount is added to the margin and false means it is removed;
     * onSwitchMarginClick toggles it and onConfirmClick passes it to the presenter.
     */
    private boolean isAddingMargin = FLAG_TRUE;              //是否添加保证金
    /**
     * Set once in initViewsAndEvents and re-fetched on each matching MarginMarkPriceData event;
     * only calcMaxCanSubMargin reads it.
     */
    private double markPrice;                       //标记价格
    /**
     * Stays 0 until showUsableBalances stores a balance; it is the add-mode maximum used by both
     * the label and validateMarginInput.
     */
    private double availableBalance;                //可用余额
    /**
     * Supplies the price precision and the rate used by the liquidation estimate; it stays null
     * when the position has no instrument.
     */
    private LorravanCoinsConfig coinsConfig = null;

    @Override
    protected MarginTransferPresenter createPresenter() {
        return new MarginTransferPresenter(this, this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_permanent_modify_margin;
    }

    /**
     * showUsableBalances is the view callback in this class that stores a balance.
     */
    @Override
    protected void initData() {
        super.initData();
        //获取可用余额
        mPresenter.loadAccountInfo(2, ZERO_VALUE);
    }

    /**
     * Reads the position, points the shared helpers at its instrument, fills the static labels and
     * then wires the listeners.
     */
    @Override
    protected void initViewsAndEvents() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            position = extras.getParcelable("item");

            if (position != null) {
                if (!TextUtils.isEmpty(position.getInstrument())) {
                    // The instrument is lowercased for the rate helper and the mark price lookup
                    // but passed unchanged to getCoinConfig.
                    TradeHelper.crossedRateHelper.setInstrument(position.getInstrument().toLowerCase());
                    markPrice = CoinConfigManager.coinConfigManager.getMarkPrice(position.getInstrument().toLowerCase());
                    coinsConfig = CoinConfigManager.coinConfigManager.getCoinConfig(position.getInstrument());
                    // onPause clears the same base+quote symbol that is registered here.
                    OptionManager.optionManager.setSymbol(coinsConfig.getBase() + coinsConfig.getQuote());
                }
                // The margin is floored to 2 decimals, so 12.349 shows as 12.34.
                currentMarginView.setText(getString(R.string.hyp_tiny_saas_usdt_value, NumberUtils.formatFloor(position.getMargin(), 2)));    //显示当前保证金

                // An amount of 0 makes calcEstimateForcePrice return the position's own force
                // close price rather than a computed one.
                double forcePrice = calcEstimateForcePrice(ZERO_VALUE);
                // Longs round the price up and shorts round it down, at the instrument's price
                // precision; a negative estimate or a missing config shows "--".
                referForcePriceView.setText(getString(R.string.hyp_tiny_saas_usdt_value,
                                                      forcePrice >= 0 && coinsConfig != null
                                                              ? NumberUtils.formatRounded(forcePrice,
                                                                                          position.getDirection().equals("long")
                                                                                                  ? RoundingMode.UP
                                                                                                  : RoundingMode.DOWN,
                                                                                          coinsConfig.getPricePrecision())
                                                              : "--"));    //显示当前预计强平价
            }
        }

        // The reduce-only tip starts hidden because the screen opens in add mode.
        subMarginTipsView.setVisibility(isAddingMargin
                                                ? View.GONE
                                                : View.VISIBLE);  //提示文字

        // 关闭弹窗
        btn_close.setOnClickListener(v -> onCloseClick(v));

        //确认调整保证金
        btn_confirm.setOnClickListener(view -> onConfirmClick(view));

        //点击外侧隐藏弹窗
        touch_outside.setOnClickListener(view -> onOutsideTouch(view));

        //点击最大值MAX按钮
        maxValueView.setOnClickListener(view -> onMaxValueClick(view));

        marginValueView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });

        //补保证金点击按钮
        switchMarginView.setOnClickListener(view -> onSwitchMarginClick(view));

        // The base watcher, built with the value 2, runs its own handling in
        // super.afterTextChanged before this code recomputes the estimate.
        marginValueView.addTextChangedListener(new DecimalInputWatcher(marginValueView, 2) {
            @Override
            public void afterTextChanged(Editable s) {

                super.afterTextChanged(s);
                // An empty field falls back to the unchanged position estimate; here a result of 0
                // or less shows "--", unlike the >= 0 test used at start.
                if (TextUtils.isEmpty(s.toString())) {
                    double forcePrice = calcEstimateForcePrice(ZERO_VALUE);
                    referForcePriceView.setText(getString(R.string.hyp_tiny_saas_usdt_value,
                                                          forcePrice > 0
                                                                  ? NumberUtils.formatRounded(forcePrice,
                                                                                              position.getDirection()
                                                                                                      .equals("long")
                                                                                                      ? RoundingMode.UP
                                                                                                      : RoundingMode.DOWN,
                                                                                              coinsConfig.getPricePrecision())
                                                                  : "--"));
                } else if (!TextUtils.isEmpty(s.toString()) && NumberUtil.isNumber(s.toString())) { //有效输入
                    // Text such as "50" is estimated as 50 added or removed according to the
                    // current mode; text that NumberUtil.isNumber rejects leaves the shown
                    // estimate as it was.
                    double forcePrice = calcEstimateForcePrice(Double.parseDouble(s.toString()));
                    referForcePriceView.setText(getString(R.string.hyp_tiny_saas_usdt_value,
                                                          forcePrice > 0
                                                                  ? NumberUtils.formatRounded(forcePrice,
                                                                                              position.getDirection()
                                                                                                      .equals("long")
                                                                                                      ? RoundingMode.UP
                                                                                                      : RoundingMode.DOWN,
                                                                                              coinsConfig.getPricePrecision())
                                                                  : "--"));
                    // It only shows a warning toast and does not stop a later confirm.
                    validateMarginInput(s);
                }
            }
        });

    }

    /**
     * Returning true opts this screen into the base class's event bus registration, which
     * refreshMarkPriceEvent depends on.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onMarginTransferResult(Boolean aBoolean) {
        // A null result is ignored; success shows a toast and closes the screen, failure shows a
        // toast and keeps it open for another attempt.
        if (aBoolean != null) {
            if (aBoolean) {
                LoginManager.getAppHelper().showToast(mContext.getString(R.string.hyp_tiny_saas_margin_changed), ZERO_VALUE);
                finish();
            } else {
                LoginManager.getAppHelper().showToast(mContext.getString(R.string.hyp_tiny_saas_modify_margin_failure), ZERO_VALUE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the shared rate helper's instrument that initViewsAndEvents set, before the base
        // class tears down.
        TradeHelper.crossedRateHelper.setInstrument("");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The guard matches the registration in initViewsAndEvents, which only happens when a
        // config was found.
        if (coinsConfig != null) {
            OptionManager.optionManager.clearSymbol(coinsConfig.getBase() + coinsConfig.getQuote());
        }
    }

    /**
     * 接收标记价格的变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMarkPriceEvent(BizEvent.Permanent.MarginMarkPriceData markPriceData) {
        // Acts only while the shared helper still names this position's instrument, compared
        // case-insensitively; the event's payload is not read.
        if (markPriceData != null && position != null && !TextUtils.isEmpty(position.getInstrument()) &&
            !TextUtils.isEmpty(TradeHelper.crossedRateHelper.getInstrument()) &&
            position.getInstrument().toLowerCase().equals(TradeHelper.crossedRateHelper.getInstrument().toLowerCase())) {         //判断是否为当前选中合约

            // The price is re-fetched from CoinConfigManager, which is expected to hold the
            // updated value.
            markPrice = CoinConfigManager.coinConfigManager.getMarkPrice(position.getInstrument().toLowerCase());
            // Only the maximum label is refreshed; the liquidation estimate is left unchanged.
            refreshMaxCanAddValue();
        }
    }

    /**
     * 关闭弹窗
     */
    private void onCloseClick(View view) {
        finish();
    }

    /**
     * 点击确定按钮
     */
    private void onConfirmClick(View view) {
        String marginValue = marginValueView.getText().toString();
        // Rejects empty text, text NumberUtil.isNumber refuses, and values not greater than 0. The !(x > 0)
        // form also rejects NaN.
        if (TextUtils.isEmpty(marginValue) || !NumberUtil.isNumber(marginValue) || !(Double.parseDouble(marginValue) > 0)) {
            LoginManager.getAppHelper().showToast(mContext.getString(R.string.hyp_tiny_saas_please_price), ZERO_VALUE);
        } else {
            // The loading dialog is shown before the asynchronous transfer; the amount is sent as
            // the unparsed text.
            showDialogLoading();
            mPresenter.marginTransfer(position.getId(), marginValue, isAddingMargin);
        }
    }

    private void onOutsideTouch(View view) {
        finish();
    }

    /**
     * 点击最大值
     */
    private void onMaxValueClick(View view) {
        // Copies the maximum label into the field after cutting its last 5 characters, which
        // assumes the formatted label ends in a 5-character suffix after the number.
        if (!TextUtils.isEmpty(maxCanAddValueView.getText().toString())) {
            marginValueView.setText(maxCanAddValueView.getText()
                                                      .toString()
                                                      .substring(ZERO_VALUE, maxCanAddValueView.getText().toString().length() - 5));
        }
    }

    /**
     * 点击补减保证金切换按钮
     */
    private void onSwitchMarginClick(View view) {
        isAddingMargin = !isAddingMargin;
        switchMarginView.setText(isAddingMargin ? mContext.getResources().getString(R.string.hyp_tiny_saas_add_margin)
                                                : mContext.getResources().getString(R.string.hyp_tiny_saas_sub_margin));
        maxCanAddTipsView.setText(isAddingMargin ? mContext.getResources().getString(R.string.hyp_tiny_saas_max_value_can_add)
                                                 : mContext.getResources().getString(R.string.hyp_tiny_saas_max_value_can_sub));

        // In reduce mode the tip gets a dotted background and opens an explanation dialog when
        // tapped; add mode removes both.
        if (!isAddingMargin) {
            maxCanAddTipsView.setBackgroundResource(R.drawable.hyp_tiny_saas_shape_dotted_line);
            maxCanAddTipsView.setOnClickListener(new PermanentModifyMarginActivity.MaxReduceNoteClickListener());
        } else {
            maxCanAddTipsView.setBackground(null);
            maxCanAddTipsView.setOnClickListener(null);
        }

        // Clearing the field fires the watcher's empty branch at once, and the estimate set below
        // then overwrites that result using the >= 0 test.
        marginValueView.setText("");
        subMarginTipsView.setVisibility(isAddingMargin
                                                ? View.GONE
                                                : View.VISIBLE);  //提示文字
        refreshMaxCanAddValue();
        double forcePrice = calcEstimateForcePrice(ZERO_VALUE);
        referForcePriceView.setText(getString(R.string.hyp_tiny_saas_usdt_value,
                                              forcePrice >= 0 && coinsConfig != null
                                                      ? NumberUtils.formatRounded(forcePrice,
                                                                                  position.getDirection()
                                                                                          .equals("long")
                                                                                          ? RoundingMode.UP
                                                                                          : RoundingMode.DOWN,
                                                                                  coinsConfig.getPricePrecision())
                                                      : "--"));
    }

    /**
     * 输入框输入值校验
     */
    private void validateMarginInput(Editable s) {
        // The bound is the same floored 2-decimal figure the label shows, so a balance of 10.999
        // allows up to 10.99 before warning; the reduce bound is clamped to no less than 0.
        String maxCanValue = isAddingMargin
                ? NumberUtils.formatFloor(availableBalance, 2)
                : NumberUtils.formatFloor(Math.max(0, calcMaxCanSubMargin()), 2);
        if (Double.parseDouble(s.toString()) > Double.parseDouble(maxCanValue)) {
            LoginManager.getAppHelper().showToast(mContext.getString(R.string.hyp_tiny_saas_margin_not_enough), ZERO_VALUE);
        }
    }

    /**
     * 刷新可添加保证金
     */
    private void refreshMaxCanAddValue() {
        if (isAddingMargin) {   //添加保证金时刷新可添加保证金最大值
            maxCanAddValueView.setText(getString(R.string.hyp_tiny_saas_usdt_value, NumberUtils.formatFloor(availableBalance, 2)));
        } else {
            // A negative reduce maximum is clamped so the label shows zero instead.
            maxCanAddValueView.setText(getString(R.string.hyp_tiny_saas_usdt_value,
                                                 NumberUtils.formatFloor(Math.max(0.0, calcMaxCanSubMargin()), 2)));
        }
    }

    /**
     * 减少保证金时最大可减保证金值
     */
    private double calcMaxCanSubMargin() {
        // Frees the margin not occupied by the position, baseSize*openPrice/leverage, but lowers
        // it further by any unrealized loss, while an unrealized gain never raises it.
        double maxNum = 0.0;
        if (position == null) {
            return maxNum;
        }

        TagLogger.getInstance().logInfo("calcMaxCanSub----> OpenPrice: " + position.getOpenPrice() + ", markPrice: " + markPrice +
                                        ", margin: " + position.getMargin() + ", currentPiece: " + position.getCurrentPiece() +
                                        ", Quantity: " + position.getBaseSize() * position.getOpenPrice() / position.getLeverage() +
                                        ", getBaseSize: " + position.getBaseSize() + ", RiskRate" + TradeHelper.crossedRateHelper.getRiskRate());

        // 当前剩余保证金 - 持仓占用的保证金，与计入未实现盈亏后的值取较小者
        maxNum = Math.min(position.getMargin() - position.getBaseSize() * position.getOpenPrice() / position.getLeverage(),
                          position.getMargin() - position.getBaseSize() * position.getOpenPrice() / position.getLeverage() +
                          (position.getDirection().equals("long") ? 1 : -1) *
                          (position.getBaseSize() * markPrice - position.getBaseSize() * position.getOpenPrice()));
        // Worked example: margin 100, baseSize 2, openPrice 500, leverage 20 gives occupied 50 and
        // free 50; for a long at mark 480 the PnL is -40, so the result is min(50, 10) = 10, and
        // at mark 520 it is min(50, 90) = 50.
        return maxNum;
    }

    /**
     * 计算预估强平价
     */
    private double calcEstimateForcePrice(double margin) {
        double priceNum = 0.0;
        // Without a position or config the estimate is 0.
        if (position == null || coinsConfig == null) {
            return priceNum;
        }

        TagLogger.getInstance().logInfo("calcEstimateForcePrice --> getStopSurplusRate:" + coinsConfig.getStopSurplusRate() +
                                        ", margin:" + position.getMargin() + ", direction:" + isAddingMargin + ", input:" +
                                        (isAddingMargin ? margin : -margin) + ", baseSize:" + position.getBaseSize()
                                        + ", openPrice:" + position.getOpenPrice() + ", contractDirection:" +
                                        (position.getDirection().equals("long") ? 1 : -1));

        // An amount of 0 means no change, so the stored force close price is returned, or 0 when
        // it is blank.
        if (margin == 0) {
            if (position.getForceClosePrice() == null || position.getForceClosePrice().isEmpty()) {
                return priceNum;
            }

            return Double.parseDouble(position.getForceClosePrice());
        }

        // Position model 0 uses the cross formula and any other value uses the isolated formula.
        if (position.getPositionModel() == ZERO_VALUE) {
            // margin is reused to hold the new total: the current margin plus the input in add
            // mode, minus it in reduce mode.
            margin = position.getMargin() + (isAddingMargin ? margin : -margin);
            double price = NumberUtils.toDouble(CoinConfigManager.coinConfigManager.getMarketInfo(position.getInstrument().toLowerCase()).getClose());
            // The fee term is baseSize times 0.0004 times the latest close price from the market
            // info.
            double handFree = position.getBaseSize() * 0.0004 * price;
            //全仓 （保证金 * 维持保证金率 - 保证金 + 累计资金费用 + 吃单手续费） / （数量 * 合约方向） + 开仓均价
            priceNum = (margin * coinsConfig.getStopSurplusRate() - margin + position.getFundingSettle() + handFree) /
                       (position.getBaseSize() * (position.getDirection().equals("long") ? 1 : -1)) +
                       position.getOpenPrice();
        } else {
            //逐仓 （保证金 * 维持保证金率 - 保证金） / （数量 * 合约方向） + 开仓均价
            priceNum =
                    ((position.getMargin() + (isAddingMargin ? margin : -margin)) * coinsConfig.getStopSurplusRate() -
                     (position.getMargin() + (isAddingMargin ? margin : -margin))) /
                    (position.getBaseSize() * (position.getDirection().equals("long") ? 1 : -1)) +
                    position.getOpenPrice();
        }
        // Isolated example: margin 100 with 50 added gives 150; with rate 0.005, baseSize 2, a
        // long and open price 500, the result is (0.75 - 150) / 2 + 500 = 425.375.
        return priceNum;
    }

    @Override
    public void showUsableBalances(LorravanUserUsableBalances balances) {
        if (balances != null) {
            // The label is refreshed only in add mode, because the reduce maximum does not use the
            // balance.
            availableBalance = balances.getAvailable();

            if (isAddingMargin) {
                refreshMaxCanAddValue();
            }
        }
    }

    /**
     * Attached to the maximum tip only in reduce mode; it shows a confirm dialog with the reduce
     * title and the explanatory note.
     */
    class MaxReduceNoteClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            ConfirmDialog confirmDialog = new ConfirmDialog();
            confirmDialog.show(PermanentModifyMarginActivity.this,
                               PermanentModifyMarginActivity.this.getString(R.string.hyp_tiny_saas_max_value_can_sub),
                               PermanentModifyMarginActivity.this.getString(R.string.hyp_tiny_saas_max_reduce_note),
                               null,
                               false,
                               null);
        }
    }
}
