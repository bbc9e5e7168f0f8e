/*
 * Response model for a document upload: document type, front and back image strings, country code
 * and a list of error messages.
 */
package com.calvovik.sdk.bean;

import java.util.List;

import model.JsonModel;

public class DocUploadResp implements JsonModel {

    public String documentType;
    public String frontImage;
    public String backImage;
    public String countryCode;
    public List<String> docUploadErrors;

}
