package io.lorravan.contract.common.event;

import android.view.View;

/**
 * Posted by MainFragmentAsyncInflate when the exchange tab's layout has been inflated ahead of the tab.
 */
public class ExchangeInflateFinishEvent {
    public final View view;

    public ExchangeInflateFinishEvent(View view) {
        this.view = view;
    }
}
