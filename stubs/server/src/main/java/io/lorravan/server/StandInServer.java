// Stand-in for the exchange backend the app talks to (which can't be had): the REST paths of the app's
// Retrofit interfaces / ApiPaths, the market/pusher WebSocket (UrlFactory.pusherWsUrl), the C2C chat socket
// (UrlFactory.chatServerUrl) and the Bull/Bear SDK's STOMP endpoint, on localhost, answered from in-memory
// State and market.json in the JSON shapes the app's beans parse.
package io.lorravan.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public class StandInServer {
    /** The envelope code every answer carries on success (HttpRequestResultStatus.REQ_SUCCESS2). */
    public static final String OK = "200";
    /** Token missing or unknown (HttpRequestResultStatus.REQ_TOKEN_LOSE). */
    public static final String TOKEN_LOST = "800";
    /**
     * This server's host name, the "x." subdomain of the root its route config names (the app's API host form,
     * SwitchRouteManager.hostForm); this JVM resolves it to this machine (JDK 17 reads jdk.net.hosts.file when
     * InetAddress is first used, i.e. when the first server starts, after this).
     */
    public static final String HOST = "x.localhost";

    static {
        try {
            if (System.getProperty("jdk.net.hosts.file") == null) {
                File hosts = File.createTempFile("stand-in-hosts", ".txt");
                hosts.deleteOnExit();
                java.nio.file.Files.write(hosts.toPath(), ("127.0.0.1 localhost " + HOST + "\n").getBytes("US-ASCII"));
                System.setProperty("jdk.net.hosts.file", hosts.getAbsolutePath());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public final State state = new State();
    public final Pusher pusher = new Pusher(this);
    public final ChatRelay chat = new ChatRelay(state);
    private final NpFeed np = new NpFeed(state);
    public final StompFeed stomp = new StompFeed(state);
    /** Spot orders, fills and favourites. */
    public final SpotBook spot = new SpotBook(state);
    /** KYC and the Calvovik onboarding server. */
    public final OnboardingRoutes onboarding;
    /** The Bull/Bear SDK's REST answers. */
    public final BullBearRoutes bullBear = new BullBearRoutes(state);
    /** Contract grids and the strategy square. */
    public final StrategyRoutes strategies;
    /** Seconds contracts and options. */
    public final OptionSecondsRoutes secondsAndOptions;
    /** Perpetual contracts: orders, positions and the contract account's bills. */
    public final ContractRoutes contracts;
    /** Deposits, withdrawals, transfers, the address book and conversion. */
    public final AssetsRoutes assets;
    public final EarnRoutes earn;
    /** Option orders, positions, exercises, bills and the option feeds. */
    public final OptionRoutes options;
    /** Milliseconds between market steps (and socket pushes), read at start; -Dstandin.pushMillis sets the default. */
    public long stepMillis = Long.getLong("standin.pushMillis", 1000);
    private ScheduledExecutorService timer;
    private final MockWebServer web;
    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new Gson();
    private X509Certificate rootCertificate;

    /** A refused request: answered with this envelope code and message, no data. */
    public static class Refused extends RuntimeException {
        final String code;

        public Refused(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public interface Handler {
        Object handle(Req req);
    }

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;
        /** No path variables: tried before the routes with variables, so "accounts/exchange/balances" is not "{biz}". */
        final boolean literal;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = strip(pattern).split("/");
            this.handler = handler;
            this.literal = !pattern.contains("{");
        }

        /** Path variables by name when the path fits this route, else null. */
        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals("*") && !this.method.equals(method) || path.length != parts.length) return null;
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) vars.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                else if (!parts[i].equals(path[i])) return null;
            }
            return vars;
        }
    }

    /** One request as the handlers see it: path variables, query, body fields, and the caller's session. */
    public class Req {
        public final RecordedRequest raw;
        public final Map<String, String> vars;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final JsonObject body;
        /** The body as sent (an upload's bytes). */
        public final byte[] bytes;

        Req(RecordedRequest raw, Map<String, String> vars) {
            this.raw = raw;
            this.vars = vars;
            String q = raw.getRequestUrl().encodedQuery();
            readForm(q, query);
            bytes = raw.getBody().readByteArray();
            String text = new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
            JsonObject json = new JsonObject();
            if (text.trim().startsWith("{")) {
                json = JsonParser.parseString(text).getAsJsonObject();
            } else if (!text.isEmpty() && !String.valueOf(raw.getHeader("Content-Type")).startsWith("multipart/")) {
                // a form body (a multipart upload, e.g. an appeal image, carries no fields read here)
                Map<String, String> form = new LinkedHashMap<>();
                readForm(text, form);
                for (Map.Entry<String, String> e : form.entrySet()) json.addProperty(e.getKey(), e.getValue());
            }
            body = json;
        }

        /** The first of the named fields present in the body or the query, or null. */
        public String field(String... names) {
            for (String n : names) {
                if (body.has(n) && !body.get(n).isJsonNull()) return body.get(n).getAsString();
                if (query.containsKey(n)) return query.get(n);
            }
            return null;
        }

        public String required(String... names) {
            String v = field(names);
            if (v == null || v.isEmpty()) throw new Refused("400", names[0] + " is required");
            return v;
        }

        /** The session token the app sends: X-Authorization, or the "session" header CommonParamsInterceptor sets. */
        public String token() {
            String t = raw.getHeader("X-Authorization");
            return t != null && !t.isEmpty() ? t : raw.getHeader("session");
        }

        /** The logged-in account; refused with the token-lost code when there is none. */
        public State.Account account() {
            State.Account a = token() == null ? null : state.sessions.get(token());
            if (a == null) throw new Refused(TOKEN_LOST, "Please log in");
            return a;
        }

        /** http(s)://host:port of this server, for addresses the answers carry. */
        public String origin() {
            return baseUrl().replaceAll("/$", "");
        }
    }

    public StandInServer() {
        this(new MockWebServer());
    }

    /** Serves on the given (not yet started) MockWebServer, e.g. one a test has already set up for TLS. */
    public StandInServer(MockWebServer web) {
        this.web = web;
        UserRoutes.register(this);
        LoginRoutes.register(this);
        MarketRoutes.register(this);
        CoreDataRoutes.register(this);
        OtcRoutes.register(this);
        SpotRoutes.register(this);
        KlineRoutes.register(this);
        onboarding = new OnboardingRoutes(this);
        strategies = StrategyRoutes.register(this);
        secondsAndOptions = OptionSecondsRoutes.register(this);
        contracts = ContractRoutes.register(this);
        assets = AssetsRoutes.register(this);
        earn = EarnRoutes.register(this);
        HomeRoutes.register(this);
        SecurityRoutes.register(this);
        options = OptionRoutes.register(this);
        BullBearRoutes.register(this);
        stomp.game = bullBear;
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
    }

    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** Serves TLS with a certificate made now; clients trust it through {@link #trustStore()}. */
    public StandInServer useTls() {
        HeldCertificate root = new HeldCertificate.Builder().certificateAuthority(0).build();
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName("localhost")
                .addSubjectAlternativeName(HOST).addSubjectAlternativeName("127.0.0.1").signedBy(root).build();
        HandshakeCertificates serverCerts = new HandshakeCertificates.Builder().heldCertificate(cert, root.certificate()).build();
        rootCertificate = root.certificate();
        web.useHttps(serverCerts.sslSocketFactory(), false);
        return this;
    }

    /**
     * A PKCS12 trust store (password "changeit") holding only this server's root certificate, for
     * -Djavax.net.ssl.trustStore: the JVM's default trust managers then accept this server and nothing else.
     */
    public File trustStore() throws GeneralSecurityException, IOException {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setCertificateEntry("stand-in", rootCertificate);
        File file = File.createTempFile("stand-in", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            ks.store(out, "changeit".toCharArray());
        }
        return file;
    }

    public StandInServer start(int port) throws IOException {
        web.start(InetAddress.getByName("localhost"), port);
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stand-in market");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleAtFixedRate(() -> {
            state.step();
            spot.step();
            strategies.syncAll();
            secondsAndOptions.settleDue();
            options.fillPlans();
            options.settleExpired(System.currentTimeMillis());
            bullBear.step();
            pusher.pushAll();
            stomp.pushAll();
        }, stepMillis, stepMillis, TimeUnit.MILLISECONDS);
        return this;
    }

    public void shutdown() throws IOException {
        timer.shutdownNow();
        pusher.stop();
        chat.stop();
        stomp.stop();
        np.stop();
        try {
            web.shutdown();
        } catch (IOException e) {
            // MockWebServer waits 5 s for its dispatch threads; one still answering on a loaded machine ends by itself
        }
    }

    /** Base URL for the app's server config, e.g. http://x.localhost:8090/ */
    public String baseUrl() {
        return web.url("/").newBuilder().host(HOST).build().toString();
    }

    /** host:port, the form UrlFactory takes to build the socket addresses. */
    public String host() {
        return HOST + ":" + web.getPort();
    }

    /**
     * One request at a time: MockWebServer answers each HTTP/2 stream on its own thread, and the handlers' maps (an
     * order the app polls while another request adds a key to it) are written to JSON here; a concurrent change made
     * that write throw, and the stream was never answered (the app's call waited out its 60 s read timeout).
     */
    synchronized MockResponse answer(RecordedRequest request) {
        String path = strip(request.getRequestUrl().encodedPath());
        MockResponse raw = onboarding.answer(request);
        if (raw != null) return raw;
        raw = bullBear.answer(request);
        if (raw != null) return raw;
        if (path.equals(Pusher.PATH)) return new MockResponse().withWebSocketUpgrade(pusher.listener());
        if (path.equals(StompFeed.PATH)) {
            String token = request.getRequestUrl().queryParameter("x-authorization");
            return new MockResponse().withWebSocketUpgrade(stomp.listener(token == null ? null : state.sessions.get(token)));
        }
        if (path.equals(NpFeed.PATH)) return new MockResponse().withWebSocketUpgrade(np.listener());
        if (path.startsWith(ChatRelay.PATH)) {
            return new MockResponse().withWebSocketUpgrade(chat.listener(path.substring(ChatRelay.PATH.length())));
        }
        String[] segments = path.split("/");
        List<Route> ordered = new ArrayList<>();
        for (Route route : routes) if (route.literal) ordered.add(route);
        for (Route route : routes) if (!route.literal) ordered.add(route);
        for (Route route : ordered) {
            Map<String, String> vars = route.match(request.getMethod(), segments);
            if (vars == null) continue;
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                Object data = route.handler.handle(new Req(request, vars));
                if (data instanceof MockResponse) return (MockResponse) data; // an answer outside the envelope
                envelope.put("code", OK);
                envelope.put("msg", "success");
                envelope.put("data", data);
            } catch (Refused r) {
                envelope.put("code", r.code);
                envelope.put("msg", r.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                envelope.put("code", "500");
                envelope.put("msg", String.valueOf(e));
                return json(500, envelope);
            }
            return json(200, envelope);
        }
        System.err.println("stand-in server: no route for " + request.getMethod() + " /" + path);
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", "404");
        envelope.put("msg", "No such path: /" + path);
        return json(404, envelope);
    }

    private MockResponse json(int status, Object body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body));
    }

    private static String strip(String path) {
        return path.replaceAll("^/+|/+$", "");
    }

    private static void readForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        try {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the stand-in on its own: [port] (default 8090), "tls" to serve https/wss. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        int port = 8090;
        for (String a : args) {
            if (a.equals("tls")) server.useTls();
            else port = Integer.parseInt(a);
        }
        server.start(port);
        if (server.rootCertificate != null) {
            System.out.println("Clients trust it with -Djavax.net.ssl.trustStore=" + server.trustStore()
                    + " -Djavax.net.ssl.trustStorePassword=changeit");
        }
        System.out.println("Stand-in exchange server at " + server.baseUrl() + " (socket host " + server.host()
                + ", feed /" + Pusher.PATH + "). Demo account: " + State.DEMO_LOGIN + " / " + State.DEMO_PASSWORD);
        Thread.currentThread().join();
    }
}
