/*
 * Shows one hotel's details and rooms, builds a priced booking summary from the rooms the user
 * selects, and submits the booking and payment request through a shared view model. onCreate reads
 * the search request and hotel extras from the intent, registers this activity as every view-model
 * listener, then asks for room data. onHotelDetailsSuccess fills the room list, and each selection
 * arrives in onSelect, which recomputes discount, GST and payable totals in the bottom sheet.
 * Checkout validates the guest fields and sends the request built by startBooking. Booking success
 * requests a payment redirection, and that success opens the payment screen with the wallet-redeem
 * figures kept in this activity's fields.
 */
package live.app.upstdconline.ui.activities.hoteldetails

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pixplicity.easyprefs.library.Prefs

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Locale

import kotlinx.android.synthetic.main.activity_hotel_details.*

import live.app.upstdconline.AppController
import live.app.upstdconline.R
import live.app.upstdconline.adapters.AmenitiesAdapter
import live.app.upstdconline.adapters.BottomCardAdapter
import live.app.upstdconline.adapters.BottomCardViewHolder
import live.app.upstdconline.adapters.RoomCategoryAdapter
import live.app.upstdconline.adapters.SearchHotelImageListAdapter
import live.app.upstdconline.modals.Amenity
import live.app.upstdconline.modals.BottomCardModel
import live.app.upstdconline.modals.HotelImg
import live.app.upstdconline.modals.PriceItems
import live.app.upstdconline.modals.bookhotel.BookHotelRequestModel
import live.app.upstdconline.modals.bookhotel.BookHotelResponseModel
import live.app.upstdconline.modals.bookhotel.LstOtherCharge
import live.app.upstdconline.modals.bookhotel.LstRoomDetail
import live.app.upstdconline.modals.bookhotel.PaymentRedirectionRequest
import live.app.upstdconline.modals.bookhotel.PaymentRedirectionResponse
import live.app.upstdconline.modals.chooseroooms.ChooseRooms
import live.app.upstdconline.modals.chooseroooms.RoomImg
import live.app.upstdconline.modals.hotellist.SearchHotelRequestModel
import live.app.upstdconline.modals.promocode.PromoCodeRequest
import live.app.upstdconline.modals.promocode.PromoCodeResponse
import live.app.upstdconline.ui.activities.BaseActivity
import live.app.upstdconline.ui.activities.dashboardactivity.DashboardActivity
import live.app.upstdconline.ui.activities.payment.PayUMoneyActivity
import live.app.upstdconline.utils.hideKeyboard
import live.app.upstdconline.utils.setImageFromUrl
import live.app.upstdconline.utils.snackbar
import live.app.upstdconline.utils.toast

import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

import timber.log.Timber

/**
 * Acts as its own listener for the view model's detail, booking, promo-code and
 * payment-redirection callbacks. It also handles room selection from the room list and item
 * removal from the summary list.
 */
class HotelDetailsActivity : BaseActivity(), KodeinAware, HotelDetailsListeners,
    RoomCategoryAdapter.OnItemSelect, BookHotelListners, PromoCodeListners,
    BottomCardViewHolder.onRemoveButtonClick, PaymentRedirectionListeners {

    override val kodein by kodein()
    private val factory: HotelDetailsViewModelFactory by instance<HotelDetailsViewModelFactory>()
    /**
     * Redeem-point state, filled only when points are applied in updateBottomSheet. It is sent
     * both in the booking request and to the payment screen; until then every value stays zero.
     */
    var total_red_point = 0;
    var due_red_point = 0
    var total_red_amt = 0f;
    var due_amt = 0f
    var guest_name: String = ""
    var guest_mobile: String = ""
    var w_point: String = ""
    /**
     * Both callbacks simply hold this activity so the adapters can call back into onSelect and
     * onRemove.
     */
    private var callback2: BottomCardViewHolder.onRemoveButtonClick? = null
    private lateinit var sheetBehavior: BottomSheetBehavior<LinearLayout>
    var w_amt: String = ""
    var bookingid: String=""
    var coupon_code: String = ""
    private var callback: RoomCategoryAdapter.OnItemSelect? = null
    /**
     * Companion fields are shared by every instance of this activity, so opening it again replaces
     * the selection model and search request seen by all code here.
     */
    companion object{
        var bottomCardModel: BottomCardModel?=null
        var searchHotelRequestModel: SearchHotelRequestModel?=null
    }
    var viewModel: HotelDetailsViewModel? = null
   private  var adapterr:RoomCategoryAdapter?=null
    /**
     * Listeners are attached to the view model before getHotelDetails runs, so its started,
     * success and error callbacks reach this activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hotel_details)
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out)
        viewModel = ViewModelProviders.of(this, factory).get(HotelDetailsViewModel::class.java)
        viewModel?.hotelDetailsListeners = this
        viewModel?.bookHotelListners = this
        viewModel?.promoCodeListners = this
        viewModel?.paymentRedirectionListeners = this
        callback2=this
        // Starts each visit with an empty selection list; updateBottomSheet replaces the model
        // with the one chosen in the room list.
        bottomCardModel = BottomCardModel()
        bottomCardModel!!.itemsList = java.util.ArrayList<PriceItems>()
        callback=this
        // The search request must be present in the intent; the cast and the later !! uses fail if
        // it is absent.
        searchHotelRequestModel=intent.getSerializableExtra("request_data") as SearchHotelRequestModel
        startPopulatingStaticViews()
        getHotelDetails(searchHotelRequestModel!!)
        setUpBottomSheet()
        // The summary sheet stays hidden until a room is selected, because updateBottomSheet is
        // the only step that shows it.
        bottom_sheet.visibility = View.GONE
        imageViewBottomSheet.setOnClickListener {
            toggleBottomSheet()
        }
        ll_openbottomsheet.setOnClickListener {
            toggleBottomSheet()
        }
        promocode_apply.setOnClickListener {
            applyPromoCode(promocode.text.toString())
        }
      // Reads the initial field text; checkout reads both fields again before booking, so these
      // early values are replaced.
      guest_name=guestname.text.toString()
        guest_mobile= gurest_mobile.text.toString()

        // Typing in either guest field resets its row background, which clears the warning colour
        // that checkout sets when the field is empty.
        guestname.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable) {
                  ll_gustname_back.setBackgroundColor(Color.parseColor("#f1f1f1"))

            }

            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                ll_gustname_back.setBackgroundColor(Color.parseColor("#f1f1f1"))

            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

        })

        gurest_mobile.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable) {
                ll_gustmob_back.setBackgroundColor(Color.parseColor("#f1f1f1"))

            }

            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                ll_gustmob_back.setBackgroundColor(Color.parseColor("#f1f1f1"))
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }
        })
    }

    private fun calculate() {
    }
    /**
     * The callback only swaps the arrow icon to match the sheet's expanded or collapsed state;
     * hidden and sliding states change nothing.
     */
    private fun setUpBottomSheet() {
        sheetBehavior = BottomSheetBehavior.from(bottom_sheet)

        sheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {

                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {

                        imageViewBottomSheet.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@HotelDetailsActivity,
                                R.drawable.ic_keyboard_arrow_down_black_24dp
                            )
                        )

                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        imageViewBottomSheet.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@HotelDetailsActivity,
                                R.drawable.arrow_up
                            )
                        )
                    }
                }
            }
        })

    }

    private fun getHotelDetails(request: SearchHotelRequestModel) {
        viewModel?.getHotelDetails(request)
    }

    /**
     * Any state other than expanded, including hidden or half-expanded, expands the sheet; only an
     * expanded sheet collapses.
     */
    private fun toggleBottomSheet() {
        if (sheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            imageViewBottomSheet.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_keyboard_arrow_down_black_24dp
                )
            )

        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            imageViewBottomSheet.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.arrow_up
                )
            )
        }
    }
    /**
     * Unlike toggleBottomSheet this never collapses; it only ensures the sheet is expanded and
     * updates the icon when it was not already.
     */
    private fun expandBottomSheet() {
        if (sheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            imageViewBottomSheet.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_keyboard_arrow_down_black_24dp
                )
            )
        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    /**
     * Hides the progress bar, then fills the room list only when the response status is true and
     * shows the server message otherwise.
     */
    override fun onHotelDetailsSuccess(
        response: ChooseRooms,
        status: Boolean,
        message: String,
        request: SearchHotelRequestModel
    ) {
        progress_horizontal.visibility = View.GONE
        if (response.Status) {
            startPopulatingDynamicView(response)
        } else {
            snackbar(
                findViewById(R.id.rootView),
                response.Message
            )

        }

        // Wallet amount and points are stored whatever the status; the redeem button later parses
        // them with toFloat and toInt.
        w_amt= response.WalletAmount.toString()
        Log.e("w_amt",w_amt.toString())
        w_point= response.WalletPoint
    }

    override fun onHotelDetailsError(message: String) {
        progress_horizontal.visibility = View.GONE
        snackbar(
            findViewById(R.id.rootView),
            message
        )
    }

    override fun onHotelDetailsStarted() {
        progress_horizontal.visibility = View.VISIBLE
    }

    /**
     * An empty room list shows an error and leaves the list unset. Otherwise rooms get their
     * images attached and are bound with the hotel name already shown on screen.
     */
    private fun startPopulatingDynamicView(response: ChooseRooms) {
        if (response.ChooseRooms.isEmpty()) {
            snackbar(
                findViewById(R.id.rootView),
                "Error occurred while loading rooms"
            )
        } else {
            val res=filterImage(response)
            var hotelName=hotel_name.text.toString()

                     adapterr=RoomCategoryAdapter(res, callback!!,hotelName)
                    val verticalLayoutManager = LinearLayoutManager(
                        this,
                        RecyclerView.VERTICAL, false
                    )
                    recyclerViewRoomCategory?.apply {
                        layoutManager = verticalLayoutManager
                        adapter= adapterr
                    }
                }
    }

    /**
     * Everything here comes from intent extras set by the calling screen. Amenities and hotel
     * images must be present as serializable lists, or the casts fail.
     */
    private fun startPopulatingStaticViews() {

        var HotelName = intent.getStringExtra("HotelName")
        title_header.text=HotelName
        hotel_name.text = HotelName

        var HotelImgg = intent.getStringExtra("HotelImgg")  //pass hotel image
        // The image extra is treated as a path and prefixed with the app's base web URL.
        setImageFromUrl(main_image, AppController.web_side_url+ "" + HotelImgg)

        var Address   = intent.getStringExtra("Address")
        addresss.text = Address

       var Description= intent.getStringExtra("Description")
         // The description is rendered as HTML markup, not shown as plain text.
         descriptionn.text=Html.fromHtml(Description)

       var PricePerDay= intent.getStringExtra("PricePerDay")
            rupee.text="\u20B9"+" "+PricePerDay+"/Per night"

        val amename = intent.getSerializableExtra("Ameneties") as ArrayList<Amenity>
        val amnity_adapter = AmenitiesAdapter("0", amename)
        recyclerViewAmenities?.apply {
            val horizontalLayoutManager = LinearLayoutManager(
                this@HotelDetailsActivity,
                RecyclerView.HORIZONTAL, false
            )
            layoutManager = horizontalLayoutManager
            adapter = amnity_adapter
        }

        val hotel_img_array = intent.getSerializableExtra("HotelImg") as ArrayList<HotelImg>
        //hotel image
        val hotel_img_adapter = SearchHotelImageListAdapter("", hotel_img_array)
        recyclerViewHotelImage?.apply {
            val horizontalLayoutManager = LinearLayoutManager(
                this@HotelDetailsActivity,
                RecyclerView.HORIZONTAL, false
            )
            layoutManager = horizontalLayoutManager
            adapter = hotel_img_adapter
        }


        title_header.text = HotelName
        //rating
        rating.rating = 4.2f
        // The back image closes this screen and opens the dashboard as a new activity.
        image.setOnClickListener {
            finish()
            startActivity(Intent(this, DashboardActivity::class.java))
        }

        // Validates guest name first, then mobile, and stops at the first empty field. That
        // field's row turns to the warning colour and plays the shake animation. Only when both
        // are filled are they copied into the fields and the booking sent.
        checkout.setOnClickListener {
            hideKeyboard(
                this,
                it
            )
            calculate()
            expandBottomSheet()
            if(guestname.text.toString()==""){
                toast(this, "Enter guest name")
                ll_gustname_back.setBackgroundColor(Color.parseColor("#FDD9D9"))
                val myAnim: Animation = AnimationUtils.loadAnimation(this, R.anim.shack)
                ll_gustname_back.setAnimation(myAnim)
            }else if(gurest_mobile.text.toString()==""){
                toast(this, "Enter guest mobile number")
                ll_gustmob_back.setBackgroundColor(Color.parseColor("#FDD9D9"))
                val myAnim: Animation = AnimationUtils.loadAnimation(this, R.anim.shack)
                ll_gustmob_back.setAnimation(myAnim)

            }else{

                guest_name=guestname.text.toString()
                guest_mobile= gurest_mobile.text.toString()

                // Sends whatever model is in bottomCardModel; with no selection it is the empty
                // model created in onCreate.
                startBooking(bottomCardModel!!)
            }
        }
    }
    /**
     * Gives each room category only the images whose CategoryId matches its own, scanning all
     * images once per category. The response object is changed in place and returned. For example,
     * categories 1 and 2 with images tagged 1, 2, 1 leave category 1 with two images and category
     * 2 with one.
     */
    private fun filterImage(response: ChooseRooms): ChooseRooms {
        val size = response.ChooseRooms.size
        for(i in 0 until size){
            val cat_id = response.ChooseRooms.get(i).CategoryId
            val roomImgesList = java.util.ArrayList<RoomImg>()


            for(j in response.RoomImg){
                if(j.CategoryId == cat_id){
                roomImgesList.add(j)
            }
        }
            response.ChooseRooms.get(i).RoomImg = roomImgesList
    }
        return response
    }

    /**
     * Recomputes and displays the summary for the given selection and wires the redeem-point
     * button. The model is changed in place and stored back into bottomCardModel at the end.
     */
    private fun updateBottomSheet(value: BottomCardModel) {
        Timber.d("Update Bottomsheet called")
        // The promo percent is applied to the current net amount and truncated to whole units. For
        // example, net 5000 at 10 percent gives a discount of 500 and a new net of 4500.
        val promoCodeDiscount=value.totalNetAmount*(value.promoCodeDiscountPercent/100)
            value.promoCodeDiscountValue = promoCodeDiscount.toInt()
        // The discount is subtracted from the model's own totalNetAmount. Each call therefore
        // starts from the value left by the previous call unless the net amount is recomputed
        // first, as onRemove does.
        value.totalNetAmount = (value.totalNetAmount-value.promoCodeDiscountValue)
        Log.e("gst",value.gstAmount.toString())
        Log.e("totalNetAmount",value.totalNetAmount.toString())
        // Indexes the first item, so the selection list must not be empty here; onRemove hides the
        // sheet instead of calling this when the last item goes.
        val d=   value.itemsList!!.get(0).gstRates
        Log.e("gstRates",d!!.toString())
        value.totalPayableAmoubt = value.totalNetAmount+value.gstAmount
            Log.e("totalPayableAmoubt",value.totalPayableAmoubt.toString())
        bottom_sheet.visibility = View.VISIBLE
        hotel_namee.text = hotel_name.text.toString()
        check_in_date.text = searchHotelRequestModel?.StartDate
        check_out_date.text = searchHotelRequestModel?.EndDate
        // Night count from the search dates; it is shown per row by the adapter and scales the
        // discount and totals below.
        val days = getDays(searchHotelRequestModel?.StartDate, searchHotelRequestModel?.EndDate)
        Log.v("dhfgh", "" + days)
        val verticalLayoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL, false
        )

        bottomSheetRecyclerview?.apply {
            layoutManager = verticalLayoutManager
            adapter = BottomCardAdapter(value.itemsList!!, callback2!!, ""+days)
        }
        gst_amount.text = "\u20B9" + value.gstAmount
        Log.e("gstamt",value.gstAmount.toString())
          payable_amount.text = "\u20B9" + value.totalPayableAmoubt
        wallet_amount.text = "\u20B9" + 0
        red_point.setText(w_point)
        avl_point.text="Avl point : "+w_point
        val rooms = value.itemsList!!
        Log.v("hjsdf", "" + rooms[0].itemPrice.toString())
        // The shown GST and payable amounts come from this call, which replaces the values written
        // a few lines above. The promo discount is passed multiplied by nights because the callee
        // divides it back by nights.
        getSingleRoomRateOff(value, "" + value.promoCodeDiscountValue * days, "" + days)
        // Redeem rules: empty input and values above the available points are refused with a
        // message. Zero points gets its own message. Otherwise the redeem state is computed, promo
        // apply is disabled, and prices are recomputed with the redeemed amount added to the promo
        // discount.
        red_point_apply.setOnClickListener {
            hideKeyboard(
                this,
                it
            )
            if(red_point.getText().toString().length==0){
                toast(this, "Enter redeem point")
            }else if(red_point.getText().toString().toFloat()<=w_point.toFloat()){

                if(red_point.getText().toString().toInt()==0){
                    toast(this, "No points to be redeem")
                }else{
                    promocode_apply.setClickable(false)
                   close?.visibility=View.VISIBLE
                   promocode_apply?.setBackgroundResource(R.color.GreyLight)
                   red_point_apply?.setBackgroundResource(R.color.darkgreen)
                    // each redeem point is worth 0.25
                    total_red_amt=red_point.getText().toString().toFloat()*0.25f
                    // Example: 200 points at 0.25 each redeem 50; with wallet amount 120 and 500
                    // points available, 70 of the amount and 300 points remain.
                    due_amt=(w_amt.toFloat())-total_red_amt
                   total_red_point= red_point.getText().toString().toInt()
                   due_red_point=w_point.toInt()-total_red_point

                    Log.e("due_amt",due_amt.toString())
                    Log.e("total_red_amt",total_red_amt.toString())
                    Log.e("total_red_point",total_red_point.toString())
                    Log.e("due_red_point",due_red_point.toString())
                    // The redeemed amount is spread across the rooms together with the promo
                    // discount, so GST is charged on the lowered price.
                    getSingleRoomRateOff(value, "" + (value.promoCodeDiscountValue * days + total_red_amt), "" + days)
                    r_show_point.text="( "+red_point.getText()+" )"
                    // This total is net minus redeemed amount plus the model's GST. It is stored
                    // in b_total_point for the preview dialog and is not the figure written to
                    // payTotalAmt.
                    val final=value.totalNetAmount.toFloat()-total_red_amt+value.gstAmount.toFloat()
                    b_total_point=final
                    Log.e("final",final.toString())
                    wallet_amount.text = "\u20B9" + total_red_amt
                    Log.e("btotalvalue",due_amt.toString())
                    // The input is reset to the points still remaining after this redemption.
                    red_point.setText(due_red_point.toString())
                    avl_point.text="Avl point : "+due_red_point
                    toast(this, "redeem point")
                }

            }else{
                toast(this, "Enter valid redeem point")
            }
        }
        bottomCardModel = value
    }
/**
 * Payable total after redeeming points, read only by Dialog when points have been redeemed.
 */
var b_total_point=0f
    /**
     * Splits a total deduction over the selected rooms in proportion to each room's price, then
     * taxes each room on its reduced price and sums the results. Example: prices 3000 and 2000,
     * deduction 600 over 2 nights. That is 300 per night, shared 180 and 120, leaving 2820 and
     * 1880. At 12 percent that adds 338.4 and 225.6, so GST is 564 and the total 5264 per night.
     * Times 2 nights it shows GST 1128 and pays 10528.
     */
    private fun getSingleRoomRateOff(model: BottomCardModel, loy: String, days: String) {
        val totalSingle = addAllSinglePriceTotal(model)
        Log.v("jhgfdsf", "totalSingle-$totalSingle")
        val d = days.toFloat()
        val roomCount = model.itemsList!!.size
        var total: Float =0f
        var finaly: Float =0f
        for(i in 0 until roomCount) {
            Log.v("jhgfdsf", "Room Details ${i + 1}  ---------------------------------")
            val price = model.itemsList!!.get(i).itemPrice
            Log.v("jhgfdsf", "singleRoomPrice-$price")
            // The room's share of the summed prices; the shares of all rooms add up to 1.
            val rate = price / totalSingle
            Log.v("jhgfdsf", "rateOfSingleRoom-$rate")
            val loyalty =devideLoyalty(rate, "" + loy, model.itemsList!!.get(i).numRoom, "" + d)
            Log.v("jhgfdsf", "rateOfSimgle-$loyalty")
            val sub = price - loyalty
            Log.v("jhgfdsf", "afterDividedCharge-$sub") //after divide
            // The slab is chosen from each room's reduced price, not from the total, so rooms in
            // one booking can fall into different slabs.
            val rate2 = calculateGst("" + sub)
            Log.v("jhgfdsf", "rate-$rate2")  //tax rate
            val multiplyGst = sub * rate2
            // The tax is rounded to two decimals for the per-room total, but the unrounded value
            // is added to the GST sum, so the two can differ by fractions.
            val multiplyGstObj: String = String.format(Locale.US, "%.2f", multiplyGst)
            val multiplyGstNum: Double = multiplyGstObj.toDouble()
            total = total+(multiplyGst.toFloat())
            Log.v("jhgfdsf", "multiplyGst-$multiplyGstNum")
            val f2 = sub+multiplyGstNum
            Log.v("jhgfdsf", "finalDays-$f2")
            finaly= finaly+(f2).toFloat()
        }
        Log.v("skjdfg","$total")
        // Per-night sums are scaled by the night count. The payable amount is truncated to a whole
        // number before being shown and stored in payTotalAmt, which becomes the booking's net
        // payable amount.
        gst_amount.setText("\u20B9" + total*d)
        payable_amount_bottom.setText("\u20B9" + (finaly*d).toInt())
        payable_amount.setText("\u20B9" + (finaly*d).toInt())
        payTotalAmt = (finaly*d).toInt().toDouble()
        Log.v("ndfgj", "" + (finaly*d))
        Log.v("jhdsgjh", "" + (finaly*d))
    }

    /**
     * Returns one room's part of the per-night deduction: the total is divided by nights,
     * multiplied by the room's price share, and rounded to two decimals. Example: loyalty 300 over
     * 3 nights at share 0.4 gives 40.00.
     */
    private fun devideLoyalty(
        rateOfSingleRoom: Double,
        loyalty: String, numRoom: Int, days: String
    ): Double {
        // A night count of zero makes this division non-finite, and that value flows on into the
        // prices.
        val loyOfSingle = loyalty.toDouble() / days.toDouble()
        //now get rate of single
        val final = rateOfSingleRoom * loyOfSingle
        val finalObj: String = String.format(Locale.US, "%.2f", final)
        return finalObj.toDouble()

    }

    /**
     * Sums the per-item prices of the selection; an empty list gives 0.0.
     */
    private fun addAllSinglePriceTotal(model: BottomCardModel): Double {
        var total = 0.0
        val rooms = model.itemsList!!.size
        for(i in 0 until rooms) {
            total = total +model.itemsList!!.get(i).itemPrice
        }
        return total
    }


    /**
     * Computes a total by spreading amount evenly over rooms and the deduction over rooms times
     * nights. It taxes the reduced per-room amount, scales it back up, then writes the GST, both
     * payable labels and payTotalAmt. Example: amount 10000, loyalty 400, 2 rooms, 2 nights gives
     * 5000 minus 100, so 4900. Adding 588 GST makes 5488, and 5488 times 4 is 21952.
     */
    private fun getCalCulate(
        amount: String,
        loyalty: String,
        roomCount: String,
        days: String
    ): Double {
        //amount per room
        val divideByRoom = amount.toDouble() / (roomCount.toDouble())

        //loyalty divided by all days*rooms
        val loyaltyDays = (loyalty.toDouble() / (roomCount.toDouble() * days.toDouble()))

        val amountCal = divideByRoom - loyaltyDays
        val rate = calculateGst("" + amountCal)
        val multiplyGst = amountCal * rate
        Log.v("skfhsd", "" + multiplyGst)
        gst_amount.text = "\u20B9" + multiplyGst
        //now get single day rate
        val singleDayRate = amountCal + multiplyGst
        //total for all days and rooms
        val final = (singleDayRate * days.toDouble()) * roomCount.toDouble()
        payable_amount_bottom.setText("\u20B9"+final)
        payable_amount.setText("\u20B9"+final)
        Log.v("ndfgj", "" + final)
        payTotalAmt=final
        return final

    }

    /**
     * Maps an amount to a GST rate: above 0 and below 1000 gives 0, above 1000 up to 7500 gives
     * 0.12, and above 7500 and below 999999 gives 0.18. Amounts of exactly 1000, zero or less, or
     * 999999 and above match no slab and keep 0. A null argument throws at the !! check.
     */
    private fun calculateGst(s: String?): Double {
        val value = s?.toDouble()
        var rate = 0.0
        if(value !!> 0 && value <1000){
            rate = 0.0
        }
        if(value > 1000 && value <= 7500) {
            rate = 0.12
        }

        if(value > 7500 && value < 999999) {
            rate = 0.18
        }
        return rate
    }

    /**
     * Counts nights between two dates in month/day/year form. The dates are reformatted to ISO
     * form so LocalDate can parse them, and the whole-day difference is returned. Dates three days
     * apart give 3, the same date gives 0 and an end before the start gives a negative count.
     * Unparseable text throws from parse.
     */
    private fun getDays(start_dt: String?, end_dt: String?): Long {
        val format = "MM/dd/yyyy"
        Log.e("dateNow1 ","$start_dt // $end_dt")
        val sdf: DateFormat = SimpleDateFormat(format)
        val date1 = sdf.parse(start_dt)
        val date2 = sdf.parse(end_dt)
        Log.e("dateNow1 ","$date1 // $date2")
        val sdfNew = SimpleDateFormat("yyyy-MM-dd")
        val startDay: String = sdfNew.format(date1)
        val endDay: String = sdfNew.format(date2)

        Log.e("dateNow1 ","$startDay // $endDay")

        val startDateObject = LocalDate.parse(startDay)
        val endDateObject = LocalDate.parse(endDay)
        Log.e("dateNow1 ","$startDateObject // $endDateObject")
        val totalDays = ChronoUnit.DAYS.between(startDateObject, endDateObject)
        Log.v("dateNow1", "" + totalDays)
        return totalDays
    }


    /**
     * Only sends the code; the discount is applied when onPromoCodeSuccess receives the response.
     */
    private fun applyPromoCode(value: String) {
        viewModel?.applyPromoCode(PromoCodeRequest(value))
    }


    /**
     * Selections with no guests are refused with a message and do not update the summary.
     */
    override fun onSelect(value: BottomCardModel) {

        if(value.totalNumOfGuest!= 0)
          updateBottomSheet(value)
        else
            toast(this, "select room")
    }

    /**
     * Stops the checkout button animation. On success it asks for payment redirection for the
     * returned booking id and keeps that id for the payment screen. On failure it logs and shows
     * the message.
     */
    override fun onBookHotelSuccess(
        response: BookHotelResponseModel,
        status: Boolean,
        message: String
    ) {
        this.checkout.revertAnimation()
        if (response.Status)
        {
            paymentRedirection(response.BookingID)
            bookingid=    response.BookingID
        }
        else {
            Timber.e("Error Hotel Booking: $message")
            toast(this, message)
        }
    }

    override fun onBookHotelError(message: String) {
        this.checkout.revertAnimation()
        Timber.e("Error Hotel Booking: $message")
        toast(this, message)
    }

    override fun onBookHotelStarted() {
        checkout.startAnimation()
    }

    /**
     * On success the entered code is kept for the booking request and the returned DiscountAmount
     * becomes the discount percent used by updateBottomSheet. The response must not be null when
     * status is true.
     */
    override fun onPromoCodeSuccess(
        response: PromoCodeResponse?,
        status: Boolean,
        message: String
    ) {
        this.promocode_apply.revertAnimation()

        if (status) {
            coupon_code = promocode.text.toString()
            bottomCardModel?.promoCodeDiscountPercent = response!!.DiscountAmount.toFloat()


            updateBottomSheet(bottomCardModel!!)
        } else {
            toast(this, message)
        }
    }

    override fun onPromoCodeError(message: String) {
        this.promocode_apply.revertAnimation()
        snackbar(findViewById(R.id.rootView), message)
    }

    override fun onPromoCodelStarted() {
        this.promocode_apply.startAnimation()
    }

    /**
     * Drops one selected item and recomputes the net amount from the remaining prices and the
     * guest count from adults plus children. The sheet is hidden when nothing remains, since
     * updateBottomSheet needs at least one item.
     */
    override fun onRemove(position: Int) {
        bottomCardModel?.itemsList?.removeAt(position)
        val items = bottomCardModel!!.itemsList!!
        bottomCardModel!!.totalNetAmount = addAllSinglePriceTotal(bottomCardModel!!)
        bottomCardModel!!.totalNumOfGuest = items.sumOf { it.numPerson + it.numChild }
        if (items.isEmpty()) bottom_sheet.visibility = View.GONE
        else updateBottomSheet(bottomCardModel!!)
    }
    /**
     * Net payable sent with the booking; set by getSingleRoomRateOff or getCalCulate and 0.0 until
     * one of them runs.
     */
    var payTotalAmt: Double=0.0
/**
 * Builds one room entry per selected item and a single zero-valued other charge. It then fills the
 * booking request from the model, the search dates, stored guest details, user values from Prefs,
 * the computed payable amount and the redeem state.
 */
private fun startBooking(model: BottomCardModel){
    var roomDetails= ArrayList<LstRoomDetail>()
    for (i in 0 until model.itemsList!!.size){
        var lastExtra=0

        var extraBedCount=model.itemsList!!.get(i).extraBedCount
        // Only a positive extra-bed count is sent; zero or negative counts go as 0.
        if(extraBedCount>0){
            lastExtra=extraBedCount
        }
        // Each room entry carries the model's whole GST amount, not a per-room share.
        var lstRoomDetail = LstRoomDetail(
            model.itemsList!!.get(i).categoryId!!,
            searchHotelRequestModel?.StartDate!!,
            searchHotelRequestModel?.EndDate!!,
            lastExtra.toString(),
            model.itemsList!!.get(i).extraAmount.toFloat().toString(),
            model.gstAmount.toFloat().toString(),
            model.itemsList!!.get(i).numPerson.toString(),
            model.itemsList!!.get(i).numChild.toString(),
            model.itemsList!!.get(i).numRoom.toString(),
            model.itemsList!!.get(i).itemPrice.toFloat().toString(),
        )
        roomDetails.add(lstRoomDetail)
    }
        var otherCharges=ArrayList<LstOtherCharge>()
        var   lstOtherCharge = LstOtherCharge("0","0",0.0)
        otherCharges.add(lstOtherCharge)
        val bookhotel = BookHotelRequestModel(
       BankName = "",
       gstaddress = "",
       CheckNo = "",
       PaymentMobile = "",
       Companyname = "",
       DiscountAmount = model.promoCodeDiscountValue.toFloat().toString(),
       CompanyGstno = "",
       EndDate = searchHotelRequestModel!!.EndDate,
       gstCompanyName = "",
       GstEligible = 0,
       GuestEmailId = Prefs.getString("email", ""),
       EntryBy = Prefs.getString("UserId", ""),
       GuestName = guest_name,
       DueAmount = "",
       PaymentMode = "Online",
       flag = "",
       StartDate = searchHotelRequestModel!!.StartDate,
       couponamount = "",
       Comments = "",
       gstNo = "",
       Referencenumber = "",
       gstcity = "",
       gstemailid = "",
       gstpincode = "",
       gstcontactno = "",
       StayPersonMobileNo = guest_mobile,
       couponcode = if (model.promoCodeDiscountPercent > 0) coupon_code else "",
       hotalid = searchHotelRequestModel!!.HotelId,
       totalothercharges = "0",
       iscouponapplied = 0,
       lstOtherCharges = otherCharges,
       lstRoomDetails=roomDetails,
       netpayableamount = payTotalAmt.toString(),
       noOfGuest=model.totalNumOfGuest.toString(),
       subtotal =model.totalNetAmount.toFloat().toString(),
       hotelcharges = "0",
       DueWalletAmount = due_amt.toString(),
       DueWalletPoint =due_red_point.toString(),
       RedeemWalletAmount=total_red_amt.toString(),
       GuestMobileNo = guest_mobile,
           RedeemWalletPoint = total_red_point.toString()

        )
        viewModel?.bookHotel(bookhotel)
}
    /**
     * Called from onBookHotelSuccess once the booking id is known; the view model reports back
     * through the onaymentRedirection callbacks.
     */
    private fun paymentRedirection(bookingId:String){
        viewModel?.paymentRedirection(PaymentRedirectionRequest(bookingId))

    }

    /**
     * Opens the payment screen with the redirection response, the stored booking id and the four
     * redeem values as strings. All of them stay zero when no points were redeemed.
     */
    override fun onaymentRedirectionSuccess(
        response: PaymentRedirectionResponse,
        status: Boolean,
        message: String) {
        Log.v("jdgjhsg","$total_red_point,$total_red_amt,$due_red_point,$due_amt")
        this.startActivity(
            Intent(this, PayUMoneyActivity::class.java)
                .putExtra("data",response)
                .putExtra("bookingid",bookingid)
                .putExtra("total_red_point",total_red_point.toString())
                .putExtra("total_red_amt",total_red_amt.toString())
                .putExtra("due_red_point",due_red_point.toString())
                .putExtra("due_amt",due_amt.toString())
        )
    }

    override fun onaymentRedirectionError(message: String) {
        this.checkout.revertAnimation()
        toast(this, message)
    }

    override fun onaymentRedirectionStarted() {
        this.checkout.startAnimation()
    }
    /**
     * Builds a full-screen preview of the selection with dates, guest details from Prefs and
     * amounts, and lets the user confirm or dismiss it. It holds only when bottomCardModel has
     * items and a listener for removal is set.
     */
    fun Dialog(bottomCardModel: BottomCardModel) {

        val dialog = Dialog(this, R.style.DialogSlideAnim)
        dialog.setContentView(R.layout.preciew_dialog)
        val window = dialog.window
        val wlp = window!!.attributes
        wlp.gravity = Gravity.CENTER
        // Clears the blur-behind flag while keeping every other window flag.
        wlp.flags = wlp.flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()

        window.attributes = wlp
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        Log.e("date",searchHotelRequestModel?.StartDate.toString()+"")

        val dai_check_in_date: TextView = dialog.findViewById(R.id.dai_check_in_date)
        dai_check_in_date.text= searchHotelRequestModel?.StartDate
        val dia_guestname: TextView = dialog.findViewById(R.id.dia_guestname)
        dia_guestname.text=Prefs.getString("name", "")
        val dia_gurest_mobile: TextView = dialog.findViewById(R.id.dia_gurest_mobile)
        dia_gurest_mobile.text=Prefs.getString("phone", "")
        val dai_check_out_date: TextView = dialog.findViewById(R.id.dai_check_out_date)
        dai_check_out_date.text=searchHotelRequestModel?.EndDate
        val dai_gst_amount: TextView = dialog.findViewById(R.id.dai_gst_amount)
        dai_gst_amount.text="\u20B9" + bottomCardModel.gstAmount

        val dai_wallet_amount: TextView = dialog.findViewById(R.id.dai_wallet_amount)
        val dai_payable_amount_bottom: TextView = dialog.findViewById(R.id.dai_payable_amount_bottom)
        val dai_r_show_point: TextView = dialog.findViewById(R.id.dai_r_show_point)
        // With no redeemed points the model's payable total is shown; otherwise the redeemed
        // amount and b_total_point are shown instead.
        if(total_red_point==0){
            dai_r_show_point.text=""
            dai_wallet_amount.text="\u20B9"  + 0
            dai_payable_amount_bottom.text="\u20B9" +bottomCardModel.totalPayableAmoubt
        }else{
            dai_r_show_point.text="( "+total_red_point+" )"
            dai_wallet_amount.text="\u20B9" + total_red_amt

            dai_payable_amount_bottom.text="\u20B9" +b_total_point


        }


        val days = getDays(searchHotelRequestModel?.StartDate, searchHotelRequestModel?.EndDate)
        Log.v("dhfgh", "" + days)
        val loginButton = dialog.findViewById<Button>(R.id.login)
        val con_booking = dialog.findViewById<Button>(R.id.con_booking)
        var bottom_recyclerView = dialog.findViewById<RecyclerView>(R.id.pre_Recyclerview)
        val verticalLayoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL, false
        )

        bottom_recyclerView?.apply {
            layoutManager = verticalLayoutManager

            adapter = BottomCardAdapter(bottomCardModel.itemsList!!, callback2!!, "" + days)
        }
        loginButton.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
        })

        // Confirm re-checks the displayed guest name and mobile, copies them into the fields
        // startBooking reads, then books and closes the dialog.
        con_booking.setOnClickListener(View.OnClickListener {
            if(dia_guestname.text.toString()==""){
                toast(this, "Enter guest name")
            }else if(dia_gurest_mobile.text.toString()==""){
                toast(this, "Enter guest mobile number")
            }else{
                guest_name=dia_guestname.text.toString()
                guest_mobile= dia_gurest_mobile.text.toString()

                startBooking(bottomCardModel)
                dialog.dismiss()
            }
        })
        dialog.show()
    }
}
