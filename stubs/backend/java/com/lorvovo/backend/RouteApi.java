// Stand-in for the app's backend: the driver's regular routes ("routes": at most ten, each a start and an end province, city and district).
package com.lorvovo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.lorvovo.backend.Store.num;
import static com.lorvovo.backend.Store.str;

final class RouteApi {

    static final int MAX_ROUTES = 10;

    private static final String[] PLACE_FIELDS = {"startAddrProvince", "startAddrCity", "startAddrDistrict",
            "endAddrProvince", "endAddrCity", "endAddrDistrict"};

    private final Store store;

    RouteApi(Store store) {
        this.store = store;
    }

    void register(Api api) {
        api.add("/ws/driverWay/findDriverWay", this::findDriverWay);
        api.add("/ws/driverWay/saveDriverWay", this::saveDriverWay);
        api.add("/ws/driverWay/findDriverWayById", this::findDriverWayById);
        api.add("/ws/driverWay/updateDriverWayById", this::updateDriverWayById);
    }

    /** The driver's routes, last changed first. */
    private Object findDriverWay(Api.Call call) {
        List<JsonObject> routes = store.rows("routes", "driverId", call.userId());
        Collections.sort(routes, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(b, "updateTime").compareTo(str(a, "updateTime"));
            }
        });
        JsonArray answer = new JsonArray();
        for (JsonObject route : routes) {
            answer.add(route);
        }
        return answer;
    }

    private JsonObject route(Api.Call call, String id) throws Api.Refused {
        JsonObject route = store.row("routes", "driverWayId", id);
        if (route == null || num(route, "driverId") != call.userId()) {
            throw new Api.Refused("路线不存在");
        }
        return route;
    }

    /** Province and city are needed at both ends; an empty district stands for the whole city. */
    private void setPlaces(Api.Call call, JsonObject route) throws Api.Refused {
        if (call.param("startAddrProvince").isEmpty() || call.param("startAddrCity").isEmpty()) {
            throw new Api.Refused("请选择起始地");
        }
        if (call.param("endAddrProvince").isEmpty() || call.param("endAddrCity").isEmpty()) {
            throw new Api.Refused("请选择目的地");
        }
        for (String field : PLACE_FIELDS) {
            route.addProperty(field, call.param(field));
        }
        route.addProperty("custName", str(call.user, "realName"));
        route.addProperty("custPhone", str(call.user, "username"));
        route.addProperty("updateTime", Store.time(Store.now()));
    }

    private Object saveDriverWay(Api.Call call) throws Api.Refused {
        if (store.rows("routes", "driverId", call.userId()).size() >= MAX_ROUTES) {
            throw new Api.Refused("常跑路线最多" + MAX_ROUTES + "条");
        }
        JsonObject route = new JsonObject();
        String id = String.valueOf(store.nextId("routes", "driverWayId"));
        route.addProperty("driverWayId", id);
        route.addProperty("driverId", call.userId());
        setPlaces(call, route);
        store.list("routes").add(route);
        return id;
    }

    private Object findDriverWayById(Api.Call call) throws Api.Refused {
        return route(call, call.required("wayId"));
    }

    private Object updateDriverWayById(Api.Call call) throws Api.Refused {
        String id = call.required("driverWayId");
        setPlaces(call, route(call, id));
        return id;
    }
}
