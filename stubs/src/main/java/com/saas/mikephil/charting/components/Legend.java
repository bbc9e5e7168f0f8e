// Stand-in for MPAndroidChart 3.0.x Legend: only whether it is shown (this stand-in draws no legend).
package com.saas.mikephil.charting.components;

public class Legend extends ComponentBase {
}
