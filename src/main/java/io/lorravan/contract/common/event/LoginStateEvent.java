package io.lorravan.contract.common.event;

/**
 * Posted when the user logs in or out; pages reload or clear their account data on it.
 */
public class LoginStateEvent {

    public enum LoginState {
        LOGIN_IN,
        LOGIN_OFF
    }

    private final LoginState state;

    public LoginStateEvent(LoginState state) {
        this.state = state;
    }

    public LoginState getState() {
        return state;
    }
}
