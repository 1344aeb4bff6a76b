/*
 * Shows a fixed list of Amenity items in a RecyclerView. Each row is an AmenityViewHolder that is
 * filled by position. The list is passed in at construction and is not replaced inside the
 * adapter.
 */
package live.app.upstdconline.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import live.app.upstdconline.modals.Amenity

class AmenitiesAdapter(val hotelId:String, private var modelList: List<Amenity>) : RecyclerView.Adapter<AmenityViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmenityViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return AmenityViewHolder(inflater, parent)


    }

    override fun onBindViewHolder(holder: AmenityViewHolder, position: Int) {
        // The holder is reused, so bind must overwrite every field for the new position.
        holder.bind(modelList[position])



    }

    override fun getItemCount(): Int {
        // returns the size of the list
        return modelList.size
    }



}
