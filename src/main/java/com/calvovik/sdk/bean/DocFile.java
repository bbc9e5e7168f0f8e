/*
 * Model pairing a file name with the file's content, held as a string.
 */
package com.calvovik.sdk.bean;

import model.JsonModel;

public class DocFile implements JsonModel {

    public String fileName;
    public String fileContent;

}
