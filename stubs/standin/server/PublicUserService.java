/*
 * Part of the stand-in backend (see StandInServer): the shell app's user endpoints under public/v1/
 * (RemoteApi: sign-in, sign-up, verification codes, password reset, closing the account). They share
 * the accounts of the trading side (AccountStore). Replies use the shape the shell's callbacks read:
 * {"code":0|error code,"message":...,"data":...}; 5004 means "phone already registered". Codes have
 * four digits, the length the shell's register and reset forms take.
 */
package standin.server;

import org.json.JSONObject;

import java.util.Map;

/** public/v1/ user endpoints. */
final class PublicUserService {

    private final AccountStore store;

    private PublicUserService(StandInServer server) {
        this.store = new AccountStore(server);
    }

    /** Registers the routes of this service. */
    static void register(StandInServer server) {
        PublicUserService s = new PublicUserService(server);
        server.route("/public/v1/login", s::login);
        server.route("/public/v1/verification/code", s::registerCode);
        server.route("/public/v1/getResetPwdCaptcha", s::resetCode);
        server.route("/public/v1/register", s::register);
        server.route("/public/v1/validateResetPwdCaptcha", s::validateResetCode);
        server.route("/public/v1/resetPwd", s::resetPassword);
        server.route("/public/v1/users", s::closeUser);
    }

    /** A reply with code 0 and the data. */
    private static StandInServer.Response ok(String message, Object data) throws Exception {
        JSONObject out = new JSONObject();
        out.put("code", 0);
        out.put("message", message);
        if (data != null) {
            out.put("data", JSONObject.wrap(data));
        }
        return StandInServer.Response.json(out.toString());
    }

    /** A refusal with the code and the message the app shows. */
    private static StandInServer.Response fail(int code, String message) throws Exception {
        JSONObject out = new JSONObject();
        out.put("code", code);
        out.put("message", message);
        return StandInServer.Response.json(out.toString());
    }

    /** The phone's real account when the password is its own, or null. */
    private Map<String, Object> signedIn(JSONObject in) {
        Map<String, Object> account = store.find(in.optString("phoneNumber"));
        return account != null && in.optString("password").equals(account.get("password")) ? account : null;
    }

    /** public/v1/login: phone and password. */
    private StandInServer.Response login(StandInServer.Request r) throws Exception {
        Map<String, Object> account = signedIn(AccountStore.input(r));
        if (account == null) {
            return fail(5002, "手机号或密码错误");
        }
        JSONObject data = new JSONObject();
        data.put("token", store.signIn(account));
        data.put("phoneNumber", account.get("phone"));
        data.put("customerNumber", account.get("name"));
        return ok("登录成功", data);
    }

    /** public/v1/verification/code: the sign-up code, for a phone not yet registered. */
    private StandInServer.Response registerCode(StandInServer.Request r) throws Exception {
        String phone = AccountStore.input(r).optString("phoneNumber");
        if (store.find(phone) != null) {
            return fail(5004, "手机号已存在，请直接登录");
        }
        store.issueCode("register", phone, 4);
        return ok("验证码已发送", null);
    }

    /** public/v1/getResetPwdCaptcha: the reset code, for a registered phone. */
    private StandInServer.Response resetCode(StandInServer.Request r) throws Exception {
        String phone = AccountStore.input(r).optString("phoneNumber");
        if (store.find(phone) == null) {
            return fail(5005, "该手机号未注册");
        }
        store.issueCode("resetPwd", phone, 4);
        return ok("验证码已发送", null);
    }

    /** public/v1/register: opens the account when the sign-up code is right. */
    private StandInServer.Response register(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        String phone = in.optString("phoneNumber");
        String password = in.optString("password");
        if (store.find(phone) != null) {
            return fail(5004, "手机号已存在，请直接登录");
        }
        if (phone.isEmpty() || password.isEmpty()) {
            return fail(5006, "手机号和密码不能为空");
        }
        if (!store.checkCode("register", phone, in.optString("verificationCode"), true)) {
            return fail(5001, "验证码错误或已失效");
        }
        Map<String, Object> account = store.create(phone, password, false);
        JSONObject user = in.optJSONObject("userInfo");
        if (user != null) {
            account.put("brand", user.optString("brand"));
        }
        JSONObject data = new JSONObject();
        data.put("phoneNumber", phone);
        data.put("customerNumber", account.get("name"));
        return ok("注册成功", data);
    }

    /** public/v1/validateResetPwdCaptcha: takes the reset code and answers the key for resetPwd. */
    private StandInServer.Response validateResetCode(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        String key = store.resetKey(in.optString("phoneNumber"), in.optString("verificationCode"));
        return key == null ? fail(5001, "验证码错误或已失效") : ok("验证成功", key);
    }

    /** public/v1/resetPwd: the new password, with the key from validateResetPwdCaptcha. */
    private StandInServer.Response resetPassword(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        String phone = in.optString("phoneNumber");
        String password = in.optString("password");
        if (password.isEmpty() || !password.equals(in.optString("confirmPassword"))) {
            return fail(5003, "两次输入的密码不一致");
        }
        if (!store.checkCode("resetKey", phone, in.optString("verificationCode"), true)) {
            return fail(5001, "验证码错误或已失效");
        }
        store.setPassword(phone, password);
        return ok("密码重置成功", null);
    }

    /** public/v1/users (PUT): closes the user's accounts, confirmed by phone and password. */
    private StandInServer.Response closeUser(StandInServer.Request r) throws Exception {
        Map<String, Object> account = signedIn(AccountStore.input(r));
        if (account == null) {
            return fail(5002, "手机号或密码错误");
        }
        for (Map<String, Object> closing : store.ofPhone((String) account.get("phone"))) {
            store.remove(closing);
        }
        return ok("账户已注销", null);
    }
}
