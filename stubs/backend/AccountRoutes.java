package backend;

import static backend.BrowseRoutes.ids;

import backend.Backend.Reply;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The account endpoints: log in, register, SMS codes, passwords, phone, the current user.
 * Outcomes are HTTP statuses as the screens read them (SessionActivity, CreateUserActivity,
 * ChangePasswordActivity, UpdatePwdActivity, PhoneEditActivity, Utils/JGLogin).
 */
class AccountRoutes {

    private static final String PHONE = "1\\d{10}";

    static void register(Backend backend) {
        Store store = backend.store;

        // Log in with phone and password: 201 and a token, 401 for a wrong phone or password.
        backend.on("POST", "authorizations", call -> {
            Store.User user = store.userByPhone(call.get("username", ""));
            if (user == null || user.password == null || !user.password.equals(call.get("password"))) {
                return Reply.message(401, "用户名或密码错误");
            }
            return Reply.of(201, session(store.issueToken(user), user));
        });

        // A new token for the one in the Authorization header ("Bearer <token>" or the bare token,
        // as CustomAuthenticator sends it), run out or not; 401 once it is revoked or unknown.
        backend.on("PUT", "authorizations/current", call -> {
            String token = store.refreshToken(call.authorization);
            return token == null ? Reply.message(401, "Unauthenticated.") : Reply.of(200, session(token, store.userForToken(token)));
        });

        // One-key login: the JVerification token "jv:<phone>:<hex>" names the device's number.
        // 201 for a registered phone; an unknown phone is registered (no password, no role yet): 202.
        backend.on("POST", "quicklylogin", call -> {
            String[] token = call.get("token", "").split(":");
            if (token.length != 3 || !token[0].equals("jv") || !token[1].matches(PHONE) || !token[2].matches("[0-9a-f]{16,}")) {
                return Reply.message(401, "一键登录校验失败");
            }
            Store.User user = store.userByPhone(token[1]);
            int status = 201;
            if (user == null) {
                user = store.addUser(token[1], null);
                status = 202;
            }
            return Reply.of(status, session(store.issueToken(user), user));
        });

        // Code for logging in or resetting the password: 201 and its key; 200 when the phone is not registered.
        backend.on("POST", "registration/forgetpassword", call -> {
            String phone = call.get("phone", "");
            if (store.userByPhone(phone) == null) {
                return Reply.message(200, "该手机号未注册");
            }
            return Reply.of(201, keyOf("key", store.sendCode(phone)));
        });

        // Code for registering: 201 and its key; 200 when the phone is already registered, 422 not a phone number.
        backend.on("POST", "registration", call -> {
            String phone = call.get("phone", "");
            if (!phone.matches(PHONE)) {
                return Reply.message(422, "请输入正确的手机号");
            }
            if (store.userByPhone(phone) != null) {
                return Reply.message(200, "手机号已存在");
            }
            return Reply.of(201, keyOf("code", store.sendCode(phone)));
        });

        // Log in with a code: 201 and a token, 200 wrong code, 202 code run out or unknown.
        backend.on("POST", "verification", call -> {
            Store.Code sent = store.code(call.get("verification_key"));
            int status = check(sent, null, call.get("code"));
            if (status != 201) {
                return codeReply(status);
            }
            Store.User user = store.userByPhone(sent.phone);
            if (user == null) {
                return Reply.message(401, "该手机号未注册");
            }
            store.consume(sent.key);
            return Reply.of(201, session(store.issueToken(user), user));
        });

        // Checks a code (registration, forgotten password) and marks it checked: 201, 200 wrong, 202 run out.
        backend.on("POST", "registration/attestation", call -> {
            Store.Code sent = store.code(call.get("verification_key"));
            int status = check(sent, call.get("phone"), call.get("code"));
            if (status == 201) {
                sent.checked = true;
                return Reply.message(201, "验证成功");
            }
            return codeReply(status);
        });

        // Registers the phone of a checked code. 201 done; 202 code not checked, run out or used;
        // 203 phone registered meanwhile; 200 a field missing; 422 e-mail taken.
        backend.on("POST", "registration/information", call -> {
            Store.Code sent = store.code(call.get("verification_key"));
            if (sent == null || sent.expired() || !sent.checked) {
                return Reply.message(202, "验证信息已失效，请重新获取验证码");
            }
            if (store.userByPhone(sent.phone) != null) {
                return Reply.message(203, "该手机号已注册");
            }
            String type = call.get("type", "");
            String enterprise = call.get("individual_enterprise", "");
            boolean company = type.equals("1") || enterprise.equals("1");
            if (call.get("name", "").isEmpty() || call.get("email", "").isEmpty() || call.get("pass", "").isEmpty()
                    || !(type.equals("1") || enterprise.equals("1") || enterprise.equals("2"))
                    || company && call.get("license", "").isEmpty()
                    || type.equals("1") && call.get("supplier_type", "").isEmpty()) {
                return Reply.message(200, "请完整填写注册信息");
            }
            for (Store.User other : store.users) {
                if (call.get("email").equalsIgnoreCase(other.email)) {
                    return Reply.message(422, "邮箱已存在");
                }
            }
            Store.User user = store.addUser(sent.phone, call.get("pass"));
            user.type = type;
            user.name = call.get("name");
            user.email = call.get("email");
            user.license = company ? call.get("license") : null;
            user.invitation_code = call.get("invitation_code");
            if (type.equals("1")) {
                user.supplier_type = call.get("supplier_type");
                user.processes = ids(call.get("promain", ""));
            } else {
                user.individual_enterprise = enterprise;
            }
            store.consume(sent.key);
            return Reply.message(201, "注册成功");
        });

        // Resets the password with a code: 201 done, 200 wrong code, 202 run out, 422 passwords differ.
        backend.on("POST", "registration/changepassword", call -> {
            Store.Code sent = store.code(call.get("verification_key"));
            int status = check(sent, null, call.get("code"));
            if (status != 201) {
                return codeReply(status);
            }
            String pwd = call.get("pwd", "");
            Store.User user = store.userByPhone(sent.phone);
            if (pwd.isEmpty() || !pwd.equals(call.get("pwds")) || user == null) {
                return Reply.message(422, "两次密码输入不一致");
            }
            user.password = pwd;
            store.consume(sent.key);
            return Reply.message(201, "密码修改成功");
        });

        backend.on("POST", "registration/province", call -> Reply.of(200, Map.of("addressList", backend.data.get("provinces"))));

        backend.on("POST", "registration/technology", call -> Reply.of(201, Map.of("model", backend.data.get("processing"))));

        // Companies by part of the name: the seeded ones and the registered companies.
        backend.on("POST", "get/company/seach", call -> {
            String key = call.get("key", "").trim();
            List<Map<String, String>> result = new ArrayList<>();
            for (JsonElement company : backend.data.getAsJsonArray("companies")) {
                String name = company.getAsJsonObject().get("name").getAsString();
                if (!key.isEmpty() && name.contains(key)) {
                    result.add(Map.of("name", name, "creditCode", company.getAsJsonObject().get("creditCode").getAsString()));
                }
            }
            for (Store.User user : store.users) {
                if (user.license != null && !key.isEmpty() && user.name.contains(key)) {
                    result.add(Map.of("name", user.name, "creditCode", user.license));
                }
            }
            return Reply.of(200, Map.of("data", Map.of("result", result)));
        });

        // Changes the password of the user logged in: 201 done; 200 and a message otherwise.
        backend.onAuth("POST", "oldpassword", call -> {
            if (!call.get("old_password", "").equals(call.user.password)) {
                return Reply.message(200, "旧密码错误");
            }
            if (call.get("new_password", "").isEmpty()) {
                return Reply.message(200, "请输入新密码");
            }
            call.user.password = call.get("new_password");
            return Reply.message(201, "修改成功");
        });

        // Codes for changing the phone: to the current number, then to the new one (200 and the key;
        // a new number already in use answers a "code" instead of a key).
        backend.onAuth("POST", "old/phone/send/code", call ->
                Reply.of(200, Map.of("data", Map.of("key", store.sendCode(call.user.phone, codeDigits(call.user)).key))));

        backend.onAuth("POST", "new/phone/send/code", call -> {
            String phone = call.get("phone", "");
            if (!phone.matches(PHONE)) {
                return Reply.message(422, "请输入正确的手机号");
            }
            if (store.userByPhone(phone) != null) {
                return Reply.of(200, Map.of("data", Map.of("code", "phone_taken", "msg", "该手机号已被使用")));
            }
            return Reply.of(200, Map.of("data", Map.of("key", store.sendCode(phone, codeDigits(call.user)).key)));
        });

        // Moves the account to the new number when both codes match: 200 done; 202 a code run out;
        // 422 a wrong code or the number taken.
        backend.onAuth("POST", "phone/edit", call -> {
            Store.Code old = store.code(call.get("oldkey"));
            Store.Code fresh = store.code(call.get("newkey"));
            String phone = call.get("newPhone", "");
            int oldStatus = check(old, call.user.phone, call.get("oldcode"));
            int newStatus = check(fresh, phone, call.get("newcode"));
            if (oldStatus == 202 || newStatus == 202) {
                return Reply.message(202, "验证码已失效");
            }
            if (oldStatus != 201 || newStatus != 201) {
                return Reply.message(422, "验证码错误");
            }
            if (store.userByPhone(phone) != null) {
                return Reply.message(422, "该手机号已被使用");
            }
            call.user.phone = phone;
            store.consume(old.key);
            store.consume(fresh.key);
            return Reply.message(200, "修改成功");
        });

        // The chat (IM) account of the user logged in.
        backend.onAuth("POST", "user/chat/init", call -> {
            Map<String, Object> body = new HashMap<>();
            body.put("username", "supply" + call.user.id);
            body.put("password", call.user.chatPassword);
            return Reply.of(200, body);
        });

        backend.onAuth("POST", "member/information", call -> {
            Map<String, Object> data = new HashMap<>();
            data.put("name", call.user.name);
            data.put("avatar", call.user.avatar);
            return Reply.of(201, Map.of("data", data));
        });
    }

    /** The answer to a login or refresh: the token and the user as User.UserBean reads it. */
    private static Map<String, Object> session(String token, Store.User user) {
        Map<String, Object> bean = new HashMap<>();
        bean.put("id", user.id);
        bean.put("phone", user.phone);
        bean.put("name", user.name);
        bean.put("avatar", user.avatar);
        bean.put("type", user.type);
        bean.put("individual_enterprise", user.individual_enterprise);
        bean.put("supplier", user.supplier);
        Map<String, Object> body = new HashMap<>();
        body.put("access_token", token);
        body.put("token_type", "Bearer");
        body.put("user", bean);
        return body;
    }

    /** {name: {key: ...}}: PassCode reads it under "key", Vercode under "code". */
    private static Map<String, Object> keyOf(String name, Store.Code code) {
        return Map.of(name, Map.of("key", code.key));
    }

    /** 201 the code matches (and was sent to phone, when given); 202 unknown or run out; 200 wrong. */
    private static int check(Store.Code sent, String phone, String code) {
        if (sent == null || sent.expired()) {
            return 202;
        }
        return sent.code.equals(code) && (phone == null || phone.equals(sent.phone)) ? 201 : 200;
    }

    private static Reply codeReply(int status) {
        return Reply.message(status, status == 202 ? "验证码已失效" : "验证码错误");
    }

    /** Supplier accounts get 6-digit codes for changing the phone (PhoneEditActivity), others 4. */
    private static int codeDigits(Store.User user) {
        return "1".equals(user.type) && user.supplier == 1 ? 6 : 4;
    }
}
