/*
 * Rates a stay from the bookings list. openReview registers a user, books on the server, logs in,
 * opens the active bookings page through the dashboard and taps the review button on its first row
 * to reach RattingReview. The booking id comes back through a one-element array, since the method
 * already returns the screen. Results are checked in the server's RateUS records, including their
 * count before and after a submit.
 */
package live.app.upstdconline.jobs;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import java.util.List;
import live.app.upstdconline.R;
import live.app.upstdconline.RetrofitJava.RattingReview;
import live.app.upstdconline.ui.activities.bookinghistory.MyBookingsActivity;
import live.app.upstdconline.ui.activities.dashboardactivity.DashboardActivity;
import live.app.upstdconline.ui.fragments.bookings.ActiveBookingFragment;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RateStayTest extends BookingJobTest {

    /** RattingReview opened from the review of the user's one booking. */
    private static RattingReview openReview(String phone, String[] bookingId) throws Exception {
        String user = registerUser(phone, "pw" + phone);
        bookingId[0] = bookOnServer(user, phone, day(2), day(3));
        logIn(user);
        MyBookingsActivity bookings = openMyBookings(launch(DashboardActivity.class, new Intent()));
        // The user has a single booking, so row 0 of the active page's list is that booking.
        View row = ((RecyclerView) MyBookingsTest.page(bookings, ActiveBookingFragment.class).findViewById(R.id.recyclerView)).getChildAt(0);
        row.findViewById(R.id.review).performClick();
        return launch(RattingReview.class, nextStarted(bookings));
    }

    @Test
    public void ratingReachesTheServerWhichThanks() throws Exception {
        String[] id = new String[1];
        RattingReview review = openReview("9400000401", id);
        ((RatingBar) review.findViewById(R.id.ratingBar)).setRating(4f);
        ((EditText) review.findViewById(R.id.et_desc)).setText("Clean rooms");
        review.findViewById(R.id.btnOkay).performClick();
        waitUntil(review::isFinishing);
        assertEquals("Thank you for rating your stay", ShadowToast.getTextOfLatestToast());
        List<JsonObject> rated = server.records("RateUS");
        // The newest RateUS record is the one this submit made.
        JsonObject last = rated.get(rated.size() - 1);
        assertEquals(id[0], last.get("BookingId").getAsString());
        assertEquals("101", last.get("HotelId").getAsString());
        // A rating of 4 is sent with IsAboveAverage set to 1, together with the booking id and
        // comment typed.
        assertEquals(1, last.get("IsAboveAverage").getAsInt());
        assertEquals("Clean rooms", last.get("Comment").getAsString());
    }

    @Test
    public void noRatingGetsTheServersRefusalAndStays() throws Exception {
        RattingReview review = openReview("9400000402", new String[1]);
        int before = server.records("RateUS").size();
        // With no stars set, the refusal toast is awaited; the screen stays open and the RateUS
        // count is unchanged.
        review.findViewById(R.id.btnOkay).performClick();
        waitUntil(() -> "Please give a rating".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(review.isFinishing());
        assertEquals(before, server.records("RateUS").size());
    }
}
