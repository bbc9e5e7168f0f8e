/*
 * Holds a user's profile and access tokens, built empty, copied from a UserInfo, or rebuilt from a
 * Parcel. The nested ApiToken holds five token strings, and Gson maps its stTr field from the JSON
 * key "StTr". writeToParcel and the Parcel constructor cover uid, userId, nickname, realName,
 * email, mobile, accessToken, apiToken and realNameSrc in one fixed order. scopes, totalScopes,
 * refreshToken and areaCode are not parceled, so they come back null after a round trip.
 */
package io.lorravan.contract.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserLorravan implements Parcelable {

    private String uid;

    private int userId;

    private String nickname;

    private String realName;

    private String email;

    private String mobile;

    private String accessToken;

    private List<String> scopes;

    private List<String> totalScopes;
    /**
     * refreshToken, scopes, totalScopes and areaCode are set only by the UserInfo constructor and
     * have no getters here.
     */
    private String refreshToken;

    private String areaCode;

    private ApiToken apiToken;

    private String realNameSrc; //范实名制来源 FACE: 人脸对比 ADVANCE: 高级 RESIDENCE_CARD : 居住证 TRIAL_CARD: 试用证

    @Override
    public int describeContents() {
        return 0;
    }

    public UserLorravan() {

    }

    /**
     * Copies nine values from userInfo; uid, userId, nickname and realNameSrc keep their defaults
     * (null or 0), and a null userInfo throws NullPointerException.
     */
    public UserLorravan(UserInfo userInfo) {
        this.accessToken = userInfo.getMAccessToken();
        this.email = userInfo.getEmail();
        this.mobile = userInfo.getMobile();
        this.apiToken = userInfo.getApiToken();
        this.realName = userInfo.getRealName();
        this.refreshToken = userInfo.getMRefreshToken();
        this.scopes = userInfo.getMScopes();
        this.totalScopes = userInfo.getMTotalScopes();
        this.areaCode = userInfo.getAreaCode();
    }

    public static class ApiToken implements Parcelable {

        private String blindbox;
        private String bullbear;
        private String nft;
        private String worldcup;
        @SerializedName("StTr")
        private String stTr;
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads the five tokens in the order writeToParcel writes them; this is ApiToken's only
         * constructor.
         */
        protected ApiToken(Parcel in) {
            blindbox = in.readString();
            bullbear = in.readString();
            nft = in.readString();
            worldcup = in.readString();
            stTr = in.readString();
        }

        public static final Creator<ApiToken> CREATOR = new Creator<ApiToken>() {
            @Override
            public ApiToken createFromParcel(Parcel in) {
                return new ApiToken(in);
            }

            @Override
            public ApiToken[] newArray(int size) {
                return new ApiToken[size];
            }
        };

        public String getBlindbox() {
            return blindbox;
        }

        public void setBlindbox(String blindbox) {
            this.blindbox = blindbox;
        }

        public String getBullbear() {
            return bullbear;
        }

        public void setBullbear(String bullbear) {
            this.bullbear = bullbear;
        }

        public String getNft() {
            return nft;
        }

        public void setNft(String nft) {
            this.nft = nft;
        }

        public String getWorldcup() {
            return worldcup;
        }

        public String getStTr() {
            return stTr;
        }

        public void setStTr (String stTr) {
            this.stTr = stTr;
        }

        public void setWorldcup(String worldcup) {
            this.worldcup = worldcup;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(blindbox);
            dest.writeString(bullbear);
            dest.writeString(nft);
            dest.writeString(worldcup);
            dest.writeString(stTr);
        }
    }

    public String getAccessToken() {
        return accessToken;
    }

    public ApiToken getApiToken() {
        return apiToken;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRealName() {
        return realName;
    }

    public String getRealNameSrc() {
        return realNameSrc;
    }

    public String getUid() {
        return uid;
    }

    public int getUserId() {
        return userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setApiToken(ApiToken apiToken) {
        this.apiToken = apiToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRealNameSrc(String realNameSrc) {
        this.realNameSrc = realNameSrc;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeInt(userId);
        dest.writeString(nickname);
        dest.writeString(realName);
        dest.writeString(email);
        dest.writeString(mobile);
        dest.writeString(accessToken);
        // writeParcelable records the class name before the contents and accepts a null apiToken,
        // which readParcelable then returns as null.
        dest.writeParcelable(apiToken, flags);
        dest.writeString(realNameSrc);
    }

    /**
     * Mirrors writeToParcel step by step; readParcelable uses this class's loader to find ApiToken
     * when it rebuilds the nested token.
     */
    protected UserLorravan(Parcel in) {
        uid = in.readString();
        userId = in.readInt();
        nickname = in.readString();
        realName = in.readString();
        email = in.readString();
        mobile = in.readString();
        accessToken = in.readString();
        apiToken = in.readParcelable(getClass().getClassLoader());
        realNameSrc = in.readString();
    }

    public static final Creator<UserLorravan> CREATOR = new Creator<UserLorravan>() {
        @Override
        public UserLorravan createFromParcel(Parcel in) {
            return new UserLorravan(in);
        }

        @Override
        public UserLorravan[] newArray(int size) {
            return new UserLorravan[size];
        }
    };
}
