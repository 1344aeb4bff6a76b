/*
 * Gson model filled from the reply's Status, Message, Otp and UserId keys and read through
 * getters. Status is a primitive, so a missing key leaves it false. The String fields stay null
 * when their keys are absent.
 */
package live.app.upstdconline.RetrofitJava.Forgotepassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * ForgorPassword response: the code sent and the account it is for.
 */
public class Forgotepassword {

    @SerializedName("Status")
    @Expose
    private boolean status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Otp")
    @Expose
    private String otp;
    @SerializedName("UserId")
    @Expose
    private String userId;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getOtp() {
        return otp;
    }

    public String getUserId() {
        return userId;
    }
}
