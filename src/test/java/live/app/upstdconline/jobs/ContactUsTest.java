/*
 * Exercises the contact screen's city and hotel pickers. A city chosen from the loaded suggestions
 * fills the hotel suggestions, a chosen hotel fills its contact block, and changing the city
 * clears and refills the hotel. Suggestions are picked as a user would pick them, by typing and
 * then completing from the shown drop-down, which first needs the activity's window focused and
 * visible. Counts and texts are those the backend replacement serves: seven cities, two hotels in
 * Lucknow, one in Agra and none in Mathura.
 */
package live.app.upstdconline.jobs;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import live.app.upstdconline.BackendTest;
import live.app.upstdconline.R;
import live.app.upstdconline.RetrofitJava.ContactUs;
import live.app.upstdconline.ui.activities.dashboardactivity.DashboardActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static live.app.upstdconline.jobs.FeedbackSupportTest.dashboard;
import static live.app.upstdconline.jobs.FeedbackSupportTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ContactUsTest extends BackendTest {

    /** Types the text into the field and picks the suggestion that reads `choice`, as from its drop-down. */
    private static void choose(AutoCompleteTextView field, String typed, String choice) {
        // AutoCompleteTextView shows its filtered list only for a focused field, so focus comes
        // before the text.
        field.requestFocus();
        field.setText(typed);
        waitUntil(field::isPopupShowing);
        ListAdapter suggestions = field.getAdapter();
        for (int i = 0; i < suggestions.getCount(); i++) {
            // Compared with equals, so this holds only when the adapter's items are the suggestion
            // strings themselves.
            if (choice.equals(suggestions.getItem(i))) {
                // Selecting the row and then completing replaces the text and runs the field's
                // item click listener, as a tap on the drop-down would.
                field.setListSelection(i);
                field.performCompletion();
                return;
            }
        }
        // Fails when the wanted suggestion is not among the filtered items.
        throw new AssertionError(choice + " is not offered");
    }

    /**
     * ContactUs as a device's foreground screen: its window focused and visible (Robolectric leaves the window
     * GONE, where AutoCompleteTextView shows no suggestions).
     */
    private static ContactUs contactUs(Intent intent) {
        ContactUs contact = Robolectric.buildActivity(ContactUs.class, intent).setup().windowFocusChanged(true).get();
        Object attachInfo = ReflectionHelpers.getField(contact.getWindow().getDecorView(), "mAttachInfo");
        ReflectionHelpers.setField(attachInfo, "mWindowVisibility", View.VISIBLE);
        return contact;
    }

    private static AutoCompleteTextView hotelField(ContactUs contact) {
        return contact.findViewById(R.id.et_hotel);
    }

    /** Picks Lucknow from the loaded cities, then the Lucknow hotel that reads `choice`. */
    private static void chooseLucknowHotel(ContactUs contact, String typed, String choice) {
        AutoCompleteTextView city = contact.findViewById(R.id.et_city);
        // Waits for all seven cities to load before typing, so the filter runs over the full list.
        waitUntil(() -> city.getAdapter().getCount() == 7);
        choose(city, "Luck", "Lucknow");
        // The hotel adapter may not exist until a city is picked, hence the null check; Lucknow
        // has two hotels.
        waitUntil(() -> hotelField(contact).getAdapter() != null && hotelField(contact).getAdapter().getCount() == 2);
        choose(hotelField(contact), typed, choice);
    }

    @Test
    public void contactDetailsOfACityHotelFromDrawer() throws Exception {
        DashboardActivity dashboard = dashboard("9500000201");
        // The drawer's entry starts ContactUs through an intent, which is then launched by hand.
        dashboard.findViewById(R.id.contactus).performClick();
        Intent intent = nextStarted(dashboard);
        assertEquals(ContactUs.class.getName(), intent.getComponent().getClassName());
        ContactUs contact = contactUs(intent);
        chooseLucknowHotel(contact, "Hotel", "Hotel Gomti");

        assertEquals(View.VISIBLE, contact.findViewById(R.id.ll_hotel_details).getVisibility());
        assertEquals("Hotel Gomti", text(contact, R.id.tv_hotel_name));
        assertEquals("Sapru Marg, Lucknow", text(contact, R.id.tv_hotel_address));
        assertEquals("gomti@hotels.example", text(contact, R.id.tv_hotel_email));
        assertEquals("9415000102", text(contact, R.id.tv_hotel_main_number));
        assertEquals("0522-2612102", text(contact, R.id.tv_hotel_alt_number));
        // The call button dials the main number, not the alternate one.
        contact.findViewById(R.id.btn_call).performClick();
        Intent dial = nextStarted(contact);
        assertEquals("tel:9415000102", dial.getDataString());
    }

    @Test
    public void anotherCityClearsTheChosenHotel() {
        ContactUs contact = contactUs(new Intent());
        chooseLucknowHotel(contact, "Rahi", "Rahi Tourist Bungalow Lucknow");
        AutoCompleteTextView city = contact.findViewById(R.id.et_city);
        assertEquals("rahi.lucknow@hotels.example", text(contact, R.id.tv_hotel_email));

        choose(city, "Ag", "Agra");
        // Picking Agra empties the hotel field and hides the details at once; Agra's single hotel
        // arrives later, hence the wait.
        assertEquals("", hotelField(contact).getText().toString());
        assertEquals(View.GONE, contact.findViewById(R.id.ll_hotel_details).getVisibility());
        waitUntil(() -> hotelField(contact).getAdapter().getCount() == 1);
        choose(hotelField(contact), "Rahi", "Rahi Tourist Bungalow Agra");
        assertEquals("9415000104", text(contact, R.id.tv_hotel_main_number));
    }

    /** On a device without a maps app the address says so; a city without hotels then offers none of the last city's. */
    @Test
    public void addressWithoutMapsAppThenACityWithoutHotels() {
        ContactUs contact = contactUs(new Intent());
        chooseLucknowHotel(contact, "Rahi", "Rahi Tourist Bungalow Lucknow");
        AutoCompleteTextView city = contact.findViewById(R.id.et_city);
        // With activity checks on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity handles, so the address tap ends in the app's toast.
        shadowOf(contact.getApplication()).checkActivities(true);
        contact.findViewById(R.id.tv_hotel_address).performClick();
        assertEquals("There are no navigation apps installed.", ShadowToast.getTextOfLatestToast());

        choose(city, "Math", "Mathura");
        // Mathura has no hotels, so the adapter has to shrink to empty rather than keep Lucknow's
        // two.
        waitUntil(() -> hotelField(contact).getAdapter().getCount() == 0);
    }
}
