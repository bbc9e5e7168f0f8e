/*
 * ScrollView that asks its parent to stop intercepting touches while a finger moves over it, so an
 * enclosing scrolling container does not take over the drag.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class RecyclerViewScrollView extends ScrollView {
    public RecyclerViewScrollView(Context context) {
        super(context);
    }

    public RecyclerViewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_MOVE makes the request. The framework clears the disallow flag when a new
        // gesture starts, so the request is repeated on every move.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // keep the parent from stealing the scroll gesture
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        // ScrollView's own handling still runs and supplies the return value, so scrolling itself
        // is unchanged.
        return super.onTouchEvent(ev);
    }
}
