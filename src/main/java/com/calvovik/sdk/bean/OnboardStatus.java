/*
 * Request model naming an onboarding by request id and token.
 */
package com.calvovik.sdk.bean;

import model.JsonModel;

public class OnboardStatus implements JsonModel {

    public String requestId;
    public String token;

}
