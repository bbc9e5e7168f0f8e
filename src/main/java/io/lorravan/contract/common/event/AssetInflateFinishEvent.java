package io.lorravan.contract.common.event;

import android.view.View;

/**
 * Posted when the assets page's view has been inflated; the page keeps the first view it gets.
 */
public class AssetInflateFinishEvent {

    public View view;

    public AssetInflateFinishEvent(View view) {
        this.view = view;
    }
}
