/*
 * Part of the backend replacement (stubs.server.BackendServer), which stands for the app's server
 * at base_url. Holds its catalogue (data.json beside it on the classpath) and, in memory, what the
 * app creates: users, one-time codes, bookings, loyalty points and stored requests. Callers hold
 * the Store's lock while they read or change it.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class Store {
    /** Rupees one loyalty point is worth when redeemed (the app's rule). */
    static final double POINT_VALUE = 0.25;
    /** Points earned per rupee paid. */
    static final double POINTS_PER_RUPEE = 0.1;
    /** Extra bed charge per person above two in a room, as a share of the double price (the app's rule). */
    static final double EXTRA_BED_RATE = 0.15;

    public static final class User {
        public String id, phone = "", email = "", name = "", password = "", dob = "", anniversary = "";
        public String referralCode = "", referredBy = "", profilePic = "", fcmToken = "";
        public byte[] picture;
        public int points;
    }

    /** One room category of a booking; charges are per night. */
    public static final class Line {
        public String categoryId, category;
        public int rooms, adults, children, singleRooms, doubleRooms, extraBeds;
        public double singleCharge, doubleCharge, extraCharge;

        double nightly() {
            return singleCharge + doubleCharge + extraCharge;
        }
    }

    public static final class Booking {
        public String id, userId, hotelId, guestName = "", guestMobile = "", guestEmail = "", coupon = "", txnid = "";
        public LocalDate start, end, cancelledOn;
        public final List<Line> lines = new ArrayList<>();
        public int redeemPoints, earnedPoints, refundPercent;
        public double base, discount, redeemAmount, gst, amount, refund;
        public boolean paid, cancelled;

        int nights() {
            return (int) (end.toEpochDay() - start.toEpochDay());
        }
    }

    public static final class PointEntry {
        public String userId, date, docketNo, remark;
        public int credit, debit, remain;
    }

    final JsonObject data;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> codes = new LinkedHashMap<>(), sent = new LinkedHashMap<>();
    final Map<String, Booking> bookings = new LinkedHashMap<>();
    final List<PointEntry> pointHistory = new ArrayList<>();
    final Map<String, List<JsonObject>> records = new LinkedHashMap<>();
    final SecureRandom random = new SecureRandom();
    String appVersion;
    private int nextUser = 101, nextBooking = 5001;

    Store() {
        InputStream in = Objects.requireNonNull(Store.class.getResourceAsStream("data.json"), "stubs/server/data.json is not on the classpath");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        appVersion = Json.str(data.getAsJsonObject("appVersion"), "versionName");
    }

    // ---- catalogue ----

    JsonArray list(String key) {
        return data.getAsJsonArray(key);
    }

    /** The entry of the list whose key holds the value (case-insensitive), or null. */
    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (Json.str(e.getAsJsonObject(), key).equalsIgnoreCase(value)) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject city(String id) {
        return find(list("cities"), "CityID", id);
    }

    JsonObject hotel(String id) {
        return find(list("hotels"), "HotelId", id);
    }

    JsonObject coupon(String code) {
        return find(list("coupons"), "Code", code);
    }

    List<JsonObject> hotelsOf(String cityId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list("hotels")) {
            if (cityId == null || Json.str(e.getAsJsonObject(), "CityId").equals(cityId)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject room(JsonObject hotel, String categoryId) {
        return find(hotel.getAsJsonArray("Rooms"), "CategoryId", categoryId);
    }

    /** The lowest single price of the hotel's rooms. */
    static double fromPrice(JsonObject hotel) {
        double min = Double.MAX_VALUE;
        for (JsonElement e : hotel.getAsJsonArray("Rooms")) min = Math.min(min, Json.num(e.getAsJsonObject(), "PricePerDay"));
        return min;
    }

    // ---- availability and prices ----

    /** Rooms of the category free on every night from start to end (all rooms when no dates are given). */
    int free(JsonObject room, LocalDate start, LocalDate end) {
        int total = Json.integer(room, "NoofRooms");
        if (start == null || end == null) return total;
        String categoryId = Json.str(room, "CategoryId");
        int most = 0;
        for (LocalDate d = start; d.isBefore(end); d = d.plusDays(1)) {
            int taken = 0;
            for (Booking b : bookings.values()) {
                if (b.cancelled || d.isBefore(b.start) || !d.isBefore(b.end)) continue;
                for (Line l : b.lines) if (l.categoryId.equals(categoryId)) taken += l.rooms;
            }
            most = Math.max(most, taken);
        }
        return Math.max(0, total - most);
    }

    /**
     * Prices one night of a category: a room with one person at the single price, with two at the
     * double price, and each person above two per room an extra bed at 15% of the double price.
     */
    static Line price(JsonObject room, int rooms, int adults, int children) {
        Line l = new Line();
        l.categoryId = Json.str(room, "CategoryId");
        l.category = Json.str(room, "Category");
        l.rooms = rooms;
        l.adults = adults;
        l.children = children;
        double single = Json.num(room, "PricePerDay");
        double dbl = single + Json.num(room, "PriceDifference");
        l.doubleRooms = Math.min(rooms, adults - rooms);
        l.singleRooms = rooms - l.doubleRooms;
        l.extraBeds = Math.max(0, adults - 2 * rooms);
        l.singleCharge = single * l.singleRooms;
        l.doubleCharge = dbl * l.doubleRooms;
        l.extraCharge = dbl * EXTRA_BED_RATE * l.extraBeds;
        return l;
    }

    /**
     * Fills base, GST and amount of a priced booking whose discount and redeemed amount are set, by
     * the app's rule: each line's nightly charge less its share of the nightly discount (rounded to
     * paise) is taxed at the band of calculateGst, and the amount is taken in whole rupees.
     */
    static void total(Booking b) {
        int nights = b.nights();
        double nightly = 0;
        for (Line l : b.lines) nightly += l.nightly();
        double offPerNight = (b.discount + b.redeemAmount) / nights;
        double perNight = 0, gstPerNight = 0;
        for (Line l : b.lines) {
            double taxable = l.nightly() - Json.round(l.nightly() / nightly * offPerNight);
            double gst = taxable * gstRate(taxable);
            gstPerNight += gst;
            perNight += taxable + Json.round(gst);
        }
        b.base = Json.round(nightly * nights);
        b.gst = Json.round(gstPerNight * nights);
        b.amount = Math.floor(Json.round(perNight * nights));
    }

    /** The app's GST bands on a line's nightly amount: 0% up to 1000, 12% to 7500, 18% above. */
    static double gstRate(double nightly) {
        return nightly > 7500 && nightly < 999999 ? 0.18 : nightly > 1000 && nightly <= 7500 ? 0.12 : 0;
    }

    /** Share of a paid amount given back on cancelling, by days left before check-in. */
    static int refundPercent(Booking b, LocalDate today) {
        long days = b.start.toEpochDay() - today.toEpochDay();
        return days >= 2 ? 90 : days == 1 ? 50 : 0;
    }

    // ---- users, codes, points ----

    User newUser() {
        User u = new User();
        u.id = String.valueOf(nextUser++);
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        do {
            StringBuilder sb = new StringBuilder("UP");
            for (int i = 0; i < 6; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
            u.referralCode = sb.toString();
        } while (userByReferral(u.referralCode) != null);
        users.put(u.id, u);
        return u;
    }

    /** Stores the booking under a new id. */
    Booking add(Booking b) {
        b.id = String.valueOf(nextBooking++);
        bookings.put(b.id, b);
        return b;
    }

    /** The user with this id, phone or e-mail (case-insensitive), or null. */
    User user(String key) {
        if (key == null || key.isEmpty()) return null;
        User u = users.get(key);
        return u != null ? u : userByLogin(key);
    }

    /** The user with this phone or e-mail, or null. */
    User userByLogin(String key) {
        for (User u : users.values()) {
            if (u.phone.equals(key) || (!u.email.isEmpty() && u.email.equalsIgnoreCase(key))) return u;
        }
        return null;
    }

    User userByReferral(String code) {
        for (User u : users.values()) if (u.referralCode.equalsIgnoreCase(code)) return u;
        return null;
    }

    /** Issues a new random one-time code for the phone or e-mail and prints it, standing in for the SMS gateway. */
    String issueCode(String to) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(to.toLowerCase(), code);
        sent.put(to.toLowerCase(), code);
        System.out.println("[SMS to " + to + "] Your one-time code is " + code);
        return code;
    }

    /** True when the code was issued for one of the keys; the code is then used up. */
    boolean useCode(String code, String... keys) {
        for (String k : keys) {
            if (k == null || k.isEmpty() || code.isEmpty()) continue;
            if (code.equals(codes.get(k.toLowerCase()))) {
                codes.remove(k.toLowerCase());
                return true;
            }
        }
        return false;
    }

    void points(User u, int credit, int debit, String docketNo, String remark) {
        u.points += credit - debit;
        PointEntry p = new PointEntry();
        p.userId = u.id;
        p.date = Json.date(LocalDate.now());
        p.credit = credit;
        p.debit = debit;
        p.remain = u.points;
        p.docketNo = docketNo;
        p.remark = remark;
        pointHistory.add(p);
    }

    void record(String kind, JsonObject body) {
        List<JsonObject> l = records.get(kind);
        if (l == null) records.put(kind, l = new ArrayList<>());
        l.add(body);
    }
}
