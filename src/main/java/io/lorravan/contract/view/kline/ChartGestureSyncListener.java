/*
 * Keeps a set of linked charts horizontally aligned with one main chart and reports when the user
 * drags past the left edge of the data. Every gesture callback copies the main chart's x scale and
 * x translation onto each linked chart. Translate and scale also notify the optional sync callback
 * first. A translate whose lowest visible x falls below edgeThreshold schedules checkLeftEdge
 * after 400 ms. That check fires the edge listener once, then stays blocked until resetEdgeTimer
 * or clearEdgeFlag clears edgeReached.
 */
package io.lorravan.contract.view.kline;

import android.graphics.Matrix;
import android.view.MotionEvent;

import com.saas.mikephil.charting.charts.BarLineChartBase;
import com.saas.mikephil.charting.charts.Chart;
import com.saas.mikephil.charting.listener.ChartTouchListener;
import com.saas.mikephil.charting.listener.OnChartGestureListener;
import io.lorravan.contract.common.http.utils.TagLogger;

public class ChartGestureSyncListener implements OnChartGestureListener {
    private static final String TAG = "g";
    /**
     * Minimum time in milliseconds that must pass after the last resetEdgeTimer call before an
     * edge callback may fire.
     */
    public static final int EDGE_CHECK_INTERVAL_MS = 1000; // 1秒
    private BarLineChartBase chart;
    private Chart[] linkedCharts;
    private ChartSyncCallback syncListener;
    private OnDataUpdatedListener edgeListener; // 边缘监听器
    /**
     * Set when the edge listener fires, and blocks every later callback until resetEdgeTimer or
     * clearEdgeFlag clears it.
     */
    private boolean edgeReached = false; // 防抖标记
    /**
     * Compared with the main chart's lowest visible x; with the default of -5, a drag that shows x
     * = -6 at the left border schedules an edge check.
     */
    public float edgeThreshold = -5f; //触发刷新边界值，在x轴向左拖动到边界时触发
    /**
     * Stays 0 until resetEdgeTimer is called, so before that the interval test in checkLeftEdge
     * passes.
     */
    private long  lastTouchTime; //记录最后一次交互时间

    /**
     * Receives the main chart on translate and scale, before the linked charts are updated.
     */
    public interface ChartSyncCallback {
        void onChartSynced(BarLineChartBase chart);
    }

    /**
     * syncListener may be null; the callbacks check for it before calling.
     */
    public ChartGestureSyncListener(ChartSyncCallback syncListener, BarLineChartBase chart, Chart... linkedCharts) {
        this(chart, linkedCharts);
        this.syncListener = syncListener;
    }

    /**
     * An empty linkedCharts array makes syncViewPortMatrices copy nothing.
     */
    public ChartGestureSyncListener(BarLineChartBase chart, Chart... linkedCharts) {
        this.chart = chart;
        this.linkedCharts = linkedCharts;

    }

    @Override
    public void onChartFling(MotionEvent me, MotionEvent me2, float velocityX, float velocityY) {
        syncViewPortMatrices();

    }

    @Override
    public void onChartDoubleTapped(MotionEvent event) {
        syncViewPortMatrices();
    }

    @Override
    public void onChartTranslate(MotionEvent event, float x, float y) {
        if(syncListener != null) syncListener.onChartSynced(chart);
        syncViewPortMatrices();
        // 检查最左侧是否接近数据边界
        if (chart.getLowestVisibleX() < edgeThreshold) {
            // Each translate event posts its own runnable, so several checks may queue;
            // edgeReached lets only the first passing one fire. The delay lets the chart move on
            // before the threshold is read again, so a chart dragged back right in the meantime
            // fires nothing.
            chart.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChartGestureSyncListener.this.checkLeftEdge();
                }
            }, 400);
        }

    }

    @Override
    public void onChartGestureEnd(MotionEvent event, ChartTouchListener.ChartGesture lastPerformedGesture) {
        syncViewPortMatrices();
        TagLogger.getInstance().logInfo("19970701-> onChartGestureEnd()...");
    }

    @Override
    public void onChartScale(MotionEvent event, float scaleX, float scaleY) {
        if(syncListener != null) syncListener.onChartSynced(chart);
        TagLogger.getInstance().logInfo("19970701-> onChartScale()...");
        syncViewPortMatrices();
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        syncViewPortMatrices();
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        syncViewPortMatrices();

    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        syncViewPortMatrices();

    }

    /**
     * Fires only when a listener is set, the flag is clear, more than EDGE_CHECK_INTERVAL_MS has
     * passed since resetEdgeTimer, and the chart is still past the threshold.
     */
    private void checkLeftEdge() {
        // 防抖控制：避免1秒内重复触发
        if (edgeListener != null && !edgeReached && (System.currentTimeMillis() - lastTouchTime) > EDGE_CHECK_INTERVAL_MS) {
            if (chart.getLowestVisibleX() < edgeThreshold) {
                edgeReached = true;
                edgeListener.onDataUpdated();
            }
        }
    }

    // 设置边缘监听器
    public void setEdgeListener(OnDataUpdatedListener listener) {
        this.edgeListener = listener;
    }

    /**
     * Clears the flag and restarts the interval, so no edge callback can fire for the next second.
     */
    public void resetEdgeTimer() {
        edgeReached = false;
        lastTouchTime = System.currentTimeMillis(); // 记录交互时间
    }

    // 手动重置边缘标记
    public void clearEdgeFlag() {
        edgeReached = false;
    }

    /**
     * 同步viewport的matrix
     */
    public void syncViewPortMatrices() {
        // Only the x scale and x translation are copied, so the linked charts follow the main
        // chart horizontally and keep their own vertical scale and translation.
        float[] text_x_matrix_values = new float[9];
        float[] csrc = new float[9];
        // getValues fills the nine 3x3 matrix entries, which Matrix.MSCALE_X and Matrix.MTRANS_X
        // index into.
        chart.getViewPortHandler().getMatrixTouch().getValues(text_x_matrix_values);
        for (Chart linkedChart : linkedCharts) {
            Matrix dstMatrix = linkedChart.getViewPortHandler().getMatrixTouch();
            dstMatrix.getValues(csrc);
            csrc[Matrix.MSCALE_X] = text_x_matrix_values[Matrix.MSCALE_X];
            csrc[Matrix.MTRANS_X] = text_x_matrix_values[Matrix.MTRANS_X];
            dstMatrix.setValues(csrc);
            // Passing true makes the linked chart redraw with the new matrix.
            linkedChart.getViewPortHandler().refresh(dstMatrix, linkedChart, true);
        }
    }
}
