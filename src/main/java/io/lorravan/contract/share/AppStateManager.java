package io.lorravan.contract.share;

import io.lorravan.contract.common.utlis.SpUtils;

/**
 * App-wide state kept across runs in the app's preferences: whether the app has been launched
 * before and whether the user agreement was accepted.
 */
public class AppStateManager {
    private static final String KEY_LAUNCHED = "app_state_launched";
    private static final String KEY_AGREED = "app_state_agreed";
    private static final AppStateManager INSTANCE = new AppStateManager();

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    public boolean isLaunched() {
        return SpUtils.getBoolean(KEY_LAUNCHED);
    }

    public void setLaunched(boolean launched) {
        SpUtils.putBoolean(KEY_LAUNCHED, launched);
    }

    public boolean isAgreed() {
        return SpUtils.getBoolean(KEY_AGREED);
    }

    public void setAgreed(boolean agreed) {
        SpUtils.putBoolean(KEY_AGREED, agreed);
    }
}
