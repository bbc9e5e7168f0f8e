package io.lorravan.contract.util;

import android.view.View;

/**
 * Marks an input row as wrong: its background's activated state (a red outline in the row
 * drawables). highlight also brings the row into view.
 */
public final class ViewHighlightUtils {
    private ViewHighlightUtils() {
    }

    public static void showError(View view) {
        if (view != null) {
            view.setActivated(true);
        }
    }

    public static void clearError(View view) {
        if (view != null) {
            view.setActivated(false);
        }
    }

    public static void highlight(View view) {
        showError(view);
        if (view != null) {
            view.requestFocus();
        }
    }
}
