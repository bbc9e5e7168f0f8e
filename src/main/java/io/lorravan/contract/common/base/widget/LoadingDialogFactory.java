/*
 * Builds a plain Dialog with the loading style and layout that a tap outside cancels. It does not
 * show the dialog; the caller shows and dismisses it.
 */
package io.lorravan.contract.common.base.widget;

import android.app.Dialog;
import android.content.Context;

import io.lorravan.contract.common.R;

public class LoadingDialogFactory {

    public static Dialog createLoadingDialog(Context context){
        Dialog mProgressDialog = new Dialog(context, R.style.loading_dialog);
        mProgressDialog.setCanceledOnTouchOutside(true);
        mProgressDialog.setContentView(R.layout.hyp_tiny_saas_loading_views);

        return mProgressDialog;
    }
}
