/*
 * Part of the backend replacement (stubs.server.BackendServer), which stands for the app's server
 * at base_url. Small helpers for reading request JSON and writing the answers.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;

final class Json {
    /** Dates as the app sends them (MM/dd/yyyy or M/d/yyyy) and as the server writes them. */
    static final DateTimeFormatter IN = DateTimeFormatter.ofPattern("M/d/uuuu");
    static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("MM/dd/uuuu");

    private Json() {
    }

    /** The value under key as text ("" when missing or null). */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    /** The value under key as a number (0 when missing or not a number). */
    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int integer(JsonObject o, String key) {
        return (int) Math.floor(num(o, key));
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A date in the app's form, or null when it is not one. */
    static LocalDate date(String s) {
        try {
            return s.isEmpty() ? null : LocalDate.parse(s, IN);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static String date(LocalDate d) {
        return d == null ? "" : OUT.format(d);
    }

    /** Money as the app shows it: whole rupees without decimals, else two decimals. */
    static String money(double v) {
        double r = round(v);
        return r == Math.rint(r) ? String.valueOf((long) r) : String.format(Locale.ROOT, "%.2f", r);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** An object of the key/value pairs; values are strings, numbers, booleans or JSON. */
    static JsonObject obj(Object... kv) {
        return with(new JsonObject(), kv);
    }

    /** Adds the key/value pairs to o. */
    static JsonObject with(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v == null ? "" : v.toString());
        }
        return o;
    }

    /** Status true with an empty Message when error is null, else Status false with the error. */
    static JsonObject answer(String error) {
        return status(error == null, error == null ? "" : error);
    }

    /** {"Status": status, "Message": message}, the common answer. */
    static JsonObject status(boolean status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Message", message);
        return o;
    }

    /** The same answer for models that read the text under "msg". */
    static JsonObject msg(boolean status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("msg", message);
        return o;
    }

    /** Adds every key with an empty string, for models whose fields are all non-null strings. */
    static JsonObject blanks(JsonObject o, String... keys) {
        for (String k : keys) {
            if (!o.has(k)) {
                o.addProperty(k, "");
            }
        }
        return o;
    }

    static boolean isPhone(String s) {
        return s.matches("\\+?[0-9]{7,13}");
    }

    static boolean isEmail(String s) {
        return s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }
}
