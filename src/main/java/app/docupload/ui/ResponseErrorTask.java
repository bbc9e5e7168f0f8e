/*
 * Main-thread task for an upload answered with an HTTP error: it re-enables confirm, hides the
 * progress bar and shows the server's error body, read as RTResp, through the view model.
 */
package app.docupload.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.calvovik.sdk.bean.RTResp;

public class ResponseErrorTask implements Runnable {

    public final UploadTask task;
    public final String body;

    public ResponseErrorTask(UploadTask task, String body) {
        this.task = task;
        this.body = body;
    }

    @Override
    public void run() {
        task.fragment.confirmButton.setEnabled(true);
        task.fragment.progressBar.setVisibility(View.GONE);
        RTResp rtResp = null;
        try {
            // A body that fails to parse or parses to null falls back to an empty RTResp, so
            // showError always gets an object.
            rtResp = JSON.parseObject(body, RTResp.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        task.fragment.viewModel.showError(task.fragment.getActivity(), rtResp == null ? new RTResp() : rtResp);
    }
}
