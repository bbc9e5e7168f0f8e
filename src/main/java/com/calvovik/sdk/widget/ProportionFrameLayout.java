/*
 * FrameLayout whose height is forced to its width times a proportion, 4/3 by default, whenever the
 * width spec is positive; setProportion changes the ratio and requests a new layout.
 */
package com.calvovik.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ProportionFrameLayout extends FrameLayout {

    public ProportionFrameLayout(Context context) {
        super(context);
    }

    public ProportionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProportionFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Height over width: a width of 720 px gives (int)(720 × 4/3) = 960 px, the cast dropping any
     * fraction.
     */
    private float proportion = 4f / 3;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        // A zero width, as an UNSPECIFIED spec can give, leaves the incoming height spec
        // untouched.
        if (width > 0) {
            final int specHeightSize = (int) (width * proportion);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(specHeightSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setProportion(float proportion) {
        // Layout is requested only when the value changes, so repeated identical calls do nothing.
        if (this.proportion != proportion) {
            this.proportion = proportion;
            requestLayout();
        }
    }
}
