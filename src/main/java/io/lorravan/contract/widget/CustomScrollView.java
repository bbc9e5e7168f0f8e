package io.lorravan.contract.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 可监听滚动的横向滚动视图；回调里说明这次滚动是否来自用户手指，便于两列表联动时不互相回传。
 */
public class CustomScrollView extends HorizontalScrollView {

    public interface ViewListener {
        void onScrollChanged(int l, int t, int oldl, int oldt, boolean fromUser);
    }

    /** Same callback under the name the single-list view uses. */
    public interface OnScrollChangedListener extends ViewListener {
    }

    private ViewListener listener;

    /** True once the user touches the view (a fling included); cleared before a scroll made in code. */
    public boolean userScroll;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewListener(ViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            userScroll = true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt, userScroll);
        }
    }
}
