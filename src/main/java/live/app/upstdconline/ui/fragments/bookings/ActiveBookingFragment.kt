/*
 * Takes the bookings through its arguments as a parcelable list and restores them in onCreate. In
 * onViewCreated it either fills the recycler with ComfirmedBookingAdapter or reveals the empty
 * animation.
 */
package live.app.upstdconline.ui.fragments.bookings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView

import live.app.upstdconline.R
import live.app.upstdconline.adapters.ComfirmedBookingAdapter
import live.app.upstdconline.modals.bookinghistory.BookingData

private const val ARG_BOOKINGS = "bookings"

/**
 * The "Active Booking" page of MyBookingsActivity: the user's bookings, or the empty animation
 * when there are none. It shares fragment_cancelled_booking with the cancelled page.
 */
class ActiveBookingFragment : Fragment() {

    /**
     * Empty by default, so a fragment made without newInstance arguments shows the empty state.
     */
    private var bookings: ArrayList<BookingData> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A null list under the key also leaves it empty.
            bookings = it.getParcelableArrayList<BookingData>(ARG_BOOKINGS) ?: ArrayList()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout must contain both recyclerView and the empty animation view.
        return inflater.inflate(R.layout.fragment_cancelled_booking, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Which view shows is decided once, from the list as restored; when it is empty the
        // recycler gets no adapter.
        if (bookings.isNotEmpty()) {
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = ComfirmedBookingAdapter(bookings)
        } else {
            view.findViewById<LottieAnimationView>(R.id.empty).visibility = View.VISIBLE
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(bookings: List<BookingData>) =
            ActiveBookingFragment().apply {
                // ArrayList(bookings) copies into the concrete type putParcelableArrayList
                // requires, whatever List the caller passed.
                arguments = Bundle().apply {
                    // BookingData is Parcelable, so the list goes in as a parcelable ArrayList.
                    putParcelableArrayList(ARG_BOOKINGS, ArrayList(bookings))
                }
            }
    }
}
