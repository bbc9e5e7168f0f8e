package io.lorravan.contract.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A label that explains itself: once it has tip content it is underlined, and a tap shows a
 * dialog with the title and the content.
 */
public class ShowTipTextView extends AppCompatTextView {

    private String mTitle;
    private String mContent;

    public ShowTipTextView(Context context) {
        this(context, null);
    }

    public ShowTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> showTip());
    }

    /** The label's text, also the tip dialog's title. */
    public void setmTitle(String title) {
        mTitle = title;
        setText(title);
    }

    public void setmContent(String content) {
        mContent = content;
        if (TextUtils.isEmpty(content)) {
            setPaintFlags(getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        } else {
            setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmContent() {
        return mContent;
    }

    /** Shows the tip dialog; without tip content nothing is shown. */
    public void showTip() {
        if (TextUtils.isEmpty(mContent)) {
            return;
        }
        CharSequence title = TextUtils.isEmpty(mTitle) ? getText() : mTitle;
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(mContent)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
