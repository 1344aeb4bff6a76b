/*
 * Maps one booking-detail JSON object through Gson, including a nested array of CategoryListItm
 * entries, onto plain fields reached by getters and setters. All charge, tax and count values stay
 * Strings, so the class does no arithmetic and any totals are read exactly as sent. Status is a
 * boxed Boolean and Message an untyped Object, so callers must handle null and whatever JSON type
 * arrives.
 */
package live.app.upstdconline.RetrofitJava.GetBookingDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBookingDetail {

    /**
     * Stays null when the response has no "CategoryListItm" key, while an empty JSON array gives
     * an empty list instead. Callers iterating it need to tell these two cases apart.
     */
    @SerializedName("CategoryListItm")
    @Expose
    private List<CategoryListItm> categoryListItm = null;

    @SerializedName("BookingGuest")
    @Expose
    private String bookingGuest;

    @SerializedName("BookingRoom")
    @Expose
    private String bookingRoom;

    @SerializedName("Discount")
    @Expose
    private String discount;

    @SerializedName("DoubleOccupancy")
    @Expose
    private String doubleOccupancy;

    @SerializedName("ExtraBed")
    @Expose
    private String extraBed;

    @SerializedName("GST")
    @Expose
    private String gst;

    @SerializedName("HotelCharges")
    @Expose
    private String hotelCharges;

    /**
     * Declared as Object, so Gson picks the Java type from the JSON value: a string becomes
     * String, a number Double, an object a Map and an array a List, and JSON null leaves it null.
     * Callers must check the type before casting.
     */
    @SerializedName("Message")
    @Expose
    private Object message;

    @SerializedName("RoomCharges")
    @Expose
    private String roomCharges;

    @SerializedName("SingleOccupancy")
    @Expose
    private String singleOccupancy;

    /**
     * A missing "Status" key leaves this null, so unboxing it directly in a condition would throw
     * NullPointerException.
     */
    @SerializedName("Status")
    @Expose
    private Boolean status;

    /**
     * Taken as sent; nothing here checks it against the charges, discount or GST fields.
     */
    @SerializedName("Total")
    @Expose
    private String total;

    public String getBookingGuest() {
        return bookingGuest;
    }

    public void setBookingGuest(String bookingGuest) {
        this.bookingGuest = bookingGuest;
    }

    public String getBookingRoom() {
        return bookingRoom;
    }

    public void setBookingRoom(String bookingRoom) {
        this.bookingRoom = bookingRoom;
    }

    public List<CategoryListItm> getCategoryListItm() {
        return categoryListItm;
    }

    public void setCategoryListItm(List<CategoryListItm> categoryListItm) {
        this.categoryListItm = categoryListItm;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDoubleOccupancy() {
        return doubleOccupancy;
    }

    public void setDoubleOccupancy(String doubleOccupancy) {
        this.doubleOccupancy = doubleOccupancy;
    }

    public String getExtraBed() {
        return extraBed;
    }

    public void setExtraBed(String extraBed) {
        this.extraBed = extraBed;
    }

    public String getGst() {
        return gst;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    public String getHotelCharges() {
        return hotelCharges;
    }

    public void setHotelCharges(String hotelCharges) {
        this.hotelCharges = hotelCharges;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public String getRoomCharges() {
        return roomCharges;
    }

    public void setRoomCharges(String roomCharges) {
        this.roomCharges = roomCharges;
    }

    public String getSingleOccupancy() {
        return singleOccupancy;
    }

    public void setSingleOccupancy(String singleOccupancy) {
        this.singleOccupancy = singleOccupancy;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }



}
