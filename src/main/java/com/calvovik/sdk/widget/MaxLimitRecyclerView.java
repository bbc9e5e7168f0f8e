/*
 * RecyclerView whose measured width and height can be capped by the limitMaxWidth and
 * limitMaxHeight XML attributes. The limits are read once in the three-argument constructor, and
 * onMeasure trims the size measured by RecyclerView down to them; -1 means no cap.
 */
package com.calvovik.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calvovik.sdk.R;

public class MaxLimitRecyclerView extends RecyclerView {

    public MaxLimitRecyclerView(@NonNull Context context) {
        // Passes null attributes straight to super and skips the attribute reading, so both limits
        // stay -1 and the view measures like a plain RecyclerView.
        super(context, null);
    }

    public MaxLimitRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * These initializers run after super returns but before the constructor body, so the -1
     * defaults are set before the attributes may overwrite them.
     */
    private int maxHeight = -1;
    private int maxWidth = -1;

    public MaxLimitRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray t = null;
        try {
            // The TypedArray is recycled in finally whether or not reading fails; a failure is
            // printed and leaves the defaults in place.
            t = context.obtainStyledAttributes(attrs, R.styleable.MaxLimitRecyclerView, defStyleAttr, 0);
            if (t.hasValue(R.styleable.MaxLimitRecyclerView_limitMaxHeight)) {
                // getDimensionPixelOffset truncates, e.g. 150.7 px becomes 150.
                maxHeight = t.getDimensionPixelOffset(R.styleable.MaxLimitRecyclerView_limitMaxHeight, -1);
            }

            if (t.hasValue(R.styleable.MaxLimitRecyclerView_limitMaxWidth)) {
                maxWidth = t.getDimensionPixelOffset(R.styleable.MaxLimitRecyclerView_limitMaxWidth, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (t != null) {
                t.recycle();
            }
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        final int m_height = getMeasuredHeight();
        final int m_width = getMeasuredWidth();
        // A cap applies only when non-negative: with maxHeight 300 a measured 500 becomes 300 and
        // 200 stays 200, while a cap of 0 shrinks the view to 0. super has already measured
        // against the incoming specs.
        final int h = maxHeight < 0 ? m_height : m_height > maxHeight ? maxHeight : m_height;
        final int w = maxWidth < 0 ? m_width : m_width > maxWidth ? maxWidth : m_width;
        setMeasuredDimension(w, h);
    }
}
