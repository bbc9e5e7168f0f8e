package com.fenrozo.option.lib.core;

import com.saas.mikephil.charting.data.Entry;

/**
 * A chart entry whose payload (an EntryPayload for the option chart) is read by the renderers
 * through the public data field.
 */
public class Entry2 extends Entry {
    public Object data;

    public Entry2(float x, float y, Object data) {
        super(x, y);
        this.data = data;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public void setData(Object data) {
        this.data = data;
    }
}
