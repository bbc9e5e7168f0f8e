/*
 * A vertical letter index view. It draws each entry of LETTERS in an equal horizontal band and
 * maps a touch's y position to an entry. When the touched index changes, it notifies the listener
 * and shows the letter in the optional hint TextView. Releasing clears the selection and hides the
 * hint. `selectedIndex` is shared by touch handling and `onDraw`, and each change triggers
 * `invalidate` so the highlight follows.
 */
package io.lorravan.contract.ui.activity.countryselect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SideBar extends View {
    /**
     * CountryAdapter treats "*" as "jump to the top".
     */
    public static String[] LETTERS = {"*", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means no letter is highlighted.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
private    TextView       hintView;

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String selectLetter);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int                                       action   = event.getAction();
        float                                     y        = event.getY();
        int                                       oldIndex = selectedIndex;
        OnTouchingLetterChangedListener currentListener   = listener;
        // y is scaled to an index and truncated. With height 560 and y 100, 100/560 × 28 = 5,
        // which selects "E". Slightly negative y truncates to 0.
        int                                       c        = (int) (y / getHeight() * LETTERS.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
                // On release the background is set to white.
                setBackgroundColor(Color.WHITE);
                selectedIndex = -1;
                invalidate();

                if (hintView != null) {
                    hintView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Fires only when the index changes and is in range, so sliding within one
                // letter's band notifies once and touches below the last band are ignored.
                if (oldIndex != c && c >= 0 && c < LETTERS.length) {
                    if (currentListener != null) {
                        currentListener.onTouchingLetterChanged(LETTERS[c]);
                    }
                    if (hintView != null) {
                        hintView.setText(LETTERS[c]);
                        hintView.setVisibility(View.VISIBLE);
                    }
                    selectedIndex = c;
                    invalidate();
                }
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width  = getWidth();

        // The baseline of entry i sits at the bottom of its band, i.e. perLetterH × (i + 1).
        float perLetterH = height * 1.0f / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.rgb(23, 122, 126));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(20);
            if (i == selectedIndex) {
                paint.setColor(Color.BLUE);
                paint.setFakeBoldText(true);
            }
            // The text is centred horizontally using its measured width.
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            float yPos = perLetterH * i + perLetterH;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // The paint is reset after each letter so the selected colour and fake bold do not
            // carry over. This is why all settings are reapplied at the top of the loop.
            paint.reset();
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 为SideBar设置显示字母的TextView
     */
    public void setTextView(TextView textView) {
        // The hint view is made visible while a letter is touched and invisible again on release.
        this.hintView = textView;
    }
}
