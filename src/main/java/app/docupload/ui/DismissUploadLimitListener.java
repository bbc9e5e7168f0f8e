/*
 * Once the error-tip dialog closes, shows the upload-limit screen for the fragment behind the
 * upload result, passing along the raw server response body.
 */
package app.docupload.ui;

import android.content.DialogInterface;

public class DismissUploadLimitListener implements DialogInterface.OnDismissListener {

    public final UploadResultTask resultTask;

    public DismissUploadLimitListener(UploadResultTask task) {
        this.resultTask = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PhotoUploadFragment.invokeShowUploadLimit(resultTask.task.fragment, resultTask.body);
    }
}
