// Stand-in for MPAndroidChart 3.0.x Easing: the easing options the app names, as interpolators.
package com.saas.mikephil.charting.animation;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class Easing {
    public enum EasingOption { Linear, EaseInOutQuad }

    public static TimeInterpolator getEasingFunctionFromOption(EasingOption easing) {
        return easing == EasingOption.Linear ? new LinearInterpolator() : new AccelerateDecelerateInterpolator();
    }
}
