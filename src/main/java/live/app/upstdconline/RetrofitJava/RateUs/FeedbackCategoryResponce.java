/*
 * Wraps the feedback-category response. Gson puts the "FeedbackCategories" array into lst, which
 * FeedbackCategoryAdapter shows, and leaves lst null when the key is absent.
 */
package live.app.upstdconline.RetrofitJava.RateUs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedbackCategoryResponce {

    @SerializedName("FeedbackCategories")
    @Expose
    private List<FeedbackCategoryList> lst = null;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Null when "Status" is missing, like in the other models.
     */
    @SerializedName("Status")
    @Expose
    private Boolean status;

    public String getMessage() {
        return message;
    }

    public Boolean getStatus() {
        return status;
    }

    public List<FeedbackCategoryList> getLst() {
        return lst;
    }


}
