// Part of the backend stand-in (stubs/server): the app-configuration calls of service.ConfigApi — the switches
// (getConfig), A/B labels for the uploaded switch values, the push token, the upgrade check against the releases
// held here (a test may add one), skipping a version, the advertiser id and the anti-fraud report.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves the app's configuration calls from public static maps and lists that every call shares
 * and that tests can read or preset. register must run before any call, and it adds an activity
 * entry to config that points at the server's own base URL. checkUpgrade compares the given
 * versionCode only with the last entry of releases. It reports an upgrade unless that release is
 * not forced and the device's id is listed under it. skipVersion adds release ids to that
 * per-device list.
 */
public class ConfigEndpoints {
    /** A release of the app the backend offers. */
    public static class Release {
        public final String appVersionId, versionName, content, downloadUrl;
        public final int versionCode;
        public final boolean force;

        public Release(int versionCode, String versionName, boolean force, String content) {
            this.appVersionId = "v" + versionCode;
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.force = force;
            this.content = content;
            this.downloadUrl = "https://play.google.com/store/apps/details?id=com.nigeria.quickash";
        }
    }

    /** The switches and texts getConfig answers (Config's fields by name). */
    public static final Map<String, Object> config = new ConcurrentHashMap<>(Map.ofEntries(
            Map.entry("All_Product_Term", "91"),
            Map.entry("APP_CONTRACT_TEMPLATE", "Loan Agreement"),
            Map.entry("APP_Invitation_Code", "yes"),
            Map.entry("APP_SHOW_REPAYMENT_ACCOUNT", "1"),
            Map.entry("APP_REPAYMENT_ACCOUNT_HOLDER", "Loan App Finance Ltd"),
            Map.entry("APP_REPAYMENT_ACCOUNT_NUMBER", "0123456789"),
            Map.entry("APP_REPAYMENT_ACCOUNT_BANK_NAME", "Providus Bank"),
            Map.entry("APP_CUSTOMER_SERVICE_HOTLINE", "+2347000000000"),
            Map.entry("APP_CUSTOMER_SERVICE_WHATSAPP", "+2348000000000"),
            Map.entry("APP_CUSTOMER_SERVICE_EMAIL", "support@loanapp.example"),
            Map.entry("APP_EMERGENT_CONTACT_NUMBER", "2"),
            Map.entry("APP_USE_LIVE_DETECTION", "1"),
            Map.entry("APP_ACTIVITY_SWITCH", "yes"),
            Map.entry("CREDIT_INCREASE", "A"),
            Map.entry("APP_ORDER_CONFIRMATION", "A"),
            Map.entry("APP_Earn_Phone_Credit_Random", "A")));
    /** A/B label per switch key (1 = feature on); keys not listed get 0. */
    public static final Map<String, Integer> abLabels = new ConcurrentHashMap<>(Map.of("CREDIT_INCREASE", 1));
    /** The switch values each user's app uploaded, by mid. */
    public static final Map<String, Map<String, String>> uploadedValues = new ConcurrentHashMap<>();
    /** The push token per user (mid). */
    public static final Map<String, String> fcmTokens = new ConcurrentHashMap<>();
    /** The releases offered, oldest first; the app's own version is the first. */
    public static final List<Release> releases = new CopyOnWriteArrayList<>(List.of(new Release(100, "1.0.0", false, "First release")));
    /** The release ids each device chose to skip. */
    public static final Map<String, List<String>> skipped = new ConcurrentHashMap<>();
    /** Advertiser ids reported, by mid ("" when logged out). */
    public static final Map<String, String> advertiserIds = new ConcurrentHashMap<>();
    /** Anti-fraud reports (the JSON body's fields), by customer id. */
    public static final Map<String, Map<String, Object>> tdEvents = new ConcurrentHashMap<>();

    public static void register(BackendServer server) {
        Gson gson = new Gson();
        config.put("APP_ACTIVITY_INFO", Map.of("id", "1", "linkAddr", server.baseUrl() + "activityPage", "flag", "1"));
        server.endpoint("getConfig", params -> {
            if (params.getOrDefault("clientId", "").isEmpty()) throw new BackendServer.ApiException("clientId is required");
            return config;
        });
        server.endpoint("uploadConfigValues", params -> {
            Store.User user = server.store.user(params);
            List<Map<String, String>> values = gson.fromJson(params.get("keyAndValueVo"), new TypeToken<List<Map<String, String>>>() {}.getType());
            Map<String, String> mine = uploadedValues.computeIfAbsent(user.mid, k -> new ConcurrentHashMap<>());
            List<Map<String, Object>> labels = new ArrayList<>();
            for (Map<String, String> value : values) {
                mine.put(value.get("key"), String.valueOf(value.get("value")));
                labels.add(Map.of("key", value.get("key"), "label", abLabels.getOrDefault(value.get("key"), 0)));
            }
            return labels;
        });
        server.endpoint("reportMessagingToken", params -> {
            String token = params.getOrDefault("token", "");
            if (token.isEmpty()) throw new BackendServer.ApiException("token is required");
            fcmTokens.put(server.store.user(params).mid, token);
            return null;
        });
        server.endpoint("checkUpgrade", params -> {
            int current = Integer.parseInt(params.get("versionCode"));
            Release newest = releases.get(releases.size() - 1);
            boolean skippedByDevice = skipped.getOrDefault(params.getOrDefault("deviceId", ""), List.of()).contains(newest.appVersionId);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("hasUpgrade", newest.versionCode > current && (newest.force || !skippedByDevice));
            info.put("forceUpdate", newest.versionCode > current && newest.force);
            info.put("appVersionId", newest.appVersionId);
            info.put("versionName", newest.versionName);
            info.put("versionCode", newest.versionCode);
            info.put("content", newest.content);
            info.put("downloadUrl", newest.downloadUrl);
            return info;
        });
        server.endpoint("skipVersion", params -> {
            String deviceId = params.getOrDefault("deviceId", "");
            if (deviceId.isEmpty()) throw new BackendServer.ApiException("deviceId is required");
            JsonObject comment = gson.fromJson(params.getOrDefault("extendComment", "{}"), JsonObject.class);
            if (comment.has("appVersionId") && !comment.get("appVersionId").isJsonNull()) {
                skipped.computeIfAbsent(deviceId, k -> new CopyOnWriteArrayList<>()).add(comment.get("appVersionId").getAsString());
            }
            return null;
        });
        server.endpoint("reportAdvertiserId", params -> {
            String id = params.getOrDefault("advertiserId", "");
            if (id.isEmpty()) throw new BackendServer.ApiException("advertiserId is required");
            advertiserIds.put(params.getOrDefault("mid", ""), id);
            return null;
        });
        server.endpoint("reportTDEvent", params -> {
            Map<String, Object> report = gson.fromJson(params.get("body"), new TypeToken<Map<String, Object>>() {}.getType());
            tdEvents.put(String.valueOf(report.get("custId")), report);
            return null;
        });
    }
}
