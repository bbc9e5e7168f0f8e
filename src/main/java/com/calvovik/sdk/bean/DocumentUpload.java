/*
 * Request model for uploading an identity document's front and back images under a request id and
 * token, with env preset to "SDK"; alongside the serialized payload it carries local and uploaded
 * paths for each side.
 */
package com.calvovik.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

import model.JsonModel;

public class DocumentUpload implements JsonModel {

    public String env = "SDK";

    public String requestId;
    public String token;
    public String documentType;
    public DocFile frontImage;
    public DocFile backImage;

    /**
     * fastjson skips the four fields marked serialize = false, so these paths never reach the
     * request body.
     */
    @JSONField(serialize = false)
    public String frontImagePath;
    @JSONField(serialize = false)
    public String backImagePath;
    @JSONField(serialize = false)
    public String frontUploadedPath;
    @JSONField(serialize = false)
    public String backUploadedPath;

}
