/*
 * Runs the two-sided residence permit capture through PhotoUploadFragment. A front confirmation
 * attaches the file and pushes a new ResidencePermitFragment with "isFontPhoto" false to take the
 * back. A back confirmation goes to face verification only when the status is ID_UPLOADED and both
 * sides' image paths equal their uploaded paths; in every other case it attaches and uploads the
 * file on the EventDispatcher worker thread.
 */
package app.docupload.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.EventDispatcher;

import com.calvovik.sdk.MediaUtils;
import com.calvovik.sdk.R;
import com.calvovik.sdk.bean.DocumentUpload;
import com.calvovik.sdk.bean.OnboardStatusResp;

public class ResidencePermitFragment extends PhotoUploadFragment {

    /**
     * getDocumentInfo compares this with the status documentType ignoring case and returns null on
     * a mismatch.
     */
    private static final String DOC_TYPE = "ResidencePermit";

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
        return viewModel.getResidencePermitUpload();
    }

    @Override
    public void confirmUpload(View v) {
        // Locked before branching so a second tap cannot start another confirmation; the upload
        // branch keeps them locked.
        confirmButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);

        DocumentUpload documentUpload = viewModel.getResidencePermitUpload();
        if(isFrontSide){
            // Front side taken: continue with the back side
            attachDocumentFile();
            confirmButton.setEnabled(true);
            progressBar.setVisibility(View.GONE);

            Fragment fragment = new ResidencePermitFragment();
            Bundle args = new Bundle();
            args.putBoolean("isFontPhoto", false);
            fragment.setArguments(args);
            MediaUtils.addFragment(getActivity(), fragment);
        }else{
            // Both sides already uploaded: go straight to face verification
            if(viewModel.isIdUploaded() &&
                    equalsNonEmpty(documentUpload.frontImagePath, documentUpload.frontUploadedPath) &&
                    equalsNonEmpty(documentUpload.backImagePath, documentUpload.backUploadedPath)){
                confirmButton.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                // No fragment is pushed if this fragment has already detached from its activity.
                if(getActivity()!=null) {
                    Fragment fragment = new FaceVerifyFragment();
                    MediaUtils.addFragment(getActivity(), fragment);
                }

            }else {
                // Attach, then upload, in that order, on the worker thread rather than the main
                // thread.
                EventDispatcher.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        attachDocumentFile();
                        startUpload();
                    }
                });
            }
        }
    }

    @Override
    public String getDialogTitle() {
        return getString(R.string.residence_permit);
    }

    @Override
    public void setupViewModel() {
        super.setupViewModel();

        textType.setText(getDialogTitle());
        if(isFrontSide) {
            textDesc.setText(R.string.residence_permit_tip);
        } else {
            textDesc.setText(R.string.residence_permit_tip_back);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
