/*
 * Exposes a View in a public field that the creator assigns after construction.
 */
package io.lorravan.contract.common.event;

import android.view.View;

public class MarketInflateFinishEvent {

    public View view;
}
