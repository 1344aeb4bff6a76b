/*
 * Stands for the payment gateway (a billing service, not rebuilt) and the server's side of it.
 * Service/PaymentRedirection gives the form fields for a booking, hashed with the merchant salt as
 * payment gateways do; the form posts to action1 (Payment/Gateway on this server). That stand-in
 * answers UNPAID: it sends the browser to furl and the booking stays unpaid. Only a test's own call,
 * setAnswerPaid(true), makes it answer paid: then it sends the browser to surl, and surl (after
 * checking the gateway's hash) marks the booking paid and credits the loyalty points.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Payments {
    static final String GATEWAY = "Payment/Gateway", SUCCESS = "Payment/Success", FAILURE = "Payment/Failure";
    private static final String KEY = "UPSTDC";

    private final Store s;
    private final String salt;
    private final Map<String, String> txns = new LinkedHashMap<>();
    private volatile boolean answerPaid;
    private int nextTxn = 1;

    Payments(Store store) {
        this.s = store;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) sb.append(Integer.toHexString(store.random.nextInt(16)));
        this.salt = sb.toString();
    }

    /** For tests only: true makes the gateway stand-in answer paid; the default, false, answers unpaid. */
    public void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /** Service/PaymentRedirection {BookingId} → the payment form fields (PaymentRedirectionResponse keys). */
    JsonObject form(JsonObject b, String base) {
        Store.Booking bk = s.bookings.get(Json.str(b, "BookingId"));
        String error = bk == null ? "Booking not found" : bk.cancelled ? "Booking is cancelled" : bk.paid ? "Booking is already paid" : null;
        JsonObject o = Json.answer(error);
        if (error == null) {
            String txnid = "T" + bk.id + "-" + nextTxn++;
            bk.txnid = txnid;
            txns.put(txnid, bk.id);
            Json.with(o, "action1", base + GATEWAY, "key", KEY, "txnid", txnid, "amount", amount(bk), "productinfo", "Hotel booking " + bk.id,
                    "firstname", bk.guestName, "email", bk.guestEmail.isEmpty() ? s.users.get(bk.userId).email : bk.guestEmail,
                    "phone", bk.guestMobile, "surl", base + SUCCESS, "furl", base + FAILURE, "curl", base + FAILURE, "udf1", bk.id, "udf2", bk.userId);
            Map<String, String> fields = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) fields.put(e.getKey(), e.getValue().getAsString());
            o.addProperty("hash", requestHash(fields));
        }
        // The salt is the merchant's secret and stays on the server.
        return Json.blanks(o, "action1", "key", "txnid", "amount", "productinfo", "firstname", "email", "phone", "surl", "furl", "curl",
                "udf1", "udf2", "udf3", "udf4", "udf5", "hash", "lastname", "address1", "address2", "city", "state", "country", "zipcode",
                "pg", "SALT");
    }

    /** The gateway stand-in at action1: checks the posted form, then sends the browser to furl (unpaid) or, when a test set it, to surl. */
    BackendServer.Reply gateway(Map<String, String> p) {
        Store.Booking bk = s.bookings.get(txns.get(p.getOrDefault("txnid", "")));
        if (bk == null || !bk.txnid.equals(get(p, "txnid")) || bk.cancelled || bk.paid || !KEY.equals(get(p, "key"))
                || !amount(bk).equals(get(p, "amount")) || !requestHash(p).equalsIgnoreCase(get(p, "hash"))) {
            return BackendServer.Reply.html(400, "Payment rejected", "The payment request is not valid.");
        }
        String status = answerPaid ? "success" : "failure";
        Map<String, String> back = new LinkedHashMap<>();
        back.put("mihpayid", "MP" + (100000 + s.random.nextInt(900000)));
        back.put("status", status);
        for (String k : new String[]{"key", "txnid", "amount", "productinfo", "firstname", "email", "phone", "udf1", "udf2", "udf3", "udf4", "udf5"}) {
            back.put(k, get(p, k));
        }
        back.put("error_Message", answerPaid ? "" : "Payment not completed");
        back.put("hash", reverseHash(back));
        String target = get(p, answerPaid ? "surl" : "furl");
        StringBuilder url = new StringBuilder(target).append(target.contains("?") ? "&" : "?");
        for (Map.Entry<String, String> e : back.entrySet()) {
            url.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).append('&');
        }
        url.setLength(url.length() - 1);
        return BackendServer.Reply.redirect(url.toString(), answerPaid ? "Payment successful" : "Payment not completed");
    }

    /** surl: the gateway reports success; with a valid hash the booking is marked paid and its points credited. */
    BackendServer.Reply success(Map<String, String> p) {
        Store.Booking bk = s.bookings.get(txns.get(p.getOrDefault("txnid", "")));
        if (bk == null || !"success".equals(get(p, "status")) || !reverseHash(p).equalsIgnoreCase(get(p, "hash"))) {
            return BackendServer.Reply.html(400, "Payment not verified", "This payment could not be verified; the booking stays unpaid.");
        }
        if (!bk.paid) {
            bk.paid = true;
            bk.earnedPoints = (int) Math.floor(bk.amount * Store.POINTS_PER_RUPEE);
            if (bk.earnedPoints > 0) s.points(s.users.get(bk.userId), bk.earnedPoints, 0, bk.id, "Earned on booking " + bk.id);
        }
        return BackendServer.Reply.html(200, "Payment successful", "Booking " + bk.id + " is paid and confirmed.");
    }

    /** furl (and curl): the payment did not go through; the booking stays unpaid. */
    BackendServer.Reply failure(Map<String, String> p) {
        String id = txns.get(p.getOrDefault("txnid", ""));
        return BackendServer.Reply.html(200, "Payment not completed", "Booking " + (id == null ? "" : id + " ") + "is not paid.");
    }

    /** key|txnid|amount|productinfo|firstname|email|udf1|..|udf5||||||salt, as payment gateways hash a request. */
    private String requestHash(Map<String, String> p) {
        return sha512(get(p, "key"), get(p, "txnid"), get(p, "amount"), get(p, "productinfo"), get(p, "firstname"), get(p, "email"),
                get(p, "udf1"), get(p, "udf2"), get(p, "udf3"), get(p, "udf4"), get(p, "udf5"), "", "", "", "", "", salt);
    }

    /** salt|status||||||udf5|..|udf1|email|firstname|productinfo|amount|txnid|key, the hash of the gateway's answer. */
    private String reverseHash(Map<String, String> p) {
        return sha512(salt, get(p, "status"), "", "", "", "", "", get(p, "udf5"), get(p, "udf4"), get(p, "udf3"), get(p, "udf2"),
                get(p, "udf1"), get(p, "email"), get(p, "firstname"), get(p, "productinfo"), get(p, "amount"), get(p, "txnid"), get(p, "key"));
    }

    private static String amount(Store.Booking bk) {
        return String.format(java.util.Locale.ROOT, "%.2f", bk.amount);
    }

    private static String get(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v;
    }

    /** SHA-512 (hex) of the fields joined with "|". */
    static String sha512(String... fields) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-512").digest(String.join("|", fields).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
