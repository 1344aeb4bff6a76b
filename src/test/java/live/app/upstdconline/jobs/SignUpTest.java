/*
 * Covers e-mail sign-up: Login's "Sign up with e-mail" link opens SignUpActivity, whose form is
 * checked field by field before VerificationActivity takes the code the server sent and opens the
 * dashboard. openFilledForm fills every field with valid values and ticks the terms box, so each
 * test changes only the value it tests. The static helpers tap, type and waitForText are also used
 * by other tests in the package.
 */
package live.app.upstdconline.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.pixplicity.easyprefs.library.Prefs;
import live.app.upstdconline.BackendTest;
import live.app.upstdconline.R;
import live.app.upstdconline.ui.activities.auth.LoginActivity;
import live.app.upstdconline.ui.activities.auth.SignUpActivity;
import live.app.upstdconline.ui.activities.auth.VerificationActivity;
import live.app.upstdconline.ui.activities.dashboardactivity.DashboardActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignUpTest extends BackendTest {

    /** Taps the visible view that shows this text, as a user taps a link. */
    static void tap(View view, String text) {
        // contentEquals compares characters, so a TextView holding styled text still matches a
        // plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tap(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * Sets the whole text at once; the view with this id must be an EditText or the cast fails.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for the snackbar (or any text) the screen shows. */
    static void waitForText(Activity activity, String text) {
        waitUntil(() -> shows(activity.getWindow().getDecorView(), text));
    }

    /** Login's "sign up" link, then the form filled with valid values for the phone. */
    private SignUpActivity openFilledForm(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.getWindow().getDecorView(), "Sign up with e-mail");
        SignUpActivity form = launch(SignUpActivity.class, nextStarted(login));
        type(form, R.id.phone, phone);
        type(form, R.id.email, phone + "@mail.example");
        type(form, R.id.name, "Asha Verma");
        // Dates are typed as day/month/year text straight into the fields.
        type(form, R.id.birthday, "05/03/1990");
        type(form, R.id.anniversary, "12/12/2015");
        type(form, R.id.password, "pass123");
        type(form, R.id.conf_password, "pass123");
        // Ticks the terms box; a second click unticks it.
        form.findViewById(R.id.checkbox).performClick();
        return form;
    }

    @Test
    public void newUserSignsUpWithTheCodeAndReachesDashboard() {
        SignUpActivity form = openFilledForm("9100000301");
        form.findViewById(R.id.signup).performClick();
        Intent toVerify = nextStarted(form);
        assertEquals(VerificationActivity.class.getName(), toVerify.getComponent().getClassName());

        VerificationActivity verify = launch(VerificationActivity.class, toVerify);
        // The verification screen shows the number the code went to.
        assertEquals("9100000301", ((TextView) verify.findViewById(R.id.mobileNo)).getText().toString());
        type(verify, R.id.otp_view, server.lastOtp("9100000301"));
        verify.findViewById(R.id.verify).performClick();

        assertEquals(DashboardActivity.class.getName(), nextStarted(verify).getComponent().getClassName());
        assertTrue(Prefs.getBoolean("isLoggedIn", false));
        // Verifying stores the new user's id, and the account holds the form's name and password.
        assertEquals(server.user("9100000301").id, Prefs.getString("UserId", ""));
        assertEquals("Asha Verma", server.user("9100000301").name);
        assertEquals("pass123", server.user("9100000301").password);
    }

    @Test
    public void formChecksStopBeforeAnyCodeIsSent() {
        SignUpActivity form = openFilledForm("9100000302");
        // Five digits fail the phone check.
        type(form, R.id.phone, "91000");
        form.findViewById(R.id.signup).performClick();
        waitForText(form, "Phone number is not valid");

        type(form, R.id.phone, "9100000302");
        type(form, R.id.email, "not-an-email");
        // E-mail and confirm password are both wrong here; the e-mail message comes first, so
        // e-mail is checked before the passwords.
        type(form, R.id.conf_password, "other");
        form.findViewById(R.id.signup).performClick();
        waitForText(form, "Email is not valid");

        type(form, R.id.email, "9100000302@mail.example");
        form.findViewById(R.id.signup).performClick();
        waitForText(form, "Passwords should be same");

        type(form, R.id.conf_password, "pass123");
        // This second click unticks the box that openFilledForm ticked.
        form.findViewById(R.id.checkbox).performClick();
        form.findViewById(R.id.signup).performClick();
        waitForText(form, "Please accept Our Term and Cancellation Policy");
        // None of the refusals produced a code or opened another screen.
        assertNull(server.lastOtp("9100000302"));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void wrongCodeShowsServerMessageAndResendGivesANewCode() {
        SignUpActivity form = openFilledForm("9100000303");
        form.findViewById(R.id.signup).performClick();
        VerificationActivity verify = launch(VerificationActivity.class, nextStarted(form));

        // "0000" is refused with the server's message, and no user is created.
        type(verify, R.id.otp_view, "0000");
        verify.findViewById(R.id.verify).performClick();
        waitForText(verify, "Invalid OTP");
        assertNull(server.user("9100000303"));

        // Resend issues a fresh code, read back as the server's latest for the number, which then
        // verifies.
        verify.findViewById(R.id.resend_code).performClick();
        waitForText(verify, "OTP sent to 9100000303");
        String resent = server.lastOtp("9100000303");
        type(verify, R.id.otp_view, resent);
        verify.findViewById(R.id.verify).performClick();
        assertEquals(DashboardActivity.class.getName(), nextStarted(verify).getComponent().getClassName());
        assertEquals(server.user("9100000303").id, Prefs.getString("UserId", ""));
    }
}
