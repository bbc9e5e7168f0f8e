/*
 * Holds account details and builds display strings from them. getAccountName picks the phone form
 * or the email form by accountType. getEmail and getPhoneNo trim on read while the fields keep the
 * raw values. Parceling covers accountId through phoneSetted; invited, inviteCode and invitor are
 * not written, so they come back null after a round trip.
 */
package io.lorravan.contract.common.bean.all;

import android.os.Parcel;
import android.os.Parcelable;

import io.lorravan.contract.common.utlis.StringUtils;

public class AccountInfo implements Parcelable {
    private Integer accountId;
    private String email;
    private String phoneCountry;
    private String phoneNo;
    private Long createTime;
    /**
     * session has a getter but no setter, so outside code can only set it through the Parcel
     * constructor.
     */
    private String session;
    private Integer accountType;
    private Boolean googleAuthSetted;
    private Boolean emailSetted;
    private Boolean phoneSetted;
    private Boolean invited;
    private String inviteCode;
    private String invitor;



    public AccountInfo() {
        super();
    }

    /**
     * Must read in writeToParcel's order; readValue returns null where a null was written, so the
     * boxed casts keep unset values as null.
     */
    protected AccountInfo(Parcel in) {
        accountId = (Integer) in.readValue(Integer.class.getClassLoader());
        email = in.readString();
        phoneCountry = in.readString();
        phoneNo = in.readString();
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        session = in.readString();
        accountType = (Integer) in.readValue(Integer.class.getClassLoader());
        googleAuthSetted = (Boolean) in.readValue(Boolean.class.getClassLoader());
        emailSetted = (Boolean) in.readValue(Boolean.class.getClassLoader());
        phoneSetted = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel in) {
            return new AccountInfo(in);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * Trims only on read, so the stored email and the parceled value keep any surrounding spaces.
     */
    public String getEmail() {
        if (email != null) {
            return email.trim();
        }
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Boolean getEmailSetted() {
        return emailSetted;
    }

    public void setEmailSetted(Boolean emailSetted) {
        this.emailSetted = emailSetted;
    }

    public Boolean getGoogleAuthSetted() {
        return googleAuthSetted;
    }

    public void setGoogleAuthSetted(Boolean googleAuthSetted) {
        this.googleAuthSetted = googleAuthSetted;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public Boolean getInvited() {
        return invited;
    }

    public void setInvited(Boolean invited) {
        this.invited = invited;
    }

    public String getInvitor() {
        return invitor;
    }

    public void setInvitor(String invitor) {
        this.invitor = invitor;
    }

    public String getPhoneCountry() {
        return phoneCountry;
    }

    public void setPhoneCountry(String phoneCountry) {
        this.phoneCountry = phoneCountry;
    }

    public String getPhoneNo() {
        if (phoneNo != null) {
            return phoneNo.trim();
        }
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public Boolean getPhoneSetted() {
        return phoneSetted;
    }

    public void setPhoneSetted(Boolean phoneSetted) {
        this.phoneSetted = phoneSetted;
    }

    public String getSession() {
        return session;
    }

    /**
     * With phoneCountry "86" the result starts "+86 " followed by the masked number; a null
     * phoneCountry is concatenated as the text "null".
     */
    public String getPhoneString() {
        return "+" + getPhoneCountry() + " " + StringUtils.maskMobileNumber(getPhoneNo());
    }

    /**
     * A null email gives "" without calling the masking helper.
     */
    public String getEmailString() {
        if (getEmail() != null) {
            return StringUtils.maskEmail(getEmail());
        }
        else {
            return "";
        }
    }

    /**
     * A null accountType gives "" and is checked first, so the == 1 comparison never unboxes null;
     * 1 selects the phone form and any other value, such as 0 or 2, selects the email form.
     */
    public String getAccountName() {
        if (null == accountType) {
            return "";
        }
        if (accountType == 1) {
            return getPhoneString();
        }
        else {
            return getEmailString();
        }
    }

    public Integer getAccountType() {
        return accountType;
    }


    /**
     * Builds a per-account key, for example accountId 123 gives "pc_123"; a null accountId gives
     * "pc_null".
     */
    public String getHandCodeKeyName() {
        return "pc_" + getAccountId();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(accountId);
        dest.writeString(email);
        dest.writeString(phoneCountry);
        dest.writeString(phoneNo);
        dest.writeValue(createTime);
        dest.writeString(session);
        dest.writeValue(accountType);
        dest.writeValue(googleAuthSetted);
        dest.writeValue(emailSetted);
        dest.writeValue(phoneSetted);
    }
}
