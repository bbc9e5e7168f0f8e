/*
 * Shows a TSnackbar over an activity's root view. showSuccess uses the success type; showWarning
 * uses the warning type and adds a cancel action with a divider drawable. A null activity or an
 * empty message makes both methods return without showing anything.
 */
package io.lorravan.contract.common.utlis;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import io.lorravan.contract.common.R;
import io.lorravan.contract.common.base.mysnackbar.SnackbarType;
import io.lorravan.contract.common.base.mysnackbar.TSnackbar;

public class SnackbarUtils {
    public static void showSuccess(Activity activity,String msg) {
        if(activity == null || TextUtils.isEmpty(msg)){ return ;}
        // Walks up from the content view to the root of the window's view hierarchy, which is cast
        // to ViewGroup because make takes one.
        View parentView = activity.findViewById(android.R.id.content).getRootView();
        TSnackbar snackbar = TSnackbar.make((ViewGroup)parentView, msg, -1, 0);
        snackbar.setType(SnackbarType.SUCCESS);
        snackbar.show();
    }

    public static void showWarning(Activity activity,String msg) {
        if(activity == null || TextUtils.isEmpty(msg)){ return ;}
        View parentView = activity.findViewById(android.R.id.content).getRootView();
        TSnackbar snackbar = TSnackbar.make((ViewGroup)parentView, msg, -1, 0);
        // The action label comes from a string resource, so it follows the activity's locale.
        snackbar.setAction(activity.getString(R.string.hyp_tiny_saas_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        },R.drawable.hyp_tiny_saas_h_line1);
        snackbar.setType(SnackbarType.WARNING);
        snackbar.show();
    }
}
