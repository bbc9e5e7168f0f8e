package io.lorravan.contract.common.bean;

/**
 * The OTC partner's web entry: its server address and the user's token there.
 */
public class OtcTokenBean {
    public String serverUrl;
    public String token;
}
