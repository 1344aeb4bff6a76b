package live.app.upstdconline.ui.fragments.imageviewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import live.app.upstdconline.AppController
import live.app.upstdconline.R
import live.app.upstdconline.utils.setImageFromUrl

/**
 * Bundle key shared by newInstance and onCreate; both must use this same constant.
 */
private const val ARG_PARAM1 = "image_url"

/**
 * A simple [Fragment] subclass.
 * Use the [ImageViewerFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ImageViewerFragment : Fragment() {
    /**
     * Holds a path relative to AppController.web_side_url, not a full URL, since onCreateView
     * prefixes it.
     */
    private var imageUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null when the fragment is created without arguments, for example directly rather
        // than through newInstance.
        arguments?.let {
            imageUrl = it.getString(ARG_PARAM1)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view= inflater.inflate(R.layout.fragment_image_viewer, container, false)
        val iv=view.findViewById<ImageView>(R.id.imageView)
        // The path is appended to the base with no separator added, so one of the two must supply
        // the slash. The !! throws if the argument was missing, which makes newInstance the
        // required way to build this fragment.
        iv.setImageFromUrl(AppController.web_side_url+imageUrl!!)
        return view
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         *
         * @return A new instance of fragment ImageViewerFragment.
         */
        @JvmStatic
        fun newInstance(param1: String) =
            ImageViewerFragment().apply {
                // Passing the value in arguments rather than a field lets it come back when the
                // system recreates the fragment.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)

                }
            }
    }
}
