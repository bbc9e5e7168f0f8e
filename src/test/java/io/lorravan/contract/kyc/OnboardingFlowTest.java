/*
 * Drives the identity verification SDK end to end under Robolectric, against one in-process HTTPS
 * server that all tests in the class share. Each test registers an account on the server and opens
 * an onboarding request for it. It then passes the request's id and token as the verify link to
 * launch, which installs a callback that records result codes and returns the SDK screen. Photo
 * pages get a JPEG written to the cache directory and handed over as a gallery result. The selfie
 * page gets a bitmap extra. After each step the test asserts the server's request fields: status,
 * document type, back URL and upload count. Robolectric runs posted work only when the main looper
 * is idled, so the helpers idle it between steps.
 */
package io.lorravan.contract.kyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calvovik.sdk.R;
import com.calvovik.sdk.RTSdkActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.dialog.ErrorTipDialog;
import app.docupload.ui.FaceVerifyFragment;
import app.docupload.ui.PhotoUploadFragment;
import app.docupload.ui.ResponseErrorTask;
import app.docupload.ui.UploadTask;
import io.lorravan.contract.common.bean.calvovik.CalvovikSdkTokenBean;
import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.utils.SessionConstants;
import io.lorravan.contract.common.utlis.SpUtils;
import io.lorravan.contract.funcsupport.jumio.JumioVerifier;
import io.lorravan.server.OnboardingRoutes;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;
import kyc.JumioCallback;
import kyc.JumioSdk;
import kyc.JumioSdkInitializer;
import kycapi.TokenCallback;
import kycconfig.JumioConfig;

/**
 * The Calvovik identity verification against the stand-in onboarding server (https): the app's
 * wrapper launches the SDK for a verify link, the user uploads a passport photo and takes a selfie,
 * and the result reaches the app's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnboardingFlowTest {

    /**
     * Started once for the whole class, so the requests opened by different tests sit side by side
     * in its state. Each test that registers an account uses its own address.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // the in-process stand-in serves TLS with the JDK's provider: set it up before the sandbox
        // puts Conscrypt first (the JDK's EC groups do not initialise over Conscrypt)
        javax.net.ssl.SSLContext.getInstance("TLS", "SunJSSE").init(null, null, null);
        // Builds the default context now, while the JDK provider still comes first, rather than
        // lazily on first use.
        javax.net.ssl.SSLContext.getDefault().createSSLEngine();
        // https with the test JVM's one localhost certificate, which the app's clients trust
        server = new StandInServer(LocalTls.httpsServer()).start(0);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Removes what calvovikVerificationFromTokenToTheBackendsResult installs globally: the
        // interceptor under "params" and the base-URL property. Neither then outlives this class
        // in the same JVM.
        RetrofitClient.interceptors.remove("params");
        System.clearProperty("lorravan.baseUrl");
        server.shutdown();
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about ten seconds. After each sleep it idles the
     * main looper so that posted callbacks run. The final assert fails the test if the condition
     * is still false. Example: a condition that turns true on the third pass returns after about
     * 150 ms.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns null while no fragment with that tag is attached, which is what the await conditions
     * test for.
     */
    private static Fragment shown(FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * A solid-colour bitmap whose size is all that matters. The tests expect 640x480 to be refused
     * and 800x600 to be taken.
     */
    private static Bitmap photo(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 210, 230));
        return b;
    }

    /**
     * Codes passed to uploadData, in arrival order. JUnit creates a new instance per test method,
     * so codes never carry over between tests.
     */
    private final List<Integer> results = new ArrayList<>();

    /** The app's wrapper starts the SDK for the link; returns the SDK screen once its status query is answered. */
    private RTSdkActivity launch(String verifyLink) throws InterruptedException {
        // The token carries only the verify link, because these tests hand it in directly instead
        // of requesting one.
        CalvovikSdkTokenBean token = new CalvovikSdkTokenBean();
        token.setVerifyLink(verifyLink);
        // Reinstalled on every launch so that uploadData feeds this instance's results. The other
        // callbacks do nothing.
        JumioSdkInitializer.initialize(new JumioConfig(), new JumioCallback() {
            @Override
            public void requestToken(Context context, boolean isFirst, String email, String firstName, String lastName, TokenCallback callback) {
            }

            @Override
            public void uploadData(int code, String data) {
                results.add(code);
            }

            @Override
            public void refreshStatus(Context context) {
            }

            @Override
            public void onClosed() {
            }
        });
        Activity host = Robolectric.setupActivity(FragmentActivity.class);
        JumioSdk.launch(host, token, io.lorravan.contract.R.drawable.hyp_tiny_saas_home_title, R.color.color_rt_theme, "en");
        // Robolectric only records the intent the host started. Building RTSdkActivity from that
        // intent and running setup takes it through create, start and resume.
        final RTSdkActivity sdk = Robolectric.buildActivity(RTSdkActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // A hidden progress bar is taken as the sign that the link's status query has been
        // answered, whatever the outcome.
        await(() -> sdk.findViewById(R.id.progress_br).getVisibility() != android.view.View.VISIBLE);
        return sdk;
    }

    /** Chooses the passport and picks a photo of the given size from the gallery. */
    private static PhotoUploadFragment pickPassport(RTSdkActivity sdk, int w, int h) throws Exception {
        sdk.findViewById(R.id.layout_passport).performClick();
        // Idling commits the fragment transaction, so the passport page can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return gallery((PhotoUploadFragment) shown(sdk, "PassportFragment"), w, h);
    }

    /** The gallery hands the photo page a photo of the given size. */
    private static PhotoUploadFragment gallery(PhotoUploadFragment page, int w, int h) throws Exception {
        // The name joins the document type and the width. The front and back of one document at
        // 800 pixels therefore write the same file, each over the last.
        File file = new File(page.requireContext().getCacheDir(), page.getDocumentType() + w + ".jpeg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo(w, h).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers the pick straight to the fragment with a file URI in the app's cache directory,
        // as the system would after a gallery choice.
        page.onActivityResult(10000, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** Confirms a photo page at a user's pace (the SDK drops a tap within 500 ms of the last). */
    private static void confirm(PhotoUploadFragment page) {
        // Moving the looper clock 600 ms puts this tap past the 500 ms window from the previous
        // one. Example: 600 > 500, so the click counts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        page.getView().findViewById(R.id.btn_confirm).performClick();
    }

    /** ID card, driver licence and residence permit: front, then back, then the selfie; the server takes each. */
    @Test
    public void twoSidedDocumentsGoFromFrontAndBackPhotosToTheSelfieAndSuccess() throws Exception {
        // Parallel arrays. Index i pairs a document button, the type the server must record, and
        // the tag its photo pages are shown under.
        int[] layouts = {R.id.layout_identity_card, R.id.layout_drivers_licence, R.id.layout_residence_permit};
        String[] types = {"Identity", "DriverLicense", "ResidencePermit"};
        String[] tags = {"IdentityFragment", "DriverLicenseFragment", "ResidencePermitFragment"};
        for (int i = 0; i < types.length; i++) {
            // The address differs per document type, so each pass gets a new account and request.
            OnboardingRoutes.Request request = server.onboarding.open(server.state.register(types[i] + "@lorravan.test", null, null, "Kyc12345", null));
            RTSdkActivity sdk = launch(server.baseUrl() + "onboarding/verify?requestId=" + request.requestId + "&token=" + request.token);
            sdk.findViewById(layouts[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            PhotoUploadFragment front = gallery((PhotoUploadFragment) shown(sdk, tags[i]), 800, 600);
            confirm(front);
            // Copied into an effectively final local so the lambda can capture it, since i changes
            // each pass.
            String tag = tags[i];
            // The back page is shown under the same tag as the front page. The wait therefore
            // needs a different fragment instance that already has its view.
            await(() -> {
                Fragment page = shown(sdk, tag);
                return page != null && page != front && page.getView() != null;
            });
            PhotoUploadFragment back = gallery((PhotoUploadFragment) shown(sdk, tag), 800, 600);
            assertEquals(sdk.getString(R.string.back_id_photo), ((android.widget.TextView) back.getView().findViewById(R.id.text_id_tip)).getText().toString());
            confirm(back);
            await(() -> shown(sdk, "FaceVerifyFragment") != null);
            // Only once both sides are confirmed and the face page shows does the server's request
            // hold the document type and a back URL.
            assertEquals(types[i], request.documentType);
            assertNotNull(request.backUrl);

            ((FaceVerifyFragment) shown(sdk, "FaceVerifyFragment")).onActivityResult(10003, Activity.RESULT_OK, new Intent().putExtra("data", photo(240, 320)));
            await(() -> shown(sdk, "VerifySuccessFragment") != null);
            assertEquals("WAIT_FOR_APPROVAL", request.status);
            // Finishing closes this SDK screen. The next pass launches a new one for a new
            // request.
            sdk.finish();
        }
    }

    @Test
    public void photoUnder500PixelsIsRefusedWithATip() throws Exception {
        OnboardingRoutes.Request request = server.onboarding.open(server.state.register("small@lorravan.test", null, null, "Kyc12345", null));
        RTSdkActivity sdk = launch(server.baseUrl() + "onboarding/verify?requestId=" + request.requestId + "&token=" + request.token);
        // The 640x480 photo is refused before upload. The tip text shows, the image path stays
        // empty, and the server counts no upload.
        PhotoUploadFragment passport = pickPassport(sdk, 640, 480);
        assertEquals(sdk.getString(R.string.photo_low), ((android.widget.TextView) sdk.findViewById(R.id.text_top_tip)).getText().toString());
        assertEquals("", passport.imagePath);
        assertEquals(0, request.uploads);
    }

    /** An upload refused with a gateway's error page, not JSON: the page takes the error and shows it. */
    @Test
    public void uploadRefusedWithAGatewayPageShowsTheErrorTip() throws Exception {
        OnboardingRoutes.Request request = server.onboarding.open(server.state.register("gateway@lorravan.test", null, null, "Kyc12345", null));
        RTSdkActivity sdk = launch(server.baseUrl() + "onboarding/verify?requestId=" + request.requestId + "&token=" + request.token);
        PhotoUploadFragment passport = pickPassport(sdk, 800, 600);
        // Runs the error path on the test thread. The page's upload task is wrapped and fed an
        // HTML body instead of JSON.
        new ResponseErrorTask(new UploadTask(passport), "<html><body><h1>502 Bad Gateway</h1></body></html>").run();
        shadowOf(Looper.getMainLooper()).idle();
        // After the error, the confirm button is enabled again and the latest dialog is the error
        // tip.
        assertTrue(passport.confirmButton.isEnabled());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ErrorTipDialog);
    }

    @Test
    public void unknownVerifyLinkIsRefusedWithCode2() throws Exception {
        // The server holds no request with this id. The test expects result code 2 and then the
        // wrong-link page.
        RTSdkActivity sdk = launch(server.baseUrl() + "onboarding/verify?requestId=nope&token=nope");
        await(() -> results.contains(2));
        await(() -> shown(sdk, "VerifyWrongFragment") != null);
    }

    @Test
    public void rejectedAfterTheUploadLimitShowsTheExceedPageWithCode7() throws Exception {
        OnboardingRoutes.Request request = server.onboarding.open(server.state.register("limit@lorravan.test", null, null, "Kyc12345", null));
        // Sets the request's fields on the server's own object before launch. The status query
        // then sees a rejected request that has used up its uploads.
        request.uploads = OnboardingRoutes.UPLOAD_LIMIT;
        request.status = "REJECTED";
        RTSdkActivity sdk = launch(server.baseUrl() + "onboarding/verify?requestId=" + request.requestId + "&token=" + request.token);
        await(() -> results.contains(7));
        await(() -> shown(sdk, "ExceedFragment") != null);
        assertEquals(sdk.getString(R.string.upload_limit),
                ((android.widget.TextView) shown(sdk, "ExceedFragment").getView().findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void calvovikVerificationFromTokenToTheBackendsResult() throws Exception {
        // the app is logged in to the stand-in backend
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication());
        State.Account account = server.state.register("kyc@lorravan.test", null, null, "Kyc12345", null);
        // Stores a session token the server issued for this account under the login session key,
        // so the app's requests run as this account.
        SpUtils.putString(SessionConstants.loginSessionKey, server.state.newToken(account));
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        RetrofitClient.interceptors.put("params", new CommonParamsInterceptor());
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());

        JumioVerifier.INSTANCE.init();
        // A one-element array lets the anonymous callback hand back the token, because captured
        // locals must be effectively final.
        final CalvovikSdkTokenBean[] token = new CalvovikSdkTokenBean[1];
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        JumioSdkInitializer.tokenRequester().requestToken(host, true, account.email, "Ann", "Lee", new TokenCallback() {
            @Override
            public void onTokenReceived(CalvovikSdkTokenBean t) {
                token[0] = t;
            }

            @Override
            public void onCancel() {
            }
        });
        await(() -> token[0] != null);
        // The names passed to requestToken reach the server, which keeps the last name among the
        // account's profile extras.
        assertEquals("Lee", account.profileExtras.get("lastName"));
        JumioVerifier.INSTANCE.start(host, token[0]);
        // Starting verification finishes the host and starts the SDK screen, which the next line
        // builds from the host's recorded intent.
        assertTrue(host.isFinishing());
        final RTSdkActivity sdk = Robolectric.buildActivity(RTSdkActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> sdk.findViewById(R.id.progress_br).getVisibility() != android.view.View.VISIBLE);
        // Finds the request the token request opened. The account is matched by reference, since
        // the server holds the same object.
        OnboardingRoutes.Request request = server.onboarding.requests.values().stream()
                .filter(q -> q.account == account).findFirst().get();
        // Before any photo the request is only REQUESTED. The passport upload moves it to
        // ID_UPLOADED and the selfie to WAIT_FOR_APPROVAL.
        assertEquals("REQUESTED", request.status);

        PhotoUploadFragment passport = pickPassport(sdk, 800, 600);
        passport.getView().findViewById(R.id.btn_confirm).performClick();
        await(() -> shown(sdk, "FaceVerifyFragment") != null);
        assertEquals("ID_UPLOADED", request.status);

        FaceVerifyFragment face = (FaceVerifyFragment) shown(sdk, "FaceVerifyFragment");
        face.onActivityResult(10003, Activity.RESULT_OK, new Intent().putExtra("data", photo(240, 320)));
        await(() -> shown(sdk, "VerifySuccessFragment") != null);
        assertEquals("WAIT_FOR_APPROVAL", request.status);
        // the SDK's result went to the backend, which took the verification's status
        await(() -> "WAIT_FOR_APPROVAL".equals(server.onboarding.record(account).get("status")));
    }
}
