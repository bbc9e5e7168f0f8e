// Stand-in for MPAndroidChart 3.0.x IHighlighter: turns a touch point into a Highlight.
package com.saas.mikephil.charting.highlight;

public interface IHighlighter {
    Highlight getHighlight(float x, float y);
}
