/*
 * Gson model whose fields are all boxed, so Status, Message, UserId and ReferralCode are each null
 * when the reply lacks them. Gson fills them by reflection. Callers must check getStatus() for
 * null before unboxing it.
 */
package live.app.upstdconline.RetrofitJava.Registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * SignupService response: the new account's id and its own referral code.
 */
public class Registration {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("ReferralCode")
    @Expose
    private String referralCode;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }

    public String getReferralCode() {
        return referralCode;
    }
}
