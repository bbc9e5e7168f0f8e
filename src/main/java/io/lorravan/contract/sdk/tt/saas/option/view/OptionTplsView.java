/*
 * Draws an option payoff chart and lets the user drag a marker along it to read the profit at a
 * chosen underlying price. The x axis spans prices from 0 to stepCount × priceUnit inside the
 * padding, and the y axis is centred at half the height. Every geometry helper derives pixels from
 * the strike, premium, quantity and call/put flag given to the setters. onDraw paints the axes,
 * the two shaded regions and, once a touch has set markPoint, the marker and tooltip; until
 * optionCount > 0 and stepCount != 0 only the axes appear. Call setExpirationPrice before
 * setCurrentPrice, since stepCount is derived from the priceUnit the former computes.
 */
package io.lorravan.contract.sdk.tt.saas.option.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.saas.mikephil.charting.utils.MPPointF;
import io.lorravan.contract.common.R;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.SpUtils;
import io.lorravan.contract.view.option.OptionConfig;

public class OptionTplsView extends View {


    /**
     * Invoked by setOptionPrice (only when the value really changes), setOptionCount and
     * setExpirationPrice, after they clear the marker and request a redraw.
     */
    public interface OnChangeListener {
        void onChange();
    }

    private Paint linePaint;


    private Paint tooltipPaint;
    private Paint textPaint;
    /**
     * Pixel inset on both sides: the vertical axis sits at x = padding and the plotted price range
     * spans getWidth() - 2 × padding.
     */
    private int padding = 10;


    private double optionPrice = 0;//期权价格

    private double optionCount = 0;//期权数量

    private double selectedPrice;//选中的价格

    private Point markPoint;//手指位置

    private int stepCount = 0;//坐标轴的格子数

    /**
     * Price per grid step, recomputed by setExpirationPrice; together with stepCount it maps
     * prices to x.
     */
    private int priceUnit = 1000;//每个格子多少价值单位。
    private double expirationPrice = 0; //行权价

    private int lineColor; //画笔颜色
    private int accentColor;


    /**
     * Converts horizontal pixel distance from the break-even point into vertical pixel offset, so
     * every sloped segment has a pixel slope of 0.5 whatever the prices are.
     */
    private float scale = 0.5f;//价格与移动数据比例尺

    private OnChangeListener listener;//监听器
    private int strokeWidth = 5;//画笔宽度
    private int textSize = 26;//文本像素单位


    private boolean up = true;//是否是看涨期权

    /**
     * Reused by drawTooltip for both text measurements instead of allocating a Rect per frame.
     */
    private Rect textBounds = new Rect();
    /**
     * These starting values are replaced in init by the colour-scheme getters.
     */
    private int upColor = 0xFF0BBA99;
    private int upColor_1 = 1141619353;
    private int downColor = 0xFFEE3E57;
    private int downColor_1 = 1156464215;
    private String indexPriceTitle = "";
    private String tpslLabel = "";
    public OptionTplsView(Context context) {
        super(context);
        init();
    }

    public OptionTplsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OptionTplsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Colours are resolved only here, so a later change to the stored colorType affects only views
     * built afterwards. linePaint is shared by the axes, fills and marker and has its colour and
     * stroke width changed while drawing; tooltipPaint fills the tooltip with a drop shadow;
     * textPaint draws the tooltip text.
     */
    private void init() {
        upColor = getUpColor();
        downColor = getDownColor();
        upColor_1 = getUpColor_1();
        downColor_1 = getDownColor_1();
        lineColor = getContext().getColor(R.color.hyp_tiny_saas_daynight_option_line);

        accentColor = getContext().getColor(R.color.hyp_tiny_saas_main_theme);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(1);

        tooltipPaint = new Paint();
        tooltipPaint.setAntiAlias(true);
        tooltipPaint.setStyle(Paint.Style.FILL);
        tooltipPaint.setColor(getContext().getColor(R.color.hyp_tiny_saas_main_bg));
        tooltipPaint.setShadowLayer(5, 5, 5, 0x44000000);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setColor(getContext().getColor(R.color.hyp_tiny_saas_daynightFF111111));

        indexPriceTitle = getContext().getString(R.string.hyp_tiny_saas_toast_index_price_title);
        tpslLabel = getContext().getString(R.string.hyp_tiny_saas_option_tpsl);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画坐标轴
        canvas.drawLine(padding, 0, padding, getHeight(), linePaint);
        //画X轴
        canvas.drawLine(padding, getHeight() / 2, getZeroX(), getHeight() / 2, linePaint);
        canvas.drawLine(padding, getHeight() / 2, getWidth() - padding, getHeight() / 2, linePaint);
        // Guards everything below: getZeroX, getOptionPriceX and setPoint divide by stepCount, and
        // a non-positive quantity leaves nothing to plot.
        if (optionCount <= 0 || stepCount == 0) {
            return;
        }
        //画盈亏
        drawProfitArea(canvas);
        drawLossArea(canvas);
        // The area helpers leave linePaint at the wide stroke and a profit/loss colour, so it is
        // reset for the price text and the next frame's axis lines.
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(1);

        if (markPoint != null) {
            drawPointMarker(canvas, markPoint);
            drawTooltip(canvas, markPoint);
        }

        //价格显示
        canvas.drawText("" + selectedPrice, 0, 30, linePaint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without plottable data every event is consumed but ignored, so setPoint is never
        // reached.
        if (optionCount <= 0 || stepCount == 0) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts undecided; the marker jumps to the touch at once, and
                // touchDown keeps the origin for the direction test.
                dragState = 0;
                touchDown.x = event.getX();
                touchDown.y = event.getY();
                updateTouchPoint(event.getX());
                break;

            case MotionEvent.ACTION_MOVE:
                // Once a gesture has been judged horizontal it stays so, and later moves only
                // track x.
                if (dragState == 1) {
                    updateTouchPoint(event.getX());
                    return true;
                }

                float dx = event.getX() - touchDown.x; // 水平滑动距离
                float dy = event.getY() - touchDown.y; // 垂直滑动距离

                // 判断是横向还是纵向滑动
                if (Math.abs(dx) > Math.abs(dy)) {
                    // 横向滑动：禁止父控件拦截，由本控件处理
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Setting dragState skips the direction test for the rest of the gesture, so a
                    // later vertical wobble does not hand the gesture back to the parent.
                    dragState = 1;
                    updateTouchPoint(event.getX());
                } else {
                    // 纵向滑动：允许父控件拦截
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // This move is left unconsumed and dragState stays 0, so the next move is
                    // tested again against the original touchDown.
                    return false; // 不消费该事件
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 允许父控件重新拦截事件
                getParent().requestDisallowInterceptTouchEvent(false);
                dragState = 0;
                break;
        }
        return true;
    }

    /**
     * 设置期权价格
     *
     * @param optionPrice 期权价格
     */
    public void setOptionPrice(double optionPrice) {
        // Equal values are ignored, so repeated updates neither clear the marker nor notify the
        // listener; setOptionCount has no such check.
        if (this.optionPrice != optionPrice) {
            markPoint = null;
            this.optionPrice = optionPrice;
            postInvalidate();
            if (listener != null) {
                listener.onChange();
            }
        }

    }

    /**
     * 设置期权数量
     *
     * @param optionCount 期权数量
     */
    public void setOptionCount(double optionCount) {
        // Clearing the marker also hides the tooltip until the next touch.
        this.markPoint = null;
        this.optionCount = optionCount;
        postInvalidate();
        if (listener != null) {
            listener.onChange();
        }
    }

    /**
     * 设置监听器
     *
     * @param listener 监听器
     */
    public void setListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public void setExpirationPrice(double expirationPrice) {
        this.markPoint = null;
        this.expirationPrice = expirationPrice;
        postInvalidate();

        if (listener != null) {
            listener.onChange();
        }
        // priceUnit changes only after the redraw is posted and the listener has run; stepCount is
        // not recomputed here, so setCurrentPrice must follow for the grid to use the new unit.
        priceUnit = computePriceStep(expirationPrice);
    }

    /**
     * The step is 10 raised to (digit count of the integer part - 2): 65000 has 5 digits, so s = 3
     * and the step is 1000; 150 gives 10; values 0 to 9 give s = -1 and fall back to 100.
     */
    private int computePriceStep(double value) {
        int s = ("" + (int) value).length() - 2;
        if (s >= 0) {
            double step = Math.pow(10f, s);
            return (int) step;
        } else {
            return 100;
        }
    }

    /**
     * Shared by the down and move paths: setPoint updates markPoint and selectedPrice, then a
     * redraw is requested.
     */
    private void updateTouchPoint(float x) {
        setPoint(x);
        postInvalidate();
    }

    /**
     * Origin of the current gesture, read only by the horizontal/vertical test in ACTION_MOVE.
     */
    private MPPointF touchDown = MPPointF.getInstance();


    /**
     * 绘制触点标记
     *
     * @param canvas     画布
     * @param markPoint2 位置
     */
    private void drawPointMarker(Canvas canvas, Point markPoint2) {
        // Ring marker: a 10 px accent disc covered by an 8 px background disc, after which the
        // line colour is restored.
        linePaint.setColor(accentColor);
        canvas.drawCircle(markPoint2.x, markPoint2.y, 10, linePaint);
        linePaint.setColor(getContext().getColor(R.color.hyp_tiny_saas_main_bg));
        canvas.drawCircle(markPoint2.x, markPoint2.y, 8, linePaint);
        linePaint.setColor(lineColor);
    }

    /**
     * 绘制收益区域
     *
     * @param canvas 画布
     */
    private void drawProfitArea(Canvas canvas) {
        // For a call this fills the region left of break-even below the axis in the down colours:
        // a slope from break-even down to the strike at endY, then flat to the left axis. Example:
        // zeroX 600 and strike x 500 give endY 50 px below the axis.
        if (up) {
            linePaint.setColor(downColor_1);
            int x = getOptionPriceX();
            int endY = getHeight() / 2 + (int) ((getZeroX() - x) * scale);
            Path path = new Path();
            path.moveTo(padding, getHeight() / 2);
            path.lineTo(getZeroX(), getHeight() / 2);
            path.lineTo(x, endY);
            path.lineTo(padding, endY);
            path.close();
            linePaint.setStrokeWidth(1);
            canvas.drawPath(path, linePaint);
            linePaint.setStrokeWidth(strokeWidth);
            linePaint.setColor(downColor);
            canvas.drawLine(getZeroX(), getHeight() / 2, x, endY, linePaint);
            canvas.drawLine(padding, endY, x, endY, linePaint);
        } else {
            int y = (int) (getHeight() / 2 - (getZeroX() - padding) * scale);
            Path path = new Path();
            path.moveTo(getZeroX(), getHeight() / 2);
            path.lineTo(padding, y);
            path.lineTo(padding, getHeight() / 2);
            path.close();
            linePaint.setColor(upColor_1);
            linePaint.setStrokeWidth(1);
            canvas.drawPath(path, linePaint);
            linePaint.setStrokeWidth(strokeWidth);
            linePaint.setColor(upColor);
            canvas.drawLine(getZeroX(), getHeight() / 2, padding, y, linePaint);
        }
    }

    /**
     * 绘制Tooltip
     *
     * @param canvas     画布
     * @param markPoint2 位置点
     */
    private void drawTooltip(Canvas canvas, Point markPoint2) {//标记信息弹出展示
        String priceText = this.indexPriceTitle + ":" + selectedPrice;
        double profit;
        // loss is premium × quantity, the floor for the shown result. For a call, (selected -
        // strike - premium) × quantity: strike 60000, premium 500, quantity 2 and selected 59000
        // give -3000, which is clamped to -1000.
        double loss = optionPrice * optionCount;
        double value;
        if (up) {
            value = (selectedPrice - expirationPrice - optionPrice) * optionCount;
            if(value <= -loss){
                value = -loss;
            }
            profit = value;
        } else {
            // Mirrored for a put: with the same strike, premium and quantity, selected 58000 gives
            // (60000 - 58000 - 500) × 2 = 3000.
            value = (expirationPrice - selectedPrice - optionPrice) * optionCount;
            if(value <= -loss){
                value = -loss;
            }
            profit = value;
        }
        String profitText = NumberUtils.formatFloor(profit, 2);
        String profitText1 = tpslLabel + ":" + profitText;

        // 测量提示框尺寸
        textPaint.getTextBounds(priceText, 0, priceText.length(), textBounds);
        int priceTextWidth = textBounds.width();
        int priceTextHeight = textBounds.height();

        textPaint.getTextBounds(profitText1, 0, profitText1.length(), textBounds);
        int profitTextWidth = textBounds.width();
        int profitTextHeight = textBounds.height();

        // The box has 20 px of inset on each side and 20 px between the two lines, which matches
        // the text offsets used when drawing below.
        int tooltipWidth = Math.max(priceTextWidth, profitTextWidth) + 40; // + padding
        int tooltipHeight = priceTextHeight + profitTextHeight + 60; // + padding

        // 以markPoint为中心绘制Tooltip
        RectF tooltipRect = new RectF();

        //使用改算法跟随手点移动
        int left = markPoint2.x - tooltipWidth / 2;
        // The box is centred on the marker and then clamped at 0 on the left and at getWidth() -
        // padding on the right. The right clamp runs last, so it wins when the box is wider than
        // the view. The top edge sits 30 px below the marker.
        if (left < 0)
            left = 0;
        if (markPoint2.x + tooltipWidth / 2 > getWidth() - padding) {
            left = getWidth() - padding - tooltipWidth;
        }
        tooltipRect.left = left;
        tooltipRect.right = left + tooltipWidth;
        tooltipRect.top = markPoint2.y + 30;
        tooltipRect.bottom = tooltipRect.top + tooltipHeight;

        // 绘制提示框
        canvas.drawRoundRect(tooltipRect, 5, 5, tooltipPaint);


        // 在提示框中绘制文本
        canvas.drawText(this.indexPriceTitle + ":" + selectedPrice, tooltipRect.left + 20, tooltipRect.top + priceTextHeight + 20, textPaint);
        canvas.drawText(tpslLabel+":" + profitText, tooltipRect.left + 20, tooltipRect.top + priceTextHeight + profitTextHeight + 40, textPaint);
    }

    /**
     * 绘制亏损区域
     *
     * @param canvas 画布
     */
    private void drawLossArea(Canvas canvas) {
        // For a call this fills the triangle right of break-even above the axis in the up colours,
        // rising to the right edge at y. For a put it fills the region right of break-even below
        // the axis in the down colours: a slope down to the strike, then flat to the right edge.
        if (up) {
            int y = (int) (getHeight() / 2 - (getWidth() - padding - getZeroX()) * scale);
            Path path = new Path();
            path.moveTo(getZeroX(), getHeight() / 2);
            path.lineTo(getWidth() - padding, y);
            path.lineTo(getWidth() - padding, getHeight() / 2);
            path.close();
            linePaint.setColor(upColor_1);
            linePaint.setStrokeWidth(1);
            canvas.drawPath(path, linePaint);
            linePaint.setStrokeWidth(strokeWidth);
            linePaint.setColor(upColor);
            canvas.drawLine(getZeroX(), getHeight() / 2, getWidth() - padding, y, linePaint);
        } else {
            linePaint.setColor(downColor_1);
            int x = getOptionPriceX();
            int endY = getHeight() / 2 + (int) ((x - getZeroX()) * scale);
            Path path = new Path();
            path.moveTo(getZeroX(), getHeight() / 2);
            path.lineTo(x, endY);
            path.lineTo(getWidth() - padding, endY);
            path.lineTo(getWidth() - padding, getHeight() / 2);
            path.close();
            linePaint.setStrokeWidth(1);
            canvas.drawPath(path, linePaint);
            linePaint.setStrokeWidth(strokeWidth);
            linePaint.setColor(downColor);
            canvas.drawLine(getZeroX(), getHeight() / 2, x, endY, linePaint);
            canvas.drawLine(x, endY, getWidth() - padding, endY, linePaint);
        }
    }


    //行权价的X轴位置
    private int getOptionPriceX() {
        // Linear price-to-x map: padding + price / (stepCount × priceUnit) × canvas width.
        // Example: strike 60000, stepCount 128, priceUnit 1000, canvas width 1000 and padding 10
        // give 478.
        return (int) (padding + (expirationPrice / (stepCount * priceUnit)) * getCanvasWidth());
    }

    /**
     * Depth of the flat part of the payoff line, reached at the strike; setPoint uses it for
     * touches beyond the strike.
     */
    private int getOptionPriceY() {
        int x = getOptionPriceX();
        if (up) {
            return getHeight() / 2 + (int) ((getZeroX() - x) * scale);
        } else {
            return getHeight() / 2 + (int) ((x - getZeroX()) * scale);
        }
    }

    private int getCanvasWidth() {
        return getWidth() - padding * 2;
    }

    /**
     * Break-even price is strike + premium for a call and strike - premium for a put, mapped with
     * the same formula as getOptionPriceX.
     */
    private int getZeroX() {//盈亏平衡点的X轴位置
        if (up) {
            return (int) (padding + ((expirationPrice + optionPrice) / (stepCount * priceUnit)) * getCanvasWidth());
        } else {
            return (int) (padding + ((expirationPrice - optionPrice) / (stepCount * priceUnit)) * getCanvasWidth());
        }
    }

    private int dragState = 0;//1:是左右拖动，0:未确定

    /**
     * 计算触点位置
     *
     * @param x 触点X轴的值
     */
    private void setPoint(float x) {
        // Pixel width of one grid step. stepCount must be non-zero here.
        float step = (float) getCanvasWidth() / stepCount;
        // Touches within 5 px of break-even snap exactly onto it, on the axis, with the exact
        // break-even price rather than a grid price.
        if (Math.abs(x - getZeroX()) < 5) {
            //靠近0点
            markPoint = new Point(getZeroX(), getHeight() / 2);
            if (up) {
                selectedPrice = expirationPrice + optionPrice;
            } else {
                selectedPrice = expirationPrice - optionPrice;
            }
        } else {
            //非0点
            if (x < (padding + step / 2)) {
                // Less than half a step from the left axis snaps to price 0; the next branch snaps
                // the right end to stepCount × priceUnit.
                x = padding;
                selectedPrice = 0;
            } else if (x > getWidth() - step / 2 - padding) {
                x = getWidth() - padding;
                selectedPrice = stepCount * priceUnit;
            } else {
                // Otherwise x rounds to the nearest grid line. With a 10 px step and x - padding =
                // 237, stepIndex is 23 with a remainder of 7, which is at least half a step, so x
                // snaps to padding + 240 and the price becomes 24 × priceUnit.
                int stepIndex = (int) ((x - padding) / step);
                float stepX = stepIndex * step;
                if (x - padding - stepX < step / 2) {
                    x = padding + stepX;
                    selectedPrice = stepIndex * priceUnit;
                } else {
                    x = (padding + (stepIndex + 1) * step);
                    selectedPrice = (stepIndex + 1) * priceUnit;
                }
            }
            //判断x是否在盈亏区域
            int x1 = getOptionPriceX();
            int x2 = getZeroX();
            // For a call, a point at or right of break-even climbs above the axis, a point between
            // strike and break-even lies on the slope below it, and a point at or left of the
            // strike sits on the flat floor; the put branch mirrors this.
            if (up) {
                if (x >= x2) {
                    markPoint = new Point((int) x, getHeight() / 2 - (int) ((x - x2) * scale));
                } else if (x < x2 && x > x1) {

                    markPoint = new Point((int) x, getHeight() / 2 + (int) ((x2 - x) * scale));//期权价格以外的位置

                } else if (x <= x1) {
                    markPoint = new Point((int) x, getOptionPriceY());

                }
            } else {
                if (x <= x2) {
                    markPoint = new Point((int) x, getHeight() / 2 - (int) ((x2 - x) * scale));
                } else if (x > x2 && x < x1) {

                    markPoint = new Point((int) x, getHeight() / 2 + (int) ((x - x2) * scale));//期权价格以外的位置

                } else if (x >= x1) {
                    markPoint = new Point((int) x, getOptionPriceY());

                }
            }

        }
    }

    /**
     * 设置涨跌类型
     *
     * @param up 是否看涨期权
     */
    public void setUp(boolean up) {
        // Only stores the flag, with no redraw, marker reset or listener call, so the change shows
        // at the next redraw or touch.
        this.up = up;
    }

    public void setCurrentPrice(double indexPrice) {
        this.markPoint = null;
        // The grid covers prices from 0 to about twice the index: an index of 64000 with priceUnit
        // 1000 gives 128 steps. A result of 0 (2 × index below priceUnit) disables drawing and
        // touches.
        this.stepCount = (int) (indexPrice * 2 / priceUnit);

        postInvalidate();
    }

    /**
     * The same break-even price that getZeroX plots, formatted with the option price precision.
     */
    public String getNoLoss() {
        double breakEvenPrice = 0;
        if (up) {
            breakEvenPrice = expirationPrice + optionPrice;
        } else {
            breakEvenPrice = expirationPrice - optionPrice;
        }
        return NumberUtils.formatFloor(breakEvenPrice, OptionConfig.option_price_priceprecision);
    }

    public String getMaxProfit() {
        if (up) {
            return getContext().getString(R.string.hyp_tiny_saas_option_profit_infinitas);
        } else {
            // Put maximum profit is (strike - premium) × quantity; if any input is zero, fixed
            // zero text is returned instead.
            if (expirationPrice == 0 || optionPrice == 0 || optionCount == 0) {
                return "0.0 USDT";
            } else {
                String profit = NumberUtils.formatFloor((expirationPrice - optionPrice) * optionCount, OptionConfig.option_price_priceprecision);
                return profit + "USDT";
            }
        }
    }

    public String getMaxLoss() {
        // The premium paid, premium × quantity, shown negated; a value that is not positive gives
        // "0.0".
        double value = optionCount * optionPrice;
        if (value > 0) {
            return "-"+NumberUtils.formatFloor(value, OptionConfig.option_price_priceprecision);
        }
        return "0.0";
    }
    public int colorType = 1;
    /**
     * Stored type 2 swaps the rise and fall resources, and any other value keeps the default
     * mapping; all four colour getters follow this rule.
     */
    public int getUpColor() {//涨色
        int colorValue = R.color.hyp_tiny_saas_rise;
        int newColorType = getColorType();

        if(newColorType ==1){
            colorValue = R.color.hyp_tiny_saas_rise;
        }else if(newColorType ==2){
            colorValue = R.color.hyp_tiny_saas_fall;
        }
        return getContext().getColor(colorValue);
    }
    public int getColorType() {

        // Falls back to the public colorType field, which is 1 unless changed, when nothing is
        // stored.
        int types = SpUtils.getIntOrDefault("colorType", colorType);
        return types;
    }
    public int getUpColor_1() {//涨颜色 透明
        int colorValue = R.color.hyp_tiny_saas_rise_o;
        int newColorType = getColorType();
        if (newColorType == 1) {
            colorValue = R.color.hyp_tiny_saas_rise_o;
        } else if (newColorType == 2) {
            colorValue = R.color.hyp_tiny_saas_fall_o;
        }
        return getContext().getColor(colorValue);
    }
    public int getDownColor() {
        int colorValue = R.color.hyp_tiny_saas_fall;
        int newColorType = getColorType();
        if (newColorType == 1) {
            colorValue = R.color.hyp_tiny_saas_fall;
        } else if (newColorType == 2) {
            colorValue = R.color.hyp_tiny_saas_rise;
        }

        return getContext().getColor(colorValue);
    }

    public int getDownColor_1() {
        int colorValue = R.color.hyp_tiny_saas_fall_o;
        int newColorType = getColorType();
        if (newColorType == 1) {
            colorValue = R.color.hyp_tiny_saas_fall_o;
        } else if (newColorType == 2) {
            colorValue = R.color.hyp_tiny_saas_rise_o;
        }
        return getContext().getColor(colorValue);
    }
}
