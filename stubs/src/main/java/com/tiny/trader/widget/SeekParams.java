// Stand-in for IndicatorSeekBar 2.x SeekParams (renamed copy com.tiny.trader.widget): one progress report.
package com.tiny.trader.widget;

public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    /** true when the user dragged the thumb, false when code set the progress. */
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
