/*
 * Part of the backend replacement (stubs.server.BackendServer), which stands for the app's server
 * at base_url. The place, hotel and booking routes: cities, hotels, free rooms, coupons, booking,
 * booking history and details, cancelling with a code, loyalty points and ratings.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * Answers the city, hotel, room, coupon, booking, cancellation, loyalty and rating routes from one
 * shared Store, shaping each reply with the key names the app reads. Availability comes from
 * Store.free per room over the stay, so search lists only hotels with at least one free room and
 * chooseRooms reports counts per category; dateError gates both and book. book checks user, hotel,
 * dates, guest, coupon and redeem points, prices each line with Store.price and totals it with
 * Store.total. It then takes off a coupon discount floored per night and the redeemed amount, and
 * only after that stores the booking and debits points. history, details and cancel read the
 * stored bookings. cancel needs the code sendCancelOtp issued to the user's phone, keeps
 * Store.refundPercent's share of a paid amount, returns redeemed points and withdraws earned
 * points no further than the user's balance.
 */
final class Hotels {
    private final Store s;

    Hotels(Store store) {
        this.s = store;
    }

    /** Service/BindCity → {City: [{CityID, CityName}], Message, Status}. */
    JsonObject cities() {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list("cities")) {
            list.add(Json.obj("CityID", Json.integer(e.getAsJsonObject(), "CityID"), "CityName", Json.str(e.getAsJsonObject(), "CityName")));
        }
        JsonObject o = Json.answer(null);
        o.add("City", list);
        return o;
    }

    /** Service/GetCityState → {clsStateCity: [{Text: "City, State", Value: CityID}], Message, Status}. */
    JsonObject cityStates() {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list("cities")) {
            JsonObject city = e.getAsJsonObject(), state = Store.find(s.list("states"), "StateId", Json.str(city, "StateId"));
            list.add(Json.obj("Text", Json.str(city, "CityName") + ", " + Json.str(state, "StateName"), "Value", Json.str(city, "CityID")));
        }
        JsonObject o = Json.answer(null);
        o.add("clsStateCity", list);
        return o;
    }

    /** Service/HotelList → {Hotels: [hotellist.Hotel], HotelDet: [], Message, Status}: every hotel. */
    JsonObject allHotels() {
        JsonArray list = new JsonArray();
        for (JsonObject h : s.hotelsOf(null)) {
            JsonObject o = hotel(h);
            for (String k : new String[]{"ContactNo", "LandLine", "EmailId", "GSTNo"}) o.addProperty(k, Json.str(h, k));
            o.addProperty("Hname", Json.str(h, "HotelName"));
            o.addProperty("StateId", Json.str(s.city(Json.str(h, "CityId")), "StateId"));
            o.addProperty("ImageURL", firstImage(h));
            o.addProperty("img", firstImage(h));
            list.add(o);
        }
        JsonObject o = Json.answer(null);
        o.add("HotelDet", new JsonArray());
        o.add("Hotels", list);
        return o;
    }

    /** Service/Hotellistbycityid {CityId} → {Hotellist: [contact details], Message, Status}. */
    JsonObject hotelsByCity(JsonObject b) {
        JsonArray list = new JsonArray();
        JsonObject city = s.city(Json.str(b, "CityId"));
        for (JsonObject h : city == null ? java.util.Collections.<JsonObject>emptyList() : s.hotelsOf(Json.str(city, "CityID"))) {
            list.add(Json.obj("HotelName", Json.str(h, "HotelName"), "Address", Json.str(h, "Address"), "ContactNo", Json.str(h, "ContactNo"),
                    "Landline", Json.str(h, "LandLine"), "EmailId", Json.str(h, "EmailId"), "Description", Json.str(h, "Description"),
                    "ImageURL", firstImage(h)));
        }
        JsonObject o = Json.answer(city == null ? "City not found" : null);
        o.add("Hotellist", list);
        return o;
    }

    /**
     * Service/SearchCityWiseHotel {CityId, StartDate, EndDate} → the city's hotels with a room free
     * on every night between the dates (all its hotels when no dates are given).
     */
    JsonObject search(JsonObject b) {
        JsonObject city = s.city(Json.str(b, "CityId"));
        String startText = Json.str(b, "StartDate"), endText = Json.str(b, "EndDate");
        LocalDate start = Json.date(startText), end = Json.date(endText);
        boolean dated = !startText.isEmpty() || !endText.isEmpty();
        String error = city == null ? "City not found" : dated ? dateError(start, end) : null;
        JsonArray hotels = new JsonArray(), allAmenities = new JsonArray();
        for (JsonObject h : error != null ? java.util.Collections.<JsonObject>emptyList() : s.hotelsOf(Json.str(city, "CityID"))) {
            int free = 0;
            for (JsonElement r : h.getAsJsonArray("Rooms")) free += s.free(r.getAsJsonObject(), start, end);
            if (free == 0) continue;
            JsonObject o = hotel(h);
            o.addProperty("HName", Json.str(h, "HotelName"));
            o.addProperty("ImageUrl", firstImage(h));
            o.addProperty("DiscountAmount", "0");
            o.addProperty("roomBookingStatus", free + " rooms available");
            o.add("HotelList", new JsonArray());
            allAmenities.addAll(o.getAsJsonArray("Amenities"));
            hotels.add(o);
        }
        JsonObject o = Json.answer(error);
        o.add("HotelList", hotels);
        o.add("Amenities", allAmenities);
        dated = error == null && dated;
        return Json.with(o, "StartDate", startText, "EndDate", endText, "TotalNights", dated ? end.toEpochDay() - start.toEpochDay() + "" : "0",
                "sDaye", dated ? start.getDayOfMonth() + "" : "", "sMonth", dated ? start.getMonthValue() + "" : "", "syear", dated ? start.getYear() + "" : "",
                "eDay", dated ? end.getDayOfMonth() + "" : "", "eMonth", dated ? end.getMonthValue() + "" : "", "eYear", dated ? end.getYear() + "" : "");
    }

    /**
     * Service/ChooseRooms {HotelId, StartDate, EndDate, UserId} → the hotel's room categories with
     * the rooms free on every night between the dates, and the user's wallet.
     */
    JsonObject chooseRooms(JsonObject b) {
        JsonObject h = s.hotel(Json.str(b, "HotelId"));
        LocalDate start = Json.date(Json.str(b, "StartDate")), end = Json.date(Json.str(b, "EndDate"));
        Store.User u = s.user(Json.str(b, "UserId"));
        String error = h == null ? "Hotel not found" : !Json.str(b, "UserId").isEmpty() && u == null ? "User not found" : dateError(start, end);
        JsonArray rooms = new JsonArray(), roomImages = new JsonArray();
        for (JsonElement e : error != null ? new JsonArray() : h.getAsJsonArray("Rooms")) {
            JsonObject r = e.getAsJsonObject();
            int free = s.free(r, start, end);
            double single = Json.num(r, "PricePerDay"), difference = Json.num(r, "PriceDifference");
            JsonArray own = new JsonArray();
            for (JsonElement img : r.getAsJsonArray("Images")) own.add(Json.obj("CategoryId", Json.str(r, "CategoryId"), "ImageURL", img.getAsString()));
            rooms.add(Json.obj("CategoryId", Json.str(r, "CategoryId"), "Category", Json.str(r, "Category"), "BedName", Json.str(r, "BedName"),
                    "noofBed", Json.str(r, "noofBed"), "RoomDescription", Json.str(r, "RoomDescription"), "HotelName", Json.str(h, "HotelName"),
                    "Address", Json.str(h, "Address"), "PricePerDay", Json.money(single), "PriceDifference", Json.money(difference),
                    "ExtraBedAmount", Json.money((single + difference) * Store.EXTRA_BED_RATE), "GST", Json.money(Json.num(r, "GST")),
                    "NoofRooms", String.valueOf(free), "RoomStatus", free > 0 ? "Available" : "Not Available",
                    "roomBookingStatus", free > 0 ? free + " rooms available" : "Sold out",
                    "ImageURL", own.size() > 0 ? Json.str(own.get(0).getAsJsonObject(), "ImageURL") : "", "RoomImg", own));
            roomImages.addAll(own);
        }
        JsonObject o = Json.answer(error);
        o.add("ChooseRooms", rooms);
        o.add("RoomImg", roomImages);
        int points = u == null ? 0 : u.points;
        o.addProperty("WalletPoint", String.valueOf(points));
        o.addProperty("WalletAmount", Json.money(points * Store.POINT_VALUE));
        return o;
    }

    /** Service/ApplyCoupan {CoupanCode} → {Status, Message, DiscountAmount (percent), Description}. */
    JsonObject applyCoupon(JsonObject b) {
        JsonObject c = s.coupon(Json.str(b, "CoupanCode"));
        JsonObject o = Json.status(c != null, c != null ? "Coupon applied" : "Invalid coupon code");
        o.addProperty("DiscountAmount", c != null ? Json.money(Json.num(c, "Discount")) : "0");
        o.addProperty("Description", Json.str(c, "Description"));
        return o;
    }

    /**
     * Service/HotelBooking (BookHotelRequestModel: hotalid, EntryBy, StartDate, EndDate,
     * lstRoomDetails [{CategoryId, NoofRooms, NoOfAdults, NoofChilds}], GuestName, GuestMobileNo,
     * GuestEmailId, couponcode, RedeemWalletPoint) → the stored, unpaid booking with the amount the
     * server computes. The discount is given for a known couponcode only. A stored booking's request
     * is kept as sent.
     */
    JsonObject book(JsonObject b, String base) {
        JsonObject h = s.hotel(Json.str(b, "hotalid"));
        Store.User u = s.user(Json.str(b, "EntryBy"));
        LocalDate start = Json.date(Json.str(b, "StartDate")), end = Json.date(Json.str(b, "EndDate"));
        String guest = Json.str(b, "GuestName"), coupon = Json.str(b, "couponcode");
        String mobile = Json.str(b, "GuestMobileNo").isEmpty() ? Json.str(b, "StayPersonMobileNo") : Json.str(b, "GuestMobileNo");
        int redeem = Json.integer(b, "RedeemWalletPoint");
        String error = u == null ? "User not found" : h == null ? "Hotel not found" : dateError(start, end);
        if (error == null && guest.isEmpty()) error = "Enter guest name";
        else if (error == null && !Json.isPhone(mobile)) error = "Enter guest mobile number";
        else if (error == null && !coupon.isEmpty() && s.coupon(coupon) == null) error = "Invalid coupon code";
        else if (error == null && (redeem < 0 || redeem > u.points)) error = "Enter valid redeem point";
        Store.Booking bk = new Store.Booking();
        for (JsonElement e : error != null ? new JsonArray() : Json.arr(b, "lstRoomDetails")) {
            JsonObject d = e.getAsJsonObject();
            int rooms = Json.integer(d, "NoofRooms"), adults = Json.integer(d, "NoOfAdults"), children = Json.integer(d, "NoofChilds");
            JsonObject r = Store.room(h, Json.str(d, "CategoryId"));
            if (rooms == 0) continue;
            if (r == null) error = "Room category not found";
            else if (rooms > s.free(r, start, end)) error = "Only " + s.free(r, start, end) + " rooms of " + Json.str(r, "Category") + " are available";
            else if (rooms < 0 || adults < rooms || adults > 3 * rooms || children < 0 || children > 3 * rooms) error = "Invalid number of persons for " + Json.str(r, "Category");
            if (error != null) break;
            bk.lines.add(Store.price(r, rooms, adults, children));
        }
        if (error == null && bk.lines.isEmpty()) error = "Select rooms";
        if (error == null) {
            bk.start = start;
            bk.end = end;
            Store.total(bk);
            bk.discount = coupon.isEmpty() ? 0 : Math.floor(bk.base / bk.nights() * Json.num(s.coupon(coupon), "Discount") / 100) * bk.nights();
            bk.redeemAmount = redeem * Store.POINT_VALUE;
            if (bk.redeemAmount > bk.base - bk.discount) error = "Enter valid redeem point";
        }
        JsonObject o = Json.status(error == null, error == null ? "Booking saved, payment pending" : error);
        if (error == null) {
            Store.Booking n = s.add(bk);
            s.record("HotelBooking", b);
            n.userId = u.id;
            n.hotelId = Json.str(h, "HotelId");
            n.guestName = guest;
            n.guestMobile = mobile;
            n.guestEmail = Json.str(b, "GuestEmailId").isEmpty() ? u.email : Json.str(b, "GuestEmailId");
            n.coupon = coupon;
            n.redeemPoints = redeem;
            Store.total(n);
            if (redeem > 0) s.points(u, 0, redeem, n.id, "Redeemed on booking " + n.id);
            Json.with(o, "BookingID", n.id, "id", n.id, "UserId", u.id, "hotelid", n.hotelId,
                    "HotelName", Json.str(h, "HotelName"), "HotelAddress", Json.str(h, "Address"), "HotelContactNo", Json.str(h, "ContactNo"),
                    "GStNo", Json.str(h, "GSTNo"), "CheckInDate", Json.date(start), "CheckOutDate", Json.date(end), "GuestName", guest,
                    "Mobile", mobile, "EmailID", n.guestEmail, "FinalAmount", Json.money(n.amount), "Product", "Hotel booking " + n.id,
                    "Role", "Guest", "surl", base + Payments.SUCCESS);
        }
        o.addProperty("MSG", Json.str(o, "Message"));
        o.addProperty("MSGS", Json.str(o, "Message"));
        return Json.blanks(o, "BookingID", "id", "UserId", "hotelid", "HotelName", "HotelAddress", "HotelContactNo", "GStNo",
                "CheckInDate", "CheckOutDate", "GuestName", "Mobile", "EmailID", "FinalAmount", "Product", "Role", "surl");
    }

    /**
     * Service/BookingHistoryCancle {UserId} → {BookingData: [active], CancellationHistory: [cancelled],
     * Message, Status}. BookingStatus is "Payment Pending" until paid, then "Booked" until check-out.
     */
    JsonObject history(JsonObject b) {
        Store.User u = s.user(Json.str(b, "UserId"));
        JsonArray active = new JsonArray(), cancelled = new JsonArray();
        for (Store.Booking bk : s.bookings.values()) {
            if (u == null || !bk.userId.equals(u.id)) continue;
            JsonObject h = s.hotel(bk.hotelId);
            int percent = bk.cancelled ? bk.refundPercent : Store.refundPercent(bk, LocalDate.now());
            String refund = Json.money(bk.cancelled ? bk.refund : bk.paid ? bk.amount * percent / 100 : 0);
            JsonObject o = Json.obj("BookingId", bk.id, "CheckInDate", Json.date(bk.start), "CheckOutDate", Json.date(bk.end),
                    "CityName", Json.str(s.city(Json.str(h, "CityId")), "CityName"), "HotelName", Json.str(h, "HotelName"),
                    "NetPayableAmount", Json.money(bk.amount), "CancelDate", Json.date(bk.cancelledOn), "RefundablePer", String.valueOf(percent),
                    "Refundableamt", refund, "Gustrefundableamtcal", refund);
            if (bk.cancelled) {
                cancelled.add(o);
                continue;
            }
            o.addProperty("HotelAddress", Json.str(h, "Address"));
            o.addProperty("HotelContactNo", Json.str(h, "ContactNo"));
            o.addProperty("HotelId", bk.hotelId);
            o.addProperty("DocketNo", bk.id);
            o.addProperty("BookingStatus", !bk.paid ? "Payment Pending" : bk.end.isAfter(LocalDate.now()) ? "Booked" : "Checked Out");
            active.add(o);
        }
        JsonObject o = Json.answer(u == null ? "User not found" : null);
        o.add("BookingData", active);
        o.add("CancellationHistory", cancelled);
        return o;
    }

    /** Service/GetBookingDetails {DocketNo (the booking id)} → the booking's charges (GetBookingDetail keys). */
    JsonObject details(JsonObject b) {
        Store.Booking bk = s.bookings.get(Json.str(b, "DocketNo"));
        JsonObject o = Json.answer(bk == null ? "Booking not found" : null);
        JsonArray categories = new JsonArray();
        if (bk != null) {
            int nights = bk.nights(), percent = bk.cancelled ? bk.refundPercent : Store.refundPercent(bk, LocalDate.now()), rooms = 0, guests = 0;
            double single = 0, dbl = 0, extra = 0;
            for (Store.Line l : bk.lines) {
                rooms += l.rooms;
                guests += l.adults + l.children;
                single += l.singleCharge * nights;
                dbl += l.doubleCharge * nights;
                extra += l.extraCharge * nights;
                double share = bk.paid && bk.base > 0 ? bk.amount * l.nightly() * nights / bk.base : 0;
                categories.add(Json.obj("Category", l.category, "Refundable", percent + "%", "RefAmount", Json.money(share * percent / 100)));
            }
            Json.with(o, "SingleOccupancy", Json.money(single), "DoubleOccupancy", Json.money(dbl),
                    "RoomCharges", Json.money(single + dbl), "ExtraBed", Json.money(extra), "HotelCharges", Json.money(bk.base),
                    "Discount", Json.money(bk.discount + bk.redeemAmount), "GST", Json.money(bk.gst), "Total", Json.money(bk.amount),
                    "BookingRoom", String.valueOf(rooms), "BookingGuest", String.valueOf(guests));
        }
        o.add("CategoryListItm", categories);
        return Json.blanks(o, "SingleOccupancy", "DoubleOccupancy", "RoomCharges", "ExtraBed", "HotelCharges", "Discount", "GST", "Total",
                "BookingRoom", "BookingGuest");
    }

    /**
     * Service/SendOTPCancelBooking {PhoneNo (the app sends the user id)} → {Status, Message}. The
     * code goes to the user's phone only; CancelRoomBooking checks the one the user enters.
     */
    JsonObject sendCancelOtp(JsonObject b) {
        Store.User u = s.user(Json.str(b, "PhoneNo"));
        JsonObject o = Json.status(u != null, u != null ? "OTP sent to " + u.phone : "User not found");
        if (u != null) s.issueCode(u.phone);
        return o;
    }

    /**
     * Service/CancelRoomBooking {DocketNo, UserId, OTP} → {Status, Message, DocketeNo, Cancleper,
     * refunamt, cancelleddate}. Refund: the share Store.refundPercent gives of what was paid;
     * redeemed points come back, points earned on it go.
     */
    JsonObject cancel(JsonObject b) {
        Store.Booking bk = s.bookings.get(Json.str(b, "DocketNo"));
        Store.User u = s.user(Json.str(b, "UserId"));
        LocalDate today = LocalDate.now();
        String error = u == null ? "User not found" : bk == null || !bk.userId.equals(u.id) ? "Booking not found"
                : bk.cancelled ? "Booking is already cancelled" : !bk.end.isAfter(today) ? "The stay is over and can't be cancelled"
                : !s.useCode(Json.str(b, "OTP"), u.phone) ? "Invalid OTP" : null;
        if (error != null) return Json.blanks(Json.answer(error), "DocketeNo", "Cancleper", "refunamt", "cancelleddate");
        bk.cancelled = true;
        bk.cancelledOn = today;
        bk.refundPercent = Store.refundPercent(bk, today);
        bk.refund = bk.paid ? Json.round(bk.amount * bk.refundPercent / 100) : 0;
        if (bk.redeemPoints > 0) s.points(u, bk.redeemPoints, 0, bk.id, "Returned, booking " + bk.id + " cancelled");
        if (bk.earnedPoints > 0) s.points(u, 0, Math.min(bk.earnedPoints, u.points), bk.id, "Withdrawn, booking " + bk.id + " cancelled");
        return Json.obj("Status", true, "Message", "Booking cancelled. Refund: Rs " + Json.money(bk.refund), "DocketeNo", bk.id,
                "Cancleper", String.valueOf(bk.refundPercent), "refunamt", Json.money(bk.refund), "cancelleddate", Json.date(today));
    }

    /**
     * Service/LoylityPointHistory {UserId} → {Status, Message, Lst: [{Date, CreditPoint, DebitPoint, RemainPoint, DocketNo, Remark}]};
     * Status false with a message when the user has no entries.
     */
    JsonObject pointHistory(JsonObject b) {
        Store.User u = s.user(Json.str(b, "UserId"));
        JsonArray list = new JsonArray();
        for (Store.PointEntry p : s.pointHistory) {
            if (u == null || !p.userId.equals(u.id)) continue;
            list.add(Json.obj("Date", p.date, "CreditPoint", String.valueOf(p.credit), "DebitPoint", String.valueOf(p.debit),
                    "RemainPoint", String.valueOf(p.remain), "DocketNo", p.docketNo, "Remark", p.remark));
        }
        JsonObject o = Json.answer(u == null ? "User not found" : list.size() == 0 ? "No loyalty points yet" : null);
        o.add("Lst", list);
        return o;
    }

    /** Service/RateUS {UserId, BookingId, HotelId, Comment, IsPoor..IsExcellent} → {Status, msg}; stored. */
    JsonObject rate(JsonObject b) {
        Store.User u = s.user(Json.str(b, "UserId"));
        Store.Booking bk = s.bookings.get(Json.str(b, "BookingId"));
        if (u == null) return Json.msg(false, "User not found");
        if (bk == null || !bk.userId.equals(u.id)) return Json.msg(false, "Booking not found");
        if (!Enquiries.rated(b)) return Json.msg(false, "Please give a rating");
        s.record("RateUS", b);
        return Json.msg(true, "Thank you for rating your stay");
    }

    /** Why these stay dates can't be used (missing, past, or check-out not after check-in), or null. */
    static String dateError(LocalDate start, LocalDate end) {
        if (start == null || end == null) return "Select check in and check out dates";
        if (start.isBefore(LocalDate.now())) return "Cannot select past dates";
        return end.isAfter(start) ? null : "Check out date should be after check in date";
    }

    /** The keys both hotel forms share, with the hotel's amenities and images. */
    private JsonObject hotel(JsonObject h) {
        JsonArray amenities = new JsonArray(), images = new JsonArray();
        for (JsonElement id : h.getAsJsonArray("Amenities")) {
            for (JsonElement e : s.list("amenities")) {
                JsonObject a = e.getAsJsonObject();
                if (!Json.str(a, "ID").equals(id.getAsString())) continue;
                amenities.add(Json.obj("ID", Json.str(a, "ID"), "AmenintiesName", Json.str(a, "Name"), "DisplayIcon", Json.str(a, "Icon"),
                        "HotelId", Json.str(h, "HotelId")));
            }
        }
        for (JsonElement e : h.getAsJsonArray("Images")) images.add(Json.obj("HotelId", Json.str(h, "HotelId"), "ImageURL", e.getAsString()));
        return Json.obj("HotelId", Json.str(h, "HotelId"), "HotelName", Json.str(h, "HotelName"), "Category", Json.str(h, "Category"),
                "CityId", Json.str(h, "CityId"), "CityName", Json.str(s.city(Json.str(h, "CityId")), "CityName"), "Address", Json.str(h, "Address"),
                "Description", Json.str(h, "Description"), "PricePerDay", Json.money(Store.fromPrice(h)), "Amenities", amenities, "HotelImg", images);
    }

    private static String firstImage(JsonObject h) {
        JsonArray a = h.getAsJsonArray("Images");
        return a.size() > 0 ? a.get(0).getAsString() : "";
    }
}
