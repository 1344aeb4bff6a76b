/*
 * Shows one confirmed booking as a list row and wires its taps to other screens and apps. bind
 * first writes the booking details into the views cached at construction. It then picks the row's
 * mode from BookingStatus: only the exact text "Booked" shows the cancel button and hides the
 * review area, and every other status does the reverse. The same mode is stored in chkout_date,
 * which both the cancel tap and the history tap pass on. Every bind replaces all listeners, so
 * after RecyclerView reuses the holder, each tap acts on the latest bound booking.
 */
package live.app.upstdconline.adapters

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import live.app.upstdconline.R
import live.app.upstdconline.RetrofitJava.RattingReview
import live.app.upstdconline.modals.bookinghistory.BookingData
import live.app.upstdconline.ui.activities.CancelBooking.ViewCancleBooking

class ConfirmedBookingViewHolder (inflater: LayoutInflater,parent: ViewGroup) :
    RecyclerView.ViewHolder(

        inflater.inflate(

            R.layout.booking_active_item,

            parent,

            false

        )

    ) {

    private val hotel_name = itemView.findViewById<TextView?>(R.id.hotel_name)

    private val city = itemView.findViewById<TextView?>(R.id.city)

    private var rvShare1 = itemView.findViewById<RelativeLayout?>(R.id.rvShare1)

    private var call = itemView.findViewById<LinearLayout?>(R.id.call)

    private val booking_id = itemView.findViewById<TextView?>(R.id.booking_id)

    private val docket_id = itemView.findViewById<TextView?>(R.id.docket_id)

    private val check_in_date = itemView.findViewById<TextView?>(R.id.checkInDate)

    private val check_out_date = itemView.findViewById<TextView?>(R.id.checkOutDate)

    private val booked = itemView.findViewById<TextView?>(R.id.booked)

    private val price = itemView.findViewById<TextView?>(R.id.price)

    private val hotel_cancel = itemView.findViewById<TextView?>(R.id.hotel_cancel)

    private val ll_booking_his = itemView.findViewById<LinearLayout?>(R.id.ll_booking_his)

    private val llreview = itemView.findViewById<LinearLayout?>(R.id.llreview)

    private val btn_cancle_booking = itemView.findViewById<LinearLayout?>(R.id.btn_cancle_booking)

    private val pholenumber = itemView.findViewById<TextView?>(R.id.pholenumber)

    private val review = itemView.findViewById<TextView?>(R.id.review)

    // "true" while the booking is still active, passed on to the cancel screen
    private var chkout_date:String=""



    fun bind(model: BookingData){

        hotel_name?.text = model.HotelName
        city?.text = "Address : "+model.HotelAddress
        pholenumber?.text = "Hotel Contact No. : "+model.HotelContactNo
        booking_id?.text = "Booking No. : "+model.BookingId
        docket_id?.text = "Docket No. : "+model.BookingId
        price?.text = "₹ "+model.NetPayableAmount

        check_in_date?.text = model.CheckInDate

        check_out_date?.text = model.CheckOutDate

        booked?.text = model.BookingStatus

        var statusMessage="Status"+model.BookingStatus
        Log.e("status",model.BookingStatus)
        Log.e("DocketNo",model.DocketNo)

        // equals is case-sensitive, so a status of "booked" or "Booked " with a trailing space
        // takes the else branch and is shown as a finished stay with the review area.
        if (model.BookingStatus.equals("Booked")){
            Log.e("llreview",statusMessage)
            llreview?.visibility = View.GONE
            btn_cancle_booking?.visibility= View.VISIBLE
            chkout_date="true"
        }
        else{
            llreview?.visibility = View.VISIBLE
            btn_cancle_booking?.visibility= View.GONE
            chkout_date="false"
        }

        // chkout_date is read when the tap happens, not when the listener is set, so it reflects
        // the branch chosen in this holder's latest bind.
        hotel_cancel?.setOnClickListener {

            val intent = Intent(itemView.context,ViewCancleBooking::class.java)

            intent.putExtra("BookingId",model.BookingId)

            intent.putExtra("chkout_date",chkout_date)

            itemView.context.startActivity(intent)

        }
        // The invoice is opened by URL with the application/pdf type and no named component, so
        // the system picks the app. The URL carries only the booking id and fixed query values.
        docket_id?.setOnClickListener {

            val pdfPath = "https://tourism-portal.example/PrintFinalInvoice.aspx?BookingId=${model.BookingId}&Type=Check%20Out&action=1"

            Log.v("dfsjhsdf",""+pdfPath)

            val intent = Intent()

            // The new-task flag lets startActivity work even when itemView.context is not an
            // Activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            intent.setDataAndType(Uri.parse(pdfPath), "application/pdf")

            itemView.context.startActivity(intent)

        }

        // The history area opens the same cancel screen with the same two extras as the cancel
        // tap, so both entry points behave alike.
        ll_booking_his?.setOnClickListener {

            val intent = Intent(itemView.context,ViewCancleBooking::class.java)

            intent.putExtra("BookingId",model.BookingId)

            intent.putExtra("chkout_date",chkout_date)

            itemView.context.startActivity(intent)

        }

        call?.setOnClickListener {


            // ACTION_DIAL only puts the number into the dialer without placing the call, so no
            // call permission is needed. Uri.fromParts encodes the number as the scheme-specific
            // part of a tel URI.
            val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel",model.HotelContactNo, null))

            itemView.context.startActivity(intent)


        }


        // The review screen receives the booking and hotel ids under lower-case keys, bookingid
        // and hotelid, unlike the BookingId key the cancel screen gets.
        review?.setOnClickListener {

            val intent = Intent(itemView.context,RattingReview::class.java)

            intent.putExtra("bookingid",model.BookingId)

            intent.putExtra("hotelid",model.HotelId)

            itemView.context.startActivity(intent)


        }
        rvShare1?.setOnClickListener {

         // The address is URL-encoded, so spaces, commas, "#" and "&" stay in the query.
         val mapsUrl = "http://maps.google.com/maps?q=loc:" + Uri.encode(model.HotelAddress)

         val intent = Intent(Intent.ACTION_VIEW, Uri.parse(mapsUrl))

         // Naming the Maps activity sends the intent only to that app. Where it is not installed,
         // startActivity throws ActivityNotFoundException rather than letting another map app take
         // the link.
         intent.setClassName(

             "com.google.android.apps.maps",

             "com.google.android.maps.MapsActivity"

         )

         itemView.context.startActivity(intent)
         

     }
     

    }

}
