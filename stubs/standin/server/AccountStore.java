/*
 * Part of the stand-in backend (see StandInServer): the account state the account and customer
 * services share, kept in the server's state map, and the request/response helpers they use.
 *
 * server.state entries:
 *   "accounts": Map<String, Map<String, Object>>, one map per account, under its login name (the
 *               account number for the accounts opened here; a phone finds its real account by the
 *               "phone" field, as the trading service does). Keys of an account: "name" (account number; real ones start with 8,
 *               demo ones with 9), "phone", "password", "demo" (Boolean), "uuid", "signature",
 *               "chineseName", "email", "emailVerified" (Boolean), "idDocumentNumber", "devices"
 *               (List of device maps), "selfChoose" (List<Integer>), "priceWarns" (List of maps),
 *               "netDeposit" (Number, read by user/queryNetDepositTotal), "idCardFiles", "banks",
 *               "riskScore", "level", "inviteCode" (person/* and recommend/*), "loginFailures" (wrong
 *               passwords in a row; LOCK_AFTER of them lock the account until its password is set).
 *   "tokens":   Map<String, Map<String, Object>>, session token -> the account map.
 *   "codes":    Map<String, String>, "purpose:target" -> the verification code last sent there.
 */
package standin.server;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** The accounts, sessions and verification codes of the stand-in backend. */
final class AccountStore {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Wrong passwords in a row that lock an account. */
    static final int LOCK_AFTER = 3;
    /** The code the HTTP login (user/login) refuses a locked account with (the app shows its lock notice). */
    static final int LOCKED = 1026;

    private final StandInServer server;

    /** A store over the server's shared state. */
    AccountStore(StandInServer server) {
        this.server = server;
    }

    /** The accounts by account number and by phone. */
    @SuppressWarnings("unchecked")
    Map<String, Map<String, Object>> accounts() {
        return (Map<String, Map<String, Object>>) server.state.computeIfAbsent("accounts", k -> new ConcurrentHashMap<>());
    }

    /** The session tokens: token to account. */
    @SuppressWarnings("unchecked")
    Map<String, Map<String, Object>> tokens() {
        return (Map<String, Map<String, Object>>) server.state.computeIfAbsent("tokens", k -> new ConcurrentHashMap<>());
    }

    /** The verification codes sent: "purpose:target" to code. */
    @SuppressWarnings("unchecked")
    Map<String, String> codes() {
        return (Map<String, String>) server.state.computeIfAbsent("codes", k -> new ConcurrentHashMap<>());
    }

    /** The account a login name names, or the real account of a phone, or null. */
    Map<String, Object> find(String login) {
        if (login == null || login.isEmpty()) {
            return null;
        }
        Map<String, Object> account = accounts().get(login);
        for (Map<String, Object> other : ofPhone(login)) {
            if (account == null && !Boolean.TRUE.equals(other.get("demo"))) {
                account = other;
            }
        }
        return account;
    }

    /** Every account (real and demo) of the phone. */
    List<Map<String, Object>> ofPhone(String phone) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> account : accounts().values()) {
            if (phone.equals(account.get("phone"))) {
                found.add(account);
            }
        }
        return found;
    }

    /** Opens an account with the next number of its kind (real ones start with 8, demo ones with 9). */
    Map<String, Object> create(String phone, String password, boolean demo) {
        AtomicInteger seq = (AtomicInteger) server.state.computeIfAbsent("accountSeq", k -> new AtomicInteger(1));
        String name = (demo ? "9" : "8") + String.format("%07d", seq.getAndIncrement());
        Map<String, Object> account = new ConcurrentHashMap<>();
        account.put("name", name);
        account.put("phone", phone);
        account.put("password", password);
        account.put("demo", demo);
        account.put("uuid", UUID.randomUUID().toString());
        account.put("devices", new CopyOnWriteArrayList<Map<String, Object>>());
        account.put("selfChoose", new CopyOnWriteArrayList<Integer>());
        account.put("priceWarns", new CopyOnWriteArrayList<Map<String, Object>>());
        accounts().put(name, account);
        System.out.println("[stand-in backend] opened " + (demo ? "demo" : "real") + " account " + name + " for " + phone);
        return account;
    }

    /** Closes the account and ends its sessions. */
    void remove(Map<String, Object> account) {
        accounts().values().removeIf(value -> value == account);
        tokens().values().removeIf(value -> value == account);
    }

    /** Sets the password of every account of the phone (the demo account shares the real one's); it unlocks them. */
    void setPassword(String phone, String password) {
        for (Map<String, Object> account : ofPhone(phone)) {
            account.put("password", password);
            account.remove("loginFailures");
        }
    }

    /**
     * Checks the password of a login to the account: a right one clears the count of wrong ones in a
     * row, a wrong one adds to it. False for a wrong password and for a locked account.
     */
    static boolean passwordLogin(Map<String, Object> account, String password) {
        synchronized (account) {
            if (locked(account)) {
                return false;
            }
            if (password.equals(String.valueOf(account.get("password")))) {
                account.remove("loginFailures");
                return true;
            }
            account.put("loginFailures", ((Number) account.getOrDefault("loginFailures", 0)).intValue() + 1);
            return false;
        }
    }

    /** True once LOCK_AFTER wrong passwords came in a row: logins are refused until the password is set anew. */
    static boolean locked(Map<String, Object> account) {
        return ((Number) account.getOrDefault("loginFailures", 0)).intValue() >= LOCK_AFTER;
    }

    /** Records the device as the account's (a known device needs no further check); a known one is updated. */
    @SuppressWarnings("unchecked")
    static void addDevice(Map<String, Object> account, JSONObject in, String imei) {
        List<Map<String, Object>> devices = (List<Map<String, Object>>) account.computeIfAbsent("devices", k -> new CopyOnWriteArrayList<>());
        Map<String, Object> device = null;
        for (Map<String, Object> known : devices) {
            if (imei.equals(known.get("imei"))) {
                device = known;
            }
        }
        if (device == null) {
            device = new ConcurrentHashMap<>();
            device.put("imei", imei);
            devices.add(device);
        }
        device.put("deviceType", in.optString("deviceType", "Android"));
        device.put("deviceModel", in.optString("deviceModel"));
        device.put("appName", in.optString("appName"));
        device.put("appVersion", in.optString("appVersion"));
        device.put("ip", "127.0.0.1");
        device.put("lastLoginTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
    }

    /** The account's invite code, made on first use. */
    static String inviteCode(Map<String, Object> account) {
        return (String) account.computeIfAbsent("inviteCode", k -> UUID.randomUUID().toString().substring(0, 6).toUpperCase());
    }

    /** Starts a session for the account and returns its token. */
    String signIn(Map<String, Object> account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens().put(token, account);
        return token;
    }

    /** The token the request carries in its "token" header or parameter. */
    static String token(StandInServer.Request request, JSONObject in) {
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            if (header.getKey().equalsIgnoreCase("token") && !header.getValue().isEmpty()) {
                return header.getValue();
            }
        }
        return in.optString("token");
    }

    /** The account whose session token the request carries, or null. */
    Map<String, Object> session(StandInServer.Request request, JSONObject in) {
        return tokens().get(token(request, in));
    }

    /** The account's map under the key, made empty on first use. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Map<String, Object> account, String key) {
        return (Map<String, Object>) account.computeIfAbsent(key, k -> new ConcurrentHashMap<String, Object>());
    }

    /** Makes a new six-digit code for the purpose and target and sends it (to the log, as a gateway would). */
    String issueCode(String purpose, String target) {
        return issueCode(purpose, target, 6);
    }

    /** Makes a new code of the given number of digits for the purpose and target and sends it to the log. */
    String issueCode(String purpose, String target, int digits) {
        String code = String.format("%0" + digits + "d", RANDOM.nextInt((int) Math.pow(10, digits)));
        codes().put(purpose + ":" + target, code);
        String channel = target.contains("@") ? "mail" : "SMS";
        System.out.println("[stand-in " + channel + "] to " + target + ": verification code " + code + " (" + purpose + ")");
        return code;
    }

    /** True when the code is the one last sent for the purpose and target; a used code is dropped. */
    boolean checkCode(String purpose, String target, String code, boolean use) {
        String key = purpose + ":" + target;
        boolean right = code != null && !code.isEmpty() && code.equals(codes().get(key));
        if (right && use) {
            codes().remove(key);
        }
        return right;
    }

    /** Uses the phone's reset code and returns the one-time key that allows the new password, or null. */
    String resetKey(String phone, String code) {
        if (!checkCode("resetPwd", phone, code, true)) {
            return null;
        }
        String key = UUID.randomUUID().toString().replace("-", "");
        codes().put("resetKey:" + phone, key);
        return key;
    }

    /** The request's input: query and form parameters, with the fields of a JSON body over them. */
    static JSONObject input(StandInServer.Request request) throws Exception {
        JSONObject in = new JSONObject();
        for (Map.Entry<String, String> param : request.params.entrySet()) {
            in.put(param.getKey(), param.getValue());
        }
        String body = request.body == null ? "" : request.body.trim();
        if (body.startsWith("{")) {
            JSONObject json = new JSONObject(body);
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                in.put(key, json.get(key));
            }
        }
        return in;
    }

    /** A reply the trading app's callbacks take as success: code "OK", a message and the data. */
    static StandInServer.Response ok(String msg, Object data) throws Exception {
        JSONObject out = new JSONObject();
        out.put("code", "OK");
        out.put("msg", msg);
        if (data != null) {
            out.put("data", JSONObject.wrap(data));
        }
        return StandInServer.Response.json(out.toString());
    }

    /** A refusal in the trading app's shape: the error code and the message it shows. */
    static StandInServer.Response fail(String code, String msg) throws Exception {
        JSONObject out = new JSONObject();
        out.put("code", code);
        out.put("msg", msg);
        return StandInServer.Response.json(out.toString());
    }
}
