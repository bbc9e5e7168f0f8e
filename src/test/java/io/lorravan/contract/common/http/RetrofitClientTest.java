/*
 * Runs the app's Retrofit service interfaces and its raw response callback against a MockWebServer
 * over https. Each test starts a fresh server, points both the base-URL system property and the
 * RetrofitClient singleton at it, and logs a user in, so session checks start from a logged-in
 * state. The tests pin the path and User-Agent that are sent, and check that a 401 fails the call
 * and logs out while a 500 only fails it. They also check that a host switch redirects later
 * calls, and how the callback treats a token-lost code and a 502 page.
 */
package io.lorravan.contract.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

import io.lorravan.contract.api.TransferApi;
import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.bean.TreasureCoinBean;
import io.lorravan.contract.common.bean.UserLorravan;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.user.UserManager;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.HttpException;

/** The app's Retrofit client against a local https server, and the rules its responses pass. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RetrofitClientTest {
    /**
     * A new server is made for each test and shut down in tearDown.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // The app runtime gets the Robolectric application before any network singleton is touched
        // in the test.
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication());
        server = LocalTls.httpsServer();
        server.start();
        // The property is cleared in tearDown, so a server address from one test does not carry
        // over to the next.
        System.setProperty("lorravan.baseUrl", server.url("/").toString());
        RetrofitClient.getInstance().setBaseUrl(server.url("/").toString());
        // The user is logged in at the start, so the 401 and token-lost tests can show the session
        // ending.
        UserManager.getInstance().setUser(loggedInUser());
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    private static UserLorravan loggedInUser() {
        // A minimal user that has only an access token and an id.
        return new com.google.gson.Gson().fromJson("{\"accessToken\":\"t1\",\"userId\":7}", UserLorravan.class);
    }

    @Test
    public void serviceCallParsesEnvelopeAndSendsUserAgent() throws Exception {
        // The envelope carries code as the string 200 and the coin list under data.
        server.enqueue(new MockResponse().setBody(
                "{\"code\":\"200\",\"msg\":\"\",\"data\":[{\"coin\":\"BTC\",\"amount\":\"1.5\"}]}"));

        BaseHttpResult<List<TreasureCoinBean>> result =
                RetrofitClient.createService(TransferApi.class).getSvcBalance("bullbear").blockingFirst();

        assertTrue(result.isRequsetSuccess());
        assertEquals("BTC", result.data.get(0).getCoin());
        assertEquals("1.5", result.data.get(0).getAmount());
        // takeRequest gives back what the server received, so the query string and header can be
        // checked after the call.
        RecordedRequest request = server.takeRequest();
        assertEquals("/v1/asset/accounts/svc/balance?svc_id=bullbear", request.getPath());
        // Only the prefix is pinned; the text after the slash may vary.
        assertTrue(request.getHeader("User-Agent").startsWith("Lorravan/"));
    }

    @Test
    public void unauthorizedStatusFailsTheCallAndEndsTheSession() {
        // A bare 401 with no body.
        server.enqueue(new MockResponse().setResponseCode(401));
        try {
            RetrofitClient.createService(TransferApi.class).getSvcServices().blockingFirst();
            fail("a 401 must fail the call");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
        // The 401 by itself must have logged the user out.
        assertFalse(UserManager.isLogin());
    }

    @Test
    public void otherErrorStatusKeepsTheSession() {
        server.enqueue(new MockResponse().setResponseCode(500));
        try {
            RetrofitClient.createService(TransferApi.class).getSvcServices().blockingFirst();
            fail("a 500 must fail the call");
        } catch (HttpException e) {
            assertEquals(500, e.code());
        }
        // The login made in setUp stays in place after a 500.
        assertTrue(UserManager.isLogin());
    }

    @Test
    public void switchingTheHostSendsLaterCallsToTheNewHost() throws Exception {
        MockWebServer other = LocalTls.httpsServer();
        other.start();
        try {
            other.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":\"ok\"}"));
            // The switch is made on the singleton before the service is created, and the request
            // count on the first server shows that nothing went there.
            RetrofitClient.getInstance().setBaseUrl(other.url("/").toString());

            // transferOut takes a raw body; an empty JSON object is enough because only routing is
            // checked.
            BaseHttpResult<String> result = RetrofitClient.createService(TransferApi.class)
                    .transferOut(okhttp3.RequestBody.create(MediaType.get("application/json"), "{}"))
                    .blockingFirst();

            assertEquals("ok", result.data);
            assertEquals("/v1/asset/transfer/out", other.takeRequest().getPath());
            assertEquals(0, server.getRequestCount());
        } finally {
            // The second server is shut down in finally, so a failed assertion does not leave it
            // running.
            other.shutdown();
        }
    }

    @Test
    public void tokenLostResultCodeEndsTheSessionWithoutReachingTheCallback() throws Exception {
        final boolean[] reached = {false};
        // Either callback method flips the flag, so the test can tell whether any result reached
        // the caller.
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(String respContent) {
                reached[0] = true;
            }

            @Override
            public void onFailure(Call call, IOException e) {
                reached[0] = true;
            }
        };
        Request request = new Request.Builder().url(server.url("/v1/user/info")).build();
        // A hand-built HTTP 200 whose body carries code 800; it is passed straight to onResponse
        // with a null call, so no network request is made.
        Response response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200)
                .message("OK").body(ResponseBody.create(MediaType.get("application/json"),
                        "{\"code\":\"800\",\"msg\":\"token expired\"}")).build();

        callback.onResponse(null, response);
        // Drains the main looper so that any work the callback posted there has run before the
        // checks.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertFalse(UserManager.isLogin());
        // Neither onSuccess nor onFailure may run for this code.
        assertFalse(reached[0]);
    }

    @Test
    public void aServerErrorReachesOnlyTheFailureCallback() throws Exception {
        final int[] successes = {0};
        final int[] failures = {0};
        // Counts each outcome separately, so a response reported as both success and failure would
        // show.
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(String respContent) {
                successes[0]++;
            }

            @Override
            public void onFailure(Call call, IOException e) {
                failures[0]++;
            }
        };
        Request request = new Request.Builder().url(server.url("/v1/user/info")).build();
        // A 502 with an HTML body, which is not the JSON envelope.
        Response response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(502)
                .message("Bad Gateway").body(ResponseBody.create(MediaType.get("text/html"),
                        "<html>Bad Gateway</html>")).build();

        callback.onResponse(null, response);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(0, successes[0]);
        // Exactly one failure call and no success call.
        assertEquals(1, failures[0]);
    }
}
