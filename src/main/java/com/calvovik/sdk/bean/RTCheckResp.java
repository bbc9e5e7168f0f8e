/*
 * Response model for a liveness check: verification status, a float confidence, selfie and
 * document urls, and two limit flags.
 */
package com.calvovik.sdk.bean;

import model.JsonModel;

public class RTCheckResp implements JsonModel {

    /**
     * A non-final static whose text equals OnboardStatusResp.LIVENESS_PASSED, for comparing
     * against verifyStatus.
     */
    public static String PASSED = "LIVENESS_PASSED";

    public String verifyStatus;
    public float confidence;
    public String selfieUrl;
    public String documentUrl;
    public boolean exceedDeclinedLimit;
    public boolean exceedAttemptsLimit;

}
