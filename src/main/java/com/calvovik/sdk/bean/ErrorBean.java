/*
 * Model holding an error's title and message text.
 */
package com.calvovik.sdk.bean;

import model.JsonModel;

public class ErrorBean implements JsonModel {

    public String title;
    public String message;

}
