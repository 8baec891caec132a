// Stand-in for the app's backend: the driver's waybills (home card and counters, lists and filters, accept, close, pickup/unloading/receipt, documents).
package com.lorvovo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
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
 * waybillStatus: 0 closed, 1 bidding (status 1 not quoted yet, 2 quoted), 2 waiting for the driver to accept,
 * 3/4 waiting for pickup, 5/6 waiting for unloading, 7 waiting for the receipt, 8 the shipper is signing, 9 done.
 */
final class WaybillApi {

    /** List type of findWaybillByType → the waybill statuses it shows (type 1 shows all). */
    private static final int[][] TYPE_STATUSES = {{}, {}, {1, 2}, {3, 4}, {5, 6}, {7, 8}, {9}};

    /** Filter field of each waybillQueryConditions type (1 plan … 5 plate for the carrier's filter, 6–8 the driver's). */
    private static final String[] CONDITION_FIELDS = {"", "planSerialNum", "waybillNum", "driverName", "driverPhone",
            "plateNum", "goodsName", "consignorName", "commonCarrierName"};

    private final Store store;

    WaybillApi(Store store) {
        this.store = store;
    }

    void register(Api api) {
        api.add("/ws/driverWaybill/findWaybill", this::findHomeWaybill);
        api.add("/ws/driverWaybill/getOrderWaybillStatistics", this::todayStatistics);
        api.add("/ws/driverWaybill/statisticsWaybill", this::statisticsWaybill);
        api.add("/ws/driverWaybill/findDriverOrderWaybill", this::findDriverOrderWaybill);
        api.add("/ws/driverWaybill/updateDriverStatus", this::updateDriverStatus);
        api.add("/ws/driverWaybill/receiveWaybill", this::receiveWaybill);
        api.add("/ws/driverWaybill/findWaybillByType", this::findWaybillByType);
        api.add("/ws/driverWaybill/closeWaybill", this::closeWaybill);
        api.add("/ws/orderDefaultLog/capplyOrderDefault", this::applyOrderDefault);
        api.add("/ws/driverWaybill/findFileAddrByPlan", this::findFileAddrByPlan);
        api.add("/ws/driverWaybill/uploadPicture", this::uploadPicture);
        api.add("/ws/driverWaybill/confirmWaybill", this::confirmWaybill);
        api.add("/ws/driverWaybill/saveWaybillMsgRecord", this::saveWaybillMsgRecord);
        api.add("/ws/driverWaybill/uploadReceiptPicture", this::uploadReceiptPicture);
        api.add("/ws/orderSettle/checkOrderAmount", this::checkOrderAmount);
        api.add("/ws/shipperWaybill/findWaybillDetail", this::findWaybillDetail);
        api.add("/ws/shipperWaybill/waybillQueryConditions", this::waybillQueryConditions);
    }

    private List<JsonObject> own(Api.Call call) {
        return store.rows("waybills", "driverId", call.userId());
    }

    private static int status(JsonObject waybill) {
        return (int) num(waybill, "waybillStatus");
    }

    private static void touch(JsonObject waybill, int status) {
        waybill.addProperty("waybillStatus", status);
        waybill.addProperty("updateTime", Store.now());
    }

    private static void newestFirst(List<JsonObject> waybills) {
        Collections.sort(waybills, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(lng(b, "updateTime"), lng(a, "updateTime"));
            }
        });
    }

    /** The home card: the latest waybill under way (3–7), else one to accept (2), else one in bidding (1). */
    private Object findHomeWaybill(Api.Call call) throws Api.Refused {
        List<JsonObject> waybills = own(call);
        newestFirst(waybills);
        for (int[] group : new int[][]{{3, 4, 5, 6, 7}, {2}, {1}}) {
            for (JsonObject waybill : waybills) {
                for (int status : group) {
                    if (status(waybill) == status) {
                        return store.waybillView(waybill);
                    }
                }
            }
        }
        throw new Api.Refused("暂无运单");
    }

    /** Today's accepted waybills and their freight in fen (freight per unit × picked-up or ordered quantity). */
    private Object todayStatistics(Api.Call call) {
        int count = 0;
        double amount = 0;
        for (JsonObject waybill : own(call)) {
            if (status(waybill) != 0 && Store.today(lng(waybill, "orderDate"))) {
                count++;
                double quantity = num(waybill, "pickGoodsNum") > 0 ? num(waybill, "pickGoodsNum") : num(waybill, "sendOrdersNum");
                amount += num(waybill, "freight") * quantity;
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("waybillCount", String.valueOf(count));
        bean.addProperty("orderTotalAmount", Math.round(amount));
        return bean;
    }

    private Object statisticsWaybill(Api.Call call) {
        int waiting = 0, toBid = 0, bidding = 0, done = 0;
        for (JsonObject waybill : own(call)) {
            int status = status(waybill);
            if (status == 2) {
                waiting++;
            } else if (status == 1 && num(waybill, "status") == 1) {
                toBid++;
            } else if (status == 1) {
                bidding++;
            } else if (status == 9) {
                done++;
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("waitingWaybill", waiting);
        bean.addProperty("waitingRobWaybill", toBid);
        bean.addProperty("robbingWaybill", bidding);
        bean.addProperty("complate", done);
        return bean;
    }

    /** "1" while a waybill waits to be accepted that the driver has not been prompted about yet. */
    private Object findDriverOrderWaybill(Api.Call call) {
        for (JsonObject waybill : own(call)) {
            if (status(waybill) == 2 && !Store.bool(waybill, "notified")) {
                return "1";
            }
        }
        return "0";
    }

    /** The driver has seen the prompt: marks the waybills waiting to be accepted as notified. */
    private Object updateDriverStatus(Api.Call call) {
        int marked = 0;
        for (JsonObject waybill : own(call)) {
            if (status(waybill) == 2 && !Store.bool(waybill, "notified")) {
                waybill.addProperty("notified", true);
                marked++;
            }
        }
        return String.valueOf(marked);
    }

    private Object receiveWaybill(Api.Call call) throws Api.Refused {
        JsonObject waybill = store.waybill(call.user, "waybillId", call.required("waybillId"));
        if (status(waybill) != 2) {
            throw new Api.Refused("该运单不是待接单状态");
        }
        touch(waybill, 3);
        waybill.addProperty("orderDate", Store.now());
        return str(waybill, "waybillNum");
    }

    /** The driver's own waybills, or with a carrierId ("0" = none) those of the carrier he runs. */
    private List<JsonObject> scope(Api.Call call) throws Api.Refused {
        String carrierId = call.param("carrierId");
        if (carrierId.isEmpty() || carrierId.equals("0")) {
            return own(call);
        } else if (carrierId.equals(str(call.user, "carrierId"))) {
            return store.rows("waybills", "carrierId", carrierId);
        }
        throw new Api.Refused("无权查看该承运商的运单");
    }

    /** The four request shapes of the lists: status type, paging and optional filters (empty filters are ignored). */
    private Object findWaybillByType(Api.Call call) throws Api.Refused {
        List<JsonObject> scope = scope(call);
        int type = call.intParam("type", 1);
        String month = call.param("waybillDate");
        month = month.length() >= 7 ? month.substring(0, 7) : "";
        String orderPlanId = call.param("orderPlanId");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        newestFirst(scope);
        for (JsonObject waybill : scope) {
            JsonObject view = store.waybillView(waybill);
            if (!ofType(type, status(waybill))
                    || !str(view, "createTime").startsWith(month)
                    || (!orderPlanId.isEmpty() && !orderPlanId.equals("0") && !orderPlanId.equals(str(view, "orderPlanId")))
                    || !contains(view, "goodsName", call.param("wayName"))) {
                continue;
            }
            boolean match = true;
            for (String field : new String[]{"goodsName", "consignorName", "commonCarrierName", "waybillNum", "plateNum",
                    "planSerialNum", "driverName", "driverPhone"}) {
                match &= contains(view, field, call.param(field));
            }
            if (match) {
                rows.add(view);
            }
        }
        return Api.page(rows, call.intParam("page", 1), call.intParam("size", 10));
    }

    private static boolean ofType(int type, int status) {
        if (type < 2 || type >= TYPE_STATUSES.length) {
            return true;
        }
        for (int wanted : TYPE_STATUSES[type]) {
            if (wanted == status) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(JsonObject view, String field, String wanted) {
        return wanted.isEmpty() || str(view, field).contains(wanted);
    }

    /** The driver may close a waybill until the goods are picked up. */
    private Object closeWaybill(Api.Call call) throws Api.Refused {
        JsonObject waybill = store.waybill(call.user, "waybillId", call.required("waybillId"));
        int status = status(waybill);
        if (status < 1 || status > 4) {
            throw new Api.Refused(status == 0 ? "运单已关闭" : "货物已提货，不能关闭运单");
        }
        String note = call.param("cancelNote");
        touch(waybill, 0);
        waybill.addProperty("cancelNote", note.isEmpty() ? "司机取消运单" : note);
        return str(waybill, "waybillNum");
    }

    /** A driver's request to hand a waybill back (vehicle fault, accident, road problems): kept as a default record. */
    private Object applyOrderDefault(Api.Call call) throws Api.Refused {
        JsonObject waybill = store.waybill(call.user, "waybillNum", call.required("waybillNum"));
        String note = call.param("note");
        if (note.replace(",", "").isEmpty()) {
            throw new Api.Refused("请选择或输入原因");
        }
        JsonObject record = new JsonObject();
        record.addProperty("driverId", call.userId());
        record.addProperty("waybillNum", str(waybill, "waybillNum"));
        record.addProperty("breakUserType", call.param("breakUserType"));
        record.addProperty("defaultStatus", "1");
        record.addProperty("note", note);
        record.addProperty("createTime", Store.time(Store.now()));
        record.addProperty("dealStatus", 1);
        store.list("orderDefaults").add(record);
        return str(waybill, "waybillNum");
    }

    /** The pickup (type 1) or unloading (type 2) contact of a plan. */
    private Object findFileAddrByPlan(Api.Call call) throws Api.Refused {
        JsonObject plan = store.plan(call.required("planSerialNum"));
        if (plan == null) {
            throw new Api.Refused("计划不存在");
        }
        String side = call.param("type").equals("2") ? "receipt" : "delivery";
        JsonObject bean = new JsonObject();
        bean.addProperty("linkman", str(plan, side + "Linkman"));
        bean.addProperty("linkmanPhone", str(plan, side + "LinkmanPhone"));
        return bean;
    }

    /** A photo sent as "data:image/...;base64,..." is stored; its address is the answer. */
    private Object uploadPicture(Api.Call call) throws Api.Refused {
        String picture = call.required("picBase64");
        int comma = picture.indexOf(',');
        String header = comma < 0 ? "" : picture.substring(0, comma);
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(picture.substring(comma + 1));
        } catch (IllegalArgumentException e) {
            throw new Api.Refused("图片数据有误");
        }
        if (bytes.length == 0) {
            throw new Api.Refused("图片数据有误");
        }
        return store.saveFile(bytes, header.contains("png") ? ".png" : ".jpg");
    }

    /**
     * apiFlag 1 pickup (3/4 → 5), 2 unloading (5/6 → 7), 3 receipt (7 → 8). Pickup answers type "2" status "1"
     * (start location reporting), unloading type "2" status "2" (stop it), receipt type "1" (nothing to report).
     */
    private Object confirmWaybill(Api.Call call) throws Api.Refused {
        String waybillNum = call.param("waybillNum");
        JsonObject waybill = waybillNum.isEmpty()
                ? store.waybill(call.user, "waybillId", call.required("waybillId"))
                : store.waybill(call.user, "waybillNum", waybillNum);
        String flag = call.required("apiFlag");
        int status = status(waybill);
        long now = Store.now();
        JsonObject vehicle = store.row("vehicles", "plateNum", str(waybill, "plateNum"));
        JsonObject answer = new JsonObject();
        if (flag.equals("1")) {
            if (status != 3 && status != 4) {
                throw new Api.Refused("该运单不是待提货状态");
            }
            waybill.addProperty("pickGoodsNum", call.positive("pickGoodsNum", "请输入提货量"));
            waybill.addProperty("pickGoodsDate", now);
            waybill.add("pickImgs", pictures(call, "receipts"));
            if (vehicle != null) {
                waybill.add("pickupPoint", point(vehicle, now));
                track(waybill).add(point(vehicle, now));
            }
            if (!waybill.has("serialNumber")) {
                waybill.addProperty("serialNumber", "0000");
            }
            touch(waybill, 5);
            answer.addProperty("type", "2");
            answer.addProperty("status", "1");
        } else if (flag.equals("2")) {
            if (status != 5 && status != 6) {
                throw new Api.Refused("该运单不是待卸货状态");
            }
            double amount = call.positive("pickGoodsNum", "请输入卸货量");
            waybill.addProperty("receiptAmount", amount);
            waybill.addProperty("unloadDate", now);
            JsonObject unloadImages = new JsonObject();
            String scene = call.param("scenePic");
            unloadImages.addProperty("scenePicture", scene.isEmpty() ? call.param("picture1") : scene);
            waybill.add("uloadImgs", unloadImages);
            if (vehicle != null) {
                waybill.add("unloadPoint", point(vehicle, now));
                track(waybill).add(point(vehicle, now));
            }
            JsonObject plan = store.plan(str(waybill, "planSerialNum"));
            if (plan != null) {
                plan.addProperty("transNum", num(plan, "transNum") + amount);
            }
            touch(waybill, 7);
            answer.addProperty("type", "2");
            answer.addProperty("status", "2");
        } else if (flag.equals("3")) {
            if (status != 7) {
                throw new Api.Refused("该运单不是待回单状态");
            }
            waybill.addProperty("signInNum", Store.oneDecimal(call.positive("pickGoodsNum", "请输入回单量")));
            waybill.addProperty("receiptTime", now);
            waybill.add("receiptImgs", pictures(call, "receipts"));
            waybill.remove("reasonRejection");
            touch(waybill, 8);
            answer.addProperty("type", "1");
            answer.addProperty("status", "0");
        } else {
            throw new Api.Refused("apiFlag有误");
        }
        JsonObject view = store.waybillView(waybill);
        answer.addProperty("waybillNum", str(view, "waybillNum"));
        answer.addProperty("serialNumber", str(view, "serialNumber"));
        answer.addProperty("startCountrySubdivisionCode", str(view, "deliveryAreaCode"));
        answer.addProperty("endCountrySubdivisionCode", str(view, "receiptAreaCode"));
        answer.addProperty("deliveryLongitude", str(view, "deliveryLongitude"));
        answer.addProperty("deliveryLatitude", str(view, "deliveryLatitude"));
        answer.addProperty("receiptLongitude", str(view, "receiptLongitude"));
        answer.addProperty("receiptLatitude", str(view, "receiptLatitude"));
        answer.addProperty("startLocationText", str(view, "deliveryProvince") + str(view, "deliveryCity")
                + str(view, "deliveryDistrictCode") + str(view, "deliveryDetailedAddr"));
        answer.addProperty("endLocationText", str(view, "receiptProvince") + str(view, "receiptCity")
                + str(view, "receiptDistrictCode") + str(view, "receiptDetailedAddr"));
        answer.addProperty("driverName", str(view, "driverName"));
        answer.addProperty("plateNum", str(view, "plateNum"));
        return answer;
    }

    /** picture1..3 as {receipts1..3}, leaving out the empty ones. */
    private static JsonObject pictures(Api.Call call, String prefix) {
        JsonObject pictures = new JsonObject();
        for (int i = 1; i <= 3; i++) {
            String address = call.param("picture" + i);
            if (!address.isEmpty()) {
                pictures.addProperty(prefix + i, address);
            }
        }
        return pictures;
    }

    static JsonArray track(JsonObject waybill) {
        JsonArray track = waybill.getAsJsonArray("track");
        if (track == null) {
            track = new JsonArray();
            waybill.add("track", track);
        }
        return track;
    }

    static JsonObject point(JsonObject vehicle, long utc) {
        JsonObject point = new JsonObject();
        point.addProperty("longitude", num(vehicle, "longitude"));
        point.addProperty("latitude", num(vehicle, "latitude"));
        point.addProperty("utc", utc);
        return point;
    }

    private Object saveWaybillMsgRecord(Api.Call call) throws Api.Refused {
        JsonObject waybill = store.waybill(call.user, "waybillNum", call.required("waybillNum"));
        JsonArray records = waybill.getAsJsonArray("msgRecords");
        if (records == null) {
            records = new JsonArray();
            waybill.add("msgRecords", records);
        }
        JsonObject record = new JsonObject();
        record.addProperty("type", call.param("type"));
        record.addProperty("messageResult", call.param("messageResult"));
        record.addProperty("noReasonGiven", call.param("noReasonGiven"));
        record.addProperty("createTime", Store.time(Store.now()));
        records.add(record);
        return String.valueOf(records.size());
    }

    /** A new receipt photo (multipart): replaces the first receipt picture and clears a rejection (7 → 8). */
    private Object uploadReceiptPicture(Api.Call call) throws Api.Refused {
        JsonObject waybill = store.waybill(call.user, "waybillNum", call.required("waybillNum"));
        if (call.files.isEmpty()) {
            throw new Api.Refused("请选择回单照片");
        }
        int status = status(waybill);
        if (status != 7 && status != 8) {
            throw new Api.Refused("当前运单不能上传回单");
        }
        Api.FilePart file = call.files.get(0);
        int dot = file.fileName.lastIndexOf('.');
        String address = store.saveFile(file.bytes, dot < 0 ? ".jpg" : file.fileName.substring(dot));
        JsonObject receipts = waybill.getAsJsonObject("receiptImgs");
        if (receipts == null) {
            receipts = new JsonObject();
            waybill.add("receiptImgs", receipts);
        }
        receipts.addProperty("receipts1", address);
        waybill.remove("reasonRejection");
        if (status == 7) {
            waybill.addProperty("receiptTime", Store.now());
        }
        touch(waybill, 8);
        return address;
    }

    private Object checkOrderAmount(Api.Call call) throws Api.Refused {
        JsonObject view = store.waybillView(store.waybill(call.user, "waybillNum", call.required("waybillNum")));
        JsonObject bean = new JsonObject();
        bean.addProperty("pickGoodsNum", num(view, "pickGoodsNum"));
        bean.addProperty("receiptAmount", num(view, "receiptAmount"));
        bean.addProperty("measurementType", str(view, "measurementType"));
        bean.addProperty("unit", str(view, "unit"));
        for (String images : new String[]{"pickImgs", "receiptImgs", "uloadImgs"}) {
            if (view.has(images)) {
                JsonObject addresses = new JsonObject();
                for (Map.Entry<String, JsonElement> picture : view.getAsJsonObject(images).entrySet()) {
                    addresses.addProperty(picture.getKey(), store.fileUrl(picture.getValue().getAsString()));
                }
                bean.add(images, addresses);
            }
        }
        return bean;
    }

    /** The waybill with the goods' unit price (fen) and the rejection reason, "" when there is none, as the screen reads them. */
    private Object findWaybillDetail(Api.Call call) throws Api.Refused {
        JsonObject view = store.waybillView(store.waybill(call.user, "waybillNum", call.required("waybillNum")));
        view.addProperty("goodsPrice", num(view, "goodsUnitPrice"));
        if (!view.has("reasonRejection")) {
            view.addProperty("reasonRejection", "");
        }
        return view;
    }

    /** The values one filter of the waybill lists can take: distinct and not empty, newest waybill first. */
    private Object waybillQueryConditions(Api.Call call) throws Api.Refused {
        int type = call.intParam("type", 0);
        if (type < 1 || type >= CONDITION_FIELDS.length) {
            throw new Api.Refused("查询条件类型有误");
        }
        List<JsonObject> scope = scope(call);
        newestFirst(scope);
        String orderPlanId = call.param("orderPlanId");
        Set<String> values = new LinkedHashSet<String>();
        for (JsonObject waybill : scope) {
            JsonObject view = store.waybillView(waybill);
            if (orderPlanId.isEmpty() || orderPlanId.equals("0") || orderPlanId.equals(str(view, "orderPlanId"))) {
                values.add(str(view, CONDITION_FIELDS[type]));
            }
        }
        values.remove("");
        JsonArray answer = new JsonArray();
        for (String value : values) {
            answer.add(value);
        }
        return answer;
    }
}
