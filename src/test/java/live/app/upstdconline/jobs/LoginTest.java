/*
 * Exercises the login screen. fillLogin builds a fresh LoginActivity, types a phone and a password
 * and taps submit. A registered user reaches the dashboard with the session saved in Prefs. A
 * wrong password or an empty phone gives a toast and no navigation. With no network the user is
 * told to connect.
 */
package live.app.upstdconline.jobs;

import android.net.ConnectivityManager;
import android.widget.EditText;
import com.pixplicity.easyprefs.library.Prefs;
import live.app.upstdconline.BackendTest;
import live.app.upstdconline.R;
import live.app.upstdconline.ui.activities.auth.LoginActivity;
import live.app.upstdconline.ui.activities.dashboardactivity.DashboardActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends BackendTest {

    private LoginActivity fillLogin(String phone, String password) {
        // A new activity is built for each call, so nothing typed in an earlier attempt is carried
        // over.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.button_sub).performClick();
        return login;
    }

    @Test
    public void registeredUserReachesDashboard() throws Exception {
        String id = registerUser("9000000101", "secret1");
        LoginActivity login = fillLogin("9000000101", "secret1");
        assertEquals(DashboardActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The session is stored in Prefs: isLoggedIn is true and UserId is the id registerUser
        // returned.
        assertTrue(Prefs.getBoolean("isLoggedIn", false));
        assertEquals(id, Prefs.getString("UserId", ""));
    }

    @Test
    public void wrongPasswordAndEmptyPhoneAreRefused() throws Exception {
        registerUser("9000000102", "secret2");
        LoginActivity login = fillLogin("9000000102", "wrong");
        // A wrong password is turned down by the backend, and the reply arrives later, so the test
        // waits for the toast.
        waitUntil(() -> "Invalid credential".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(login).getNextStartedActivity() == null);

        // An empty phone is refused before any request, so the toast is read at once.
        fillLogin("", "secret2");
        assertEquals("Enter Phone.", ShadowToast.getTextOfLatestToast());
    }

    /** The device without a network, as the app's connection check sees it. */
    static void goOffline() {
        // Clearing the active network in Robolectric's ConnectivityManager makes the device look
        // offline for the rest of the test.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void offlineLoginTellsTheUserToConnect() throws Exception {
        registerUser("9000000103", "secret3");
        goOffline();
        LoginActivity login = fillLogin("9000000103", "secret3");
        // The message is looked for anywhere in the window, not as a toast.
        waitUntil(() -> shows(login.getWindow().getDecorView(), "Make sure you have an active data connection"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
