/*
 * Checks two config calls against a StandInServer: the version check through ContractApi, and
 * RemoteConfig's help-page URLs. Both URLs are expected to begin with the server's base URL.
 * RemoteConfig is kept as a cached singleton, so the second test clears its static instance field
 * by reflection. It then refreshes and idles the main looper until the cached URL points at this
 * test's server.
 */
package io.lorravan.contract.standin;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.lorravan.contract.api.ContractApi;
import io.lorravan.contract.common.bean.all.LorravanVersion;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.manager.RemoteConfig;
import io.lorravan.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** The app's version check and its help-page config, answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        RetrofitClient.interceptors.put("params", new CommonParamsInterceptor());
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
    }

    @After
    public void tearDown() throws Exception {
        RetrofitClient.interceptors.remove("params");
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    @Test
    public void versionCheckGivesTheLatestVersionAndWhereToGetIt() {
        // blockingFirst waits for the first emission, so the call has finished before the asserts
        // run.
        LorravanVersion version = RetrofitClient.createService(ContractApi.class).getAppVersion().blockingFirst().data;

        assertEquals("3.2.0", version.getNewVersion());
        assertEquals(server.baseUrl() + "download/app.apk", version.getDownloadUrl());
    }

    @Test
    public void helpPagesAreLookedUpInTheConfigTheServerSends() throws Exception {
        // The main screen loads the config on its way in; an earlier test's main screen left (and cached) its server's.
        java.lang.reflect.Field instance = RemoteConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        RemoteConfig config = RemoteConfig.getInstance();
        config.refresh();
        // Up to 300 rounds of idle plus a 50 ms sleep, about 15 s; the loop ends as soon as the
        // URL starts with this server's address, and getUrl must not return null or startsWith
        // throws.
        for (int i = 0; i < 300 && !config.getUrl(RemoteConfig.CODE_1001).startsWith(server.baseUrl()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(server.baseUrl() + "help/app/1001", config.getUrl(RemoteConfig.CODE_1001));
        // A code missing from the config gives an empty string rather than a URL.
        assertEquals("", config.getUrl("9999"));
    }
}
