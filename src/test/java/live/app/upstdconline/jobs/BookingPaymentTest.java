/*
 * Drives a booking from the hotel page through payment against the backend replacement. A room
 * count is picked, guest details are typed and checkout is tapped. PayUMoneyActivity's form is
 * then captured from a WebView shadow, sent over HTTP as a browser would, and the landing URL is
 * handed back to the app's WebViewClient. Each test registers its own phone number because the
 * server lives for the whole test JVM, and any test that sets the gateway to answer paid resets it
 * in a finally block. The asserts compare the payable shown on the page with the amount the server
 * stored.
 */
package live.app.upstdconline.jobs;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import java.util.Locale;
import live.app.upstdconline.R;
import live.app.upstdconline.ui.activities.bookinghistory.MyBookingsActivity;
import live.app.upstdconline.ui.activities.dashboardactivity.DashboardActivity;
import live.app.upstdconline.ui.activities.hoteldetails.HotelDetailsActivity;
import live.app.upstdconline.ui.activities.payment.PayUMoneyActivity;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Installs BrowsingWebView for every WebView created in this class's tests, so PayUMoneyActivity's
 * postUrl call is captured instead of loading nothing.
 */
@Config(shadows = BookingPaymentTest.BrowsingWebView.class)
public class BookingPaymentTest extends BookingJobTest {

    /** Robolectric's WebView loads no page; this one keeps what the app posts so the test can send it as the browser would. */
    @Implements(WebView.class)
    public static class BrowsingWebView extends ShadowWebView {
        /**
         * Both stay null until the app calls postUrl; payThroughGateway reads them right after
         * launch, so the post has to happen while the activity is set up.
         */
        String postedUrl;
        byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    /** Hotel 101's first category (1800 a night), this many rooms for a person each, and the guest's details; returns the hotel page. */
    private static HotelDetailsActivity fillBooking(String name, String mobile, int daysAhead, int rooms) {
        // A one-night stay starting daysAhead days from today, in the MM/dd/yyyy form that day()
        // gives.
        HotelDetailsActivity hotel = openHotel(day(daysAhead), day(daysAhead + 1));
        View row = ((RecyclerView) hotel.findViewById(R.id.recyclerViewRoomCategory)).getChildAt(0);
        // Row 0 is the first category, and the SpinnerDialog position equals the room count as the
        // asserts bear out: position 5 gives 5 × 1800 = 9000 a night and position 1 gives 1800.
        pick(hotel, row.findViewById(R.id.rooms), rooms);
        ((EditText) hotel.findViewById(R.id.guestname)).setText(name);
        ((EditText) hotel.findViewById(R.id.gurest_mobile)).setText(mobile);
        // Checkout is tapped without waiting; callers wait either for the next started activity or
        // for a toast, since a refused booking starts nothing.
        hotel.findViewById(R.id.checkout).performClick();
        return hotel;
    }

    /** PayUMoneyActivity posts its form; the browser sends it to the gateway and reports the page it lands on. Returns what the app starts then. */
    private static Intent payThroughGateway(Intent payment) throws Exception {
        // setup() is when the form has to be posted, because the shadow is read on the very next
        // lines.
        PayUMoneyActivity pay = launch(PayUMoneyActivity.class, payment);
        WebView web = pay.findViewById(R.id.payment_webview);
        BrowsingWebView browser = Shadow.extract(web);
        // POSTs the captured form body to the captured URL, follows each redirect with GET, and
        // returns the final URL; any non-200 end fails the test.
        String landed = browse(browser.postedUrl, browser.postedData);
        // Robolectric never loads the page, so the app's reaction to the landing page only runs
        // when it is reported to the WebViewClient here.
        shadowOf(web).getWebViewClient().onPageFinished(web, landed);
        // Waits up to ten seconds for the activity the app starts after that page.
        return nextStarted(pay);
    }

    @Test
    public void bookingHandsOffToPaymentWhichAnswersUnpaid() throws Exception {
        // A fresh phone per test keeps users, codes and bookings on the shared server from mixing
        // across tests.
        logIn(registerUser("9400000101", "pw0101"));
        HotelDetailsActivity hotel = fillBooking("Asha Rani", "9400000101", 1, 5);
        Intent payment = nextStarted(hotel);
        assertEquals(PayUMoneyActivity.class.getName(), payment.getComponent().getClassName());
        // The booking id travels in the PayUMoneyActivity intent, so the server's record can be
        // checked before any payment.
        String bookingId = payment.getStringExtra("bookingid");
        assertEquals("Asha Rani", server.booking(bookingId).guestName);
        // 9000 a night is above 7500: GST at 18%, booked as the sheet shows it
        assertEquals("\u20B910620", ((TextView) hotel.findViewById(R.id.payable_amount)).getText().toString());
        assertEquals(10620, server.booking(bookingId).amount, 0);

        // The gateway answers unpaid by default, so this run ends in the failure branch.
        Intent dashboard = payThroughGateway(payment);
        assertEquals("Payment failed for booking " + bookingId, ShadowToast.getTextOfLatestToast());
        assertFalse(server.booking(bookingId).paid);
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        // Launching the dashboard from that intent makes it go on to My bookings.
        DashboardActivity home = launch(DashboardActivity.class, dashboard);
        assertEquals(MyBookingsActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void gatewaySetToPaidConfirmsTheBooking() throws Exception {
        logIn(registerUser("9400000102", "pw0102"));
        HotelDetailsActivity hotel = fillBooking("Ravi", "9400000102", 2, 1);
        Intent payment = nextStarted(hotel);
        String bookingId = payment.getStringExtra("bookingid");
        // One room at 1800 is not above 7500, so 12% applies: 1800 × 1.12 = 2016.
        assertEquals("\u20B92016", ((TextView) hotel.findViewById(R.id.payable_amount)).getText().toString());
        assertEquals(2016, server.booking(bookingId).amount, 0);
        // The server is shared by every test in the JVM, so the finally block returns the gateway
        // to unpaid even when payment fails.
        server.payments().setAnswerPaid(true);
        try {
            payThroughGateway(payment);
        } finally {
            server.payments().setAnswerPaid(false);
        }
        assertEquals("Payment successful for booking " + bookingId, ShadowToast.getTextOfLatestToast());
        assertTrue(server.booking(bookingId).paid);
    }

    @Test
    public void missingGuestAndRefusedBookingAreToldAndGoNowhere() throws Exception {
        logIn(registerUser("9400000103", "pw0103"));
        HotelDetailsActivity hotel = fillBooking("", "9400000103", 1, 1);
        // Checked straight after the tap with no wait, so this refusal happens synchronously on
        // the click.
        assertEquals("Enter guest name", ShadowToast.getTextOfLatestToast());

        // The count taken before the second attempt shows that the refused booking never reached
        // the server.
        int before = server.bookings().size();
        // A new hotel page is opened for the second attempt.
        hotel = fillBooking("Meena", "12345", 1, 1);
        waitUntil(() -> "Enter guest mobile number".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(hotel).getNextStartedActivity());
        assertEquals(before, server.bookings().size());
    }

    @Test
    public void roomsAtExactly7500ANightAreTaxedAt12PercentAndSentWithThatPayable() throws Exception {
        Locale before = Locale.getDefault();
        // German formats decimals with a comma, so the shown and sent amounts must still read 8400
        // under it; the finally block restores the old default for later tests in the JVM.
        Locale.setDefault(Locale.GERMANY);
        try {
            logIn(registerUser("9400000104", "pw0104"));
            HotelDetailsActivity hotel = openHotel(day(3), day(4));
            // three Super Deluxe rooms at 2500: 7500 a night, 900 GST
            pick(hotel, ((RecyclerView) hotel.findViewById(R.id.recyclerViewRoomCategory)).getChildAt(1).findViewById(R.id.rooms), 3);
            ((EditText) hotel.findViewById(R.id.guestname)).setText("Kiran");
            ((EditText) hotel.findViewById(R.id.gurest_mobile)).setText("9400000104");
            hotel.findViewById(R.id.checkout).performClick();
            String bookingId = nextStarted(hotel).getStringExtra("bookingid");
            assertEquals("\u20B98400", ((TextView) hotel.findViewById(R.id.payable_amount)).getText().toString());
            assertEquals(8400, server.booking(bookingId).amount, 0);
            // The last HotelBooking request the server recorded is this test's, and its
            // netpayableamount has to equal the payable shown.
            List<com.google.gson.JsonObject> sent = server.records("HotelBooking");
            assertEquals(8400, sent.get(sent.size() - 1).get("netpayableamount").getAsDouble(), 0);
        } finally {
            Locale.setDefault(before);
        }
    }
}
