/*
 * Read-only model of one feedback category. With no setters, its id and name are set only by Gson
 * writing the fields reflectively during deserialization.
 */
package live.app.upstdconline.RetrofitJava.RateUs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedbackCategoryList {

    @SerializedName("FeedBackCategoryId")
    @Expose
    private String feedBackCategoryId;
    @SerializedName("FeedBackCategoryName")
    @Expose
    private String feedBackCategoryName;

    public String getFeedBackCategoryId() {
        return feedBackCategoryId;
    }

    public String getFeedBackCategoryName() {
        return feedBackCategoryName;
    }


}
