/*
 * Captures a selfie with the system camera, sends it as base64 JPEG to the liveness check on a
 * worker thread, and shows the outcome on the main thread. Control runs from click to camera
 * permission, then the capture intent, onActivityResult, checkLiveness and requestCheck.
 * requestCheck first exchanges the onboarding request's requestId and token for an access token,
 * then sends the check with that token. The pass, limit, refusal and I/O-error paths re-enable the
 * button and hide the progress bar only while the fragment is still added. Each of these paths
 * reports a code through OnboardingSdk.dispatchResult; a plain failed check reports none.
 */
package app.docupload.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.EventDispatcher;
import app.onboard.OnboardViewModel;

import com.alibaba.fastjson.JSON;
import com.calvovik.sdk.MediaUtils;
import com.calvovik.sdk.OnboardingSdk;
import com.calvovik.sdk.R;
import com.calvovik.sdk.bean.DetectFace;
import com.calvovik.sdk.bean.DocFile;
import com.calvovik.sdk.bean.RTCheckResp;
import com.calvovik.sdk.bean.RTResp;
import com.example.kyx_calvovik.private_pkg.ApiClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.Response;

/**
 * Liveness step: takes a selfie and sends it to the onboarding server's liveness check, with an
 * access token fetched for the onboarding request (requestId and token of the verify link).
 * Result codes: 0 passed, 6 attempts or declined limit exceeded, 2 refused by the server, 1 I/O
 * error; a failed check lets the user try again.
 */
public class FaceVerifyFragment extends Fragment implements View.OnClickListener {

    /**
     * One request code serves both the permission request and the capture intent, so each callback
     * filters on it.
     */
    private static final int REQUEST_SELFIE = 10003;

    public OnboardViewModel viewModel;
    public ImageView faceImage;
    public Button startButton;
    public ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rt_face_verify, container, false);
        // The view model is scoped to the activity, so the onboarding data read in checkLiveness
        // is the one shared by the activity's other fragments.
        viewModel = new ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(OnboardViewModel.class);
        faceImage = rootView.findViewById(R.id.image_face);
        startButton = rootView.findViewById(R.id.btn_confirm);
        progressBar = rootView.findViewById(R.id.progress_bar);
        View back = rootView.findViewById(R.id.image_back);
        // A noBack argument hides the back arrow; the listener is still attached to the hidden
        // view.
        if (getArguments() != null && getArguments().getBoolean("noBack", false)) {
            back.setVisibility(View.GONE);
        }
        back.setOnClickListener(this);
        startButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The guard is a static in MediaUtils, so a click within 500 ms of any accepted call, on
        // this screen or another, is dropped.
        if (MediaUtils.isRapidRepeat()) {
            return;
        }
        if (v.getId() == R.id.image_back) {
            requireActivity().getSupportFragmentManager().popBackStack();
        } else if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            // The answer arrives in onRequestPermissionsResult, which either opens the camera or
            // shows an error.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_SELFIE);
        }
    }

    private void openCamera() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_SELFIE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_SELFIE) {
            return;
        }
        // An empty result array, as when the request is interrupted, is treated as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            RTResp rtResp = new RTResp();
            rtResp.errorCode = "ERROR_CAN_NOT_OPEN_CAMERA";
            rtResp.errorMsg = "Can not open Camera, please check your device setting.";
            viewModel.showError(getActivity(), rtResp);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures and results without extras are ignored, leaving the screen unchanged.
        if (requestCode != REQUEST_SELFIE || resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // Without an output uri, ACTION_IMAGE_CAPTURE returns only a small thumbnail Bitmap in the
        // "data" extra; any other value is ignored.
        Object selfie = data.getExtras().get("data");
        if (selfie instanceof Bitmap) {
            checkLiveness((Bitmap) selfie);
        }
    }

    /**
     * Shows the selfie and runs the check on the dispatcher's worker thread.
     */
    public void checkLiveness(Bitmap selfie) {
        faceImage.setImageBitmap(selfie);
        // The button stays disabled until a finishing path enables it again, so a second check
        // cannot start while one is running.
        startButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        selfie.compress(Bitmap.CompressFormat.JPEG, 90, out);
        final DetectFace detectFace = new DetectFace();
        detectFace.requestId = viewModel.getOnboardData().requestId;
        detectFace.token = viewModel.getOnboardData().token;
        detectFace.selfieImage = new DocFile();
        detectFace.selfieImage.fileName = "selfie.jpeg";
        // The JPEG bytes go into a data-URI string; NO_WRAP keeps the base64 on one line with no
        // line breaks.
        detectFace.selfieImage.fileContent = "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        // The execute() calls in requestCheck block, so the work is posted to the dispatcher
        // instead of running on the main thread.
        EventDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                requestCheck(detectFace);
            }
        });
    }

    private void requestCheck(DetectFace detectFace) {
        String serverUrl = OnboardingSdk.getInstance().getServerUrl();
        try {
            Response tokenResponse = ApiClient.getInstance().requestAccessToken(serverUrl, detectFace.requestId, detectFace.token).execute();
            // The body is read before the status check so that refused can parse the server's
            // error JSON from it.
            String tokenBody = tokenResponse.body().string();
            if (!tokenResponse.isSuccessful()) {
                refused(tokenBody);
                return;
            }
            // The access_token field of the token reply is passed on as "Bearer <token>".
            String accessToken = JSON.parseObject(tokenBody).getString("access_token");
            Response response = ApiClient.getInstance().requestLivenessCheck(serverUrl, JSON.toJSONString(detectFace), "Bearer " + accessToken).execute();
            final String body = response.body().string();
            if (!response.isSuccessful()) {
                refused(body);
                return;
            }
            final RTCheckResp checkResp = JSON.parseObject(body, RTCheckResp.class);
            // Parsing stays on the worker thread; only the UI update moves to the main thread.
            EventDispatcher.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    showResult(checkResp, body);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            RTResp rtResp = new RTResp();
            rtResp.errorCode = "Error";
            // getString needs an attached fragment, so a detached one falls back to the exception
            // message.
            rtResp.errorMsg = isAdded() ? getString(R.string.server_error) : e.getMessage();
            finishRequest(rtResp);
            // This runs on the worker thread whether or not the fragment is still shown.
            OnboardingSdk.getInstance().dispatchResult(1, e.getMessage());
        }
    }

    private void refused(String body) {
        RTResp rtResp = null;
        try {
            // A body that is not valid JSON leaves rtResp null, and an empty RTResp is shown
            // instead; the raw body still goes to dispatchResult.
            rtResp = JSON.parseObject(body, RTResp.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        finishRequest(rtResp == null ? new RTResp() : rtResp);
        OnboardingSdk.getInstance().dispatchResult(2, body);
    }

    private void finishRequest(final RTResp rtResp) {
        EventDispatcher.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been removed while the request ran; its views and activity
                // are then left alone.
                if (!isAdded()) {
                    return;
                }
                startButton.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                viewModel.showError(getActivity(), rtResp);
            }
        });
    }

    private void showResult(RTCheckResp checkResp, String body) {
        if (!isAdded()) {
            return;
        }
        startButton.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        // The passed status is matched ignoring case; a null verifyStatus counts as not passed.
        if (RTCheckResp.PASSED.equalsIgnoreCase(checkResp.verifyStatus)) {
            MediaUtils.replaceFragment(getActivity(), new VerifySuccessFragment());
            OnboardingSdk.getInstance().dispatchResult(0, body);
        } else if (checkResp.exceedAttemptsLimit || checkResp.exceedDeclinedLimit) {
            ExceedFragment fragment = new ExceedFragment();
            fragment.setArguments(new Bundle());
            // replaceFragment empties the back stack, so back cannot return to this step.
            MediaUtils.replaceFragment(getActivity(), fragment);
            OnboardingSdk.getInstance().dispatchResult(6, body);
        } else {
            // A plain failed check reports no result to the SDK here.
            viewModel.navigateTo(getActivity(), getString(R.string.liveness_failed));
        }
    }
}
