/*
 * Stand-in for the store's web service, which the app cannot reach here.
 *
 * A small HTTP server (JDK com.sun.net.httpserver + Gson) that answers every service the app's
 * RetroClient names, in the form the app reads into GetLoginDetail:
 *   POST /api/<service>, multipart/form-data with text parts, reply JSON (HTTP 200)
 *   {"success":"1"|"0","message":"...","count":"..","is_premium_android":"..","template_id_app":"..",
 *    "user_roles":[{row}, ...]}   (all values strings, absent keys omitted)
 *   GET /images/<name>.png       the logo and product placeholder images
 * The store (name, logo, template id, premium flag, minimum app version, vendor ids, products) is
 * read from the classpath resource /storeserver/store.json; users, device ids, carts and
 * wishlists live in memory and are lost when the server stops.
 *
 * Rules:
 * - A part a service needs that is absent or blank answers "0" with a message naming it.
 * - "vid" is needed by every service that the app sends it to, and must be one of the data
 *   file's vendor ids ("0" otherwise). login takes it when present (some login screens do not
 *   send it); wishlist_add_remove does not take it.
 * - product_filter: vid is needed; each other filter part (category_id, size_id, color,
 *   price_id, self_category_status) restricts the result only when present and not blank.
 *   category_id and price_id must equal the product's; size_id must be one of the product's
 *   sizes (case-insensitive); color must equal the product's colour (case-insensitive);
 *   self_category_status "0" means no restriction, any other value must equal the product's flag.
 *   Price range ids in the data file: "1" below 1000, "2" 1000 to 1999, "3" 2000 and above.
 * - add_to_cart appends one item per request (adding a product twice gives two rows);
 *   cart_view answers "0" when the user's cart is empty or the uid is unknown.
 * - wishlist_add_remove toggles the product in the user's wishlist; product_detail's row carries
 *   wishlist "1"/"0" for that uid ("0" when uid is blank or unknown).
 *
 * Run alone: java -cp <classes>:<gson.jar> storeserver.StoreServer [port]   (default 8080)
 * In process: StoreServer s = StoreServer.start(0); ... s.baseUrl() ...; s.stop();
 */
package storeserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StoreServer {

    /** The data file, as Gson reads it. */
    static class Store {
        String store_name;
        String logo;
        String template_id_app;
        String is_premium_android;
        String min_app_version;
        List<String> vendor_ids;
        List<Product> products;
    }

    static class Product {
        String pid;
        String product_name;
        String category_id;
        List<String> sizes;
        String color;
        String price;
        String price_id;
        String self_category_status;
        String image;
    }

    static class User {
        String user_id;
        String uid;
        String first_name;
        String last_name;
        String email;
        String mobile_no;
        String password;
        String device_id;
    }

    private static final Pattern PART_NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern IMAGE_NAME = Pattern.compile("[A-Za-z0-9_-]+\\.png");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Store store;
    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;

    // In-memory state; every access happens inside synchronized methods of this object.
    private final List<User> users = new ArrayList<>();
    private final Map<String, String> devices = new LinkedHashMap<>();        // device_id -> device_from
    private final Map<String, List<String>> carts = new HashMap<>();         // uid -> pids
    private final Map<String, Set<String>> wishlists = new HashMap<>();      // uid -> pids

    private StoreServer(int port) throws IOException {
        store = loadStore();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "store-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/api/", this::handleApi);
        server.createContext("/images/", this::handleImage);
        server.createContext("/", exchange -> send(exchange, 404, "text/plain; charset=utf-8",
                "Not found".getBytes(StandardCharsets.UTF_8)));
        baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        server.start();
    }

    /** Starts the server on 127.0.0.1 at the given port (0 = a free port). */
    public static StoreServer start(int port) {
        try {
            return new StoreServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the store server on port " + port, e);
        }
    }

    /** The base URL, e.g. "http://localhost:8080/" (ends with "/"). */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StoreServer s = start(port);
        System.out.println(s.baseUrl());
    }

    private static Store loadStore() throws IOException {
        InputStream in = StoreServer.class.getResourceAsStream("/storeserver/store.json");
        if (in == null) {
            throw new IOException("/storeserver/store.json is not on the classpath");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Store.class);
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void handleApi(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain; charset=utf-8", "Use POST".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String service = exchange.getRequestURI().getPath().substring("/api/".length());
            byte[] body = exchange.getRequestBody().readAllBytes();
            Map<String, String> parts = parseMultipart(body, exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, Object> reply = answer(service, parts);
            if (reply == null) {
                send(exchange, 404, "application/json; charset=utf-8",
                        gson.toJson(result("0", "Unknown service: " + service)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void handleImage(HttpExchange exchange) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring("/images/".length());
            InputStream in = IMAGE_NAME.matcher(name).matches()
                    ? StoreServer.class.getResourceAsStream("/storeserver/images/" + name) : null;
            if (in == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] data;
            try (InputStream is = in) {
                data = is.readAllBytes();
            }
            send(exchange, 200, "image/png", data);
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /** The text parts of a multipart/form-data body (file parts are skipped). */
    static Map<String, String> parseMultipart(byte[] body, String contentType) {
        Map<String, String> parts = new LinkedHashMap<>();
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/form-data")) {
            return parts;
        }
        String boundary = null;
        for (String param : contentType.split(";")) {
            param = param.trim();
            if (param.toLowerCase().startsWith("boundary=")) {
                boundary = param.substring("boundary=".length());
                if (boundary.length() > 1 && boundary.startsWith("\"") && boundary.endsWith("\"")) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null || boundary.isEmpty()) {
            return parts;
        }
        // ISO-8859-1 maps bytes 1:1 to chars, so positions stay byte positions.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) {
                break; // closing delimiter
            }
            int next = text.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                break;
            }
            String section = text.substring(start, next);
            if (section.startsWith("\r\n")) {
                section = section.substring(2);
            }
            int headerEnd = section.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String headers = section.substring(0, headerEnd);
                Matcher m = PART_NAME.matcher(headers);
                if (m.find() && !headers.toLowerCase().contains("filename=")) {
                    String value = section.substring(headerEnd + 4);
                    parts.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
        return parts;
    }

    // ------------------------------------------------------------------ services

    /** The reply for one service, or null for an unknown service. */
    synchronized Map<String, Object> answer(String service, Map<String, String> parts) {
        switch (service) {
            case "version_check": return versionCheck(parts);
            case "store_details": return storeDetails(parts);
            case "device_id": return deviceId(parts);
            case "register": return register(parts);
            case "login": return login(parts);
            case "cart_view": return cartView(parts);
            case "add_to_cart": return addToCart(parts);
            case "product_filter": return productFilter(parts);
            case "product_detail": return productDetail(parts);
            case "wishlist_add_remove": return wishlistAddRemove(parts);
            case "forgot_password": return forgotPassword(parts);
            default: return null;
        }
    }

    private Map<String, Object> versionCheck(Map<String, String> parts) {
        Map<String, Object> error = check(parts, "mobile_version", "vid");
        if (error != null) {
            return error;
        }
        if (compareVersions(parts.get("mobile_version").trim(), store.min_app_version) >= 0) {
            return result("1", "App is up to date");
        }
        return result("0", "A new version of the app is available. Please update to version "
                + store.min_app_version + " or later.");
    }

    private Map<String, Object> storeDetails(Map<String, String> parts) {
        Map<String, Object> error = check(parts, "vid");
        if (error != null) {
            return error;
        }
        Map<String, Object> reply = result("1", "Store details");
        reply.put("is_premium_android", store.is_premium_android);
        reply.put("template_id_app", store.template_id_app);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("store_name", store.store_name);
        row.put("logo", imageUrl(store.logo));
        return withRows(reply, List.of(row));
    }

    private Map<String, Object> deviceId(Map<String, String> parts) {
        Map<String, Object> error = check(parts, "device_id", "vid");
        if (error != null) {
            return error;
        }
        devices.put(parts.get("device_id"), value(parts, "device_from"));
        return result("1", "Device registered");
    }

    private Map<String, Object> register(Map<String, String> parts) {
        Map<String, Object> error = check(parts, "first_name", "last_name", "email", "password", "mobile_no", "vid");
        if (error != null) {
            return error;
        }
        String email = parts.get("email").trim();
        String mobile = parts.get("mobile_no").trim();
        for (User u : users) {
            if (u.email.equalsIgnoreCase(email)) {
                return result("0", "This email is already registered");
            }
            if (u.mobile_no.equals(mobile)) {
                return result("0", "This mobile number is already registered");
            }
        }
        User user = new User();
        user.user_id = String.valueOf(users.size() + 1);
        user.uid = String.format("%013x", random.nextLong() & 0xFFFFFFFFFFFFFL);
        user.first_name = parts.get("first_name").trim();
        user.last_name = parts.get("last_name").trim();
        user.email = email;
        user.mobile_no = mobile;
        user.password = parts.get("password");
        user.device_id = value(parts, "device_id");
        users.add(user);
        return result("1", "Registered successfully. Please login.");
    }

    private Map<String, Object> login(Map<String, String> parts) {
        Map<String, Object> error = check(parts, "email", "password");
        if (error == null && !value(parts, "vid").isEmpty()) {
            error = check(parts, "vid");
        }
        if (error != null) {
            return error;
        }
        String id = parts.get("email").trim();
        for (User u : users) {
            if ((u.email.equalsIgnoreCase(id) || u.mobile_no.equals(id)) && u.password.equals(parts.get("password"))) {
                if (!value(parts, "device_id").isEmpty()) {
                    u.device_id = parts.get("device_id");
                }
                Map<String, String> row = new LinkedHashMap<>();
                row.put("user_id", u.user_id);
                row.put("uid", u.uid);
                row.put("first_name", u.first_name);
                row.put("last_name", u.last_name);
                row.put("email", u.email);
                row.put("mobile_no", u.mobile_no);
                return withRows(result("1", "Login successful"), List.of(row));
            }
        }
        return result("0", "Invalid email/mobile number or password");
    }

    private Map<String, Object> cartView(Map<String, String> parts) {
        Map<String, Object> error = check(parts, "uid", "vid");
        if (error != null) {
            return error;
        }
        List<String> cart = carts.get(parts.get("uid"));
        if (cart == null || cart.isEmpty()) {
            return result("0", "Your cart is empty");
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (String pid : cart) {
            Product p = product(pid);
            Map<String, String> row = new LinkedHashMap<>();
            row.put("pid", p.pid);
            row.put("product_name", p.product_name);
            row.put("thumb", imageUrl(p.image));
            row.put("amount", p.price);
            rows.add(row);
        }
        Map<String, Object> reply = result("1", "Cart items");
        reply.put("count", String.valueOf(rows.size()));
        return withRows(reply, rows);
    }

    private Map<String, Object> addToCart(Map<String, String> parts) {
        Map<String, Object> error = check(parts, "pid", "uid", "vid");
        if (error != null) {
            return error;
        }
        Product p = product(parts.get("pid"));
        if (p == null) {
            return result("0", "Product not found");
        }
        User u = userByUid(parts.get("uid"));
        if (u == null) {
            return result("0", "Please login first");
        }
        List<String> cart = carts.computeIfAbsent(u.uid, k -> new ArrayList<>());
        cart.add(p.pid);
        Map<String, Object> reply = result("1", p.product_name + " added to cart");
        reply.put("count", String.valueOf(cart.size()));
        return reply;
    }

    private Map<String, Object> productFilter(Map<String, String> parts) {
        Map<String, Object> error = check(parts, "vid");
        if (error != null) {
            return error;
        }
        String category = value(parts, "category_id");
        String size = value(parts, "size_id");
        String color = value(parts, "color");
        String price = value(parts, "price_id");
        String self = value(parts, "self_category_status");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Product p : store.products) {
            if (!category.isEmpty() && !category.equals(p.category_id)) {
                continue;
            }
            if (!size.isEmpty() && !containsIgnoreCase(p.sizes, size)) {
                continue;
            }
            if (!color.isEmpty() && !color.equalsIgnoreCase(p.color)) {
                continue;
            }
            if (!price.isEmpty() && !price.equals(p.price_id)) {
                continue;
            }
            if (!self.isEmpty() && !self.equals("0") && !self.equals(p.self_category_status)) {
                continue;
            }
            rows.add(productRow(p));
        }
        if (rows.isEmpty()) {
            return result("0", "No products match this filter");
        }
        Map<String, Object> reply = result("1", "Products");
        reply.put("count", String.valueOf(rows.size()));
        return withRows(reply, rows);
    }

    private Map<String, Object> productDetail(Map<String, String> parts) {
        Map<String, Object> error = check(parts, "pid", "vid");
        if (error != null) {
            return error;
        }
        Product p = product(parts.get("pid"));
        if (p == null) {
            return result("0", "Product not found");
        }
        Set<String> wishlist = wishlists.get(value(parts, "uid"));
        Map<String, String> row = productRow(p);
        row.put("wishlist", wishlist != null && wishlist.contains(p.pid) ? "1" : "0");
        return withRows(result("1", "Product details"), List.of(row));
    }

    private Map<String, Object> wishlistAddRemove(Map<String, String> parts) {
        Map<String, Object> error = check(parts, "pid", "uid");
        if (error != null) {
            return error;
        }
        Product p = product(parts.get("pid"));
        if (p == null) {
            return result("0", "Product not found");
        }
        User u = userByUid(parts.get("uid"));
        if (u == null) {
            return result("0", "Please login first");
        }
        Set<String> wishlist = wishlists.computeIfAbsent(u.uid, k -> new LinkedHashSet<>());
        boolean added = wishlist.add(p.pid);
        if (!added) {
            wishlist.remove(p.pid);
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("pid", p.pid);
        row.put("wishlist", added ? "1" : "0");
        return withRows(result("1", added ? "Added to wishlist" : "Removed from wishlist"), List.of(row));
    }

    private Map<String, Object> forgotPassword(Map<String, String> parts) {
        Map<String, Object> error = check(parts, "email", "vid");
        if (error != null) {
            return error;
        }
        String email = parts.get("email").trim();
        for (User u : users) {
            if (u.email.equalsIgnoreCase(email)) {
                return result("1", "Password reset instructions have been sent to " + u.email);
            }
        }
        return result("0", "This email is not registered");
    }

    // ------------------------------------------------------------------ helpers

    /** "0" + message for the first absent or blank part, or an unknown vid; null when all is well. */
    private Map<String, Object> check(Map<String, String> parts, String... names) {
        for (String name : names) {
            if (value(parts, name).isEmpty()) {
                return result("0", "Missing " + name);
            }
        }
        for (String name : names) {
            if (name.equals("vid") && !store.vendor_ids.contains(parts.get("vid").trim())) {
                return result("0", "Unknown store");
            }
        }
        return null;
    }

    private static String value(Map<String, String> parts, String name) {
        String v = parts.get(name);
        return v == null ? "" : v.trim();
    }

    private static Map<String, Object> result(String success, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", success);
        reply.put("message", message);
        return reply;
    }

    private static Map<String, Object> withRows(Map<String, Object> reply, List<Map<String, String>> rows) {
        reply.put("user_roles", rows);
        return reply;
    }

    private Map<String, String> productRow(Product p) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("pid", p.pid);
        row.put("product_name", p.product_name);
        row.put("thumb", imageUrl(p.image));
        row.put("thumb_lg", imageUrl(p.image));
        row.put("amount", p.price);
        row.put("color_count", "1");
        row.put("size", String.join(",", p.sizes));
        return row;
    }

    private Product product(String pid) {
        for (Product p : store.products) {
            if (p.pid.equals(pid.trim())) {
                return p;
            }
        }
        return null;
    }

    private User userByUid(String uid) {
        for (User u : users) {
            if (u.uid.equals(uid.trim())) {
                return u;
            }
        }
        return null;
    }

    /** The address of a picture; "" for a product that has none. */
    private String imageUrl(String name) {
        return name.isEmpty() ? "" : baseUrl + "images/" + name;
    }

    private static boolean containsIgnoreCase(List<String> list, String s) {
        for (String item : list) {
            if (item.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    /** Compares dotted version numbers ("1.10" > "1.9"; missing parts count as 0). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        String digits = parts[i].trim().replaceAll("^(\\d*).*$", "$1");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
