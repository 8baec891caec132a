// Stand-in for the app's backend: carrier management (roles, certification, joining a carrier, a carrier's drivers, shippers and entrusted plans, dispatching and grab orders).
package com.lorvovo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.lorvovo.backend.Store.lng;
import static com.lorvovo.backend.Store.num;
import static com.lorvovo.backend.Store.str;

/**
 * A driver row's carrierId names the carrier that driver runs (or applies for); a carrierDrivers row ties a driver
 * to a carrier (dataStatus 1 normal, 2 under review, 3 paused), a carrierShippers row a shipper (startStopState 1
 * active, 2 stopped). A plan entrusted to a carrier has its carrierId and commissionStatus (1 waiting for the
 * carrier, 2 accepted, 3 returned); close "1" closes it. Certification statuses: 0 none, 1 under review, 2 passed.
 */
final class CarrierApi {

    private final Store store;

    CarrierApi(Store store) {
        this.store = store;
    }

    void register(Api api) {
        api.add("/ws/cust/findCarriersInfo", this::findCarriersInfo);
        api.add("/ws/cust/findCarriersAuth", this::findCarriersAuth);
        api.add("/ws/cust/saveCarriersCompany", this::saveCarriersCompany);
        api.add("/ws/cust/saveCarriersCard", this::saveCarriersCard);
        api.add("/ws/cust/findCarriersMy", this::findCarriersMy);
        api.add("/ws/cust/findMyCarriers", this::findMyCarriers);
        api.add("/ws/cust/updateApplyPause", call -> apply(call, 1));
        api.add("/ws/cust/updateApplyRecover", call -> apply(call, 2));
        api.add("/ws/cust/deleteCarriersDriver", call -> apply(call, 3));
        api.add("/ws/cust/updateApplyReplaceCarriers", call -> apply(call, 4));
        api.add("/ws/cust/findCarriersByPhone", this::findCarriersByPhone);
        api.add("/ws/cust/saveCarriers", this::saveCarriers);
        api.add("/ws/cust/findMyDriver", this::findMyDriver);
        api.add("/ws/cust/updatePayObject", this::updatePayObject);
        api.add("/ws/cust/findTranIdByDriverId", this::findTranIdByDriverId);
        api.add("/ws/cust/findDriverByPhone", this::findDriverByPhone);
        api.add("/ws/cust/saveDriver", this::saveDriver);
        api.add("/ws/cust/findMyDriverByCarriersId", this::findMyDriverCars);
        api.add("/ws/dispatch/findPlanDriverCar", this::findPlanDriverCar);
        api.add("/ws/carriersConsignor/findCarrierAddsShipper", this::findCarrierAddsShipper);
        api.add("/ws/carriersConsignor/deleteCarrierAddsShipper", this::deleteCarrierAddsShipper);
        api.add("/ws/carriersConsignor/updateCustCarriersConsignor", this::updateCustCarriersConsignor);
        api.add("/ws/carriersConsignor/findConsignorList", this::findConsignorList);
        api.add("/ws/carriersConsignor/saveCarrierAddsShipper", this::saveCarrierAddsShipper);
        api.add("/ws/carriersConsignor/consignorTakeBackPlan", this::consignorTakeBackPlan);
        api.add("/ws/plan/findPlanByType", this::findPlanByType);
        api.add("/ws/plan/closePlan", this::closePlan);
        api.add("/ws/plan/findPlanByPlanId", this::findPlanByPlanId);
        api.add("/ws/shipperWaybill/saveWaybill", this::saveWaybill);
        api.add("/ws/traceVieOrder/sendOrder", this::sendOrder);
    }

    // ---- whose carrier

    /** The carrier the signed-in driver runs or applies for, or null. */
    private JsonObject ownCarrier(Api.Call call) {
        return call.user.has("carrierId") ? store.row("carriers", "carrierId", str(call.user, "carrierId")) : null;
    }

    private JsonObject requireOwnCarrier(Api.Call call) throws Api.Refused {
        JsonObject carrier = ownCarrier(call);
        if (carrier == null) {
            throw new Api.Refused("您还不是承运商");
        }
        return carrier;
    }

    /** The signed-in driver's tie to a carrier, or null. */
    private JsonObject membership(Api.Call call) {
        return store.row("carrierDrivers", "driverId", call.userId());
    }

    /** A row of the list that belongs to the signed-in driver's carrier. */
    private JsonObject ownRow(Api.Call call, String list, String idField, String info) throws Api.Refused {
        JsonObject carrier = requireOwnCarrier(call);
        JsonObject row = store.row(list, idField, call.required(idField));
        if (row == null || !str(row, "carrierId").equals(str(carrier, "carrierId"))) {
            throw new Api.Refused(info);
        }
        return row;
    }

    /** A vehicle's driver as the carrier knows him: his carrierDrivers row, else his driver row. */
    private JsonObject vehicleDriver(JsonObject vehicle) {
        JsonObject member = store.row("carrierDrivers", "driverId", str(vehicle, "driverId"));
        if (member != null) {
            return member;
        }
        JsonObject driver = store.row("drivers", "userId", str(vehicle, "driverId"));
        JsonObject bean = new JsonObject();
        bean.addProperty("driverId", str(vehicle, "driverId"));
        bean.addProperty("driverName", str(driver, "realName"));
        bean.addProperty("driverPhone", str(driver, "username"));
        bean.addProperty("licenseType", str(driver, "licenseType"));
        return bean;
    }

    /** The driver's current transport vehicle (tranStatus "1"), or null. */
    private JsonObject currentVehicle(String driverId) {
        for (JsonObject vehicle : store.rows("vehicles", "driverId", driverId)) {
            if (str(vehicle, "tranStatus").equals("1")) {
                return vehicle;
            }
        }
        return null;
    }

    // ---- role and certification

    /** "2" runs (or applies for) a carrier, "3" drives for one, "1" neither. */
    private Object findCarriersInfo(Api.Call call) {
        if (ownCarrier(call) != null) {
            return "2";
        }
        return membership(call) != null ? "3" : "1";
    }

    private Object findCarriersAuth(Api.Call call) {
        JsonObject carrier = ownCarrier(call);
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"carriersLegalCard", "carriersLegalName", "carrierPhone", "cardProsImgUrl",
                "cardConsImgUrl", "regNum", "legalCardMail", "permitImgUrl"}) {
            bean.addProperty(field, str(carrier, field));
        }
        bean.addProperty("cardDataStatus", (int) num(carrier, "cardDataStatus"));
        bean.addProperty("companyDataStatus", (int) num(carrier, "companyDataStatus"));
        bean.addProperty("companyId", (int) num(carrier, "carrierId"));
        return bean;
    }

    /** The business licence: the first upload makes the signed-in driver's carrier application. */
    private Object saveCarriersCompany(Api.Call call) throws Api.Refused {
        byte[] image = image(call);
        JsonObject carrier = ownCarrier(call);
        if (carrier == null) {
            carrier = new JsonObject();
            int id = store.nextId("carriers", "carrierId");
            carrier.addProperty("carrierId", id);
            carrier.addProperty("carrierName", "");
            carrier.addProperty("carriersLegalName", str(call.user, "realName"));
            carrier.addProperty("carrierPhone", str(call.user, "username"));
            carrier.addProperty("dataStatus", 1);
            store.list("carriers").add(carrier);
            call.user.addProperty("carrierId", id);
        }
        int status = (int) num(carrier, "companyDataStatus");
        if (status == 1 || status == 2) {
            throw new Api.Refused(status == 1 ? "营业执照审核中" : "营业执照已认证");
        }
        carrier.addProperty("permitImgUrl", store.saveFile(image, ".jpg"));
        carrier.addProperty("companyDataStatus", 1);
        return str(carrier, "permitImgUrl");
    }

    /** A side of the legal person's ID card; the licence comes first. */
    private Object saveCarriersCard(Api.Call call) throws Api.Refused {
        JsonObject carrier = ownCarrier(call);
        if (carrier == null || str(carrier, "permitImgUrl").isEmpty()) {
            throw new Api.Refused("请先上传营业执照");
        }
        String side = call.required("side");
        String field = side.equals("front") ? "cardProsImgUrl" : side.equals("back") ? "cardConsImgUrl" : "";
        if (field.isEmpty()) {
            throw new Api.Refused("参数side有误");
        }
        carrier.addProperty(field, store.saveFile(image(call), ".jpg"));
        carrier.addProperty("cardDataStatus", 1);
        return str(carrier, field);
    }

    private static byte[] image(Api.Call call) throws Api.Refused {
        String base64 = call.required("base64");
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64.substring(base64.indexOf(',') + 1));
            if (bytes.length > 0) {
                return bytes;
            }
        } catch (IllegalArgumentException e) {
            // answered below
        }
        throw new Api.Refused("图片数据有误");
    }

    private Object findCarriersMy(Api.Call call) throws Api.Refused {
        JsonObject carrier = requireOwnCarrier(call);
        JsonObject bean = new JsonObject();
        bean.addProperty("dataStatus", (int) num(carrier, "dataStatus"));
        bean.addProperty("person", str(carrier, "carriersLegalName"));
        bean.addProperty("phone", str(carrier, "carrierPhone"));
        bean.addProperty("name", str(carrier, "carrierName"));
        return bean;
    }

    // ---- the driver's own carrier

    private Object findMyCarriers(Api.Call call) throws Api.Refused {
        JsonObject member = membership(call);
        if (member == null) {
            throw new Api.Refused("您还没有加入承运商");
        }
        JsonObject carrier = store.row("carriers", "carrierId", str(member, "carrierId"));
        JsonObject bean = new JsonObject();
        bean.addProperty("carrierId", (int) num(member, "carrierId"));
        bean.addProperty("carriersLegalName", str(carrier, "carriersLegalName"));
        bean.addProperty("carrierPhone", str(carrier, "carrierPhone"));
        bean.addProperty("payObject", str(member, "payObject"));
        bean.addProperty("carrierName", str(carrier, "carrierName"));
        bean.addProperty("dataStatus", (int) num(member, "dataStatus"));
        bean.addProperty("carriersDriverId", (int) num(member, "carriersDriverId"));
        return bean;
    }

    /** applyType 1 pause, 2 resume, 3 ask to leave, 4 ask to change to another carrier (both then under review). */
    private Object apply(Api.Call call, int applyType) throws Api.Refused {
        JsonObject member = membership(call);
        if (member == null || !str(member, "carriersDriverId").equals(call.required("carriersDriverId"))) {
            throw new Api.Refused("您还没有加入承运商");
        }
        if (call.intParam("applyType", 0) != applyType) {
            throw new Api.Refused("参数applyType有误");
        }
        String carrierId = call.required("carrierId");
        int status = (int) num(member, "dataStatus");
        if (applyType == 4) {
            if (store.row("carriers", "carrierId", carrierId) == null) {
                throw new Api.Refused("承运商不存在");
            }
            if (carrierId.equals(str(member, "carrierId"))) {
                throw new Api.Refused("您已是该承运商的司机");
            }
        } else if (!carrierId.equals(str(member, "carrierId"))) {
            throw new Api.Refused("承运商不存在");
        }
        if (status != (applyType == 2 ? 3 : 1)) {
            throw new Api.Refused(status == 2 ? "申请审核中，请耐心等待" : "当前状态不能办理");
        }
        if (applyType == 1) {
            member.addProperty("dataStatus", 3);
        } else if (applyType == 2) {
            member.addProperty("dataStatus", 1);
        } else {
            if (applyType == 4) {
                member.addProperty("carrierId", Integer.parseInt(carrierId));
            }
            member.addProperty("dataStatus", 2);
            member.addProperty("applyType", applyType);
        }
        return str(member, "carriersDriverId");
    }

    /** The first carrier whose phone is the text, or whose name or legal person's name contains it. */
    private Object findCarriersByPhone(Api.Call call) throws Api.Refused {
        String wanted = call.required("carriersPhoneOrName");
        for (JsonObject carrier : store.rows("carriers")) {
            if (str(carrier, "carrierPhone").equals(wanted) || str(carrier, "carrierName").contains(wanted)
                    || str(carrier, "carriersLegalName").contains(wanted)) {
                JsonObject bean = new JsonObject();
                bean.addProperty("carrierId", (int) num(carrier, "carrierId"));
                bean.addProperty("carriersLegalName", str(carrier, "carriersLegalName"));
                bean.addProperty("carrierPhone", str(carrier, "carrierPhone"));
                bean.addProperty("carrierName", str(carrier, "carrierName"));
                return bean;
            }
        }
        throw new Api.Refused("未找到该承运商");
    }

    /** Asks to drive for the carrier: under review until the carrier agrees. */
    private Object saveCarriers(Api.Call call) throws Api.Refused {
        JsonObject carrier = store.row("carriers", "carrierId", call.required("carrierId"));
        if (carrier == null) {
            throw new Api.Refused("承运商不存在");
        }
        if (membership(call) != null) {
            throw new Api.Refused("您已加入承运商");
        }
        if (carrier == ownCarrier(call)) {
            throw new Api.Refused("不能加入自己的承运商");
        }
        JsonObject member = member(carrier, call.user);
        member.addProperty("dataStatus", 2);
        return str(member, "carriersDriverId");
    }

    private JsonObject member(JsonObject carrier, JsonObject driver) {
        JsonObject vehicle = currentVehicle(str(driver, "userId"));
        JsonObject member = new JsonObject();
        member.addProperty("carriersDriverId", store.nextId("carrierDrivers", "carriersDriverId"));
        member.addProperty("carrierId", (int) num(carrier, "carrierId"));
        member.addProperty("driverId", (int) num(driver, "userId"));
        member.addProperty("driverName", str(driver, "realName"));
        member.addProperty("driverPhone", str(driver, "username"));
        member.addProperty("licenseType", str(driver, "licenseType"));
        member.addProperty("payObject", 1);
        member.addProperty("plateNum", str(vehicle, "plateNum"));
        member.addProperty("dataStatus", 1);
        store.list("carrierDrivers").add(member);
        return member;
    }

    // ---- the carrier's drivers

    private Object findMyDriver(Api.Call call) throws Api.Refused {
        JsonObject carrier = requireOwnCarrier(call);
        JsonArray answer = new JsonArray();
        for (JsonObject member : store.rows("carrierDrivers", "carrierId", str(carrier, "carrierId"))) {
            JsonObject vehicle = currentVehicle(str(member, "driverId"));
            JsonObject bean = new JsonObject();
            for (String field : new String[]{"carrierId", "carriersDriverId", "driverId", "payObject"}) {
                bean.addProperty(field, (int) num(member, field));
            }
            for (String field : new String[]{"driverName", "driverPhone", "licenseType", "plateNum"}) {
                bean.addProperty(field, str(member, field));
            }
            bean.addProperty("ripeTranIds", (int) num(vehicle, "carId"));
            answer.add(bean);
        }
        return answer;
    }

    /** Who the freight of the driver's waybills is paid to: 1 the driver, 2 the carrier. */
    private Object updatePayObject(Api.Call call) throws Api.Refused {
        JsonObject member = ownRow(call, "carrierDrivers", "carriersDriverId", "司机不存在");
        int payObject = call.intParam("payObject", 0);
        if (payObject != 1 && payObject != 2) {
            throw new Api.Refused("参数payObject有误");
        }
        member.addProperty("payObject", payObject);
        return str(member, "carriersDriverId");
    }

    /** The tranId (carId) of the current vehicle of one of the carrier's drivers. */
    private Object findTranIdByDriverId(Api.Call call) throws Api.Refused {
        JsonObject carrier = requireOwnCarrier(call);
        String driverId = call.required("driverId");
        JsonObject member = store.row("carrierDrivers", "driverId", driverId);
        if (member == null || !str(member, "carrierId").equals(str(carrier, "carrierId"))) {
            throw new Api.Refused("该司机不是您的司机");
        }
        JsonObject vehicle = currentVehicle(driverId);
        if (vehicle == null) {
            throw new Api.Refused("该司机暂无运输车辆");
        }
        return str(vehicle, "carId");
    }

    /** The first driver whose phone is the text or whose name contains it. */
    private Object findDriverByPhone(Api.Call call) throws Api.Refused {
        String wanted = call.required("driverPhoneOrName");
        for (JsonObject driver : store.rows("drivers")) {
            if (str(driver, "username").equals(wanted) || str(driver, "realName").contains(wanted)) {
                JsonObject vehicle = currentVehicle(str(driver, "userId"));
                JsonObject bean = new JsonObject();
                bean.addProperty("driverId", (int) num(driver, "userId"));
                bean.addProperty("driverName", str(driver, "realName"));
                bean.addProperty("driverPhone", str(driver, "username"));
                bean.addProperty("plateNum", str(vehicle, "plateNum"));
                bean.addProperty("carType", str(vehicle, "carType"));
                return bean;
            }
        }
        throw new Api.Refused("未找到该司机");
    }

    private Object saveDriver(Api.Call call) throws Api.Refused {
        JsonObject carrier = requireOwnCarrier(call);
        JsonObject driver = store.row("drivers", "userId", call.required("driverId"));
        if (driver == null) {
            throw new Api.Refused("司机不存在");
        }
        if (store.row("carrierDrivers", "driverId", str(driver, "userId")) != null) {
            throw new Api.Refused("该司机已加入承运商");
        }
        if (str(driver, "carrierId").equals(str(carrier, "carrierId"))) {
            throw new Api.Refused("不能添加自己");
        }
        return str(member(carrier, driver), "carriersDriverId");
    }

    /** The current vehicles of the carrier's drivers in service (my vehicles of a grab order). */
    private Object findMyDriverCars(Api.Call call) throws Api.Refused {
        JsonObject carrier = requireOwnCarrier(call);
        if (!call.required("carriersId").equals(str(carrier, "carrierId"))) {
            throw new Api.Refused("无权查看该承运商的车辆");
        }
        JsonArray answer = new JsonArray();
        for (JsonObject member : store.rows("carrierDrivers", "carrierId", str(carrier, "carrierId"))) {
            JsonObject vehicle = currentVehicle(str(member, "driverId"));
            if (num(member, "dataStatus") == 1 && vehicle != null) {
                answer.add(vehicleBean(member, vehicle));
            }
        }
        return answer;
    }

    /** The current vehicles of the drivers familiar with the plan's shipper (regular vehicles of a grab order). */
    private Object findPlanDriverCar(Api.Call call) throws Api.Refused {
        JsonObject plan = ownPlan(call, "planSerialNum", call.required("planSerialNum"));
        JsonArray answer = new JsonArray();
        for (JsonObject ripe : store.rows("ripes", "shipperId", str(plan, "consignorId"))) {
            JsonObject vehicle = currentVehicle(str(ripe, "driverId"));
            if (vehicle != null) {
                JsonObject bean = vehicleBean(vehicleDriver(vehicle), vehicle);
                bean.addProperty("check", "0");
                answer.add(bean);
            }
        }
        return answer;
    }

    private static JsonObject vehicleBean(JsonObject driver, JsonObject vehicle) {
        JsonObject bean = new JsonObject();
        bean.addProperty("driverName", str(driver, "driverName"));
        bean.addProperty("driverPhone", str(driver, "driverPhone"));
        bean.addProperty("licenseType", str(driver, "licenseType"));
        bean.addProperty("plateNum", str(vehicle, "plateNum"));
        bean.addProperty("tranId", str(vehicle, "carId"));
        return bean;
    }

    // ---- the carrier's shippers

    private Object findCarrierAddsShipper(Api.Call call) throws Api.Refused {
        JsonObject carrier = requireOwnCarrier(call);
        JsonArray answer = new JsonArray();
        for (JsonObject link : store.rows("carrierShippers", "carrierId", str(carrier, "carrierId"))) {
            JsonObject shipper = store.row("shippers", "userId", str(link, "consignorId"));
            JsonObject bean = new JsonObject();
            for (String field : new String[]{"carriersConsignorId", "carrierId", "consignorId", "startStopState"}) {
                bean.addProperty(field, (int) num(link, field));
            }
            bean.addProperty("createTime", str(link, "createTime"));
            bean.addProperty("consignorName", str(shipper, "realName"));
            bean.addProperty("consignorPhone", str(shipper, "loginName"));
            bean.addProperty("carrierName", str(carrier, "carrierName"));
            bean.addProperty("carrierLegalPersonName", str(carrier, "carriersLegalName"));
            bean.addProperty("carrierPhone", str(carrier, "carrierPhone"));
            answer.add(bean);
        }
        return answer;
    }

    private Object deleteCarrierAddsShipper(Api.Call call) throws Api.Refused {
        JsonObject link = ownRow(call, "carrierShippers", "carriersConsignorId", "货主不存在");
        store.list("carrierShippers").remove(link);
        return str(link, "carriersConsignorId");
    }

    /** startStopState 1 active, 2 stopped. */
    private Object updateCustCarriersConsignor(Api.Call call) throws Api.Refused {
        JsonObject link = ownRow(call, "carrierShippers", "carriersConsignorId", "货主不存在");
        int state = call.intParam("startStopState", 0);
        if (state != 1 && state != 2) {
            throw new Api.Refused("参数startStopState有误");
        }
        link.addProperty("startStopState", state);
        return str(link, "carriersConsignorId");
    }

    /** The shippers whose phone is the text or whose name contains it, with their goods and routes. */
    private Object findConsignorList(Api.Call call) throws Api.Refused {
        String wanted = call.required("consignorPhoneOrName");
        JsonArray answer = new JsonArray();
        for (JsonObject shipper : store.rows("shippers")) {
            if (str(shipper, "loginName").equals(wanted) || str(shipper, "realName").contains(wanted)) {
                JsonObject bean = new JsonObject();
                bean.addProperty("consignorId", (int) num(shipper, "userId"));
                bean.addProperty("consignorName", str(shipper, "realName"));
                bean.addProperty("consignorPhone", str(shipper, "loginName"));
                bean.add("goodsList", shipper.has("list") ? shipper.get("list") : new JsonArray());
                bean.add("routeList", shipper.has("list2") ? shipper.get("list2") : new JsonArray());
                answer.add(bean);
            }
        }
        return answer;
    }

    private Object saveCarrierAddsShipper(Api.Call call) throws Api.Refused {
        JsonObject carrier = requireOwnCarrier(call);
        JsonObject shipper = store.row("shippers", "userId", call.required("consignorId"));
        if (shipper == null) {
            throw new Api.Refused("货主不存在");
        }
        for (JsonObject link : store.rows("carrierShippers", "carrierId", str(carrier, "carrierId"))) {
            if (str(link, "consignorId").equals(str(shipper, "userId"))) {
                throw new Api.Refused("该货主已添加");
            }
        }
        JsonObject link = new JsonObject();
        link.addProperty("carriersConsignorId", store.nextId("carrierShippers", "carriersConsignorId"));
        link.addProperty("carrierId", (int) num(carrier, "carrierId"));
        link.addProperty("consignorId", (int) num(shipper, "userId"));
        link.addProperty("startStopState", 1);
        link.addProperty("createTime", Store.time(Store.now()));
        store.list("carrierShippers").add(link);
        return str(link, "carriersConsignorId");
    }

    // ---- plans entrusted to the carrier

    private JsonObject ownPlan(Api.Call call, String field, String value) throws Api.Refused {
        JsonObject carrier = requireOwnCarrier(call);
        JsonObject plan = store.row("plans", field, value);
        if (plan == null || !str(plan, "carrierId").equals(str(carrier, "carrierId"))) {
            throw new Api.Refused("计划不存在");
        }
        return plan;
    }

    private static boolean closed(JsonObject plan) {
        return str(plan, "close").equals("1");
    }

    /** status 2 accepts a plan waiting for the carrier, 3 returns it to the shipper. */
    private Object consignorTakeBackPlan(Api.Call call) throws Api.Refused {
        JsonObject plan = ownPlan(call, "orderPlanId", call.required("orderPlanId"));
        int status = call.intParam("status", 0);
        if (status != 2 && status != 3) {
            throw new Api.Refused("参数status有误");
        }
        if (num(plan, "commissionStatus") != 1 || closed(plan)) {
            throw new Api.Refused("该计划已处理");
        }
        plan.addProperty("commissionStatus", status);
        return str(plan, "planSerialNum");
    }

    /** type 5 waiting for the carrier, 6 accepted and open, 7 closed; optionally one shipper's (carriersConsignorId). */
    private Object findPlanByType(Api.Call call) throws Api.Refused {
        JsonObject carrier = requireOwnCarrier(call);
        String carrierId = call.param("carrierId");
        if (!carrierId.isEmpty() && !carrierId.equals("0") && !carrierId.equals(str(carrier, "carrierId"))) {
            throw new Api.Refused("无权查看该承运商的计划");
        }
        String consignorId = "";
        if (!call.param("carriersConsignorId").isEmpty()) {
            consignorId = str(ownRow(call, "carrierShippers", "carriersConsignorId", "货主不存在"), "consignorId");
        }
        int type = call.intParam("type", 5);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject plan : store.rows("plans", "carrierId", str(carrier, "carrierId"))) {
            int commission = (int) num(plan, "commissionStatus");
            boolean match = type == 7 ? closed(plan) && commission != 3
                    : !closed(plan) && commission == (type == 5 ? 1 : type == 6 ? 2 : -1);
            if (match && (consignorId.isEmpty() || consignorId.equals(str(plan, "consignorId")))) {
                rows.add(planRecord(plan));
            }
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(lng(b, "commissionTime"), lng(a, "commissionTime"));
            }
        });
        return Api.page(rows, call.intParam("page", 1), call.intParam("size", 10));
    }

    private static JsonObject planRecord(JsonObject plan) {
        JsonObject record = new JsonObject();
        for (String field : new String[]{"orderPlanId", "carrierId", "status", "commissionStatus"}) {
            record.addProperty(field, (int) num(plan, field));
        }
        for (String field : new String[]{"planSerialNum", "goodsName", "planNum", "meteringCompany", "deliveryProvince",
                "deliveryCity", "receiptProvince", "receiptCity", "close"}) {
            record.addProperty(field, str(plan, field));
        }
        record.addProperty("custName", str(plan, "consignorName"));
        record.addProperty("customerPhone", str(plan, "consignorPhone"));
        record.addProperty("tissueName", str(plan, "sendTissueName"));
        record.addProperty("createTime", Store.time(lng(plan, "createTime")));
        record.addProperty("asofTime", lng(plan, "asofTime"));
        record.addProperty("commissionTime", lng(plan, "commissionTime"));
        return record;
    }

    private Object closePlan(Api.Call call) throws Api.Refused {
        JsonObject plan = ownPlan(call, "planSerialNum", call.required("planSerialNum"));
        if (!call.required("carrierId").equals(str(plan, "carrierId"))) {
            throw new Api.Refused("无权关闭该计划");
        }
        if (closed(plan)) {
            throw new Api.Refused("计划已关闭");
        }
        if (num(plan, "commissionStatus") != 2) {
            throw new Api.Refused("请先接受该计划");
        }
        plan.addProperty("close", "1");
        return str(plan, "planSerialNum");
    }

    private Object findPlanByPlanId(Api.Call call) throws Api.Refused {
        JsonObject plan = ownPlan(call, "orderPlanId", call.required("planId"));
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"orderPlanId", "planSerialNum", "planNum", "carType", "carSize", "goodsName",
                "meteringCompany"}) {
            bean.addProperty(field, str(plan, field));
        }
        bean.addProperty("freightMoney", num(plan, "freightMoney"));
        return bean;
    }

    // ---- waybills the carrier makes

    /** waybillType "7" dispatches the plan to one of the carrier's drivers, "1" publishes a grab order to vehicles. */
    private Object saveWaybill(Api.Call call) throws Api.Refused {
        JsonObject plan = ownPlan(call, "planSerialNum", call.required("planSerialNum"));
        if (!call.required("orderPlanId").equals(str(plan, "orderPlanId"))) {
            throw new Api.Refused("计划不存在");
        }
        if (closed(plan) || num(plan, "commissionStatus") != 2) {
            throw new Api.Refused("计划不在执行中");
        }
        String type = call.required("waybillType");
        if (type.equals("7")) {
            JsonObject vehicle = store.row("vehicles", "carId", call.required("ripeTranIds"));
            JsonObject member = vehicle == null ? null : store.row("carrierDrivers", "driverId", str(vehicle, "driverId"));
            if (member == null || !str(member, "carrierId").equals(str(plan, "carrierId")) || num(member, "dataStatus") != 1) {
                throw new Api.Refused("该车辆不属于您的在职司机");
            }
            JsonObject waybill = waybill(plan, vehicle, member, 7, 2, 2);
            waybill.addProperty("freight", num(plan, "freightMoney"));
            return str(waybill, "waybillNum");
        }
        if (!type.equals("1")) {
            throw new Api.Refused("参数waybillType有误");
        }
        double low = call.positive("offerLow", "请输入价格区间");
        double high = call.positive("offerHigh", "请输入价格区间");
        if (low > high) {
            throw new Api.Refused("无效议价区间");
        }
        long start = (long) call.positive("startTime", "请选择时间");
        long end = (long) call.positive("endTime", "请选择时间");
        if (start > end) {
            throw new Api.Refused("开始时间不能大于结束时间");
        }
        int count = (int) call.positive("orderEffectiveNum", "请输入运单数");
        Set<String> tranIds = new LinkedHashSet<String>();
        for (String list : new String[]{"ripeTranIds", "commonUseTranIds", "aroundTranIds"}) {
            for (String tranId : call.param(list).split(",")) {
                if (!tranId.trim().isEmpty()) {
                    tranIds.add(tranId.trim());
                }
            }
        }
        if (tranIds.isEmpty()) {
            throw new Api.Refused("请选择车辆");
        }
        List<String> numbers = new ArrayList<String>();
        for (String tranId : tranIds) {
            JsonObject vehicle = store.row("vehicles", "carId", tranId);
            if (vehicle == null) {
                throw new Api.Refused("车辆不存在");
            }
            JsonObject waybill = waybill(plan, vehicle, vehicleDriver(vehicle), 1, 1, 1);
            waybill.addProperty("offerLow", (long) low);
            waybill.addProperty("offerHigh", (long) high);
            waybill.addProperty("vieStartTime", start * 1000);
            waybill.addProperty("vieEndTime", end * 1000);
            waybill.addProperty("timeLength", call.param("timeLength"));
            waybill.addProperty("orderEffectiveNum", count);
            numbers.add(str(waybill, "waybillNum"));
        }
        return String.join(",", numbers);
    }

    private JsonObject waybill(JsonObject plan, JsonObject vehicle, JsonObject driver, int source, int waybillStatus, int status) {
        long now = Store.now();
        int id = store.nextId("waybills", "waybillId");
        JsonObject waybill = new JsonObject();
        waybill.addProperty("waybillId", id);
        waybill.addProperty("waybillNum", "YD" + Store.day(now) + String.format("%04d", id % 10000));
        waybill.addProperty("planSerialNum", str(plan, "planSerialNum"));
        waybill.addProperty("waybillSrc", source);
        waybill.addProperty("waybillStatus", waybillStatus);
        waybill.addProperty("status", status);
        waybill.addProperty("plateNum", str(vehicle, "plateNum"));
        waybill.addProperty("createTime", Store.time(now));
        waybill.addProperty("updateTime", now);
        waybill.addProperty("driverId", (int) num(vehicle, "driverId"));
        waybill.addProperty("driverName", str(driver, "driverName"));
        waybill.addProperty("driverPhone", str(driver, "driverPhone"));
        waybill.addProperty("carrierId", (int) num(plan, "carrierId"));
        store.list("waybills").add(waybill);
        return waybill;
    }

    /** Gives a quoted grab order to its bidder at the quoted freight: it then waits for pickup. */
    private Object sendOrder(Api.Call call) throws Api.Refused {
        JsonObject carrier = requireOwnCarrier(call);
        JsonObject waybill = store.row("waybills", "waybillNum", call.required("waybillNum"));
        if (waybill == null || !str(waybill, "carrierId").equals(str(carrier, "carrierId"))) {
            throw new Api.Refused("运单不存在");
        }
        if (num(waybill, "waybillStatus") != 1 || num(waybill, "status") != 2) {
            throw new Api.Refused("该运单未报价，不能派单");
        }
        long now = Store.now();
        waybill.addProperty("waybillStatus", 3);
        waybill.addProperty("freight", num(waybill, "offer"));
        waybill.addProperty("orderDate", now);
        waybill.addProperty("updateTime", now);
        return str(waybill, "waybillNum");
    }
}
