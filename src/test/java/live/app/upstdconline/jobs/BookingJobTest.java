package live.app.upstdconline.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import live.app.upstdconline.BackendTest;
import live.app.upstdconline.R;
import live.app.upstdconline.modals.Amenity;
import live.app.upstdconline.modals.HotelImg;
import live.app.upstdconline.modals.hotellist.SearchHotelRequestModel;
import live.app.upstdconline.ui.activities.hoteldetails.HotelDetailsActivity;
import live.app.upstdconline.ui.activities.bookinghistory.MyBookingsActivity;

/** What the booking jobs share: a hotel page opened as a search result opens it, bookings made and paid as a browser would. */
abstract class BookingJobTest extends BackendTest {

    /** Today plus the given days, in the MM/dd/yyyy form the app's date pickers give. */
    static String day(int plus) {
        return LocalDate.now().plusDays(plus).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
    }

    /** Hotel 101 of the catalogue, opened for these dates with the extras SearchHotelViewHolder and CheckInCheckOutDialog put. */
    static HotelDetailsActivity openHotel(String start, String end) {
        Intent intent = new Intent()
                .putExtra("request_data", new SearchHotelRequestModel(1, end, start, "101"))
                .putExtra("HotelName", "Hotel AlakNanda").putExtra("HotelImgg", "HotelImages/101_1.jpg")
                .putExtra("Address", "Near Har Ki Pauri, Haridwar").putExtra("Description", "<p>Riverside hotel</p>")
                .putExtra("PricePerDay", "1800")
                .putExtra("Ameneties", new ArrayList<>(Arrays.asList(new Amenity("Free Wi-Fi", "Amenities/wifi.png", "101", "1"))))
                .putExtra("HotelImg", new ArrayList<>(Arrays.asList(new HotelImg("101", "HotelImages/101_1.jpg"),
                        new HotelImg("101", "HotelImages/101_2.jpg"))));
        HotelDetailsActivity hotel = launch(HotelDetailsActivity.class, intent);
        RecyclerView rooms = hotel.findViewById(R.id.recyclerViewRoomCategory);
        // Room categories arrive from the backend after launch. The test waits until the first row
        // is laid out.
        waitUntil(() -> rooms.getChildCount() > 0);
        return hotel;
    }

    /** Taps the control and picks the item at this position from the SpinnerDialog it opens. */
    static void pick(FragmentActivity activity, View control, int position) {
        control.performClick();
        DialogFragment[] shown = new DialogFragment[1];
        // The wait needs both the fragment, added under the tag "Spinner Dialog", and its view,
        // because the list lives in that view.
        waitUntil(() -> (shown[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Spinner Dialog")) != null
                && shown[0].getView() != null);
        ListView list = shown[0].getView().findViewById(R.id.spinner_list);
        // The item's own view is passed with position and id equal, as a tap would send them.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // This runs what the pick posted without moving the looper clock on.
        idleFor(0);
    }

    /** A booking made on the server's own routes, as the app sends it: one Deluxe room of hotel 101 for one adult. */
    static String bookOnServer(String userId, String phone, String start, String end) throws Exception {
        // Keys are spelled as the route reads them, "hotalid" included. Renaming one drops that
        // field.
        JsonObject answer = post("Service/HotelBooking", "{\"hotalid\":\"101\",\"EntryBy\":\"" + userId + "\",\"StartDate\":\"" + start
                + "\",\"EndDate\":\"" + end + "\",\"GuestName\":\"Guest\",\"GuestMobileNo\":\"" + phone
                + "\",\"lstRoomDetails\":[{\"CategoryId\":\"1011\",\"NoofRooms\":\"1\",\"NoOfAdults\":\"1\",\"NoofChilds\":\"0\"}]}");
        return answer.get("BookingID").getAsString();
    }

    /** Pays a booking as the browser would, with the gateway stand-in set to answer paid by this test. */
    static void payOnServer(String bookingId) throws Exception {
        // Only primitive fields are posted, and SALT is left out: a browser posts the form's
        // fields, not its secret.
        JsonObject form = post("Service/PaymentRedirection", "{\"BookingId\":\"" + bookingId + "\"}");
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, com.google.gson.JsonElement> e : form.entrySet()) {
            if (!e.getValue().isJsonPrimitive() || e.getKey().equals("SALT")) continue;
            // A trailing '&' leaves the urlencoded body valid.
            body.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue().getAsString(), "UTF-8")).append('&');
        }
        // The answer is reset in finally, so later tests in this JVM see unpaid again.
        server.payments().setAnswerPaid(true);
        try {
            browse(form.get("action1").getAsString(), body.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            server.payments().setAnswerPaid(false);
        }
    }

    /** Loads the page as a browser does (POST when there is a body, then following redirects with GET) and returns the URL it ends on. */
    static String browse(String url, byte[] postBody) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are followed by hand so the POST turns into GETs as in a browser, and the
        // final URL is known.
        connection.setInstanceFollowRedirects(false);
        if (postBody != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(postBody);
            }
        }
        int code = connection.getResponseCode();
        String location = connection.getHeaderField("Location");
        connection.disconnect();
        // Any 3xx with a Location header is followed. This recurses with no limit on hops.
        if (code / 100 == 3 && location != null) {
            return browse(location, null);
        }
        if (code != 200) {
            // Only a final 200 counts as a loaded page.
            throw new AssertionError(url + " answered " + code);
        }
        return url;
    }

    /** My bookings, opened from the dashboard drawer's entry, once its tabs are built. */
    static MyBookingsActivity openMyBookings(Activity dashboard) {
        dashboard.findViewById(R.id.booking_history).performClick();
        // The drawer entry only starts an intent; launch builds the activity it names.
        MyBookingsActivity bookings = launch(MyBookingsActivity.class, nextStarted(dashboard));
        com.google.android.material.tabs.TabLayout tabs = bookings.findViewById(R.id.tabLayout);
        // Both tabs exist only once their fragments are built.
        waitUntil(() -> tabs.getTabCount() == 2);
        return bookings;
    }
}
