/*
 * Shows the signed-in user's booking history in two swipeable tabs. On creation it builds the view
 * model from the injected factory, registers itself as that view model's listener, wires the back
 * image and requests the history for the user id kept in preferences. The view model answers
 * through the three listener callbacks: started shows the horizontal progress bar, while success
 * and error hide it again. Only a success with a true status builds the tabs and the pager from
 * the response; any other outcome shows the message in a snackbar and leaves the pager without
 * pages.
 */
package live.app.upstdconline.ui.activities.bookinghistory

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.pixplicity.easyprefs.library.Prefs

import kotlinx.android.synthetic.main.activity_my_bookings.*

import live.app.upstdconline.R
import live.app.upstdconline.modals.bookinghistory.BookingHistoryRequest
import live.app.upstdconline.modals.bookinghistory.BookingHistoryResponse
import live.app.upstdconline.ui.activities.BaseActivity
import live.app.upstdconline.ui.fragments.CancelledBookingFragment
import live.app.upstdconline.ui.fragments.bookings.ActiveBookingFragment
import live.app.upstdconline.utils.snackbar

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

import timber.log.Timber

class MyBookingsActivity : BaseActivity(),KodeinAware,BookingHistoryListners{
    override val kodein: Kodein by closestKodein()

    /**
     * Kodein injects the factory lazily on first access, and onCreate uses it to create the view
     * model.
     */
    private val factoryHistory: BookingHistoryViewModelFactory by instance()

    var historyViewModel: BookingHistoryViewModel?=null
    var tabLayout: TabLayout? = null
    var viewPager: ViewPager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_bookings)
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out)
        historyViewModel=ViewModelProviders.of(this,factoryHistory).get(BookingHistoryViewModel::class.java)
        // The listener is set before getData runs, so the started and result callbacks from the
        // request reach this activity.
        historyViewModel?.bookingHistoryListners = this
        setUpListners()
        getData()
    }

    private fun getData(){
        // The user id is read from shared preferences, and Prefs returns the given default when
        // the UserId key is absent.
        val bookingHistoryRequest= BookingHistoryRequest(Prefs.getString("UserId",""))
        Log.v("fkgjg","${Prefs.getString("UserId","")}")
        historyViewModel?.getBookingHistory(bookingHistoryRequest)
    }

    override fun onBookingHistoryListnersSuccess(
        message: String,
        status: Boolean,
        response: BookingHistoryResponse
    ) {
        progress_horizontal.visibility=View.GONE
        // A false status means the call finished but was not accepted, so only its message is
        // shown and no tabs are created.
        if (status){
            Timber.d("Size: ${response.Message}")
            setUpTabs(response)
        }else{
            snackbar(rootView,message)
        }
    }

    override fun onBookingHistoryListnersError(message: String) {
        progress_horizontal.visibility=View.GONE
        snackbar(rootView,message)
    }

    override fun onBookingHistoryListnersStarted() {
        progress_horizontal.visibility=View.VISIBLE
    }

    private fun setUpListners()
    {
        // Tapping the back image finishes the activity, which returns to the screen that opened
        // it.
        image.setOnClickListener {
            finish()
        }
    }

    /**
     * The page count comes from the tab count passed in, which is two from setUpTabs. Position 0
     * receives the BookingData list and every other position receives CancellationHistory, so any
     * extra tab would show cancellations again.
     */
    class MyAdapter internal constructor(
        private val myContext: Context,
        fm: FragmentManager,
        private var totalTabs: Int,
        val response: BookingHistoryResponse
    ):
        FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                ActiveBookingFragment.newInstance(response.BookingData)
            } else CancelledBookingFragment.newInstance(response.CancellationHistory)
        }

        override fun getCount(): Int {
            return totalTabs
        }

    }

    /**
     * The adapter is built after the two tabs are added, so tabCount reads 2 and gives one page
     * per tab.
     */
    private fun setUpTabs(response: BookingHistoryResponse){
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        tabLayout!!.addTab(tabLayout!!.newTab().setText("Active Booking"));
        tabLayout!!.addTab(tabLayout!!.newTab().setText("Cancelled Booking"));
        tabLayout!!.tabGravity = TabLayout.GRAVITY_FILL;

        val adapter = MyAdapter(this, supportFragmentManager,
            tabLayout!!.tabCount,response
        );
        viewPager!!.setAdapter(adapter);
        // These two listeners keep the tabs and the pager in step in both directions: swiping
        // moves the tab indicator, and tapping a tab moves the pager to the same position.
        viewPager!!.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager!!.setCurrentItem(tab.position);
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

}
