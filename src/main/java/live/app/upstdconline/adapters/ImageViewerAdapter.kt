/*
 * Supplies ViewPager pages from a list of image paths, inflating one view per position on demand
 * and removing it when the pager discards that page. The page view itself is the key object
 * returned by instantiateItem, which is why isViewFromObject compares by identity.
 */
package live.app.upstdconline.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import live.app.upstdconline.AppController
import live.app.upstdconline.R
import live.app.upstdconline.utils.setImageFromUrl

/**
 * Pager over image paths relative to AppController.web_side_url; each page is one
 * fragment_image_viewer view showing that image.
 */
class ImageViewerAdapter(private val context: Context, private val list: ArrayList<String>) :
    PagerAdapter() {
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(
            R.layout.fragment_image_viewer,
            container,
            false
        )
        view.findViewById<ImageView>(R.id.imageView)
            .setImageFromUrl(AppController.web_side_url + list[position])
        // The page must be attached to the container here, and destroyItem later removes this same
        // view instance.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

}
