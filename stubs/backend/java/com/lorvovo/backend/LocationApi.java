// Stand-in for the app's backend: vehicle positions, waybill tracks, distances to the pickup/unloading place and the tracked shipping note.
package com.lorvovo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static com.lorvovo.backend.Store.num;
import static com.lorvovo.backend.Store.str;

/** A vehicle's position is its longitude/latitude in the data; a waybill's track is its list of points. */
final class LocationApi {

    private final Store store;

    LocationApi(Store store) {
        this.store = store;
    }

    void register(Api api) {
        api.add("/ws/driverWaybill/findDistanceByWaybillNum", this::findDistance);
        api.add("/ws/shipperWaybill/findCarLocation", this::findCarLocation);
        api.add("/ws/loop/findWaybillPickUp", this::findWaybillPickUp);
        api.add("/ws/loop/findWaybillLocus", this::findWaybillLocus);
        api.add("/ws/loop/findCarLocationByWaybillNum", this::findCarLocationByWaybillNum);
        api.add("/carLocationInfo/addCarLocationInfo", this::addCarLocationInfo);
        api.add("/carLocationInfo/findCarLocationInfo", this::findCarLocationInfo);
        api.add("/carLocationInfo/deleteCarLocationInfo", this::deleteCarLocationInfo);
        api.add("/carLocationInfo/carPositionSend", this::carPositionSend);
        api.add("/log/send", this::logSend);
    }

    private JsonObject vehicleOf(JsonObject waybill) throws Api.Refused {
        JsonObject vehicle = store.row("vehicles", "plateNum", str(waybill, "plateNum"));
        if (vehicle == null || !vehicle.has("longitude")) {
            throw new Api.Refused("暂无车辆定位数据");
        }
        return vehicle;
    }

    private JsonObject planOf(JsonObject waybill) throws Api.Refused {
        JsonObject plan = store.plan(str(waybill, "planSerialNum"));
        if (plan == null) {
            throw new Api.Refused("计划不存在");
        }
        return plan;
    }

    /** Distance from the vehicle to the pickup (type 1) or unloading (type 2) place; isType "2" = outside the fence. */
    private Object findDistance(Api.Call call) throws Api.Refused {
        JsonObject waybill = store.waybill(call.user, "waybillNum", call.required("waybillNum"));
        JsonObject plan = planOf(waybill);
        JsonObject bean = new JsonObject();
        JsonObject vehicle = store.row("vehicles", "plateNum", str(waybill, "plateNum"));
        if (vehicle == null || !vehicle.has("longitude")) {
            bean.addProperty("distance", "");
            return bean;
        }
        double km = Store.km(vehicle, plan, call.param("type").equals("2") ? "receipt" : "delivery");
        bean.addProperty("distance", Store.oneDecimal(km));
        bean.addProperty("isType", km <= num(store.data.getAsJsonObject("settings"), "geofenceKm") ? "1" : "2");
        return bean;
    }

    /** The pickup (type 4) or unloading (type 5) place and the vehicle's position (rail*). */
    private Object findCarLocation(Api.Call call) throws Api.Refused {
        JsonObject waybill = store.waybill(call.user, "waybillNum", call.required("waybillNum"));
        JsonObject plan = planOf(waybill);
        JsonObject vehicle = vehicleOf(waybill);
        String side = call.param("type").equals("5") ? "receipt" : "delivery";
        JsonObject bean = new JsonObject();
        bean.addProperty("deliveryLongitude", str(plan, side + "Longitude"));
        bean.addProperty("deliveryLatitude", str(plan, side + "Latitude"));
        bean.addProperty("railLongitude", num(vehicle, "longitude"));
        bean.addProperty("railLatitude", num(vehicle, "latitude"));
        return bean;
    }

    /** Where the goods were actually picked up (and unloaded, once they are). */
    private Object findWaybillPickUp(Api.Call call) throws Api.Refused {
        JsonObject waybill = store.waybill(call.user, "waybillNum", call.required("waybillNumber"));
        JsonObject pickup = waybill.getAsJsonObject("pickupPoint");
        if (pickup == null) {
            throw new Api.Refused("暂无发货点数据");
        }
        JsonObject view = store.waybillView(waybill);
        JsonObject bean = new JsonObject();
        bean.addProperty("deliveryLongitude", str(pickup, "longitude"));
        bean.addProperty("deliveryLatitude", str(pickup, "latitude"));
        JsonObject unload = waybill.getAsJsonObject("unloadPoint");
        if (unload != null) {
            bean.addProperty("receiptLongitude", str(unload, "longitude"));
            bean.addProperty("receiptLatitude", str(unload, "latitude"));
        }
        bean.addProperty("deliveryAddrname", str(view, "sendAddrName"));
        bean.addProperty("receiptAddrname", str(view, "putAddrName"));
        bean.addProperty("goodsName", str(view, "goodsName"));
        return bean;
    }

    private Object findWaybillLocus(Api.Call call) throws Api.Refused {
        JsonObject waybill = store.waybill(call.user, "waybillNum", call.required("waybillNumber"));
        JsonArray points = new JsonArray();
        for (JsonElement element : WaybillApi.track(waybill)) {
            JsonObject point = element.getAsJsonObject();
            JsonObject bean = new JsonObject();
            bean.addProperty("longitude", num(point, "longitude"));
            bean.addProperty("latitude", num(point, "latitude"));
            bean.addProperty("plateNum", str(waybill, "plateNum"));
            bean.addProperty("utc", str(point, "utc"));
            points.add(bean);
        }
        return points;
    }

    private Object findCarLocationByWaybillNum(Api.Call call) throws Api.Refused {
        JsonObject vehicle = vehicleOf(store.waybill(call.user, "waybillNum", call.required("waybillNum")));
        JsonObject bean = new JsonObject();
        bean.addProperty("longitude", num(vehicle, "longitude"));
        bean.addProperty("latitude", num(vehicle, "latitude"));
        return bean;
    }

    /** The shipping note (ShippingNoteInfo JSON) whose location reporting the app has started. */
    private Object addCarLocationInfo(Api.Call call) throws Api.Refused {
        if (call.body == null || !call.body.isJsonObject()) {
            throw new Api.Refused("定位信息不能为空");
        }
        JsonObject note = call.body.getAsJsonObject();
        store.waybill(call.user, "waybillNum", str(note, "shippingNoteNumber"));
        store.trackedNotes.put(call.userId(), note);
        return str(note, "shippingNoteNumber");
    }

    /** The note being reported, "" when none. */
    private Object findCarLocationInfo(Api.Call call) {
        JsonObject note = store.trackedNotes.get(call.userId());
        return note == null ? "" : note;
    }

    private Object deleteCarLocationInfo(Api.Call call) {
        JsonObject note = store.trackedNotes.remove(call.userId());
        return note == null ? "" : str(note, "shippingNoteNumber");
    }

    /**
     * A report of the location SDK's send result (object = the reported note's JSON); the position itself goes to
     * the national platform. A successful send adds the vehicle's position to the waybill's track.
     */
    private Object carPositionSend(Api.Call call) throws Api.Refused {
        String result = call.param("type");
        if (result.equals("success")) {
            JsonObject note = JsonParser.parseString(call.required("object")).getAsJsonObject();
            JsonObject waybill = store.waybill(call.user, "waybillNum", str(note, "shippingNoteNumber"));
            WaybillApi.track(waybill).add(WaybillApi.point(vehicleOf(waybill), Store.now()));
        }
        for (java.util.Map.Entry<String, String> entry : call.params.entrySet()) {
            if (result.isEmpty() && !entry.getKey().equals("object")) {
                result = entry.getKey() + " " + entry.getValue();
            }
        }
        System.out.println("[position] " + str(call.user, "username") + " " + result);
        return result;
    }

    private Object logSend(Api.Call call) {
        System.out.println("[log] " + call.param("user") + " " + call.param("waybillNum") + " " + call.param("msg"));
        return call.param("msg");
    }
}
