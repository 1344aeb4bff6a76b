/*
 * Reads the image list and the selected path from its arguments and hands the list to
 * ImageViewerAdapter inside a ViewPager. It moves to the selected page when that path is found,
 * and the close text dismisses it. The full-screen style is set in onCreate, before the dialog
 * window exists.
 */
package live.app.upstdconline.customviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager

import live.app.upstdconline.R
import live.app.upstdconline.adapters.ImageViewerAdapter

private const val ARG_IMAGE_LIST = "image_list"
private const val ARG_SELECTED = "selected"

/**
 * Full-screen pager over image paths relative to AppController.web_side_url. It opens at the
 * selected path, or at the first image when that path is not in the list (for example "").
 */
class ImageViewerDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_image_viewer, container, false)
        // With no list in the arguments, the pager is empty.
        val list = requireArguments().getStringArrayList(ARG_IMAGE_LIST) ?: ArrayList()
        val selected = requireArguments().getString(ARG_SELECTED) ?: ""

        val pager = view.findViewById<ViewPager>(R.id.image_pager)
        pager.adapter = ImageViewerAdapter(requireContext(), list)
        // indexOf gives -1 when the path is absent. With ["a.jpg", "b.jpg"], "b.jpg" gives 1 and
        // the pager opens there; -1 and 0 both keep the default first page.
        val start = list.indexOf(selected)
        if (start > 0) {
            pager.currentItem = start
        }

        view.findViewById<TextView>(R.id.close_viewer).setOnClickListener {
            dismiss()
        }
        return view
    }

    companion object {
        @JvmStatic
        fun newInstance(list: ArrayList<String>, selected: String): ImageViewerDialog {
            return ImageViewerDialog().apply {
                arguments = Bundle().apply {
                    putStringArrayList(ARG_IMAGE_LIST, list)
                    putString(ARG_SELECTED, selected)
                }
            }
        }
    }
}
