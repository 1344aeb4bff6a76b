package live.app.upstdconline.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import live.app.upstdconline.R

/**
 * Pager over image URLs; count and view matching are left to the stubs below.
 */
class ImageViewerAdapter(private val context: Context, private val list: ArrayList<String>) :
    PagerAdapter() {
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        TODO("not implemented")
    }

    override fun getCount(): Int {
        TODO("not implemented")
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        // The inflated view is neither kept nor added to the container.
        inflater.inflate(
            R.layout.fragment_image_viewer,
            container,
            false
        )
        return super.instantiateItem(container, position)
    }

}
