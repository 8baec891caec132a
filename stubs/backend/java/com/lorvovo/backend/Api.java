// Stand-in for the app's backend: the shared plumbing of its endpoints (routes, signing and token checks, params, the {code, info, data} envelope, paging).
package com.lorvovo.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves every path registered by the area classes under {@link #PREFIX}. Each request must carry the app's signing
 * query; all but the open paths must carry a token issued at login. A handler returns the answer's data or throws
 * {@link Refused}; either is written in the envelope the app's OkHttp class parses.
 */
final class Api implements HttpHandler {

    static final String PREFIX = "/android";
    static final String APP_ID = "YOUR_APP_ID";
    static final String APP_SECRET = "YOUR_APP_SECRET";

    interface Handler {
        /** Does the endpoint's work and returns its data: a JsonElement, a String or a number. */
        Object handle(Call call) throws Refused;
    }

    /** A refused request: answered as {"code": code, "info": message} without data. */
    static final class Refused extends Exception {
        final String code;

        Refused(String code, String info) {
            super(info);
            this.code = code;
        }

        Refused(String info) {
            this("0", info);
        }
    }

    /** A file part of a multipart request (the app always names it "file"). */
    static final class FilePart {
        final String fileName;
        final byte[] bytes;

        FilePart(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** One request: its params (query for GET, JSON values or text parts for POST), files, body and signed-in driver. */
    static final class Call {
        final Map<String, String> params = new HashMap<String, String>();
        final List<FilePart> files = new ArrayList<FilePart>();
        JsonElement body;
        JsonObject user;

        /** The param's value, "" when missing; the app sends a null value as the text "null". */
        String param(String name) {
            String value = params.get(name);
            return value == null || value.equals("null") ? "" : value.trim();
        }

        String required(String name) throws Refused {
            String value = param(name);
            if (value.isEmpty()) {
                throw new Refused("参数" + name + "不能为空");
            }
            return value;
        }

        int intParam(String name, int fallback) {
            try {
                return (int) Double.parseDouble(param(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** A param that must be a number above zero (quantities, offers). */
        double positive(String name, String info) throws Refused {
            double value;
            try {
                value = Double.parseDouble(param(name));
            } catch (NumberFormatException e) {
                throw new Refused(info);
            }
            if (!(value > 0)) {
                throw new Refused(info);
            }
            return value;
        }

        int userId() {
            return user.get("userId").getAsInt();
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern PART_FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final Store store;
    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    private final Set<String> openPaths = new HashSet<String>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    Api(Store store) {
        this.store = store;
    }

    /** Registers a path (below /android) that needs a signed-in driver. */
    void add(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** Registers a path used before login: no token is checked. */
    void open(String path, Handler handler) {
        handlers.put(path, handler);
        openPaths.add(path);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            Call call = read(exchange);
            synchronized (store) {
                answer = answer(exchange, call);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = envelope("0", "请求无法解析", null);
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JsonObject answer(HttpExchange exchange, Call call) {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        Handler handler = handlers.get(path);
        try {
            if (handler == null) {
                throw new Refused("404", "接口不存在: " + path);
            }
            checkSign(call.params);
            if (!openPaths.contains(path)) {
                call.user = signedIn(exchange.getRequestHeaders().getFirst("Authorization"));
            }
            return envelope("200", "操作成功", handler.handle(call));
        } catch (Refused refused) {
            return envelope(refused.code, refused.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return envelope("0", "服务器异常: " + e, null);
        }
    }

    private JsonObject envelope(String code, String info, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("info", info);
        if (data != null) {
            answer.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        }
        return answer;
    }

    /** sign = upper-case hex MD5 of "appId,timestamp,nonce,secret", as the app's OkHttp class computes it. */
    private static void checkSign(Map<String, String> params) throws Refused {
        String appId = params.remove("appId");
        String timestamp = params.remove("timestamp");
        String nonce = params.remove("nonce");
        String sign = params.remove("sign");
        if (!APP_ID.equals(appId) || timestamp == null || sign == null
                || !sign.equals(md5(APP_ID + "," + timestamp + "," + nonce + "," + APP_SECRET))) {
            throw new Refused("签名校验失败");
        }
    }

    private JsonObject signedIn(String authorization) throws Refused {
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : "";
        Integer userId = store.tokens.get(token);
        if (userId == null) {
            throw new Refused("9001", "登录已过期，请重新登录");
        }
        if (!token.equals(store.latestTokens.get(userId))) {
            throw new Refused("9002", "您的账号已在其他设备登录");
        }
        JsonObject driver = store.driver(userId);
        if (driver == null) {
            throw new Refused("9001", "账号已注销");
        }
        return driver;
    }

    private static Call read(HttpExchange exchange) throws IOException {
        Call call = new Call();
        parseQuery(exchange.getRequestURI().getRawQuery(), call.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0 || type == null) {
            return call;
        }
        if (type.startsWith("multipart/form-data")) {
            Matcher boundary = BOUNDARY.matcher(type);
            if (boundary.find()) {
                parseMultipart(body, boundary.group(1), call);
            }
        } else if (type.contains("json")) {
            call.body = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (call.body.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : call.body.getAsJsonObject().entrySet()) {
                    JsonElement value = entry.getValue();
                    if (!value.isJsonNull()) {
                        call.params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    }
                }
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), call.params);
        }
        return call;
    }

    private static void parseQuery(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Call call) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, headerEnd, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int dataStart = headersEnd + headerEnd.length;
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, next - 2));
            Matcher name = PART_NAME.matcher(headers);
            Matcher fileName = PART_FILE_NAME.matcher(headers);
            if (fileName.find()) {
                call.files.add(new FilePart(fileName.group(1), data));
            } else if (name.find()) {
                call.params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toByteArray();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One page of rows (page counted from 1) as {records, total, size, current, pages}. */
    static JsonObject page(List<JsonObject> rows, int page, int size) {
        if (page < 1) {
            page = 1;
        }
        if (size < 1) {
            size = 10;
        }
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            records.add(rows.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("records", records);
        answer.addProperty("total", rows.size());
        answer.addProperty("size", size);
        answer.addProperty("current", page);
        answer.addProperty("pages", (rows.size() + size - 1) / size);
        return answer;
    }
}
