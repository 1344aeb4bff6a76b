/*
 * Robolectric tests walk through password reset that starts on the Login screen. ForgatePassword
 * takes a phone or e-mail, CreatePassword takes the code the server issued plus the new password,
 * and success returns to Login. resetPassword chains these screens by taking each started intent
 * with nextStarted and launching it, and logInWith fills in the Login form and taps submit. The
 * tests check that the new password works and the old one is refused, and that bad input and
 * unknown accounts are stopped. They also check that a wrong code keeps the password and that the
 * reset dialog on Login shows the server's message.
 */
package live.app.upstdconline.jobs;

import android.content.Intent;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import live.app.upstdconline.BackendTest;
import live.app.upstdconline.R;
import live.app.upstdconline.RetrofitJava.CreatePassword;
import live.app.upstdconline.RetrofitJava.ForgatePassword;
import live.app.upstdconline.customdialogs.ForgetPasswordDialog;
import live.app.upstdconline.customdialogs.ForgetPasswordSuccessDialog;
import live.app.upstdconline.ui.activities.auth.LoginActivity;
import live.app.upstdconline.ui.activities.dashboardactivity.DashboardActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static live.app.upstdconline.jobs.SignUpTest.tap;
import static live.app.upstdconline.jobs.SignUpTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgotPasswordTest extends BackendTest {

    private static ForgatePassword openFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_password).performClick();
        // The intent the tap started is launched, so ForgatePassword gets whatever extras Login
        // puts on it.
        return launch(ForgatePassword.class, nextStarted(login));
    }

    /** Logs in on a fresh Login screen; returns it. */
    private static LoginActivity logInWith(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email_phone, phone);
        type(login, R.id.password, password);
        // Callers judge the outcome from the started activity or a toast, so the screen itself is
        // returned.
        login.findViewById(R.id.button_sub).performClick();
        return login;
    }

    /** Asks for a code for the number or e-mail, then sets the new password with the code the server sent. */
    private static void resetPassword(String numberOrEmail, String newPassword) {
        ForgatePassword forgot = openFromLogin();
        type(forgot, R.id.email_phone, numberOrEmail);
        forgot.findViewById(R.id.save).performClick();
        Intent next = nextStarted(forgot);
        assertEquals(CreatePassword.class.getName(), next.getComponent().getClassName());

        CreatePassword create = launch(CreatePassword.class, next);
        // server.lastOtp reads the code the server issued for this number or e-mail, so no message
        // has to be intercepted.
        type(create, R.id.otp_view, server.lastOtp(numberOrEmail));
        type(create, R.id.password, newPassword);
        type(create, R.id.confirm_password, newPassword);
        create.findViewById(R.id.ll_submit).performClick();
        // Being sent back to Login shows the reset was accepted.
        assertEquals(LoginActivity.class.getName(), nextStarted(create).getComponent().getClassName());
    }

    @Test
    public void codeAndNewPasswordReplaceTheOldOne() throws Exception {
        registerUser("9100000501", "old501");
        resetPassword("9100000501", "new501");

        // A successful login shows up as the Dashboard being started.
        assertEquals(DashboardActivity.class.getName(), nextStarted(logInWith("9100000501", "new501")).getComponent().getClassName());
        LoginActivity refused = logInWith("9100000501", "old501");
        waitUntil(() -> "Invalid credential".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login starts no activity.
        assertNull(shadowOf(refused).getNextStartedActivity());

        // The e-mail form of the same account must change that account's password, which the
        // server record confirms.
        resetPassword("9100000501@mail.example", "mail501");
        assertEquals("mail501", server.user("9100000501").password);
    }

    @Test
    public void invalidInputAndUnknownAccountsAreRefused() {
        ForgatePassword forgot = openFromLogin();
        // Five digits fail the mobile check and text ending at @ fails the e-mail check, both on
        // the screen, so their toasts are read without waiting.
        type(forgot, R.id.email_phone, "12345");
        forgot.findViewById(R.id.save).performClick();
        assertEquals("enter valid mobile", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.email_phone, "someone@");
        forgot.findViewById(R.id.save).performClick();
        assertEquals("enter valid email id", ShadowToast.getTextOfLatestToast());

        // A well-formed number with no account is refused by the server, so that toast is waited
        // for.
        type(forgot, R.id.email_phone, "9100000599");
        forgot.findViewById(R.id.save).performClick();
        waitUntil(() -> "No account found for this mobile number or email".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }

    @Test
    public void wrongCodeKeepsThePassword() throws Exception {
        registerUser("9100000502", "old502");
        ForgatePassword forgot = openFromLogin();
        type(forgot, R.id.email_phone, "9100000502");
        forgot.findViewById(R.id.save).performClick();
        CreatePassword create = launch(CreatePassword.class, nextStarted(forgot));
        // 0000 is expected not to match the issued code.
        type(create, R.id.otp_view, "0000");
        type(create, R.id.password, "new502");
        type(create, R.id.confirm_password, "new502");
        create.findViewById(R.id.ll_submit).performClick();
        waitUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(create).getNextStartedActivity());
        assertEquals("old502", server.user("9100000502").password);
    }

    @Test
    public void loginDialogShowsTheServerMessage() throws Exception {
        registerUser("9100000503", "pw503");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The reset dialog is reached by tapping the view that shows this text, not by an id.
        tap(login.getWindow().getDecorView(), "Reset password");
        waitUntil(() -> login.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ForgetPasswordDialog);
        DialogFragment ask = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("dialog");
        ((EditText) ask.getDialog().findViewById(R.id.forget_phone_email)).setText("9100000503");
        ask.getDialog().findViewById(R.id.forget_send).performClick();

        // The success dialog replaces the request dialog under the same tag.
        waitUntil(() -> login.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ForgetPasswordSuccessDialog);
        DialogFragment done = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("dialog");
        // The dialog is read only once it is showing, because getDialog can return null before the
        // fragment has created it.
        waitUntil(() -> done.getDialog() != null && done.getDialog().isShowing());
        assertTrue(shows(done.getDialog().getWindow().getDecorView(), "OTP sent to 9100000503"));
    }
}
