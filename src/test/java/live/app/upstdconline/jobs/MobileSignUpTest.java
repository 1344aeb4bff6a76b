/*
 * Drives the phone sign-up path on Robolectric against the test backend. It runs from Login's
 * create-account button through MobileSignUp, where a number and an e-mail request a code, to
 * OtpVerify, where the code and matching passwords create the user and open EditProfile.
 * requestCode moves from screen to screen by launching the intent each screen started, and submit
 * fills the code screen; both tests share these helpers. Codes are read back with server.lastOtp
 * and users with server.user, both by phone, so each test uses its own number.
 */
package live.app.upstdconline.jobs;

import android.content.Intent;
import android.widget.TextView;
import com.pixplicity.easyprefs.library.Prefs;
import live.app.upstdconline.BackendTest;
import live.app.upstdconline.R;
import live.app.upstdconline.RetrofitJava.EditProfile;
import live.app.upstdconline.RetrofitJava.MobileSignUp;
import live.app.upstdconline.RetrofitJava.OtpVerify;
import live.app.upstdconline.ui.activities.auth.LoginActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static live.app.upstdconline.jobs.SignUpTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MobileSignUpTest extends BackendTest {

    /** Login's "create account", then the number and e-mail sent for a code; returns the code screen. */
    private OtpVerify requestCode(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.create_account).performClick();
        MobileSignUp signUp = launch(MobileSignUp.class, nextStarted(login));
        type(signUp, R.id.phone, phone);
        // The e-mail is built from the number, so the first test can later wait for
        // "<number>@mobile.example" on EditProfile.
        type(signUp, R.id.email, phone + "@mobile.example");
        signUp.findViewById(R.id.send_otp).performClick();
        Intent next = nextStarted(signUp);
        // Fails here if send_otp led anywhere but the code screen.
        assertEquals(OtpVerify.class.getName(), next.getComponent().getClassName());
        return launch(OtpVerify.class, next);
    }

    private static void submit(OtpVerify verify, String code, String password, String confirm) {
        type(verify, R.id.otp_view, code);
        type(verify, R.id.password, password);
        type(verify, R.id.confirm_password, confirm);
        verify.findViewById(R.id.ll_submit).performClick();
    }

    @Test
    public void newNumberSignsUpAndEditsItsProfile() {
        OtpVerify verify = requestCode("9100000401");
        // Submits the code the server issued last for this number, with equal passwords.
        submit(verify, server.lastOtp("9100000401"), "mob123", "mob123");
        Intent next = nextStarted(verify);
        assertEquals(EditProfile.class.getName(), next.getComponent().getClassName());
        String id = server.user("9100000401").id;
        // The new user's id reaches EditProfile both as the "userid" extra and in stored
        // preferences, and the server holds the chosen password.
        assertEquals(id, next.getStringExtra("userid"));
        assertEquals(id, Prefs.getString("UserId", ""));
        assertEquals("mob123", server.user("9100000401").password);

        EditProfile edit = launch(EditProfile.class, next);
        // The e-mail field fills later than launch, so the test polls for it before reading the
        // phone field.
        waitUntil(() -> "9100000401@mobile.example".equals(((TextView) edit.findViewById(R.id.tvemail)).getText().toString()));
        assertEquals("9100000401", ((TextView) edit.findViewById(R.id.phone)).getText().toString());
    }

    @Test
    public void invalidInputIsRefusedAndARegisteredNumberGetsTheServerMessage() throws Exception {
        MobileSignUp signUp = Robolectric.buildActivity(MobileSignUp.class).setup().get();
        // "91000a" holds a letter and too few digits; with the e-mail still empty, the mobile
        // message is the one shown.
        type(signUp, R.id.phone, "91000a");
        signUp.findViewById(R.id.send_otp).performClick();
        assertEquals("enter valid mobile", ShadowToast.getTextOfLatestToast());
        type(signUp, R.id.phone, "9100000402");
        type(signUp, R.id.email, "no-at-sign");
        signUp.findViewById(R.id.send_otp).performClick();
        assertEquals("enter valid email id", ShadowToast.getTextOfLatestToast());
        // Neither refusal produced a code for this number.
        assertNull(server.lastOtp("9100000402"));

        registerUser("9100000403", "first1");
        // An already registered number still gets a code and the code screen; the refusal comes
        // only on submit.
        OtpVerify verify = requestCode("9100000403");
        submit(verify, server.lastOtp("9100000403"), "mob123", "mob124");
        // The mismatch toast is read at once, without waiting.
        assertEquals("confirm password not match", ShadowToast.getTextOfLatestToast());
        submit(verify, server.lastOtp("9100000403"), "mob123", "mob123");
        waitUntil(() -> "Mobile number already registered".equals(ShadowToast.getTextOfLatestToast()));
        // After the registered-number message no screen is started, and the stored password stays
        // the one registered first.
        assertNull(shadowOf(verify).getNextStartedActivity());
        assertEquals("first1", server.user("9100000403").password);
    }
}
