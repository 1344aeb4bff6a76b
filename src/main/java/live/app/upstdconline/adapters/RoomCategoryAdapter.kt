/*
 * Lists room categories from ChooseRooms and highlights at most one of them. The row at
 * selectedPosition gets the primary colour and shows its extra layout; every other row gets dark
 * green with that layout hidden. Tapping a title sets that row's count text to 1, records the row
 * as the selection and redraws the whole list, so the previous choice collapses.
 */
package live.app.upstdconline.adapters

import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import live.app.upstdconline.R
import live.app.upstdconline.modals.BottomCardModel
import live.app.upstdconline.modals.chooseroooms.ChooseRooms

class RoomCategoryAdapter(
    private val chooseRooms: ChooseRooms,
    private val callback: OnItemSelect,
    private val hotelNamee: String
) : RecyclerView.Adapter<RoomCategoryAdapterViewHolder>() {
    /**
     * A value of -1 means nothing is selected, so no row starts expanded.
     */
    var selectedPosition = -1
    var selecteditem = "0"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomCategoryAdapterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return RoomCategoryAdapterViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: RoomCategoryAdapterViewHolder, position: Int) {
        holder.bind(chooseRooms.ChooseRooms.get(position), callback)

        if (selectedPosition == position) {
            Log.e("tssttt room", "visible")
            holder.title?.setBackgroundResource(R.color.appColorPrimary)

            holder.title?.setTextColor(Color.parseColor("#ffffff"))
            holder.layout?.visibility = View.VISIBLE

        } else {
            Log.e("tssttt room", "notvisible")
            holder.title?.setBackgroundResource(R.color.darkgreen)
            holder.title?.setTextColor(Color.parseColor("#ffffff"))
            holder.layout?.visibility = View.GONE
        }
        holder.title?.setOnClickListener {
            Log.e("tssttt room", "title")
            holder.defaultvalue?.text = "1"
            // selecteditem takes the text just written, so it is always "1" right after a tap.
            selecteditem = holder.defaultvalue?.text.toString()
            selectedPosition = position
            // A full refresh is needed because both the old and the new selected rows change
            // appearance.
            notifyDataSetChanged()
            Log.e("tssttt room", selecteditem)
            Log.e("tssttt room", position.toString())

        }
    }


    override fun getItemCount(): Int {
        return chooseRooms.ChooseRooms.size
    }

    interface OnItemSelect {
        fun onSelect(value: BottomCardModel)
    }
}
