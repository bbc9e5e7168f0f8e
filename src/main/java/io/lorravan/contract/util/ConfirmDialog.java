/*
 * Builds and shows a confirm dialog from the confirm_dialog layout, and a progress spinner that
 * cannot be cancelled. Each message-showing overload ends in open with a fixed set of arguments;
 * they differ only in whether there is an icon, a title, a cancel button and a click listener. The
 * instance keeps one dialog reference: open and showLoading first dismiss whatever it holds and
 * then replace it, so dismiss and its aliases act on the dialog shown most recently. The
 * DialogListener field is read when a button is clicked, so it can be set before or after showing.
 */
package io.lorravan.contract.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import io.lorravan.contract.R;

/**
 * 通用确认弹窗：标题、内容、可选图标，取消(tv_no)与确认(tv_yes)两个按钮。
 * A View.OnClickListener passed to show gets both buttons' clicks; otherwise the DialogListener
 * gets them. With neither, a button just closes the dialog.
 */
public class ConfirmDialog {

    /**
     * The dialog created last, by open or showLoading; it is null until the first show and is not
     * cleared by dismiss.
     */
    private AlertDialog dialog;
    /**
     * Read inside the click handler when a button is tapped, not when the dialog is built, so
     * replacing it while a dialog is open changes what that dialog's later clicks do.
     */
    private DialogListener listener;

    /**
     * Its methods all have default bodies, so callers override only what they need.
     */
    public interface DialogListener {
        /**
         * The default closes the dialog; an override that does not call dismiss leaves it open.
         */
        default void onCancel(Dialog dialog, View view) {
            dialog.dismiss();
        }

        default void onConfirm(Dialog dialog, View view) {
            dialog.dismiss();
        }

        /** Input dialogs: the text typed when submitting. */
        default void onSubmit(Dialog dialog, View view, String text) {
        }

        default void onSubmitWithType(Dialog dialog, View view, int type, String text) {
        }

        /** The dialog has been shown. */
        default void onShow(Dialog dialog, View view) {
        }
    }

    /** Listener form without arguments; the dialog stays open until the listener dismisses it. */
    public interface OnDialogListener {
        void onDialogCancel();

        void onDialogConfirm();
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public void setDialogListener(DialogListener listener) {
        setListener(listener);
    }

    public void setOnDialogListener(DialogListener listener) {
        setListener(listener);
    }

    public void setOnDialogClickListener(DialogListener listener) {
        setListener(listener);
    }

    /**
     * Passing a bare null here does not compile, because null fits both setDialogListener
     * overloads. The wrapper overrides both button methods without calling dismiss, so the
     * OnDialogListener must close the dialog itself.
     */
    public void setDialogListener(OnDialogListener l) {
        setListener(new DialogListener() {
            @Override
            public void onCancel(Dialog dialog, View view) {
                l.onDialogCancel();
            }

            @Override
            public void onConfirm(Dialog dialog, View view) {
                l.onDialogConfirm();
            }
        });
    }

    /** One button, message only. */
    public void show(Context context, String message) {
        // The confirm text is null, so the confirm button keeps the text from the layout, and the
        // cancel button is hidden.
        open(context, null, null, message, null, null, false, null);
    }

    public void showMessage(Context context, String message) {
        show(context, message);
    }

    /** One button, title and message. */
    public void show(Context context, String title, String message) {
        open(context, null, title, message, null, null, false, null);
    }

    public void showMessageDialog(Context context, String title, String message) {
        show(context, title, message);
    }

    /** One button with the given text, message only. */
    public void show(Context context, String message, String confirm, View.OnClickListener l) {
        // A null listener argument here does not compile, since null also fits the four-String
        // overload below. Give a typed null or call the other form.
        open(context, null, null, message, null, confirm, false, l);
    }

    /** Two buttons, message only. */
    public void show(Context context, String message, String cancel, String confirm) {
        // No click listener is passed, so clicks go to the DialogListener, or just close the
        // dialog when none is set.
        open(context, null, null, message, cancel, confirm, true, null);
    }

    public void showWithButtons(Context context, String message, String cancel, String confirm) {
        show(context, message, cancel, confirm);
    }

    public void showConfirmDialog(Context context, String message, String cancel, String confirm) {
        show(context, message, cancel, confirm);
    }

    public void showDialog(Context context, String message, String cancel, String confirm) {
        show(context, message, cancel, confirm);
    }

    public void setup(Context context, String message, String cancel, String confirm) {
        show(context, message, cancel, confirm);
    }

    /** Two buttons, title and message. */
    public void show(Context context, String title, String message, String cancel, String confirm) {
        open(context, null, title, message, cancel, confirm, true, null);
    }

    public void showConfirm(Context context, String title, String message, String cancel, String confirm) {
        show(context, title, message, cancel, confirm);
    }

    public void showConfirmDialog(Context context, String title, String message, String cancel, String confirm) {
        show(context, title, message, cancel, confirm);
    }

    public void showDialog(Context context, String title, String message, String cancel, String confirm) {
        show(context, title, message, cancel, confirm);
    }

    public void showTitleDialog(Context context, String title, String message, String cancel, String confirm) {
        show(context, title, message, cancel, confirm);
    }

    public void showTitleConfirmDialog(Context context, String title, String message, String cancel, String confirm) {
        show(context, title, message, cancel, confirm);
    }

    /** One button with the given text, title and message. */
    public void show(Context context, String title, String message, String confirm, View.OnClickListener l) {
        // Here l gets the single confirm click, and nothing closes the dialog unless l does, for
        // example through getDialog().dismiss() or dismiss().
        open(context, null, title, message, null, confirm, false, l);
    }

    /** Two buttons; l gets the clicks of both (tell them apart by R.id.tv_yes / R.id.tv_no). */
    public void show(Context context, String title, String message, String cancel, String confirm, View.OnClickListener l) {
        open(context, null, title, message, cancel, confirm, true, l);
    }

    public void showConfirm(Context context, String title, String message, String cancel, String confirm, View.OnClickListener l) {
        show(context, title, message, cancel, confirm, l);
    }

    public void showConfirmDialog(Context context, String title, String message, String cancel, String confirm, View.OnClickListener l) {
        show(context, title, message, cancel, confirm, l);
    }

    public void showDialog(Context context, String title, String message, String cancel, String confirm, View.OnClickListener l) {
        show(context, title, message, cancel, confirm, l);
    }

    public void showTitleDialog(Context context, String title, String message, String cancel, String confirm, View.OnClickListener l) {
        show(context, title, message, cancel, confirm, l);
    }

    public void showTitleConfirmDialog(Context context, String title, String message, String cancel, String confirm, View.OnClickListener l) {
        show(context, title, message, cancel, confirm, l);
    }

    public void setup(Context context, String title, String message, String cancel, String confirm, View.OnClickListener l) {
        show(context, title, message, cancel, confirm, l);
    }

    /** Title, message and the confirm button; the cancel button only when showCancel. */
    public void show(Context context, String title, String message, String confirm, boolean showCancel, View.OnClickListener l) {
        // The cancel text is always null here, so a shown cancel button keeps the text from the
        // layout.
        open(context, null, title, message, null, confirm, showCancel, l);
    }

    /** Two buttons under an icon and a message. */
    public void show(Context context, Drawable icon, String message, String cancel, String confirm) {
        // With an icon but no title, the title row is hidden and the icon sits above the message.
        open(context, icon, null, message, cancel, confirm, true, null);
    }

    public void showIconDialog(Context context, Drawable icon, String message, String cancel, String confirm) {
        show(context, icon, message, cancel, confirm);
    }

    public void showWarnDialog(Context context, Drawable icon, String message, String cancel, String confirm) {
        show(context, icon, message, cancel, confirm);
    }

    /** Two buttons under an icon, a title and a message. */
    public void display(Context context, Drawable icon, String title, String message, String cancel, String confirm) {
        open(context, icon, title, message, cancel, confirm, true, null);
    }

    /** A progress spinner that cannot be cancelled, until dismissed. */
    public void showLoading(Context context) {
        // Closes any confirm dialog still showing, because the field can hold only one dialog at a
        // time.
        dismiss();
        // Not cancellable, so neither the back key nor a tap outside closes the spinner; only
        // dismiss or one of its aliases does.
        dialog = new AlertDialog.Builder(context).setView(new ProgressBar(context)).setCancelable(false).create();
        dialog.show();
    }

    public void attach(Context context) {
        showLoading(context);
    }

    public void dismiss() {
        // The isShowing check turns a repeated call, or a call on a dialog the user already
        // closed, into a no-op.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismissDialog() {
        dismiss();
    }

    public void dismissConfirm() {
        dismiss();
    }

    public void hideLoading() {
        dismiss();
    }

    public void close() {
        dismiss();
    }

    private void open(Context context, Drawable icon, CharSequence title, CharSequence message,
                      String cancel, String confirm, boolean showCancel, View.OnClickListener l) {
        // Dismissing first keeps a second dialog from stacking over the first; the old one is then
        // no longer reachable through the field.
        dismiss();
        View view = View.inflate(context, R.layout.confirm_dialog, null);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvNo = view.findViewById(R.id.tv_no);
        TextView tvYes = view.findViewById(R.id.tv_yes);
        // A null icon hides the image view, and setImageDrawable(null) clears any drawable the
        // layout set.
        ivIcon.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        ivIcon.setImageDrawable(icon);
        // TextUtils.isEmpty is true for both null and "", so either one hides the title row.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvTitle.setText(title);
        tvContent.setText(message);
        tvNo.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        // A null button text keeps whatever text the layout gives that button.
        if (cancel != null) {
            tvNo.setText(cancel);
        }
        if (confirm != null) {
            tvYes.setText(confirm);
        }
        // The local copy lets the click handler close the dialog it belongs to, even after a later
        // open has replaced the field.
        AlertDialog shown = new AlertDialog.Builder(context).setView(view).create();
        dialog = shown;
        // Priority on click: the View.OnClickListener given to show, if any, gets every click;
        // otherwise, with no DialogListener, the dialog just closes; otherwise tv_yes goes to
        // onConfirm and any other view, which here is tv_no, to onCancel.
        View.OnClickListener click = v -> {
            if (l != null) {
                l.onClick(v);
            } else if (listener == null) {
                shown.dismiss();
            } else if (v.getId() == R.id.tv_yes) {
                listener.onConfirm(shown, v);
            } else {
                listener.onCancel(shown, v);
            }
        };
        tvNo.setOnClickListener(click);
        tvYes.setOnClickListener(click);
        // The window background is set after show; the transparent colour keeps the window's own
        // frame from drawing behind the inflated layout.
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent);
        }
    }
}
