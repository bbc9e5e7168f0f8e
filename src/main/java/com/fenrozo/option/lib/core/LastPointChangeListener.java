/*
 * Callback that BullBearRenderer calls with the last point's pixel position, or (0, 0) when it is
 * off-screen.
 */
package com.fenrozo.option.lib.core;

public interface LastPointChangeListener {

    void onLastPointChanged(float x, float y);
}
