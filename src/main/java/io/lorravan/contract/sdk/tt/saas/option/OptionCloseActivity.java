/*
 * Screen for closing an option position: it reads the position passed through the intent, looks up
 * that symbol's trading config, and lets the user set a limit price and a quantity before
 * submitting a close through OptionTradeViewModel. optionConfig drives every price and quantity
 * format, step and input precision, so it must be loaded before initView and initListener run. The
 * quantity can be typed or set from a percentage seek bar over closeableQuantity. Bid, ask and
 * mark prices come from OptionManager at start and then from LegendSocketTickerEvent on the event
 * bus. The view model's success LiveData closes the screen, while its error LiveData only hides
 * the loading dialog.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.tiny.trader.widget.IndicatorSeekBar;
import com.tiny.trader.widget.OnSeekChangeListener;
import com.tiny.trader.widget.SeekParams;

import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.base.activity.MvpBaseActivity;
import io.lorravan.contract.common.bean.all.OptionConfigBean;
import io.lorravan.contract.common.bean.all.OptionPositionBean;
import io.lorravan.contract.common.bean.socket.option.OptionSocketBean;
import io.lorravan.contract.common.event.LegendSocketTickerEvent;
import io.lorravan.contract.common.utlis.ClickGuard;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.AppHelper;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;
import io.lorravan.contract.sdk.tt.saas.ui.activity.option.OptionDataManager;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.view.option.OptionConfig;
import io.lorravan.contract.widget.DecimalInputWatcher;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptionCloseActivity extends MvpBaseActivity {


    @BindView(R2.id.iv_close)
    ImageView iv_close;
    @BindView(R2.id.tv_coin)
    TextView tv_coin;
    @BindView(R2.id.tv_open_price)
    TextView tv_open_price;
    @BindView(R2.id.tv_mark_price)
    TextView tv_mark_price;
    @BindView(R2.id.tv_buy)
    TextView tv_buy;
    @BindView(R2.id.tv_sell)
    TextView tv_sell;

    @BindView(R2.id.tv_can_close)
    TextView tv_can_close;
    @BindView(R2.id.tv_close_count_label)
    TextView tv_close_count_label;
    @BindView(R2.id.btn_close)
    TextView btn_close;

    @BindView(R2.id.et_close_price)
    EditText et_close_price;
    @BindView(R2.id.layout_close_limit)
    View layout_close_limit;

    @BindView(R2.id.et_close_count)
    EditText et_close_count;
    @BindView(R2.id.seekBar)
    IndicatorSeekBar seekBar;


    /**
     * Created in initListener and used by submitClose, whose results come back through
     * sideLiveData and getErrorLiveData.
     */
    private OptionTradeViewModel viewModel;
    private OptionPositionBean position;
    /**
     * Copied from the position's getWaitCloseQuantity; it is the 100% end of the seek bar and the
     * value shown in tv_can_close.
     */
    private double closeableQuantity = 0;  // 可平仓数量
    /**
     * Per-symbol precisions and minimum price change from OptionDataManager, used here for
     * formatting, price stepping and input limits.
     */
    private OptionConfigBean optionConfig;

    /**
     * The position travels as a Serializable extra under the "Position" key, which
     * initViewsAndEvents reads back with the same key.
     */
    public static void start(Context context, OptionPositionBean position) {
        Intent intent = new Intent(context, OptionCloseActivity.class);
        intent.putExtra("Position", position);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; order submission goes through the view model instead.
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_option_close;
    }

    @Override
    protected void initViewsAndEvents() {

        // Order matters: position must be set before closeableQuantity and optionConfig are
        // derived from it, and both must exist before initView and initListener format with them
        // and attach watchers that use them.
        position = (OptionPositionBean) getIntent().getSerializableExtra("Position");
        closeableQuantity = position.getWaitCloseQuantity();
        optionConfig = OptionDataManager.getInstance().getConfig(position.getSymbol());
        initView();
        initListener();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * One handler for all four clickable views; the ids match those wired in
     * OptionCloseActivity_ViewBinding.
     */
    @OnClick({R2.id.iv_close, R2.id.btn_close, R2.id.tv_reduce_price, R2.id.tv_add_price})
    public void onClick(View view) {
        int i = view.getId();
        // 关闭按钮
        if (i == R.id.iv_close) {
            finish();
        } else if (i == R.id.btn_close) {
            // While ClickGuard.isWithinInterval(400) returns true, the tap is dropped and does not
            // reach submitClose.
            if (ClickGuard.isWithinInterval(400)) {
                return;
            }
            submitClose();
        } else if (i == R.id.tv_reduce_price) {
            reducePrice();
        } else if (i == R.id.tv_add_price) {
            increasePrice();
        }
    }

    /**
     * 减少价格
     */
    private void reducePrice() {
        // Lowers the price by one minPriceChange only while the result stays positive, otherwise
        // the field becomes "0". E.g. price 10 with step 0.5 gives 9.5 formatted at
        // pricePrecision2, while price 0.5 with step 1 gives "0".
        double reduceValue = NumberUtils.toDouble(et_close_price.getText().toString());
        if (reduceValue - optionConfig.getMinPriceChange() > 0) {
            et_close_price.setText(NumberUtils.formatFloor(reduceValue - optionConfig.getMinPriceChange(), optionConfig.getPricePrecision2()));
        } else {
            et_close_price.setText("0");
        }
    }

    /**
     * 增加价格
     */
    private void increasePrice() {
        // Adds one minPriceChange with no upper bound and formats at pricePrecision2; setting the
        // text also runs the price DecimalInputWatcher.
        double increaseValue = NumberUtils.toDouble(et_close_price.getText().toString());
        et_close_price.setText(NumberUtils.formatFloor(increaseValue + optionConfig.getMinPriceChange(), optionConfig.getPricePrecision2()));
    }

    /**
     * Returns false, so submitClose always takes the limit-order path: the price field is required
     * and orderType stays LIMIT.
     */
    private boolean isMarketOrder() {
        return false;
    }

    /**
     * 提交平仓
     */
    private void submitClose() {
        // 校验限价
        if (!isMarketOrder() && TextUtils.isEmpty(et_close_price.getText().toString())) {
            AppHelper.Companion.getInstance().showToast(getString(R.string.hyp_tiny_saas_input_limit_price), Toast.LENGTH_SHORT);
            return;
        }
        // 校验数量
        double closeCount = NumberUtils.toDoubleOrDefault(et_close_count.getText().toString(), 0);
        // The negated test rejects zero, negatives and the default 0 from an empty or unparsable
        // field, and also NaN, since NaN > 0 is false.
        if (!(closeCount > 0)) {
            AppHelper.Companion.getInstance().showToast(getString(R.string.hyp_tiny_saas_close_count_empty), Toast.LENGTH_SHORT);
            return;
        }
        String orderType = "LIMIT";
        String limitPrice = "";
        if (!isMarketOrder()) {
            limitPrice = et_close_price.getText().toString();
        } else {
            orderType = "MARKET";
        }
        // 提交下单
        showDialogLoading();
        // Sends the raw field texts rather than the parsed closeCount; the loading dialog shown
        // just before is hidden by either the success or the error observer registered in
        // initListener.
        viewModel.closePosition(position.getPositionId(), orderType, limitPrice, et_close_count.getText().toString());
    }

    private void initListener() {
        // Limits quantity input to contPrecision decimals; ensureBehind runs after the base
        // watcher's own handling with the same precision.
        et_close_count.addTextChangedListener(new DecimalInputWatcher(et_close_count, optionConfig.getContPrecision()) {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);
                ensureBehind(s, optionConfig.getContPrecision());
            }
        });

        // When the price field loses focus and the step is above 1, the typed price is replaced by
        // the result of OptionConfig.getPriceByStep; if that differs from what was typed, a toast
        // shows the required step.
        et_close_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && optionConfig.getMinPriceChange() > 1) {
                    double dPrice = NumberUtils.toDouble(et_close_price.getText().toString());
                    // getPriceByStep returns an int here, so comparing it with the double dPrice
                    // is what detects that the value was changed.
                    int stepPrice = OptionConfig.getPriceByStep(dPrice, optionConfig.getMinPriceChange());
                    et_close_price.setText("" + OptionConfig.getPriceByStep(dPrice
                            , optionConfig.getMinPriceChange()));
                    if (stepPrice != dPrice) {
                        AppHelper.Companion.getInstance().showToast(String.format(getString(R.string.hyp_tiny_saas_option_price_step_toast), "" + optionConfig.getMinPriceChange()), Toast.LENGTH_SHORT);
                    }
                }
            }
        });

        // Price input is limited by getPriceEditPrecision, a separate setting from the
        // pricePrecision2 used for display and stepping.
        et_close_price.addTextChangedListener(new DecimalInputWatcher(et_close_price, optionConfig.getPriceEditPrecision()) {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);
                ensureBehind(s, optionConfig.getPriceEditPrecision());
            }
        });

        // Scoped to this activity; both observers below are tied to its lifecycle.
        viewModel = ViewModelProviders.of(this).get(OptionTradeViewModel.class);
        // Any emission on sideLiveData counts as success: loading is hidden, the screen finishes
        // and a success toast shows, and the emitted value is not read.
        viewModel.sideLiveData.observe(this, s -> {
            hideDialogLoading();
            finish();
            AppHelper.Companion.getInstance().showToast(getString(R.string.hyp_tiny_saas_order_success), Toast.LENGTH_SHORT);
        });
        // On error only the loading dialog is hidden, so the screen stays open with its inputs.
        viewModel.getErrorLiveData().observe(this, s -> {
            hideDialogLoading();
        });
    }

    private void initView() {
        // Shows the closeable amount at contPrecision, the same precision updateCloseCount uses
        // when filling et_close_count.
        tv_can_close.setText(NumberUtils.formatFloor(closeableQuantity, optionConfig.getContPrecision()));
        // seekBar
        initSeekBar();
        tv_coin.setText(position.getOptionName());
        tv_close_count_label.setText(String.format(getString(R.string.hyp_tiny_saas_option_close_count), OptionConfig.COIN.toUpperCase()));
        tv_open_price.setText(NumberUtils.formatFloor(position.getAvgPrice(), optionConfig.getPricePrecision2()));
        // Bid is shown in the rise color and ask in the fall color from ColorTheme.
        int riseColor = getColor(ColorTheme.getRiseColorRes());
        int fallColor = getColor(ColorTheme.getFallColorRes());
        tv_buy.setTextColor(riseColor);
        tv_sell.setTextColor(fallColor);

        // Seeds the quote from the cached socket data for this option; later values come through
        // refreshOptionSocketEvent, and a null entry leaves the fields unchanged.
        OptionSocketBean socketBean = OptionManager.INSTANCE.getSocketBean(position.getOptionName());
        updateQuote(socketBean);
    }


    private void initSeekBar() {
        // Five labels from 0% to 100%; onSeeking divides progress by 100, so the bar's progress is
        // treated as a 0 to 100 scale.
        String[] tickTexts = new String[]{"0%", "25%", "50%", "75%", "100%"};
        seekBar.customTickTexts(tickTexts);
        seekBar.setThumbAdjustAuto(false);
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                // 滑动
                updateCloseCount(seekParams.progress / 100.0f);
            }
        });
    }

    /**
     * Fills the quantity field with the given share of closeableQuantity, e.g. 8 at progress 25
     * gives rate 0.25 and 2.0 before formatting at contPrecision. Setting the text also passes
     * through the quantity input watcher.
     */
    private void updateCloseCount(float rate) {
        double d = closeableQuantity * rate;
        et_close_count.setText(NumberUtils.formatFloor(d, optionConfig.getContPrecision()));
    }

    /**
     * Delivered on the main thread so views can be updated directly; tickers whose getLegend does
     * not equal this option's name are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOptionSocketEvent(LegendSocketTickerEvent event) {
        if (position.getOptionName().equals(event.getLegend())) {
            OptionSocketBean socketBean = event.getData();
            updateQuote(socketBean);
        }
    }

    /**
     * Null data is skipped and leaves the previous values shown; bo goes to the buy view, ao to
     * the sell view and mp to the mark price, each through formatOrDash at pricePrecision2.
     */
    private void updateQuote(OptionSocketBean bean) {
        if (null != bean) {
            tv_buy.setText(NumberUtils.formatOrDash(bean.getBo(), optionConfig.getPricePrecision2()));
            tv_sell.setText(NumberUtils.formatOrDash(bean.getAo(), optionConfig.getPricePrecision2()));
            tv_mark_price.setText(NumberUtils.formatOrDash(bean.getMp(), optionConfig.getPricePrecision2()));
        }
    }

}
