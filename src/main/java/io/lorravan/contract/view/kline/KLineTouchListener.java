/*
 * Feeds a chart's touch events to a GestureDetector to drive k-line highlighting. A long press
 * highlights the touched entry and disables scrolling, and each later move while held
 * re-highlights under the finger. A single tap first checks each sub-renderer's last-value tag and
 * calls the tap listener on a hit. Otherwise it dismisses after a long press, highlights inside
 * the viewport, or dismisses outside it. The two press flags carry state between the detector
 * callbacks and onTouch.
 */
package io.lorravan.contract.view.kline;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.saas.mikephil.charting.charts.BarLineChartBase;
import com.saas.mikephil.charting.highlight.Highlight;
import com.saas.mikephil.charting.renderer.DataRenderer;
public class KLineTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;
    private boolean longPressed = false;
    /**
     * onSingleTapUp runs inside gestureDetector.onTouchEvent before onTouch updates this flag, so
     * it sees the value from the previous gesture: the first tap after a long press dismisses.
     */
    private boolean wasLongPressed = false;
    private BarLineChartBase chart;
    private OnDismissListener dismissListener;

    public interface OnDismissListener {
        public void onDismiss();
    }

    private OnItemTapListener selectionListener;

    public interface OnItemTapListener {
        public void onItemTap();
    }

    public KLineTouchListener(BarLineChartBase chart, OnDismissListener dismissListener, OnItemTapListener
            selectionListener) {
        super();
        this.chart = chart;
        this.dismissListener = dismissListener;
        this.selectionListener = selectionListener;
        gestureDetector = new GestureDetector(chart.getContext(),
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public void onLongPress(MotionEvent e) {
                        super.onLongPress(e);

                        longPressed = true;
                        Highlight touchMarker = chart.getHighlightByTouchPoint(e.getX(), e.getY());
                        if (touchMarker != null) {
                            // highlight with additional callback
                            chart.highlightValue(touchMarker, true);
                            // Scrolling stays disabled so moves drag the highlight instead of
                            // panning; this class never turns it back on.
                            chart.disableScroll();
                        }
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // The chart's renderer must be a CombinedChartRenderer, or this cast
                        // fails.
                        for (DataRenderer r : ((CombinedChartRenderer) chart.getRenderer()).getRenderers()) {
                            RectF rect = r.getLastValueRect();

                            // The rect is grown by 20 px on each side, so a tap just outside the
                            // tag still counts.
                            rect.inset(-20, -20);
                            if (rect.contains(e.getX(), e.getY()) && selectionListener != null) {
                                selectionListener.onItemTap();
                                return true;
                            }
                        }

                        if (wasLongPressed) {
                            dismissListener.onDismiss();
                            return true;
                        }

                        //判断是否可见此处
                        if (chart.getViewPortHandler().isInBounds(e.getX(), e.getY())) {
                            Highlight touchMarker = chart.getHighlightByTouchPoint(e.getX(), e.getY());

                            if (touchMarker != null) {

                                // highlight with additional callback
                                chart.highlightValue(touchMarker, true);

                                return true;
                            } else {
                                return super.onSingleTapUp(e);
                            }
                        } else {
                            dismissListener.onDismiss();
                            return true;
                        }
                    }
                });
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The detector sees every event first, so the long-press callback can set longPressed
        // before the MOVE check below.
        gestureDetector.onTouchEvent(motionEvent);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {

            wasLongPressed = longPressed;

            longPressed = false;
        }

        if (longPressed && motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            Highlight touchMarker = chart.getHighlightByTouchPoint(motionEvent.getX(), motionEvent.getY());

            if (touchMarker != null) {

                // highlight with additional callback
                chart.highlightValue(touchMarker, true);
                chart.disableScroll();
            }
            return true;
        }
        // Only moves during a long press are consumed; all other events return false so the chart
        // still handles them.
        return false;
    }
}
