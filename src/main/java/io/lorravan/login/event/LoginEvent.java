package io.lorravan.login.event;

/**
 * Posted on the EventBus when the login state changes (LOGIN_IN, LOGIN_OFF) or when a page asks the
 * main screen to show its home (TOMAIN) or exchange (TOEXCHANGE) tab.
 */
public class LoginEvent {

    public enum LoginEnum {
        LOGIN_IN, LOGIN_OFF, TOMAIN, TOEXCHANGE
    }

    private LoginEnum loginEnum;

    public LoginEvent() {
    }

    public LoginEvent(LoginEnum loginEnum) {
        this.loginEnum = loginEnum;
    }

    public LoginEnum getLoginEnum() {
        return loginEnum;
    }

    public void setLoginEnum(LoginEnum loginEnum) {
        this.loginEnum = loginEnum;
    }
}
