// Stand-in backend: KYC of the exchange (manual upload and commit, the Calvovik verification token and its
// result) and the Calvovik onboarding server the verify link points at (/oauth/token, onboarding status,
// document upload, liveness check, uploaded files). The onboarding answers are plain JSON, no envelope.
package io.lorravan.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class OnboardingRoutes {
    /** Uploads and liveness checks one verification allows. */
    public static final int UPLOAD_LIMIT = 3;
    public static final int LIVENESS_LIMIT = 3;

    /** One verification: created by the token call, driven by the onboarding calls. */
    public static final class Request {
        public final String requestId = UUID.randomUUID().toString();
        public final String token = UUID.randomUUID().toString();
        public final State.Account account;
        public String status = "REQUESTED";
        public int uploads;
        public int livenessChecks;
        public String documentType;
        public String frontUrl;
        public String backUrl;

        Request(State.Account account) {
            this.account = account;
        }
    }

    /**
     * The KYC route of the exchange's route config (OssBean.kyc2: "0" manual upload, "2" the onboarding SDK),
     * per run (-Dstandin.kyc2=2, or set by a test); null: the route config names none (the app's manual route).
     */
    public volatile String kyc2 = System.getProperty("standin.kyc2");
    public final Map<String, Request> requests = new ConcurrentHashMap<>();
    private final Map<String, Request> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final StandInServer server;
    private final Gson gson = new Gson();

    OnboardingRoutes(StandInServer server) {
        this.server = server;
        server.route("POST", "v1/users/kyc/calvovik/token", r -> {
            State.Account a = r.account();
            Request q = open(a);
            if (r.field("lastName") != null) a.profileExtras.put("lastName", r.field("lastName"));
            if (r.field("firstName") != null) a.profileExtras.put("firstName", r.field("firstName"));
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("verifyLink", r.origin() + "/onboarding/verify?requestId=" + q.requestId + "&token=" + q.token);
            return bean;
        });
        // the app tells the backend the flow has a result: the backend takes the status of the latest request
        server.route("POST", "v1/users/kyc/calvovik/submit", r -> {
            Request q = latest(r.account());
            if (q == null) throw new StandInServer.Refused("400", "No verification requested");
            record(r.account()).put("status", q.status);
            return q.status;
        });
        server.route("GET", "v1/users/kyc/calvovik/status", r -> String.valueOf(record(r.account()).get("status")));
        // manual KYC: the three uploaded photos and the identity fields
        server.route("POST", "v1/users/kyc/commit/level1", r -> {
            State.Account a = r.account();
            for (String f : new String[]{"name", "cardNumber", "certificate", "country", "front_img", "hands_img"}) {
                String v = r.required(f);
                if (f.endsWith("_img") && !files.containsKey(v.substring(v.lastIndexOf('/') + 1))) {
                    throw new StandInServer.Refused("400", f + " was not uploaded");
                }
            }
            Map<String, Object> k = record(a);
            k.put("status", "audit");
            k.put("country", Integer.parseInt(r.required("country")));
            a.profileExtras.put("realName", r.field("name"));
            return null;
        });
    }

    /** A new verification of the account; the verify link carries its requestId and token. */
    public Request open(State.Account a) {
        Request q = new Request(a);
        requests.put(q.requestId, q);
        record(a).put("status", q.status);
        return q;
    }

    /** The reviewer approves a record under review this long after it was first read under review. */
    public static long approveAfterMs = 10_000;
    /** Per run (-Dstandin.kycreject=<reason>, or set by a test): the reviewer refuses with this reason instead. */
    public static volatile String rejectReason = System.getProperty("standin.kycreject");
    private static final Map<State.Account, Long> reviewSince = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    /** The account's KYC record (LorravanUserProfile.KycBean), first of the "kyc" list of its profile. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> record(State.Account a) {
        synchronized (a) {
            List<Object> list = (List<Object>) a.profileExtras.computeIfAbsent("kyc", x -> new ArrayList<>());
            if (list.isEmpty()) {
                Map<String, Object> k = new LinkedHashMap<>();
                k.put("level", 2);
                k.put("status", "init");
                k.put("otcStatus", "0");
                list.add(k);
            }
            Map<String, Object> k = (Map<String, Object>) list.get(0);
            Object status = k.get("status");
            if ("audit".equals(status) || "WAIT_FOR_APPROVAL".equals(status) || "LIVENESS_PASSED".equals(status)) {
                long since = reviewSince.computeIfAbsent(a, x -> System.currentTimeMillis());
                if (System.currentTimeMillis() - since >= approveAfterMs) {
                    if (rejectReason != null) k.put("rejectReason", rejectReason);
                    k.put("status", "audit".equals(status) ? (rejectReason == null ? "pass" : "fail") : (rejectReason == null ? "APPROVED" : "REJECTED"));
                }
            } else {
                reviewSince.remove(a);
            }
            return k;
        }
    }

    private Request latest(State.Account a) {
        Request last = null;
        for (Request q : requests.values()) if (q.account == a) last = q;
        return last;
    }

    /** The raw (not enveloped) answers of these routes, or null for a path that is not one of them. */
    MockResponse answer(RecordedRequest req) {
        String path = req.getRequestUrl().encodedPath();
        try {
            switch (path) {
                case "/assets/json/aianalysis.json":
                    return json(200, routeConfig());
                case "/v1/users/kyc/img/upload":
                    return imageUpload(req);
                case "/oauth/token":
                    return accessToken(req);
                case "/v1/onboarding/status":
                    return json(200, statusOf(request(body(req))));
                case "/v1/onboarding/document/upload":
                    return documentUpload(req);
                case "/v1/onboarding/liveness/request":
                    return liveness(req);
                default:
                    if (path.startsWith("/v1/onboarding/file/")) {
                        byte[] b = files.get(path.substring("/v1/onboarding/file/".length()));
                        return b == null ? error(404, "FILE_NOT_FOUND", "No such file")
                                : new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(b));
                    }
                    return null;
            }
        } catch (Fault f) {
            return error(f.status, f.code, f.getMessage());
        }
    }

    /**
     * The route config file the app reads at start (SwitchRouteManager.parseOssResult), plain JSON: this server's
     * root domain (the app's route is its "x." form, SwitchRouteManager.hostForm: this server's own host), its share (H5 pages') domain, its OTC channels (OtcHelper types) and the KYC route.
     */
    private Map<String, Object> routeConfig() {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("1q9w", java.util.Collections.singletonList(server.host().substring("x.".length())));
        c.put("yed3", server.baseUrl().replaceAll("/$", ""));
        // the OTC channels this exchange offers (per run: -Dstandin.otc=3 offers C2C alone, which the app then opens directly)
        c.put("at9n", System.getProperty("standin.otc", "3,1,2").split(","));
        c.put("kyc2", kyc2);
        return c;
    }

    private static final class Fault extends RuntimeException {
        final int status;
        final String code;

        Fault(int status, String code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    private JsonObject body(RecordedRequest req) {
        String text = req.getBody().clone().readUtf8();
        if (!text.trim().startsWith("{")) throw new Fault(400, "BAD_REQUEST", "JSON body expected");
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    /** The request the body names, when its token matches. */
    private Request request(JsonObject body) {
        Request q = requests.get(String.valueOf(str(body, "requestId")));
        if (q == null || !q.token.equals(str(body, "token"))) {
            throw new Fault(401, "ERROR_INVALID_TOKEN", "The verify link is not valid");
        }
        return q;
    }

    private Map<String, Object> statusOf(Request q) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("requestId", q.requestId);
        s.put("token", q.token);
        s.put("status", q.status);
        s.put("idvEnabled", true);
        s.put("exceedDeclinedLimit", false);
        s.put("autoRejectDocUploadLimit", true);
        s.put("countDocUploadTotal", q.uploads);
        s.put("docUploadTotalLimit", UPLOAD_LIMIT);
        if (q.documentType != null) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("documentType", q.documentType);
            d.put("frontDocumentUrl", q.frontUrl);
            d.put("backDocumentUrl", q.backUrl);
            d.put("ocrStatus", "DONE");
            s.put("documentInfo", d);
        }
        return s;
    }

    /** Decodes a data:image/...;base64 file; null when it is missing or not an image. */
    private static byte[] image(JsonObject file) {
        String content = file == null ? null : str(file, "fileContent");
        if (content == null || !content.startsWith("data:image/") || !content.contains(";base64,")) return null;
        try {
            byte[] b = Base64.getDecoder().decode(content.substring(content.indexOf(";base64,") + 8));
            boolean jpeg = b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
            boolean png = b.length > 4 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
            return jpeg || png ? b : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private String store(String origin, byte[] b) {
        String id = UUID.randomUUID() + ".jpeg";
        files.put(id, b);
        return origin + "/v1/onboarding/file/" + id;
    }

    private String origin(RecordedRequest req) {
        return req.getRequestUrl().scheme() + "://" + req.getRequestUrl().host() + ":" + req.getRequestUrl().port();
    }

    /** Passport has one side, the other documents two; each missing or unreadable side is an error code. */
    private MockResponse documentUpload(RecordedRequest req) {
        JsonObject body = body(req);
        Request q = request(body);
        if (q.uploads >= UPLOAD_LIMIT) throw new Fault(403, "ERROR_UPLOAD_LIMIT", "Upload limit reached");
        q.uploads++;
        String type = str(body, "documentType");
        List<String> errors = new ArrayList<>();
        if (type == null || !type.matches("Passport|Identity|DriverLicense|ResidencePermit")) {
            errors.add("DOC_TYPE_NOT_SUPPORTED");
        }
        byte[] front = image(body.has("frontImage") ? body.getAsJsonObject("frontImage") : null);
        byte[] back = image(body.has("backImage") ? body.getAsJsonObject("backImage") : null);
        if (front == null) errors.add("FRONT_IMAGE_UNREADABLE");
        if (back == null && !"Passport".equals(type)) errors.add("BACK_IMAGE_UNREADABLE");
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("documentType", type);
        if (errors.isEmpty()) {
            String origin = origin(req);
            q.documentType = type;
            q.frontUrl = store(origin, front);
            q.backUrl = back == null ? null : store(origin, back);
            q.status = "ID_UPLOADED";
            resp.put("frontImage", q.frontUrl);
            resp.put("backImage", q.backUrl);
        } else if (q.uploads >= UPLOAD_LIMIT) {
            q.status = "REJECTED";
        }
        resp.put("docUploadErrors", errors);
        return json(200, resp);
    }

    private MockResponse accessToken(RecordedRequest req) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : req.getBody().clone().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(kv[0], okhttp3.HttpUrl.parse("http://x/?v=" + kv[1]).queryParameter("v"));
        }
        Request q = requests.get(String.valueOf(form.get("client_id")));
        if (!"client_credentials".equals(form.get("grant_type")) || q == null || !q.token.equals(form.get("client_secret"))) {
            throw new Fault(401, "invalid_client", "Unknown client");
        }
        String access = UUID.randomUUID().toString();
        accessTokens.put(access, q);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("access_token", access);
        t.put("token_type", "bearer");
        t.put("expires_in", 3600);
        return json(200, t);
    }

    /** Passes a readable selfie of a request whose document is uploaded; LIVENESS_LIMIT failures end it. */
    private MockResponse liveness(RecordedRequest req) {
        String auth = String.valueOf(req.getHeader("Authorization"));
        Request q = accessTokens.get(auth.replaceFirst("^Bearer ", ""));
        if (q == null) throw new Fault(401, "ERROR_UNAUTHORIZED", "Access token missing or unknown");
        JsonObject body = body(req);
        if (q != request(body)) throw new Fault(401, "ERROR_INVALID_TOKEN", "The verify link is not valid");
        if (!"ID_UPLOADED".equals(q.status) && !"LIVENESS_FAILED".equals(q.status)) {
            throw new Fault(400, "ERROR_DOCUMENT_REQUIRED", "Upload the document first");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        q.livenessChecks++;
        boolean passed = image(body.has("selfieImage") ? body.getAsJsonObject("selfieImage") : null) != null;
        q.status = passed ? "WAIT_FOR_APPROVAL" : "LIVENESS_FAILED";
        r.put("verifyStatus", passed ? "LIVENESS_PASSED" : "LIVENESS_FAILED");
        r.put("confidence", passed ? 0.98 : 0.1);
        r.put("documentUrl", q.frontUrl);
        r.put("exceedAttemptsLimit", !passed && q.livenessChecks >= LIVENESS_LIMIT);
        r.put("exceedDeclinedLimit", false);
        return json(200, r);
    }

    /** Multipart upload of one manual KYC photo: answers KycUploadBean (imgPath) in the envelope. */
    private MockResponse imageUpload(RecordedRequest req) {
        String type = String.valueOf(req.getHeader("Content-Type"));
        Map<String, Object> envelope = new LinkedHashMap<>();
        String token = req.getHeader("X-Authorization") != null ? req.getHeader("X-Authorization") : req.getHeader("session");
        byte[] raw = req.getBody().clone().readByteArray();
        String text = new String(raw, java.nio.charset.StandardCharsets.ISO_8859_1);
        if (token == null || !server.state.sessions.containsKey(token)) {
            envelope.put("code", StandInServer.TOKEN_LOST);
            envelope.put("msg", "Please log in");
        } else if (!type.startsWith("multipart/form-data") || !text.contains("name=\"file\"") || !text.contains("name=\"type\"")) {
            envelope.put("code", "400");
            envelope.put("msg", "file and type are required");
        } else {
            String id = UUID.randomUUID() + ".jpeg";
            files.put(id, raw);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("imgPath", "/v1/onboarding/file/" + id);
            envelope.put("code", StandInServer.OK);
            envelope.put("msg", "success");
            envelope.put("data", bean);
        }
        return json(200, envelope);
    }

    private MockResponse error(int status, String code, String msg) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("requestUID", UUID.randomUUID().toString());
        e.put("errorCode", code);
        e.put("errorMsg", msg);
        return json(status, e);
    }

    private MockResponse json(int status, Object body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body));
    }
}
