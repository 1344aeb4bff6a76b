/*
 * Drives the hotel booking screens through Robolectric, using the backend reached through
 * BackendTest's post and server. Each test registers and logs in a fresh user, then reaches a
 * hotel's details screen either from the Hotels tab or through the city search. It then checks the
 * dates carried in the request_data extra, the rooms listed and the prices the screen works out.
 * Helpers under "the user's steps" tap in the order the screens need: a dates dialog before
 * details, rooms before persons. Helpers under "reading the screen" find rows and text. Other
 * guests' bookings go straight to Service/HotelBooking so that rooms can be used up before a
 * screen loads.
 */
package live.app.upstdconline.jobs;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import live.app.upstdconline.BackendTest;
import live.app.upstdconline.R;
import live.app.upstdconline.customdialogs.CheckInCheckOutDialog;
import live.app.upstdconline.modals.hotellist.SearchHotelRequestModel;
import live.app.upstdconline.ui.activities.dashboardactivity.DashboardActivity;
import live.app.upstdconline.ui.activities.hoteldetails.HotelDetailsActivity;
import live.app.upstdconline.ui.activities.searchhotel.SearchHotelActivity;
import live.app.upstdconline.ui.fragments.hotel.FragmentHotel;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The Hotels tab, the hotel search, rooms and their price, promo code and points. */
public class HotelChoiceTest extends BackendTest {
    /**
     * Month/day/year without zero padding, the form the request model's dates are parsed from and
     * the booking service is sent.
     */
    private static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("M/d/yyyy");
    /**
     * Read once when the class loads, so every date in a test is an offset from the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @Test
    public void hotelsTabOpensTheTappedHotelForThePickedDates() throws Exception {
        // home logs the new user in before building the dashboard.
        DashboardActivity home = home(registerUser("9300000101", "secret"));
        LocalDate in = TODAY.plusDays(10), out = in.plusDays(2);
        HotelDetailsActivity hotel = openHotel(home, "Hotel Gomti", in, out);
        // The details screen gets its search as the Serializable "request_data" extra; its hotel
        // id and its two M/d/yyyy dates are what the dates dialog produced.
        SearchHotelRequestModel request = (SearchHotelRequestModel) hotel.getIntent().getSerializableExtra("request_data");
        assertEquals("102", request.getHotelId());
        assertEquals(in, LocalDate.parse(request.getStartDate(), MDY));
        assertEquals(out, LocalDate.parse(request.getEndDate(), MDY));
        assertEquals("Hotel Gomti", text(hotel, R.id.hotel_name));
        RecyclerView rooms = hotel.findViewById(R.id.recyclerViewRoomCategory);
        // The category list has no adapter until the rooms load, so the count is read only after
        // waiting.
        waitUntil(() -> rooms.getAdapter() != null);
        assertEquals(3, rooms.getAdapter().getItemCount());

        // a check-out that is not after the check-in is refused
        View dialog = tapHotel(home, "Hotel Gomti");
        // Only the check-in is moved, five days ahead; the dialog keeps the check-out it opened
        // with, and the toast shows that this is refused.
        pickDate(dialog.findViewById(R.id.dialog_check_in), TODAY.plusDays(5));
        dialog.findViewById(R.id.dialog_proceed).performClick();
        assertEquals("Check out date should be after check in date", ShadowToast.getTextOfLatestToast());
        // The refused proceed must not have started the details screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void searchListsTheCityHotelsWithTheirOwnAmenitiesAndOpensOne() throws Exception {
        DashboardActivity home = home(registerUser("9300000201", "secret"));
        // The search screen is launched by hand from the intent the dashboard asked to start.
        tab(home).requireView().findViewById(R.id.search_hotels).performClick();
        SearchHotelActivity search = launch(SearchHotelActivity.class, nextStarted(home));
        chooseCity(search, "Lucknow");
        LocalDate in = TODAY.plusDays(20), out = in.plusDays(3);
        // The range sets both fields to in and in+1, then the single-date dialog moves only the
        // check-out to in+3; the request asserted below carries in+3, so the later pick wins.
        pickRange(search, in, in.plusDays(1));
        pickDate(search.findViewById(R.id.check_out_date), out);
        search.findViewById(R.id.search).performClick();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View rahi = row(list, "Rahi Tourist Bungalow Lucknow");
        // count reads the item counts of the nested amenity and image lists inside each hotel's
        // row, which differ from hotel to hotel.
        assertEquals(2, count(rahi, R.id.recyclerViewAminity));
        assertEquals(1, count(rahi, R.id.recyclerViewImage));
        View gomti = row(list, "Hotel Gomti");
        assertEquals(5, count(gomti, R.id.recyclerViewAminity));
        assertEquals(2, count(gomti, R.id.recyclerViewImage));

        // Choosing a row starts the details screen with the dates set on the search screen.
        gomti.findViewById(R.id.choose).performClick();
        Intent details = nextStarted(search);
        assertEquals(HotelDetailsActivity.class.getName(), details.getComponent().getClassName());
        SearchHotelRequestModel request = (SearchHotelRequestModel) details.getSerializableExtra("request_data");
        assertEquals("102", request.getHotelId());
        assertEquals(in, LocalDate.parse(request.getStartDate(), MDY));
        assertEquals(out, LocalDate.parse(request.getEndDate(), MDY));
    }

    @Test
    public void searchNeedsACityAndNoPastCheckInAndShowsEmptyWhenTheCityIsFull() throws Exception {
        LocalDate in = TODAY.plusDays(30), out = in.plusDays(1);
        // Another guest books one room each of categories 1051 and 1052 at hotel 105 for the same
        // night before any search runs; the last search below then comes back empty.
        book(registerUser("9300000202", "secret"), "9300000202", "105", in, out, "1051", "1052");
        SearchHotelActivity search = Robolectric.buildActivity(SearchHotelActivity.class).setup().get();
        // Searching before any city is chosen is refused, and the message is looked for anywhere
        // in the window rather than as a toast.
        search.findViewById(R.id.search).performClick();
        waitUntil(() -> shows(search.getWindow().getDecorView(), "Select city"));

        chooseCity(search, "Lucknow");
        // the screen was left open overnight: its check-in is now yesterday
        Field checkIn = SearchHotelActivity.class.getDeclaredField("checkin_date");
        // The field is private, so setAccessible is needed before writing yesterday into it in
        // M/d/yyyy text.
        checkIn.setAccessible(true);
        checkIn.set(search, TODAY.minusDays(1).format(MDY));
        search.findViewById(R.id.search).performClick();
        // The past check-in is caught on the screen before any request, so the toast is read at
        // once without waiting.
        assertEquals("Cannot select past dates", ShadowToast.getTextOfLatestToast());

        // A fresh range replaces the stale check-in before searching again.
        pickRange(search, in, out);
        search.findViewById(R.id.search).performClick();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());

        // the next city's search finds nothing: the last city's hotels go
        search.findViewById(R.id.iv_option).performClick();
        // The city is changed and searched with the dates already set.
        chooseCity(search, "Kushinagar");
        search.findViewById(R.id.search).performClick();
        // Once the empty view shows, the list's adapter is null, so the first city's hotels are
        // not left on screen.
        waitUntil(() -> search.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertNull(list.getAdapter());
    }

    @Test
    public void chosenRoomsArePricedIntoTheBottomSheetAndRemovedFromIt() throws Exception {
        LocalDate in = TODAY.plusDays(40);
        // Two nights, so each line total counts twice in the payable.
        HotelDetailsActivity hotel = openHotel(home(registerUser("9300000301", "secret")), "Rahi Tourist Bungalow Agra", in, in.plusDays(2));
        View row = chooseRooms(hotel, "Standard Room", "2", "5", "2");
        // 2 rooms, 5 persons and 2 children give 3000 in charges and 225 extra.
        assertEquals("3000", text(row, R.id.charge));
        assertEquals("225", text(row, R.id.extra));
        assertEquals("3225", text(row, R.id.total));
        assertEquals(View.VISIBLE, hotel.findViewById(R.id.bottom_sheet).getVisibility());
        // A single line is in the bottom sheet's list, found under the window's decor view.
        assertEquals(1, count(hotel.getWindow().getDecorView(), R.id.bottomSheetRecyclerview));
        // The line total of 3225 counts for each night: 2 × 3225 = 6450, GST of 774 is 12% of
        // that, and 6450 + 774 = 7224, shown in both payable fields.
        assertEquals("\u20B9774.0", text(hotel, R.id.gst_amount));
        assertEquals("\u20B97224", text(hotel, R.id.payable_amount));
        assertEquals("\u20B97224", text(hotel, R.id.payable_amount_bottom));

        // rooms and persons alone price a line: 2 rooms for 3 persons are one double (2400) and one single (1800)
        row = chooseRooms(hotel, "Deluxe Room", "2", "3", null);
        assertEquals("4200", text(row, R.id.total));
        // The Deluxe line adds 2 × 4200 = 8400 plus 12% GST of 1008, that is 9408, so the payable
        // becomes 7224 + 9408 = 16632.
        assertEquals("\u20B916632", text(hotel, R.id.payable_amount));

        RecyclerView lines = hotel.findViewById(R.id.bottomSheetRecyclerview);
        // Sheet rows are found by their "persons, rooms category" text; cancelling the Standard
        // line leaves only the Deluxe 9408.
        row(lines, "7 Persons, 2 Standard Room").findViewById(R.id.cancel).performClick();
        assertEquals("\u20B99408", text(hotel, R.id.payable_amount));
        // The bottom card model held on the activity's companion now holds only the Deluxe line:
        // 4200 net and 3 guests.
        assertEquals(4200, HotelDetailsActivity.Companion.getBottomCardModel().getTotalNetAmount(), 0.01);
        assertEquals(3, HotelDetailsActivity.Companion.getBottomCardModel().getTotalNumOfGuest());
        row(lines, "3 Persons, 2 Deluxe Room").findViewById(R.id.cancel).performClick();
        // Removing the last line hides the sheet altogether.
        assertEquals(View.GONE, hotel.findViewById(R.id.bottom_sheet).getVisibility());
    }

    @Test
    public void soldOutCategoryAndPersonsBeforeRoomsAreRefused() throws Exception {
        LocalDate in = TODAY.plusDays(50), out = in.plusDays(1);
        String user = registerUser("9300000302", "secret");
        // The booking is made before the hotel opens, so the screen loads with that room already
        // taken.
        book(user, "9300000302", "105", in, out, "1051");
        HotelDetailsActivity hotel = openHotel(home(user), "Rahi Pathik Niwas", in, out);
        RecyclerView list = hotel.findViewById(R.id.recyclerViewRoomCategory);

        View soldOut = row(list, "Standard Room");
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.not_avl).getVisibility());
        // A sold-out row answers the rooms tap with a toast and opens no spinner dialog, which is
        // checked by its tag.
        soldOut.findViewById(R.id.rooms).performClick();
        assertEquals("Room not available", ShadowToast.getTextOfLatestToast());
        assertNull(hotel.getSupportFragmentManager().findFragmentByTag("Spinner Dialog"));

        View free = row(list, "Deluxe Room");
        assertEquals(View.GONE, free.findViewById(R.id.not_avl).getVisibility());
        // Persons can only be chosen after rooms, and this toast comes at once.
        free.findViewById(R.id.person).performClick();
        assertEquals("Select number of rooms first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void validPromoCodeLowersThePayableAmount() throws Exception {
        LocalDate in = TODAY.plusDays(60);
        HotelDetailsActivity hotel = openHotel(home(registerUser("9300000401", "secret")), "Rahi Tourist Bungalow Agra", in, in.plusDays(1));
        // One night with no children: 3225 plus 12% GST of 387 makes 3612.
        chooseRooms(hotel, "Standard Room", "2", "5", "0");
        assertEquals("\u20B93612", text(hotel, R.id.payable_amount));

        ((EditText) hotel.findViewById(R.id.promocode)).setText("WELCOME10");
        hotel.findViewById(R.id.promocode_apply).performClick();
        // 10% of 3225 off, GST on the rest
        waitUntil(() -> "\u20B93251".equals(text(hotel, R.id.payable_amount)));
        // 348.36 is 12% of 2903, and 2903 + 348.36 shows as 3251, so the discounted amount taxed
        // is 2903.
        assertEquals("\u20B9348.36", text(hotel, R.id.gst_amount));
        assertEquals("\u20B93251", text(hotel, R.id.payable_amount_bottom));
    }

    @Test
    public void unknownCodeIsRefusedAndPointsWithinTheWalletLowerThePayable() throws Exception {
        String user = registerUser("9300000402", "secret");
        // The wallet is set to 400 points on the backend before the screen loads, and the
        // red_point field opens filled with that balance.
        server.user(user).points = 400;
        LocalDate in = TODAY.plusDays(70);
        HotelDetailsActivity hotel = openHotel(home(user), "Rahi Tourist Bungalow Agra", in, in.plusDays(1));
        chooseRooms(hotel, "Standard Room", "2", "5", "0");

        ((EditText) hotel.findViewById(R.id.promocode)).setText("NOSUCHCODE");
        hotel.findViewById(R.id.promocode_apply).performClick();
        // The coupon answer arrives later, so the test waits for the toast; the payable stays at
        // 3612.
        waitUntil(() -> "Invalid coupon code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("\u20B93612", text(hotel, R.id.payable_amount));

        EditText points = hotel.findViewById(R.id.red_point);
        assertEquals("400", points.getText().toString());
        // 500 is more than the 400 held, so it is refused and the payable does not change.
        points.setText("500");
        hotel.findViewById(R.id.red_point_apply).performClick();
        assertEquals("Enter valid redeem point", ShadowToast.getTextOfLatestToast());
        assertEquals("\u20B93612", text(hotel, R.id.payable_amount));

        points.setText("200");
        hotel.findViewById(R.id.red_point_apply).performClick();
        // 200 points are worth 50 rupees, taken off before GST
        assertEquals("\u20B93556", text(hotel, R.id.payable_amount));
        // 3225 − 50 = 3175, and 12% GST of 381 brings it to 3556; the balance shown drops from 400
        // to 200.
        assertEquals("\u20B950.0", text(hotel, R.id.wallet_amount));
        assertEquals("Avl point : 200", text(hotel, R.id.avl_point));
    }

    // ---- the user's steps ----

    private static DashboardActivity home(String userId) {
        // The user is logged in before the dashboard is built, so the dashboard starts with that
        // session.
        logIn(userId);
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    private static FragmentHotel tab(DashboardActivity home) {
        // A one-element array lets the lambda hand the fragment back, because captured locals must
        // be effectively final.
        FragmentHotel[] tab = new FragmentHotel[1];
        waitUntil(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                // A tab counts only once its view exists; if several match, the last one in the
                // list is kept.
                if (f instanceof FragmentHotel && f.getView() != null) tab[0] = (FragmentHotel) f;
            }
            return tab[0] != null;
        });
        return tab[0];
    }

    /** Taps the hotel on the Hotels tab and returns the dates dialog it opens. */
    private static View tapHotel(DashboardActivity home, String name) {
        FragmentHotel tab = tab(home);
        row(tab.requireView().findViewById(R.id.recyclerView), name).performClick();
        Fragment[] dialog = new Fragment[1];
        // The dates dialog is a child fragment of the tab tagged "dialog", returned only once its
        // view has been created.
        waitUntil(() -> (dialog[0] = tab.getChildFragmentManager().findFragmentByTag("dialog")) instanceof CheckInCheckOutDialog
                && dialog[0].getView() != null);
        return dialog[0].requireView();
    }

    private static HotelDetailsActivity openHotel(DashboardActivity home, String name, LocalDate in, LocalDate out) {
        View dialog = tapHotel(home, name);
        // Check-in is set before check-out, then proceed; the details activity is launched from
        // the intent the dashboard asked to start.
        pickDate(dialog.findViewById(R.id.dialog_check_in), in);
        pickDate(dialog.findViewById(R.id.dialog_check_out), out);
        dialog.findViewById(R.id.dialog_proceed).performClick();
        return launch(HotelDetailsActivity.class, nextStarted(home));
    }

    /** Opens the category's row and picks rooms, persons and children (unless null) from its pickers. */
    private static View chooseRooms(HotelDetailsActivity hotel, String category, String rooms, String persons, String children) {
        RecyclerView list = hotel.findViewById(R.id.recyclerViewRoomCategory);
        // The title tap opens the row. The row is looked up again before each tap rather than
        // kept, and picker entries are matched by text such as "2 Rooms".
        row(list, category).findViewById(R.id.title).performClick();
        row(list, category).findViewById(R.id.rooms).performClick();
        choose(hotel, rooms + " Rooms");
        row(list, category).findViewById(R.id.person).performClick();
        choose(hotel, persons + " Persons");
        // With null the children picker is never opened, and the row keeps whatever it had.
        if (children != null) {
            row(list, category).findViewById(R.id.children).performClick();
            choose(hotel, children + " Children");
        }
        return row(list, category);
    }

    @Test
    public void rangeIsPickedWhenTheDeviceLanguageIsNotEnglish() {
        // The default locale is saved and put back in finally, so the German setting cannot leak
        // into later tests.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            SearchHotelActivity search = Robolectric.buildActivity(SearchHotelActivity.class).setup().get();
            LocalDate in = TODAY.plusDays(12);
            pickRange(search, in, in.plusDays(2));
            // Under a German default the fields show the day before the month, unlike the M/d/yyyy
            // of requests.
            DateTimeFormatter shown = DateTimeFormatter.ofPattern("d/M/yyyy");
            assertEquals(in.format(shown), text(search, R.id.check_in_date));
            assertEquals(in.plusDays(2).format(shown), text(search, R.id.check_out_date));
        } finally {
            Locale.setDefault(before);
        }
    }

    private static void chooseCity(SearchHotelActivity search, String city) {
        View field = search.findViewById(R.id.city);
        // The city field may not have a click listener yet when the activity is up, so the tap
        // waits for one; the final assert checks that the pick reached the field.
        waitUntil(field::hasOnClickListeners);
        field.performClick();
        choose(search, city);
        assertEquals(city, text(search, R.id.city));
    }

    /** Picks the entry showing this text in the open SpinnerDialog. */
    private static void choose(FragmentActivity activity, String text) {
        Fragment[] dialog = new Fragment[1];
        // The spinner is a fragment tagged "Spinner Dialog", used only once its view exists.
        waitUntil(() -> (dialog[0] = activity.getSupportFragmentManager().findFragmentByTag("Spinner Dialog")) != null
                && dialog[0].getView() != null);
        ListView list = dialog[0].requireView().findViewById(R.id.spinner_list);
        for (int i = 0; i < list.getCount(); i++) {
            // Items are compared with equals, so the text must match an entry exactly.
            // performItemClick passes no view and uses the position as the id.
            if (text.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                // Waiting for the dialog to close keeps the next pick from finding this same
                // dialog.
                waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("Spinner Dialog") == null);
                return;
            }
        }
        // If no entry matches, the test fails and names the text it looked for.
        fail("no entry " + text);
    }

    /** Picks the first and last day in the range picker the check-in field opens. */
    private static void pickRange(SearchHotelActivity search, LocalDate first, LocalDate last) {
        search.findViewById(R.id.check_in_date).performClick();
        Fragment[] picker = new Fragment[1];
        // The range picker is the bottom-sheet fragment tagged "PrimeDatePickerBottomSheet".
        waitUntil(() -> (picker[0] = search.getSupportFragmentManager().findFragmentByTag("PrimeDatePickerBottomSheet")) != null
                && picker[0].getView() != null);
        // The sheet's first child holds its parts by position: child 1 is a DatePicker and child 2
        // the view that accepts the day shown.
        ViewGroup box = (ViewGroup) ((ViewGroup) picker[0].requireView()).getChildAt(0);
        for (LocalDate day : new LocalDate[]{first, last}) {
            ((DatePicker) box.getChildAt(1)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
            box.getChildAt(2).performClick();
        }
        waitUntil(() -> search.getSupportFragmentManager().findFragmentByTag("PrimeDatePickerBottomSheet") == null);
    }

    /** Taps a date field and sets the day in the date dialog it opens. */
    private static void pickDate(View field, LocalDate day) {
        field.performClick();
        // The field opens a platform DatePickerDialog, taken as the latest dialog Robolectric
        // recorded.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getDatePicker().updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // The positive button applies the day, and the wait lets the dialog finish closing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !dialog.isShowing());
    }

    // ---- reading the screen ----

    /** The list's row that shows this text, scrolled into view. */
    private static View row(RecyclerView list, String text) {
        View[] row = new View[1];
        waitUntil(() -> {
            // Each retry scans from the top: every position is scrolled into view and idled for 20
            // ms so its holder is bound, and the scan stops at the first row showing the text.
            // With no adapter the scan ends at once and the wait retries.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount() && row[0] == null; i++) {
                list.scrollToPosition(i);
                idleFor(20);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null && shows(holder.itemView, text)) row[0] = holder.itemView;
            }
            return row[0] != null;
        });
        return row[0];
    }

    private static int count(View parent, int listId) {
        RecyclerView list = parent.findViewById(listId);
        // A nested list with no adapter counts as empty rather than throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Books one room of each category on the backend, as another guest would. */
    private static void book(String userId, String phone, String hotelId, LocalDate in, LocalDate out, String... categories) throws Exception {
        // One JSON object per category, each for one room, one adult and no children. A comma goes
        // before every object but the first, so "1051", "1052" give two objects.
        StringBuilder rooms = new StringBuilder();
        for (String category : categories) {
            rooms.append(rooms.length() == 0 ? "" : ",")
                    .append("{\"CategoryId\":\"").append(category).append("\",\"NoofRooms\":1,\"NoOfAdults\":1,\"NoofChilds\":0}");
        }
        JsonObject answer = post("Service/HotelBooking", "{\"hotalid\":\"" + hotelId + "\",\"EntryBy\":\"" + userId + "\",\"StartDate\":\""
                + in.format(MDY) + "\",\"EndDate\":\"" + out.format(MDY) + "\",\"GuestName\":\"Guest\",\"GuestMobileNo\":\"" + phone
                + "\",\"lstRoomDetails\":[" + rooms + "]}");
        // The backend's whole reply is the failure message, so a refused booking shows why.
        assertTrue(answer.toString(), answer.get("Status").getAsBoolean());
    }
}
