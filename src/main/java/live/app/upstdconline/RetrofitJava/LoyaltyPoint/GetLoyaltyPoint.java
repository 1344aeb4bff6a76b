/*
 * Gson model with a boxed Status, which is null when the key is missing. The list of Lst rows also
 * stays null when Lst is absent.
 */
package live.app.upstdconline.RetrofitJava.LoyaltyPoint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * LoylityPointHistory response: the user's point ledger rows under "Lst".
 */
public class GetLoyaltyPoint {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Lst")
    @Expose
    private List<Lst> lst = null;

    public Boolean getStatus() {
        return status;
    }

    public List<Lst> getLst() {
        return lst;
    }
}
