/*
 * ImageView that sizes itself to the width it is offered and the drawable's aspect ratio,
 * optionally capped by a maximum height. setMaxHeight stores that cap for onMeasure instead of
 * passing it to ImageView.
 */
package com.calvovik.sdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ResizableImageView extends AppCompatImageView {

    /**
     * 0 until setMaxHeight is called; any value of 0 or below means no cap.
     */
    private int maxHeightValue;

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Drawable drawable = getDrawable();
        if (drawable != null) {
            // The spec size is used whatever its mode, and padding is not added.
            final int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Height follows the drawable's ratio, rounded up: 1080 wide with a 400x300 drawable
            // gives 810.
            int sizeHeight = (int) Math.ceil((float) sizeWidth * (float) drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth());
            int imageWidth = sizeWidth;
            // Over the cap, height is clamped and width shrinks to keep the ratio: with a cap of
            // 600 the example becomes 800x600.
            if (this.maxHeightValue > 0 && sizeHeight > this.maxHeightValue) {
                sizeHeight = this.maxHeightValue;
                imageWidth = (int) Math.ceil((float) sizeHeight * (float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight());
            }
            setMeasuredDimension(imageWidth, sizeHeight);
        } else {
            // Without a drawable, normal ImageView measuring applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        this.maxHeightValue = maxHeight;
    }
}
