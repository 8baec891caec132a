// Stand-in for the app's backend: session, user, version and push endpoints (SMS codes, login, profile, certification status, account cancellation).
package com.lorvovo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.lorvovo.backend.Store.num;
import static com.lorvovo.backend.Store.str;

final class SessionApi {

    /** The app's VerifyCodeView takes 4 digits. */
    private static final int CODE_LENGTH = 4;

    private final Store store;

    SessionApi(Store store) {
        this.store = store;
    }

    void register(Api api) {
        api.open("/ws/sendAuthNum", this::sendAuthNum);
        api.open("/ws/authMobile", this::authMobile);
        api.open("/ws/oneClickLogin", this::oneClickLogin);
        api.open("/ws/versionControl/queryVersionControl", this::queryVersionControl);
        api.add("/system/user/profile", this::profile);
        api.add("/ws/cust/findAuthStatus", this::findAuthStatus);
        api.add("/ws/pushDeviceToekn/boundDeviceToken", this::boundDeviceToken);
        api.add("/ws/logout", this::cancelAccount);
    }

    /** Sends a new code to the phone; the SMS gateway's stand-in is the log. */
    private Object sendAuthNum(Api.Call call) throws Api.Refused {
        String phone = call.required("username");
        if (!phone.matches("1\\d{10}")) {
            throw new Api.Refused("手机号不正确");
        }
        String code = store.digits(CODE_LENGTH);
        store.smsCodes.put(phone, code);
        System.out.println("[sms] " + phone + " " + code);
        JsonObject sent = new JsonObject();
        sent.addProperty("username", phone);
        return sent;
    }

    private Object authMobile(Api.Call call) throws Api.Refused {
        String phone = call.required("username");
        String code = call.param("verificationCode");
        String sent = store.smsCodes.get(phone);
        if (sent == null) {
            throw new Api.Refused("请先获取验证码");
        }
        if (!sent.equals(code)) {
            throw new Api.Refused("验证码错误");
        }
        JsonObject driver = store.row("drivers", "username", phone);
        if (driver == null) {
            throw new Api.Refused("该手机号未注册司机账号");
        }
        store.smsCodes.remove(phone);
        return loginBean(driver, store.login((int) num(driver, "userId")));
    }

    /** The one-click service that would turn the access code into a phone number is not part of this stand-in. */
    private Object oneClickLogin(Api.Call call) throws Api.Refused {
        call.required("accessToken");
        throw new Api.Refused("一键登录暂不可用，请使用验证码登录");
    }

    private Object profile(Api.Call call) {
        return loginBean(call.user, store.latestTokens.get(call.userId()));
    }

    private static JsonObject loginBean(JsonObject driver, String token) {
        JsonObject bean = new JsonObject();
        bean.addProperty("token", token);
        bean.addProperty("userId", str(driver, "userId"));
        bean.addProperty("username", str(driver, "username"));
        bean.addProperty("realName", str(driver, "realName"));
        bean.addProperty("idCardStatus", str(driver, "idCardStatus"));
        bean.addProperty("companyStatus", str(driver, "companyStatus"));
        bean.addProperty("auditStatus", str(driver, "auditStatus"));
        return bean;
    }

    /** currentVersion "1" = the app is up to date, "0" = a newer version is offered at latestVersionPath. */
    private Object queryVersionControl(Api.Call call) throws Api.Refused {
        JsonObject latest = null;
        for (JsonObject version : store.rows("versions", "appLogo", call.param("appLogo"))) {
            if (str(version, "terminalId").equals(call.param("terminalId"))) {
                latest = version;
            }
        }
        if (latest == null) {
            throw new Api.Refused("暂无版本信息");
        }
        boolean newer = compareVersions(str(latest, "versionNumber"), call.param("versionNumber")) > 0;
        JsonObject bean = new JsonObject();
        bean.addProperty("currentVersion", newer ? "0" : "1");
        bean.addProperty("versionNumber", str(latest, "versionNumber"));
        bean.addProperty("updateContent", str(latest, "updateContent"));
        bean.addProperty("whetherToForceUpdate", newer ? str(latest, "whetherToForceUpdate") : "0");
        if (newer) {
            bean.addProperty("latestVersionPath", store.fileBase + Backend.UPDATE_FILE);
        }
        return bean;
    }

    private static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int difference = part(left, i) - part(right, i);
            if (difference != 0) {
                return difference;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int index) {
        try {
            return index < parts.length ? Integer.parseInt(parts[index].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Answers 9954–9959 from the driver's and the current vehicle's statuses. */
    private Object findAuthStatus(Api.Call call) throws Api.Refused {
        String[] refusal = store.authRefusal(call.user);
        if (refusal != null) {
            throw new Api.Refused(refusal[0], refusal[1]);
        }
        return "1";
    }

    private Object boundDeviceToken(Api.Call call) throws Api.Refused {
        String deviceToken = call.required("deviceToken");
        call.user.addProperty("deviceToken", deviceToken);
        call.user.addProperty("deviceType", call.param("deviceType"));
        return deviceToken;
    }

    /**
     * Account cancellation. Without a code: type 0 when nothing stands in the way, else type 1 with the reasons.
     * With the SMS code: type 3 when it is wrong, else the account is removed (type 0).
     */
    private Object cancelAccount(Api.Call call) {
        int userId = call.userId();
        JsonArray reasons = new JsonArray();
        int unfinished = 0;
        for (JsonObject waybill : store.rows("waybills", "driverId", userId)) {
            int status = (int) num(waybill, "waybillStatus");
            if (status >= 1 && status <= 8) {
                unfinished++;
            }
        }
        if (unfinished > 0) {
            reasons.add("您有" + unfinished + "条未完成的运单");
        }
        double money = num(call.user.getAsJsonObject("wallet"), "money");
        if (money > 0) {
            reasons.add("您的钱包还有余额" + String.format(java.util.Locale.ROOT, "%.2f", money / 100.0) + "元未提现");
        }
        JsonObject answer = new JsonObject();
        String code = call.param("code");
        String phone = str(call.user, "username");
        if (reasons.size() > 0) {
            answer.addProperty("type", 1);
        } else if (code.isEmpty()) {
            answer.addProperty("type", 0);
        } else if (!code.equals(store.smsCodes.get(phone))) {
            answer.addProperty("type", 3);
            reasons.add("验证码错误");
        } else {
            store.smsCodes.remove(phone);
            store.list("drivers").remove(call.user);
            store.latestTokens.remove(userId);
            store.tokens.values().removeIf(id -> id == userId);
            answer.addProperty("type", 0);
        }
        answer.add("info", reasons);
        return answer;
    }
}
