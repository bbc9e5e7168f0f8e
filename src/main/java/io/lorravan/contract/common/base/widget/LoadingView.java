/*
 * Spinner view whose background drawable turns one full circle around the view's own centre every
 * 1250 ms, forever, at constant speed. The animation starts when the view is attached to a window
 * and is cleared when it is detached, so it runs only while the view is in a window.
 */
package io.lorravan.contract.common.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.Nullable;


import io.lorravan.contract.common.R;

public class LoadingView extends View {

  private RotateAnimation spinAnimation;

  public LoadingView(Context context) {
    super(context);
    initAnimation();
  }

  private void initAnimation() {
    spinAnimation =
        new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    // 1 is Animation.RESTART, so each turn starts again from 0 degrees. The -1 below is
    // Animation.INFINITE.
    spinAnimation.setRepeatMode(1);
    spinAnimation.setInterpolator(new LinearInterpolator());
    spinAnimation.setRepeatCount(-1);
    spinAnimation.setDuration(1250);
    spinAnimation.setFillAfter(false);
    this.setBackgroundResource(R.drawable.hyp_tiny_saas_loading_frame);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Visibility is checked only here, at attach time. An animation that is still running is not
    // restarted.
    if (getVisibility() == View.VISIBLE) {
      if (!spinAnimation.hasStarted() || spinAnimation.hasEnded()) {
        this.startAnimation(spinAnimation);
      }
    }
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    this.clearAnimation();
  }

  public LoadingView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initAnimation();
  }

  public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAnimation();
  }

  public LoadingView(Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs,
      int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initAnimation();
  }
}
