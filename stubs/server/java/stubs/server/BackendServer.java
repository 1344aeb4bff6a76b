/*
 * Stands for the app's backend, the one server both API clients call at AppController.base_url
 * (MyApi and RetrofitJava.APIInterface, all under "Service/"), which can't be had. A small working
 * replacement on the JDK's HTTP server: it answers every route of the two interfaces with the JSON
 * keys the app's models read, doing the work on its own in-memory data; the catalogue ships beside
 * it in data.json. One-time codes are printed on the console (standing in for the SMS gateway).
 * The payment gateway stand-in (Payments) runs on the same server.
 *
 * Start: java -cp <classes>:<gson.jar> stubs.server.BackendServer [port]   (default 8080)
 * Tests: BackendServer server = BackendServer.start(0); ... server.baseUrl() ... server.stop();
 */
package stubs.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    /** A route answering JSON, given the request's JSON body and this server's base URL as the client reached it. */
    interface JsonRoute {
        JsonObject handle(JsonObject body, String base);
    }

    interface PageRoute {
        Reply handle(Map<String, String> params);
    }

    /** What a route answers. */
    static final class Reply {
        final int code;
        final String type;
        final byte[] body;
        String location;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply json(int code, JsonObject o) {
            return new Reply(code, "application/json; charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(int code, String title, String text) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                    + "</h1><p>" + text + "</p></body></html>";
            return new Reply(code, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }

        /** 303 to url (the browser follows it with a GET), with a page linking there. */
        static Reply redirect(String url, String title) {
            Reply r = html(303, title, "<a href=\"" + url.replace("&", "&amp;").replace("\"", "&quot;") + "\">Continue</a>");
            r.location = url;
            return r;
        }
    }

    private final Store store = new Store();
    private final Payments payments = new Payments(store);
    private final Map<String, JsonRoute> jsonRoutes = new HashMap<>();
    private final Map<String, String> methods = new HashMap<>();
    private final Map<String, PageRoute> pages = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private BackendServer(int port) throws IOException {
        Accounts a = new Accounts(store);
        Hotels h = new Hotels(store);
        Enquiries e = new Enquiries(store);
        // accounts
        route("POST", "SendOTP", (b, base) -> a.sendOtp(b));
        route("POST", "SignupService", (b, base) -> a.signup(b));
        route("POST", "LoginService", (b, base) -> a.login(b));
        route("POST", "ForgorPassword", (b, base) -> a.forgotPassword(b));
        route("POST", "UpdatePassword", (b, base) -> a.updatePassword(b));
        route("POST", "ChangePassword", (b, base) -> a.changePassword(b));
        route("POST", "MyProfile", (b, base) -> a.profile(b));
        route("POST", "UpdateProfile", (b, base) -> a.updateProfile(b));
        route("POST", "LogoutService", (b, base) -> a.logout(b));
        route("POST", "UpdateFirebase", (b, base) -> a.updateFirebase(b));
        // places and hotels
        route("GET", "BindCity", (b, base) -> h.cities());
        route("GET", "GetCityState", (b, base) -> h.cityStates());
        route("GET", "HotelList", (b, base) -> h.allHotels());
        route("POST", "Hotellistbycityid", (b, base) -> h.hotelsByCity(b));
        route("POST", "SearchCityWiseHotel", (b, base) -> h.search(b));
        route("POST", "ChooseRooms", (b, base) -> h.chooseRooms(b));
        route("POST", "ApplyCoupan", (b, base) -> h.applyCoupon(b));
        // bookings
        route("POST", "HotelBooking", h::book);
        route("POST", "PaymentRedirection", payments::form);
        route("POST", "BookingHistoryCancle", (b, base) -> h.history(b));
        route("POST", "GetBookingDetails", (b, base) -> h.details(b));
        route("POST", "SendOTPCancelBooking", (b, base) -> h.sendCancelOtp(b));
        route("POST", "CancelRoomBooking", (b, base) -> h.cancel(b));
        route("POST", "LoylityPointHistory", (b, base) -> h.pointHistory(b));
        route("POST", "RateUS", (b, base) -> h.rate(b));
        // the rest
        route("GET", "GetFeedbackCategory", (b, base) -> e.feedbackCategories());
        route("POST", "GiveFeeBack", (b, base) -> e.feedback(b));
        route("POST", "SubmitYourQuery", (b, base) -> e.query(b));
        route("POST", "BusBooking", (b, base) -> e.taxi(b));
        route("POST", "LawnEnquiry", (b, base) -> e.lawn(b));
        route("POST", "AuditoriumEnquiry", (b, base) -> e.auditorium(b));
        route("GET", "GetAppVersion", (b, base) -> e.appVersion());
        // payment gateway stand-in and the server's pages it returns to (GET or POST)
        pages.put(Payments.GATEWAY, payments::gateway);
        pages.put(Payments.SUCCESS, payments::success);
        pages.put(Payments.FAILURE, payments::failure);

        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts the server on the port (0 = a free one). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Backend replacement listening at " + server.baseUrl());
    }

    // ---- for tests ----

    /** The last one-time code sent to this phone or e-mail (what the console printed), or null. */
    public String lastOtp(String phoneOrEmail) {
        synchronized (store) {
            return store.sent.get(phoneOrEmail.toLowerCase());
        }
    }

    /** The user with this id, phone or e-mail, or null. */
    public Store.User user(String idPhoneOrEmail) {
        synchronized (store) {
            return store.user(idPhoneOrEmail);
        }
    }

    public Store.Booking booking(String id) {
        synchronized (store) {
            return store.bookings.get(id);
        }
    }

    public List<Store.Booking> bookings() {
        synchronized (store) {
            return new ArrayList<>(store.bookings.values());
        }
    }

    /**
     * The request bodies stored by a route: "SubmitYourQuery", "GiveFeeBack", "RateUS", "BusBooking",
     * "LawnEnquiry" or "AuditoriumEnquiry".
     */
    public List<JsonObject> records(String route) {
        synchronized (store) {
            List<JsonObject> l = store.records.get(route);
            return l == null ? Collections.<JsonObject>emptyList() : new ArrayList<>(l);
        }
    }

    /** The notification token stored for the user ("" when none). */
    public String fcmToken(String userId) {
        Store.User u = user(userId);
        return u == null ? "" : u.fcmToken;
    }

    public Payments payments() {
        return payments;
    }

    /** The version GetAppVersion answers (by default data.json's, equal to the app's versionName). */
    public void setAppVersion(String versionName) {
        synchronized (store) {
            store.appVersion = versionName;
        }
    }

    // ---- HTTP ----

    private void route(String method, String name, JsonRoute r) {
        jsonRoutes.put("Service/" + name, r);
        methods.put("Service/" + name, method);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String method = ex.getRequestMethod();
        Reply reply;
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            if (pages.containsKey(path)) {
                Map<String, String> params = form(ex.getRequestURI().getRawQuery());
                params.putAll(form(new String(raw, StandardCharsets.UTF_8)));
                synchronized (store) {
                    reply = pages.get(path).handle(params);
                }
            } else if (!jsonRoutes.containsKey(path)) {
                reply = error(404, "Unknown route " + path);
            } else if (!methods.get(path).equals(method)) {
                reply = error(405, path + " takes " + methods.get(path));
            } else {
                JsonObject body = json(new String(raw, StandardCharsets.UTF_8).trim());
                String host = ex.getRequestHeaders().getFirst("Host");
                String base = host == null ? baseUrl() : "http://" + host + "/";
                if (body == null) {
                    reply = error(400, "Malformed request");
                } else {
                    synchronized (store) {
                        reply = Reply.json(200, jsonRoutes.get(path).handle(body, base));
                    }
                }
            }
        } catch (RuntimeException failure) {
            failure.printStackTrace();
            reply = error(500, "Server error: " + failure);
        }
        System.out.println(method + " /" + path + " -> " + reply.code);
        if (reply.location != null) ex.getResponseHeaders().set("Location", reply.location);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** {"Status": false, "Message": text, "message": text}; SafeApiRequest reads "message" from error bodies. */
    private static Reply error(int code, String text) {
        JsonObject o = Json.status(false, text);
        o.addProperty("message", text);
        return Reply.json(code, o);
    }

    /** The body as a JSON object ({} when empty), or null when it is not one. */
    private static JsonObject json(String text) {
        try {
            JsonElement e = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> out = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return out;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) out.put(dec(pair.substring(0, i)), dec(pair.substring(i + 1)));
        }
        return out;
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}
