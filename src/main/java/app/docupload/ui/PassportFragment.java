/*
 * Handles single-page passport capture, so there is no back-side step. Confirming skips to face
 * verification when the status is ID_UPLOADED and the current image path equals the front uploaded
 * path; otherwise it locks the button, shows the spinner, and attaches and uploads on the
 * dispatcher's worker thread.
 */
package app.docupload.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.EventDispatcher;

import com.calvovik.sdk.MediaUtils;
import com.calvovik.sdk.R;
import com.calvovik.sdk.bean.DocumentUpload;
import com.calvovik.sdk.bean.OnboardStatusResp;

public class PassportFragment extends PhotoUploadFragment {

    /**
     * Public, unlike the other document types, and compared case-insensitively with the status
     * documentType.
     */
    public static final String DOC_TYPE = "Passport";

    @Override
    public String getDocumentType() {
        return DOC_TYPE;
    }

    @Override
    public OnboardStatusResp.DocumentInfo getDocumentInfo() {
        return viewModel.getDocumentInfo(DOC_TYPE);
    }

    @Override
    public DocumentUpload getDocumentUpload() {
        return viewModel.getPassportUpload();
    }

    @Override
    public void confirmUpload(View v) {
        DocumentUpload documentUpload = getDocumentUpload();
        // Same photo already uploaded: go straight to face verification
        if(viewModel.isIdUploaded() && equalsNonEmpty(documentUpload.frontUploadedPath, imagePath)){
            if(getActivity()!=null) {
                Fragment fragment = new FaceVerifyFragment();
                MediaUtils.addFragment(getActivity(), fragment);
            }
        }else {
            confirmButton.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            EventDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    attachDocumentFile();
                    startUpload();
                }
            });
        }
    }

    @Override
    public String getDialogTitle() {
        return getString(R.string.passport);
    }

    @Override
    public void setupViewModel() {
        super.setupViewModel();

        textType.setText(getDialogTitle());
        textDesc.setText(R.string.passport_tip);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
