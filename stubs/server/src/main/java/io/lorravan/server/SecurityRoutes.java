// Stand-in backend: the signed-in user's account security: code checks, binding an e-mail / mobile,
// binding and unbinding Google Authenticator (a TOTP key kept in the account and checked), the fund password
// (set, checked, changed), the account's verification ways, opening options trading.
package io.lorravan.server;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class SecurityRoutes {
    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
    /** Google keys: unpredictable, or one repeatable sequence with -Dstandin.seed=<n> (as State's codes) */
    private static final java.util.Random RANDOM = Long.getLong("standin.seed") == null ? new SecureRandom() : new java.util.Random(Long.getLong("standin.seed"));

    private SecurityRoutes() {
    }

    static void register(StandInServer s) {
        State st = s.state;
        /* Google keys offered by apply and not yet bound */
        Map<State.Account, String> pendingGoogle = new ConcurrentHashMap<>();
        // a code is checked here and kept: the call that binds or changes uses it up
        s.route("POST", "v1/users/security/messages/email/check", r -> {
            State.Account a = r.account();
            String to = r.field("email") == null ? a.email : r.field("email");
            peek(st, to, r.required("code"));
            return null;
        });
        s.route("POST", "v1/users/security/messages/mobile/check", r -> {
            State.Account a = r.account();
            String to = r.field("mobile") == null ? a.mobile : r.field("mobile");
            peek(st, to, r.required("code"));
            return null;
        });
        // true when the address belongs to an account already
        s.route("POST", "v1/users/security/email/bind-pre", r -> {
            r.account();
            return taken(st, r.required("email"));
        });
        s.route("POST", "v1/users/security/mobile/bind-pre", r -> {
            r.account();
            return taken(st, r.required("mobile"));
        });
        s.route("POST", "v1/users/security/email/bind-new", r -> {
            State.Account a = r.account();
            String email = r.required("email");
            if (a.email != null) throw new StandInServer.Refused("1002", "An e-mail is bound already");
            if (taken(st, email)) throw new StandInServer.Refused("1002", "E-mail already registered");
            peek(st, email, r.required("emailCode"));
            check(st, a, r.required("verifyType"), r.required("code"));
            st.outbox.remove(email);
            a.email = email;
            return null;
        });
        s.route("POST", "v1/users/security/mobile/bind-new", r -> {
            State.Account a = r.account();
            String mobile = r.required("mobile");
            if (a.mobile != null) throw new StandInServer.Refused("1002", "A mobile is bound already");
            if (taken(st, mobile)) throw new StandInServer.Refused("1002", "Mobile already registered");
            peek(st, mobile, r.required("mobileCode"));
            check(st, a, r.required("verifyType"), r.required("code"));
            st.outbox.remove(mobile);
            a.mobile = mobile;
            a.areaCode = r.field("areaCode");
            return null;
        });
        // a new key for the authenticator app; bound once its code and an e-mail/SMS code check out
        s.route("GET", "v1/users/security/google-code/apply", r -> {
            State.Account a = r.account();
            if (a.googleKey != null) throw new StandInServer.Refused("1002", "Google Authenticator is bound already");
            String key = newKey();
            pendingGoogle.put(a, key);
            System.out.println("stand-in server: Google key " + key + " offered to " + a.loginName);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("otpauth", "otpauth://totp/Lorravan:" + a.loginName + "?secret=" + key + "&issuer=Lorravan");
            m.put("key", key);
            return m;
        });
        s.route("POST", "v1/users/security/google-code/check", r -> {
            State.Account a = r.account();
            String key = a.googleKey != null ? a.googleKey : pendingGoogle.get(a);
            if (!totpMatches(key, r.required("googleCode", "code"))) throw wrongCode();
            return null;
        });
        s.route("POST", "v1/users/security/google-code/bind-new", r -> {
            State.Account a = r.account();
            String key = pendingGoogle.get(a);
            if (key == null) throw new StandInServer.Refused("400", "Apply for a Google key first");
            if (!totpMatches(key, r.required("googleCode"))) throw wrongCode();
            secondChannel(st, a, r);
            a.googleKey = pendingGoogle.remove(a);
            return null;
        });
        s.route("PUT", "v1/users/security/google-code/unbind-new", r -> {
            State.Account a = r.account();
            if (a.googleKey == null) throw new StandInServer.Refused("400", "Google Authenticator is not bound");
            if (r.field("googleCode") != null) {
                if (!totpMatches(a.googleKey, r.field("googleCode"))) throw wrongCode();
            } else {
                secondChannel(st, a, r);
            }
            a.googleKey = null;
            return null;
        });
        // the fund password: modify=1 changes it (the old one must match), otherwise sets / resets it
        s.route("POST", "v1/users/security/pwd/assetPwd/check", r -> {
            State.Account a = r.account();
            if ("1".equals(r.field("modify"))) checkAssetPwd(a, r.field("oldPwd"));
            r.required("newPwd");
            return null;
        });
        s.route("POST", "v1/users/security/pwd/modifyAssetPwd", r -> {
            State.Account a = r.account();
            if ("1".equals(r.field("modify"))) checkAssetPwd(a, r.field("oldPwd"));
            String pwd = r.required("newPwd");
            check(st, a, r.required("verifyType"), r.required("code"));
            a.assetPwd = pwd;
            return null;
        });
        // the ways the account can verify
        s.route("GET", "v1/users/security/pwd/getVerifyTypeAndCode", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            List<String> types = new ArrayList<>();
            for (Map<String, String> item : checkItems(r.account())) types.add(item.get("name"));
            m.put("verifyTypes", types);
            return m;
        });
        s.route("PUT", "v1/users/info/options/open", r -> {
            r.account().optionsOpen = true;
            return null;
        });
    }

    /** The account's ways to verify, as LorravanUserProfile.checkItems lists them. */
    static List<Map<String, String>> checkItems(State.Account a) {
        List<Map<String, String>> items = new ArrayList<>();
        if (a.email != null) items.add(item("email"));
        if (a.mobile != null) items.add(item("mobile"));
        if (a.googleKey != null) items.add(item("google"));
        return items;
    }

    /** LorravanUserProfile.settings of the account: what is bound and enabled. */
    static Map<String, Object> settings(State.Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("enableEmailAuth", a.email != null);
        m.put("enableMobileAuth", a.mobile != null);
        m.put("enableGoogleAuth", a.googleKey != null);
        m.put("isGoogleBind", a.googleKey != null);
        m.put("enableOptionsBalanceAuthFlag", a.optionsOpen);
        // the account's default levers (flash and perpetual order panels start from them)
        m.put("leverage", 10);
        m.put("swapLeverage", 10);
        return m;
    }

    private static Map<String, String> item(String name) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("name", name);
        return m;
    }

    private static boolean taken(State st, String name) {
        if (st.accounts.containsKey(name)) return true;
        for (State.Account a : st.accounts.values()) {
            if (name.equals(a.email) || name.equals(a.mobile)) return true;
        }
        return false;
    }

    private static StandInServer.Refused wrongCode() {
        return new StandInServer.Refused("1003", "Wrong verification code");
    }

    /** The code sent to this address matches; it stays for the call that uses it. */
    private static void peek(State st, String to, String code) {
        if (to == null || !code.equals(st.outbox.get(to))) throw wrongCode();
    }

    /** An e-mail or SMS code given beside a Google code (emailCode / mobileCode), used up. */
    private static void secondChannel(State st, State.Account a, StandInServer.Req r) {
        if (r.field("emailCode") != null && a.email != null) {
            st.checkCode(a.email, r.field("emailCode"));
        } else if (r.field("mobileCode") != null && a.mobile != null) {
            st.checkCode(a.mobile, r.field("mobileCode"));
        } else {
            throw new StandInServer.Refused("400", "emailCode or mobileCode is required");
        }
    }

    /** The code of the named channel (email/mobile/google(Code), or its business code 3045/3035/3056), used up. */
    static void check(State st, State.Account a, String verifyType, String code) {
        switch (verifyType) {
            case "email": case "3045": case "3041": case "3011":
                if (a.email == null) throw wrongCode();
                st.checkCode(a.email, code);
                break;
            case "mobile": case "3035": case "3012":
                if (a.mobile == null) throw wrongCode();
                st.checkCode(a.mobile, code);
                break;
            case "google": case "googleCode": case "3056":
                if (!totpMatches(a.googleKey, code)) throw wrongCode();
                break;
            default:
                throw new StandInServer.Refused("400", "Unknown verifyType " + verifyType);
        }
    }

    private static void checkAssetPwd(State.Account a, String pwd) {
        if (a.assetPwd == null) throw new StandInServer.Refused("400", "No fund password set");
        if (!a.assetPwd.equals(pwd)) throw new StandInServer.Refused("1001", "Wrong fund password");
    }

    private static String newKey() {
        byte[] b = new byte[10];
        RANDOM.nextBytes(b);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < b.length * 8; i += 5) {
            int v = 0;
            for (int k = 0; k < 5; k++) v = v << 1 | (b[(i + k) / 8] >> (7 - (i + k) % 8) & 1);
            out.append(BASE32.charAt(v));
        }
        return out.toString();
    }

    /** The RFC 6238 code (30 s steps, 6 digits, HMAC-SHA1) of a base32 key at a step. */
    public static String totp(String key, long step) {
        byte[] secret = new byte[key.length() * 5 / 8];
        for (int i = 0; i < secret.length * 8; i++) {
            int v = BASE32.indexOf(key.charAt(i / 5));
            if ((v >> (4 - i % 5) & 1) != 0) secret[i / 8] |= (byte) (0x80 >> (i % 8));
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
            int o = h[h.length - 1] & 0xf;
            int bin = (h[o] & 0x7f) << 24 | (h[o + 1] & 0xff) << 16 | (h[o + 2] & 0xff) << 8 | (h[o + 3] & 0xff);
            return String.format("%06d", bin % 1000000);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The code of the key now, or of the step before or after (clock drift). */
    static boolean totpMatches(String key, String code) {
        if (key == null || code == null) return false;
        long step = System.currentTimeMillis() / 30000;
        for (long d = -1; d <= 1; d++) if (totp(key, step + d).equals(code.trim())) return true;
        return false;
    }
}
