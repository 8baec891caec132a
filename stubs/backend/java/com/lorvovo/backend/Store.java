// Stand-in for the app's backend: its data, loaded from /backend-data.json at start and kept in memory, which requests read and change.
package com.lorvovo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The data lists of backend-data.json (drivers, vehicles, plans, waybills, regions, ...) as Gson trees, plus what
 * only lives while the server runs: SMS codes, tokens, the shipping notes being tracked and the uploaded files.
 */
final class Store {

    /** The time zone the data's dates and "today" are in. */
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZONE);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd").withZone(ZONE);

    JsonObject data;
    final File fileDir;
    /** "http://127.0.0.1:<port>/files/", set once the server has its port. */
    String fileBase = "";
    /** phone → the last SMS code sent to it. */
    final Map<String, String> smsCodes = new HashMap<String, String>();
    /** every token issued → its driver's userId. */
    final Map<String, Integer> tokens = new HashMap<String, Integer>();
    /** userId → the token of that driver's last login; older tokens answer 9002. */
    final Map<Integer, String> latestTokens = new HashMap<Integer, String>();
    /** userId → the shipping note whose location is being reported (addCarLocationInfo). */
    final Map<Integer, JsonObject> trackedNotes = new HashMap<Integer, JsonObject>();
    private final Random random = new Random();
    private int fileCount;

    private Store(JsonObject data, File fileDir) {
        this.data = data;
        this.fileDir = fileDir;
    }

    static Store load(File fileDir) throws IOException {
        return new Store(read(), fileDir);
    }

    private static JsonObject read() throws IOException {
        InputStream in = Store.class.getResourceAsStream("/backend-data.json");
        if (in == null) {
            throw new FileNotFoundException("resource /backend-data.json");
        }
        try {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
    }

    /** Back to the data file's data, with no codes, tokens or tracked notes. */
    synchronized void reset() throws IOException {
        data = read();
        smsCodes.clear();
        tokens.clear();
        latestTokens.clear();
        trackedNotes.clear();
    }

    // ---- lists

    JsonArray list(String name) {
        JsonArray list = data.getAsJsonArray(name);
        if (list == null) {
            list = new JsonArray();
            data.add(name, list);
        }
        return list;
    }

    List<JsonObject> rows(String name) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement element : list(name)) {
            rows.add(element.getAsJsonObject());
        }
        return rows;
    }

    List<JsonObject> rows(String name, String field, Object value) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : rows(name)) {
            if (str(row, field).equals(String.valueOf(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    JsonObject row(String name, String field, Object value) {
        List<JsonObject> rows = rows(name, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    int nextId(String name, String field) {
        int max = 0;
        for (JsonObject row : rows(name)) {
            max = Math.max(max, (int) num(row, field));
        }
        return max + 1;
    }

    // ---- lookups

    JsonObject driver(int userId) {
        return row("drivers", "userId", userId);
    }

    /** The driver's current transport vehicle (tranStatus "1"), or null. */
    JsonObject currentVehicle(JsonObject driver) {
        for (JsonObject vehicle : rows("vehicles", "driverId", str(driver, "userId"))) {
            if (str(vehicle, "tranStatus").equals("1")) {
                return vehicle;
            }
        }
        return null;
    }

    JsonObject plan(String planSerialNum) {
        return row("plans", "planSerialNum", planSerialNum);
    }

    /** A waybill the driver may see: his own, or one of the carrier he runs (a driver row's carrierId). */
    JsonObject waybill(JsonObject user, String field, String value) throws Api.Refused {
        JsonObject waybill = row("waybills", field, value);
        if (waybill == null || !visible(user, waybill)) {
            throw new Api.Refused("运单不存在");
        }
        return waybill;
    }

    boolean visible(JsonObject user, JsonObject waybill) {
        return str(waybill, "driverId").equals(str(user, "userId"))
                || (user.has("carrierId") && str(waybill, "carrierId").equals(str(user, "carrierId")));
    }

    /**
     * Why the driver may not take transport work, from the driver's and the current vehicle's statuses in the data:
     * {code, info}, or null when both are certified, in date and not banned. Status "2" is certified, "4" expired.
     */
    String[] authRefusal(JsonObject driver) {
        return authRefusal(driver, currentVehicle(driver));
    }

    /** As authRefusal(driver), with the given vehicle as the transport vehicle (or null for none). */
    String[] authRefusal(JsonObject driver, JsonObject vehicle) {
        long now = now();
        String audit = str(driver, "auditStatus");
        if (bool(driver, "banned")) {
            return new String[]{"9959", "当前司机被禁用，请联系客服"};
        }
        if (!audit.equals("2") && !audit.equals("4")) {
            return new String[]{"9955", "请先完成司机认证"};
        }
        if (audit.equals("4") || (driver.has("auditEndDate") && lng(driver, "auditEndDate") < now)) {
            return new String[]{"9957", "司机认证已过期"};
        }
        if (vehicle != null && bool(vehicle, "banned")) {
            return new String[]{"9958", "当前车辆被禁用，请联系客服"};
        }
        String auth = vehicle == null ? "" : str(vehicle, "authStatus");
        if (!auth.equals("2") && !auth.equals("4")) {
            return new String[]{"9954", "请先完成车辆认证"};
        }
        if (auth.equals("4") || (vehicle.has("endDate") && lng(vehicle, "endDate") < now)) {
            return new String[]{"9956", "车辆认证已过期"};
        }
        return null;
    }

    /**
     * What the app reads of a waybill: its plan's fields (addresses, goods, consignor, terms) under the waybill's
     * own, the carrier's name and phone, distances from the waybill's vehicle and the pubType label.
     */
    JsonObject waybillView(JsonObject waybill) {
        JsonObject view = new JsonObject();
        JsonObject plan = plan(str(waybill, "planSerialNum"));
        if (plan != null) {
            for (Map.Entry<String, JsonElement> entry : plan.entrySet()) {
                view.add(entry.getKey(), entry.getValue());
            }
            view.addProperty("deliveryStartDate", lng(plan, "deliveryTime"));
            view.addProperty("deliveryEndDate", lng(plan, "asofTime"));
        }
        for (Map.Entry<String, JsonElement> entry : waybill.entrySet()) {
            if (!entry.getKey().equals("track")) {
                view.add(entry.getKey(), entry.getValue());
            }
        }
        JsonObject carrier = row("carriers", "carrierId", str(waybill, "carrierId"));
        if (carrier != null) {
            view.addProperty("commonCarrierName", str(carrier, "carrierName"));
            view.addProperty("commonCarrierPhone", str(carrier, "carrierPhone"));
        }
        JsonObject vehicle = row("vehicles", "plateNum", str(waybill, "plateNum"));
        if (vehicle != null && plan != null) {
            double toDelivery = km(vehicle, plan, "delivery");
            double toReceipt = km(vehicle, plan, "receipt");
            view.addProperty("distanceFromPlaceOfDelivery", oneDecimal(toDelivery));
            view.addProperty("distanceFromPlaceOfReceipt", oneDecimal(toReceipt));
            view.addProperty("distance", oneDecimal(num(waybill, "waybillStatus") >= 5 ? toReceipt : toDelivery));
        }
        JsonObject driver = row("drivers", "userId", str(waybill, "driverId"));
        if (driver != null && plan != null) {
            String pubType = pubType(driver, plan);
            if (!pubType.isEmpty()) {
                view.addProperty("pubType", pubType);
            }
        }
        return view;
    }

    /** "1" familiar vehicle of the plan's shipper, "2" on one of the driver's regular routes, "3" nearby, else "". */
    String pubType(JsonObject driver, JsonObject plan) {
        for (JsonObject ripe : rows("ripes", "driverId", str(driver, "userId"))) {
            if (str(ripe, "shipperId").equals(str(plan, "consignorId"))) {
                return "1";
            }
        }
        for (JsonObject route : rows("routes", "driverId", str(driver, "userId"))) {
            if (onRoute(route, plan)) {
                return "2";
            }
        }
        JsonObject vehicle = currentVehicle(driver);
        if (vehicle != null && km(vehicle, plan, "delivery") <= num(data.getAsJsonObject("settings"), "nearbyKm")) {
            return "3";
        }
        return "";
    }

    /** Whether the plan runs along the route; an empty city or district on the route stands for all of them. */
    static boolean onRoute(JsonObject route, JsonObject plan) {
        return samePlace(route, "startAddr", plan, "delivery") && samePlace(route, "endAddr", plan, "receipt");
    }

    private static boolean samePlace(JsonObject route, String routeSide, JsonObject plan, String planSide) {
        String province = str(route, routeSide + "Province");
        String city = str(route, routeSide + "City");
        String district = str(route, routeSide + "District");
        return province.equals(str(plan, planSide + "Province"))
                && (city.isEmpty() || city.equals(str(plan, planSide + "City")))
                && (district.isEmpty() || district.equals(str(plan, planSide + "DistrictCode")));
    }

    /** Distance in km from a vehicle (longitude, latitude) to the plan's delivery or receipt place. */
    static double km(JsonObject vehicle, JsonObject plan, String side) {
        return km(num(vehicle, "longitude"), num(vehicle, "latitude"),
                num(plan, side + "Longitude"), num(plan, side + "Latitude"));
    }

    static double km(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String oneDecimal(double value) {
        return String.format(java.util.Locale.ROOT, "%.1f", value);
    }

    // ---- sessions, codes, files

    String digits(int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    /** Issues a new token for the driver; the driver's older tokens then answer 9002. */
    String login(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        latestTokens.put(userId, token);
        return token;
    }

    /** Keeps the bytes in the file folder and returns the address they are served at. */
    String saveFile(byte[] bytes, String extension) {
        String name = "upload-" + (++fileCount) + "-" + digits(6) + extension;
        try {
            OutputStream out = new FileOutputStream(new File(fileDir, name));
            out.write(bytes);
            out.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return fileBase + name;
    }

    /** A stored picture's address; the seed data names its pictures by file name alone. */
    String fileUrl(String picture) {
        return picture.isEmpty() || picture.contains("://") ? picture : fileBase + picture;
    }

    // ---- time

    static long now() {
        return System.currentTimeMillis();
    }

    static String time(long millis) {
        return TIME.format(Instant.ofEpochMilli(millis));
    }

    static String day(long millis) {
        return DAY.format(Instant.ofEpochMilli(millis));
    }

    static boolean today(long millis) {
        return millis > 0 && Instant.ofEpochMilli(millis).atZone(ZONE).toLocalDate().equals(LocalDate.now(ZONE));
    }

    // ---- fields

    /** The field as text, "" when missing. */
    static String str(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The field as a number, 0 when missing or not a number. */
    static double num(JsonObject row, String field) {
        try {
            return Double.parseDouble(str(row, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long lng(JsonObject row, String field) {
        return (long) num(row, field);
    }

    static boolean bool(JsonObject row, String field) {
        return str(row, field).equals("true");
    }
}
