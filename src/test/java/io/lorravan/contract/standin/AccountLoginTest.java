/*
 * Exercises UserApi's two-step login and profile call against a StandInServer. setUp routes
 * RetrofitClient there with the params interceptor and removes any stored session token, so each
 * test starts logged out. The main test sends the demo password and takes the pre-token from the
 * first reply. It then reads the mailed code from the server state's outbox and completes step
 * two. Last, it stores the returned access token under the session key before asking for the
 * profile. The other tests check the refusal code for a bad password and the token-lost flag when
 * no session is stored.
 */
package io.lorravan.contract.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import app.api.UserApi;
import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.bean.LorravanUserProfile;
import io.lorravan.contract.common.bean.UserInfo;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.common.http.utils.SessionConstants;
import io.lorravan.contract.common.utlis.SpUtils;
import io.lorravan.server.State;
import io.lorravan.server.StandInServer;

/** The app's UserApi, through RetrofitClient and the app's session header, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountLoginTest {
    private StandInServer server;
    private UserApi api;

    @Before
    public void setUp() throws Exception {
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication());
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        RetrofitClient.interceptors.put("params", new CommonParamsInterceptor());
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
        api = RetrofitClient.createService(UserApi.class);
        // Cleared here so a session left by an earlier test cannot change the outcome of the
        // no-session test.
        SpUtils.remove(SessionConstants.loginSessionKey);
    }

    @After
    public void tearDown() throws Exception {
        RetrofitClient.interceptors.remove("params");
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    /**
     * Every login body uses the demo account's login name; only the password varies between tests.
     */
    private static Map<String, String> credentials(String password) {
        Map<String, String> body = new HashMap<>();
        body.put("loginName", State.DEMO_LOGIN);
        body.put("password", password);
        return body;
    }

    @Test
    public void passwordThenMailedCodeGiveASessionWhoseProfileLoads() {
        BaseHttpResult<Object> step1 = api.loginWithPassword(credentials(State.DEMO_PASSWORD)).blockingFirst();
        assertTrue(step1.isRequsetSuccess());
        // step1.data is untyped, so the pre-token is read out of it as a map entry.
        String preToken = (String) ((Map<?, ?>) step1.data).get("token");
        Map<String, String> code = new HashMap<>();
        // The code comes from the server state's outbox for the demo login, not from any reply the
        // client sees.
        code.put("code", server.state.outbox.get(State.DEMO_LOGIN));

        UserInfo user = api.loginStep2Auth(code, preToken).blockingFirst().data;
        assertEquals(State.DEMO_LOGIN, user.getEmail());
        // Storing the token under the session key is what lets the next request carry a session.
        SpUtils.putString(SessionConstants.loginSessionKey, user.getMAccessToken());

        LorravanUserProfile profile = api.getUserProfile("2").blockingFirst().data;
        assertEquals(State.DEMO_LOGIN, profile.getEmail());
        // The user id is compared with the server's own record, not only the email.
        assertEquals(server.state.accounts.get(State.DEMO_LOGIN).userId, profile.getUserId());
    }

    @Test
    public void wrongPasswordIsRefused() {
        BaseHttpResult<Object> result = api.loginWithPassword(credentials("wrong")).blockingFirst();
        assertFalse(result.isRequsetSuccess());
        assertEquals("1001", result.code);
    }

    @Test
    public void profileWithoutSessionReportsTokenLost() {
        // No token is stored at this point, because setUp removed it.
        assertTrue(api.getUserProfile("2").blockingFirst().isRequsetTokenLose());
    }
}
