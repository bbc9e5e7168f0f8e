package api;

import com.alibaba.fastjson.JSON;
import com.calvovik.sdk.OnboardingSdk;
import com.calvovik.sdk.bean.DocumentUpload;
import com.calvovik.sdk.bean.OnboardData;
import com.calvovik.sdk.bean.OnboardStatus;
import com.example.kyx_calvovik.private_pkg.ApiClient;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Calls of the document upload flow against the onboarding server set by OnboardingSdk.setServerUrl.
 * Each method returns an unexecuted Call; the caller executes, enqueues or cancels it.
 */
public class HttpApiClient {

    public static final String STATUS_PATH = "/v1/onboarding/status";
    public static final String DOCUMENT_UPLOAD_PATH = "/v1/onboarding/document/upload";
    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");

    private static final HttpApiClient INSTANCE = new HttpApiClient();

    public static HttpApiClient getInstance() {
        return INSTANCE;
    }

    private Call postJson(String path, Object body) {
        Request request = new Request.Builder()
                .url(OnboardingSdk.getInstance().getServerUrl() + path)
                .post(RequestBody.create(JSON.toJSONString(body), JSON_TYPE))
                .build();
        return ApiClient.getInstance().getClient().newCall(request);
    }

    public Call queryOnboardStatus(OnboardStatus onboardStatus) {
        return postJson(STATUS_PATH, onboardStatus);
    }

    /**
     * The upload is sent for the onboarding request of the verify link.
     */
    public Call uploadDocument(OnboardData onboardData, DocumentUpload upload) {
        upload.requestId = onboardData.requestId;
        upload.token = onboardData.token;
        return postJson(DOCUMENT_UPLOAD_PATH, upload);
    }

    public Call downloadFile(String url) {
        return ApiClient.getInstance().getClient().newCall(new Request.Builder().url(url).build());
    }
}
