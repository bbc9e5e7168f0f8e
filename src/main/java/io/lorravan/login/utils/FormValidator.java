package io.lorravan.login.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.StringRes;

import app.toast.ToastUtils;
import io.lorravan.login.R;

/**
 * Every check shows its message and returns false on failure. A null errorTip sends the message to
 * a short Toast instead of a TextView.
 */
public class FormValidator {

    /**
     * Checks that an email input is not empty.
     * Displays an error to {@code errorTip} when empty.
     *
     * @param ctx       context for string resources
     * @param email     the email string
     * @param errorTip  TextView to show the error (may be null – then Toast)
     */
    public static boolean checkEmail(Context ctx, String email, TextView errorTip) {
        if (TextUtils.isEmpty(email)) {
            showError(ctx, ctx.getResources().getString(R.string.hyp_tiny_saas_input_email), errorTip);
            return false;
        } else {
            clearError(errorTip);
            return true;
        }
    }

    /**
     * Checks that a phone-or-email input is not empty; the error is shown as a Toast.
     */
    public static boolean checkPhoneOrEmail(Context ctx, String input) {
        if (TextUtils.isEmpty(input)) {
            showError(ctx, ctx.getResources().getString(R.string.hyp_tiny_saas_input_phone_or_email), null);
            return false;
        }
        // Success clears nothing here because this check has no TextView to reset.
        return true;
    }

    /**
     * Generic non-empty check with a given error string resource.
     */
    public static boolean checkNotEmpty(Context ctx, @StringRes int errorResId, String value, TextView errorTip) {
        if (TextUtils.isEmpty(value)) {
            showError(ctx, ctx.getResources().getString(errorResId), errorTip);
            return false;
        }
        clearError(errorTip);
        return true;
    }

    /**
     * Checks that a password is not empty and matches the extended pattern.
     * If {@code errorTip} is null, a Toast is shown instead.
     */
    public static boolean checkPasswordRule(Context ctx, String password, PasswordPolicy policy, TextView errorTip) {
        // Emptiness is checked first, so an empty password gets the "input password" message
        // instead of the rule message.
        if (!checkPasswordNotEmpty(ctx, password, errorTip)) {
            return false;
        }
        boolean ok = PasswordPolicy.isExtendedPattern(password);
        if (!ok) {
            showError(ctx, ctx.getResources().getString(R.string.hyp_tiny_saas_pwd_rule), errorTip);
            return false;
        }
        clearError(errorTip);
        return true;
    }

    /**
     * Checks that two passwords match.
     */
    public static boolean checkPasswordsMatch(Context ctx, String pwd1, String pwd2, PasswordPolicy policy, TextView errorTip) {
        // TextUtils.equals treats two nulls as equal, so null/null passes; emptiness is not
        // checked here.
        boolean match = TextUtils.equals(pwd1, pwd2);

        if (!match) {
            showError(ctx, ctx.getResources().getString(R.string.hyp_tiny_saas_pwd_different), errorTip);
            return false;
        }
        clearError(errorTip);
        return true;
    }

    /**
     * Success leaves errorTip unchanged, so a caller's following check decides whether the old
     * text is cleared.
     */
    public static boolean checkPasswordNotEmpty(Context ctx, String pwd1, TextView errorTip) {
        if (TextUtils.isEmpty(pwd1)) {
            showError(ctx, ctx.getResources().getString(R.string.hyp_tiny_saas_input_pwd), errorTip);
            return false;
        }
        return true;
    }


    // ---------- Helpers ----------

    private static void clearError(TextView errorTip) {
        if (errorTip != null) {
            errorTip.setText("");
        }
    }

    /**
     * Single routing point: a null errorTip falls back to a Toast, so every public check works
     * without a TextView.
     */
    private static void showError(Context ctx, String message, TextView errorTip) {
        if (errorTip == null) {
            ToastUtils.showShort(message);
        } else {
            errorTip.setText(message);
        }
    }
}
