// Stand-in for IndicatorSeekBar 2.x OnSeekChangeListener (renamed copy com.tiny.trader.widget), from the app's callers.
package com.tiny.trader.widget;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
