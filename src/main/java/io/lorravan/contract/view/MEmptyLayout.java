package io.lorravan.contract.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.lorravan.contract.common.R;

/**
 * The state shown in place of a list: "no data", "failed to load", or nothing once the content
 * is there.
 */
public class MEmptyLayout extends FrameLayout {

    private final TextView stateView;
    private View emptyView;

    public MEmptyLayout(Context context) {
        this(context, null);
    }

    public MEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateView = new TextView(context);
        stateView.setGravity(Gravity.CENTER);
        stateView.setTextColor(context.getColor(R.color.hyp_tiny_saas_color_888c95));
        int padding = (int) (40 * getResources().getDisplayMetrics().density);
        stateView.setPadding(0, padding, 0, padding);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** A view shown for "no data" in place of the text; errors still show the text. */
    public void setEmptyView(View view) {
        if (emptyView != null) removeView(emptyView);
        emptyView = view;
        view.setVisibility(GONE);
        addView(view);
    }

    public void showEmpty() {
        stateView.setText(R.string.hyp_tiny_saas_empty_data);
        showState(emptyView == null);
    }

    public void showError() {
        stateView.setText(R.string.hyp_tiny_saas_load_failed);
        showState(true);
    }

    private void showState(boolean text) {
        stateView.setVisibility(text ? VISIBLE : GONE);
        if (emptyView != null) emptyView.setVisibility(text ? GONE : VISIBLE);
        setVisibility(VISIBLE);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public CharSequence getStateText() {
        return stateView.getText();
    }
}
