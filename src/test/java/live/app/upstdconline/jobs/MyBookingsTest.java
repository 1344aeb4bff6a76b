/*
 * Checks the bookings screen reached from the dashboard. Bookings are made, paid and cancelled
 * directly through service calls, the user is logged in, and then the active and cancelled tab
 * pages are read. page polls the activity's fragments until one of the wanted class has a view and
 * returns that view; RateStayTest uses it too. Assertions go by visible text, so each booking
 * number must appear under one tab and be absent from the other.
 */
package live.app.upstdconline.jobs;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import live.app.upstdconline.R;
import live.app.upstdconline.ui.activities.bookinghistory.MyBookingsActivity;
import live.app.upstdconline.ui.activities.dashboardactivity.DashboardActivity;
import live.app.upstdconline.ui.fragments.CancelledBookingFragment;
import live.app.upstdconline.ui.fragments.bookings.ActiveBookingFragment;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyBookingsTest extends BookingJobTest {

    /** The view of the bookings page of this type, once its list or empty view is up. */
    static View page(MyBookingsActivity bookings, Class<? extends Fragment> type) {
        // A one-element array, because the lambda cannot assign a local; it ends up holding the
        // last matching fragment whose view exists.
        View[] page = new View[1];
        waitUntil(() -> {
            for (Fragment f : bookings.getSupportFragmentManager().getFragments()) {
                // A fragment can be listed before its view is created, so a null view means keep
                // waiting.
                if (type.isInstance(f) && f.getView() != null) page[0] = f.getView();
            }
            return page[0] != null;
        });
        return page[0];
    }

    @Test
    public void activeAndCancelledBookingsShowUnderTheirTabs() throws Exception {
        String phone = "9400000201", user = registerUser(phone, "pw0201");
        // Left unpaid, so it stays active and shows "Payment Pending".
        String active = bookOnServer(user, phone, day(3), day(4));
        String cancelled = bookOnServer(user, phone, day(5), day(6));
        // Cancelling runs in order: pay, request a cancel code, then cancel with the code the
        // server holds for the phone.
        payOnServer(cancelled);
        post("Service/SendOTPCancelBooking", "{\"PhoneNo\":\"" + user + "\"}");
        String code = server.lastOtp(phone);
        JsonObject cancel = post("Service/CancelRoomBooking", "{\"DocketNo\":\"" + cancelled + "\",\"UserId\":\"" + user + "\",\"OTP\":\"" + code + "\"}");
        logIn(user);

        MyBookingsActivity bookings = openMyBookings(launch(DashboardActivity.class, new Intent()));
        TabLayout tabs = bookings.findViewById(R.id.tabLayout);
        assertEquals("Active Booking", tabs.getTabAt(0).getText());
        assertEquals("Cancelled Booking", tabs.getTabAt(1).getText());
        View activePage = page(bookings, ActiveBookingFragment.class);
        assertTrue(shows(activePage, "Booking No. : " + active));
        assertTrue(shows(activePage, "Payment Pending"));
        assertFalse(shows(activePage, "Booking No. : " + cancelled));
        View cancelledPage = page(bookings, CancelledBookingFragment.class);
        assertTrue(shows(cancelledPage, "Booking No. : " + cancelled));
        // The cancelled row shows "90%" and the refund amount from the cancel reply, after the
        // rupee sign.
        assertTrue(shows(cancelledPage, "90%"));
        assertTrue(shows(cancelledPage, "₹ " + cancel.get("refunamt").getAsString()));
        assertFalse(shows(cancelledPage, "Booking No. : " + active));
    }

    @Test
    public void noBookingsShowTheEmptyView() throws Exception {
        logIn(registerUser("9400000202", "pw0202"));
        MyBookingsActivity bookings = openMyBookings(launch(DashboardActivity.class, new Intent()));
        // With no bookings, each tab shows its empty view.
        assertEquals(View.VISIBLE, page(bookings, ActiveBookingFragment.class).findViewById(R.id.empty).getVisibility());
        assertEquals(View.VISIBLE, page(bookings, CancelledBookingFragment.class).findViewById(R.id.empty).getVisibility());
    }
}
