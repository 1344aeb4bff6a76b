package live.app.upstdconline;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import com.google.firebase.provider.FirebaseInitProvider;
import live.app.upstdconline.ui.activities.splash.Splash;
import stubs.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the host's part of starting the app. Starts the backend replacement on the port
 * base_url names, launches the launcher activity (Robolectric creates AppController first), lets start-up run,
 * then prints the activity reached and its texts and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    static {
        // Android's VM names itself so; Retrofit reads this to deliver Callbacks on the main looper, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Test
    public void start() throws Exception {
        // This uses the fixed port 8080 rather than a free one, because base_url is left as it is
        // and names that port.
        BackendServer server = BackendServer.start(8080);
        try {
            // Android creates the providers the manifest declares before the first activity.
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "live.app.upstdconline.firebaseinitprovider");
            Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
            Activity current = splash;
            // This runs at most 200 rounds. Each sleeps 50 ms of real time for network answers and
            // moves the looper clock on 100 ms, so up to 20 s of splash delays are covered. Only
            // the first activity Splash starts is followed.
            for (int i = 0; i < 200 && current == splash; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                android.content.Intent next = shadowOf(splash).peekNextStartedActivity();
                if (next != null) {
                    current = Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                            .setup().get();
                }
            }
            // This runs what the reached activity posted while it was being created.
            ShadowLooper.idleMainLooper();
            View root = current.getWindow().getDecorView();
            System.out.println("Reached: " + current.getClass().getName());
            printTexts(root);
            // Measured and laid out at the bitmap's size, so the drawing fills all 1080×1920
            // pixels.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream creates no
            // folders, so target/ must already exist.
            File file = new File("target/screenshot.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } finally {
            // Stopped even when start-up throws, so port 8080 is free for the next run.
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // INVISIBLE and GONE subtrees are skipped, so only what is on screen is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
