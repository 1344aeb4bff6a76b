/*
 * Gson model for the Status and Message keys. Status is a primitive, so a reply without it reads
 * as false.
 */
package live.app.upstdconline.RetrofitJava.CreatePass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * UpdatePassword response.
 */
public class CreatePasword {

    @SerializedName("Status")
    @Expose
    private boolean status;
    @SerializedName("Message")
    @Expose
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
