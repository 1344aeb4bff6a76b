/*
 * Robolectric tests send feedback and support queries, reaching the screens from the drawer or
 * directly, and then check what the server stored. dashboard logs a new user in and waits until
 * the header shows the phone, so the profile is loaded before drawer screens read it. open taps a
 * drawer entry, checks the started class and launches that screen. The tests cover a full feedback
 * send, a refusal without a rating, a query prefilled from the profile, the query form's checks
 * when reached from SupportEnquery, and a resend after a failed first attempt. last is also used
 * by EnquiriesTest.
 */
package live.app.upstdconline.jobs;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import java.util.List;
import live.app.upstdconline.AppController;
import live.app.upstdconline.BackendTest;
import live.app.upstdconline.R;
import live.app.upstdconline.RetrofitJava.FeedBack;
import live.app.upstdconline.RetrofitJava.QueryActivity;
import live.app.upstdconline.RetrofitJava.SupportEnquery;
import live.app.upstdconline.ui.activities.dashboardactivity.DashboardActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FeedbackSupportTest extends BackendTest {

    /** A logged-in user's dashboard, once MyProfile has filled its header. */
    static DashboardActivity dashboard(String phone) throws Exception {
        logIn(registerUser(phone, "secret"));
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Waiting on the header number, not just on creation, makes sure the profile reply has
        // arrived.
        waitUntil(() -> phone.equals(text(dashboard, R.id.number)));
        return dashboard;
    }

    /** Taps the drawer entry and creates the screen it starts. */
    static <T extends android.app.Activity> T open(DashboardActivity dashboard, int entry, Class<T> type) {
        dashboard.findViewById(entry).performClick();
        Intent intent = nextStarted(dashboard);
        // Comparing class names catches an entry that starts the wrong screen before launch builds
        // it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    @Test
    public void feedbackFromDrawerIsSent() throws Exception {
        FeedBack feedback = open(dashboard("9500000101"), R.id.feedback, FeedBack.class);
        RecyclerView categories = feedback.findViewById(R.id.rvFeedbackCategory);
        // Four categories are expected from the server; until they are bound, the list has no
        // children to tap.
        waitUntil(() -> categories.getChildCount() == 4);
        assertTrue(shows(categories, "Food"));
        ((RatingBar) feedback.findViewById(R.id.ratingBar)).setRating(4);
        // Child 1, the second row in view order, is expected to be sent as Category 2.
        categories.getChildAt(1).performClick();
        ((EditText) feedback.findViewById(R.id.et_desc)).setText("Clean rooms");
        feedback.findViewById(R.id.btnOkay).performClick();

        waitUntil(feedback::isFinishing);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        JsonObject sent = last(server.records("GiveFeeBack"));
        assertEquals(server.user("9500000101").id, sent.get("UserId").getAsString());
        assertEquals(2, sent.get("Category").getAsInt());
        assertEquals("Clean rooms", sent.get("Comment").getAsString());
        // A rating of 4 is expected to set IsAboveAverage to 1.
        assertEquals(1, sent.get("IsAboveAverage").getAsInt());
    }

    @Test
    public void feedbackWithoutRatingIsRefused() throws Exception {
        logIn(registerUser("9500000102", "secret"));
        FeedBack feedback = Robolectric.buildActivity(FeedBack.class).setup().get();
        int before = server.records("GiveFeeBack").size();
        feedback.findViewById(R.id.btnOkay).performClick();
        // Without a rating nothing is sent: the activity stays open and the record count is
        // unchanged.
        waitUntil(() -> "Please give a rating".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        assertEquals(before, server.records("GiveFeeBack").size());
    }

    @Test
    public void supportQueryFromDrawerIsStored() throws Exception {
        QueryActivity query = open(dashboard("9500000103"), R.id.support, QueryActivity.class);
        // The form is prefilled from the registered profile: "Guest " plus the phone, the phone,
        // and the phone at mail.example.
        assertEquals("Guest 9500000103", text(query, R.id.name));
        assertEquals("9500000103", text(query, R.id.mobileno));
        assertEquals("9500000103@mail.example", text(query, R.id.emailId));

        ((EditText) query.findViewById(R.id.query)).setText("Is parking free?");
        query.findViewById(R.id.sendNow).performClick();
        waitUntil(query::isFinishing);
        assertEquals("Your query is submitted, we will contact you soon", ShadowToast.getTextOfLatestToast());
        JsonObject stored = last(server.records("SubmitYourQuery"));
        assertEquals("Is parking free?", stored.get("Query").getAsString());
        assertEquals("9500000103", stored.get("MobileNo").getAsString());
    }

    @Test
    public void supportEnqueryOpensQueryFormAndChecksIt() {
        // SupportEnquery is built without a login, so the query form is filled in by hand.
        SupportEnquery support = Robolectric.buildActivity(SupportEnquery.class).setup().get();
        support.findViewById(R.id.submitquery).performClick();
        Intent next = nextStarted(support);
        assertEquals(QueryActivity.class.getName(), next.getComponent().getClassName());
        QueryActivity query = launch(QueryActivity.class, next);
        int before = server.records("SubmitYourQuery").size();

        set(query, R.id.name, "Asha");
        set(query, R.id.mobileno, "9500000104");
        query.findViewById(R.id.sendNow).performClick();
        // The missing-query toast is read at once, without waiting, and its text ends with a
        // space.
        assertEquals("Enter query ", ShadowToast.getTextOfLatestToast());

        set(query, R.id.query, "Room for six?");
        set(query, R.id.emailId, "asha-at-mail");
        query.findViewById(R.id.sendNow).performClick();
        // An e-mail without @ keeps the screen open and stores nothing.
        waitUntil(() -> "Enter valid email id".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(query.isFinishing());
        assertEquals(before, server.records("SubmitYourQuery").size());

        set(query, R.id.emailId, "asha@mail.example");
        query.findViewById(R.id.sendNow).performClick();
        waitUntil(query::isFinishing);
        assertEquals("Room for six?", last(server.records("SubmitYourQuery")).get("Query").getAsString());
    }

    /** Feedback sent again after its first sending failed carries only the new rating's flag. */
    @Test
    public void feedbackResentAfterAFailureCarriesOnlyTheNewRating() throws Exception {
        logIn(registerUser("9500000105", "secret"));
        FeedBack feedback = Robolectric.buildActivity(FeedBack.class).setup().get();
        RatingBar rating = feedback.findViewById(R.id.ratingBar);
        rating.setRating(2);
        // Pointing the base URL at port 1 on localhost makes the first send fail; any toast is
        // taken as the failure report.
        AppController.Companion.setBase_url("http://localhost:1/");
        feedback.findViewById(R.id.btnOkay).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);

        // With the server URL restored, a rating of 5 must give IsExcellent 1 and IsBelowAverage
        // 0, so the failed attempt's rating of 2 leaves no flag behind.
        AppController.Companion.setBase_url(server.baseUrl());
        rating.setRating(5);
        feedback.findViewById(R.id.btnOkay).performClick();
        waitUntil(feedback::isFinishing);
        JsonObject sent = last(server.records("GiveFeeBack"));
        assertEquals(0, sent.get("IsBelowAverage").getAsInt());
        assertEquals(1, sent.get("IsExcellent").getAsInt());
    }

    static JsonObject last(List<JsonObject> records) {
        // An empty list throws an index error, so callers must have produced at least one record
        // first.
        return records.get(records.size() - 1);
    }

    static String text(android.app.Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    static void set(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
