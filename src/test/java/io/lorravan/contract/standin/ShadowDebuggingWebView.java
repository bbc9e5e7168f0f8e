package io.lorravan.contract.standin;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView, which also keeps whether a screen turned on web contents debugging (Robolectric's own
 * ignores it). Tests that ask for it name it in their @Config and clear {@link #debugging} first.
 */
@Implements(WebView.class)
public class ShadowDebuggingWebView extends ShadowWebView {
    public static boolean debugging;

    @Implementation
    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        debugging = enabled;
    }
}
