/*
 * Tests the loyalty wallet. Points are earned by a booking made and paid through the backend's
 * services, and a second booking redeems some of them. The dashboard's wallet and
 * LoyaltyActivity's list are checked against these numbers. book posts Service/HotelBooking
 * directly. pay fetches the payment form from Service/PaymentRedirection and posts it to the
 * action1 URL while the server's payments are set to report success. A user with no history sees
 * an empty message, and tapping a docket with no PDF viewer gives a toast.
 */
package live.app.upstdconline.jobs;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import live.app.upstdconline.BackendTest;
import live.app.upstdconline.R;
import live.app.upstdconline.ui.activities.dashboardactivity.DashboardActivity;
import live.app.upstdconline.ui.activities.loyalty.LoyaltyActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoyaltyTest extends BackendTest {

    /** A one-night, one-room booking through Service/HotelBooking, redeeming the given points. */
    private static String book(String userId, int redeem) throws Exception {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("M/d/yyyy");
        // The stay starts 200 days ahead and lasts one night.
        LocalDate in = LocalDate.now().plusDays(200);
        // Hotel 101, category 1011, one room for two adults; the points to redeem are sent as
        // RedeemWalletPoint, 0 for none.
        JsonObject answer = post("Service/HotelBooking", "{\"hotalid\":\"101\",\"EntryBy\":\"" + userId + "\",\"StartDate\":\""
                + f.format(in) + "\",\"EndDate\":\"" + f.format(in.plusDays(1)) + "\",\"GuestName\":\"Guest\",\"GuestMobileNo\":\"9200000301\","
                + "\"lstRoomDetails\":[{\"CategoryId\":\"1011\",\"NoofRooms\":1,\"NoOfAdults\":2,\"NoofChilds\":0}],\"RedeemWalletPoint\":" + redeem + "}");
        assertTrue(answer.toString(), answer.get("Status").getAsBoolean());
        // The returned BookingID later appears in the list as the docket number.
        return answer.get("BookingID").getAsString();
    }

    /** Service/PaymentRedirection's form posted to the payment stand-in, set by this test to answer paid. */
    private static void pay(String bookingId) throws Exception {
        JsonObject form = post("Service/PaymentRedirection", "{\"BookingId\":\"" + bookingId + "\"}");
        StringBuilder body = new StringBuilder();
        // Each form field becomes key=value, URL-encoded and followed by '&', so the body ends
        // with a trailing '&'.
        for (Map.Entry<String, JsonElement> e : form.entrySet()) {
            body.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(e.getValue().getAsString(), StandardCharsets.UTF_8)).append('&');
        }
        // Payments answer paid only for this post; finally resets them so a failed assert cannot
        // leave later payments reported paid.
        server.payments().setAnswerPaid(true);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(form.get("action1").getAsString()).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, c.getResponseCode());
        } finally {
            server.payments().setAnswerPaid(false);
        }
        // After the form post returns, the server must show the booking as paid.
        assertTrue(server.booking(bookingId).paid);
    }

    @Test
    public void walletEntryListsPointsEarnedAndRedeemed() throws Exception {
        String id = registerUser("9200000301", "pass301");
        String paid = book(id, 0);
        pay(paid);
        // The points earned are read from the server after payment. They must exceed 100 so that
        // the 100 redeemed next stays within the balance.
        int earned = server.user(id).points;
        assertTrue(earned > 100);
        // The second booking redeems 100 points and is never paid.
        String redeemed = book(id, 100);

        logIn(id);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TextView points = dashboard.findViewById(R.id.wallet_point);
        // The dashboard shows the balance less the 100 redeemed; for example, 150 earned shows "50
        // Pt.". It loads later, so the test waits.
        waitUntil(() -> ((earned - 100) + " Pt.").contentEquals(points.getText()));
        dashboard.findViewById(R.id.walletclick).performClick();
        LoyaltyActivity loyalty = launch(LoyaltyActivity.class, nextStarted(dashboard));
        RecyclerView list = loyalty.findViewById(R.id.loyalty_recyclerview);
        // Two entries are expected: one earned on the paid booking and one redeemed on the second.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        waitUntil(() -> shows(list, "Redeem point -100"));
        assertTrue(shows(list, "Earned on booking " + paid));
        assertTrue(shows(list, "Earn point - " + earned));
        assertTrue(shows(list, "Docket No - " + paid));
        assertTrue(shows(list, "Redeemed on booking " + redeemed));
        // The balance left after both entries also appears in the list.
        assertTrue(shows(list, String.valueOf(earned - 100)));
    }

    @Test
    public void userWithNoHistorySeesNoPointsYet() throws Exception {
        logIn(registerUser("9200000302", "pass302"));
        LoyaltyActivity loyalty = Robolectric.buildActivity(LoyaltyActivity.class).setup().get();
        waitUntil(() -> shows(loyalty.getWindow().getDecorView(), "No points yet"));
        // With no entries the list itself is not shown.
        assertFalse(loyalty.findViewById(R.id.loyalty_recyclerview).isShown());
    }

    @Test
    public void docketTappedWithNoPdfViewerIsToldInsteadOfCrashing() throws Exception {
        String id = registerUser("9200000303", "pass303");
        pay(book(id, 0));
        logIn(id);
        LoyaltyActivity loyalty = Robolectric.buildActivity(LoyaltyActivity.class).setup().get();
        RecyclerView list = loyalty.findViewById(R.id.loyalty_recyclerview);
        // A single entry, for the one paid booking.
        waitUntil(() -> list.getChildCount() == 1);
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for an intent no
        // activity can handle, as on a device without a PDF viewer. The toast shows that the app
        // catches it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.getChildAt(0).findViewById(R.id.tvDoctetId).performClick();
        assertEquals("No app found to open the invoice", ShadowToast.getTextOfLatestToast());
    }
}
