/*
 * Robolectric tests fill in and send the taxi, banquet and auditorium enquiry forms, each fragment
 * hosted in a bare AppCompatActivity, and read back what the server recorded. host attaches a
 * fragment, and pick opens a field's SpinnerDialog and clicks the matching row. pickDate sets a
 * DatePickerDialog relative to today, and send taps a button and waits for the expected toast.
 * Tests compare each stored record with the form and check that the form clears after success.
 * Other tests check that client checks stop bad input before anything is recorded, that a banquet
 * hotel is dropped when the city changes, that a reply after removal does not crash, and that an
 * offline city list is reported.
 */
package live.app.upstdconline.jobs;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.google.gson.JsonObject;
import java.util.Calendar;
import live.app.upstdconline.BackendTest;
import live.app.upstdconline.R;
import live.app.upstdconline.customviews.SpinnerDialog;
import live.app.upstdconline.ui.fragments.auditorium.FragmentAuditorium;
import live.app.upstdconline.ui.fragments.banquet.BanquetFragment;
import live.app.upstdconline.ui.fragments.taxi.FragmentTaxi;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static live.app.upstdconline.jobs.FeedbackSupportTest.last;
import static live.app.upstdconline.jobs.LoginTest.goOffline;
import static org.junit.Assert.assertEquals;

public class EnquiriesTest extends BackendTest {

    /** The fragment added to a plain activity, as the dashboard's pager would host it. */
    private static <F extends Fragment> View host(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so requireView has a view to return; a plain
        // commit would leave the view missing at this point.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.requireView();
    }

    /** Taps the field and chooses the item from the SpinnerDialog it opens. */
    private static void pick(Fragment fragment, int field, String item) {
        fragment.requireView().findViewById(field).performClick();
        // Idling first lets the dialog's show transaction run, so it can then be found by tag in
        // the fragment's child manager.
        ShadowLooper.idleMainLooper();
        SpinnerDialog dialog = (SpinnerDialog) fragment.getChildFragmentManager().findFragmentByTag("Spinner Dialog");
        ListView list = dialog.requireView().findViewById(R.id.spinner_list);
        // Rows are matched with equals on the adapter item, so the text must be exactly what is
        // offered; performItemClick passes i as both position and id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // A missing item fails the test and names it, instead of leaving the field empty.
        throw new AssertionError(item + " is not offered");
    }

    /** Taps the date field and sets a day so many days from today in the picker it opens. */
    private static String pickDate(View form, int field, int daysFromToday) {
        form.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over month and year, so 2 days from the 30th lands in the next month;
        // a negative count gives a past date.
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button fires the dialog's date callback, which writes the field. The
        // field's text is returned so a test can compare it with what the server stored, whatever
        // format the form uses.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return text(form, field);
    }

    private static void type(View form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }

    private static String text(View form, int field) {
        return ((TextView) form.findViewById(field)).getText().toString();
    }

    private static void send(View form, int button, String expectedToast) {
        form.findViewById(button).performClick();
        // The toast is the only result the form reports, so its exact text shows which branch ran.
        waitUntil(() -> expectedToast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A taxi form filled with valid entries, its place chosen from GetCityState's list. */
    private static View taxiForm() {
        FragmentTaxi taxi = new FragmentTaxi();
        View v = host(taxi);
        // The from field gets its click listener only once the place list has loaded, so picking
        // earlier would open nothing.
        waitUntil(() -> v.findViewById(R.id.from).hasOnClickListeners());
        pick(taxi, R.id.from, "Lucknow, Uttar Pradesh");
        type(v, R.id.journey_to, "Agra");
        // A journey in 2 days and a return in 4 keep the return later; formChecksStopBadEnquiries
        // moves the return to day 1 to break this.
        pickDate(v, R.id.journeyStartDate, 2);
        pickDate(v, R.id.dateOfReturn, 4);
        type(v, R.id.pickupAddress, "Charbagh station");
        type(v, R.id.name, "Ravi");
        type(v, R.id.mobileNoo, "9500000401");
        type(v, R.id.emailId, "ravi@mail.example");
        type(v, R.id.taxi_query, "Four seats");
        return v;
    }

    @Test
    public void taxiEnquiryIsSent() {
        View form = taxiForm();
        String journey = text(form, R.id.journeyStartDate);
        send(form, R.id.sendNows, "Your taxi enquiry is received, we will contact you soon");
        JsonObject sent = last(server.records("BusBooking"));
        assertEquals("Lucknow, Uttar Pradesh", sent.get("PlaceFrom").getAsString());
        // PleceTo is the key as the server records it.
        assertEquals("Agra", sent.get("PleceTo").getAsString());
        assertEquals(journey, sent.get("DateofJourney").getAsString());
        assertEquals("9500000401", sent.get("MobileNo").getAsString());
        // An empty from field shows the form was reset after the success toast.
        assertEquals("", text(form, R.id.from));
    }

    @Test
    public void banquetEnquiryIsSent() {
        BanquetFragment banquet = new BanquetFragment();
        View v = host(banquet);
        waitUntil(() -> v.findViewById(R.id.destination).hasOnClickListeners());
        pick(banquet, R.id.enquiryType, "Banquet Enquiry");
        String date = pickDate(v, R.id.bookingDate, 10);
        pick(banquet, R.id.destination, "Lucknow");
        // The hotel field becomes clickable only after the hotels for the chosen city have loaded.
        waitUntil(() -> v.findViewById(R.id.hotel).hasOnClickListeners());
        pick(banquet, R.id.hotel, "Hotel Gomti");
        pick(banquet, R.id.functionTypee, "Birthday");
        type(v, R.id.noOfGuest, "60");
        type(v, R.id.fullname, "Meera");
        type(v, R.id.mobileNoa, "9500000402");
        type(v, R.id.email, "meera@mail.example");
        type(v, R.id.query, "Evening party");
        send(v, R.id.sendNow, "Your banquet enquiry is received, Hotel Gomti will contact you soon");
        JsonObject sent = last(server.records("LawnEnquiry"));
        // City and hotel are sent as ids, not names: Lucknow is expected as 2 and Hotel Gomti as
        // 102.
        assertEquals("2", sent.get("Destination").getAsString());
        assertEquals("102", sent.get("Hotelid").getAsString());
        assertEquals(date, sent.get("Bookingdate").getAsString());
        assertEquals("", text(v, R.id.hotel));
    }

    /** The auditorium form hosted and filled in for a seminar of 12, with the given e-mail. */
    private static View auditoriumForm(FragmentAuditorium auditorium, String email) {
        View v = host(auditorium);
        // The auditorium pickers are used without a wait, unlike the taxi and banquet ones.
        pickDate(v, R.id.dateOfBooking, 5);
        pick(auditorium, R.id.functionType, "Seminar");
        pick(auditorium, R.id.numOfGuest, "12");
        type(v, R.id.fullName, "Kiran");
        type(v, R.id.mobileNo, "9500000403");
        type(v, R.id.emailIddd, email);
        type(v, R.id.message, "Projector needed");
        return v;
    }

    @Test
    public void auditoriumEnquiryIsSentAndServerChecksContact() {
        FragmentAuditorium auditorium = new FragmentAuditorium();
        View v = auditoriumForm(auditorium, "kiran.mail.example");
        int before = server.records("AuditoriumEnquiry").size();
        // An e-mail without @ must be refused before sending, so the record count stays the same.
        send(v, R.id.sendNow, "Enter valid email id");
        assertEquals(before, server.records("AuditoriumEnquiry").size());

        type(v, R.id.emailIddd, "kiran@mail.example");
        send(v, R.id.sendNow, "Your auditorium enquiry is received, we will contact you soon");
        JsonObject sent = last(server.records("AuditoriumEnquiry"));
        assertEquals("Seminar", sent.get("Functiontype").getAsString());
        assertEquals("12", sent.get("NoOfGuests").getAsString());
        assertEquals("", text(v, R.id.fullName));
    }

    @Test
    public void formChecksStopBadEnquiries() {
        int taxis = server.records("BusBooking").size();
        View v = taxiForm();
        // Each bad value is put right before the next one is tried, so every toast comes from a
        // single check. The order is a 5-digit number, an e-mail ending at @, a return 1 day out
        // against a journey 2 days out, and a journey 3 days ago.
        type(v, R.id.mobileNoo, "95000");
        send(v, R.id.sendNows, "Enter Valid Mobile");
        type(v, R.id.mobileNoo, "9500000404");
        type(v, R.id.emailId, "ravi@");
        send(v, R.id.sendNows, "Enter valid email id");
        type(v, R.id.emailId, "ravi@mail.example");
        pickDate(v, R.id.dateOfReturn, 1);
        send(v, R.id.sendNows, "return date should not be less than journey date");
        pickDate(v, R.id.journeyStartDate, -3);
        send(v, R.id.sendNows, "Cannot select past dates");
        // None of the refused attempts may reach the server.
        assertEquals(taxis, server.records("BusBooking").size());

        BanquetFragment banquet = new BanquetFragment();
        View b = host(banquet);
        waitUntil(() -> b.findViewById(R.id.destination).hasOnClickListeners());
        // An untouched banquet form fails on its first check, the enquiry type.
        send(b, R.id.sendNow, "Select enquiry type");
    }

    @Test
    public void banquetHotelIsDroppedWhenTheCityChanges() {
        BanquetFragment banquet = new BanquetFragment();
        View v = host(banquet);
        waitUntil(() -> v.findViewById(R.id.destination).hasOnClickListeners());
        pick(banquet, R.id.destination, "Lucknow");
        waitUntil(() -> v.findViewById(R.id.hotel).hasOnClickListeners());
        pick(banquet, R.id.hotel, "Hotel Gomti");
        // Choosing another city must clear the hotel, so a Lucknow hotel is never sent with Agra.
        pick(banquet, R.id.destination, "Agra");
        assertEquals("", text(v, R.id.hotel));
    }

    @Test
    public void auditoriumReplyAfterLeavingTheScreenIsDropped() {
        FragmentAuditorium auditorium = new FragmentAuditorium();
        View v = auditoriumForm(auditorium, "kiran@mail.example");
        int before = server.records("AuditoriumEnquiry").size();
        v.findViewById(R.id.sendNow).performClick();
        // The fragment is removed straight after the tap, before the reply arrives, so the reply
        // is handled with the fragment gone.
        auditorium.getParentFragmentManager().beginTransaction().remove(auditorium).commitNow();
        // The new record shows the request still reached the server after the screen was removed.
        waitUntil(() -> server.records("AuditoriumEnquiry").size() > before);
        // a second for the reply to reach the main looper, where it must not crash the app
        long replied = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > replied);
    }

    @Test
    public void cityListThatFailsOfflineIsReported() {
        // goOffline from LoginTest makes the city request fail; the banquet fragment requests its
        // city list as soon as it is hosted.
        goOffline();
        host(new BanquetFragment());
        waitUntil(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
    }
}
