/*
 * Performs the document upload synchronously with the onboarding data and the fragment's
 * DocumentUpload, storing the call on the fragment so it can be cancelled. Each outcome posts a
 * matching main-thread task: success refreshes the onboard status, then posts UploadResultTask; an
 * HTTP error posts ResponseErrorTask and reports code 3; an IOException posts NetworkErrorTask and
 * reports code 1.
 */
package app.docupload.ui;

import api.HttpApiClient;
import app.EventDispatcher;

import com.alibaba.fastjson.JSON;
import com.calvovik.sdk.OnboardingSdk;
import com.calvovik.sdk.bean.DocUploadResp;

import java.io.IOException;

import okhttp3.Response;

public class UploadTask implements Runnable {

    public final PhotoUploadFragment fragment;

    public UploadTask(PhotoUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PhotoUploadFragment.setUploadCall(fragment, HttpApiClient.getInstance().uploadDocument(fragment.viewModel.getOnboardData(), fragment.getDocumentUpload()));
        try {
            Response response = PhotoUploadFragment.getUploadCall(fragment).execute();
            if (response.isSuccessful()) {
                String body = response.body().string();
                DocUploadResp uploadResp = JSON.parseObject(body, DocUploadResp.class);
                // Runs and blocks on this same thread, so the result task is posted only after the
                // status query ends.
                fragment.queryOnboardStatus();
                EventDispatcher.getInstance().postToMain(new UploadResultTask(this, uploadResp, body));
            } else {
                String body = response.body().string();
                EventDispatcher.getInstance().postToMain(new ResponseErrorTask(this, body));
                OnboardingSdk.getInstance().dispatchResult(3, body);
            }
        } catch (IOException e) {
            e.printStackTrace();
            EventDispatcher.getInstance().postToMain(new NetworkErrorTask(this));
            OnboardingSdk.getInstance().dispatchResult(1, e.getMessage());
        }
    }
}
