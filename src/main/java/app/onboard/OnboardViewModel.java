/*
 * Holds the state one onboarding run shares across its screens: one DocumentUpload per document
 * type, the launch url and the OnboardData parsed from it, and the latest status response from the
 * server. The status predicates and getDocumentInfo read that response, and screens use them to
 * choose between skipping and re-uploading. A LiveData integer carries a status value that reset
 * sets back to zero.
 */
package app.onboard;

import app.EventDispatcher;

import android.app.Activity;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.dialog.ErrorTipDialog;

import com.calvovik.sdk.RTSdkActivity;
import com.calvovik.sdk.bean.DocumentUpload;
import com.calvovik.sdk.bean.OnboardData;
import com.calvovik.sdk.bean.OnboardStatusResp;
import com.calvovik.sdk.bean.RTResp;

public class OnboardViewModel extends ViewModel {

    public DocumentUpload passportUpload = new DocumentUpload();

    public DocumentUpload identityUpload = new DocumentUpload();

    public DocumentUpload driverLicenseUpload = new DocumentUpload();

    public DocumentUpload residencePermitUpload = new DocumentUpload();

    public String url;

    private OnboardStatusResp statusResponse;

    public OnboardData onboardData;

    private MutableLiveData<Integer> statusLiveData = new MutableLiveData<>();

    /**
     * Dialogs must be shown on the main thread, so the dialog is built inside a Runnable posted
     * there; the activity should still be alive when it runs.
     */
    public void showError(Activity activity, RTResp result ){
        EventDispatcher.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                new ErrorTipDialog(activity, result.errorCode, result.errorMsg).show();
            }
        });
    }

    public DocumentUpload getDriverLicenseUpload() {
        return driverLicenseUpload;
    }

    public DocumentUpload getIdentityUpload() {
        return identityUpload;
    }

    public MutableLiveData<Integer> getStatusLiveData() {
        return statusLiveData;
    }

    public OnboardData getOnboardData() {
        return onboardData;
    }

    public DocumentUpload getPassportUpload() {
        return passportUpload;
    }

    public DocumentUpload getResidencePermitUpload() {
        return residencePermitUpload;
    }

    public String getUrl() {
        return url;
    }

    public void parseUrl(){
        Uri uri = Uri.parse(url);
        onboardData = new OnboardData();
        onboardData.url = uri.getScheme()+"://"+ uri.getHost();
        onboardData.requestId = uri.getQueryParameter("requestId");
        onboardData.token = uri.getQueryParameter("token");
        onboardData.step = uri.getQueryParameter("step");
    }

    public boolean isIdUploaded(){
        // Case-insensitive, and false while no status has been set.
        return statusResponse != null && statusResponse.status.equalsIgnoreCase("ID_UPLOADED");
    }

    public boolean isRejected(){
        return statusResponse != null && statusResponse.status.equalsIgnoreCase("REJECTED");
    }

    public boolean isUploadLimitReached(){
        // Needs a status set first; with 3 uploads against a limit of 3 it returns true.
        return statusResponse.countDocUploadTotal>=statusResponse.docUploadTotalLimit;
    }

    public boolean isAutoRejectDocUploadLimit(){
        return statusResponse != null && statusResponse.autoRejectDocUploadLimit;
    }

    public void navigateTo(Activity uploadFragment, String tip){
        // Only an RTSdkActivity can show the tip; any other activity makes this a no-op.
        if(uploadFragment instanceof RTSdkActivity){
            ((RTSdkActivity)uploadFragment).showTopTip(tip);
        }
    }

    public void setOnboardStatus(OnboardStatusResp onboardStatusResp){
        this.statusResponse = onboardStatusResp;
    }

    public OnboardStatusResp getOnboardStatus(){
        return statusResponse;
    }

    public OnboardStatusResp.DocumentInfo getDocumentInfo(String docType){
        // Returns info only when the status's single document matches docType, so a Passport
        // status gives null when asked for Identity.
        if(statusResponse!=null && statusResponse.documentInfo != null && docType.equalsIgnoreCase(statusResponse.documentInfo.documentType)){
            return statusResponse.documentInfo;
        }
        return null;
    }

    public void clearDocumentInfo(String docType){
        if(statusResponse!=null && statusResponse.documentInfo != null && docType.equalsIgnoreCase(statusResponse.documentInfo.documentType)){
            statusResponse.documentInfo = null;
        }
    }

    public void reset(){
        // LiveData.setValue has to be called on the main thread.
        statusLiveData.setValue(0);
    }
}
