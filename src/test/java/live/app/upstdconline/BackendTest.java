package live.app.upstdconline;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.pixplicity.easyprefs.library.Prefs;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stubs.server.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: one backend replacement per test JVM on a free port, base_url pointed at it before the
 * first call, and waiting that lets the main looper run while the network answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    static {
        // Retrofit picks its Android platform, which hands enqueue()'s callbacks to the main looper as on a
        // device, only on a VM named Dalvik; on the host JVM they would run on OkHttp's threads instead.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Static so every test in the JVM shares one server and its data. Tests therefore use distinct
     * phone numbers.
     */
    protected static BackendServer server;

    @Before
    public void pointAppAtBackend() throws Exception {
        if (server == null) {
            // Port 0 lets the OS choose a free port, so several test JVMs do not collide.
            server = BackendServer.start(0);
        }
        // This is set again before every test, before any activity is built. The app reads
        // base_url when it makes its calls.
        AppController.Companion.setBase_url(server.baseUrl());
        // Robolectric builds a new application for each test, so Firebase is initialised each
        // time.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "live.app.upstdconline.firebaseinitprovider");
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The deadline uses wall-clock time because the network answers on real threads, not on
        // the looper clock.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // The looper runs before the check, so callbacks already posted count.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The sleep gives OkHttp's threads time to answer between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrown unchecked, because waitUntil declares no checked exceptions.
                throw new AssertionError(e);
            }
        }
        fail("condition not reached in time");
    }

    /** Lets the main looper's delayed work (timers, splash delays) run for the given time. */
    protected static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The next activity the given one started, once it has been started. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so a later call sees the next one.
        // The array is a holder the lambda can write to.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Creates the activity an intent names, as Android would on startActivity. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void logIn(String userId) {
        // This sets the stored session directly, skipping the login screen.
        Prefs.putString("UserId", userId);
        Prefs.putBoolean("isLoggedIn", true);
    }

    /** Whether some visible TextView in the view tree shows exactly this text. */
    protected static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // contentEquals compares a CharSequence, which may be Spanned, against the plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Registers a user on the backend through its own routes (a code, then sign-up) and returns the user id. */
    protected static String registerUser(String phone, String password) throws Exception {
        // The code must be requested first so lastOtp has one for this phone. Values go into the
        // JSON unescaped, so they must not contain quotes.
        post("Service/SendOTP", "{\"PhoneNo\":\"" + phone + "\"}");
        JsonObject answer = post("Service/SignupService", "{\"Phone\":\"" + phone + "\",\"OTP\":\"" + server.lastOtp(phone)
                + "\",\"Password\":\"" + password + "\",\"Email\":\"" + phone + "@mail.example\",\"FullName\":\"Guest " + phone + "\"}");
        return answer.get("UserId").getAsString();
    }

    protected static JsonObject post(String route, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + route).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an error status, so a failing route fails the test.
        try (InputStream in = connection.getInputStream()) {
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
