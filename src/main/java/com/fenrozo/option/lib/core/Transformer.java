package com.fenrozo.option.lib.core;

/** Maps the option chart's values to pixels of its ViewPortHandler. */
public class Transformer extends com.saas.mikephil.charting.utils.Transformer {
    public Transformer(ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
    }
}
