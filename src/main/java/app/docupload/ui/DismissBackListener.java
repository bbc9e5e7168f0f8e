/*
 * Once the error-tip dialog closes, takes the fragment behind the upload result out of the upload
 * page through its exit helper.
 */
package app.docupload.ui;

import android.content.DialogInterface;

public class DismissBackListener implements DialogInterface.OnDismissListener {

    public final UploadResultTask resultTask;

    public DismissBackListener(UploadResultTask task) {
        this.resultTask = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PhotoUploadFragment.invokeExitUploadPage(resultTask.task.fragment);
    }
}
