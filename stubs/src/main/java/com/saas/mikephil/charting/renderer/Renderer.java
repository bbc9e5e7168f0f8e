// Stand-in for MPAndroidChart 3.0.x Renderer: base of all renderers, holding the view port.
package com.saas.mikephil.charting.renderer;

import com.saas.mikephil.charting.utils.ViewPortHandler;

public abstract class Renderer {
    protected ViewPortHandler mViewPortHandler;

    public Renderer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }
}
