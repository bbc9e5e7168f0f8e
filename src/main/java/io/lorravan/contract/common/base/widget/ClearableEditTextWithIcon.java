/*
 * Edit text that shows a clear button on its trailing side whenever it holds text, with an
 * optional leading icon, and empties itself when that button is tapped. Each text change calls
 * refreshIcon, which calls clearIcon for empty text and updateCompoundDrawables otherwise. Both
 * keep the top and bottom drawables and place the icons left or right by layout direction. onTouch
 * reads those same drawable slots to decide whether the clear button is showing and where it sits.
 */
package io.lorravan.contract.common.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import io.lorravan.contract.common.R;

public class ClearableEditTextWithIcon  extends AppCompatEditText implements View.OnTouchListener,TextWatcher {

    Drawable iconDrawable;
    /**
     * This field initializer runs after the super constructor and before init, so init can size
     * the drawable.
     */
    Drawable deleteIcon = getResources().getDrawable(R.drawable.hyp_tiny_saas_icon_edit_delete);

    /**
     * When false, refreshIcon leaves the drawables untouched. The setter does not refresh, so a
     * change takes effect at the next text change.
     */
    private boolean deleteEnabled = true;

    public ClearableEditTextWithIcon(Context context) {
        super(context);
        init();
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public ClearableEditTextWithIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.setOnTouchListener(this);
        this.addTextChangedListener(this);

        // initial value
        deleteIcon.setBounds(0, 0, deleteIcon.getIntrinsicWidth(), deleteIcon.getIntrinsicHeight());
        refreshIcon();
    }

    /**
     *
     *   LTR -> Left: icon, Right: delete
     *   RTL -> Left: delete, Right: icon
     */
    void updateCompoundDrawables(){
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR){
            // getCompoundDrawables returns left, top, right and bottom in that order. Indexes 1
            // and 3 are passed back so any top and bottom drawables are kept.
            setCompoundDrawables(iconDrawable,getCompoundDrawables()[1],deleteIcon,getCompoundDrawables()[3]);
        } else {
            setCompoundDrawables(deleteIcon,getCompoundDrawables()[1],iconDrawable,getCompoundDrawables()[3]);
        }
    }

    /**
     *
     * Set the leading icon
     * @param resource : id of the resource in R.drawable
     */
    public void setIconResource(int resource) {
        iconDrawable = getResources().getDrawable(resource);
        // Compound drawables draw only within their bounds, so each one is given its intrinsic
        // size before it is set.
        iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable .getIntrinsicHeight());
        refreshIcon();
    }

    /**
     *
     * Set the icon appearance of the deletion button
     * @param resource : id of the resource in R.drawable
     */
    public void setDeleteImage (int resource){
        deleteIcon = getResources().getDrawable(resource);
        deleteIcon.setBounds(0, 0, deleteIcon.getIntrinsicWidth(), deleteIcon.getIntrinsicHeight());
        refreshIcon();
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    void refreshIcon(){
        if (!deleteEnabled) {
            return;
        }
        // For empty text the clear button is removed. The leading icon is null until
        // setIconResource is called, so that side stays blank.
        if (getText().toString().equals("")){
            clearIcon();
        } else {
            updateCompoundDrawables();
        }
    }

    void clearIcon(){
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR){
            setCompoundDrawables(iconDrawable,getCompoundDrawables()[1],null,getCompoundDrawables()[3]);
        } else {
            setCompoundDrawables(null,getCompoundDrawables()[1],iconDrawable,getCompoundDrawables()[3]);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        refreshIcon();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the finger lift counts as a tap. Every path returns false, so the normal edit text
        // touch handling still runs.
        if (event.getAction() != MotionEvent.ACTION_UP)
            return false;
        // When screen is LTR layout
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR){
            if ( getCompoundDrawables()[2] == null)
                return false;

            // The hit zone is the icon's width inside the right padding. For example, width 600,
            // right padding 20 and an icon 48 wide give taps at x above 532. Clearing the text
            // also fires onTextChanged, which reaches clearIcon again through refreshIcon.
            if (event.getX() > getWidth() - getPaddingRight() - deleteIcon.getIntrinsicWidth()) {
                setText("");
                clearIcon();
            }

            // When screen is RTL layout
        } else {
            if ( getCompoundDrawables()[0] == null)
                return false;

            if (event.getX() < getPaddingLeft() + deleteIcon.getIntrinsicWidth()) {
                setText("");
                clearIcon();
            }
        }

        return false;
    }

    public void setDeleteEnable(boolean deleteEnabled) {
        this.deleteEnabled = deleteEnabled;
    }
}
