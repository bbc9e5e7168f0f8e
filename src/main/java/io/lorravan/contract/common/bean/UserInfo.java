/*
 * Holds the fields a login answer is deserialized into: two tokens, two scope lists, contact and
 * name fields, and a nested api token object. The class has getters only, so its values come from
 * deserialization and are never changed through it.
 */
package io.lorravan.contract.common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The session a login answers with: tokens, scopes and the account's contact data.
 */
public class UserInfo {
    @SerializedName("accessToken")
    private String mAccessToken;
    @SerializedName("refreshToken")
    private String mRefreshToken;
    @SerializedName("scopes")
    private List<String> mScopes;
    @SerializedName("totalScopes")
    private List<String> mTotalScopes;
    /**
     * Fields without an annotation are matched by their own names.
     */
    private String email;
    private String mobile;
    private String realName;
    private String areaCode;
    private String loginName;
    private UserLorravan.ApiToken apiToken;

    public String getMAccessToken() {
        return mAccessToken;
    }

    public String getMRefreshToken() {
        return mRefreshToken;
    }

    public List<String> getMScopes() {
        return mScopes;
    }

    public List<String> getMTotalScopes() {
        return mTotalScopes;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRealName() {
        return realName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getLoginName() {
        return loginName;
    }

    public UserLorravan.ApiToken getApiToken() {
        return apiToken;
    }
}
