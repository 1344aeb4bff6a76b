/*
 * Follows app start from Splash. Splash waits for the server's version answer and a delay, then
 * opens Login or the dashboard depending on whether a user is logged in. afterSplash advances the
 * clock in small steps until Splash starts an activity. Notification extras given to Splash come
 * through to Login as a dialog, and a server version of 9.9 rather than 1.0 holds start behind an
 * update dialog.
 */
package live.app.upstdconline.jobs;

import android.app.Dialog;
import android.content.Intent;
import live.app.upstdconline.BackendTest;
import live.app.upstdconline.R;
import live.app.upstdconline.ui.activities.auth.LoginActivity;
import live.app.upstdconline.ui.activities.dashboardactivity.DashboardActivity;
import live.app.upstdconline.ui.activities.splash.Splash;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends BackendTest {

    /** The launcher as Android starts it, with the given launch extras. */
    private static Splash startSplash(Intent intent) {
        // setup runs create, start and resume, as a real launch would.
        return Robolectric.buildActivity(Splash.class, intent).setup().get();
    }

    /** Lets the version answer arrive and the splash delay pass; returns the screen Splash opened. */
    private static Intent afterSplash(Splash splash) {
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            // Idles 100 ms per poll, so the navigation is caught soon after the splash delay ends,
            // whatever its length.
            idleFor(100);
            return (next[0] = shadowOf(splash).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    @Test
    public void loggedOutUserReachesLoginWithTheNotification() {
        Splash splash = startSplash(new Intent().putExtra("title", "Offer").putExtra("body", "Rooms at half price"));
        Intent next = afterSplash(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Splash is finishing once it has opened Login.
        assertTrue(splash.isFinishing());

        LoginActivity login = launch(LoginActivity.class, next);
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
        // The title and body extras passed to Splash show in a dialog over Login.
        assertTrue(shows(message.getWindow().getDecorView(), "Offer"));
        assertTrue(shows(message.getWindow().getDecorView(), "Rooms at half price"));
        assertTrue(login.findViewById(R.id.email_phone).isShown());
    }

    @Test
    public void loggedInUserReachesDashboard() throws Exception {
        logIn(registerUser("9100000101", "start1"));
        Intent next = afterSplash(startSplash(new Intent()));
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void otherServerVersionAsksToUpdateAndLaterGoesOn() {
        // 9.9 differs from the 1.0 the server is set back to below, and this brings up the update
        // dialog.
        server.setAppVersion("9.9");
        try {
            Splash splash = startSplash(new Intent());
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog update = ShadowDialog.getLatestDialog();
            // Five seconds of idle time pass with the dialog open and nothing is started, so the
            // dialog holds navigation.
            idleFor(5000);
            assertNull(shadowOf(splash).getNextStartedActivity());

            // The negative button dismisses the prompt, and start goes on to Login.
            update.findViewById(R.id.negative_btn).performClick();
            assertEquals(LoginActivity.class.getName(), afterSplash(splash).getComponent().getClassName());

            Splash again = startSplash(new Intent());
            // getLatestDialog would still return the first, dismissed dialog, so the wait is for a
            // newer one.
            waitUntil(() -> ShadowDialog.getLatestDialog() != update && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
            // The positive button starts a view intent for the app's store page and finishes
            // Splash.
            Intent store = shadowOf(again).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=live.app.upstdconline", store.getDataString());
            assertTrue(again.isFinishing());
        } finally {
            // Runs even when an assertion fails, so 9.9 never outlasts this test.
            server.setAppVersion("1.0");
        }
    }
}
