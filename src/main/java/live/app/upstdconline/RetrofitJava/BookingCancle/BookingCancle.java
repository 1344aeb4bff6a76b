/*
 * Holds one JSON response body that Gson fills by matching the @SerializedName keys to the six
 * fields. The getters and setters only read and write those fields, with no checks or conversion.
 */
package live.app.upstdconline.RetrofitJava.BookingCancle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingCancle {

    @SerializedName("Cancleper")
    @Expose
    private String cancleper;
    @SerializedName("DocketeNo")
    @Expose
    private String docketeNo;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * This is a boxed Boolean, so a response without a "Status" key leaves it null rather than
     * false. Check for null before unboxing it in a condition.
     */
    @SerializedName("Status")
    @Expose
    private Boolean status;

    @SerializedName("cancelleddate")
    @Expose
    private String cancelleddate;
    /**
     * Kept as a String like the other values, so any arithmetic on it needs the caller to parse it
     * first.
     */
    @SerializedName("refunamt")
    @Expose
    private String refunamt;


    public String getCancleper() {
        return cancleper;
    }

    public void setCancleper(String cancleper) {
        this.cancleper = cancleper;
    }

    public String getDocketeNo() {
        return docketeNo;
    }

    public void setDocketeNo(String docketeNo) {
        this.docketeNo = docketeNo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getCancelleddate() {
        return cancelleddate;
    }

    public void setCancelleddate(String cancelleddate) {
        this.cancelleddate = cancelleddate;
    }

    public String getRefunamt() {
        return refunamt;
    }

    public void setRefunamt(String refunamt) {
        this.refunamt = refunamt;
    }
}
