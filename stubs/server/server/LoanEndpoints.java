// Part of the backend stand-in (stubs/server): the loan module's calls — home data, orders and their
// repayment plans, coupons, bank cards, refund, banners and loan-market products — with per-user state
// (keyed by the session's mid) kept in memory. Tests drive states through the public fields and methods.
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves the loan calls from in-memory state: each user's orders, cards, coupons, profile and
 * application progress sit in an Account created on first use per mid, in static fields shared by
 * all calls and open to tests. An order starts under review ("1"), and only disburse builds its
 * plan and sets "4". It splits the principal evenly with the remainder in the last period, so
 * 80000 over 2 periods of 14 days gives 40000 capital and 560 interest each. repay marks chosen
 * periods paid, charges the first card not of status "1" less usable coupons, then sets "6", "5"
 * or "4".
 */
public class LoanEndpoints {
    /** One period of an order's plan; state 0 unpaid, 1 repaid, 2 overdue. */
    public static class Period {
        public int state;
        public BigDecimal capital, interest, fee = BigDecimal.ZERO, penalty = BigDecimal.ZERO;
        public long dueTime;

        BigDecimal total() { return capital.add(interest).add(fee).add(penalty); }
    }

    public static class Order {
        public final String bizId = "B" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        /** 1 under review, 2 loan in progress, 3 refused, 4 repayment, 5 overdue, 6 finished. */
        public String status = "1";
        public int orderType;
        public BigDecimal amount;
        public int days, periods;
        public long applyTime = System.currentTimeMillis();
        public String tips;
        public final List<Period> plan = new ArrayList<>();
        public final List<Map<String, Object>> payments = new ArrayList<>();
        /** A loan-market order (orderType 2): the products (their bizIds) it applies for. */
        public final List<String> products = new ArrayList<>();
    }

    public static class Card {
        public String bankName = "Access Bank", cardNumber = "0123456789", status = "0";
        public BigDecimal balance = new BigDecimal("1000000");
    }

    public static class Coupon {
        public final String couponId = UUID.randomUUID().toString().substring(0, 8);
        public String type = "1", name = "Repayment coupon";
        public BigDecimal worth;
        public long expireTime = System.currentTimeMillis() + 30 * 86_400_000L;
        public boolean used;

        boolean usable() { return !used && expireTime > System.currentTimeMillis(); }
    }

    /** Per user (mid). */
    public static class Account {
        public final List<Order> orders = new ArrayList<>();
        public final List<Card> cards = new ArrayList<>();
        public final List<Coupon> coupons = new ArrayList<>();
        public final Map<String, Object> customer = new LinkedHashMap<>();
        /** Completed application steps (index of the next one in the app's route flow). */
        public int step;
        public String refundStatus = "-1";
        public String accountStatus;
        public String blackExpiredTime;
        public Integer addLoan;
        /** The bank account the loan is paid to: bank code, bank name, account number. */
        public Map<String, String> bankAccount;
        /** The risk check's verdict for the user's orders: pass, livedetect or reject. */
        public String riskStatus = "pass";
        /** The liveness check: attempts made, state ("0" to do, "2" passed) and the last attempt's result. */
        public int livingCount;
        public String livingStatus = "0", livingResult;
        /** The application in progress (no order yet): the app keeps it as its temp biz id; the risk check runs on it. */
        public String applicationId;
        /** The loan-market products last checked or agreed to: the loan-market order created next applies for them. */
        public List<String> marketProducts = List.of();
    }

    /** The city list: states and their cities. */
    public static final Map<String, List<String>> CITIES = new LinkedHashMap<>(Map.of(
            "Lagos", List.of("Ikeja", "Lekki", "Surulere"), "Abuja", List.of("Garki", "Wuse"), "Kano", List.of("Nassarawa", "Fagge")));

    public static final List<Map<String, String>> BANKS = List.of(
            Map.of("id", "044", "bankName", "Access Bank", "prompt", "10 digits"),
            Map.of("id", "058", "bankName", "GTBank", "prompt", "10 digits"),
            Map.of("id", "057", "bankName", "Zenith Bank", "prompt", "10 digits"));

    public static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    public static final List<Map<String, Object>> banners = new ArrayList<>();
    public static final List<String> bulletins = new ArrayList<>();
    public static final List<Map<String, Object>> superProducts = new ArrayList<>();
    public static final List<Integer> channels = new ArrayList<>(List.of(1, 2));
    public static final BigDecimal DAILY_RATE = new BigDecimal("0.001");

    public static Account account(String mid) {
        return accounts.computeIfAbsent(mid, m -> new Account());
    }

    private static Account account(BackendServer server, Map<String, String> p) throws BackendServer.ApiException {
        return account(server.store.user(p).mid);
    }

    /** A new order under review: principal [amount] over [periods] periods of [days] days each. */
    public static Order createOrder(String mid, String amount, int days, int periods, int orderType) {
        Order o = new Order();
        o.amount = new BigDecimal(amount);
        o.days = days;
        o.periods = periods;
        o.orderType = orderType;
        account(mid).orders.add(o);
        return o;
    }

    /** Pays the loan out: the plan splits the principal evenly, interest at DAILY_RATE per day, the first due in [days]. */
    public static void disburse(Order o) {
        BigDecimal part = o.amount.divide(BigDecimal.valueOf(o.periods), 0, java.math.RoundingMode.DOWN);
        long now = System.currentTimeMillis();
        for (int i = 0; i < o.periods; i++) {
            Period p = new Period();
            p.capital = i == o.periods - 1 ? o.amount.subtract(part.multiply(BigDecimal.valueOf(o.periods - 1))) : part;
            p.interest = p.capital.multiply(DAILY_RATE).multiply(BigDecimal.valueOf(o.days)).setScale(0, java.math.RoundingMode.HALF_UP);
            p.dueTime = now + (long) (i + 1) * o.days * 86_400_000L;
            o.plan.add(p);
        }
        o.status = "4";
    }

    public static Order latest(String mid) {
        List<Order> orders = account(mid).orders;
        return orders.isEmpty() ? null : orders.get(orders.size() - 1);
    }

    /** The user's latest ordinary order (orderType 0), or null: the one the main card and the application follow. */
    static Order latestOrdinary(String mid) {
        Order found = null;
        for (Order o : account(mid).orders) if (o.orderType == 0) found = o;
        return found;
    }

    static BigDecimal due(Order o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Period p : o.plan) if (p.state != 1) {
            boolean current = p.dueTime > System.currentTimeMillis();
            if (current && sum.signum() > 0) break;
            sum = sum.add(p.total());
            if (current) break;
        }
        return sum;
    }

    public static Map<String, Object> json(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bizId", o.bizId);
        m.put("status", o.status);
        m.put("orderType", o.orderType);
        m.put("applyAmount", o.amount.toPlainString());
        m.put("applyPeriod", o.days + " days");
        m.put("period", String.valueOf(o.periods));
        m.put("orderTips", o.tips);
        m.put("couponAmount", "0");
        m.put("applyTime", o.applyTime);
        m.put("payments", o.payments);
        if (!o.plan.isEmpty()) {
            m.put("amountDue", due(o).toPlainString());
            List<Map<String, Object>> plan = new ArrayList<>();
            for (Period p : o.plan) {
                Map<String, Object> pm = new LinkedHashMap<>();
                pm.put("state", p.state);
                pm.put("shouldTotalAmount", p.total().toPlainString());
                pm.put("shouldTime", String.valueOf(p.dueTime));
                pm.put("overdueBalance", p.state == 1 ? "0" : p.total().toPlainString());
                pm.put("capital", p.capital.toPlainString());
                pm.put("interest", p.interest.toPlainString());
                pm.put("serviceFee", p.fee.toPlainString());
                pm.put("penalty", p.penalty.toPlainString());
                plan.add(pm);
                if (p.state != 1 && !m.containsKey("formatPeriodTime")) {
                    m.put("formatPeriodTime", new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date(p.dueTime)));
                    m.put("periodTime", p.dueTime);
                    m.put("overdueDays", String.valueOf(Math.max(0, (System.currentTimeMillis() - p.dueTime) / 86_400_000L)));
                }
            }
            m.put("repaymentList", plan);
            m.putIfAbsent("periodTime", o.plan.get(o.plan.size() - 1).dueTime);
        }
        return m;
    }

    static Order order(Account a, String bizId) throws BackendServer.ApiException {
        for (Order o : a.orders) if (o.bizId.equals(bizId)) return o;
        throw new BackendServer.ApiException("No such order");
    }

    /** The order's unpaid periods among the given 1-based ones ("1,2"). */
    static List<Period> unpaid(Order o, String indexes) {
        List<Period> chosen = new ArrayList<>();
        for (String i : indexes.split(",")) {
            if (i.isBlank()) continue;
            Period p = o.plan.get(Integer.parseInt(i.trim()) - 1);
            if (p.state != 1) chosen.add(p);
        }
        return chosen;
    }

    /** Pays the given 1-based periods ("1,2") of the order, less the coupons, from the user's first verified card. */
    public static Map<String, Object> repay(Account a, Order o, String indexes, List<String> couponIds) {
        Map<String, Object> result = new LinkedHashMap<>();
        BigDecimal amount = BigDecimal.ZERO;
        List<Period> chosen = unpaid(o, indexes);
        for (Period p : chosen) amount = amount.add(p.total());
        BigDecimal coupons = BigDecimal.ZERO;
        for (Coupon c : a.coupons) if (c.usable() && couponIds.contains(c.couponId)) { coupons = coupons.add(c.worth); c.used = true; }
        amount = amount.subtract(coupons).max(BigDecimal.ZERO);
        Card card = a.cards.stream().filter(c -> !"1".equals(c.status)).findFirst().orElse(null);
        if (chosen.isEmpty() || card == null || card.balance.compareTo(amount) < 0) {
            result.put("rtcode", "402");
            result.put("msg", chosen.isEmpty() ? "Nothing to repay" : card == null ? "No bank card" : "Insufficient balance");
            return result;
        }
        card.balance = card.balance.subtract(amount);
        for (Period p : chosen) p.state = 1;
        long now = System.currentTimeMillis();
        o.status = o.plan.stream().allMatch(p -> p.state == 1) ? "6" : o.plan.stream().anyMatch(p -> p.state != 1 && p.dueTime < now) ? "5" : "4";
        Map<String, Object> payment = new LinkedHashMap<>();
        payment.put("factAmount", amount.toPlainString());
        payment.put("createTime", now);
        payment.put("periods", indexes);
        o.payments.add(payment);
        result.put("rtcode", "200");
        result.put("msg", "success");
        return result;
    }

    /** The payment page of the order the parameters name: the named periods ("1,2"; none: the amount due), less the named coupons. */
    static String repayPage(BackendServer server, Map<String, String> p, String indexes, String couponIds) throws BackendServer.ApiException {
        Account a = account(server, p);
        Order o = order(a, p.get("bizId"));
        BigDecimal amount = indexes.isBlank() ? due(o) : BigDecimal.ZERO;
        for (Period period : unpaid(o, indexes)) amount = amount.add(period.total());
        for (Coupon c : a.coupons) if (c.usable() && List.of(couponIds.split(",")).contains(c.couponId)) amount = amount.subtract(c.worth);
        return "<h1>Repayment</h1><p>Order " + o.bizId + ": pay ₦ " + amount.max(BigDecimal.ZERO).toPlainString() + " by card or bank transfer.</p>";
    }

    /** An application step's check: what the step must hold before the next one opens. */
    static void checkStep(Map<String, Object> c, String step) throws BackendServer.ApiException {
        if ("1".equals(step)) {
            String bvn = String.valueOf(c.get("identity"));
            if (bvn.length() != 11 || !bvn.startsWith("22")) throw new BackendServer.ApiException("Invalid BVN");
            if (c.get("firstName") == null || c.get("lastName") == null) throw new BackendServer.ApiException("Name is required");
        }
        if ("2".equals(step) && c.get("customerType") == null) throw new BackendServer.ApiException("Work status is required");
    }

    /** The products (terms) offered: pid, days per period, periods, maximum amount, locked (for repeat customers only). */
    public static final List<Map<String, Object>> PRODUCTS = List.of(
            Map.of("grantcreditAmount", "50000", "pid", "P7", "intervalStart", "7", "intervalType", 1, "periods", 1, "maxAmount", "50000", "isLock", false),
            Map.of("grantcreditAmount", "80000", "pid", "P14", "intervalStart", "14", "intervalType", 1, "periods", 2, "maxAmount", "80000", "isLock", false),
            Map.of("grantcreditAmount", "150000", "pid", "P28", "intervalStart", "28", "intervalType", 1, "periods", 3, "maxAmount", "150000", "isLock", true));
    public static final BigDecimal SERVICE_FEE_RATE = new BigDecimal("0.1");

    static Map<String, Object> product(String pid) throws BackendServer.ApiException {
        return PRODUCTS.stream().filter(p -> p.get("pid").equals(pid)).findFirst()
                .orElseThrow(() -> new BackendServer.ApiException("Unknown product"));
    }

    static boolean inProgress(Order o) {
        return o != null && !"3".equals(o.status) && !"6".equals(o.status);
    }

    /** Whether an order of the kind (orderType) is in progress: each kind waits only for its own, a loan-market
     *  order (2) for the loan-market order of the products it applies for. */
    static boolean orderInProgress(Account a, int type) {
        return type == 2 ? a.marketProducts.stream().anyMatch(id -> inProgress(marketOrder(a, id)))
                : a.orders.stream().anyMatch(o -> o.orderType == type && inProgress(o));
    }

    /** Disbursed and not yet repaid: in repayment or overdue. */
    static boolean inRepayment(Order o) {
        return "4".equals(o.status) || "5".equals(o.status);
    }

    /** The customer's profile as queryCustomerInfo answers it. */
    static Map<String, Object> customerInfo(Store.User u) {
        Account a = account(u.mid);
        Map<String, Object> c = new LinkedHashMap<>(a.customer);
        c.put("custId", "C" + u.userNo);
        c.put("doubleLoan", a.orders.stream().anyMatch(o -> "6".equals(o.status)) ? 1 : 0);
        c.put("mid", u.mid);
        c.put("mbPhone", u.phone);
        return c;
    }

    /** The user's latest loan-market order for the product, or null. */
    static Order marketOrder(Account a, String product) {
        Order found = null;
        for (Order o : a.orders) if (o.products.contains(product)) found = o;
        return found;
    }

    static Map<String, Object> marketProduct(String bizId) throws BackendServer.ApiException {
        return superProducts.stream().filter(sp -> sp.get("bizId").equals(bizId)).findFirst()
                .orElseThrow(() -> new BackendServer.ApiException("No such product"));
    }

    public static void register(BackendServer server) {
        server.endpoint("riskLevel", p -> Map.of("productLevel", account(server, p).customer.containsKey("identity") ? "A" : "S"));
        server.endpoint("products", p -> PRODUCTS);
        server.endpoint("trial", p -> {
            Map<String, Object> prod = product(p.get("pid"));
            BigDecimal amount = new BigDecimal(p.getOrDefault("loanAmount", "0"));
            int days = Integer.parseInt((String) prod.get("intervalStart")), periods = (Integer) prod.get("periods");
            BigDecimal fee = amount.multiply(SERVICE_FEE_RATE).setScale(0, java.math.RoundingMode.HALF_UP);
            BigDecimal interest = amount.multiply(DAILY_RATE).multiply(BigDecimal.valueOf((long) days * periods)).setScale(0, java.math.RoundingMode.HALF_UP);
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("loanAmount", amount.toPlainString());
            t.put("serviceFee", fee.toPlainString());
            t.put("receiveAmount", amount.subtract(fee).toPlainString());
            t.put("interest", interest.toPlainString());
            t.put("repayAmount", amount.add(interest).toPlainString());
            t.put("repayDate", new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date(System.currentTimeMillis() + days * 86_400_000L)));
            return t;
        });
        server.endpoint("submitOrder", p -> {
            Store.User u = server.store.user(p);
            Account a = account(u.mid);
            if (orderInProgress(a, 0)) throw new BackendServer.ApiException("You already have an order in progress");
            if (a.bankAccount == null) throw new BackendServer.ApiException("Please add your bank account first");
            Map<String, Object> prod = product(p.get("pid"));
            if (Boolean.TRUE.equals(prod.get("isLock"))) throw new BackendServer.ApiException("Product locked");
            a.applicationId = null;
            return createOrder(u.mid, p.get("loanAmount"), Integer.parseInt((String) prod.get("intervalStart")), (Integer) prod.get("periods"), 0).bizId;
        });
        server.endpoint("bindBankCard", p -> null);
        // the loan agreement of the loan the confirm page's link names: amount, product (term) and date
        server.page("getProtocol", p -> {
            Map<String, Object> prod = product(p.get("pid"));
            return "<h1>" + p.getOrDefault("agreementName", "Loan Agreement") + "</h1><p>The borrower borrows ₦ "
                    + new java.text.DecimalFormat("#,##0").format(new BigDecimal(p.getOrDefault("loanAmount", "0"))) + " on " + p.get("loanDate")
                    + " for " + prod.get("periods") + " period(s) of " + prod.get("intervalStart") + " days"
                    + " and repays the principal, interest and fees by each due date.</p>";
        });
        server.endpoint("deductUrl", p -> {
            Store.User u = server.store.user(p);
            if (account(u.mid).cards.isEmpty()) throw new BackendServer.ApiException("Please add your bank account first");
            return server.baseUrl() + "deductPage?mid=" + u.mid;
        });
        server.endpoint("gainCoupon", p -> false);
        server.endpoint("luckCoupon", p -> Map.of("isAvailable", false));
        server.endpoint("quotaCoupons", p -> null);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        server.endpoint("saveCustomerInfo", p -> {
            Account a = account(server, p);
            @SuppressWarnings("unchecked") Map<String, Object> info = gson.fromJson(p.get("body"), Map.class);
            info.remove("mid");
            a.customer.putAll(info);
            return null;
        });
        server.endpoint("submitCustomerInfo", p -> {
            Account a = account(server, p);
            @SuppressWarnings("unchecked") Map<String, Object> info = gson.fromJson(p.get("body"), Map.class);
            info.remove("mid");
            a.customer.putAll(info);
            String step = String.valueOf(info.get("step"));
            checkStep(a.customer, step);
            // step "2" is sent by the job step and again by the contacts step (which adds the emergency contacts)
            int next = "2".equals(step) && a.customer.get("emergencyContactPerson") != null ? 3 : Integer.parseInt(step);
            a.step = Math.max(a.step, next);
            return "true";
        });
        server.endpoint("getMainData", p -> {
            String mid = server.store.user(p).mid;
            Account a = account(mid);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("accountStatus", a.accountStatus);
            Order last = latestOrdinary(mid);
            m.put("mainOrderInfo", last == null || "6".equals(last.status) ? null : json(last));
            List<Object> repay = new ArrayList<>();
            // a loan-plus order (orderType 1) is read here in every state the home tab shows
            for (Order o : a.orders) if (inRepayment(o) || (o.orderType == 1 && !"6".equals(o.status))) repay.add(json(o));
            m.put("repayOrderList", repay);
            m.put("creditOrderList", a.orders.stream().filter(LoanEndpoints::inRepayment).findFirst().map(LoanEndpoints::json).orElse(null));
            if (a.blackExpiredTime != null) m.put("blackInfo", Map.of("blackExpiredTime", a.blackExpiredTime));
            m.put("addLoan", a.addLoan);
            m.put("step", String.valueOf(a.step));
            if (!inProgress(last)) {
                if (a.applicationId == null) a.applicationId = "T" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                m.put("tempBizId", a.applicationId);
            }
            return m;
        });
        server.endpoint("queryCustomerInfo", p -> customerInfo(server.store.user(p)));
        server.endpoint("bankList", p -> BANKS);
        server.endpoint("cityList", p -> {
            String parent = p.getOrDefault("parentCode", "-1");
            List<Map<String, Object>> list = new ArrayList<>();
            if ("-1".equals(parent)) for (String state : CITIES.keySet()) list.add(Map.of("name", state, "code", state, "leaf", 0));
            else for (String city : CITIES.getOrDefault(parent, List.of())) list.add(Map.of("name", city, "code", parent + "/" + city, "leaf", 1));
            return list;
        });
        server.endpoint("submitAccount", p -> {
            Account a = account(server, p);
            String number = p.getOrDefault("cardNumber", "");
            if (!number.matches("\\d{10}")) throw new BackendServer.ApiException("The account number must have 10 digits");
            a.bankAccount = new LinkedHashMap<>(Map.of("accountNumber", number));
            // one card per account number: entered again, its card moves last (where fetchAccountInfo names its bank)
            Card card = a.cards.stream().filter(c -> number.equals(c.cardNumber)).findFirst().orElseGet(Card::new);
            a.cards.remove(card);
            a.cards.add(card);
            card.cardNumber = number;
            return null;
        });
        server.endpoint("fetchAccountInfo", p -> {
            Account a = account(server, p);
            if (a.bankAccount == null || !a.bankAccount.get("accountNumber").equals(p.get("cardNumber")))
                throw new BackendServer.ApiException("Account not found");
            String bank = BANKS.stream().filter(b -> b.get("id").equals(p.get("bankCode"))).map(b -> b.get("bankName")).findFirst()
                    .orElseThrow(() -> new BackendServer.ApiException("Unknown bank"));
            a.bankAccount.put("bankCode", p.get("bankCode"));
            a.bankAccount.put("bankName", bank);
            a.cards.get(a.cards.size() - 1).bankName = bank;
            a.step = Math.max(a.step, 4);
            Object name = a.customer.get("realname");
            return name == null ? "" : name.toString();
        });
        server.endpoint("submitToServer", p -> {
            Account a = account(server, p);
            if (a.applicationId == null || !a.applicationId.equals(p.get("bizId"))) throw new BackendServer.ApiException("No such application");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("riskStatus", a.riskStatus);
            r.put("livenessId", "L" + p.get("bizId"));
            r.put("livingCount", a.livingCount);
            r.put("livingStatus", "2".equals(a.livingStatus) ? "2" : "1");
            return r;
        });
        server.endpoint("recordLiveness", p -> {
            // the bank step asks for the check's state; the liveness step reports an attempt (its result)
            Account a = account(server, p);
            if (p.containsKey("result")) {
                a.livingCount++;
                a.livingResult = p.get("result");
                if ("pass".equals(a.livingResult)) a.livingStatus = "2";
            }
            return Map.of("livingStatus", a.livingStatus, "livingCount", a.livingCount, "livenessId", p.getOrDefault("livenessId", ""));
        });
        server.endpoint("homeBanner", p -> {
            List<Map<String, Object>> b = new ArrayList<>();
            for (String s : bulletins) b.add(Map.of("activityContent", s));
            return Map.of("banners", banners, "bulletins", b, "allAds", List.of());
        });
        server.endpoint("superProducts", p -> {
            // each product with the user's state for it: 0 apply, 1 under review, 2 loan in progress, 3 to be repaid
            Account a = account(server, p);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> product : superProducts) {
                Map<String, Object> m = new LinkedHashMap<>(product);
                Order o = marketOrder(a, (String) product.get("bizId"));
                m.put("status", !inProgress(o) ? "0" : inRepayment(o) ? "3" : o.status);
                list.add(m);
            }
            return list;
        });
        server.endpoint("checkSuperProduct", p -> {
            // the user's first loan-market application creates a loan-market order; later ones apply directly
            Store.User u = server.store.user(p);
            Account a = account(u.mid);
            String bizId = p.getOrDefault("bizId", "");
            marketProduct(bizId);
            a.marketProducts = List.of(bizId);
            Map<String, Object> r = new LinkedHashMap<>();
            if (inProgress(marketOrder(a, bizId))) r.put("errorMsg", "You have already applied for this product");
            r.put("customerInfo", customerInfo(u));
            r.put("login", Map.of("mid", u.mid, "userNo", u.userNo, "staticKey", u.staticKey));
            r.put("nextOperate", a.orders.stream().anyMatch(o -> o.orderType == 2));
            return r;
        });
        server.endpoint("superAgreements", p -> {
            List<String> ids = List.of(p.getOrDefault("bizIds", "").split(",")), names = new ArrayList<>();
            for (String id : ids) if (!id.isEmpty()) names.add("Loan agreement of " + id);
            account(server, p).marketProducts = ids;
            return names;
        });
        server.endpoint("superProductOrder", p -> {
            Order o = marketOrder(account(server, p), p.getOrDefault("bizId", ""));
            if (o == null || !inRepayment(o)) throw new BackendServer.ApiException("No such order");
            return json(o);
        });
        server.endpoint("applySuperProduct", p -> {
            Store.User u = server.store.user(p);
            String bizId = p.getOrDefault("bizId", "");
            Map<String, Object> product = marketProduct(bizId);
            if (inProgress(marketOrder(account(u.mid), bizId))) throw new BackendServer.ApiException("You have already applied for this product");
            createOrder(u.mid, String.valueOf(product.getOrDefault("amount", "80000")), 14, 1, 2).products.add(bizId);
            return null;
        });
        server.endpoint("queryRefundStatus", p -> account(server, p).refundStatus);
        server.endpoint("applyRefund", p -> {
            Account a = account(server, p);
            if (!"0".equals(a.refundStatus)) throw new BackendServer.ApiException("No refund to apply for");
            a.refundStatus = "1";
            return null;
        });
        server.endpoint("createOrder", p -> {
            Store.User u = server.store.user(p);
            int type = Integer.parseInt(p.getOrDefault("orderType", "0"));
            Account a = account(u.mid);
            if (orderInProgress(a, type)) throw new BackendServer.ApiException("You already have an order in progress");
            Order o = createOrder(u.mid, type == 1 ? "200000" : "80000", 14, 2, type);
            if (type == 2) o.products.addAll(a.marketProducts);
            return o.bizId;
        });
        server.endpoint("bankCardList", p -> account(server, p).cards);
        server.endpoint("livenessRecord", p -> {
            Account a = account(server, p);
            return Map.of("livingStatus", a.livingStatus, "livingCount", a.livingCount);
        });
        server.endpoint("couponList", p -> {
            // the me tab's coupon pages ask by label (available / unavailable)
            if (p.containsKey("label")) return MineEndpoints.of(server).couponList(server.store.user(p).mid, p.get("label"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Coupon c : account(server, p).coupons) if (c.usable())
                list.add(Map.of("couponId", c.couponId, "couponTypeCode", c.type, "worth", c.worth.toPlainString()));
            return list;
        });
        server.endpoint("submitCoupons", p -> {
            Account a = account(server, p);
            List<String> ids = List.of(p.getOrDefault("couponIds", "").split(","));
            BigDecimal sum = BigDecimal.ZERO;
            List<String> used = new ArrayList<>();
            for (Coupon c : a.coupons) if (c.usable() && ids.contains(c.couponId)) { sum = sum.add(c.worth); used.add(c.couponId); }
            return Map.of("couponAmount", sum.toPlainString(), "couponIds", used);
        });
        server.endpoint("adList", p -> List.of());
        server.endpoint("repayChannels", p -> channels);
        server.page("repayPage", p -> repayPage(server, p, p.getOrDefault("selectedIndexes", ""), p.getOrDefault("couponId", "")));
        server.page("initiateRepayment", p -> repayPage(server, p, "", p.getOrDefault("couponIds", "")));
        server.endpoint("automaticRepay", p -> {
            Account a = account(server, p);
            String vouchers = p.getOrDefault("voucherIds", "");
            return repay(a, order(a, p.get("bizId")), p.getOrDefault("selectedIndexes", ""),
                    vouchers.isEmpty() ? List.of() : List.of(vouchers.split(",")));
        });
    }
}
