package live.app.upstdconline.RetrofitJava.RateUs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * RateUS and GiveFeeBack response; the text comes under the lower-case key "msg".
 */
public class RateUs {

    /**
     * Boxed, so a missing Status is null, unlike the primitive in SupportAndQuery.
     */
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("msg")
    @Expose
    private String msg;

    public Boolean getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
