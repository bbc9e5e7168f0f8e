/*
 * Carries host lists, URLs and string settings that Gson fills from JSON, exposed through plain
 * getters and setters. Fields annotated with @SerializedName are bound to the JSON key named in
 * the annotation, not to the field name. Fields without the annotation are bound by their own
 * names.
 */
package io.lorravan.contract.common.bean.all;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OssBean {

    /**
     * Renaming an annotated field leaves its JSON binding intact, but editing the annotation
     * string changes which key is read.
     */
    @SerializedName("1q9w")
    private ArrayList<String> baseHostList;
    @SerializedName("5fu3")
    private String fu3;

    /**
     * This field has no annotation, so under Gson's default naming it matches a JSON key spelled
     * exactly kyc2, and renaming it breaks the binding. The same holds for rp8x and the url
     * fields.
     */
    private String kyc2;
    @SerializedName("ec3x")
    private ArrayList<String> ossList;
    @SerializedName("2mnw")
    private String otcType;
  @SerializedName("at9n")
    private String[] otcTypeArr;

    private String rp8x;

    private String urlApp;

    private String urlChat;

    private String urlShop;

    private String urlWs;

    private String urlWs20;
    @SerializedName("yed3")
    private String webchat;

    public ArrayList<String> getBaseHostList() {
        return baseHostList;
    }

    public String getFu3() {
        return fu3;
    }

    public String getKyc2() {
        return kyc2;
    }

    public ArrayList<String> getOssList() {
        return ossList;
    }

    public String getOtcType() {
        return otcType;
    }

    /**
     * Both branches return the stored array itself, not a copy, so callers can change this bean's
     * contents. The result is null when the key was absent or the array was never set.
     */
    public String[] getOtcTypeArr(){
        if (otcTypeArr!=null) {
            return otcTypeArr;
        }
        return null;
    }

    public String getRp8x() {
        return rp8x;
    }

    public String getUrlApp() {
        return urlApp;
    }

    public String getUrlChat() {
        return urlChat;
    }

    public String getUrlShop() {
        return urlShop;
    }

    public String getUrlWs() {
        return urlWs;
    }

    public String getUrlWs20() {
        return urlWs20;
    }

    public String getWebchat() {
        return webchat;
    }

    public void setBaseHostList(ArrayList<String> baseHostList) {
        this.baseHostList = baseHostList;
    }

    public void setFu3(String fu3) {
        this.fu3 = fu3;
    }

    public void setKyc2(String kyc2) {
        this.kyc2 = kyc2;
    }

    public void setOssList(ArrayList<String> ossList) {
        this.ossList = ossList;
    }

    public void setOtcType(String otcType) {
        this.otcType = otcType;
    }

    public void setOtcTypeArr(String[] otcTypeArr){
        this.otcTypeArr=otcTypeArr;
    }

    public void setRp8x(String rp8x) {
        this.rp8x = rp8x;
    }

    public void setUrlApp(String urlApp) {
        this.urlApp = urlApp;
    }

    public void setUrlChat(String urlChat) {
        this.urlChat = urlChat;
    }

    public void setUrlShop(String urlShop) {
        this.urlShop = urlShop;
    }

    public void setUrlWs(String urlWs) {
        this.urlWs = urlWs;
    }

    public void setUrlWs20(String urlWs20) {
        this.urlWs20 = urlWs20;
    }

    public void setWebchat(String webchat) {
        this.webchat = webchat;
    }
}
