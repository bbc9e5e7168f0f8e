/*
 * Request model pairing a request id and token with one selfie image; env is preset to "SDK" on
 * every instance.
 */
package com.calvovik.sdk.bean;

import model.JsonModel;

public class DetectFace implements JsonModel {

    public String env = "SDK";

    public String requestId;
    public String token;
    public DocFile selfieImage;

}
