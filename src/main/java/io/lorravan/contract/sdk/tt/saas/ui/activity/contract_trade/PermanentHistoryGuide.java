/*
 * Shows a one-time hint overlay above an anchor view as soon as an instance is constructed.
 * showGuide inflates the overlay into the activity's decor view and routes taps to the tvKnow
 * button. It also registers a pre-draw listener that calls updateGuidePosition before every frame,
 * so the hint tracks the anchor while it moves. Tapping the button removes the overlay and the
 * listener and writes false to the SHOW_PERMANENT_HISTORY_GUIDE key.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import io.lorravan.contract.common.http.utils.TagLogger;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.util.ContractCache;
import io.lorravan.contract.util.MediaUtils;

public class PermanentHistoryGuide {
    
    private Activity activity;
    private View anchorView;
    private View guideView;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    
    public PermanentHistoryGuide(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
        showGuide(activity);
    }
    
    @SuppressLint({"MissingInflatedId", "WrongViewCast"})
    private void showGuide(Activity activity) {
        // 创建引导视图
        guideView = LayoutInflater.from(activity).inflate(R.layout.layout_permanent_history_guide, null);
        
        // The decor view must be a FrameLayout for this cast, and the overlay is added on top of
        // the whole window.
        FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();
        rootView.addView(guideView);
        
        View tvKnow = guideView.findViewById(R.id.tvKnow);

        tvKnow.setOnClickListener(v-> {
            onGuideDismissed(rootView, v);
        });
        // 拦截触摸事件，落在按钮区域内时转发给按钮
        guideView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                Rect rect = new Rect();
                tvKnow.getDrawingRect(rect);
                ((ViewGroup) guideView).offsetDescendantRectToMyCoords(tvKnow, rect);
                if (rect.contains(x, y)) {
                    tvKnow.dispatchTouchEvent(event);
                }
                return true;
            }
        });

        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                updateGuidePosition();
                // Returning true lets the frame draw; the position is recomputed on every frame
                // until dismissal removes this listener.
                return true;
            }
        };
        anchorView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    
    private void onGuideDismissed(FrameLayout rootView,View view) {
        TagLogger.getInstance().logInfoWithTag("tracelog","guide dimiss");

        rootView.removeView(guideView);
        // Without this removal, updateGuidePosition would keep running for the detached overlay
        // each time the anchor's tree draws.
        anchorView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        ContractCache.Companion.getKvStore().putBoolean("SHOW_PERMANENT_HISTORY_GUIDE", false);
    }
    
    private void updateGuidePosition() {
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        // Window coordinates are used because the overlay lives in the decor view, which spans the
        // window.
        int anchorTop = location[1];
        
        // 获取引导视图的根布局
        View rootGuideView = guideView.findViewById(R.id.clGuide);

        View tvGuide = guideView.findViewById(R.id.tvGuide);
        int guideHeight = tvGuide.getHeight();
        // 设置引导视图的位置，位于锚点上方
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootGuideView.getLayoutParams();
        // Example: with the anchor top at 800px, tvGuide 120px tall and 4dp converting to 12px,
        // topMargin is 668px. That leaves room for tvGuide's height plus the gap above the anchor.
        params.topMargin = anchorTop - guideHeight - MediaUtils.dpToPx(activity, 4.0F); // 预留4dp的间距
        rootGuideView.setLayoutParams(params);
    }
}
