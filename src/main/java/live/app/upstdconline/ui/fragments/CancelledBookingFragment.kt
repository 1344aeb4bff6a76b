/*
 * Shows a cancelled-booking history list that arrives through the fragment arguments, or an
 * empty-state animation when there are no entries. newInstance copies the list into a serializable
 * ArrayList in the argument Bundle, onCreate reads it back into param1, and onViewCreated then
 * chooses between filling the recycler view and showing the animation.
 */
package live.app.upstdconline.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import live.app.upstdconline.R
import live.app.upstdconline.adapters.CancelledBookingHistoryAdapter
import live.app.upstdconline.modals.bookinghistory.CancellationHistory

private const val ARG_PARAM1 = "param1"

class CancelledBookingFragment : Fragment() {
    private var param1: ArrayList<CancellationHistory>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // When the Bundle has no entry under the key, param1 becomes an empty list rather than
            // null, so the non-null assertions below hold and the empty-state animation is shown.
            param1 = if (it.getSerializable(ARG_PARAM1) != null) it.getSerializable(ARG_PARAM1) as ArrayList<CancellationHistory>? else ArrayList()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cancelled_booking, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty list shows the animation instead of the list.
        if (param1!!.isNotEmpty()) {
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = CancelledBookingHistoryAdapter(param1!!)

        } else {
            val empty = requireView().findViewById<LottieAnimationView>(R.id.empty)

            empty.visibility = View.VISIBLE;
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: List<CancellationHistory>) =
                CancelledBookingFragment().apply {
                    arguments = Bundle().apply {
                        // The list is copied into an ArrayList because putSerializable needs a
                        // Serializable and ArrayList implements it, while a plain List parameter
                        // does not guarantee it.
                        putSerializable(ARG_PARAM1, ArrayList<CancellationHistory>(param1))

                    }
                }
    }
}
