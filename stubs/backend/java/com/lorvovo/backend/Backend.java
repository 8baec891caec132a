// Stand-in for the app's backend: starts it on 127.0.0.1 with the JDK's HTTP server, the app's endpoints under /android and stored files under /files.
package com.lorvovo.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class Backend {

    /** The app update offered by the version check when the data names a newer version. */
    static final String UPDATE_FILE = "app-update.apk";

    private final HttpServer server;
    private final Store store;

    private Backend(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    /** Starts the backend on 127.0.0.1:port (0 = any free port) with the data of /backend-data.json. */
    public static Backend start(int port) throws IOException {
        File fileDir = Files.createTempDirectory("backend-files").toFile();
        Store store = Store.load(fileDir);
        OutputStream update = new FileOutputStream(new File(fileDir, UPDATE_FILE));
        update.write("APK".getBytes(StandardCharsets.US_ASCII));
        update.close();

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store.fileBase = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
        Api api = new Api(store);
        new SessionApi(store).register(api);
        new WaybillApi(store).register(api);
        new GoodsApi(store).register(api);
        new LocationApi(store).register(api);
        new CertApi(store).register(api);
        new EvaluationApi(store).register(api);
        new WalletApi(store).register(api);
        new MessageApi(store).register(api);
        new FeedbackApi(store).register(api);
        new RouteApi(store).register(api);
        new CarrierApi(store).register(api);
        server.createContext(Api.PREFIX + "/", api);
        server.createContext("/files/", exchange -> serveFile(exchange, fileDir));
        server.start();
        return new Backend(server, store);
    }

    private static void serveFile(HttpExchange exchange, File fileDir) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        File file = new File(fileDir, name);
        boolean plain = !name.isEmpty() && !name.contains("/") && !name.contains("..");
        // the pictures the seed data names are served from the resources' files folder
        InputStream seed = plain && !file.isFile() ? Backend.class.getResourceAsStream("/files/" + name) : null;
        if (!plain || (!file.isFile() && seed == null)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = seed == null ? Files.readAllBytes(file.toPath()) : readAll(seed);
        String type = name.endsWith(".apk") ? "application/vnd.android.package-archive" : URLConnection.guessContentTypeFromName(name);
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toByteArray();
    }

    /** The address the app takes as its BaseUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + Api.PREFIX;
    }

    /** Forgets every change that requests made: the data as the data file has it, no one signed in. */
    public void reset() throws IOException {
        store.reset();
    }

    /** Signs the driver with this phone in, as a successful SMS login does, and returns the token. */
    public String signIn(String phone) {
        return store.login((int) Store.num(store.row("drivers", "username", phone), "userId"));
    }

    /** The last SMS code sent to this phone (what the SMS gateway would deliver), or null. */
    public String smsCode(String phone) {
        return store.smsCodes.get(phone);
    }

    /** One data list as JSON text, as requests have left it: for checks of writes that no endpoint reads back. */
    public String data(String name) {
        synchronized (store) {
            return store.list(name).toString();
        }
    }

    public void stop() {
        server.stop(0);
        File[] files = store.fileDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        store.fileDir.delete();
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(backend.baseUrl());
    }
}
