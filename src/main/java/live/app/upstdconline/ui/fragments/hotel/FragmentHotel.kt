/*
 * Once its view exists, wires the search button to SearchHotelActivity and fetches the hotel list
 * through the Kodein-injected MyApi, with a progress bar shown while Retrofit works. The reply
 * body, success or error, is parsed with Gson into HotelListModel. A true Status fills the
 * recycler with TopHotelsAdapter; anything else toasts. The adapter calls back into onItemClick,
 * which opens CheckInCheckOutDialog with the tapped hotel's details.
 */
package live.app.upstdconline.ui.fragments.hotel

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import live.app.upstdconline.R
import live.app.upstdconline.adapters.TopHotelsAdapter
import live.app.upstdconline.customdialogs.CheckInCheckOutDialog
import live.app.upstdconline.modals.Amenity
import live.app.upstdconline.modals.HotelImg
import live.app.upstdconline.modals.hotellist.HotelListModel
import live.app.upstdconline.retrofitnetwork.MyApi
import live.app.upstdconline.ui.activities.searchhotel.SearchHotelActivity
import live.app.upstdconline.utils.toast

import okhttp3.ResponseBody

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The dashboard's Hotels tab: the hotels of Service/HotelList, where tapping one asks for the stay
 * dates, and a button into the hotel search.
 */
class FragmentHotel : Fragment(), KodeinAware, TopHotelsAdapter.OnItemClickListener {

    override val kodein by kodein()
    /**
     * Resolved lazily from the Kodein container and first used by loadHotels, after the fragment
     * is attached.
     */
    private val api: MyApi by instance()

    companion object {
        fun newInstance() = FragmentHotel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_hotel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.search_hotels).setOnClickListener {
            startActivity(Intent(requireContext(), SearchHotelActivity::class.java))
        }
        // Must run after the view exists, because loadHotels and showHotels look up views through
        // requireView, which throws before onCreateView has returned a view.
        loadHotels()
    }

    private fun loadHotels() {
        val progress = requireView().findViewById<ProgressBar>(R.id.progress)
        progress.visibility = View.VISIBLE
        api.hotelList().enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // The reply can arrive after onDestroyView; view is then null, and the result is
                // dropped rather than touching a view that is gone.
                if (view == null) return
                progress.visibility = View.GONE
                // The error body is parsed too, so a failed HTTP reply with a JSON Message shows
                // that text; unreadable JSON becomes null and the generic string.
                val text = if (response.isSuccessful) response.body()?.string() else response.errorBody()?.string()
                val model = try {
                    Gson().fromJson(text, HotelListModel::class.java)
                } catch (e: Exception) {
                    null
                }
                if (model != null && model.Status) {
                    showHotels(model)
                } else {
                    toast(requireContext(), model?.Message ?: getString(R.string.something_went_wrong))
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if (view == null) return
                progress.visibility = View.GONE
                toast(requireContext(), t.message ?: getString(R.string.something_went_wrong))
            }
        })
    }

    private fun showHotels(model: HotelListModel) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Each call sets a new layout manager and adapter, replacing any previous list.
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // Passing this makes taps come back through onItemClick.
        recyclerView.adapter = TopHotelsAdapter(model.Hotels, requireContext(), this)
    }

    override fun onItemClick(
        cityId: Int,
        hotelName: String,
        hotelId: String,
        address: String,
        description: String,
        imageURL: String,
        amenities: java.util.ArrayList<Amenity>,
        hotelImg: java.util.ArrayList<HotelImg>,
        pricePerDay: String
    ) {
        // Opened on childFragmentManager, so the dialog belongs to this fragment; all nine values
        // pass through unchanged.
        CheckInCheckOutDialog.newInstance(
            cityId,
            hotelName,
            hotelId,
            address,
            description,
            imageURL,
            amenities,
            hotelImg, pricePerDay
        ).show(childFragmentManager.beginTransaction(), "dialog")
    }
}
