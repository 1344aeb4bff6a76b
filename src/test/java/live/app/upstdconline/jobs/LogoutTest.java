/*
 * Walks through logout from the dashboard. The user is logged in with an FCM token in Prefs, and
 * the test waits until the backend holds that token. The confirmation dialog is then answered with
 * the negative button, which keeps the session. It is then answered with the positive button,
 * which opens login, finishes the dashboard, clears isLoggedIn and empties the token on the
 * server. A Splash started afterwards must send the user to login.
 */
package live.app.upstdconline.jobs;

import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import com.pixplicity.easyprefs.library.Prefs;
import live.app.upstdconline.BackendTest;
import live.app.upstdconline.R;
import live.app.upstdconline.ui.activities.auth.LoginActivity;
import live.app.upstdconline.ui.activities.dashboardactivity.DashboardActivity;
import live.app.upstdconline.ui.activities.splash.Splash;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LogoutTest extends BackendTest {

    private static void answerLogout(DashboardActivity dashboard, int button) {
        dashboard.findViewById(R.id.logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling the main looper runs the work the button click posted before the test checks its
        // effects.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void confirmedLogoutEndsTheSessionAndSplashThenGoesToLogin() throws Exception {
        String id = registerUser("9200000401", "pass401");
        logIn(id);
        Prefs.putString("fcm_token", "token-9200000401");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The token reaches the backend after the dashboard starts, so the test waits for it.
        waitUntil(() -> "token-9200000401".equals(server.fcmToken(id)));

        answerLogout(dashboard, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertTrue(Prefs.getBoolean("isLoggedIn", false));

        answerLogout(dashboard, DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(dashboard).getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
        // The default of true means this passes only if isLoggedIn is stored as false, not merely
        // absent.
        assertFalse(Prefs.getBoolean("isLoggedIn", true));
        assertEquals("", server.fcmToken(id));

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            // Splash starts nothing at once; each retry moves the clock 500 ms until it starts the
            // next screen.
            idleFor(500);
            return (next[0] = shadowOf(splash).getNextStartedActivity()) != null;
        });
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
