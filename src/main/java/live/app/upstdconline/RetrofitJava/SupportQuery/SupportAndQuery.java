package live.app.upstdconline.RetrofitJava.SupportQuery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * SubmitYourQuery response; the text comes under the lower-case key "msg". Status is a primitive
 * so that Kotlin reads isStatus() as the property isStatus.
 */
public class SupportAndQuery {

    /**
     * A missing Status reads as false. Changing the getter's name or type changes the Kotlin
     * property that callers use.
     */
    @SerializedName("Status")
    @Expose
    private boolean status;
    @SerializedName("msg")
    @Expose
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
