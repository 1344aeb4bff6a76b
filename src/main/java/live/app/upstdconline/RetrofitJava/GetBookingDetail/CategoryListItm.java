/*
 * One element of the "CategoryListItm" JSON array inside GetBookingDetail. Gson builds one
 * instance per array entry and fills the three String fields from their keys.
 */
package live.app.upstdconline.RetrofitJava.GetBookingDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryListItm {

    @SerializedName("Category")
    @Expose
    private String category;
    @SerializedName("RefAmount")
    @Expose
    private String refAmount;
    /**
     * Stored as text rather than a boolean, so whatever value the server sends is kept exactly as
     * received.
     */
    @SerializedName("Refundable")
    @Expose
    private String refundable;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRefAmount() {
        return refAmount;
    }

    public void setRefAmount(String refAmount) {
        this.refAmount = refAmount;
    }

    public String getRefundable() {
        return refundable;
    }

    public void setRefundable(String refundable) {
        this.refundable = refundable;
    }

}
