/*
 * Robolectric tests drive a logged-in user's dashboard against the backend that BackendTest runs.
 * openDashboard registers and logs a user in before building the activity, so every test starts
 * with a session. frames advances the main looper and draws the window so the drawer's slide
 * settles before its state is read. The first test opens the drawer from the toolbar, checks the
 * header, taps each drawer entry and launches the screen it starts, then checks the share chooser
 * and the single hotel tab. The other tests cover the double-back exit and the messaging token
 * reaching the server again after a logout.
 */
package live.app.upstdconline.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import com.google.android.material.tabs.TabLayout;
import java.util.LinkedHashMap;
import java.util.Map;
import live.app.upstdconline.BackendTest;
import live.app.upstdconline.R;
import live.app.upstdconline.RetrofitJava.ContactUs;
import live.app.upstdconline.RetrofitJava.FeedBack;
import live.app.upstdconline.RetrofitJava.QueryActivity;
import live.app.upstdconline.RetrofitJava.Weburlload;
import live.app.upstdconline.ui.activities.AppWebView;
import live.app.upstdconline.ui.activities.bookinghistory.MyBookingsActivity;
import live.app.upstdconline.ui.activities.dashboardactivity.DashboardActivity;
import live.app.upstdconline.ui.activities.loyalty.LoyaltyActivity;
import live.app.upstdconline.ui.activities.profile.ProfileActivity;
import live.app.upstdconline.ui.fragments.hotel.FragmentHotel;
import live.app.upstdconline.utils.MyFirebaseMessagingService;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends BackendTest {

    /** Logs the registered user in and opens the dashboard, as Splash or Login do. */
    static DashboardActivity openDashboard(String phone, String password) throws Exception {
        // Registering must come first, because logIn takes the id that registerUser returns; the
        // dashboard is built only once the session exists.
        logIn(registerUser(phone, password));
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    /** A second of display frames: the looper runs and the window is drawn, which moves the drawer's slide. */
    private static void frames(Activity activity) {
        // The 480 by 800 bitmap is only a drawing target, and nothing reads its pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // 60 rounds of 16 ms idle plus one draw make 960 ms, about one second at 60 frames a
        // second.
        for (int i = 0; i < 60; i++) {
            idleFor(16);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void drawerShowsProfileAndOpensEachScreen() throws Exception {
        DashboardActivity dashboard = openDashboard("9200000101", "pass101");
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        ViewGroup toolbar = dashboard.findViewById(R.id.toolbar);
        // The navigation toggle is found by type rather than by id: every ImageButton child of the
        // toolbar is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        // Until frames have run, the drawer may still be mid-slide and isDrawerOpen would not yet
        // report it open.
        frames(dashboard);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        View header = dashboard.findViewById(R.id.nav_view);
        // The header is filled after the activity starts, so its text is waited for; the expected
        // name is "Guest " plus the registered phone.
        waitUntil(() -> shows(header, "Hi, Guest 9200000101"));
        assertTrue(shows(header, "9200000101"));
        // A newly registered user is expected to show zero points.
        assertTrue(shows(header, "0 Pt."));

        // LinkedHashMap keeps insertion order, so entries are tapped in the listed order and the
        // first broken one fails first. Several ids lead to the same class, so the view ids are
        // the keys.
        Map<Integer, Class<? extends Activity>> entries = new LinkedHashMap<>();
        entries.put(R.id.profile, ProfileActivity.class);
        entries.put(R.id.walletclick, LoyaltyActivity.class);
        entries.put(R.id.loyalty, LoyaltyActivity.class);
        entries.put(R.id.booking_history, MyBookingsActivity.class);
        entries.put(R.id.upgrade_mem, Weburlload.class);
        entries.put(R.id.feedback, FeedBack.class);
        entries.put(R.id.support, QueryActivity.class);
        entries.put(R.id.contactus, ContactUs.class);
        entries.put(R.id.weather, Weburlload.class);
        entries.put(R.id.doanddont, Weburlload.class);
        entries.put(R.id.privacypolicy, Weburlload.class);
        entries.put(R.id.terms, Weburlload.class);
        entries.put(R.id.facebook, AppWebView.class);
        entries.put(R.id.twitter, AppWebView.class);
        entries.put(R.id.instagram, AppWebView.class);
        for (Map.Entry<Integer, Class<? extends Activity>> e : entries.entrySet()) {
            // getNextStartedActivity removes the intent it returns, so each round reads only the
            // intent its own tap started.
            dashboard.findViewById(e.getKey()).performClick();
            Intent next = shadowOf(dashboard).getNextStartedActivity();
            // The resource entry name labels every assertion, so a failure names the drawer item.
            String entry = dashboard.getResources().getResourceEntryName(e.getKey());
            assertEquals(entry, e.getValue().getName(), next.getComponent().getClassName());
            // The screen is built from the captured intent so it gets the extras the dashboard
            // sent; a screen that finishes at once or is not shown fails its entry.
            Activity screen = launch(e.getValue(), next);
            assertFalse(entry, screen.isFinishing());
            assertTrue(entry, screen.getWindow().getDecorView().isShown());
        }
        // After all the taps, the drawer must be closed once frames have run.
        frames(dashboard);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        dashboard.findViewById(R.id.share_earn).performClick();
        // Share and earn must wrap its intent in a chooser instead of starting a target directly.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(dashboard).getNextStartedActivity().getAction());

        TabLayout tabs = dashboard.findViewById(R.id.tab_content);
        // Exactly one tab, Hotels, is expected, and the first fragment must be a resumed, visible
        // FragmentHotel.
        assertEquals(1, tabs.getTabCount());
        assertTrue(shows(tabs, "Hotels"));
        Fragment page = dashboard.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof FragmentHotel);
        assertTrue(page.isResumed() && page.getView().isShown());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        DashboardActivity dashboard = openDashboard("9200000102", "pass102");
        // The same ACTION_DOWN event is dispatched every time; no key-up is sent.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        dashboard.dispatchKeyEvent(back);
        assertEquals("Press BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2100 ms passes the two-second window, so the next press counts as a first press again
        // and does not finish the activity. The third press, straight after it, falls inside the
        // window and finishes.
        idleFor(2100);
        dashboard.dispatchKeyEvent(back);
        assertFalse(dashboard.isFinishing());
        dashboard.dispatchKeyEvent(back);
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void newTokenIsSentAndTheDashboardSendsItAgain() throws Exception {
        String id = registerUser("9200000103", "pass103");
        logIn(id);
        // The service is created and onNewToken is called directly, as the messaging library would
        // call it on a new token.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-9200000103");
        waitUntil(() -> "token-9200000103".equals(server.fcmToken(id)));
        // After the logout a fresh dashboard is built, and the same token must again be stored for
        // the user.
        post("Service/LogoutService", "{\"Userid\":\"" + id + "\"}");
        Robolectric.buildActivity(DashboardActivity.class).setup();
        waitUntil(() -> "token-9200000103".equals(server.fcmToken(id)));
    }
}
