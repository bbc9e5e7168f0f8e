/*
 * Keeps app settings in one SharedPreferences file named "config", whose handle is cached in a
 * static field by whichever getter or putter runs first. Plain values are read and written
 * directly. Strings stored through putSecureString are encrypted by CipherHelper and read back
 * through getSecureString. The logged-in user is held in UserManager's memory and also saved as
 * encrypted JSON under "HPX_USERINFO", and saveUserInfo and clearUserInfo keep these two copies in
 * step. Every write calls commit(), so it finishes on the calling thread before the method
 * returns.
 */
package io.lorravan.contract.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import io.lorravan.contract.R;
import io.lorravan.contract.base.BaseApp;
import io.lorravan.contract.common.bean.UserLorravan;
import io.lorravan.contract.common.http.utils.CommonUtils;
import io.lorravan.contract.manager.StorageCache;
import io.lorravan.contract.user.UserManager;

public class AppPreferences {
    public static final String keyDayNightMode = "MODE_DAY_NIGHT";
    public static final String keyMarket1 = "market_1";
    public static final String keyMarket2 = "market_2";
    public static final String keyMarket3 = "market_3";

    public static final String prefsName = "config";

    /** 最后选中的手机区域 */
    private static final String keyLastSelectedAreaCode = "keyLastSelectedAreaCode";

    public static final String keyLoginAccount = "LOGIN_ACCOUNT";
    /**
     * Created from the Context of the first call and reused afterwards. Only getString and
     * getSecureString swap a null Context for the application context; the other methods call the
     * Context directly, so a null one fails if this field is still unset.
     */
    private static SharedPreferences prefs;

    /**
     * The keys are set to empty strings rather than removed, which addMarket still reads as free
     * slots because it tests with TextUtils.isEmpty.
     */
    public static void clearMarkets(Context context) {
        putString2(context, keyMarket1, "");
        putString2(context, keyMarket2, "");
        putString2(context, keyMarket3, "");
    }

    public static boolean getBoolean(Context ctx, String key, boolean defValue) {
        if (prefs == null)
            prefs = ctx.getSharedPreferences(prefsName, 0);
        return prefs.getBoolean(key, defValue);
    }

    public static int getInt(Context ctx, String key, int defValue) {
        if (prefs == null)
            prefs = ctx.getSharedPreferences(prefsName, 0);
        return prefs.getInt(key, defValue);
    }

    public static String getLastAreaCode(Context context) {
        // Falls back to "86" when nothing is stored, and any "+" is stripped, so a stored "+44"
        // comes back as "44".
        String areaCode = getString(context, keyLastSelectedAreaCode, "86");
        return areaCode.replace("+", "");
    }

    public static String getString(Context context, String key, String defValue) {
        if (context == null)
            context = BaseApp.getApplicationInstance().getApplicationContext();
        if (prefs == null)
            prefs = context.getSharedPreferences(prefsName, 0);
        return prefs.getString(key, defValue);
    }

    public static String getSecureString(Context context, String key, String defValue)
    {
        if (context == null)
            context = BaseApp.getApplicationInstance().getApplicationContext();
        if (prefs == null)
            prefs = context.getSharedPreferences(prefsName, 0);
        // A stored value that CommonUtils reports as empty gives null, while a value that decrypts
        // to nothing gives "", so callers see two different empty results.
        if (CommonUtils.isEmptyString(prefs.getString(key, defValue)))
            return null;
        String decrypted;
        // The cipher is picked by comparing the before_version_code resource with 12, the same
        // test putSecureString uses, so a value is decrypted with the same method that encrypted
        // it.
        if (12 > context.getResources().getInteger(R.integer.before_version_code))
        {
            decrypted = CipherHelper.getInstance().aesDecrypt(prefs.getString(key, defValue));
            if (TextUtils.isEmpty(decrypted))
                return "";
        } else {
            decrypted = CipherHelper.getInstance().desDecrypt(prefs.getString(key, defValue));
            if (TextUtils.isEmpty(decrypted))
                return "";
        }
        return decrypted;
    }

    public static boolean isDayNightMode(Context context) {
        return getBoolean(context, keyDayNightMode, false);
    }

    public static void clearUserInfo(Context context) {

        // The in-memory user is cleared first, then the stored copy is overwritten with an
        // encrypted empty string, and then StorageCache clears its own user data.
        UserManager.getInstance().clearUser();
        putSecureString(context, "HPX_USERINFO", "");
        StorageCache.INSTANCE.clearUserData();
    }

    /**
     * Keeps up to three markets, newest in slot 1 once all slots are full. While a slot is free, a
     * new market fills the first free slot, unless it matches a filled slot. With slots A, B, C
     * full, adding D gives D, A, B and drops C. Adding one already held, such as B, changes
     * nothing and does not move it to the front.
     */
    public static void addMarket(Context context, String market) {
        if (TextUtils.isEmpty(getString(context, keyMarket1, null))) {
            putString2(context, keyMarket1, market);
        } else if (TextUtils.isEmpty(getString(context, keyMarket2, null))) {
            if (!TextUtils.equals(market, getString(context, keyMarket1, null)))
                putString2(context, keyMarket2, market);
        } else if (TextUtils.isEmpty(getString(context, keyMarket3, null))) {
            if (!TextUtils.equals(market, getString(context, keyMarket1, null)) && !TextUtils.equals(market, getString(context, keyMarket2, null)))
                putString2(context, keyMarket3, market);
        } else if (!TextUtils.equals(market, getString(context, keyMarket1, null)) && !TextUtils.equals(market, getString(context, keyMarket2, null)) && !TextUtils.equals(market, getString(context, keyMarket3, null))) {
            String firstMarket = getString(context, keyMarket1, null);
            putString2(context, keyMarket3, getString(context, keyMarket2, null));
            putString2(context, keyMarket2, firstMarket);
            putString2(context, keyMarket1, market);
        }
    }

    public static void saveUserInfo(Context context, UserLorravan user) {
        // A logged-in update that arrives without a token takes the current user's token into the
        // given object, so saving a partial profile does not erase the token.
        if (UserManager.isLoggedIn() && user.getApiToken() == null)
        {
            UserLorravan userLorravan = UserManager.getInstance().getUser();
            user.setApiToken(userLorravan.getApiToken());
        }
        UserManager.getInstance().setUser(user);
        // The same object is stored in UserManager and serialized here, so the memory and disk
        // copies match after the call.
        putSecureString(context, "HPX_USERINFO", GsonHelper.getInstance().toJson(user));
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        if (prefs == null)
            prefs = context.getSharedPreferences(prefsName, 0);
        // commit() writes before returning, and its success flag is ignored; the two other plain
        // putters work the same way.
        prefs.edit().putBoolean(key, value).commit();
    }

    public static void putInt2(Context context, String key, int value) {
        if (prefs == null)
            prefs = context.getSharedPreferences(prefsName, 0);
        prefs.edit().putInt(key, value).commit();
    }

    public static void putString2(Context context, String key, String value) {
        if (prefs == null)
            prefs = context.getSharedPreferences(prefsName, 0);
        prefs.edit().putString(key, value).commit();
    }

    public static void putSecureString(Context context, String key, String value) {
        String encrypted;
        if (prefs == null)
            prefs = context.getSharedPreferences(prefsName, 0);
        // This comparison must stay the same as the one in getSecureString, or stored values can
        // no longer be decrypted.
        if (12 > context.getResources().getInteger(R.integer.before_version_code)) {
            encrypted = CipherHelper.getInstance().aesEncrypt(value);
        } else {
            encrypted = CipherHelper.getInstance().desEncrypt(value);
        }
        prefs.edit().putString(key, encrypted).commit();
    }

    public static void setDayNightMode(Context context, boolean enabled) {
        putBoolean2(context, keyDayNightMode, enabled);
    }

    public static void setLastAreaCode(Context context, String areaCode) {
        putString2(context, keyLastSelectedAreaCode, areaCode);
    }
}
