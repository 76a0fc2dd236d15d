// Part of the backend stand-in (stubs/server): sign-in and registration. Sends (records) a fresh 6-digit code per
// phone with an expiry, checks codes and passwords, registers users in the shared Store and answers with the
// session keys (mid, userNo, staticKey) the app keeps.
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoginEndpoints {
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000;
    private static final SecureRandom random = new SecureRandom();
    /** The last code sent to each phone (national number) and when it expires. */
    private static final Map<String, String[]> codes = new ConcurrentHashMap<>();

    public static void register(BackendServer server) {
        Store store = server.store;
        server.endpoint("isRegistered", p -> store.findByPhone(phone(p)) != null);
        server.endpoint("sendSmsCode", LoginEndpoints::sendCode);
        server.endpoint("sendCaptcha", LoginEndpoints::sendCode);
        server.endpoint("loginByCode", p -> {
            String phone = checkCode(p);
            Store.User user = store.findByPhone(phone);
            return bean(user != null ? user : store.register(phone));
        });
        server.endpoint("register", p -> {
            String phone = phone(p);
            if (store.findByPhone(phone) != null) throw new BackendServer.ApiException("This phone number is already registered");
            String password = password(p);
            checkCode(p);
            Store.User user = store.register(phone);
            user.password = password;
            return bean(user);
        });
        server.endpoint("submitPassword", p -> {
            Store.User user = store.findByPhone(phone(p));
            if (user == null) throw new BackendServer.ApiException("This phone number is not registered");
            String password = password(p);
            checkCode(p);
            user.password = password;
            Map<String, Object> result = bean(user);
            result.put("success", true);
            return result;
        });
        server.endpoint("loginByPassword", p -> {
            Store.User user = store.findByPhone(phone(p));
            if (user == null || user.password == null || !user.password.equals(fields(p).get("password")))
                throw new BackendServer.ApiException("Incorrect phone number or password");
            return bean(user);
        });
        server.endpoint("loginByMid", p -> {
            Map<String, String> session = new HashMap<>();
            session.put("mid", fields(p).getOrDefault("mid", ""));
            try {
                return bean(store.user(session));
            } catch (BackendServer.ApiException e) {
                throw new BackendServer.ApiException("No user with this MID");
            }
        });
    }

    /** The code last sent to a phone (any of its forms), or null: what the user would read in the SMS. */
    public static String sentCode(String phone) {
        String[] code = codes.get(national(phone));
        return code == null ? null : code[0];
    }

    private static Object sendCode(Map<String, String> p) throws BackendServer.ApiException {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone(p), new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFETIME_MS)});
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("expiresIn", CODE_LIFETIME_MS / 1000);
        return result;
    }

    /** The caller's phone when the code it gives is the one last sent there and still valid (used up then). */
    private static String checkCode(Map<String, String> p) throws BackendServer.ApiException {
        String phone = phone(p);
        String[] sent = codes.get(phone);
        if (sent == null || !sent[0].equals(fields(p).get("code"))) throw new BackendServer.ApiException("Incorrect verification code");
        if (System.currentTimeMillis() > Long.parseLong(sent[1])) throw new BackendServer.ApiException("The verification code has expired");
        codes.remove(phone);
        return phone;
    }

    private static String password(Map<String, String> p) throws BackendServer.ApiException {
        String password = fields(p).getOrDefault("password", "");
        if (!password.matches("\\d{4}")) throw new BackendServer.ApiException("Password consists of 4 digits");
        return password;
    }

    private static String phone(Map<String, String> p) throws BackendServer.ApiException {
        String phone = national(fields(p).get("mobile"));
        if (!phone.matches("[1-9]\\d{9}")) throw new BackendServer.ApiException("Please input valid mobile phone number");
        return phone;
    }

    /** A Nigerian mobile number without its 234 and 0 prefixes. */
    static String national(String phone) {
        String m = phone == null ? "" : phone.replaceAll("\\D", "");
        if (m.startsWith("234")) m = m.substring(3);
        return m.startsWith("0") ? m.substring(1) : m;
    }

    /** The call's fields: its JSON body's over the form/query ones. */
    private static Map<String, String> fields(Map<String, String> p) {
        Map<String, String> all = new HashMap<>(p);
        if (p.containsKey("body")) {
            Map<String, Object> body = new Gson().fromJson(p.get("body"), new TypeToken<Map<String, Object>>() {}.getType());
            body.forEach((k, v) -> all.put(k, v == null ? null : String.valueOf(v)));
        }
        return all;
    }

    private static Map<String, Object> bean(Store.User user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("mid", user.mid);
        bean.put("userNo", user.userNo);
        bean.put("staticKey", user.staticKey);
        return bean;
    }
}
