/*
 * Robolectric tests for the dashboard and four information screens: each drawer entry must open a
 * web page with the expected title and loaded URL, the share entry must start a send chooser
 * carrying the Play Store link, and each information screen must finish when its close control is
 * clicked. One dashboard serves all the web-page checks, and each page is closed before the next
 * entry is opened.
 */
package live.app.upstdconline.jobs;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import live.app.upstdconline.BackendTest;
import live.app.upstdconline.R;
import live.app.upstdconline.RetrofitJava.DoDoestnt;
import live.app.upstdconline.RetrofitJava.PrivacyPolicy;
import live.app.upstdconline.RetrofitJava.Weburlload;
import live.app.upstdconline.ui.activities.AppWebView;
import live.app.upstdconline.ui.activities.UpgradeMember;
import live.app.upstdconline.ui.activities.dashboardactivity.DashboardActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

import static live.app.upstdconline.jobs.FeedbackSupportTest.dashboard;
import static live.app.upstdconline.jobs.FeedbackSupportTest.open;
import static live.app.upstdconline.jobs.FeedbackSupportTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPagesTest extends BackendTest {

    /**
     * Checks one drawer entry: the class of the page it opens (handed to open), the web_title
     * text, the URL the WebView last loaded, and that web_close finishes the page. An empty title,
     * as the social entries pass, expects web_title to show nothing.
     */
    private static void opensPage(DashboardActivity dashboard, int entry, Class<? extends Activity> type, String title, String url) {
        Activity page = open(dashboard, entry, type);
        assertEquals(title, text(page, R.id.web_title));
        // The shadow reports the exact string given to loadUrl, so the expected URLs must match
        // character for character, apostrophes included.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        page.findViewById(R.id.web_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void drawerEntriesOpenTheirPagesAndShare() throws Exception {
        DashboardActivity dashboard = dashboard("9500000301");
        opensPage(dashboard, R.id.upgrade_mem, Weburlload.class, "Upgrade Membership", "https://portal.example/Account/SetOfferContact");
        opensPage(dashboard, R.id.weather, Weburlload.class, "Weather", "https://www.imd.gov.in/pages/tourism_forecast.php");
        opensPage(dashboard, R.id.privacypolicy, Weburlload.class, "Privacy Policy", "https://portal.example/Privacy_Policy_App.html");
        opensPage(dashboard, R.id.doanddont, Weburlload.class, "Do's and Don'ts", "https://portal.example/do's-and-don't_App.html");
        opensPage(dashboard, R.id.terms, Weburlload.class, "Terms and Concellation Policy", "https://portal.example/Terms_Cancellation_Policy_App.html");
        opensPage(dashboard, R.id.facebook, AppWebView.class, "", "https://www.facebook.com/UttarPradeshTourism");
        opensPage(dashboard, R.id.twitter, AppWebView.class, "", "https://twitter.com/uptourismgov");
        opensPage(dashboard, R.id.instagram, AppWebView.class, "", "https://www.instagram.com/uttarpradeshtourism/");

        dashboard.findViewById(R.id.share_earn).performClick();
        Intent chooser = nextStarted(dashboard);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, so the action and the link are read
        // from that inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=live.app.upstdconline", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void infoScreensOpenAndClose() {
        // closers[i] is the view clicked on screens[i], so the two arrays must keep the same
        // length and order; UpgradeMember is listed twice so that both its close and btnOkay
        // controls are checked, each on a new activity.
        int[] closers = {R.id.image, R.id.image, R.id.close, R.id.btnOkay};
        Class<?>[] screens = {DoDoestnt.class, PrivacyPolicy.class, UpgradeMember.class, UpgradeMember.class};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            screen.findViewById(closers[i]).performClick();
            // The simple class name is the failure message, so a failure names the screen that
            // stayed open.
            assertTrue(screens[i].getSimpleName(), screen.isFinishing());
        }
    }
}
