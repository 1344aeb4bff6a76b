/*
 * Exercises the profile screens against the test backend. It covers viewing and editing name,
 * dates and picture on ProfileActivity, changing the password on ChangePassword, and completing
 * the profile on EditProfile after a phone sign-up. openProfile reaches the profile through the
 * dashboard's drawer, pickDate drives the chooser a date field opens, and pickPicture puts a JPEG
 * in the media store and returns it as the gallery result. Each test reads the user back from the
 * server by the id in stored preferences, so what the screens show is checked against what was
 * saved.
 */
package live.app.upstdconline.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;
import com.pixplicity.easyprefs.library.Prefs;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import javax.imageio.ImageIO;
import live.app.upstdconline.BackendTest;
import live.app.upstdconline.R;
import live.app.upstdconline.RetrofitJava.ChangePassword;
import live.app.upstdconline.RetrofitJava.EditProfile;
import live.app.upstdconline.RetrofitJava.OtpVerify;
import live.app.upstdconline.RetrofitJava.ViewProfilActivity;
import live.app.upstdconline.ui.activities.auth.LoginActivity;
import live.app.upstdconline.ui.activities.dashboardactivity.DashboardActivity;
import live.app.upstdconline.ui.activities.profile.ProfileActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends BackendTest {

    /** The dashboard, once MyProfile has answered, then its drawer's profile entry. */
    private static ProfileActivity openProfile(String phone, String password) throws Exception {
        DashboardActivity dashboard = DashboardTest.openDashboard(phone, password);
        // The number field showing the phone marks the profile answer as arrived; only then is the
        // drawer entry clicked.
        waitUntil(() -> phone.equals(text(dashboard, R.id.number)));
        dashboard.findViewById(R.id.profile).performClick();
        return launch(ProfileActivity.class, nextStarted(dashboard));
    }

    /** Taps the date field and picks the date in the chooser it opens (month from 0). */
    private static void pickDate(Activity activity, int field, int year, int month, int day) {
        activity.findViewById(field).performClick();
        // The chooser is the latest dialog after the click; updateDate takes months from 0, so
        // (1990, 4, 15) ends up as 15/05/1990.
        DatePickerDialog chooser = (DatePickerDialog) ShadowDialog.getLatestDialog();
        chooser.updateDate(year, month, day);
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-thread work so the chosen date reaches the field before the next step.
        ShadowLooper.idleMainLooper();
    }

    /** A 640x480 JPEG in the gallery, picked through the picture's chooser once the permissions are granted. */
    private static void pickPicture(ProfileActivity profile) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.jpg");
        // Inserting into the media store gives a content URI the screen can open like a real
        // gallery item.
        Uri picked = profile.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = profile.getContentResolver().openOutputStream(picked)) {
            // Writes a 640x480 bitmap into that item as a JPEG at quality 90.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Camera and both storage permissions are granted together, before the picture is tapped.
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.findViewById(R.id.profile_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ivGallery).performClick();
        // The gallery choice must start a pick intent; the result sent back carries the inserted
        // item's URI as its data.
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void editedNameDatesAndPictureAreSavedAndShown() throws Exception {
        ProfileActivity profile = openProfile("9200000201", "pass201");
        String id = Prefs.getString("UserId", "");
        EditText name = profile.findViewById(R.id.fullname);
        // The fields start filled from the account: the name "Guest " plus the phone, and the
        // phone-based e-mail.
        assertEquals("Guest 9200000201", text(profile, R.id.fullname));
        assertEquals("9200000201", text(profile, R.id.phone));
        assertEquals("9200000201@mail.example", text(profile, R.id.email));
        // The fields stay locked until iv_option switches to editing.
        assertFalse(name.isEnabled());

        profile.findViewById(R.id.iv_option).performClick();
        assertTrue(name.isEnabled());
        name.setText("");
        // A blank name is refused with "Enter FullName" on screen, and the server's name is left
        // unchanged.
        profile.findViewById(R.id.update_pro).performClick();
        waitUntil(() -> shows(profile.getWindow().getDecorView(), "Enter FullName"));
        assertEquals("Guest 9200000201", server.user(id).name);

        name.setText("Asha Verma");
        pickDate(profile, R.id.birthday, 1990, 4, 15);
        pickDate(profile, R.id.anniversary, 2015, 10, 2);
        pickPicture(profile);
        // The picked 640x480 picture is held as 320x240, half on each side, in the static bitmap.
        assertEquals("320x240", ViewProfilActivity.bitmap.getWidth() + "x" + ViewProfilActivity.bitmap.getHeight());
        profile.findViewById(R.id.update_pro).performClick();
        waitUntil(() -> "Asha Verma".equals(server.user(id).name));
        // Month index 4 is saved as 05 and index 10 as 11, both day first.
        assertEquals("15/05/1990", server.user(id).dob);
        assertEquals("02/11/2015", server.user(id).anniversary);
        // The picture is stored under a path named by the user's id, and the stored bytes decode
        // to the same 320x240.
        assertEquals("/ProfilePic/" + id + ".jpg", server.user(id).profilePic);
        BufferedImage stored = ImageIO.read(new ByteArrayInputStream(server.user(id).picture));
        assertEquals("320x240", stored.getWidth() + "x" + stored.getHeight());
        // After saving, the name field locks again and the dates show as saved.
        waitUntil(() -> !name.isEnabled() && "15/05/1990".equals(text(profile, R.id.birthday)));
        assertEquals("Asha Verma", text(profile, R.id.fullname));
        assertEquals("02/11/2015", text(profile, R.id.anniversary));

        // Edit, then the tick: the fields come back from the profile re-read after saving.
        waitUntil(() -> {
            // Two taps enter editing and press the tick; the loop repeats them until the re-read
            // values appear, since the reload can answer after the taps.
            profile.findViewById(R.id.iv_option).performClick();
            profile.findViewById(R.id.iv_option).performClick();
            return "Asha Verma".equals(text(profile, R.id.fullname)) && "15/05/1990".equals(text(profile, R.id.birthday));
        });
        assertEquals("02/11/2015", text(profile, R.id.anniversary));
    }

    private static void changePassword(ChangePassword screen, String old, String password, String confirm) {
        ((EditText) screen.findViewById(R.id.old_password)).setText(old);
        ((EditText) screen.findViewById(R.id.new_password)).setText(password);
        ((EditText) screen.findViewById(R.id.confirm_password)).setText(confirm);
        screen.findViewById(R.id.save).performClick();
    }

    @Test
    public void passwordChangesOnlyWithTheOldOneAndLoginTakesTheNewOne() throws Exception {
        ProfileActivity profile = openProfile("9200000202", "pass202");
        profile.findViewById(R.id.password).performClick();
        ChangePassword screen = launch(ChangePassword.class, nextStarted(profile));

        // Mismatched new passwords are refused at once, so this toast is read without waiting.
        changePassword(screen, "pass202", "new202", "other");
        assertEquals("confirm password not match", ShadowToast.getTextOfLatestToast());
        changePassword(screen, "wrong", "new202", "new202");
        // A wrong old password gets the server's message, and the screen stays open.
        waitUntil(() -> "Old password does not match".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        changePassword(screen, "pass202", "new202", "new202");
        // Success finishes the screen and leaves the success toast.
        waitUntil(screen::isFinishing);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());

        // The old password no longer logs in at the service, while the login screen with the new
        // one opens the dashboard.
        assertFalse(post("Service/LoginService", "{\"UserId\":\"9200000202\",\"Password\":\"pass202\"}").get("Status").getAsBoolean());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email_phone)).setText("9200000202");
        ((EditText) login.findViewById(R.id.password)).setText("new202");
        login.findViewById(R.id.button_sub).performClick();
        assertEquals(DashboardActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void editProfileAfterMobileSignUpShowsAndSavesTheProfile() throws Exception {
        // Requests a code directly from the service, then opens OtpVerify with phone and e-mail
        // extras.
        post("Service/SendOTP", "{\"PhoneNo\":\"9200000203\"}");
        OtpVerify verify = launch(OtpVerify.class, new Intent().putExtra("phone", "9200000203").putExtra("email", "asha203@mail.example"));
        ((EditText) verify.findViewById(R.id.otp_view)).setText(server.lastOtp("9200000203"));
        ((EditText) verify.findViewById(R.id.password)).setText("pass203");
        ((EditText) verify.findViewById(R.id.confirm_password)).setText("pass203");
        verify.findViewById(R.id.ll_submit).performClick();
        Intent next = nextStarted(verify);
        assertEquals(EditProfile.class.getName(), next.getComponent().getClassName());
        String id = Prefs.getString("UserId", "");

        EditProfile edit = launch(EditProfile.class, next);
        // The phone filling in shows EditProfile's load has finished, so the e-mail can be read.
        waitUntil(() -> "9200000203".equals(text(edit, R.id.phone)));
        assertEquals("asha203@mail.example", text(edit, R.id.tvemail));
        edit.findViewById(R.id.tvsubmit).performClick();
        // Submitting with no user name is refused at once.
        assertEquals("Enter user name", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.user_name)).setText("Asha 203");
        // Month index 0 becomes 01, so the server holds 20/01/1991.
        pickDate(edit, R.id.tvbirthday, 1991, 0, 20);
        edit.findViewById(R.id.tvsubmit).performClick();
        assertEquals(DashboardActivity.class.getName(), nextStarted(edit).getComponent().getClassName());
        assertEquals("Asha 203", server.user(id).name);
        assertEquals("20/01/1991", server.user(id).dob);
        // Completing the profile opens the dashboard and marks the app logged in.
        assertTrue(Prefs.getBoolean("isLoggedIn", false));
    }
}
