/*
 * Holds the profile JSON object decoded by Gson: guest name, email, mobile number, ProfilePic
 * value, booking id and two date pairs. It also carries the Status and Message fields that the
 * other response classes have. Every value except Status is a String, and no getter or setter
 * formats, validates or derives anything.
 */
package live.app.upstdconline.RetrofitJava.ViewProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViewProfile {

    /**
     * "Anniversary" and "Anniversary1" are separate JSON keys with separate fields. Nothing in
     * this class derives one from the other, so each must be read and set on its own.
     */
    @SerializedName("Anniversary")
    @Expose
    private String anniversary;

    @SerializedName("Anniversary1")
    @Expose
    private String anniversary1;

    @SerializedName("BookingId")
    @Expose
    private String bookingId;

    /**
     * Same arrangement as the anniversary pair: "DOB" and "DOB1" are independent fields.
     */
    @SerializedName("DOB")
    @Expose
    private String dob;

    @SerializedName("DOB1")
    @Expose
    private String dob1;

    @SerializedName("GuestEmailId")
    @Expose
    private String guestEmailId;

    @SerializedName("GuestMobileNo")
    @Expose
    private String guestMobileNo;

    @SerializedName("GuestName")
    @Expose
    private String guestName;

    @SerializedName("Message")
    @Expose
    private String message;

    /**
     * Kept as the raw String from the response; the class does not load or decode it.
     */
    @SerializedName("ProfilePic")
    @Expose
    private String profilePic;

    /**
     * Null when the key is absent, so check it before unboxing.
     */
    @SerializedName("Status")
    @Expose
    private Boolean status;

    public String getAnniversary() {
        return anniversary;
    }

    public void setAnniversary(String anniversary) {
        this.anniversary = anniversary;
    }

    public String getAnniversary1() {
        return anniversary1;
    }

    public void setAnniversary1(String anniversary1) {
        this.anniversary1 = anniversary1;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getDob1() {
        return dob1;
    }

    public void setDob1(String dob1) {
        this.dob1 = dob1;
    }

    public String getGuestEmailId() {
        return guestEmailId;
    }

    public void setGuestEmailId(String guestEmailId) {
        this.guestEmailId = guestEmailId;
    }

    public String getGuestMobileNo() {
        return guestMobileNo;
    }

    public void setGuestMobileNo(String guestMobileNo) {
        this.guestMobileNo = guestMobileNo;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

}
