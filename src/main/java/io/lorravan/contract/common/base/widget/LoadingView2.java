/*
 * Loading indicator that inflates a layout holding a Lottie animation into this RelativeLayout. It
 * tints the whole animation with the hyp_tiny_saas_color_888c95 colour resource. The tint is added
 * only once the composition has loaded. Playback follows the window: it starts on attach and is
 * cancelled on detach.
 */
package io.lorravan.contract.common.base.widget;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;

import io.lorravan.contract.common.R;

public class LoadingView2 extends RelativeLayout {

  protected LottieAnimationView lottieView;

  public LoadingView2(Context context) {
    super(context);
    initView();
  }

  public LoadingView2(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public LoadingView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private void initView() {
    inflate(getContext(), R.layout.hyp_tiny_saas_view_loading_2, this);
    // The inflated layout must contain a LottieAnimationView with the id srl_classics_progress.
    lottieView = (LottieAnimationView) findViewById(R.id.srl_classics_progress);

    lottieView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {

      private ColorFilter createColorFilter(LottieFrameInfo<ColorFilter> frameInfo) {
        // SRC_ATOP keeps each layer's own alpha and replaces its colour with the one colour
        // resource. frameInfo is ignored, so every frame gets the same tint.
        return new PorterDuffColorFilter(getResources().getColor(R.color.hyp_tiny_saas_color_888c95),
            PorterDuff.Mode.SRC_ATOP);
      }

      @Override public void onCompositionLoaded(LottieComposition composition) {
        // tint every layer of the animation
        lottieView.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, frameInfo -> {
          return createColorFilter(frameInfo);
        });
      }
    });
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    lottieView.playAnimation();
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    lottieView.cancelAnimation();
  }
}
