// Stand-in for MPAndroidChart 3.0.x Description: the text drawn in a chart's corner.
package com.saas.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public void setText(String text) { this.text = text; }
    public String getText() { return text; }
}
