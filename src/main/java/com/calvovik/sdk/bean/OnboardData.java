/*
 * Model carrying a request id, token, a step string and a url.
 */
package com.calvovik.sdk.bean;

import model.JsonModel;

public class OnboardData implements JsonModel {

    public String requestId;
    public String token;
    public String step;
    public String url;

}
