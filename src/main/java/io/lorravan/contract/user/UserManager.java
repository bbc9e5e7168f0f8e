package io.lorravan.contract.user;

import android.content.Context;
import android.text.TextUtils;

import io.lorravan.contract.common.bean.UserLorravan;

/**
 * The signed-in user of this process. AppPreferences persists the user and hands it here; a
 * session counts as logged in while the user holds an access token.
 */
public class UserManager {
    /** Event id of the KYC prompts that the main screen answers. */
    public static final int KYC_EVENT_ID = 1001;

    private static final UserManager INSTANCE = new UserManager();
    private volatile UserLorravan user;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public static boolean isLogin() {
        UserLorravan u = INSTANCE.user;
        return u != null && !TextUtils.isEmpty(u.getAccessToken());
    }

    public static boolean isLogin(Context context) {
        return isLogin();
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static boolean isLogined() {
        return isLogin();
    }

    /** Whether a user is signed in; when not, opens the login screen (as the home avatar does). */
    public static boolean checkLogin(Context context) {
        if (!isLogin() && context != null) {
            io.lorravan.login.ui.LoginActivity.LoginLauncher.start(context, true);
        }
        return isLogin();
    }

    public UserLorravan getUser() {
        return user;
    }

    public UserLorravan getUserInfo() {
        return user;
    }

    public UserLorravan getCurrentUser() {
        return user;
    }

    public UserLorravan getUserLorravan() {
        return user;
    }

    public UserLorravan getUserProfile() {
        return user;
    }

    public void setUser(UserLorravan user) {
        this.user = user;
    }

    public void clearUser() {
        user = null;
    }
}
