/*
 * Binds one booked room line: the guest count with room count and name, the nightly price with the
 * day count, an optional extra charge, and a remove button. Removal is reported through
 * onRemoveButtonClick with the row's position and is not performed here.
 */
package live.app.upstdconline.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import live.app.upstdconline.R
import live.app.upstdconline.modals.PriceItems

class BottomCardViewHolder(inflater: LayoutInflater, parent: ViewGroup) :

    RecyclerView.ViewHolder(inflater.inflate(R.layout.bottom_card_layout_list_item, parent, false)) {
    private val title: TextView? = itemView.findViewById(R.id.title)
    private val amount: TextView? = itemView.findViewById(R.id.amount)
    private val ll_extra: LinearLayout? = itemView.findViewById(R.id.ll_extra)
    private val amount_extra: TextView? = itemView.findViewById(R.id.amount_extra)
    private val cancel: ImageView? = itemView.findViewById(R.id.cancel)


    fun bind(model: PriceItems, callback: onRemoveButtonClick, position: Int, days: String) {
        // bind the data with the view
        val guestCount = model.numPerson + model.numChild
        val titles = "$guestCount Persons, ${model.numRoom} ${model.itemName}"
        if(title!=null) {
            title.text = titles
        }
        if(amount!=null){
            // days is shown as given and not multiplied, e.g. itemPrice 1500 and days "2" show "₹
            // 1500 X 2 D".
            amount.text="₹ ${model.itemPrice} X $days D"
        }
        // The extra row is hidden only when extraAmount is exactly 0.0. Any other value, even a
        // tiny fraction, shows it.
        if(model.extraAmount.equals(0.0)){
            if(ll_extra!=null){
                ll_extra.visibility= View.GONE

            }
        }
        else{

            if(ll_extra!=null){

                // Visibility is set explicitly on both branches because a recycled holder may
                // still carry GONE from an earlier item.
                ll_extra.visibility= View.VISIBLE

            }
            if(amount_extra!=null){

                // toInt truncates toward zero, so 499.9 shows as "₹ 499".
                amount_extra.text="₹ ${model.extraAmount.toInt()}"
            }
        }
        if(cancel!=null){
            // Setting the listener on each bind replaces the earlier one, so a recycled row
            // reports its new position.
            cancel.setOnClickListener {
                callback.onRemove(position)
            }
        }


    }
    /**
     * Implemented by the screen that owns the list. It gets the adapter position of the tapped
     * row.
     */
    interface onRemoveButtonClick{
        fun onRemove(position: Int)
    }
}
