/*
 * Gson model whose primitive Status is false when missing. MobileSignUp treats that as a refusal
 * and shows Message.
 */
package live.app.upstdconline.RetrofitJava.SendOtp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * SendOTP response.
 */
public class SendOtp {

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
