/*
 * Holds a signed-in account's id, creation time, contact details, session string and authenticator
 * flag. It builds the text used to identify the account, preferring the phone number over the
 * email and returning an empty string when neither is present.
 */
package io.lorravan.contract.common.bean.all;

import android.text.TextUtils;

import io.lorravan.contract.common.utlis.StringUtils;

public class LoginData {
    private Integer accountId;
    private Long createTime;
    private String email;
    private boolean googleAuthSetted;
    private String phone;
    private String phoneCountry;
    private String session;

    public Integer getAccountId() {
        return this.accountId;
    }

    public String getAccountString() {
        // TextUtils.isEmpty treats null and "" alike, so a phone of "" falls through to the email
        // check.
        if (!TextUtils.isEmpty(this.phone)) {
            return getPhone();
        }
        return !TextUtils.isEmpty(this.email) ? getEmail() : "";
    }

    public String getAccountUserName() {
        if (!TextUtils.isEmpty(this.phone)) {
            // Produces "+", then the country code, a space and the masked phone; for example, "+86
            // " followed by whatever StringUtils.maskMobileNumber returns for the number.
            StringBuilder sb = new StringBuilder();
            sb.append("+");
            sb.append(getPhoneCountry());
            sb.append(" ");
            sb.append(StringUtils.maskMobileNumber(getPhone()));
            return sb.toString();
        } else if (TextUtils.isEmpty(this.email)) {
            return "";
        } else {
            // Reached only when phone is empty and email is not; the masking itself is done by
            // StringUtils.maskEmail.
            return StringUtils.maskEmail(getEmail());
        }
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public String getEmail() {
        return this.email;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getPhoneCountry() {
        return this.phoneCountry;
    }

    public String getSession() {
        return this.session;
    }

    public boolean isGoogleAuthSetted() {
        return this.googleAuthSetted;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGoogleAuthSetted(boolean googleAuthSetted) {
        this.googleAuthSetted = googleAuthSetted;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneCountry(String phoneCountry) {
        this.phoneCountry = phoneCountry;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
