// Stand-in for the app's backend: finding goods (regions, the goods-source centre and its filters), plan details, bidding and accepting plans, shippers' business cards.
package com.lorvovo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.lorvovo.backend.Store.lng;
import static com.lorvovo.backend.Store.num;
import static com.lorvovo.backend.Store.str;

/**
 * A plan's status is its pricing: "1" drivers bid, "2" fixed freight (freightMoney, fen per unit). Plans with
 * sourcing true are offered in the goods-source centre until closed or fully transported (transNum ≥ planNum).
 * The app only bids on what the centre offers, so the seed gives sourcing true to bidding plans alone.
 * waybillSrc of the waybills made here: 5 goods source, 6 plan accepted by QR code.
 */
final class GoodsApi {

    private final Store store;

    GoodsApi(Store store) {
        this.store = store;
    }

    void register(Api api) {
        api.add("/ws/provincesCities/getData", call -> store.list("regions"));
        api.add("/ws/plan/findSourcingCenterPlan", this::findSourcingCenterPlan);
        api.add("/ws/plan/sourcingCenterSearchCondition", this::searchCondition);
        api.add("/ws/plan/findPlanDetails", this::findPlanDetails);
        api.add("/ws/driverWaybill/qrCodeWaybill", this::acceptPlan);
        api.add("/ws/traceVieOrder/driverFindVieOrder", this::findVieOrder);
        api.add("/ws/traceVieOrder/driverOffer", this::driverOffer);
        api.add("/ws/driverGoodSource/findDriverGoodSourceDetail", this::goodSourceDetail);
        api.add("/ws/driverGoodSource/driverGoodSourceOffer", this::goodSourceOffer);
        api.add("/ws/dispatch/findInfoByCode", this::findInfoByCode);
        api.add("/ws/dispatch/saveRipe", this::saveRipe);
    }

    private static boolean open(JsonObject plan) {
        return !str(plan, "close").equals("1") && num(plan, "transNum") < num(plan, "planNum");
    }

    private List<JsonObject> sourcingPlans() {
        List<JsonObject> plans = new ArrayList<JsonObject>();
        for (JsonObject plan : store.rows("plans")) {
            if (Store.bool(plan, "sourcing") && open(plan)) {
                plans.add(plan);
            }
        }
        Collections.sort(plans, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(lng(b, "createTime"), lng(a, "createTime"));
            }
        });
        return plans;
    }

    private JsonObject plan(String planSerialNum) throws Api.Refused {
        JsonObject plan = store.plan(planSerialNum);
        if (plan == null) {
            throw new Api.Refused("计划不存在");
        }
        return plan;
    }

    /** Type 1 all, 2 on the driver's regular routes, 3 fit for the current vehicle; then the filter panel's values. */
    private Object findSourcingCenterPlan(Api.Call call) throws Api.Refused {
        int type = call.intParam("type", 1);
        List<JsonObject> routes = store.rows("routes", "driverId", call.userId());
        JsonObject vehicle = store.currentVehicle(call.user);
        long from = dayStart(call.param("startTime"), 0);
        long to = dayStart(call.param("endTime"), 1);
        JsonArray answer = new JsonArray();
        for (JsonObject plan : sourcingPlans()) {
            boolean match = true;
            if (type == 2) {
                boolean onRoute = false;
                for (JsonObject route : routes) {
                    onRoute |= Store.onRoute(route, plan);
                }
                match = onRoute;
            } else if (type == 3) {
                match = vehicle != null && str(vehicle, "carType").equals(str(plan, "carType"));
            }
            for (String field : new String[]{"deliveryProvince", "deliveryCity", "deliveryDistrictCode", "receiptProvince",
                    "receiptCity", "receiptDistrictCode", "carType"}) {
                String wanted = call.param(field);
                match &= wanted.isEmpty() || wanted.equals(str(plan, field));
            }
            match &= str(plan, "goodsName").contains(call.param("goodsName"));
            match &= (from == 0 || lng(plan, "asofTime") >= from) && (to == 0 || lng(plan, "deliveryTime") < to);
            if (match) {
                JsonObject row = copy(plan);
                if (vehicle != null) {
                    row.addProperty("distanceFromPlaceOfDelivery", Store.oneDecimal(Store.km(vehicle, plan, "delivery")));
                    row.addProperty("distanceFromPlaceOfReceipt", Store.oneDecimal(Store.km(vehicle, plan, "receipt")));
                }
                answer.add(row);
            }
        }
        return answer;
    }

    /** Milliseconds at the start of the "yyyy-MM-dd" day plus the given days, 0 when no date was chosen. */
    private static long dayStart(String day, int plusDays) throws Api.Refused {
        if (day.isEmpty()) {
            return 0;
        }
        try {
            return LocalDate.parse(day).plusDays(plusDays).atStartOfDay(Store.ZONE).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            throw new Api.Refused("日期格式有误");
        }
    }

    /** The values the filters can take: type 1 car types, type 2 goods names of the plans on offer. */
    private Object searchCondition(Api.Call call) {
        String field = call.param("type").equals("2") ? "goodsName" : "carType";
        Set<String> values = new LinkedHashSet<String>();
        for (JsonObject plan : sourcingPlans()) {
            values.add(str(plan, field));
        }
        JsonArray answer = new JsonArray();
        for (String value : values) {
            answer.add(value);
        }
        return answer;
    }

    /** The plan with its carrier's name and phone. */
    private JsonObject planView(JsonObject plan) {
        JsonObject view = copy(plan);
        JsonObject carrier = store.row("carriers", "carrierId", str(plan, "carrierId"));
        if (carrier != null) {
            view.addProperty("carrierName", str(carrier, "carrierName"));
            view.addProperty("carriersLegalName", str(carrier, "carriersLegalName"));
            view.addProperty("carrierPhone", str(carrier, "carrierPhone"));
        }
        return view;
    }

    private Object findPlanDetails(Api.Call call) throws Api.Refused {
        return planView(plan(call.required("planSerialNum")));
    }

    /** Accepting a plan: a waybill of it waiting for the driver moves on to pickup, else a new one is made at pickup. */
    private Object acceptPlan(Api.Call call) throws Api.Refused {
        JsonObject plan = store.row("plans", "orderPlanId", call.required("orderPlanId"));
        if (plan == null) {
            throw new Api.Refused("计划不存在");
        }
        JsonObject waiting = planWaybill(call, plan, 2, 2);
        if (waiting != null) {
            waiting.addProperty("waybillStatus", 3);
            waiting.addProperty("orderDate", Store.now());
            waiting.addProperty("updateTime", Store.now());
            return str(waiting, "waybillNum");
        }
        if (planWaybill(call, plan, 1, 6) != null) {
            throw new Api.Refused("您已有该计划未完成的运单");
        }
        if (!open(plan)) {
            throw new Api.Refused("该计划已关闭或已满");
        }
        JsonObject waybill = newWaybill(call, plan, 6, 3);
        waybill.addProperty("freight", num(plan, "freightMoney"));
        waybill.addProperty("orderDate", Store.now());
        return str(waybill, "waybillNum");
    }

    /** The driver's first waybill of the plan whose waybillStatus is within [from, to], or null. */
    private JsonObject planWaybill(Api.Call call, JsonObject plan, int from, int to) {
        for (JsonObject waybill : store.rows("waybills", "driverId", call.userId())) {
            int status = (int) num(waybill, "waybillStatus");
            if (str(waybill, "planSerialNum").equals(str(plan, "planSerialNum")) && status >= from && status <= to) {
                return waybill;
            }
        }
        return null;
    }

    private JsonObject newWaybill(Api.Call call, JsonObject plan, int source, int status) throws Api.Refused {
        JsonObject vehicle = store.currentVehicle(call.user);
        if (vehicle == null) {
            throw new Api.Refused("请先设置当前运输车辆");
        }
        long now = Store.now();
        int id = store.nextId("waybills", "waybillId");
        JsonObject waybill = new JsonObject();
        waybill.addProperty("waybillId", id);
        waybill.addProperty("waybillNum", "YD" + Store.day(now) + String.format("%04d", id % 10000));
        waybill.addProperty("planSerialNum", str(plan, "planSerialNum"));
        waybill.addProperty("waybillSrc", source);
        waybill.addProperty("waybillStatus", status);
        waybill.addProperty("status", 2);
        waybill.addProperty("plateNum", str(vehicle, "plateNum"));
        waybill.addProperty("createTime", Store.time(now));
        waybill.addProperty("updateTime", now);
        waybill.addProperty("driverId", call.userId());
        waybill.addProperty("driverName", str(call.user, "realName"));
        waybill.addProperty("driverPhone", str(call.user, "username"));
        store.list("waybills").add(waybill);
        return waybill;
    }

    /** A dispatch-centre order (waybillSrc 1/2) with its plan; status "1" shows the bid row while bidding is open. */
    private Object findVieOrder(Api.Call call) throws Api.Refused {
        JsonObject waybill = store.waybill(call.user, "waybillNum", call.required("waybillNum"));
        JsonObject bean = planView(plan(str(waybill, "planSerialNum")));
        bean.addProperty("waybillNum", str(waybill, "waybillNum"));
        bean.addProperty("waybillSrc", str(waybill, "waybillSrc"));
        bean.addProperty("status", num(waybill, "waybillStatus") == 1 ? "1" : "2");
        if (waybill.has("offer")) {
            bean.addProperty("offer", str(waybill, "offer"));
        }
        return bean;
    }

    /** A bid (fen per unit) on an order in bidding: the order is then quoted and waits for the shipper. */
    private Object driverOffer(Api.Call call) throws Api.Refused {
        JsonObject waybill = store.waybill(call.user, "waybillNum", call.required("waybillNum"));
        if (num(waybill, "waybillStatus") != 1) {
            throw new Api.Refused("该运单已结束抢单");
        }
        quote(waybill, call.positive("offer", "请输入正确价格"));
        return str(waybill, "waybillNum");
    }

    private static void quote(JsonObject waybill, double offer) {
        waybill.addProperty("offer", offer);
        waybill.addProperty("freight", offer);
        waybill.addProperty("status", 2);
        waybill.addProperty("updateTime", Store.now());
    }

    /** A goods-source plan with the driver's bid on it, if any. */
    private Object goodSourceDetail(Api.Call call) throws Api.Refused {
        JsonObject plan = plan(call.required("planSerialNum"));
        JsonObject bean = planView(plan);
        JsonObject waybill = planWaybill(call, plan, 1, 1);
        if (waybill != null) {
            bean.addProperty("waybillNum", str(waybill, "waybillNum"));
            bean.addProperty("waybillSrc", str(waybill, "waybillSrc"));
            if (waybill.has("offer")) {
                bean.addProperty("offer", str(waybill, "offer"));
            }
        }
        return bean;
    }

    /** A bid on a goods-source plan: updates the driver's bid on it or makes a quoted waybill in bidding. */
    private Object goodSourceOffer(Api.Call call) throws Api.Refused {
        JsonObject plan = plan(call.required("planSerialNum"));
        double offer = call.positive("offer", "请输入正确价格");
        JsonObject waybill = planWaybill(call, plan, 1, 1);
        if (waybill != null) {
            quote(waybill, offer);
            return str(waybill, "waybillNum");
        }
        if (planWaybill(call, plan, 2, 6) != null) {
            throw new Api.Refused("您已有该货源未完成的运单");
        }
        if (!Store.bool(plan, "sourcing") || !open(plan)) {
            throw new Api.Refused("该货源已关闭或已满");
        }
        waybill = newWaybill(call, plan, 5, 1);
        quote(waybill, offer);
        return str(waybill, "waybillNum");
    }

    /** A shipper's business card (QR code): name, goods and routes. */
    private Object findInfoByCode(Api.Call call) throws Api.Refused {
        JsonObject shipper = store.row("shippers", "code", call.required("code"));
        if (shipper == null) {
            throw new Api.Refused("无效的二维码");
        }
        JsonObject bean = copy(shipper);
        bean.remove("code");
        return bean;
    }

    /** Becoming a shipper's familiar vehicle ("熟车") for one of its goods on one of its routes. */
    private Object saveRipe(Api.Call call) throws Api.Refused {
        String shipperId = call.required("shipperId");
        if (store.row("shippers", "userId", shipperId) == null) {
            throw new Api.Refused("货主不存在");
        }
        call.required("cargoName");
        JsonObject ripe = new JsonObject();
        ripe.addProperty("driverId", call.userId());
        for (String field : new String[]{"shipperId", "cargoName", "deliveryId", "receiptId", "sendProvince", "sendCity",
                "sendDistrict", "putProvince", "putCity", "putDistrict", "carType", "plateNum", "tissueId", "tissueName"}) {
            ripe.addProperty(field, call.param(field));
        }
        JsonArray ripes = store.list("ripes");
        for (int i = ripes.size() - 1; i >= 0; i--) {
            JsonObject old = ripes.get(i).getAsJsonObject();
            if (str(old, "driverId").equals(String.valueOf(call.userId())) && str(old, "shipperId").equals(shipperId)
                    && str(old, "cargoName").equals(str(ripe, "cargoName")) && str(old, "deliveryId").equals(str(ripe, "deliveryId"))
                    && str(old, "receiptId").equals(str(ripe, "receiptId"))) {
                ripes.remove(i);
            }
        }
        ripes.add(ripe);
        return shipperId;
    }

    private static JsonObject copy(JsonObject object) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            copy.add(entry.getKey(), entry.getValue());
        }
        return copy;
    }
}
