/*
 * Follows a paid booking from My bookings into the cancel screen and through its code check. A
 * wrong code leaves the booking active, and the right one cancels it with a 90% refund. The
 * Cancelled tab then lists it. The booking is made and paid over the server's own routes, so the
 * app starts from a confirmed stay.
 */
package live.app.upstdconline.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import live.app.upstdconline.R;
import live.app.upstdconline.ui.activities.CancelBooking.ViewCancleBooking;
import live.app.upstdconline.ui.activities.bookinghistory.MyBookingsActivity;
import live.app.upstdconline.ui.activities.dashboardactivity.DashboardActivity;
import live.app.upstdconline.ui.fragments.CancelledBookingFragment;
import live.app.upstdconline.ui.fragments.bookings.ActiveBookingFragment;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CancelBookingTest extends BookingJobTest {

    @Test
    public void cancelWithTheCodeMovesTheBookingToCancelledWithItsRefund() throws Exception {
        String phone = "9400000301", user = registerUser(phone, "pw0301");
        // A two-night stay starting three days out, made and paid on the server before the app
        // logs in.
        String id = bookOnServer(user, phone, day(3), day(5));
        payOnServer(id);
        logIn(user);
        DashboardActivity home = launch(DashboardActivity.class, new Intent());
        MyBookingsActivity bookings = openMyBookings(home);
        View row = ((RecyclerView) MyBookingsTest.page(bookings, ActiveBookingFragment.class).findViewById(R.id.recyclerView)).getChildAt(0);
        // The cancel button on the first active row starts the cancel screen with the booking's
        // id.
        row.findViewById(R.id.hotel_cancel).performClick();
        Intent open = nextStarted(bookings);
        assertEquals(id, open.getStringExtra("BookingId"));

        ViewCancleBooking screen = launch(ViewCancleBooking.class, open);
        TextView total = screen.findViewById(R.id.Total);
        // Total is filled only once the screen's request answers, so the wait comes before
        // comparing it with the stored amount.
        waitUntil(() -> total.getText().length() > 0);
        double amount = server.booking(id).amount;
        assertEquals(amount, Double.parseDouble(total.getText().toString()), 0.01);
        RecyclerView refunds = screen.findViewById(R.id.my_recycler_view);
        assertTrue(shows(refunds, "Deluxe Room") && shows(refunds, "90%"));

        screen.findViewById(R.id.cancel_booking).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        String code = server.lastOtp(phone);
        ((EditText) ask.findViewById(R.id.optBox)).setText(code.equals("1234") ? "4321" : "1234");
        ask.findViewById(R.id.btnOkay).performClick();
        waitUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.booking(id).cancelled);

        screen.findViewById(R.id.cancel_booking).performClick();
        // A second tap opens a new dialog; waiting for one other than the first keeps the typing
        // out of the old dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().isShowing());
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.optBox)).setText(server.lastOtp(phone));
        again.findViewById(R.id.btnOkay).performClick();
        waitUntil(() -> server.booking(id).cancelled && shadowOf(screen).getNextStartedActivity() != null);
        double refund = server.booking(id).refund;
        // The refund is 90% rounded to paise: an amount of 4032 gives round(362880) / 100 =
        // 3628.8.
        assertEquals(Math.round(amount * 90) / 100.0, refund, 0.01);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Booking cancelled"));

        // A new dashboard and My bookings screen reload the lists from the server.
        MyBookingsActivity after = openMyBookings(launch(DashboardActivity.class, new Intent()));
        View cancelled = MyBookingsTest.page(after, CancelledBookingFragment.class);
        assertTrue(shows(cancelled, "Booking No. : " + id));
        assertTrue(shows(cancelled, "90%"));
    }
}
