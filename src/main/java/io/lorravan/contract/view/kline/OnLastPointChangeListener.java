/*
 * Callback that KlineLastPointRenderer gives the last point's pixel position, or (0, 0).
 */
package io.lorravan.contract.view.kline;

public interface OnLastPointChangeListener {
    void onPointChanged(float x, float y);
}
