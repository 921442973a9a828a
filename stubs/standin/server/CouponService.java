/*
 * Part of the stand-in backend (see StandInServer): the coupon ("activity") service. A real account
 * gets the coupons of data/coupons.txt the first time it asks for coupons. A deposit coupon pays out
 * from the account's deposits when used; a trade coupon, once used, unlocks step by step as the
 * account trades in the terminal (its deals) and pays out when fully unlocked. Payouts are credit
 * records (type 1001) of the report service.
 *
 * server.state entries:
 *   "coupons": Map<String, List<CouponService.Coupon>>, account number -> the account's coupons.
 */
package standin.server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** The activity/* coupon endpoints: list, detail, use, the trade coupon in use and pop-ups. */
final class CouponService {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final AtomicInteger COUPON_SEQ = new AtomicInteger(1000);

    /** One coupon of one account. */
    static final class Coupon {
        final int couponId;
        final String couponType;
        final String discountType;
        final String discountMethod;
        final String discountAmount;
        final String percentVal;
        final String percentMaxAmount;
        final String conditionAmount;
        final String symbol;
        final String couponName;
        final String subTitle;
        final String description;
        final long start;
        final long end;
        /** When the coupon was used, or 0. */
        long usedAt;
        /** The amount paid out, for a deposit coupon on use and for a trade coupon when unlocked. */
        String paid = "";
        /** The pop-up sources ("home", "personal") that have shown the coupon. */
        final Set<String> popped = new HashSet<>();

        Coupon(String[] f, long now) {
            couponId = COUPON_SEQ.incrementAndGet();
            couponType = f[0];
            discountType = f[1];
            discountMethod = f[2];
            discountAmount = f[3];
            percentVal = f[4];
            percentMaxAmount = f[5];
            conditionAmount = f[6];
            start = now;
            end = now + Integer.parseInt(f[7]) * DAY;
            symbol = f[8];
            couponName = f[9];
            subTitle = f[10];
            description = f[11];
        }

        /** "unused", "used" or "expired" (unused past its end). */
        String status(long now) {
            return usedAt > 0 ? "used" : now > end ? "expired" : "unused";
        }
    }

    private final StandInServer server;
    private final AccountStore store;
    private final List<String[]> seeds;

    private CouponService(StandInServer server) throws Exception {
        this.server = server;
        this.store = new AccountStore(server);
        this.seeds = RecordPages.seed("coupons.txt");
    }

    /** Registers the activity/* coupon routes. */
    static void register(StandInServer server) {
        CouponService s;
        try {
            s = new CouponService(server);
        } catch (Exception e) {
            throw new IllegalStateException("CouponService: cannot load the seed data", e);
        }
        server.route("/activity/couponList", s::couponList);
        server.route("/activity/couponDetail", s::couponDetail);
        server.route("/activity/useCoupon", s::useCoupon);
        server.route("/activity/tradingCoupon", s::tradingCoupon);
        server.route("/activity/popCoupon", s::popCoupon);
    }

    /** The account's coupons; a real account gets the seed coupons on its first call. */
    @SuppressWarnings("unchecked")
    private List<Coupon> coupons(Map<String, Object> account) {
        Map<String, List<Coupon>> all = (Map<String, List<Coupon>>) server.state.computeIfAbsent("coupons", k -> new ConcurrentHashMap<>());
        return all.computeIfAbsent((String) account.get("name"), name -> {
            List<Coupon> given = new CopyOnWriteArrayList<>();
            if (!Boolean.TRUE.equals(account.get("demo"))) {
                long now = System.currentTimeMillis();
                for (String[] seed : seeds) {
                    given.add(new Coupon(seed, now));
                }
            }
            return given;
        });
    }

    private Coupon find(List<Coupon> coupons, int id) {
        for (Coupon coupon : coupons) {
            if (coupon.couponId == id) {
                return coupon;
            }
        }
        return null;
    }

    /** Lots the account opened since the trade coupon was used (until it ended), on its product. */
    private double tradedLots(String account, Coupon coupon) throws Exception {
        double lots = 0;
        // the terminal books deals in whole seconds
        long from = coupon.usedAt / 1000 * 1000;
        for (JSONObject deal : ReportService.deals(server, account)) {
            long time = deal.getLong("time");
            if (deal.getString("reportType").equals("OPEN") && time >= from && time <= coupon.end
                    && (coupon.symbol.isEmpty() || ReportService.sameSymbol(coupon.symbol, deal))) {
                lots += deal.getDouble("volume");
            }
        }
        return lots;
    }

    /**
     * The unlocked part of a used trade coupon: the whole amount times the share of the lots traded;
     * once it reaches the whole amount, the coupon pays out (once).
     */
    private double unlocked(String account, Coupon coupon) throws Exception {
        if (!coupon.couponType.equals("trade") || coupon.usedAt == 0) {
            return 0;
        }
        double whole = Double.parseDouble(coupon.discountAmount);
        double share = Math.min(1, tradedLots(account, coupon) / Double.parseDouble(coupon.conditionAmount));
        double amount = Math.floor(whole * share * 100) / 100;
        synchronized (coupon) {
            if (share >= 1 && coupon.paid.isEmpty()) {
                coupon.paid = RecordPages.money(whole);
                ReportService.addCredit(server, account, 1001, whole, "CP" + coupon.couponId, coupon.couponName, System.currentTimeMillis());
            }
        }
        return amount;
    }

    /** "processing", "finished" or "expired" for a used trade coupon. */
    private String tradeStatus(String account, Coupon coupon, long now) throws Exception {
        unlocked(account, coupon);
        return !coupon.paid.isEmpty() ? "finished" : now > coupon.end ? "expired" : "processing";
    }

    /** The fields of the coupon that both the list and the detail show. */
    private JSONObject row(Coupon coupon, long now) throws Exception {
        JSONObject row = new JSONObject();
        row.put("couponId", coupon.couponId);
        row.put("couponName", coupon.couponName);
        row.put("couponType", coupon.couponType);
        row.put("discountMethod", coupon.discountMethod);
        row.put("discountAmount", coupon.discountAmount);
        row.put("percentVal", coupon.percentVal);
        row.put("percentMaxAmount", coupon.percentMaxAmount);
        row.put("conditionAmount", coupon.conditionAmount);
        row.put("subTitle", coupon.subTitle);
        row.put("endDate", RecordPages.day(coupon.end));
        row.put("expireStatus", now > coupon.end);
        return row;
    }

    /** activity/couponList: the account's coupons of one status (unused, used, expired), paged, with the counts. */
    private StandInServer.Response couponList(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return AccountService.expired();
        }
        String status = in.optString("status", "unused");
        long now = System.currentTimeMillis();
        List<JSONObject> rows = new ArrayList<>();
        int unused = 0;
        int used = 0;
        int expired = 0;
        for (Coupon coupon : coupons(account)) {
            String state = coupon.status(now);
            unused += state.equals("unused") ? 1 : 0;
            used += state.equals("used") ? 1 : 0;
            expired += state.equals("expired") ? 1 : 0;
            if (state.equals(status)) {
                rows.add(row(coupon, now));
            }
        }
        JSONObject data = RecordPages.page(rows, RecordPages.pageNo(in, "pageNo"), RecordPages.pageSize(in, "pageSize"));
        data.put("unusedCount", unused);
        data.put("usedCount", used);
        data.put("overtimeCount", expired);
        return AccountStore.ok("success", data);
    }

    /** activity/couponDetail: one coupon (couponId) with its status and, for a trade coupon, the part unlocked. */
    private StandInServer.Response couponDetail(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return AccountService.expired();
        }
        Coupon coupon = find(coupons(account), in.optInt("couponId"));
        if (coupon == null) {
            return AccountStore.fail("30001", "优惠券不存在");
        }
        long now = System.currentTimeMillis();
        JSONObject data = row(coupon, now);
        data.put("status", coupon.status(now));
        data.put("discountType", coupon.discountType);
        data.put("startDate", RecordPages.day(coupon.start));
        data.put("description", coupon.description);
        data.put("symbolDisplay", coupon.symbol.isEmpty() ? "全部产品" : coupon.symbol);
        data.put("unlockAmount", RecordPages.money(unlocked((String) account.get("name"), coupon)));
        data.put("paidAmount", coupon.paid);
        return AccountStore.ok("success", data);
    }

    /**
     * activity/useCoupon: uses an unused coupon (couponId). A deposit coupon needs conditionAmount of
     * deposits and pays its amount (fixed, or percentVal of the deposits up to percentMaxAmount) at
     * once; a trade coupon starts unlocking with the trades that follow. Only one trade coupon can be
     * unlocking at a time.
     */
    private StandInServer.Response useCoupon(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return AccountService.expired();
        }
        String name = (String) account.get("name");
        List<Coupon> coupons = coupons(account);
        synchronized (coupons) {
            Coupon coupon = find(coupons, in.optInt("couponId"));
            long now = System.currentTimeMillis();
            if (coupon == null) {
                return AccountStore.fail("30001", "优惠券不存在");
            }
            if (!coupon.status(now).equals("unused")) {
                return AccountStore.fail("30002", "优惠券已使用或已过期");
            }
            if (coupon.couponType.equals("deposit")) {
                double deposits = account.get("netDeposit") instanceof Number ? ((Number) account.get("netDeposit")).doubleValue() : 0;
                if (deposits < Double.parseDouble(coupon.conditionAmount)) {
                    return AccountStore.fail("30003", "累计入金未满" + coupon.conditionAmount + "美元");
                }
                double amount = coupon.discountMethod.equals("percent")
                        ? Math.min(deposits * Double.parseDouble(coupon.percentVal) / 100, Double.parseDouble(coupon.percentMaxAmount))
                        : Double.parseDouble(coupon.discountAmount);
                amount = Math.floor(amount * 100) / 100;
                coupon.usedAt = now;
                coupon.paid = RecordPages.money(amount);
                ReportService.addCredit(server, name, 1001, amount, "CP" + coupon.couponId, coupon.couponName, now);
            } else {
                for (Coupon other : coupons) {
                    if (other.couponType.equals("trade") && other.usedAt > 0 && tradeStatus(name, other, now).equals("processing")) {
                        return AccountStore.fail("30004", "已有正在使用的交易券");
                    }
                }
                coupon.usedAt = now;
            }
            JSONObject data = row(coupon, now);
            data.put("status", coupon.status(now));
            data.put("paidAmount", coupon.paid);
            return AccountStore.ok("success", data);
        }
    }

    /** activity/tradingCoupon: the trade coupon in use and how far it is unlocked; data is null when there is none. */
    private StandInServer.Response tradingCoupon(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return AccountService.expired();
        }
        String name = (String) account.get("name");
        long now = System.currentTimeMillis();
        Coupon current = null;
        for (Coupon coupon : coupons(account)) {
            if (coupon.couponType.equals("trade") && coupon.usedAt > 0 && (current == null || coupon.usedAt > current.usedAt)) {
                current = coupon;
            }
        }
        if (current == null) {
            return AccountStore.ok("success", null);
        }
        JSONObject data = row(current, now);
        data.put("unlockAmount", RecordPages.money(unlocked(name, current)));
        data.put("tradeStatus", tradeStatus(name, current, now));
        data.put("symbolDisplay", current.symbol.isEmpty() ? "全部产品" : current.symbol);
        return AccountStore.ok("success", data);
    }

    /**
     * activity/popCoupon: the unused coupons that the pop-up of the source (home, personal) has not
     * shown yet, with the days left; they count as shown afterwards.
     */
    private StandInServer.Response popCoupon(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return AccountService.expired();
        }
        String source = in.optString("source");
        int size = RecordPages.pageSize(in, "pageSize");
        long now = System.currentTimeMillis();
        List<JSONObject> rows = new ArrayList<>();
        for (Coupon coupon : coupons(account)) {
            if (rows.size() < size && coupon.status(now).equals("unused") && coupon.popped.add(source)) {
                JSONObject row = row(coupon, now);
                row.put("leftTime", String.valueOf((coupon.end - now + DAY - 1) / DAY));
                rows.add(row);
            }
        }
        JSONObject data = RecordPages.page(rows, 1, size);
        data.put("imgUrl", "");
        return AccountStore.ok("success", data);
    }
}
