/*
 * Holds one amenity row. It shows the amenity name and loads its icon from a URL built on the
 * app's web base address. Views missing from the layout are skipped instead of crashing.
 */
package live.app.upstdconline.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import live.app.upstdconline.AppController
import live.app.upstdconline.R
import live.app.upstdconline.modals.Amenity
import live.app.upstdconline.utils.setImageFromUrl

class AmenityViewHolder(inflater: LayoutInflater, parent: ViewGroup) :

    RecyclerView.ViewHolder(inflater.inflate(R.layout.amenities_list_item, parent, false)) {
    /**
     * findViewById is typed nullable, so a layout without these ids yields null and bind simply
     * skips that view.
     */
    private val title: TextView? = itemView.findViewById(R.id.title)
    private val image: ImageView? = itemView.findViewById(R.id.image)


    fun bind(model: Amenity) {
        // bind the data with the view
        if(title!=null) {
            title.text = model.AmenintiesName
        }
        if(image!=null){
            // DisplayIcon is appended directly to web_side_url with no separator added, so any
            // needed slash must come from one of the two strings.
            setImageFromUrl(image, AppController.web_side_url+model.DisplayIcon)

        }



    }
}
