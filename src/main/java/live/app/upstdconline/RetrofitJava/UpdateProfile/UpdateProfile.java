/*
 * Gson model. Status is a boxed Boolean, so a reply without it leaves getStatus() null rather than
 * false.
 */
package live.app.upstdconline.RetrofitJava.UpdateProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * UpdateProfile response.
 */
public class UpdateProfile {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Message")
    @Expose
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
