// Stand-in for the app's backend: the driver's wallet (balances, bills, withdrawals), freight settlement lists, bank cards, pay password and freight collector.
package com.lorvovo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.lorvovo.backend.Store.lng;
import static com.lorvovo.backend.Store.num;
import static com.lorvovo.backend.Store.str;

/**
 * Money is in fen. A driver's wallet: money = availableMoney (may be withdrawn) + withdrawMoney (withdrawals in
 * progress) + pendingPaymentMoney. Bill record types as the app shows them: 0, 1, 9, 11 credits; 2, 7, 10 debits;
 * 3–6, 8 frozen (a withdrawal in progress is 3). Settlement of a waybill: settleStatus 1–4 while its freight is
 * awaited (1 to sign, 2 in review, 3 to settle, 4 to pay), driverPayStatus 1–3 once settled (3 = in the wallet); its
 * freight is freight per unit × the received (else picked-up, else ordered) quantity, and "withdrawn" of it has been
 * withdrawn. The bank is not rebuilt: a withdrawal stays in progress.
 */
final class WalletApi {

    /** SMS codes are as long as the login's. */
    private static final int CODE_LENGTH = 4;

    private final Store store;

    WalletApi(Store store) {
        this.store = store;
    }

    void register(Api api) {
        api.add("/ws/payCustomer/findCustomerByUserId", this::findCustomer);
        api.add("/ws/paycipher/queryPassword", this::queryPassword);
        api.add("/ws/paycipher/message", this::setPassword);
        api.add("/ws/paycipher/messages", this::updatePassword);
        api.add("/ws/paycipher/sendmassage", this::sendCode);
        api.add("/ws/paycipher/messagesz", this::resetPassword);
        api.add("/ws/paycipher/validity", this::validity);
        api.add("/ws/withdraw/depositTwo", this::deposit);
        api.add("/ws/withdraw/queryWithdraw", this::queryWithdraw);
        api.add("/ws/bind/queryBankCard", this::queryBankCard);
        api.add("/ws/withdraw/queryBindCard", this::queryBindCard);
        api.add("/ws/withdraw/findCard", this::findCard);
        api.add("/ws/withdraw/bindCard", this::bindCard);
        api.add("/ws/query/detail", this::monthDetail);
        api.add("/ws/query/details", this::payDetails);
        api.add("/ws/ordersettleapp/findOrderSettleListDriver", this::awaitedFreight);
        api.add("/ws/ordersettleapp/findOrderSettleYetListDriver", this::settledFreight);
        api.add("/ws/freightForwarder/findPayFreightForwarder", this::findCollector);
        api.add("/ws/freightForwarder/deletePayFreightForwarder", this::deleteCollector);
        api.add("/ws/freightForwarder/findPayFreightForwarderList", this::searchCollector);
        api.add("/ws/freightForwarder/savePayFreightForwarder", this::saveCollector);
    }

    private static JsonObject wallet(Api.Call call) {
        return call.user.getAsJsonObject("wallet");
    }

    private static void add(JsonObject row, String field, long amount) {
        row.addProperty(field, lng(row, field) + amount);
    }

    private static boolean credit(String type) {
        return type.equals("0") || type.equals("1") || type.equals("9") || type.equals("11");
    }

    private static void newestFirst(List<JsonObject> rows, final String field) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(lng(b, field), lng(a, field));
            }
        });
    }

    // ---- wallet and bills

    private Object findCustomer(Api.Call call) {
        return wallet(call);
    }

    /** The driver's bill records of a month ("yyyy", "MM"), newest first. */
    private List<JsonObject> records(Api.Call call) throws Api.Refused {
        int year = call.intParam("year", 0);
        int month = call.intParam("month", 0);
        if (year < 1 || month < 1 || month > 12) {
            throw new Api.Refused("请选择月份");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject record : store.rows("walletRecords", "userId", call.userId())) {
            ZonedDateTime time = Instant.ofEpochMilli(lng(record, "createTime")).atZone(Store.ZONE);
            if (time.getYear() == year && time.getMonthValue() == month) {
                rows.add(record);
            }
        }
        newestFirst(rows, "createTime");
        return rows;
    }

    /** money = the month's credits, expenditure = the rest (withdrawals and frozen amounts). */
    private Object monthDetail(Api.Call call) throws Api.Refused {
        long money = 0;
        long expenditure = 0;
        for (JsonObject record : records(call)) {
            if (credit(str(record, "type"))) {
                money += lng(record, "pymoney");
            } else {
                expenditure += lng(record, "pymoney");
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("money", String.valueOf(money));
        bean.addProperty("expenditure", String.valueOf(expenditure));
        return bean;
    }

    /** type "" all, "2" income (credits), "1" withdrawals (the rest). */
    private Object payDetails(Api.Call call) throws Api.Refused {
        String type = call.param("type");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject record : records(call)) {
            boolean credit = credit(str(record, "type"));
            if (type.isEmpty() || (type.equals("2") && credit) || (type.equals("1") && !credit)) {
                rows.add(record);
            }
        }
        return Api.page(rows, call.intParam("pageNumber", 1), call.intParam("pageSize", 10)).get("records");
    }

    // ---- freight settlement and withdrawal

    private static long freightAmount(JsonObject waybill) {
        double quantity = num(waybill, "receiptAmount");
        if (quantity <= 0) {
            quantity = num(waybill, "pickGoodsNum") > 0 ? num(waybill, "pickGoodsNum") : num(waybill, "sendOrdersNum");
        }
        return Math.round(num(waybill, "freight") * quantity);
    }

    private List<JsonObject> ownWaybills(Api.Call call) {
        List<JsonObject> waybills = store.rows("waybills", "driverId", call.userId());
        newestFirst(waybills, "updateTime");
        return waybills;
    }

    /** Freight awaited: waybillStatus carries the settlement status 1–4, freight the waybill's freight. */
    private Object awaitedFreight(Api.Call call) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject waybill : ownWaybills(call)) {
            int settleStatus = (int) num(waybill, "settleStatus");
            if (settleStatus >= 1 && settleStatus <= 4 && str(waybill, "driverPayStatus").isEmpty()) {
                JsonObject view = store.waybillView(waybill);
                view.addProperty("waybillStatus", settleStatus);
                view.addProperty("freight", freightAmount(waybill));
                rows.add(view);
            }
        }
        return Api.page(rows, call.intParam("pageNumber", 1), call.intParam("pageSize", 10));
    }

    /** Settled freight: yfFreight the waybill's freight, freight1 what of it may still be withdrawn. */
    private Object settledFreight(Api.Call call) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject waybill : ownWaybills(call)) {
            if (!str(waybill, "driverPayStatus").isEmpty()) {
                JsonObject view = store.waybillView(waybill);
                view.addProperty("yfFreight", freightAmount(waybill));
                view.addProperty("freight1", freightAmount(waybill) - lng(waybill, "withdrawn"));
                rows.add(view);
            }
        }
        return Api.page(rows, call.intParam("pageNumber", 1), call.intParam("pageSize", 10));
    }

    /** Withdraws amt_aclamt of a settled waybill's freight to the driver's first bank card; recorded as in progress. */
    private Object deposit(Api.Call call) throws Api.Refused {
        long amount = call.intParam("amt_aclamt", 0);
        if (amount <= 0) {
            throw new Api.Refused("提现金额必须大于0");
        }
        JsonObject waybill = store.waybill(call.user, "waybillNum", call.required("waybillNumber"));
        if (!str(waybill, "driverPayStatus").equals("3")) {
            throw new Api.Refused("该运单运费尚未到账");
        }
        if (amount > freightAmount(waybill) - lng(waybill, "withdrawn")) {
            throw new Api.Refused("提现金额超过该运单可提现运费");
        }
        JsonObject wallet = wallet(call);
        if (amount > lng(wallet, "availableMoney")) {
            throw new Api.Refused("可提现余额不足");
        }
        List<JsonObject> cards = store.rows("bankCards", "userId", call.userId());
        if (cards.isEmpty()) {
            throw new Api.Refused("请先绑定银行卡");
        }
        JsonObject card = cards.get(0);
        add(waybill, "withdrawn", amount);
        add(wallet, "availableMoney", -amount);
        add(wallet, "withdrawMoney", amount);

        long now = Store.now();
        JsonObject withdrawal = new JsonObject();
        withdrawal.addProperty("withdrawId", store.nextId("withdrawals", "withdrawId"));
        withdrawal.addProperty("userId", call.userId());
        withdrawal.addProperty("waybillNum", str(waybill, "waybillNum"));
        withdrawal.addProperty("result", "提现中");
        withdrawal.addProperty("bkaccAccnm", str(call.user, "realName"));
        withdrawal.addProperty("bkaccAccno", str(card, "qpyAccno"));
        withdrawal.addProperty("createTime", Store.time(now));
        withdrawal.addProperty("amtTamt", amount);
        withdrawal.addProperty("amtFeeamt", 0);
        withdrawal.addProperty("amtAclamt", amount);
        store.list("withdrawals").add(withdrawal);

        String accno = str(card, "qpyAccno");
        JsonObject record = new JsonObject();
        record.addProperty("userId", call.userId());
        record.addProperty("type", "3");
        record.addProperty("title", "提现到" + str(card, "bankType") + "(" + accno.substring(Math.max(0, accno.length() - 4)) + ")");
        record.addProperty("pymoney", amount);
        record.addProperty("money", lng(wallet, "money"));
        record.addProperty("createTime", now);
        store.list("walletRecords").add(record);
        return str(withdrawal, "withdrawId");
    }

    private Object queryWithdraw(Api.Call call) {
        JsonArray rows = new JsonArray();
        List<JsonObject> withdrawals = store.rows("withdrawals", "userId", call.userId());
        newestFirst(withdrawals, "withdrawId");
        for (JsonObject withdrawal : withdrawals) {
            if (str(withdrawal, "result").equals("提现中")) {
                rows.add(withdrawal);
            }
        }
        return rows;
    }

    // ---- bank cards

    private Object queryBankCard(Api.Call call) {
        JsonArray cards = new JsonArray();
        for (JsonObject card : store.rows("bankCards", "userId", call.userId())) {
            cards.add(card);
        }
        return cards;
    }

    /** The card holder's ID number and the phone of the last card bound (the driver's own phone before any). */
    private Object queryBindCard(Api.Call call) {
        String phone = str(call.user, "username");
        for (JsonObject card : store.rows("bankCards", "userId", call.userId())) {
            if (!str(card, "bkaccPhone").isEmpty()) {
                phone = str(card, "bkaccPhone");
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("cltCdno", str(call.user, "idCardNum"));
        bean.addProperty("bkaccPhone", phone);
        return bean;
    }

    /** The bank a card number belongs to, by the card BIN (its first six digits). */
    private JsonObject bank(String accno) throws Api.Refused {
        if (!accno.matches("\\d{16,19}")) {
            throw new Api.Refused("银行卡号格式不正确");
        }
        JsonObject bank = store.row("banks", "cardBin", accno.substring(0, 6));
        if (bank == null) {
            throw new Api.Refused("暂不支持该银行的银行卡");
        }
        return bank;
    }

    private Object findCard(Api.Call call) throws Api.Refused {
        JsonObject bank = bank(call.required("bkacc_accno"));
        JsonObject bean = new JsonObject();
        bean.addProperty("bankName", str(bank, "bankName"));
        bean.addProperty("bankCode", str(bank, "bankCode"));
        return bean;
    }

    private Object bindCard(Api.Call call) throws Api.Refused {
        String accno = call.required("bkacc_accno");
        JsonObject bank = bank(accno);
        if (!str(bank, "bankCode").equals(call.param("bankCode"))) {
            throw new Api.Refused("银行卡号与开户银行不符");
        }
        if (!call.required("bkacc_accnm").equals(str(call.user, "realName"))) {
            throw new Api.Refused("持卡人须为司机本人");
        }
        String phone = call.required("bkacc_phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Api.Refused("手机号不正确");
        }
        if (store.row("bankCards", "qpyAccno", accno) != null) {
            throw new Api.Refused("该银行卡已绑定");
        }
        JsonObject card = new JsonObject();
        card.addProperty("userId", call.userId());
        card.addProperty("bankType", str(bank, "bankName"));
        card.addProperty("qpyAccno", accno);
        card.addProperty("srlPtnsrl", "BC" + call.userId() + String.format("%04d", store.rows("bankCards", "userId", call.userId()).size() + 1));
        card.addProperty("bankCode", str(bank, "bankCode"));
        card.addProperty("bkaccPhone", phone);
        store.list("bankCards").add(card);
        return str(card, "srlPtnsrl");
    }

    // ---- pay password (kept as the MD5 the app sends)

    private static String md5Param(Api.Call call, String name) throws Api.Refused {
        String md5 = call.required(name);
        if (!md5.matches("[0-9a-fA-F]{32}")) {
            throw new Api.Refused("密码格式不正确");
        }
        return md5;
    }

    private static String payPassword(Api.Call call) throws Api.Refused {
        String password = str(call.user, "payPassword");
        if (password.isEmpty()) {
            throw new Api.Refused("请先设置支付密码");
        }
        return password;
    }

    private Object queryPassword(Api.Call call) {
        JsonObject bean = new JsonObject();
        bean.addProperty("state", str(call.user, "payPassword").isEmpty() ? "0" : "1");
        return bean;
    }

    private Object setPassword(Api.Call call) throws Api.Refused {
        String md5 = md5Param(call, "psaaword");
        if (!str(call.user, "payPassword").isEmpty()) {
            throw new Api.Refused("支付密码已设置");
        }
        call.user.addProperty("payPassword", md5);
        return "1";
    }

    private Object updatePassword(Api.Call call) throws Api.Refused {
        String md5 = md5Param(call, "psaaword");
        if (!payPassword(call).equals(call.param("oldpsaaword"))) {
            throw new Api.Refused("原支付密码错误");
        }
        call.user.addProperty("payPassword", md5);
        return "1";
    }

    /** Sends a code to the driver's phone for resetting the pay password; the SMS gateway's stand-in is the log. */
    private Object sendCode(Api.Call call) {
        String phone = str(call.user, "username");
        String code = store.digits(CODE_LENGTH);
        store.smsCodes.put(phone, code);
        System.out.println("[sms] " + phone + " " + code);
        return phone;
    }

    private Object resetPassword(Api.Call call) throws Api.Refused {
        String phone = str(call.user, "username");
        String sent = store.smsCodes.get(phone);
        if (sent == null) {
            throw new Api.Refused("请先获取验证码");
        }
        if (!sent.equals(call.param("code"))) {
            throw new Api.Refused("验证码错误");
        }
        String md5 = md5Param(call, "psaaword");
        store.smsCodes.remove(phone);
        call.user.addProperty("payPassword", md5);
        return "1";
    }

    private Object validity(Api.Call call) throws Api.Refused {
        if (!payPassword(call).equals(call.param("psaaword"))) {
            throw new Api.Refused("支付密码错误");
        }
        return "1";
    }

    // ---- freight collector: one per driver, chosen among the registered collectors

    private JsonObject collectorBean(JsonObject collector, int freightForwarderId) {
        JsonObject bean = new JsonObject();
        bean.addProperty("freightForwarderId", freightForwarderId);
        bean.addProperty("userId", (int) num(collector, "userId"));
        for (String field : new String[]{"cltNm", "cltCdno", "cltMobno", "bkaccAccno", "bankType"}) {
            bean.addProperty(field, str(collector, field));
        }
        return bean;
    }

    /** The driver's collector, or freightForwarderId 0 when there is none. */
    private Object findCollector(Api.Call call) {
        JsonObject forwarder = store.row("freightForwarders", "driverId", call.userId());
        JsonObject collector = forwarder == null ? null : store.row("collectors", "userId", str(forwarder, "entrustId"));
        if (collector == null) {
            JsonObject none = new JsonObject();
            none.addProperty("freightForwarderId", 0);
            return none;
        }
        return collectorBean(collector, (int) num(forwarder, "freightForwarderId"));
    }

    private Object deleteCollector(Api.Call call) throws Api.Refused {
        JsonObject forwarder = store.row("freightForwarders", "freightForwarderId", call.required("freightForwarderId"));
        if (forwarder == null || !str(forwarder, "driverId").equals(String.valueOf(call.userId()))) {
            throw new Api.Refused("代收人不存在");
        }
        store.list("freightForwarders").remove(forwarder);
        return str(forwarder, "freightForwarderId");
    }

    private Object searchCollector(Api.Call call) throws Api.Refused {
        JsonObject collector = store.row("collectors", "cltMobno", call.required("entrustPhone"));
        if (collector == null) {
            throw new Api.Refused("未找到该手机号的收款人");
        }
        return collectorBean(collector, 0);
    }

    /** Makes the collector the driver's one, in place of any earlier. */
    private Object saveCollector(Api.Call call) throws Api.Refused {
        JsonObject collector = store.row("collectors", "userId", call.required("entrustId"));
        if (collector == null) {
            throw new Api.Refused("代收人不存在");
        }
        int freightForwarderId = store.nextId("freightForwarders", "freightForwarderId");
        JsonObject forwarder = store.row("freightForwarders", "driverId", call.userId());
        if (forwarder != null) {
            store.list("freightForwarders").remove(forwarder);
        }
        forwarder = new JsonObject();
        forwarder.addProperty("freightForwarderId", freightForwarderId);
        forwarder.addProperty("driverId", call.userId());
        forwarder.addProperty("entrustId", (int) num(collector, "userId"));
        store.list("freightForwarders").add(forwarder);
        return str(forwarder, "freightForwarderId");
    }
}
