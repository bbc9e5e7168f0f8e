/*
 * Main-thread task run after the upload request throws an IOException: it re-enables confirm,
 * hides the progress bar and shows a generic server error through the view model.
 */
package app.docupload.ui;

import android.view.View;

import com.calvovik.sdk.R;
import com.calvovik.sdk.bean.RTResp;

public class NetworkErrorTask implements Runnable {

    public final UploadTask task;

    public NetworkErrorTask(UploadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // A detached fragment has no context, so getString below would throw.
        if (task.fragment.getContext() == null) {
            return;
        }
        task.fragment.confirmButton.setEnabled(true);
        task.fragment.progressBar.setVisibility(View.GONE);
        RTResp rtResp = new RTResp();
        rtResp.errorCode = "Error";
        rtResp.errorMsg = task.fragment.getString(R.string.server_error);
        task.fragment.viewModel.showError(task.fragment.getActivity(), rtResp);
    }
}
