/*
 * Opens MainWebviewFragment inside FragmentContainerActivity for a given url and inspects the
 * resulting WebView. A page off the app's host gets no JavaScript interface named android and no
 * file access. A page under Constants.baseUrl() keeps that interface.
 */
package io.lorravan.contract.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.lorravan.contract.R;
import io.lorravan.contract.net.http.urls.Constants;
import io.lorravan.contract.ui.activity.FragmentContainerActivity;

/** The web page fragment gives the app's bridge to the app's own pages only, and file access to none. */
@RunWith(RobolectricTestRunner.class)
public class MainWebviewFragmentTest {

    /**
     * The fragment class travels by name in the FRAGMENT extra and the page address in url; the
     * WebView is looked up on the host activity after setup.
     */
    private WebView open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra(FragmentContainerActivity.FRAGMENT, MainWebviewFragment.class.getName())
                .putExtra("url", url);
        return Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get().findViewById(R.id.webView);
    }

    @Test
    public void anOutsidePageGetsNeitherTheBridgeNorFileAccess() {
        WebView web = open("https://example.org/offer");
        assertNull(shadowOf(web).getJavascriptInterface("android"));
        // Checked on the settings the fragment left after loading the outside page.
        assertFalse(web.getSettings().getAllowFileAccess());
    }

    @Test
    public void theAppsOwnPageKeepsTheBridge() {
        WebView web = open(Constants.baseUrl() + "/#/help");
        assertNotNull(shadowOf(web).getJavascriptInterface("android"));
    }
}
