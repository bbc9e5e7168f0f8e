/*
 * Request model holding a person's onboarding profile: names, email, birth data, government id
 * details, address with an optional proof-of-address file, and grouping tags, with env preset to
 * "SDK". toJsonString serializes the whole object with fastjson.
 */
package com.calvovik.sdk.bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

import model.JsonModel;

public class RTData implements JsonModel {

    public String env = "SDK";

    public String language;
    public String referenceId;
    public String email;
    public String surname;
    public String forename;
    public String middlename;
    public String nationality;
    public DocFile proofOfAddress;
    public String address;
    public String countryOfResidence;
    /**
     * yearOfBirth, groupId and bypassIdUpload are boxed so they can stay null; fastjson's default
     * toJSONString leaves null fields out of the output.
     */
    public Integer yearOfBirth;
    public String dateOfBirth;
    public String placeOfBirth;
    public String gender;
    public String governmentIdNumber;
    public String idType;
    public String idIssuingCountry;
    public String walletAddress;
    public String industry;
    public String occupation;
    public Integer groupId;
    public List<String> tags;
    public Boolean bypassIdUpload;

    /**
     * Writes every public field that has a value, env included; the nested DocFile becomes an
     * object with fileName and fileContent.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
