/*
 * Lists PriceItems as rows of a price summary. Each holder gets its item, the shared removal
 * callback, its adapter position and one days string that is the same for every row. Removal is
 * left to whoever implements the callback.
 */
package live.app.upstdconline.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import live.app.upstdconline.modals.PriceItems

class BottomCardAdapter(private var modelList: List<PriceItems>,val callback:BottomCardViewHolder.onRemoveButtonClick, private var days:String) : RecyclerView.Adapter<BottomCardViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomCardViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return BottomCardViewHolder(inflater, parent)


    }

    override fun onBindViewHolder(holder: BottomCardViewHolder, position: Int) {
        // The position is captured at bind time, so the owner must refresh the adapter after a
        // removal for the remaining rows to report current positions.
        holder.bind(modelList[position],callback,position,days)



    }

    override fun getItemCount(): Int {
        // returns the size of the list
        return modelList.size
    }



}
