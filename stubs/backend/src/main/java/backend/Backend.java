/*
 * Stand-in for the driver app's backend, which can't be had here: the REST API under Urls.ENDPOINT
 * (JDK HttpServer) and the socket.io server at Urls.SOCKET (netty-socketio). It keeps its state in
 * memory (accounts, codes, orders, payments) and computes its answers from the requests. Codes that a
 * real server would send by SMS, and pushes that it would send through Firebase, are printed.
 */
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Backend {
    public static final String PENDING = "client_new_order_pending";
    public static final String ACCEPTED = "driver_accept_order";
    public static final String STARTED = "driver_start_order";
    public static final String FINISHED = "driver_finish_order";

    final Store store = new Store();
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final PrintStream console;
    private HttpServer http;
    private SocketIOServer socket;

    public Backend(PrintStream console) {
        this.console = console;
        store.seed();
    }

    /** java backend.Backend [httpPort] [socketPort]: the app's settings are then http://127.0.0.1:PORT/api/ and http://127.0.0.1:SOCKETPORT */
    public static void main(String[] args) throws IOException {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : 3011;
        new Backend(System.out).start(httpPort, socketPort);
        System.out.println("backend: http://127.0.0.1:" + httpPort + "/api/  socket: http://127.0.0.1:" + socketPort);
    }

    public Backend start(int httpPort, int socketPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/api/", this::handle);
        http.start();
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(socketPort);
        socket = new SocketIOServer(config);
        socket.addEventListener("update_location", String.class, (client, data, ack) -> onLocation(data));
        socket.start();
        return this;
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        socket.stop();
    }

    /** "<id>,<lat>,<lng>": records the driver's position and tells every listener of that driver. */
    void onLocation(String data) {
        String[] parts = data.split(",");
        Store.Account account = store.accountById(Integer.parseInt(parts[0].trim()));
        if (account == null) return;
        account.lat = Double.parseDouble(parts[1]);
        account.lng = Double.parseDouble(parts[2]);
        Map<String, Object> position = new LinkedHashMap<>();
        position.put("lat", account.lat);
        position.put("lng", account.lng);
        socket.getBroadcastOperations().sendEvent("event_driver_" + account.id, position);
    }

    // ---- HTTP ----

    static final class Request {
        String method, path;
        Map<String, String> query = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        String authorization;
    }

    static final class Answer extends RuntimeException {
        final int status;

        Answer(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            Request request = read(exchange);
            synchronized (store) {
                body = route(request);
            }
        } catch (Answer answer) {
            status = answer.status;
            body = message(answer.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            body = message("bad request: " + e);
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath().substring("/api/".length());
        request.authorization = exchange.getRequestHeaders().getFirst("Authorization");
        form(exchange.getRequestURI().getRawQuery(), request.query);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] bytes = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("multipart/")) {
            Multipart.parse(bytes, type.substring(type.indexOf("boundary=") + 9), request.query, request.files);
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(bytes, StandardCharsets.UTF_8), request.query);
        }
        return request;
    }

    /** The fields of a query string or of a form body. */
    private static void form(String raw, Map<String, String> fields) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private Object route(Request r) {
        switch (r.path) {
            case "auth/register/mobile": return registerMobile(r);
            case "auth/resend/code": return resendCode(r);
            case "auth/activate": return activate(r);
            case "driver/auth/complete": return completeRegistration(r);
            case "auth/signin": return signIn(r);
            case "auth/ask/reset": return askReset(r);
            case "auth/do_reset": return doReset(r);
            case "auth/password_change": return changePassword(r);
            case "client/auth/update": return update(r);
            case "countries": return data(store.countries());
            case "communication/types": return data(store.communicationTypes());
            case "bank/accounts": return data(store.banks());
            case "about": return data("A ride and delivery service: clients order, drivers carry them or their parcels.");
            case "policy": return data("Drivers keep their documents valid, accept only the orders they can carry out and pay the app's share of each fare.");
            case "driver/get/order":
            case "client/get/order": return data(details(order(r, false)));
            case "driver/action/order": return respond(r);
            case "driver/start/trip": return startTrip(r);
            case "driver/cost/order": return cost(r);
            case "driver/finish/order": return finish(r);
            case "driver/order/delete": return delete(r);
            case "driver/my/orders/trip": return data(myOrders(r, "trip"));
            case "driver/my/orders/delivery": return data(myOrders(r, "delivery"));
            case "driver/bank/pay": return pay(r);
            default: throw new Answer(404, "no such endpoint: " + r.path);
        }
    }

    // ---- accounts ----

    private Object registerMobile(Request r) {
        String mobile = required(r, "mobile");
        Store.Account account = store.accountByMobile(mobile);
        if (account != null && !"active_mobile".equals(account.active)) throw new Answer(422, "This mobile number is already registered");
        if (account == null) account = store.newAccount(mobile, required(r, "type"));
        account.fcmToken = r.query.get("fcm_token");
        sendCode(account);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("active", account.active);
        data.put("mobile", account.mobile);
        return data(data);
    }

    private Object resendCode(Request r) {
        sendCode(knownMobile(r));
        return message("The activation code was sent");
    }

    private void sendCode(Store.Account account) {
        account.code = String.format("%04d", random.nextInt(10000));
        console.println("SMS to " + account.mobile + ": your activation code is " + account.code);
    }

    private Object activate(Request r) {
        Store.Account account = knownMobile(r);
        String type = required(r, "type");
        String expected = "reset".equals(type) ? account.resetCode : account.code;
        if (expected == null || !expected.equals(required(r, "code"))) throw new Answer(422, "The code is wrong");
        if ("reset".equals(type)) account.resetCode = null;
        else account.code = null;
        account.active = "active";
        return user(account, true);
    }

    private Object completeRegistration(Request r) {
        Store.Account account = authorized(r);
        for (String picture : new String[]{"image", "identify_image", "car_image"}) {
            if (!r.files.containsKey(picture)) throw new Answer(422, "The picture " + picture + " is missing");
        }
        account.pictures.putAll(r.files);
        account.image = "pictures/" + account.id + "/image";
        account.fullName = required(r, "full_name");
        account.carNumber = required(r, "car_number");
        account.carType = required(r, "car_type");
        account.carColor = required(r, "car_color");
        account.email = r.query.get("email");
        account.gender = required(r, "gender");
        account.setCity(store, Integer.parseInt(required(r, "city_id")));
        account.password = required(r, "password");
        account.reeferCode = r.query.get("reefer_code");
        account.fcmToken = r.query.get("fcm_token");
        account.type = "driver";
        account.completeRegister = 1;
        return user(account, false);
    }

    private Object signIn(Request r) {
        Store.Account account = store.accountByMobile(required(r, "mobile"));
        if (account == null || !required(r, "password").equals(account.password)) throw new Answer(422, "The mobile number or the password is wrong");
        account.fcmToken = r.query.get("fcm_token");
        for (Store.Order order : store.orders) {
            if (order.driverId == account.id && PENDING.equals(order.status) && account.fcmToken != null) {
                console.println("push to " + account.fcmToken + ": order_id=" + order.id);
            }
        }
        return user(account, true);
    }

    private Object askReset(Request r) {
        Store.Account account = knownMobile(r);
        account.resetCode = String.format("%04d", random.nextInt(10000));
        console.println("SMS to " + account.mobile + ": your password reset code is " + account.resetCode);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("reset_code", account.resetCode);
        return data(data);
    }

    private Object doReset(Request r) {
        Store.Account account = authorized(r);
        account.password = required(r, "password");
        return user(account, true);
    }

    private Object changePassword(Request r) {
        Store.Account account = authorized(r);
        if (!required(r, "old_password").equals(account.password)) throw new Answer(422, "The old password is wrong");
        account.password = required(r, "new_password");
        return message("The password was changed");
    }

    /** Changes only the fields that are sent. */
    private Object update(Request r) {
        Store.Account account = authorized(r);
        if (r.query.containsKey("full_name")) account.fullName = r.query.get("full_name");
        if (r.query.containsKey("email")) account.email = r.query.get("email");
        if (r.query.containsKey("mobile")) {
            String mobile = r.query.get("mobile");
            Store.Account other = store.accountByMobile(mobile);
            if (other != null && other != account) throw new Answer(422, "This mobile number is already registered");
            account.mobile = mobile;
        }
        if (r.query.containsKey("city_id")) account.setCity(store, Integer.parseInt(r.query.get("city_id")));
        if (r.files.containsKey("image")) {
            account.pictures.put("image", r.files.get("image"));
            account.image = "pictures/" + account.id + "/image";
        }
        return user(account, false);
    }

    // ---- orders ----

    private Store.Order order(Request r, boolean mine) {
        Store.Account driver = authorized(r);
        Store.Order order = store.order(Integer.parseInt(required(r, "order_id")));
        if (order == null || (mine && order.driverId != driver.id)) throw new Answer(404, "No such order");
        return order;
    }

    private static void expect(Store.Order order, String status) {
        if (!status.equals(order.status)) throw new Answer(422, "The order is not in the state for this step");
    }

    private Object respond(Request r) {
        Store.Order order = order(r, true);
        expect(order, PENDING);
        if ("accept".equals(required(r, "type"))) {
            order.status = ACCEPTED;
            order.driverLat = Double.parseDouble(required(r, "latitude"));
            order.driverLng = Double.parseDouble(required(r, "longitude"));
            return message("The order was accepted");
        }
        order.driverId = 0;
        return message("The order was rejected");
    }

    private Object startTrip(Request r) {
        Store.Order order = order(r, true);
        expect(order, ACCEPTED);
        order.status = STARTED;
        order.startedAt = System.currentTimeMillis();
        return message("The trip started");
    }

    /** Base fare, per kilometre from the start to the driver's position, and per minute since the start. */
    private Object cost(Request r) {
        Store.Order order = order(r, true);
        expect(order, STARTED);
        double km = Store.distanceKm(order.startLat, order.startLng,
                Double.parseDouble(required(r, "latitude")), Double.parseDouble(required(r, "longitude")));
        double minutes = (System.currentTimeMillis() - order.startedAt) / 60000.0;
        order.distance = Math.round(km * 100) / 100.0;
        order.actualTime = Math.round(minutes * 100) / 100.0;
        order.price = Math.round((5 + 2 * km + 0.5 * minutes) * 100) / 100.0;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("price", order.price);
        return data(data);
    }

    private Object finish(Request r) {
        Store.Order order = order(r, true);
        expect(order, STARTED);
        if (order.price == null) throw new Answer(422, "The cost of the order is not known yet");
        order.status = FINISHED;
        return message("The order is finished");
    }

    private Object delete(Request r) {
        Store.Order order = order(r, true);
        store.orders.remove(order);
        return message("The order was deleted");
    }

    private List<Map<String, Object>> myOrders(Request r, String type) {
        Store.Account driver = authorized(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Order order : store.orders) {
            if (order.driverId == driver.id && order.type.equals(type)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", order.id);
                row.put("status", order.status);
                row.put("start_location_address", order.startAddress);
                row.put("arrive_location_address", order.arriveAddress);
                row.put("price", order.price == null ? 0.0 : order.price);
                row.put("date", order.date);
                row.put("time", order.time);
                list.add(row);
            }
        }
        return list;
    }

    private Map<String, Object> details(Store.Order order) {
        Store.Account driver = store.accountById(order.driverId);
        Map<String, Object> d = new LinkedHashMap<>();
        double price = order.price == null ? 0.0 : order.price;
        d.put("id", order.id);
        d.put("type", order.type);
        d.put("status", order.status);
        d.put("date", order.date);
        d.put("time", order.time);
        d.put("client_id", order.clientId);
        d.put("client_name", order.clientName);
        d.put("client_mobile", order.clientMobile);
        d.put("client_image", "");
        d.put("start_location_address", order.startAddress);
        d.put("start_location_lat", String.valueOf(order.startLat));
        d.put("start_location_lng", String.valueOf(order.startLng));
        d.put("arrive_location_address", order.arriveAddress);
        d.put("arrive_location_lat", String.valueOf(order.arriveLat));
        d.put("arrive_location_lng", String.valueOf(order.arriveLng));
        d.put("driver_id", order.driverId);
        d.put("driver_name", driver == null ? "" : driver.fullName);
        d.put("driver_mobile", driver == null ? "" : driver.mobile);
        d.put("driver_image", driver == null || driver.image == null ? "" : driver.image);
        d.put("driver_type", 1);
        d.put("driver_lat", order.driverLat);
        d.put("driver_lng", order.driverLng);
        d.put("car_number", driver == null || driver.carNumber == null ? "" : driver.carNumber);
        d.put("car_type", driver == null || driver.carType == null ? "" : driver.carType);
        d.put("car_color", driver == null || driver.carColor == null ? "" : driver.carColor);
        d.put("price", price);
        d.put("main_price", price);
        d.put("driver_amount", Math.round(price * 85) / 100.0);
        d.put("app_amount", Math.round(price * 15) / 100.0);
        d.put("distance", order.distance);
        d.put("expected_time", Store.distanceKm(order.startLat, order.startLng, order.arriveLat, order.arriveLng) * 2);
        d.put("actual_time", order.actualTime);
        d.put("cache", 1);
        d.put("discount_amount", 0.0);
        d.put("moving_fees", 5.0);
        d.put("price_wallet", 0.0);
        d.put("wait_amount", 0.0);
        d.put("wait_minute_price", 0.5);
        d.put("wait_time", 0.0);
        return d;
    }

    private Object pay(Request r) {
        Store.Account driver = authorized(r);
        if (!r.files.containsKey("image")) throw new Answer(422, "The transfer picture is missing");
        Store.Payment payment = new Store.Payment();
        payment.driverId = driver.id;
        payment.bankName = required(r, "bank_name");
        payment.userName = required(r, "user_name");
        payment.accountNumber = required(r, "account_number");
        payment.price = Double.parseDouble(required(r, "price"));
        payment.picture = r.files.get("image");
        store.payments.add(payment);
        return message("The transfer was received and will be reviewed");
    }

    // ---- helpers ----

    private Store.Account knownMobile(Request r) {
        Store.Account account = store.accountByMobile(required(r, "mobile"));
        if (account == null) throw new Answer(404, "This mobile number is not registered");
        return account;
    }

    private Store.Account authorized(Request r) {
        String header = r.authorization;
        Store.Account account = header != null && header.startsWith("Bearer ") ? store.accountByJwt(header.substring(7)) : null;
        if (account == null) throw new Answer(401, "Unauthenticated");
        return account;
    }

    private static String required(Request r, String name) {
        String value = r.query.get(name);
        if (value == null || value.isEmpty()) throw new Answer(422, "The field " + name + " is required");
        return value;
    }

    private Map<String, Object> user(Store.Account account, boolean newJwt) {
        if (newJwt || account.jwt == null) account.jwt = UUID.randomUUID().toString();
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", account.id);
        u.put("type", account.type);
        u.put("image", account.image);
        u.put("full_name", account.fullName);
        u.put("mobile", account.mobile);
        u.put("email", account.email);
        u.put("gender", account.gender);
        u.put("active", account.active);
        u.put("city_id", account.cityId);
        u.put("country_id", account.countryId);
        u.put("city_name", account.cityName);
        u.put("complete_register", account.completeRegister);
        u.put("jwt", account.jwt);
        u.put("reefer_code", account.reeferCode);
        return data(u);
    }

    private static Map<String, Object> data(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("message", "ok");
        body.put("data", data);
        return body;
    }

    private static Map<String, Object> message(String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("message", message);
        return body;
    }
}
