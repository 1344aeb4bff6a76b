/*
 * Shows one room category as a list row and turns the guest's room, person and child choices into
 * a price for that category. bind fills in the labels, the image and the click listeners. Choosing
 * a room count through openSpinnerList swaps the person and child listeners from a warning to
 * their own pickers. Every pick is parsed back from the labels and run through calculateCharges.
 * That method writes the category's entry into the shared HotelDetailsActivity.bottomCardModel,
 * recomputes its totals and passes the model to the OnItemSelect callback, so the rooms choice
 * must come first.
 */
package live.app.upstdconline.adapters

import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import live.app.upstdconline.AppController
import live.app.upstdconline.R
import live.app.upstdconline.adapters.RoomCategoryAdapter.OnItemSelect
import live.app.upstdconline.customviews.ImageViewerDialog
import live.app.upstdconline.customviews.SpinnerDialog
import live.app.upstdconline.modals.PriceItems
import live.app.upstdconline.modals.chooseroooms.ChooseRoom
import live.app.upstdconline.modals.hotelcharges.HotelChargesInput
import live.app.upstdconline.ui.activities.hoteldetails.HotelDetailsActivity
import live.app.upstdconline.utils.setImageFromUrl
import live.app.upstdconline.utils.toast

import timber.log.Timber

class RoomCategoryAdapterViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.room_category, parent, false)) {

    /**
     * Non-private views (layout, defaultvalue, title) are looked up once here and exposed so the
     * adapter can style them directly.
     */
    var layout: LinearLayout? = null
    private var charge: TextView? = null
    private var extra: TextView? = null
    private var total: TextView? = null
    var defaultvalue: TextView? = null
    var title: TextView? = null
    private var price_single: TextView? = null
    private var price_double: TextView? = null
    private var person: TextView? = null
    private var children: TextView? = null
    private var rooms: TextView? = null
    private var not_avl: TextView? = null
    private var ll_rooms: LinearLayout? = null
    private var image: ImageView? = null


    init {
        charge = itemView.findViewById(R.id.charge)
        extra = itemView.findViewById(R.id.extra)
        total = itemView.findViewById(R.id.total)
        title = itemView.findViewById(R.id.title)
        price_single = itemView.findViewById(R.id.price_single)
        price_double = itemView.findViewById(R.id.price_double)
        person = itemView.findViewById(R.id.person)
        children = itemView.findViewById(R.id.children)
        rooms = itemView.findViewById(R.id.rooms)
        not_avl = itemView.findViewById(R.id.not_avl)
        ll_rooms = itemView.findViewById(R.id.ll_rooms)
        image = itemView.findViewById(R.id.listImage)
        layout = itemView.findViewById(R.id.layout)
        defaultvalue = itemView.findViewById(R.id.defaultvalue)
    }

    /**
     * Must run on every (re)bind: the holder is recycled, so visibility, listeners and the image
     * are all reset here from the new model.
     */
    fun bind(model: ChooseRoom, callback: OnItemSelect) {
        title?.text = model.Category
        price_single?.text = "Single: ₹ " + model.PricePerDay
        price_double?.text = "Double: ₹ " + (model.PricePerDay.toFloat() + model.PriceDifference.toFloat())
        // getNumberList is inclusive from 0, so NoofRooms 0 gives ["0"] with size 1, which is the
        // case shown as not available; NoofRooms 3 gives "0".."3" and hides the label.
        if (getNumberList(0, model.NoofRooms.toInt()).size == 1) {
            not_avl?.visibility=View.VISIBLE
        }
        else{
            not_avl?.visibility=View.GONE
        }
        // The same size-1 test as above decides between a shake warning and opening the room
        // picker.
        rooms?.setOnClickListener { view ->
            Log.e("tssttt room", getNumberList(0, model.NoofRooms.toInt()).get(0))
            Log.e("rooms", getNumberList(0, model.NoofRooms.toInt()).get(0))
            if (getNumberList(0, model.NoofRooms.toInt()).size == 1) {
                rooms?.context?.let { toast(it, "Room not available") }
                ll_rooms?.setBackgroundColor(Color.parseColor("#ffffff"))
                rooms?.setBackgroundColor(Color.parseColor("#FDD9D9"))
                rooms?.setTextColor(Color.parseColor("#E82626"))
                val animation = AnimationUtils.loadAnimation(ll_rooms?.context, R.anim.shack)
                ll_rooms?.setAnimation(animation)
            }
            else {
                // The cast requires the row to be hosted in an AppCompatActivity, otherwise it
                // throws. Choices run 0..NoofRooms; picking 0 prices as 0 persons and 0 rooms,
                // giving zero charges.
                openSpinnerList(getNumberList(0, model.NoofRooms.toInt()), (rooms?.context as AppCompatActivity).supportFragmentManager.beginTransaction(), " Rooms", rooms!!, rooms!!, person!!, children!!,model,charge!!,extra!!,total!!,callback)
                ll_rooms?.setBackgroundColor(Color.parseColor("#ffffff"))
                rooms?.setBackgroundColor(Color.parseColor("#ffffff"))
                rooms?.setTextColor(Color.parseColor("#555555"))
            }
        }
        // Until a room count is chosen, tapping persons only warns and shakes the rooms box;
        // openSpinnerList replaces this listener after a rooms pick.
        person?.setOnClickListener { view ->
            person?.context?.let { toast(it, "Select number of rooms first") }
            ll_rooms?.setBackgroundColor(Color.parseColor("#ffffff"))
            rooms?.setBackgroundColor(Color.parseColor("#FDD9D9"))
            rooms?.setTextColor(Color.parseColor("#E82626"))
            val animation = AnimationUtils.loadAnimation(ll_rooms?.context, R.anim.shack)
            ll_rooms?.setAnimation(animation)
        }
        // Same warning as for persons; replaced together with it once rooms are chosen.
        children?.setOnClickListener { view ->
            person?.context?.let { toast(it, "Select number of rooms first") }
            ll_rooms?.setBackgroundColor(Color.parseColor("#ffffff"))
            rooms?.setBackgroundColor(Color.parseColor("#FDD9D9"))
            rooms?.setTextColor(Color.parseColor("#E82626"))
            val animation = AnimationUtils.loadAnimation(ll_rooms?.context, R.anim.shack)
            ll_rooms?.setAnimation(animation)
        }
        // Clearing through Glide keeps a recycled row from showing the previous category's picture
        // when this one has no images.
        if(model.RoomImg.size!=0){
            image?.let { setImageFromUrl(it, AppController.web_side_url+model.RoomImg.get(0).ImageURL) }
        }
        else image?.let { Glide.with(it).clear(it) }
        Log.e("Roomi,g_size", model.RoomImg.size.toString())

        // Collects every ImageURL of the category into the viewer, in model order.
        image?.setOnClickListener { view ->

            var imgList = ArrayList<String>()
            for (i in 0 until model.RoomImg.size ) {
                imgList.add(model.RoomImg.get(i).ImageURL)
            }
            var imageViewer=ImageViewerDialog.newInstance(imgList, "")
            imageViewer.show((rooms?.context as AppCompatActivity).supportFragmentManager.beginTransaction(), "Spinner Dialog")


        }


    }


    /**
     * Inclusive on both ends, for example (2, 6) gives "2","3","4","5","6"; when min is greater
     * than max the list is empty.
     */
    fun getNumberList(min: Int, max: Int): ArrayList<String> {
        val list: ArrayList<String> = arrayListOf()
        for (i in min..max) {
            list.add(i.toString())
        }

        return list
    }

    /**
     * name selects the branch in OnSelect and must be exactly " Rooms", " Persons" or " Children".
     * After each choice the counts are reread from the three labels, so a pick on any picker
     * reprices the whole row.
     */
    fun openSpinnerList(list: ArrayList<String>, ft: FragmentTransaction, name: String, textView: TextView,roomssss:TextView,personnnn:TextView,childrennnn:TextView,model: ChooseRoom,charge: TextView,extra: TextView,total: TextView,callback: OnItemSelect) {
        val spinnerDialog = SpinnerDialog.newInstance(list, name, object : SpinnerDialog.OnItemSelect {
            override fun OnSelect(value: String, text: String) {

                when(name) {
                    " Rooms" -> {

                        // The new listeners capture the chosen room count, so person and child
                        // ranges follow the latest rooms pick.
                        personnnn.setOnClickListener { view ->
                            val personCounts: ArrayList<String> = getNumberList(value.toInt(), (3 * (value.toInt())))
                            openSpinnerList(personCounts, (personnnn.context as AppCompatActivity).supportFragmentManager.beginTransaction(), " Persons",personnnn,roomssss,personnnn,childrennnn,model,charge,extra,total,callback)
                        }
                        // Children range from none up to three per room, for example 2 rooms gives
                        // 0..6.
                        childrennnn.setOnClickListener { view ->
                            val childCounts: ArrayList<String> = getNumberList(0, (3 * (value.toInt())))
                            openSpinnerList(childCounts, (childrennnn.context as AppCompatActivity).supportFragmentManager.beginTransaction(), " Children",childrennnn,roomssss,personnnn,childrennnn,model,charge,extra,total,callback)
                        }
                        // Persons is reset to one per room, so the first pricing after a rooms
                        // pick uses that minimum.
                        roomssss.setText(value + " Rooms")
                        personnnn.setText(value + " Persons")
                    }

                    " Persons" -> {
                        personnnn.setText(text)

                    }
                    " Children" -> {
                        childrennnn.setText(text)
                    }
                }
                // Counts are parsed back from the displayed text by removing the suffixes, so the
                // labels must keep the exact forms "N Rooms", "N Persons" and "N Children". A
                // label without a number makes toInt throw; the catch then skips pricing.
                try {
                    Timber.d("value of rooms: " + roomssss.text)
                        var hotel_pojo = HotelChargesInput(
                            model.PricePerDay.toFloat(),
                            (model.PricePerDay.toFloat() + model.PriceDifference.toFloat()),
                            roomssss.text.toString().replace(" Rooms", "").toInt(),
                            personnnn.text.toString().replace(" Persons", "").toInt(),
                            model.Category,
                            model.CategoryId,
                            childrennnn.text.toString().replace(" Children", "").toInt(),
                            0.15f,
                            model.GST.toDouble()
                        )

                        calculateCharges(hotel_pojo,callback)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        spinnerDialog.show(ft, "Spinner Dialog")
    }

    /**
     * Prices one category, then merges it into the shared bottom card. Example with single 1000
     * and double 1500 (price difference 500), 2 rooms and the 0.15 rate: 2 persons gives 2000, 4
     * persons gives 3000, and 5 persons gives 3000 plus 1 × 225 extra, total 3225.
     */
    fun calculateCharges(hotelChargesInput: HotelChargesInput,callback: OnItemSelect) {
        var roomCharges = 0.0f
        var extraCharge = 0.0f

        // Persons beyond two per room are charged an extra-bed rate on the double price
        when {
            // Checked first, so 0 rooms with 0 persons lands here and yields 0.
            hotelChargesInput.numPerson == hotelChargesInput.numRoom -> roomCharges = hotelChargesInput.singlePrice * hotelChargesInput.numRoom
            hotelChargesInput.numPerson == hotelChargesInput.numRoom * 2 -> roomCharges = hotelChargesInput.doublePrice * hotelChargesInput.numRoom
            // Only persons above twice the rooms reach this branch, because equality was taken by
            // the case before it.
            hotelChargesInput.numPerson >= hotelChargesInput.numRoom * 2 -> {
                roomCharges = hotelChargesInput.doublePrice * hotelChargesInput.numRoom
                extraCharge =
                    (hotelChargesInput.numPerson - hotelChargesInput.numRoom * 2) * (hotelChargesInput.doublePrice * hotelChargesInput.extraBedRate)
            }
            else -> {
                // Reached when persons fall strictly between rooms and twice rooms. Example: 3
                // rooms, 4 persons gives doubleRoom 1 and singleRoom 2, so 1 double plus 2 singles
                // are charged.
                val doubleRoom = hotelChargesInput.numPerson - hotelChargesInput.numRoom
                val singleRoom = hotelChargesInput.numRoom - doubleRoom
                roomCharges = hotelChargesInput.doublePrice * doubleRoom + hotelChargesInput.singlePrice * singleRoom
            }
        }

        // Shown values are truncated to whole numbers, while the stored itemPrice keeps the
        // fraction.
        charge!!.text = roomCharges.toInt().toString()
        extra!!.text = extraCharge.toInt().toString()
        total!!.text = (roomCharges + extraCharge).toInt().toString()

        val totalCharges = roomCharges + extraCharge

        // Requires bottomCardModel and its itemsList to be set; if either is null this throws, and
        // the catch in openSpinnerList stops the update.
        val pos: Int = HotelDetailsActivity.Companion.bottomCardModel?.itemsList?.let { isItemExist(hotelChargesInput.roomId, it) }!!
        val itemPrice = PriceItems()
        itemPrice.itemName=hotelChargesInput.roomName
        itemPrice.itemPrice=totalCharges.toDouble()
        itemPrice.numPerson=hotelChargesInput.numPerson
        itemPrice.numRoom=hotelChargesInput.numRoom
        // Persons beyond two per room; 0 when persons are at most twice the rooms, for example 3
        // rooms and 4 persons.
        itemPrice.extraBedCount=maxOf(0, hotelChargesInput.numPerson - hotelChargesInput.numRoom * 2)
        itemPrice.numChild=hotelChargesInput.numChildren
        itemPrice.extraAmount=extraCharge.toDouble()
        itemPrice.categoryId=hotelChargesInput.roomId
        itemPrice.gstRates=hotelChargesInput.gstRate


        // Keeps at most one entry per category in the shared list by replacing on a repeat pick,
        // while other categories' entries stay untouched.
        if (pos < 0) HotelDetailsActivity.Companion.bottomCardModel?.itemsList?.add(
            itemPrice
        ) else HotelDetailsActivity.Companion.bottomCardModel?.itemsList?.set(pos, itemPrice)
        // Both totals are summed over every category in the shared list, not just this row.
        HotelDetailsActivity.Companion.bottomCardModel?.totalNetAmount = getTotalAmount(HotelDetailsActivity.Companion.bottomCardModel?.itemsList!!)
        HotelDetailsActivity.Companion.bottomCardModel?.totalNumOfGuest = getTotalGues(HotelDetailsActivity.Companion.bottomCardModel?.itemsList!!)

        // The callback always receives the shared model instance itself, after its list and totals
        // are updated.
        callback.onSelect(HotelDetailsActivity.Companion.bottomCardModel!!)
        Timber.i("\$\$\$\$ Room Charges: " + roomCharges)
        Timber.i("\$\$\$\$ Extra Charge: " + extraCharge)
        Timber.i("\$\$\$\$ Total Charges %f", totalCharges)


    }
    private fun resetView() {

    }

    /**
     * Returns the index of the last item whose categoryId matches, or -1 when there is none.
     */
    private fun isItemExist(categoryId: String, items: List<PriceItems>): Int {
        var pos = -1
        run {
            var i = 0
            items.forEach { item ->
                if (item.categoryId!! == categoryId) pos = i
                i++
            }
        }
        return pos

    }

    /**
     * Sums itemPrice only; the stored gstRates are not applied here. An empty list gives 0.0.
     */
    private fun getTotalAmount(items: List<PriceItems>): Double {
        var sum = 0.0
        for (i in items.indices) {
            sum += items[i].itemPrice
        }
        return sum
    }

    /**
     * Counts children as guests too, for example 4 persons and 2 children in one category plus 2
     * persons in another gives 8.
     */
    private fun getTotalGues(items: List<PriceItems>): Int {
        var guests = 0
        for (i in items.indices) {
            guests += items[i].numPerson + items[i].numChild
        }
        return guests
    }




}
