/*
 * Response model carrying a request UID plus an error code and its message.
 */
package com.calvovik.sdk.bean;

import model.JsonModel;

public class RTResp implements JsonModel {

    public String requestUID;
    public String errorCode;
    public String errorMsg;

}
