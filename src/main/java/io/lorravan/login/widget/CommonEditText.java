/*
 * Builds a horizontal row with a masked EditText that takes the remaining width and a 24 dp eye
 * icon. Tapping the eye switches between masked and clear text. The text, hint, key listener,
 * focus and text-change calls are passed to the inner EditText. setEyeListener replaces the
 * default eye click with one that toggles the text and then notifies the screen.
 */
package io.lorravan.login.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A password field with an eye that shows or hides the text; the screens listen to its text, its
 * focus and the eye.
 */
public class CommonEditText extends LinearLayout {

    public interface EyeListener {
        void onEyeClick(ImageView eye);
    }

    public interface TextListener {
        void afterTextChanged(Editable editable);
    }

    private final EditText editText;
    private final ImageView eye;

    public CommonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(android.view.Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        // android:hint of the layout is the field's hint
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        // Reads the hint given in the layout for this view and hands it to the inner field; the
        // TypedArray is recycled right after.
        editText.setHint(a.getText(0));
        a.recycle();
        // The field starts masked and the eye starts unselected, which keeps the two in step with
        // toggleEye.
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        eye = new ImageView(context);
        eye.setImageResource(io.lorravan.login.R.drawable.hyp_tiny_saas_ic_eye);
        // Converts 24 dp to pixels; at a density of 3.0 the eye is 72 px square.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(eye, new LayoutParams(size, size));
        // By default the eye only toggles; setEyeListener replaces this listener.
        eye.setOnClickListener(v -> toggleEye());
    }

    /** Selected, the eye shows the password in clear. */
    private void toggleEye() {
        eye.setSelected(!eye.isSelected());
        // A null transformation shows the text in clear.
        editText.setTransformationMethod(eye.isSelected() ? null : PasswordTransformationMethod.getInstance());
        // Moves the cursor back to the end after the text is redrawn.
        editText.setSelection(editText.length());
    }

    public void setEyeListener(final EyeListener listener) {
        // The toggle runs first, so the listener sees the eye's new selected state.
        eye.setOnClickListener(v -> {
            toggleEye();
            listener.onEyeClick(eye);
        });
    }

    public void setEditFocusChangeListener(OnFocusChangeListener listener) {
        // Focus changes of the inner field go to the listener, not those of this layout.
        editText.setOnFocusChangeListener(listener);
    }

    public void setListener(final TextListener listener) {
        // Each call adds another watcher, so earlier listeners keep receiving changes.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.afterTextChanged(s);
            }
        });
    }

    /**
     * Key handling, text and content all come from the inner EditText.
     */
    public KeyListener getKeyListener() {
        return editText.getKeyListener();
    }

    public void setKeyListener(KeyListener keyListener) {
        editText.setKeyListener(keyListener);
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }
}
