/*
 * Displays one hotel thumbnail and, on tap, opens an ImageViewerDialog with the hotel's full image
 * URL list and the tapped image's URL.
 */
package live.app.upstdconline.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import live.app.upstdconline.AppController
import live.app.upstdconline.R
import live.app.upstdconline.customviews.ImageViewerDialog
import live.app.upstdconline.modals.HotelImg
import live.app.upstdconline.utils.setImageFromUrl

class SearchHotelImageListViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.search_hotel_image_list_item, parent, false)) {
    private var image: ImageView? = itemView.findViewById(R.id.image)

    fun bind(model: HotelImg,modelList:ArrayList<String>) {
        // The thumbnail prepends AppController.web_side_url, while the dialog receives the raw
        // ImageURL values.
        image?.setImageFromUrl(AppController.web_side_url + model.ImageURL)
        itemView.setOnClickListener {
            val commonDialog = ImageViewerDialog.newInstance(modelList,model.ImageURL)
            commonDialog.show(
                (itemView.context as AppCompatActivity).supportFragmentManager.beginTransaction(),
                "Spinner Dialog"
            )

        }
    }
}
