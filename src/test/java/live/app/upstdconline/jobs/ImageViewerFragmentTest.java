/*
 * Checks that the image viewer fragment fetches its picture from the site in web_side_url. A local
 * HTTP server serves one PNG for every path and records each path asked for. web_side_url is
 * pointed at that server, and the fragment is added to a bare activity with a relative image path.
 * The test waits for a bitmap to appear, then checks that exactly that path was requested, once.
 * The old URL is put back and the server stopped in finally, even when the test fails.
 */
package live.app.upstdconline.jobs;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import androidx.appcompat.app.AppCompatActivity;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.imageio.ImageIO;
import live.app.upstdconline.AppController;
import live.app.upstdconline.BackendTest;
import live.app.upstdconline.R;
import live.app.upstdconline.ui.fragments.imageviewer.ImageViewerFragment;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class ImageViewerFragmentTest extends BackendTest {

    @Test
    public void showsTheImageItIsGiven() throws Exception {
        // the site the app's image paths are relative to (web_side_url), here serving one picture
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40 × 30 RGB image encoded as PNG; the server sends the same bytes whatever is
        // asked.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 binds any free port, which is read back from getAddress to build the URL.
        HttpServer site = HttpServer.create(new InetSocketAddress(0), 0);
        site.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        site.start();
        String before = AppController.Companion.getWeb_side_url();
        AppController.Companion.setWeb_side_url("http://localhost:" + site.getAddress().getPort() + "/");
        try {
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            ImageViewerFragment viewer = ImageViewerFragment.newInstance("HotelImages/101_1.jpg");
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, viewer).commitNow();
            ImageView image = viewer.requireView().findViewById(R.id.imageView);
            waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
            // The relative path follows the URL's trailing slash, and List.of requires a single
            // request, not a retry or a second fetch.
            assertEquals(List.of("/HotelImages/101_1.jpg"), asked);
        } finally {
            AppController.Companion.setWeb_side_url(before);
            site.stop(0);
        }
    }
}
