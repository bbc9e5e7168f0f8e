// Stand-in backend: the account endpoints of registration's name check and of the forgotten password.
package io.lorravan.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class LoginRoutes {
    private LoginRoutes() {
    }

    static void register(StandInServer s) {
        State st = s.state;
        // a free name gives the token its code requests carry; a taken one is refused
        s.route("POST", "v1/users/support/public/username/validation", r -> {
            String name = r.required("loginName", "email", "mobile");
            if (st.accounts.containsKey(name)) throw new StandInServer.Refused("1002", "Account already registered");
            return UUID.randomUUID().toString();
        });
        // forgotten password: the account's contacts and ways to verify, and the token of the reset
        s.route("POST", "v1/users/app/membership/forget-pwd/confirm-account", r -> {
            State.Account a = st.accounts.get(r.required("loginName"));
            if (a == null) throw new StandInServer.Refused("1004", "Account not found");
            String token = UUID.randomUUID().toString();
            st.pendingLogins.put(token, a);
            List<Map<String, String>> items = new ArrayList<>();
            if (a.email != null) items.add(item("email"));
            if (a.mobile != null) items.add(item("mobile"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("email", a.email);
            info.put("mobile", a.mobile);
            info.put("areaCode", a.areaCode);
            info.put("checkItems", items);
            info.put("token", token);
            return info;
        });
        // the code sent for the reset is checked (and kept) before the new password is asked for
        s.route("POST", "v1/users/app/membership/forget-pwd/reset", r -> {
            String name = r.required("loginName");
            String code = r.required("code");
            if (!code.equals(st.outbox.get(name)) && !code.equals(st.outbox.get(contact(st, name, r.field("verifyType"))))) {
                throw new StandInServer.Refused("1003", "Wrong verification code");
            }
            return null;
        });
        s.route("POST", "v1/users/app/membership/forget-pwd/pwd-reset", r -> {
            State.Account a = st.pendingLogins.remove(r.required("codeToken"));
            if (a == null || !a.loginName.equals(r.required("loginName"))) {
                throw new StandInServer.Refused("1005", "Reset expired, start again");
            }
            String to = contact(st, a.loginName, r.field("verifyType"));
            st.checkCode(to, r.required("code"));
            a.password = r.required("password");
            return null;
        });
        // the logged-in user changes the login password: the old one must match
        s.route("POST", "v1/users/security/pwd/verify-login-new", r -> {
            State.Account a = r.account();
            if (!a.password.equals(r.required("oldPwd"))) throw new StandInServer.Refused("1001", "Wrong password");
            a.password = r.required("newPwd");
            return null;
        });
    }

    /** Who a security code is for: the logged-in account, or the one whose password is being reset. */
    static State.Account codeOwner(StandInServer.Req r, State st) {
        String resetToken = r.field("codeToken");
        State.Account a = resetToken == null ? null : st.pendingLogins.get(resetToken);
        return a != null ? a : r.account();
    }

    /** Where a code for the account went: its e-mail or its phone, as the channel says. */
    static String contact(State st, String loginName, String verifyType) {
        State.Account a = st.accounts.get(loginName);
        if (a == null) return loginName;
        return "mobile".equals(verifyType) ? a.mobile : a.email;
    }

    private static Map<String, String> item(String name) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("name", name);
        return m;
    }
}
