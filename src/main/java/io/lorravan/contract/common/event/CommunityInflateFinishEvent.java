package io.lorravan.contract.common.event;

import android.view.View;

/**
 * Posted by MainFragmentAsyncInflate when the community tab's layout has been inflated ahead of the tab.
 */
public class CommunityInflateFinishEvent {
    public final View view;

    public CommunityInflateFinishEvent(View view) {
        this.view = view;
    }
}
