/*
 * Part of the backend replacement (stubs.server.BackendServer), which stands for the app's server
 * at base_url. The remaining routes: feedback, support queries, taxi, lawn/banquet and auditorium
 * enquiries (each checked and stored) and the app version.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * Validates and stores enquiry-style form submissions and serves the feedback categories and app
 * version from the shared Store. Each handler checks the body's fields in a fixed order, returns
 * the first failing message through Json.msg or Json.status, and passes the body to Store.record
 * only when every check passes. Contact fields are checked first by contactError, then booking
 * date, function type and digits-only guest count by eventError where used. Taxi dates are
 * day-first strings, reordered so the month comes first before Json.date parses them. rated is
 * shared with Hotels.rate.
 */
final class Enquiries {
    private final Store s;

    Enquiries(Store store) {
        this.s = store;
    }

    /** Service/GetFeedbackCategory → {FeedbackCategories: [{FeedBackCategoryId, FeedBackCategoryName}], Message, Status}. */
    JsonObject feedbackCategories() {
        JsonObject o = Json.answer(null);
        o.add("FeedbackCategories", s.list("feedbackCategories").deepCopy());
        return o;
    }

    /** Service/GiveFeeBack {UserId, Category, Comment, HotelId, IsPoor..IsExcellent} → {Status, msg}. */
    JsonObject feedback(JsonObject b) {
        if (s.user(Json.str(b, "UserId")) == null) return Json.msg(false, "User not found");
        if (Store.find(s.list("feedbackCategories"), "FeedBackCategoryId", Json.str(b, "Category")) == null) {
            return Json.msg(false, "Select feedback category");
        }
        if (!rated(b)) return Json.msg(false, "Please give a rating");
        s.record("GiveFeeBack", b);
        return Json.msg(true, "Thank you for your feedback");
    }

    /** Service/SubmitYourQuery {Name, MobileNo, EmailId, Query, HotelId} → {Status, msg}. */
    JsonObject query(JsonObject b) {
        String error = contactError(Json.str(b, "Name"), Json.str(b, "MobileNo"), Json.str(b, "EmailId"));
        if (error == null && Json.str(b, "Query").isEmpty()) error = "Enter your query";
        if (error != null) return Json.msg(false, error);
        s.record("SubmitYourQuery", b);
        return Json.msg(true, "Your query is submitted, we will contact you soon");
    }

    /** Service/BusBooking (BusBookingRequest) → {Status, Message}. */
    JsonObject taxi(JsonObject b) {
        String error = contactError(Json.str(b, "FirstName"), Json.str(b, "MobileNo"), Json.str(b, "Email"));
        LocalDate journey = dayFirst(Json.str(b, "DateofJourney")), back = dayFirst(Json.str(b, "DateofReturn"));
        if (error != null) return Json.status(false, error);
        if (Json.str(b, "PlaceFrom").isEmpty()) return Json.status(false, "Select from");
        if (Json.str(b, "PleceTo").isEmpty()) return Json.status(false, "Enter destination city");
        if (Json.str(b, "PickupAddress").isEmpty()) return Json.status(false, "Enter pickup address");
        if (journey == null || journey.isBefore(LocalDate.now())) return Json.status(false, "Enter a valid journey date");
        if (!Json.str(b, "DateofReturn").isEmpty() && (back == null || back.isBefore(journey))) {
            return Json.status(false, "return date should not be less than journey date");
        }
        s.record("BusBooking", b);
        return Json.status(true, "Your taxi enquiry is received, we will contact you soon");
    }

    /** Service/LawnEnquiry (LawnBanquetBookingRequest; Destination = city id, Hotelid) → {Status, Message}. */
    JsonObject lawn(JsonObject b) {
        String error = contactError(Json.str(b, "Name"), Json.str(b, "Mobileno"), Json.str(b, "Emailid"));
        JsonObject h = s.hotel(Json.str(b, "Hotelid"));
        if (error == null) error = eventError(Json.str(b, "Bookingdate"), Json.str(b, "Functiontype"), Json.str(b, "NoOfGuests"));
        if (error == null && Json.str(b, "Enquirytype").isEmpty()) error = "Select enquiry type";
        if (error == null && (h == null || !Json.str(h, "CityId").equals(Json.str(b, "Destination")))) error = "Select hotel";
        if (error != null) return Json.status(false, error);
        s.record("LawnEnquiry", b);
        return Json.status(true, "Your " + Json.str(b, "Enquirytype").toLowerCase() + " is received, " + Json.str(h, "HotelName") + " will contact you soon");
    }

    /** Service/AuditoriumEnquiry (AuditoriumBookingRequest) → {Status, Message}. */
    JsonObject auditorium(JsonObject b) {
        String error = contactError(Json.str(b, "Name"), Json.str(b, "Mobileno"), Json.str(b, "Emailid"));
        if (error == null) error = eventError(Json.str(b, "Bookingdate"), Json.str(b, "Functiontype"), Json.str(b, "NoOfGuests"));
        if (error != null) return Json.status(false, error);
        s.record("AuditoriumEnquiry", b);
        return Json.status(true, "Your auditorium enquiry is received, we will contact you soon");
    }

    /** Service/GetAppVersion → {status, versionName, versionCode, appLink}. */
    JsonObject appVersion() {
        JsonObject v = s.data.getAsJsonObject("appVersion");
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("versionName", s.appVersion);
        o.addProperty("versionCode", Json.str(v, "versionCode"));
        o.addProperty("appLink", Json.str(v, "appLink"));
        return o;
    }

    /** True when one of the rating flags the app sends is set. */
    static boolean rated(JsonObject b) {
        for (String k : new String[]{"IsPoor", "IsBelowAverage", "IsAverage", "IsAboveAverage", "IsExcellent"}) {
            if (Json.integer(b, k) == 1) return true;
        }
        return false;
    }

    private static String contactError(String name, String mobile, String email) {
        if (name.isEmpty()) return "Enter Full name";
        if (!Json.isPhone(mobile)) return "Enter Valid Mobile";
        if (!Json.isEmail(email)) return "Enter valid email id";
        return null;
    }

    private static String eventError(String date, String function, String guests) {
        LocalDate d = Json.date(date);
        if (d == null || d.isBefore(LocalDate.now())) return "Select a booking date from today on";
        if (function.isEmpty()) return "Select function type";
        if (!guests.matches("[0-9]+")) return "Select number of guests";
        return null;
    }

    /** A day-first date (the taxi form's dd-MM-yyyy, or dd/MM/yyyy), or null. */
    private static LocalDate dayFirst(String s) {
        String[] p = s.split("[/-]");
        return p.length == 3 ? Json.date(p[1] + "/" + p[0] + "/" + p[2]) : null;
    }
}
