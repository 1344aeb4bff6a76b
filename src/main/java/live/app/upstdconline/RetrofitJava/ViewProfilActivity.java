package live.app.upstdconline.RetrofitJava;

import android.graphics.Bitmap;

/**
 * Holds the picture ProfileActivity decodes before rotating it. Nothing starts this class; only
 * the static field is used.
 */
public class ViewProfilActivity {

    /**
     * Static, so the bitmap stays referenced until this field is reassigned.
     */
    public static Bitmap bitmap;
}
