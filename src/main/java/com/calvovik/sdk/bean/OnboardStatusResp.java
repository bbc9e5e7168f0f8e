/*
 * Response model for an onboarding's status, with nested liveness, document and OCR details plus
 * upload counters and limit flags. The three static helpers classify a status string
 * case-insensitively, and each returns false for null or empty input.
 */
package com.calvovik.sdk.bean;

import android.text.TextUtils;

import model.JsonModel;

public class OnboardStatusResp implements JsonModel {

    public static final String APPROVED = "APPROVED";
    public static final String REJECTED = "REJECTED";
    public static final String WAIT_FOR_APPROVAL = "WAIT_FOR_APPROVAL";
    public static final String EXPIRED = "EXPIRED";
    /**
     * The constant is named FAILED but holds "LIVENESS_FAILED", which is the text isFailed
     * matches.
     */
    public static final String FAILED = "LIVENESS_FAILED";
    public static final String LIVENESS_PASSED = "LIVENESS_PASSED";
    public static final String ID_UPLOADED = "ID_UPLOADED";

    /**
     * True only for LIVENESS_PASSED, WAIT_FOR_APPROVAL, APPROVED and REJECTED in any case, so
     * "approved" and "Rejected" count, while "ID_UPLOADED", "EXPIRED" and "LIVENESS_FAILED" do
     * not.
     */
    public static boolean isSubmitSuccessfully(String status) {
        if (TextUtils.isEmpty(status)) {
            return false;
        }
        return status.equalsIgnoreCase(LIVENESS_PASSED)
                || status.equalsIgnoreCase(WAIT_FOR_APPROVAL)
                || status.equalsIgnoreCase(APPROVED)
                || status.equalsIgnoreCase(REJECTED);
    }

    public static boolean isExpired(String status) {
        if (TextUtils.isEmpty(status)) {
            return false;
        }
        return status.equalsIgnoreCase(EXPIRED);
    }

    public static boolean isFailed(String status) {
        if (TextUtils.isEmpty(status)) {
            return false;
        }
        return status.equalsIgnoreCase(FAILED);
    }

    public static class LivenessCheckInfo implements JsonModel {
        public String verifyStatus;
        public String selfieUrl;
        public String documentUrl;
        public float confidence;
    }

    public static class DocumentInfo implements JsonModel {
        public String documentType;
        public String countryCode;
        public String frontDocumentUrl;
        public String backDocumentUrl;
        public String ocrStatus;
    }

    public static class OcrDetectInfo implements JsonModel {
        public String status;
        public long verifyRequestId;
    }

    public String requestId;
    public String token;
    public String status;
    public boolean idvEnabled;
    public boolean exceedDeclinedLimit;
    public boolean autoRejectDocUploadLimit;
    public LivenessCheckInfo livenessCheckInfo;
    public DocumentInfo documentInfo;
    public OcrDetectInfo ocrDetectInfo;
    /**
     * Both counters are 0 when the payload omits them, and the nested objects stay null.
     */
    public int countDocUploadTotal;
    public int docUploadTotalLimit;

}
