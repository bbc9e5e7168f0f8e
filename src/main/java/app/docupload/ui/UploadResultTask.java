/*
 * Main-thread task deciding what follows a successful upload, doing nothing once the fragment has
 * no context. When the view model reports auto-rejection on, upload limit reached and rejected, it
 * leads to the upload-limit screen. Otherwise, with no document errors from the server it opens
 * face verification, and with errors it shows them in a dialog whose dismissal leaves the upload
 * page.
 */
package app.docupload.ui;

import android.app.Dialog;
import android.view.View;

import app.ui.onboard.error.ErrorTipDialog;

import com.calvovik.sdk.bean.DocUploadResp;

public class UploadResultTask implements Runnable {

    public final UploadTask task;
    public final DocUploadResp resp;
    public final String body;

    public UploadResultTask(UploadTask task, DocUploadResp resp, String body) {
        this.task = task;
        this.resp = resp;
        this.body = body;
    }

    @Override
    public void run() {
        if (task.fragment.getContext() == null) {
            return;
        }
        task.fragment.confirmButton.setEnabled(true);
        task.fragment.progressBar.setVisibility(View.GONE);

        // Both branches end on the upload-limit screen; when errors exist they are shown first and
        // the screen follows once the dialog closes.
        if (task.fragment.viewModel.isAutoRejectDocUploadLimit() && task.fragment.viewModel.isUploadLimitReached() && task.fragment.viewModel.isRejected()) {
            if (resp.docUploadErrors == null || resp.docUploadErrors.isEmpty()) {
                PhotoUploadFragment.invokeShowUploadLimit(task.fragment, body);
            } else {
                Dialog alertDialog = new ErrorTipDialog(task.fragment.getContext(), task.fragment.getDialogTitle(), resp.docUploadErrors);
                alertDialog.setOnDismissListener(new DismissUploadLimitListener(this));
                alertDialog.show();
            }
            return;
        }
        //上传没问题了 根据服务器的错误信息 提示
        if (resp.docUploadErrors == null || resp.docUploadErrors.isEmpty()) {
            PhotoUploadFragment.invokeShowRetryFragment(task.fragment);
        } else {
            Dialog alertDialog = new ErrorTipDialog(task.fragment.getContext(), task.fragment.getDialogTitle(), resp.docUploadErrors);
            alertDialog.setOnDismissListener(new DismissBackListener(this));
            alertDialog.show();
        }
    }
}
