package io.lorravan.contract.common.bean.calvovik;

/**
 * What the backend issues to start one identity verification: the onboarding server's verify link,
 * whose query carries the request id, its token and, optionally, the first step.
 */
public class CalvovikSdkTokenBean {

    private String verifyLink;

    public String getVerifyLink() {
        return verifyLink;
    }

    public void setVerifyLink(String verifyLink) {
        this.verifyLink = verifyLink;
    }
}
