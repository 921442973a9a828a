/*
 * Part of the stand-in backend (see StandInServer): the customer's own data. The self-selected
 * products and price warnings of customer/*, event tracking, the personal details of person/*
 * (devices, identity card, bank cards, risk test, account level) and recommend/getInviteCode. Each list
 * is kept on the signed-in account (AccountStore); replies use the trading app's common shape.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** The customer's lists and personal details. */
final class CustomerService {

    private final StandInServer server;
    private final AccountStore store;

    private CustomerService(StandInServer server) {
        this.server = server;
        this.store = new AccountStore(server);
    }

    /** Registers the routes of this service. */
    static void register(StandInServer server) {
        CustomerService s = new CustomerService(server);
        server.route("/customer/addSelfChoose", s.signedIn(s::addSelfChoose));
        server.route("/customer/deleteSelfChoose", s.signedIn(s::deleteSelfChoose));
        server.route("/customer/listSelfChoose", s.signedIn(s::listSelfChoose));
        server.route("/customer/sortSelfChoose", s.signedIn(s::sortSelfChoose));
        server.route("/customer/setPriceWarn", s.signedIn(s::setPriceWarn));
        server.route("/customer/queryPriceWarn", s.signedIn(s::queryPriceWarn));
        server.route("/customer/delPriceWarn", s.signedIn(s::delPriceWarn));
        server.route("/customer/addEventTracking", s::addEventTracking);
        server.route("/person/saveDeviceInfo", s.signedIn(s::saveDeviceInfo));
        server.route("/person/getCustomerDeviceList", s.signedIn(s::deviceList));
        server.route("/person/hasDemoCustomer", s.signedIn(s::hasDemoCustomer));
        server.route("/person/updatePersonInfo", s.signedIn(s::updatePersonInfo));
        server.route("/person/addIdCard", s.signedIn(s::addIdCard));
        server.route("/person/addBank", s.signedIn(s::addBank));
        server.route("/person/getUserBankDetail", s.signedIn(s::bankDetail));
        server.route("/person/upAccountLevelForApp", s.signedIn(s::upAccountLevel));
        server.route("/person/getRiskProduct", s.signedIn(s::riskProduct));
        server.route("/recommend/getInviteCode", s.signedIn(s::inviteCode));
        server.route("/common/uploadFile", s::uploadFile);
        server.route("/common/getDictByNames", s.signedIn(s::dictByNames));
        server.route("/common/getCommonConfig", s.signedIn(s::commonConfig));
    }

    /** Answers one request of a signed-in customer. */
    private interface AccountRoute {
        /** The reply for the request's input and the session's account. */
        StandInServer.Response handle(JSONObject in, Map<String, Object> account) throws Exception;
    }

    /** A route that refuses requests without a live session and hands the rest the account. */
    private StandInServer.Route signedIn(AccountRoute route) {
        return request -> {
            JSONObject in = AccountStore.input(request);
            Map<String, Object> account = store.session(request, in);
            return account == null ? AccountService.expired() : route.handle(in, account);
        };
    }

    /** The account's list under the key, made empty on first use. */
    @SuppressWarnings("unchecked")
    private static <T> List<T> list(Map<String, Object> account, String key) {
        return (List<T>) account.computeIfAbsent(key, k -> new CopyOnWriteArrayList<T>());
    }

    /** The product ids of a "3,7,12" list. */
    private static List<Integer> ids(String text) {
        List<Integer> ids = new ArrayList<>();
        for (String part : text.split(",")) {
            if (!part.trim().isEmpty()) {
                ids.add(Integer.valueOf(part.trim()));
            }
        }
        return ids;
    }

    /** The next number of the named sequence. */
    private int next(String name) {
        return ((AtomicInteger) server.state.computeIfAbsent(name, k -> new AtomicInteger(1))).getAndIncrement();
    }

    /** The time now as the app shows it. */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** customer/addSelfChoose: adds the product at the end of the list (once). */
    private StandInServer.Response addSelfChoose(JSONObject in, Map<String, Object> account) throws Exception {
        List<Integer> chosen = list(account, "selfChoose");
        int symbolId = in.getInt("symbolId");
        if (!chosen.contains(symbolId)) {
            chosen.add(symbolId);
        }
        return AccountStore.ok("添加成功", chosen);
    }

    /** customer/deleteSelfChoose: removes the products. */
    private StandInServer.Response deleteSelfChoose(JSONObject in, Map<String, Object> account) throws Exception {
        List<Integer> chosen = list(account, "selfChoose");
        chosen.removeAll(ids(in.optString("symbolIds")));
        return AccountStore.ok("删除成功", chosen);
    }

    /** customer/listSelfChoose: the product ids in the customer's order. */
    private StandInServer.Response listSelfChoose(JSONObject in, Map<String, Object> account) throws Exception {
        return AccountStore.ok("成功", list(account, "selfChoose"));
    }

    /** customer/sortSelfChoose: puts the products in the given order; ones not named keep their place after them. */
    private StandInServer.Response sortSelfChoose(JSONObject in, Map<String, Object> account) throws Exception {
        List<Integer> chosen = list(account, "selfChoose");
        List<Integer> order = new ArrayList<>();
        for (Integer id : ids(in.optString("symbolIds"))) {
            if (chosen.contains(id) && !order.contains(id)) {
                order.add(id);
            }
        }
        for (Integer id : chosen) {
            if (!order.contains(id)) {
                order.add(id);
            }
        }
        synchronized (chosen) {
            chosen.clear();
            chosen.addAll(order);
        }
        return AccountStore.ok("排序成功", chosen);
    }

    /** customer/setPriceWarn: a new warning (empty id) or a change to one of the customer's. */
    private StandInServer.Response setPriceWarn(JSONObject in, Map<String, Object> account) throws Exception {
        List<Map<String, Object>> warns = list(account, "priceWarns");
        try {
            Double.parseDouble(in.optString("price"));
        } catch (NumberFormatException e) {
            return AccountStore.fail("10011", "请输入正确的预警价格");
        }
        String id = in.optString("id");
        Map<String, Object> warn = null;
        for (Map<String, Object> known : warns) {
            if (known.get("id").equals(id)) {
                warn = known;
            }
        }
        if (warn == null && !id.isEmpty()) {
            return AccountStore.fail("10012", "预警不存在");
        }
        boolean added = warn == null;
        if (added) {
            warn = new ConcurrentHashMap<>();
            warn.put("id", String.valueOf(next("priceWarnSeq")));
            warn.put("createTime", now());
        }
        String accountId = in.optString("accountId", (String) account.get("name"));
        warn.put("accountId", accountId.matches("\\d+") ? Long.parseLong(accountId) : 0L);
        warn.put("symbolCode", in.getInt("symbolCode"));
        warn.put("price", in.optString("price"));
        warn.put("direct", in.optString("direct"));
        warn.put("condition", in.optInt("condition"));
        warn.put("notifyType", in.optInt("notifyType"));
        warn.put("spread", in.optString("spread"));
        warn.put("spreadBalance", in.optString("spreadBalance"));
        warn.put("digits", in.optString("digits"));
        if (added) {
            warns.add(warn);
        }
        return AccountStore.ok(added ? "预警设置成功" : "预警修改成功", warn.get("id"));
    }

    /** customer/queryPriceWarn: one page (pageNo from 1, "totalPage" items) of the warnings, newest first. */
    private StandInServer.Response queryPriceWarn(JSONObject in, Map<String, Object> account) throws Exception {
        List<Map<String, Object>> warns = new ArrayList<>(list(account, "priceWarns"));
        java.util.Collections.reverse(warns);
        int size = Math.max(1, in.optInt("totalPage", 10));
        int from = Math.max(0, in.optInt("pageNo", 1) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(warns.size(), from + size); i++) {
            page.put(new JSONObject(warns.get(i)));
        }
        return AccountStore.ok("成功", page);
    }

    /** customer/delPriceWarn: removes the customer's warning. */
    private StandInServer.Response delPriceWarn(JSONObject in, Map<String, Object> account) throws Exception {
        List<Map<String, Object>> warns = list(account, "priceWarns");
        String id = in.optString("id");
        return warns.removeIf(warn -> warn.get("id").equals(id))
                ? AccountStore.ok("删除成功", id)
                : AccountStore.fail("10012", "预警不存在");
    }

    /** customer/addEventTracking: records the event (deposit/withdrawal, or an analytics event; signed in or not). */
    @SuppressWarnings("unchecked")
    private StandInServer.Response addEventTracking(StandInServer.Request request) throws Exception {
        JSONObject in = AccountStore.input(request);
        Map<String, Object> account = store.session(request, in);
        Map<String, Object> event = new ConcurrentHashMap<>();
        event.put("eventType", in.optInt("eventType"));
        event.put("appId", in.optString("appId"));
        event.put("appVersion", in.optString("appVersion"));
        // the analytics events (EventTracker) name what was done on which page
        event.put("eventName", in.optString("eventName"));
        event.put("eventPage", in.optString("eventPage"));
        event.put("eventValue", in.optString("eventValue"));
        event.put("customerNo", account == null ? in.optString("customerNo") : account.get("name"));
        event.put("time", now());
        ((List<Map<String, Object>>) server.state.computeIfAbsent("eventTracking", k -> new CopyOnWriteArrayList<>())).add(event);
        return AccountStore.ok("成功", "");
    }

    /** person/saveDeviceInfo: records the device the customer signed in on. */
    private StandInServer.Response saveDeviceInfo(JSONObject in, Map<String, Object> account) throws Exception {
        AccountStore.addDevice(account, in, in.optString("imei"));
        return AccountStore.ok("成功", "");
    }

    /** person/getCustomerDeviceList: the devices the customer has used. */
    private StandInServer.Response deviceList(JSONObject in, Map<String, Object> account) throws Exception {
        return AccountStore.ok("成功", list(account, "devices"));
    }

    /** person/hasDemoCustomer: whether the customer's phone has a demo account. */
    private StandInServer.Response hasDemoCustomer(JSONObject in, Map<String, Object> account) throws Exception {
        boolean has = false;
        for (Map<String, Object> other : store.ofPhone(String.valueOf(account.get("phone")))) {
            has |= Boolean.TRUE.equals(other.get("demo"));
        }
        return AccountStore.ok("成功", has);
    }

    /** person/updatePersonInfo: name, id number and email. */
    private StandInServer.Response updatePersonInfo(JSONObject in, Map<String, Object> account) throws Exception {
        for (String key : new String[]{"chineseName", "idDocumentNumber", "email"}) {
            if (!in.optString(key).isEmpty()) {
                account.put(key, in.optString(key));
            }
        }
        // Reviewed at once by this stand-in, so nothing stays in audit (the form reads data.isInAudit).
        JSONObject data = new JSONObject();
        data.put("isInAudit", false);
        return AccountStore.ok("资料已更新", data);
    }

    /** person/addIdCard: the identity card and its photos. */
    private StandInServer.Response addIdCard(JSONObject in, Map<String, Object> account) throws Exception {
        if (in.optString("idCardNo").isEmpty() || in.optString("name").isEmpty()) {
            return AccountStore.fail("10013", "请填写姓名和身份证号");
        }
        account.put("chineseName", in.optString("name"));
        account.put("idDocumentNumber", in.optString("idCardNo"));
        account.put("address", in.optString("address"));
        JSONArray files = in.optJSONArray("idcardFiles");
        account.put("idCardFiles", files == null ? "[]" : files.toString());
        return AccountStore.ok("提交成功", "");
    }

    /** person/addBank: adds a bank card, named after its bank (bank holds the bank's code). */
    private StandInServer.Response addBank(JSONObject in, Map<String, Object> account) throws Exception {
        if (in.optString("bankAccountNumber").isEmpty()) {
            return AccountStore.fail("10014", "请填写银行卡号");
        }
        Map<String, Object> bank = new ConcurrentHashMap<>();
        for (Iterator<String> keys = in.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (key.startsWith("bank") && !key.equals("bankFiles")) {
                bank.put(key, in.get(key));
            }
        }
        JSONArray files = in.optJSONArray("bankFiles");
        for (int i = 0; files != null && i < files.length(); i++) {
            Map<String, Object> file = new ConcurrentHashMap<>();
            file.put("status", "APPROVAL");
            file.put("reason", "");
            file.put("filePath", files.getJSONObject(i).optString("filePath"));
            AccountStore.map(account, "custFileMap").put(files.getJSONObject(i).optString("fileType"), file);
        }
        for (String[] known : BANKS) {
            if (known[0].equals(in.optString("bank"))) {
                bank.put("bankName", known[1]);
            }
        }
        bank.put("id", next("bankSeq"));
        bank.put("bankFileStatus", in.optJSONArray("bankFiles") == null ? "NO_SUBMIT" : "APPROVAL");
        bank.put("createDate", now());
        if (String.valueOf(account.get("name")).matches("\\d+")) {
            bank.put("customerNumber", Long.parseLong((String) account.get("name")));
        }
        list(account, "banks").add(bank);
        return AccountStore.ok("提交成功", "");
    }

    /** person/getUserBankDetail: the customer's bank cards. */
    private StandInServer.Response bankDetail(JSONObject in, Map<String, Object> account) throws Exception {
        JSONObject data = new JSONObject();
        data.put("bankList", new JSONArray(list(account, "banks")));
        data.put("bankProposalList", new JSONArray());
        // the review state of each bank card photo, by file type
        data.put("custFileMap", new JSONObject(AccountStore.map(account, "custFileMap")));
        return AccountStore.ok("成功", data);
    }

    /** person/upAccountLevelForApp: raises the account's level by one. */
    private StandInServer.Response upAccountLevel(JSONObject in, Map<String, Object> account) throws Exception {
        int level = ((Number) account.getOrDefault("level", 0)).intValue() + 1;
        account.put("level", level);
        return AccountStore.ok("账户等级已提升", level);
    }

    /** person/getRiskProduct: records a risk test score when one is sent and answers the result. */
    private StandInServer.Response riskProduct(JSONObject in, Map<String, Object> account) throws Exception {
        if (in.has("score")) {
            account.put("riskScore", in.getInt("score"));
        }
        JSONObject data = new JSONObject();
        data.put("appid", in.optString("appid"));
        data.put("customerNo", account.get("name"));
        data.put("tested", account.containsKey("riskScore"));
        if (account.containsKey("riskScore")) {
            int score = (Integer) account.get("riskScore");
            // The app's result page knows three levels: "third" (low risk), "second" (medium) and
            // "first" (high); each recommends products of data/ticks.json by CodeId, comma separated.
            int level = score <= 8 ? 0 : score <= 14 ? 1 : 2;
            data.put("score", score);
            data.put("riskLevel", new String[]{"third", "second", "first"}[level]);
            data.put("product", new String[]{"3617588,3420980", "3617588,3420980,200001", "600001,3617588,200001"}[level]);
        }
        return AccountStore.ok("成功", data);
    }

    /** The dictionaries of common/getDictByNames, by name: code to the text shown. */
    private static final Map<String, String[][]> DICTS = Map.of(
            "BankAccountType", new String[][]{{"DEBIT_CARD", "借记卡"}, {"CREDIT_CARD", "信用卡"}, {"PASSBOOK", "存折"}});

    /** The banks a card may be of: code, Chinese and English name. */
    private static final String[][] BANKS = {
            {"ICBC", "中国工商银行", "Industrial and Commercial Bank"}, {"ABC", "中国农业银行", "Agricultural Bank"},
            {"BOC", "中国银行", "Bank of China"}, {"CCB", "中国建设银行", "Construction Bank"},
            {"BOCOM", "交通银行", "Bank of Communications"}, {"CMB", "招商银行", "China Merchants Bank"},
            {"CITIC", "中信银行", "CITIC Bank"}};

    /** common/getCommonConfig: the common settings of the app, here the list of banks a card may be of. */
    private StandInServer.Response commonConfig(JSONObject in, Map<String, Object> account) throws Exception {
        JSONArray banks = new JSONArray();
        for (int i = 0; i < BANKS.length; i++) {
            JSONObject bank = new JSONObject();
            bank.put("id", String.valueOf(i + 1));
            bank.put("code", BANKS[i][0]);
            bank.put("nameCN", BANKS[i][1]);
            bank.put("nameEN", BANKS[i][2]);
            bank.put("bankCountryNationalCode", "ISO_3166_156");
            bank.put("sort", String.valueOf(i + 1));
            banks.put(bank);
        }
        JSONObject data = new JSONObject();
        data.put("bankList", banks);
        return AccountStore.ok("成功", data);
    }

    /** common/getDictByNames: each named dictionary ("names" comma separated) as an object of code to text. */
    private StandInServer.Response dictByNames(JSONObject in, Map<String, Object> account) throws Exception {
        JSONObject data = new JSONObject();
        for (String name : in.optString("names").split(",")) {
            JSONObject dict = new JSONObject();
            for (String[] entry : DICTS.getOrDefault(name.trim(), new String[0][])) {
                dict.put(entry[0], entry[1]);
            }
            data.put(name.trim(), dict);
        }
        return AccountStore.ok("成功", data);
    }

    /** common/uploadFile: keeps the uploaded file (multipart part "file") and answers the path it is stored under. */
    @SuppressWarnings("unchecked")
    private StandInServer.Response uploadFile(StandInServer.Request request) throws Exception {
        Map<String, Object> account = store.session(request, new JSONObject());
        if (account == null) {
            return AccountService.expired();
        }
        byte[] body = request.bytes;
        if (body.length == 0) {
            return AccountStore.fail("10015", "请选择上传的文件");
        }
        java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"")
                .matcher(new String(body, 0, Math.min(body.length, 1024), java.nio.charset.StandardCharsets.ISO_8859_1));
        String path = "/upload/" + account.get("name") + "/" + next("uploadSeq") + "_" + (name.find() ? name.group(1) : "file");
        ((Map<String, byte[]>) server.state.computeIfAbsent("uploads", k -> new ConcurrentHashMap<String, byte[]>())).put(path, body);
        return AccountStore.ok("上传成功", path);
    }

    /** recommend/getInviteCode: the customer's invite code, made on first request. */
    private StandInServer.Response inviteCode(JSONObject in, Map<String, Object> account) throws Exception {
        JSONObject data = new JSONObject();
        data.put("inviteCode", AccountStore.inviteCode(account));
        return AccountStore.ok("成功", data);
    }
}
