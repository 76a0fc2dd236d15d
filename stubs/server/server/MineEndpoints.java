// Part of the backend stand-in (stubs/server): the me tab's calls — orders and their repayment detail, coupons,
// logout, account deletion, backup phone numbers and the credit-increase application — on each user's own state
// (by mid). Orders and coupons are added by the calls that create them (addOrder / addCoupon); the coupons are the
// loan calls' own (LoanEndpoints.Account.coupons).
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class MineEndpoints {
    private static final Map<BackendServer, MineEndpoints> BY_SERVER = new WeakHashMap<>();
    private static final long DAY = 24L * 3600 * 1000;
    private static final List<String> OUTSTANDING = List.of("1", "2", "4", "5"), IN_REPAYMENT = List.of("4", "5");

    /** Per user: orders (OrderBean fields; "payments" = [{factAmount, createTime}]), phones, deletion, credit increase. */
    private final Map<String, List<Map<String, Object>>> orders = new ConcurrentHashMap<>();
    private final Map<String, List<String>> phones = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> deletion = new ConcurrentHashMap<>(), credit = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    public static void register(BackendServer server) {
        MineEndpoints m = new MineEndpoints();
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, m);
        }
        server.endpoint("loginOut", p -> m.loginOut(server.store.user(p)));
        server.endpoint("orderList", p -> m.orderList(server.store.user(p).mid, p.get("status")));
        server.endpoint("repay", p -> m.repay(server.store.user(p).mid, p.get("bizId")));
        server.endpoint("couponList", p -> m.couponList(server.store.user(p).mid, p.get("label")));
        server.endpoint("sendCode", p -> m.deletionStatus(server.store.user(p).mid));
        server.endpoint("closeAccount", p -> m.closeAccount(server.store.user(p).mid));
        server.endpoint("deleteAccount", p -> m.cancelDeletion(server.store.user(p).mid));
        server.endpoint("fetchPhoneList", p -> m.phoneList(server.store.user(p).mid));
        server.endpoint("submitPhoneList", p -> m.submitPhones(server.store.user(p).mid, p.get("phonelist")));
        server.endpoint("creditIncreaseInfo", p -> m.creditInfo(server.store.user(p).mid));
        server.endpoint("uploadImage", p -> m.upload(server, server.store.user(p).mid, p.get("image")));
        server.endpoint("submitCreditIncrease", p -> m.submitMaterials(server.store.user(p).mid, p.get("materials")));
        server.endpoint("requestCredit", p -> m.requestCredit(server.store.user(p).mid));
    }

    public static MineEndpoints of(BackendServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    /** Adds an order (OrderBean's fields) to the user's orders and returns it. */
    public Map<String, Object> addOrder(String mid, Map<String, Object> order) {
        Map<String, Object> copy = new LinkedHashMap<>(order);
        copy.putIfAbsent("bizId", "B" + System.nanoTime());
        orders.computeIfAbsent(mid, k -> new ArrayList<>()).add(copy);
        return copy;
    }

    /** Records a payment on an order: adds it to the order's payments. */
    public void addPayment(String mid, String bizId, String amount, long time) throws BackendServer.ApiException {
        paymentsOf(order(mid, bizId)).add(Map.of("factAmount", amount, "createTime", time));
    }

    /** Adds a coupon {amount, name, expireTime, used} to the user's coupons. */
    public void addCoupon(String mid, Map<String, Object> coupon) {
        LoanEndpoints.Coupon c = new LoanEndpoints.Coupon();
        c.worth = new BigDecimal(String.valueOf(coupon.get("amount")));
        c.name = String.valueOf(coupon.get("name"));
        c.expireTime = ((Number) coupon.get("expireTime")).longValue();
        c.used = Boolean.TRUE.equals(coupon.get("used"));
        LoanEndpoints.account(mid).coupons.add(c);
    }

    /** The user's stored photo, by the URL uploadImage gave. */
    public byte[] image(String url) {
        return images.get(url);
    }

    public List<String> phones(String mid) {
        return phones.getOrDefault(mid, List.of());
    }

    /** The stand-in keeps no session beyond the login's mid, so a logout of a known user only succeeds; the app clears its stored login. */
    private Object loginOut(Store.User user) {
        return true;
    }

    private List<Map<String, Object>> orderList(String mid, String status) {
        boolean outstanding = "0".equals(status);
        return ordersOf(mid).stream()
                .filter(o -> OUTSTANDING.contains(String.valueOf(o.get("status"))) == outstanding).collect(Collectors.toList());
    }

    /** The user's orders: those the loan calls made (LoanEndpoints) and those added here. */
    private List<Map<String, Object>> ordersOf(String mid) {
        List<Map<String, Object>> all = new ArrayList<>();
        LoanEndpoints.account(mid).orders.forEach(o -> all.add(LoanEndpoints.json(o)));
        all.addAll(orders.getOrDefault(mid, List.of()));
        return all;
    }

    private Map<String, Object> order(String mid, String bizId) throws BackendServer.ApiException {
        for (Map<String, Object> o : ordersOf(mid)) if (o.get("bizId").equals(bizId)) return o;
        throw new BackendServer.ApiException("Order not found");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> paymentsOf(Map<String, Object> order) {
        return (List<Map<String, Object>>) order.computeIfAbsent("payments", k -> new ArrayList<Map<String, Object>>());
    }

    /** The order's payments and what they add up to, with its penalty and coupon amounts. */
    private Map<String, Object> repay(String mid, String bizId) throws BackendServer.ApiException {
        Map<String, Object> order = order(mid, bizId);
        List<Map<String, Object>> payments = paymentsOf(order);
        BigDecimal paid = BigDecimal.ZERO;
        for (Map<String, Object> p : payments) paid = paid.add(new BigDecimal(String.valueOf(p.get("factAmount"))));
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("paidAmount", paid.toPlainString());
        summary.put("penaltyAmount", String.valueOf(order.getOrDefault("penaltyAmount", "0")));
        summary.put("couponAmount", String.valueOf(order.getOrDefault("couponAmount", "0")));
        return Map.of("historyRepaymentList", payments, "summaryInfo", summary);
    }

    /** label "1": unused coupons not expired; "2": used or expired ones. */
    List<Map<String, Object>> couponList(String mid, String label) {
        return LoanEndpoints.account(mid).coupons.stream().filter(c -> c.usable() == "1".equals(label))
                .map(c -> Map.<String, Object>of("id", c.couponId, "amount", c.worth.toPlainString(), "name", c.name, "expireTime", c.expireTime))
                .collect(Collectors.toList());
    }

    /**
     * status "0" normal (delTime 0), "1" deletion pending until delTime; admission "1" while an order is in
     * repayment, isInterrupt "1" while an application is in progress (applyTime = when it was made).
     */
    private Map<String, Object> deletionStatus(String mid) {
        Map<String, Object> info = new LinkedHashMap<>(deletion.computeIfAbsent(mid, k -> new ConcurrentHashMap<>(Map.of("status", "0", "delTime", 0L))));
        List<Map<String, Object>> own = ordersOf(mid);
        info.put("admission", own.stream().anyMatch(o -> IN_REPAYMENT.contains(String.valueOf(o.get("status")))) ? "1" : "0");
        Map<String, Object> applying = own.stream().filter(o -> List.of("1", "2").contains(String.valueOf(o.get("status")))).findFirst().orElse(null);
        info.put("isInterrupt", applying != null ? "1" : "0");
        if (applying != null) info.put("applyTime", applying.get("applyTime"));
        return info;
    }

    private Map<String, Object> closeAccount(String mid) throws BackendServer.ApiException {
        Map<String, Object> info = deletionStatus(mid);
        if ("1".equals(info.get("admission")) || "1".equals(info.get("isInterrupt"))) throw new BackendServer.ApiException("The account has a loan in progress and cannot be deleted");
        deletion.put(mid, new ConcurrentHashMap<>(Map.of("status", "1", "delTime", System.currentTimeMillis() + 30 * DAY)));
        return Map.of("data", true);
    }

    private Map<String, Object> cancelDeletion(String mid) throws BackendServer.ApiException {
        if (!"1".equals(deletionStatus(mid).get("status"))) throw new BackendServer.ApiException("No deletion to cancel");
        deletion.put(mid, new ConcurrentHashMap<>(Map.of("status", "0", "delTime", 0L)));
        return Map.of("data", true);
    }

    private List<Map<String, String>> phoneList(String mid) {
        return phones(mid).stream().map(p -> Map.of("standbyPhone", p, "mid", mid)).collect(Collectors.toList());
    }

    /** Adds the numbers (234 + 10 digits) not yet stored; at most 5 per user. */
    private Object submitPhones(String mid, String json) throws BackendServer.ApiException {
        List<Map<String, String>> list = gson.fromJson(json, new TypeToken<List<Map<String, String>>>() {}.getType());
        List<String> own = phones.computeIfAbsent(mid, k -> new ArrayList<>());
        for (Map<String, String> item : list) {
            // the form the app shows back (its formatPhone): 234 + 10 digits, no trunk 0 after the country code
            String phone = item.get("standbyPhone");
            if (phone == null || !phone.matches("234\\d{10}")) throw new BackendServer.ApiException("Invalid phone number: " + phone);
            if (!own.contains(phone)) own.add(phone);
        }
        if (own.size() > 5) {
            own.subList(5, own.size()).clear();
            throw new BackendServer.ApiException("At most 5 backup numbers");
        }
        return true;
    }

    private Map<String, Object> creditOf(String mid) {
        return credit.computeIfAbsent(mid, k -> new ConcurrentHashMap<>(Map.of("status", "", "materials", new ConcurrentHashMap<Integer, Map<String, Object>>())));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> creditInfo(String mid) {
        Map<String, Object> c = creditOf(mid);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("status", c.get("status"));
        info.put("enhancementCreditAmount", c.get("amount"));
        info.put("materials", new ArrayList<>(((Map<Integer, Map<String, Object>>) c.get("materials")).values()));
        return info;
    }

    private String upload(BackendServer server, String mid, String base64) throws BackendServer.ApiException {
        if (base64 == null || base64.isEmpty()) throw new BackendServer.ApiException("No photo");
        String url = server.baseUrl() + "image/" + mid + "/" + images.size() + ".jpeg";
        images.put(url, Base64.getDecoder().decode(base64));
        return url;
    }

    /** Stores each type's photo URLs (all uploaded here) as in review. */
    @SuppressWarnings("unchecked")
    private Object submitMaterials(String mid, String json) throws BackendServer.ApiException {
        List<Map<String, Object>> list = gson.fromJson(json, new TypeToken<List<Map<String, Object>>>() {}.getType());
        if (list == null || list.isEmpty()) throw new BackendServer.ApiException("Please take the photo first");
        Map<Integer, Map<String, Object>> materials = (Map<Integer, Map<String, Object>>) creditOf(mid).get("materials");
        for (Map<String, Object> m : list) {
            String urls = String.valueOf(m.get("urls"));
            for (String url : urls.split(",")) if (!images.containsKey(url)) throw new BackendServer.ApiException("Unknown photo: " + url);
            int type = ((Number) m.get("type")).intValue();
            materials.put(type, Map.of("type", type, "status", 0, "urls", urls));
        }
        return true;
    }

    /** Puts the application in review once materials are stored. */
    @SuppressWarnings("unchecked")
    private Object requestCredit(String mid) throws BackendServer.ApiException {
        Map<String, Object> c = creditOf(mid);
        if (((Map<Integer, Object>) c.get("materials")).isEmpty()) throw new BackendServer.ApiException("Please take the photo first");
        c.put("status", "0");
        return true;
    }
}
