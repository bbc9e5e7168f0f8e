package io.lorravan.contract.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.lorravan.contract.common.R;

/**
 * The state shown in place of a list: "no data", "failed to load", or nothing once the content
 * is there.
 */
public class MEmptyLayout extends FrameLayout {

    private final TextView stateView;

    private CharSequence emptyMessage;

    private android.view.View emptyView;

    private int emptyDrawableRes;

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

    public void showEmpty() {
        if (emptyView != null) {
            stateView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
            return;
        }
        if (emptyDrawableRes != 0) {
            stateView.setCompoundDrawablesWithIntrinsicBounds(0, emptyDrawableRes, 0, 0);
        }
        if (emptyMessage != null) {
            stateView.setText(emptyMessage);
        } else {
            stateView.setText(R.string.hyp_tiny_saas_empty_data);
        }
        setVisibility(VISIBLE);
    }

    public void showError() {
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
            stateView.setVisibility(VISIBLE);
        }
        stateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        stateView.setText(R.string.hyp_tiny_saas_load_failed);
        setVisibility(VISIBLE);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    /** A view of the screen's own shown instead of the "no data" text. */
    public void setEmptyView(android.view.View view) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = view;
        addView(view);
    }

    /** The picture shown above the "no data" text. */
    public void setEmptyDrawable(int drawableRes) {
        emptyDrawableRes = drawableRes;
        stateView.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
    }

    /** Replaces the default "no data" text. */
    public void setEmptyMessage(CharSequence message) {
        emptyMessage = message;
    }

    public TextView getEmptyMessageView() {
        return stateView;
    }

    public CharSequence getStateText() {
        return stateView.getText();
    }

    /** "No data" with the given picture and text. */
    public void showEmpty(int drawableRes, CharSequence message) {
        setEmptyDrawable(drawableRes);
        setEmptyMessage(message);
        showEmpty();
    }

    /** Takes the state away once there is content, as showContent. */
    public void hideEmpty() {
        showContent();
    }
}
