/*
 * Builds the bar in code as a horizontal row: a white message that takes the spare width, followed
 * by any action labels. show adds the row to the parent at its top or bottom edge and schedules
 * dismiss; the timer and action clicks both go through dismiss.
 */
package io.lorravan.contract.common.base.mysnackbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message bar that drops in at the top (appear direction 0) or bottom of a parent view, stays
 * for its duration and removes itself. A duration of -1 is short (1.5 s), -2 long (2.75 s); a
 * positive duration is in milliseconds.
 */
public class TSnackbar {

    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = -2;
    public static final int APPEAR_FROM_TOP_TO_DOWN = 0;

    private final ViewGroup parent;
    private final LinearLayout view;
    private final int duration;
    private final int appearDirection;

    private TSnackbar(ViewGroup parent, CharSequence text, int duration, int appearDirection) {
        this.parent = parent;
        this.duration = duration;
        this.appearDirection = appearDirection;
        view = new LinearLayout(parent.getContext());
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp of padding on each side, for example 36 px at density 3.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(parent.getContext());
        message.setText(text);
        message.setTextColor(0xFFFFFFFF);
        view.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        // A new bar has the SUCCESS background until setType replaces it.
        setType(SnackbarType.SUCCESS);
    }

    public static TSnackbar make(ViewGroup parent, CharSequence text, int duration, int appearDirection) {
        return new TSnackbar(parent, text, duration, appearDirection);
    }

    public TSnackbar setType(SnackbarType type) {
        view.setBackgroundColor(type.getColor());
        return this;
    }

    /** Adds an action that runs the listener and dismisses the bar; iconRes is drawn left of the text. */
    public TSnackbar setAction(CharSequence text, View.OnClickListener listener, int iconRes) {
        TextView action = new TextView(parent.getContext());
        action.setText(text);
        action.setTextColor(0xFFFFFFFF);
        action.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        // The listener runs first, while the bar is still attached to the parent.
        action.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
        view.addView(action);
        return this;
    }

    public View getView() {
        return view;
    }

    public void show() {
        // Any appearDirection other than 0 puts the bar at the bottom; the gravity is given in
        // FrameLayout params, so it takes effect when the parent lays out children as a
        // FrameLayout does.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                appearDirection == APPEAR_FROM_TOP_TO_DOWN ? Gravity.TOP : Gravity.BOTTOM);
        parent.addView(view, params);
        // The timer is posted on the bar's own view; for example, LENGTH_LONG removes the bar 2750
        // ms after show.
        view.postDelayed(this::dismiss, durationMillis());
    }

    public void dismiss() {
        // The bar is removed only while it still belongs to this parent, so the timer and an
        // action click can both call dismiss without a second removal.
        if (view.getParent() == parent) {
            parent.removeView(view);
        }
    }

    private long durationMillis() {
        // Only the two negative constants are translated. Any other value is used as milliseconds
        // as it stands, so 0 or another negative number dismisses the bar as soon as the main
        // thread reaches it.
        if (duration == LENGTH_SHORT) {
            return 1500;
        }
        if (duration == LENGTH_LONG) {
            return 2750;
        }
        return duration;
    }
}
