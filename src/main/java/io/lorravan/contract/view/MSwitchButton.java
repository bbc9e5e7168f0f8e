/*
 * Adapts SwitchCompat's check listener to one that is passed this MSwitchButton, so callers need
 * no cast.
 */
package io.lorravan.contract.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/** An on/off switch whose listener is told the switch and its new state. */
public class MSwitchButton extends SwitchCompat {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MSwitchButton view, boolean isChecked);
    }

    public MSwitchButton(Context context) {
        super(context);
    }

    public MSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        // Null clears the listener. Otherwise each change is forwarded with this view in place of
        // the CompoundButton.
        super.setOnCheckedChangeListener(listener == null ? null
                : (button, isChecked) -> listener.onCheckedChanged(MSwitchButton.this, isChecked));
    }
}
