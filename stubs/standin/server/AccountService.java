/*
 * Part of the stand-in backend (see StandInServer): the trading app's account endpoints, user/* and the
 * account ones of customer/* (TokenPresenter, AccountPresenter). Replies use the app's common shape
 * {"code":"OK"|error code,"msg":...,"data":...}; a missing or unknown session token is refused with
 * code 10005, which the app takes as "login expired". Verification codes are sent to the log.
 */
package standin.server;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/** user/* and the account endpoints of customer/*. */
final class AccountService {

    private final AccountStore store;

    private AccountService(StandInServer server) {
        this.store = new AccountStore(server);
    }

    /** Registers the routes of this service. */
    static void register(StandInServer server) {
        AccountService s = new AccountService(server);
        server.route("/user/login", s::login);
        server.route("/user/logout", s::logout);
        server.route("/user/getAccountInfoAjax", s::accountInfo);
        server.route("/user/updatePassWord", s::updatePassword);
        server.route("/user/getResetPwdCaptcha", s::resetCaptcha);
        server.route("/user/validResetPwdCaptcha", s::validResetCaptcha);
        server.route("/user/resetPwd", s::resetPassword);
        server.route("/user/getBindEmail", s::bindEmailCode);
        server.route("/user/bindEmail", s::bindEmail);
        server.route("/user/updateCustomerEmail", s::updateEmail);
        server.route("/user/queryKycInfo", s::kycInfo);
        server.route("/user/queryNetDepositTotal", s::netDepositTotal);
        server.route("/user/validateBrandLevel", s::validateBrand);
        server.route("/customer/sendOpenMessage", s::openCode);
        server.route("/customer/createAccount", s::createAccount);
        server.route("/customer/updateAccount", s::updateAccount);
        server.route("/customer/createDemoCustomer", s::createDemo);
        server.route("/customer/sendDeregisterPhoneMessage", s::deregisterCode);
        server.route("/customer/deregisterAccount", s::deregister);
        server.route("/customer/sendDeviceAuthCode", s::deviceCode);
        server.route("/customer/authDeviceInfo", s::authDevice);
        server.route("/customer/getDeviceAuthInfo", s::deviceAuthInfo);
    }

    /** The refusal for a request without a live session. */
    static StandInServer.Response expired() throws Exception {
        return AccountStore.fail("10005", "登录已失效，请重新登录");
    }

    /** The phone's demo account, or null. */
    private Map<String, Object> demoOf(Object phone) {
        for (Map<String, Object> account : store.ofPhone(String.valueOf(phone))) {
            if (Boolean.TRUE.equals(account.get("demo"))) {
                return account;
            }
        }
        return null;
    }

    /**
     * user/login: checks name (phone or account number) and password and opens a session; a locked
     * account is refused with the lock code.
     */
    private StandInServer.Response login(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.find(in.optString("username"));
        if (account == null) {
            return AccountStore.fail("10001", "用户名或密码错误");
        }
        if (!AccountStore.passwordLogin(account, in.optString("password"))) {
            return AccountStore.locked(account)
                    ? AccountStore.fail(String.valueOf(AccountStore.LOCKED), "密码错误次数过多，账户被锁定，请重置密码")
                    : AccountStore.fail("10001", "用户名或密码错误");
        }
        // The session is for the account the app is on (customerNo) when it belongs to the same phone.
        Map<String, Object> current = store.find(in.optString("customerNo"));
        if (current != null && Objects.equals(current.get("phone"), account.get("phone"))) {
            account = current;
        }
        JSONObject data = new JSONObject();
        data.put("username", account.get("name"));
        data.put("account", account.get("name"));
        data.put("token", store.signIn(account));
        data.put("hasDemoCustomer", demoOf(account.get("phone")) != null);
        data.put("serverTime", String.valueOf(System.currentTimeMillis()));
        return AccountStore.ok("登录成功", data);
    }

    /** user/logout: ends the session of the token. */
    private StandInServer.Response logout(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        String token = AccountStore.token(r, in);
        Map<String, Object> account = store.tokens().remove(token);
        if (account == null) {
            return expired();
        }
        JSONObject data = new JSONObject();
        data.put("token", token);
        data.put("username", account.get("name"));
        return AccountStore.ok("退出成功", data);
    }

    /** user/getAccountInfoAjax: the customer's details. */
    private StandInServer.Response accountInfo(StandInServer.Request r) throws Exception {
        Map<String, Object> account = store.session(r, AccountStore.input(r));
        if (account == null) {
            return expired();
        }
        String id = (String) account.getOrDefault("idDocumentNumber", "");
        JSONObject idNumber = new JSONObject();
        idNumber.put("value", id);
        idNumber.put("mask", id.length() > 8 ? id.substring(0, 4) + "*".repeat(id.length() - 8) + id.substring(id.length() - 4) : id);
        JSONObject cust = new JSONObject();
        cust.put("chineseName", account.getOrDefault("chineseName", ""));
        cust.put("email", account.getOrDefault("email", ""));
        cust.put("idDocumentNumber", idNumber);
        cust.put("mobilePhone", account.get("phone"));
        cust.put("mobilePhonePrefix", "86");
        cust.put("loginname", account.get("name"));
        if (String.valueOf(account.get("name")).matches("\\d+")) {
            cust.put("customerNumber", Long.parseLong((String) account.get("name")));
        }
        JSONObject data = new JSONObject();
        data.put("username", account.get("name"));
        data.put("mobilePrefix", "86");
        data.put("kycLevel", account.containsKey("idDocumentNumber") ? "KYC1" : "KYC0");
        data.put("custInfo", cust);
        return AccountStore.ok("成功", data);
    }

    /** user/updatePassWord: the old password must match; the two new ones must agree. */
    private StandInServer.Response updatePassword(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return expired();
        }
        if (!in.optString("password").equals(account.get("password"))) {
            return AccountStore.fail("10002", "原密码错误");
        }
        String password = in.optString("password1");
        if (password.isEmpty() || !password.equals(in.optString("password2"))) {
            return AccountStore.fail("10004", "两次输入的密码不一致");
        }
        store.setPassword((String) account.get("phone"), password);
        return AccountStore.ok("密码修改成功", "");
    }

    /** user/getResetPwdCaptcha: sends a reset code to a registered phone. */
    private StandInServer.Response resetCaptcha(StandInServer.Request r) throws Exception {
        String phone = AccountStore.input(r).optString("mobilePhone");
        if (store.find(phone) == null) {
            return AccountStore.fail("10007", "该手机号未注册");
        }
        store.issueCode("resetPwd", phone);
        return AccountStore.ok("验证码已发送", "");
    }

    /** user/validResetPwdCaptcha: takes the reset code and answers a key for user/resetPwd. */
    private StandInServer.Response validResetCaptcha(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        String key = store.resetKey(in.optString("mobilePhone"), in.optString("code"));
        return key == null ? AccountStore.fail("10003", "验证码错误或已失效") : AccountStore.ok("验证成功", key);
    }

    /** user/resetPwd: sets the new password with the key from user/validResetPwdCaptcha. */
    private StandInServer.Response resetPassword(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        String phone = in.optString("mobilePhone");
        String password = in.optString("password1");
        if (password.isEmpty() || !password.equals(in.optString("password2"))) {
            return AccountStore.fail("10004", "两次输入的密码不一致");
        }
        if (!store.checkCode("resetKey", phone, in.optString("code"), true)) {
            return AccountStore.fail("10003", "验证码错误或已失效");
        }
        store.setPassword(phone, password);
        return AccountStore.ok("密码重置成功", "");
    }

    /** user/getBindEmail: mails a code to the address to be bound. */
    private StandInServer.Response bindEmailCode(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return expired();
        }
        String email = in.optString("email");
        if (!email.contains("@")) {
            return AccountStore.fail("10009", "邮箱格式不正确");
        }
        store.issueCode("bindEmail/" + account.get("name"), email);
        return AccountStore.ok("验证码已发送", "");
    }

    /** user/bindEmail: binds the address when the mailed code is right. */
    private StandInServer.Response bindEmail(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return expired();
        }
        String email = in.optString("email");
        if (!store.checkCode("bindEmail/" + account.get("name"), email, in.optString("vcode"), true)) {
            return AccountStore.fail("10003", "验证码错误或已失效");
        }
        account.put("email", email);
        account.put("emailVerified", true);
        return AccountStore.ok("邮箱绑定成功", "");
    }

    /** user/updateCustomerEmail: changes the address; it is unverified until bound again. */
    private StandInServer.Response updateEmail(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return expired();
        }
        String email = in.optString("email");
        if (!email.contains("@")) {
            return AccountStore.fail("10009", "邮箱格式不正确");
        }
        account.put("email", email);
        account.put("emailVerified", false);
        return AccountStore.ok("邮箱修改成功", "");
    }

    /** user/queryKycInfo: the verification states, from what the customer has given. */
    private StandInServer.Response kycInfo(StandInServer.Request r) throws Exception {
        Map<String, Object> account = store.session(r, AccountStore.input(r));
        if (account == null) {
            return expired();
        }
        JSONObject data = new JSONObject();
        boolean named = account.containsKey("chineseName") && account.containsKey("idDocumentNumber");
        data.put("KYC1", named ? "APPROVAL" : "EMPTY");
        data.put("KYC2_IDCARD", account.containsKey("idCardFiles") ? "APPROVAL" : "EMPTY");
        data.put("KYC2_BANK", hasApprovedCard(account) ? "APPROVAL" : "EMPTY");
        data.put("KYC1_EMAIL", Boolean.TRUE.equals(account.get("emailVerified")) ? "VERIFIED"
                : account.containsKey("email") ? "NO_VERIFIED" : "NO_SUBMIT");
        data.put("EMAIL", account.getOrDefault("email", ""));
        return AccountStore.ok("成功", data);
    }

    /** True when one of the account's bank cards has its photos approved. */
    @SuppressWarnings("unchecked")
    private static boolean hasApprovedCard(Map<String, Object> account) {
        for (Map<String, Object> card : (List<Map<String, Object>>) account.getOrDefault("banks", List.of())) {
            if ("APPROVAL".equals(card.get("bankFileStatus"))) {
                return true;
            }
        }
        return false;
    }

    /** user/queryNetDepositTotal: deposits less withdrawals of the account. */
    private StandInServer.Response netDepositTotal(StandInServer.Request r) throws Exception {
        Map<String, Object> account = store.session(r, AccountStore.input(r));
        if (account == null) {
            return expired();
        }
        return AccountStore.ok("成功", ((Number) account.getOrDefault("netDeposit", 0)).doubleValue());
    }

    /** user/validateBrandLevel: an account opened under another brand is refused with 10056. */
    private StandInServer.Response validateBrand(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.find(in.optString("mobileNo"));
        Object brand = account == null ? null : account.get("signature");
        if (brand != null && !brand.toString().isEmpty() && !brand.equals(in.optString("brandCode"))) {
            return AccountStore.fail("10056", "该账户不属于本品牌");
        }
        return AccountStore.ok("成功", "");
    }

    /** customer/sendOpenMessage: sends the sign-up code to a phone not yet registered. */
    private StandInServer.Response openCode(StandInServer.Request r) throws Exception {
        String phone = AccountStore.input(r).optString("mobilePhone");
        if (store.find(phone) != null) {
            return AccountStore.fail("10006", "该手机号已注册，请直接登录");
        }
        store.issueCode("register", phone);
        return AccountStore.ok("验证码已发送", "");
    }

    /** customer/createAccount: opens a real account when the sign-up code is right. */
    private StandInServer.Response createAccount(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        String phone = in.optString("mobilePhone");
        String password = in.optString("password");
        if (store.find(phone) != null) {
            return AccountStore.fail("10006", "该手机号已注册，请直接登录");
        }
        if (phone.isEmpty() || password.isEmpty()) {
            return AccountStore.fail("10010", "手机号和密码不能为空");
        }
        if (!store.checkCode("register", phone, in.optString("captcha"), true)) {
            return AccountStore.fail("10003", "验证码错误或已失效");
        }
        Map<String, Object> account = store.create(phone, password, false);
        account.put("signature", in.optString("signature"));
        account.put("agCode", in.optString("agCode"));
        for (String id : new String[]{in.optString("device_id"), in.optString("oaid")}) {
            if (!id.isEmpty()) {
                AccountStore.addDevice(account, in, id);
            }
        }
        JSONObject data = new JSONObject();
        data.put("updateCustomerUuid", account.get("uuid"));
        data.put("customerNumber", account.get("name"));
        return AccountStore.ok("注册成功", data);
    }

    /** customer/updateAccount: the new customer's name, id number and email, by the uuid createAccount gave. */
    private StandInServer.Response updateAccount(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = null;
        for (Map<String, Object> known : store.accounts().values()) {
            if (in.optString("updateCustomerUuid").equals(known.get("uuid"))) {
                account = known;
            }
        }
        if (account == null) {
            return AccountStore.fail("10008", "账户不存在");
        }
        for (String key : new String[]{"chineseName", "email", "idDocumentNumber"}) {
            if (!in.optString(key).isEmpty()) {
                account.put(key, in.optString(key));
            }
        }
        JSONObject data = new JSONObject();
        // Reviewed at once by this stand-in, so nothing stays in audit.
        data.put("isInAudit", false);
        return AccountStore.ok("资料已提交", data);
    }

    /** customer/createDemoCustomer: opens (or gives back) the demo account of the customer's phone. */
    private StandInServer.Response createDemo(StandInServer.Request r) throws Exception {
        Map<String, Object> account = store.session(r, AccountStore.input(r));
        if (account == null) {
            return expired();
        }
        Map<String, Object> demo = demoOf(account.get("phone"));
        if (demo == null) {
            demo = store.create((String) account.get("phone"), (String) account.get("password"), true);
        }
        return AccountStore.ok("模拟账户已开立", demo.get("name"));
    }

    /** customer/sendDeregisterPhoneMessage: sends the closing code to the customer's phone. */
    private StandInServer.Response deregisterCode(StandInServer.Request r) throws Exception {
        Map<String, Object> account = store.session(r, AccountStore.input(r));
        if (account == null) {
            return expired();
        }
        store.issueCode("deregister", (String) account.get("phone"));
        return AccountStore.ok("验证码已发送", "");
    }

    /** customer/deregisterAccount: closes every account of the phone when the closing code is right. */
    private StandInServer.Response deregister(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return expired();
        }
        String phone = (String) account.get("phone");
        if (!store.checkCode("deregister", phone, in.optString("code"), true)) {
            return AccountStore.fail("10003", "验证码错误或已失效");
        }
        List<Map<String, Object>> all = store.ofPhone(phone);
        for (Map<String, Object> closing : all) {
            store.remove(closing);
        }
        return AccountStore.ok("注销成功", "账户已注销");
    }

    /** customer/sendDeviceAuthCode: sends the device check code to a registered phone. */
    private StandInServer.Response deviceCode(StandInServer.Request r) throws Exception {
        String phone = AccountStore.input(r).optString("mobilePhone");
        if (store.find(phone) == null) {
            return AccountStore.fail("10007", "该手机号未注册");
        }
        store.issueCode("deviceAuth", phone);
        return AccountStore.ok("验证码已发送", "");
    }

    /** customer/authDeviceInfo: trusts the device when the device check code is right. */
    private StandInServer.Response authDevice(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        String phone = in.optString("phone");
        Map<String, Object> account = store.find(phone);
        if (account == null) {
            return AccountStore.fail("10007", "该手机号未注册");
        }
        if (!store.checkCode("deviceAuth", phone, in.optString("captcha"), true)) {
            return AccountStore.fail("10003", "验证码错误或已失效");
        }
        AccountStore.addDevice(account, in, in.optString("imei"));
        return AccountStore.ok("设备认证成功", "");
    }

    /** customer/getDeviceAuthInfo: a device the account has not used yet needs the check. */
    @SuppressWarnings("unchecked")
    private StandInServer.Response deviceAuthInfo(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.find(in.optString("phone"));
        boolean known = false;
        if (account != null) {
            for (Map<String, Object> device : (List<Map<String, Object>>) account.getOrDefault("devices", List.of())) {
                known |= in.optString("imei").equals(device.get("imei"));
            }
        }
        JSONObject data = new JSONObject();
        data.put("isNeedAuth", account != null && !known);
        return AccountStore.ok("成功", data);
    }
}
