/*
 * Checks that tapping a hotel image, or a room category's image, on the details screen opens
 * ImageViewerDialog on that picture. It uses openHotel and day from BookingJobTest. shownImage
 * finds the dialog among the activity's fragments and reads which entry of its image_list argument
 * the pager shows. It then closes the dialog and waits for it to go, so the next tap's dialog is
 * the one found next.
 */
package live.app.upstdconline.jobs;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import live.app.upstdconline.R;
import live.app.upstdconline.customviews.ImageViewerDialog;
import live.app.upstdconline.ui.activities.hoteldetails.HotelDetailsActivity;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ImageViewerTest extends BookingJobTest {

    /** The image the open ImageViewerDialog shows, once it is up. */
    private static String shownImage(HotelDetailsActivity hotel) {
        ImageViewerDialog[] viewer = new ImageViewerDialog[1];
        waitUntil(() -> {
            for (Fragment f : hotel.getSupportFragmentManager().getFragments()) {
                // The dialog is taken only once its view exists, so the pager can be read.
                if (f instanceof ImageViewerDialog && f.getView() != null) viewer[0] = (ImageViewerDialog) f;
            }
            return viewer[0] != null;
        });
        ViewPager pager = viewer[0].getView().findViewById(R.id.image_pager);
        // The pager's current position indexes the image_list argument the dialog was created
        // with.
        String shown = viewer[0].requireArguments().getStringArrayList("image_list").get(pager.getCurrentItem());
        viewer[0].getView().findViewById(R.id.close_viewer).performClick();
        waitUntil(() -> !hotel.getSupportFragmentManager().getFragments().contains(viewer[0]));
        return shown;
    }

    @Test
    public void tappingAHotelOrRoomImageOpensTheViewerOnIt() {
        HotelDetailsActivity hotel = openHotel(day(1), day(2));
        RecyclerView hotelImages = hotel.findViewById(R.id.recyclerViewHotelImage);
        // Child 1 is the second hotel image shown. Below, child 1 of the category list is the
        // second room row, whose list image opens its first picture.
        hotelImages.getChildAt(1).performClick();
        assertEquals("HotelImages/101_2.jpg", shownImage(hotel));

        RecyclerView rooms = hotel.findViewById(R.id.recyclerViewRoomCategory);
        rooms.getChildAt(1).findViewById(R.id.listImage).performClick();
        assertEquals("RoomImages/1012_1.jpg", shownImage(hotel));
    }
}
