/*
 * Reads and writes the system clipboard and also builds a fixed-format DecimalFormat. The
 * clipboard methods other than copyText get the ClipboardManager through the account provider's
 * context, so that provider must be ready before they run; copyText uses the given Context and
 * confirms with a toast. Each reader looks only at the first item of the primary clip and returns
 * null when there is no clip or it has no items.
 */
package io.lorravan.contract.common.utlis;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.lorravan.contract.common.AccountProvider;
import io.lorravan.contract.common.R;
import toast.ToastHelper;

public class ClipboardUtils {
    private ClipboardUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    public static void copyIntent(Intent intent) {
        ClipboardManager cmb = (ClipboardManager) AccountProvider.INSTANCE.get().getContext().getSystemService(Context.CLIPBOARD_SERVICE);

        cmb.setPrimaryClip(ClipData.newIntent("intent", intent));
    }


    public static void copyText(Context context, CharSequence text) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        cmb.setPrimaryClip(ClipData.newPlainText("text", text));
        // The confirmation text comes from a string resource resolved with the caller's context.
        ToastHelper.show(context.getString(R.string.hyp_tiny_saas_cope_suc));
    }

    public static void copyUri(Uri uri) {
        ClipboardManager cmb = (ClipboardManager) AccountProvider.INSTANCE.get().getContext().getSystemService(Context.CLIPBOARD_SERVICE);

        cmb.setPrimaryClip(ClipData.newUri(AccountProvider.INSTANCE.get().getContext().getContentResolver(), "uri", uri));
    }


    public static Intent getIntent2() {
        ClipboardManager cmb = (ClipboardManager) AccountProvider.INSTANCE.get().getContext().getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData = cmb.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            return clipData.getItemAt(0).getIntent();
        }
        return null;
    }

    public static CharSequence getText() {
        ClipboardManager cmb = (ClipboardManager) AccountProvider.INSTANCE.get().getContext().getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData = cmb.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            // coerceToText also yields text for an item that holds a URI or an intent rather than
            // plain text.
            return clipData.getItemAt(0).coerceToText(AccountProvider.INSTANCE.get().getContext());
        }
        return null;
    }

    public static Uri getUri2() {
        ClipboardManager cmb = (ClipboardManager) AccountProvider.INSTANCE.get().getContext().getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData = cmb.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            return clipData.getItemAt(0).getUri();
        }
        return null;
    }

    /** Decimal format for chart labels: exactly {@code digits} decimals, half-up, no grouping. */
    public static java.text.DecimalFormat getDecimalFormat(int digits) {
        // US symbols keep the decimal separator a point in every locale, and both fraction limits
        // equal digits. With 2, a value of 2.5 prints "2.50" and 0.125 prints "0.13". A new format
        // is built on each call.
        java.text.DecimalFormat format = new java.text.DecimalFormat("0",
                java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));
        format.setMinimumFractionDigits(digits);
        format.setMaximumFractionDigits(digits);
        format.setRoundingMode(java.math.RoundingMode.HALF_UP);
        return format;
    }
}
