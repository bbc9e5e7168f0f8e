package io.lorravan.contract.common.event;

import android.view.View;

/**
 * Posted by MainFragmentAsyncInflate when the task tab's layout has been inflated ahead of the tab.
 */
public class TaskInflateFinishEvent {
    public final View view;

    public TaskInflateFinishEvent(View view) {
        this.view = view;
    }
}
