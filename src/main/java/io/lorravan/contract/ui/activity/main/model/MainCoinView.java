/*
 * Home-screen card for one trading pair, showing its icon, names, converted price, change
 * percentage and a sparkline of recent 15-minute closes. setCoinsConfig must run first: it loads
 * the pair's config, fills the fixed texts and requests 15-minute kline history. While attached,
 * the view is registered on the default EventBus. KlineHisEvent responses whose channel names this
 * base coin and the 15min period feed the chart, and each CoinListSwapEvent redraws price,
 * percentage and chart colours from the ticker cache. The saved colorType preference swaps the up
 * and down colours, and window visibility drives the view's own lifecycle state.
 */
package io.lorravan.contract.ui.activity.main.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.saas.mikephil.charting.charts.LineChart;
import com.saas.mikephil.charting.components.YAxis;
import com.saas.mikephil.charting.data.Entry;
import com.saas.mikephil.charting.data.LineData;
import com.saas.mikephil.charting.data.LineDataSet;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.base.SocketBaseResponse;
import io.lorravan.contract.common.bean.socket.market.SocketTickerBean;
import io.lorravan.contract.common.event.CoinListSwapEvent;
import io.lorravan.contract.common.event.KlineHisEvent;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.SpUtils;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.CurrencyManager;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.PermanentKlineActivity;
import io.lorravan.contract.util.CoinIconLoader;
import io.lorravan.contract.util.DrawableFactory;
import io.lorravan.contract.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Being a LifecycleOwner lets lifecycle-aware observers follow this view's visibility instead of
 * an activity's or fragment's.
 */
public class MainCoinView extends LinearLayout implements LifecycleOwner {

    /**
     * Starts in INITIALIZED; window visibility moves it up and down, and detach ends it.
     */
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Null until setCoinsConfig. parseKlineHistory reads it without a null check, while the click
     * handler and market update skip their work when it is null.
     */
    private LorravanCoinsConfig coinsConfig;

    private LineChart chart;
    private ImageView coinIcon;
    private ImageView rateIcon;
    private TextView nameText;
    private TextView longNameText;
    private TextView rateText;
    private TextView priceText;


    /**
     * Each pair runs from fully transparent to a line colour at alpha 0x88 (136 of 255, about
     * 53%): First pairs with greenColor, Second with redColor.
     */
    private int[] gradientColorsFirst = {0x00000000,0x8800EC85};
    private int[] gradientColorsSecond = {0x00000000,0x88FD6360};

    private int greenColor = 0xFF00EC85;
    private int redColor = 0xFFFD6360;
    /**
     * -1 means no colour applied yet, 1 means up, 2 means down. setColor uses it, with the line
     * colour, to skip rebuilding a gradient when neither direction nor colours have changed.
     */
    private int colorState = -1;
    /**
     * 0 inflates the first layout and any other value the second; only the two-argument
     * constructor changes it, and it does so before initView reads it.
     */
    private int layoutStyle = 0;




    public MainCoinView(Context context) {
        super(context);
        initView();
    }

    public MainCoinView(Context context, int layoutStyle) {
        super(context);
        this.layoutStyle = layoutStyle;
        initView();
    }

    public MainCoinView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MainCoinView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Keeps at most the last 96 ticks and renumbers them from x = 0. With 120 ticks firstIndex is
     * 24, so ticks 24 to 119 become x 0 to 95; 50 ticks become x 0 to 49. Each y is the close cast
     * to float, and the tick rides along as entry data.
     */
    private void setKlineData(List<SocketTickerBean> ticks) {
        ArrayList<Entry> values = new ArrayList<>();

        int maxTicks = 96;
        int x=0;
        if(ticks.size()>=maxTicks){
            int firstIndex = ticks.size() - maxTicks;
            for (int i = firstIndex; i < ticks.size(); i++) {
                SocketTickerBean item= ticks.get(i);
                float val = (float) NumberUtils.toDouble(item.getClose());
                values.add(new Entry(x, val, item));
                x++;

            }
        }else{
            for (int i = 0; i < ticks.size(); i++) {
                SocketTickerBean item= ticks.get(i);
                float val = (float) NumberUtils.toDouble(item.getClose());
                values.add(new Entry(x, val, item));
                x++;

            }

        }


        setLineData(values);
    }

    private void initView(){
        if(layoutStyle == 0){
            View.inflate(getContext(), R.layout.layout_home_component_mian_coin_view, this);
        }else{
            View.inflate(getContext(), R.layout.layout_home_component_mian_coin_view2, this);
        }

        chart = findViewById(io.bilian.saas.ai_analysis.R.id.lineChart);
        coinIcon = findViewById(io.bilian.saas.ai_analysis.R.id.iv_coin);
        nameText= findViewById(R.id.tv_name);
        longNameText= findViewById(R.id.tv_longName);
        rateText= findViewById(io.lorravan.login.R.id.tv_rate);
        priceText= findViewById(R.id.tv_price);
        rateIcon= findViewById(R.id.iv_rate);

        // Zero offsets, no touch and no description, legend or axes leave a bare sparkline filling
        // the view.
        chart.setMinOffset(0);
        chart.setExtraLeftOffset(0);
        chart.setExtraRightOffset(0);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setScrollContainer(false);


        //不显示图例
        chart.getLegend().setEnabled(false);
        //不显示X轴
        chart.getXAxis().setEnabled(false);
        //不显示Y轴
        chart.getAxisRight().setEnabled(false);
        //不显示Y轴
        chart.getAxisLeft().setEnabled(false);

        // Opens the kline screen for the configured base and quote; taps before setCoinsConfig do
        // nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(coinsConfig !=null){
                    Pair simpleSymbol=new Pair<>(coinsConfig.getBase(),coinsConfig.getQuote());
                    PermanentKlineActivity.Companion.start(getContext(), simpleSymbol, 0);
                }
            }
        });

    }


    /**
     * These six helpers read colorType on every call, default 1. Type 1 gives green and the plain
     * drawables for rises, and red for falls; any other value swaps the colours and uses the _1
     * drawables.
     */
    private int getDownCoin(){
        int type=SpUtils.getIntOrDefault("colorType",1);
        if(type==1){
            return R.drawable.hpy_tiny_saas_home_market_down;
        }else{
            return R.drawable.hpy_tiny_saas_home_market_down_1;
        }

    }
    private int getDownColor(){
        int type=SpUtils.getIntOrDefault("colorType",1);
        if(type==1){
            return redColor;
        }else{
            return greenColor;
        }

    }
    private int[] getDownColors(){
        int type=SpUtils.getIntOrDefault("colorType",1);
        if(type==1){
            return gradientColorsSecond;
        }else{
            return gradientColorsFirst;
        }

    }


    private int getUpCoin(){
        int type=SpUtils.getIntOrDefault("colorType",1);
        if(type==1){
            return R.drawable.hpy_tiny_saas_home_market_up;
        }else{
            return R.drawable.hpy_tiny_saas_home_market_up_1;
        }

    }
    private int getUpColor(){
        int type=SpUtils.getIntOrDefault("colorType",1);
        if(type==1){
            return greenColor;
        }else{
            return redColor;
        }

    }

    private int[] getUpColors(){
        int type=SpUtils.getIntOrDefault("colorType",1);
        if(type==1){
            return gradientColorsFirst;
        }else{
            return gradientColorsSecond;
        }

    }

    /**
     * When the chart already has a data set, only its values are replaced, so colours from
     * setColor survive. Otherwise a new set is built whose line is transparent and whose fill
     * gradient uses two zero colours, so nothing shows until setColor assigns colours.
     */
    private void setLineData(ArrayList<Entry> values) {
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
        } else {
            LineDataSet set1 = new LineDataSet(values, null);
            set1.setDrawFilled(true);
            int color[] = {0, 0};
            GradientDrawable gradient = DrawableFactory.INSTANCE.createGradient(color, GradientDrawable.Orientation.BOTTOM_TOP, 0);

            set1.setFillDrawable(gradient);
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setLineWidth(1.0f);
            set1.setCircleRadius(3f);
            set1.setFillAlpha(65);
            set1.setColor(Color.TRANSPARENT);
            set1.setDrawCircles(false);
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setDrawValues(false);
            set1.setDrawCircleHole(false);

            LineData data = new LineData(set1);
            chart.setData(data);
        }
        chart.postInvalidate();
    }

    /**
     * Takes the second channel segment, cuts it at the first lowercase "usdt" and drops as many
     * leading characters as OptionManager's prefix has. With a one-character prefix, "xabcusdt"
     * gives "xabc" and then "abc". A segment without "usdt" makes indexOf return -1 and substring
     * throw.
     */
    public String parseBaseCoin(String[] segments) {
        String segment = segments[1]; // 获取第2段
        int endIndex = segment.indexOf("usdt"); // 找到 "usdt" 的第一次出现位置
        String substring = segment.substring(0, endIndex); // 截取从字符串开头到 "usdt" 之前的部分
        substring = substring.substring(OptionManager.INSTANCE.getPrefix().length()); // 去除特定前缀
        return substring;
    }

    /**
     * Needs at least four '_'-separated segments, with segment 1 naming the pair and segment 3 the
     * period. Only history whose base equals this view's base and whose period is exactly "15min"
     * reaches the chart; a null channel or fewer segments is ignored.
     */
    public void parseKlineHistory(SocketBaseResponse<List<SocketTickerBean>> response) {

        LogUtil.logDebug("dev:parseKlineHistory:2"+coinsConfig.getBase());
        String channel = response.getChannel();
        LogUtil.logDebug("dev:parseKlineHistory:2："+"channel："+channel);
        if (channel != null) {

            String[] segments = channel.split("_");
            if (segments.length > 3) {
                try {
                    String baseCoinType = parseBaseCoin(segments);
                    String kLinePeriodType = segments[3];
                    if(coinsConfig.getBase().equals(baseCoinType) && kLinePeriodType.equals("15min")){
                        setKlineData(response.getData());
                    }

                } catch (Exception e) {
                    LogUtil.logInfo("channels-split-bug:" + channel);
                    throw e;
                }
            }
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        LogUtil.logDebug("dev:MainCoinView:onAttachedToWindow");
        // Paired with unregister on detach, so events reach the view only while it is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        LogUtil.logDebug("dev:MainCoinView:onDetachedFromWindow");
        // Detach ends this owner's lifecycle, so anything observing it gets its final state; a lifecycle that
        // never started (its window was never shown) has no way down from INITIALIZED.
        if (lifecycleRegistry.getCurrentState() != Lifecycle.State.INITIALIZED) {
            lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        }
    }

    /**
     * VISIBLE sends START then RESUME, leaving the state at RESUMED; GONE or INVISIBLE sends PAUSE
     * then STOP, leaving it at CREATED.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        LogUtil.logDebug("dev:MainCoinView:onWindowVisibilityChanged");
        if (visibility == View.VISIBLE) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        } else if (visibility == View.GONE || visibility == View.INVISIBLE) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }




    /**
     * 接受k线历史数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshKlineHisDataEvent(KlineHisEvent event) {
        // Delivered on the main thread, so the chart changes on the UI thread.
        parseKlineHistory(event.response);
    }

    /**
     * 接受行情更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMarketDataEvent(CoinListSwapEvent event) {
        // The ticker is looked up by base plus quote, the same key used for the kline request, and
        // must exist.
        if (coinsConfig != null) {
            SocketTickerBean tickBean= CoinConfigManager.INSTANCE.getTicker(coinsConfig.getBase() + coinsConfig.getQuote());
            double changePercent=0;
            if(tickBean.getRose()!=null){
                // rose is a fraction, so 0.0123 becomes 1.23 and shows as +1.23% after flooring to
                // two places; a null rose counts as 0.
                changePercent=NumberUtils.toDouble(tickBean.getRose())*100;
            }

            // The close is multiplied by the current currency's rate, floored at its scale and
            // prefixed with its symbol.
            priceText.setText(CurrencyManager.INSTANCE.getSymbol() + NumberUtils.formatFloor(tickBean.getClose().doubleValue() * CurrencyManager.INSTANCE.getRate(), CurrencyManager.INSTANCE.getScale()));
            // Zero change counts as a rise and gets the plus sign and up colours.
            if (changePercent >= 0) {
                rateText.setText("+" + NumberUtils.formatFloor(changePercent, 2) + "%");
                rateText.setTextColor(getUpColor());
                rateIcon.setImageResource(getUpCoin());
                setColor(true);
            } else {
                rateText.setText(NumberUtils.formatFloor(changePercent, 2) + "%");
                rateText.setTextColor(getDownColor());
                rateIcon.setImageResource(getDownCoin());
                setColor(false);
            }


        }

    }

    /**
     * The symbol must resolve to a config. The history requested here comes back through
     * KlineHisEvent and is filtered in parseKlineHistory by this base and the 15min period.
     */
    public void setCoinsConfig(String symbol) {
        this.coinsConfig = CoinConfigManager.INSTANCE.getCoinConfig(symbol);
        CoinIconLoader.INSTANCE.loadCoinIcon(getContext(), coinsConfig.getBase().toUpperCase(), coinIcon);
        nameText.setText(coinsConfig.getBase().toUpperCase() + coinsConfig.getQuote().toUpperCase());
        longNameText.setText(coinsConfig.getFullName());
        OptionManager.INSTANCE.requestKline(coinsConfig.getBase() + coinsConfig.getQuote(),"15min",null,1);
    }


    /**
     * Does nothing until the chart has data. colorState and the line colour limit gradient
     * rebuilds to changes of direction or colour scheme.
     */
    public void setColor(boolean up){
            if (chart.getData() != null &&
                    chart.getData().getDataSetCount() > 0) {
                LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
                // Comparing the line colour with getUpColor catches a colorType change while the
                // direction stays the same. Because setLineData starts transparent, colours first
                // appear at the first market update after chart data exists.
                if(up && (colorState != 1 || set1.getColor() != getUpColor())) {
                    colorState = 1;
                    int color[] = getUpColors();
                    GradientDrawable gradient = DrawableFactory.INSTANCE.createGradient(color, GradientDrawable.Orientation.BOTTOM_TOP, 0);

                    set1.setFillDrawable(gradient);
                    set1.setColor(getUpColor());
                    chart.postInvalidate();
                }else if(!up && (colorState != 2 || set1.getColor() != getDownColor())) {
                    colorState = 2;
                    int color[] = getDownColors();
                    GradientDrawable gradient = DrawableFactory.INSTANCE.createGradient(color, GradientDrawable.Orientation.BOTTOM_TOP, 0);

                    set1.setFillDrawable(gradient);
                    set1.setColor(getDownColor());
                    chart.postInvalidate();
                }

            }

    }

}
