// Part of the backend stand-in (stubs/server): the in-memory state every endpoint group shares — the
// registered users, found by phone or by the session's mid.
package server;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Store {
    /** A registered customer and the session keys the app keeps after login. */
    public static class User {
        public final String phone;
        public final String mid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        public final String userNo = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        public final String staticKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        public String password;

        User(String phone) {
            this.phone = phone;
        }
    }

    private final Map<String, User> byPhone = new ConcurrentHashMap<>();
    private final Map<String, User> byMid = new ConcurrentHashMap<>();

    public User findByPhone(String phone) {
        return byPhone.get(phone);
    }

    public User register(String phone) {
        return byPhone.computeIfAbsent(phone, p -> {
            User user = new User(p);
            byMid.put(user.mid, user);
            return user;
        });
    }

    /** The calling user (by the session's mid), or the refusal the app shows when logged out. */
    public User user(Map<String, String> params) throws BackendServer.ApiException {
        User user = byMid.get(params.getOrDefault("mid", ""));
        if (user == null) throw new BackendServer.ApiException("Please log in first");
        return user;
    }
}
