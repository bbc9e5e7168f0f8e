/*
 * Builds a cancelable dialog with the commonDialog style that shows the given view stretched to
 * fill the dialog in both directions, and returns it without showing it.
 */
package io.lorravan.contract.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import io.lorravan.contract.R;

public class DialogFactory {
    static Dialog dialog;

    public static Dialog createDialog(Context context, View view) {
        Dialog dialog = new Dialog(context, R.style.commonDialog);
        dialog.setCancelable(true);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return dialog;
    }
}
