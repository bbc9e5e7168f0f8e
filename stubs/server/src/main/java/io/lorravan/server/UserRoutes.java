// Stand-in backend: account endpoints (verification codes, registration, login, profile with its KYC record,
// check items and security settings, sign-out) and the
// app's version check and config (help-page addresses).
package io.lorravan.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class UserRoutes {
    private UserRoutes() {
    }

    static void register(StandInServer s) {
        State st = s.state;
        StandInServer.Handler sendCode = r -> {
            st.sendCode(r.required("email", "mobile", "loginName", "accountName"));
            return null;
        };
        s.route("POST", "v1/users/app/support/public/verification-code/email", sendCode);
        s.route("POST", "v1/users/app/support/public/verification-code/mobile", sendCode);
        // to the account's own address, or to the new address being bound (the "email" / "mobile" the app sends)
        s.route("POST", "v1/users/security/messages/verification-code/email", r -> {
            sendTo(st, r.field("email"), LoginRoutes.codeOwner(r, st).email);
            return null;
        });
        s.route("POST", "v1/users/security/messages/verification-code/mobile", r -> {
            sendTo(st, r.field("mobile"), LoginRoutes.codeOwner(r, st).mobile);
            return null;
        });
        // a verified code gives a code token, which sign-up then asks for
        s.route("POST", "v1/users/app/support/public/register-code/verify", r -> {
            String name = r.required("loginName", "accountName", "email", "mobile");
            st.checkCode(name, r.field("code", "verifyCode"));
            String codeToken = UUID.randomUUID().toString();
            st.codeTokens.put(codeToken, name);
            return codeToken;
        });
        s.route("POST", "v1/users/app/membership/sign-up/email", r -> signUp(r, st, true));
        s.route("POST", "v1/users/app/membership/sign-up/mobile", r -> signUp(r, st, false));
        s.route("POST", "v1/users/app/membership/sign-in", r ->
                userInfo(st, st.checkPassword(r.required("loginName", "accountName"), r.required("password", "pwd"))));
        // two-step login: the password gives a pre-login token and a code; token + code give the session
        s.route("POST", "v1/users/security/pwd/login-pwd", r -> {
            State.Account a = st.checkPassword(r.required("loginName", "accountName"), r.required("password", "pwd"));
            String token = UUID.randomUUID().toString();
            st.pendingLogins.put(token, a);
            st.sendCode(a.loginName);
            Map<String, Object> step = new LinkedHashMap<>();
            step.put("token", token);
            step.put("verifyType", a.email != null ? "email" : "mobile");
            return step;
        });
        s.route("POST", "v1/users/security/pwd/login-step2-auth", r -> {
            State.Account a = st.pendingLogins.get(String.valueOf(r.raw.getHeader("X-Authorization")));
            if (a == null) throw new StandInServer.Refused(StandInServer.TOKEN_LOST, "Login expired, sign in again");
            st.checkCode(a.loginName, r.field("code", "verifyCode"));
            st.pendingLogins.values().remove(a);
            return userInfo(st, a);
        });
        s.route("*", "v1/users/profile", r -> profile(r.account()));
        // MyCenterActivity sends it through HttpRequestHelper.postUrl, which GETs
        s.route("*", "v1/users/membership/sign-out", r -> {
            r.account();
            st.sessions.remove(r.token());
            return null;
        });
        // version check (Retrofit GETs it, the plain OkHttp helper POSTs it): the latest version, forced when the
        // caller's appVersion is below the minimum
        s.route("*", "v1/aux/cms/app/versions/2", r -> {
            Map<String, Object> v = new LinkedHashMap<>();
            String mine = r.raw.getHeader("appVersion");
            v.put("newVersion", st.app.get("version").getAsString());
            // 2 = forced, 1 = optional
            v.put("forceUpdate", mine != null && !mine.isEmpty() && compareVersions(mine, st.app.get("minVersion").getAsString()) < 0 ? 2 : 1);
            v.put("downloadUrl", r.origin() + "/download/app.apk");
            v.put("content", st.app.get("content").getAsString());
            return v;
        });
        // home banners (LorravanBanner), from the data file, in their sort order, with addresses on this server,
        // running since this server started (the marquee shows that date)
        long bannersStart = System.currentTimeMillis();
        s.route("*", "v1/aux/cms/banner-notices/home/banners", r -> {
            List<Map<String, Object>> banners = new ArrayList<>();
            for (com.google.gson.JsonElement e : st.app.getAsJsonArray("banners")) {
                com.google.gson.JsonObject b = e.getAsJsonObject();
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("id", b.get("id").getAsInt());
                out.put("summary", b.get("summary").getAsString());
                out.put("mobileImageUrl", r.origin() + "/banner/" + b.get("id").getAsInt() + ".png");
                out.put("redirectUrl", r.origin() + b.get("redirect").getAsString());
                out.put("sort", b.get("sort").getAsInt());
                out.put("startTime", bannersStart);
                banners.add(out);
            }
            banners.sort(java.util.Comparator.comparingInt(b -> (Integer) b.get("sort")));
            return banners;
        });
        // app configs: RemoteConfig's help-page addresses by key, on this server, for the asked platform
        s.route("*", "v1/aux/cms/udesk/all", r -> {
            Map<String, String> urls = new LinkedHashMap<>();
            String platform = r.field("platform") == null ? "app" : r.field("platform");
            for (String code : HELP_CODES) urls.put(code, r.origin() + "/help/" + platform + "/" + code);
            return urls;
        });
    }

    private static void sendTo(State st, String given, String own) {
        String to = given == null || given.isEmpty() ? own : given;
        if (to == null) throw new StandInServer.Refused("400", "No address to send the code to");
        st.sendCode(to);
    }

    /** The help-page keys RemoteConfig looks up. */
    private static final String[] HELP_CODES = {"1001", "1002", "1003", "1004", "1005", "1006", "1007", "1008",
            "1009", "1026", "2008", "2011", "2023", "2024", "2025", "2027"};

    private static Object signUp(StandInServer.Req r, State st, boolean byEmail) {
        String name = r.required("accountName", "loginName", byEmail ? "email" : "mobile");
        if (!name.equals(st.codeTokens.remove(r.required("codeToken")))) {
            throw new StandInServer.Refused("1003", "Verify the code first");
        }
        String password = r.required("password", "pwd");
        State.Account a = byEmail ? st.register(name, null, null, password, r.field("inviteCode"))
                : st.register(null, name, r.field("areaCode"), password, r.field("inviteCode"));
        return userInfo(st, a);
    }

    /** What login answers (UserInfo / UserLorravan): a new session for the account. */
    static Map<String, Object> userInfo(State st, State.Account a) {
        String token = st.newToken(a);
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("accessToken", token);
        u.put("refreshToken", token);
        u.put("scopes", new ArrayList<String>());
        u.put("totalScopes", new ArrayList<String>());
        u.put("loginName", a.loginName);
        u.put("email", a.email);
        u.put("mobile", a.mobile);
        u.put("areaCode", a.areaCode);
        Map<String, Object> apiToken = new LinkedHashMap<>();
        apiToken.put("bullbear", token);
        u.put("apiToken", apiToken);
        return u;
    }

    /** LorravanUserProfile of the account. */
    static Map<String, Object> profile(State.Account a) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("userId", a.userId);
        p.put("uid", a.uid);
        p.put("nickname", a.loginName);
        p.put("email", a.email);
        p.put("mobile", a.mobile);
        p.put("areaCode", a.areaCode == null ? 0 : Integer.parseInt(a.areaCode.replace("+", "")));
        p.put("hasAssetPwd", a.assetPwd == null ? 0 : 1);
        // the account's KYC record from the start (not verified; approved a while after it is under review), kept in profileExtras' "kyc" list
        OnboardingRoutes.record(a);
        p.put("checkItems", SecurityRoutes.checkItems(a));
        p.put("withdrawCheckItems", SecurityRoutes.checkItems(a));
        p.put("c2cCheckItems", SecurityRoutes.checkItems(a));
        p.put("settings", SecurityRoutes.settings(a));
        p.putAll(a.profileExtras);
        return p;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "")) : 0,
                    i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "")) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}
