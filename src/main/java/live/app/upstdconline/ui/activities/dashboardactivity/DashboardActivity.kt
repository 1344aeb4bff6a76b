/*
 * Hosts the signed-in home screen. It has a navigation drawer of links to profile, loyalty,
 * bookings, support and web pages, and a tab strip backed by a view pager holding the hotel
 * fragment. On creation it marks the session as logged in, binds the view model, wires the drawer
 * and tabs, then asks the view model for the profile of the stored user id. The view model reports
 * back through the profile and logout listener methods this activity implements. The profile that
 * arrives is cached in one field and passed as a data extra to several screens the drawer opens,
 * so those extras are null until that callback succeeds. Logout runs from a confirmation dialog
 * through the view model to a callback that clears the logged-in flag and returns to the login
 * screen.
 */
package live.app.upstdconline.ui.activities.dashboardactivity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.pixplicity.easyprefs.library.Prefs

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

import live.app.upstdconline.R
import live.app.upstdconline.RetrofitJava.ContactUs
import live.app.upstdconline.RetrofitJava.FeedBack
import live.app.upstdconline.RetrofitJava.QueryActivity
import live.app.upstdconline.RetrofitJava.Weburlload
import live.app.upstdconline.customviews.NonSwipeableViewPager
import live.app.upstdconline.databinding.ActivityDashboardBinding
import live.app.upstdconline.modals.logout.LogoutRequest
import live.app.upstdconline.modals.profile.ProfileRequest
import live.app.upstdconline.modals.profile.ProfileResponse
import live.app.upstdconline.ui.activities.AppWebView
import live.app.upstdconline.ui.activities.BaseActivity
import live.app.upstdconline.ui.activities.auth.LoginActivity
import live.app.upstdconline.ui.activities.bookinghistory.MyBookingsActivity
import live.app.upstdconline.ui.activities.loyalty.LoyaltyActivity
import live.app.upstdconline.ui.activities.profile.ProfileActivity
import live.app.upstdconline.ui.fragments.auditorium.FragmentAuditorium
import live.app.upstdconline.ui.fragments.banquet.BanquetFragment
import live.app.upstdconline.ui.fragments.hotel.FragmentHotel
import live.app.upstdconline.ui.fragments.packages.PackagesFragment
import live.app.upstdconline.ui.fragments.taxi.FragmentTaxi
import live.app.upstdconline.utils.PrefsConstants
import live.app.upstdconline.utils.ProcessNotification
import live.app.upstdconline.utils.setImageFromUrl
import live.app.upstdconline.utils.snackbar
import live.app.upstdconline.utils.toast

import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

import timber.log.Timber

/**
 * Implements both listener interfaces so the view model can call back into this activity, and is
 * KodeinAware so the factory below can be injected by type.
 */
class DashboardActivity : BaseActivity(),
    KodeinAware, ProfileListners, LogoutListeners {
    /**
     * Lazily looks up the Kodein container for this activity; the factory delegate reads it on
     * first access, which happens in onCreate.
     */
    override val kodein by kodein()
    private val factory: DashboardViewModelFactory by instance()

    /**
     * Filled in onCreate from the preference named referal, defaulting to an empty string; here it
     * is only written to the log.
     */
    var referId: String = ""
    /**
     * Set by the first back press and cleared 2000 ms later; a second press inside that window
     * lets the activity really go back.
     */
    private var doubleBackToExitPressedOnce = false
    /**
     * Stays null until a successful profile response arrives, so profile, loyalty, wallet or
     * support screens opened before then receive a null data extra.
     */
    private  var profileResponse : ProfileResponse?=null
    /**
     * Assigned inside the binding block of onCreate; because it is lateinit, any access before
     * that assignment throws.
     */
    private lateinit var viewModel: DashboardViewModel

    /**
     * Order matters here: the view model and its listener fields are set before getProfile is
     * called, so the result has a receiver, and the drawer and tabs are built before the callback
     * can touch their views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Marks the session as logged in as soon as the dashboard opens; onLogoutListnersSuccess
        // is the place that sets it back to false.
        Prefs.putBoolean(PrefsConstants.KEY_ISLOGGED_IN, true)

        DataBindingUtil.setContentView<ActivityDashboardBinding>(this, R.layout.activity_dashboard)
            .apply {
                referId = Prefs.getString("referal", "")
                Log.e("referId", referId)
                // The injected factory supplies the view model's constructor arguments; the
                // provider returns the same instance to this activity across configuration
                // changes.
                viewModel = ViewModelProviders.of(this@DashboardActivity, factory)
                    .get(DashboardViewModel::class.java)
                setViewmodel(viewModel)
                // Registers this activity as the receiver of profile and logout results, which the
                // view model delivers through these two fields.
                viewModel.profileListners = this@DashboardActivity
                viewModel.logoutListeners = this@DashboardActivity
            }
        val img = findViewById<CircleImageView>(R.id.user_image)
        // Shows a placeholder avatar that stays until onProfileListnersSuccess loads a real
        // picture.
        img.setImageDrawable(getDrawable(R.drawable.profile_drawable_selected))
        setUpDrawer()
        setTabLayout()

        setUpListeners()
        Log.v("sdjkhkjh", "" + Prefs.getString("UserId", ""))
        // The stored user id, empty if none was saved, is the only value placed in the profile
        // request.
        val id = Prefs.getString("UserId", "")
        val param = ProfileRequest(id)
        viewModel.getProfile(param)
        // Hands any notification bundle carried by the launching intent to ProcessNotification,
        // then uses a second instance to send the stored push token, which defaults to an empty
        // string.
        ProcessNotification(this).showMessage(intent.getBundleExtra("data_bundle"))
        ProcessNotification(this).sendRegistrationToServer(Prefs.getString("fcm_token", ""))

        // The wallet area opens the loyalty screen with the same cached profile extra as the
        // loyalty entry in the drawer.
        findViewById<LinearLayout>(R.id.walletclick).setOnClickListener {
                    startActivity(
                        Intent(this@DashboardActivity, LoyaltyActivity::class.java).putExtra(
                            "data",
                            profileResponse
                        )
                    )
                }

    }

    /**
     * Each drawer entry closes the drawer and starts another screen. Web entries pass a title and
     * url pair to Weburlload, while profile, loyalty and support also pass the cached profile as
     * the data extra.
     */
    private fun setUpListeners() {

        findViewById<TextView>(R.id.profile).setOnClickListener {
            closeDrawer()
            startActivity(
                Intent(this@DashboardActivity, ProfileActivity::class.java).putExtra(
                    "data",
                    profileResponse
                )
            )

        }
        findViewById<TextView>(R.id.loyalty).setOnClickListener {
            closeDrawer()
            startActivity(
                Intent(this@DashboardActivity, LoyaltyActivity::class.java).putExtra(
                    "data",
                    profileResponse
                )
            )

        }
        // Opens the membership upgrade page inside the in-app web screen under the given title.
        findViewById<TextView>(R.id.upgrade_mem).setOnClickListener {
            val intent = Intent(this@DashboardActivity, Weburlload::class.java)
            intent.putExtra("title", "Upgrade Membership")
            intent.putExtra("url", "https://portal.example/Account/SetOfferContact")
            closeDrawer()
            startActivity(intent)
        }
        findViewById<TextView>(R.id.feedback).setOnClickListener {
            closeDrawer()
            val intent = Intent(this@DashboardActivity, FeedBack::class.java)
            closeDrawer()
            startActivity(intent)
        }

        // Support passes the cached profile to the query screen; it is null if the profile request
        // has not yet succeeded.
        findViewById<TextView>(R.id.support).setOnClickListener {
            closeDrawer()
            val intent = Intent(this@DashboardActivity, QueryActivity::class.java).putExtra(
                "data",
                profileResponse
            )
            closeDrawer()
            startActivity(intent)
        }
        // Booking history needs no extras; the bookings screen is started plainly.
        findViewById<TextView>(R.id.booking_history).setOnClickListener {
            closeDrawer()
            startActivity(Intent(this@DashboardActivity, MyBookingsActivity::class.java))

        }

        findViewById<TextView>(R.id.weather).setOnClickListener {
            val intent = Intent(this@DashboardActivity, Weburlload::class.java)
            intent.putExtra("title", "Weather")
            intent.putExtra("url", "https://www.imd.gov.in/pages/tourism_forecast.php")
            closeDrawer()
            startActivity(intent)
        }

        findViewById<TextView>(R.id.privacypolicy).setOnClickListener {
            val intent = Intent(this@DashboardActivity, Weburlload::class.java)
            intent.putExtra("title", "Privacy Policy")
            intent.putExtra("url", "https://portal.example/Privacy_Policy_App.html")
            closeDrawer()
            startActivity(intent)
        }
        // Builds a plain-text send intent whose body is the app's store listing and shows a system
        // chooser. Any exception from starting it is caught without action, and the drawer still
        // closes afterwards.
        findViewById<TextView>(R.id.share_earn).setOnClickListener {
            try {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.setType("text/plain")
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "TourBook")
                val shareMessage =
                    "https://play.google.com/store/apps/details?id=live.app.upstdconline"
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                startActivity(Intent.createChooser(shareIntent, "choose one"))
            } catch (e: Exception) {
            }
            closeDrawer()
        }
        findViewById<TextView>(R.id.doanddont).setOnClickListener {
            val intent = Intent(this@DashboardActivity, Weburlload::class.java)
            intent.putExtra("title", "Do's and Don'ts")
            intent.putExtra("url", "https://portal.example/do's-and-don't_App.html")
            closeDrawer()
            startActivity(intent)

        }
        findViewById<TextView>(R.id.terms).setOnClickListener {
            val intent = Intent(this@DashboardActivity, Weburlload::class.java)
            intent.putExtra("title", "Terms and Concellation Policy")
            intent.putExtra("url", "https://portal.example/Terms_Cancellation_Policy_App.html")
            closeDrawer()
            startActivity(intent)
        }
        findViewById<TextView>(R.id.contactus).setOnClickListener {
            val intent = Intent(this@DashboardActivity, ContactUs::class.java)
            closeDrawer()
            startActivity(intent)
        }


        // This listener does not close the drawer itself; showLogoutDialog does that before
        // showing the confirmation.
        findViewById<TextView>(R.id.logout).setOnClickListener {
            showLogoutDialog()
        }

        // When the launching intent carries show_history set to true, the bookings screen opens at
        // once on top of the dashboard. The local intent declared inside the block shadows the
        // activity's own intent.
        if(intent.getBooleanExtra("show_history",false)){
            val intent = Intent(this@DashboardActivity, MyBookingsActivity::class.java)
            startActivity(intent)
        }
        // The version label is a literal, so it must be edited by hand whenever the release number
        // changes.
        findViewById<TextView>(R.id.appversion).text ="v02.00.08"



        // Social links open in AppWebView with an empty title, unlike the drawer pages, which use
        // Weburlload with a title.
        findViewById<ImageView>(R.id.facebook).setOnClickListener {

            val intent = Intent(this@DashboardActivity, AppWebView::class.java)
            intent.putExtra("title", "")
            intent.putExtra(
                "url",
                "https://www.facebook.com/UttarPradeshTourism"
            )
            closeDrawer()
            startActivity(intent)

        }
        findViewById<ImageView>(R.id.twitter).setOnClickListener {
            val intent = Intent(this@DashboardActivity, AppWebView::class.java)
            intent.putExtra("title", "")
            intent.putExtra(
                "url",
                "https://twitter.com/uptourismgov"
            )
            closeDrawer()
            startActivity(intent)
        }
        findViewById<ImageView>(R.id.instagram).setOnClickListener {
            val intent = Intent(this@DashboardActivity, AppWebView::class.java)
            intent.putExtra("title", "")
            intent.putExtra(
                "url",
                "https://www.instagram.com/uttarpradeshtourism/"
            )
            closeDrawer()
            startActivity(intent)
        }


    }

    /**
     * Closes the drawer on the start edge; every drawer entry and the logout dialog call this
     * before leaving the screen.
     */
    private fun closeDrawer() {
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)
    }


    /**
     * Installs the toolbar as the action bar and attaches a drawer toggle whose hamburger
     * indicator is replaced by a custom menu icon. Because of that, toolbar navigation clicks are
     * handled by a listener here rather than by the toggle.
     */
    private fun setUpDrawer() {
        setSupportActionBar(findViewById(R.id.toolbar))
        // A transparent scrim means the content behind the open drawer is not dimmed.
        findViewById<DrawerLayout>(R.id.drawer_layout).setScrimColor(Color.TRANSPARENT)

        // An anonymous subclass with no overrides; it listens to drawer slide and state events
        // once it is added as a drawer listener below.
        val toggle = object : ActionBarDrawerToggle(
            this,
            findViewById(R.id.drawer_layout),
            findViewById(R.id.toolbar),
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        ){}


        // With the default indicator off, the toggle no longer opens the drawer on navigation
        // clicks. That is why the listener below checks whether the start drawer is visible and
        // closes or opens it.
        toggle.isDrawerIndicatorEnabled = false;
        toggle.setHomeAsUpIndicator(ResourcesCompat.getDrawable(resources, R.drawable.ic_menu_black_24dp,theme))
        toggle.setToolbarNavigationClickListener {
            if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerVisible(Gravity.START)) {
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START);
            } else {
                findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.START);
            }
        }

        // Registering the toggle as a listener keeps its state in step with drawer opens and
        // closes made by swipes or closeDrawer calls.
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(toggle)

        findViewById<DrawerLayout>(R.id.drawer_layout).drawerElevation = 0F
        // Brings the toggle in line with the drawer's current open or closed state after it has
        // been registered.
        toggle.syncState()
    }


    /**
     * Inflates the dashboard menu into the toolbar; returning true makes the menu show.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.dashboard, menu)
        return true
    }

    /**
     * Example: a first press at 0 s sets the flag and shows a toast; a press at 1.5 s finds the
     * flag true and calls the default back handling, while a press at 2.5 s finds it reset and
     * starts the wait again.
     */
    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed()
            return
        }
        this.doubleBackToExitPressedOnce = true
        Toast.makeText(this, "Press BACK again to exit", Toast.LENGTH_SHORT).show()
       // Handler with no argument binds to the current thread's looper, here the main thread, so
       // the reset runs on the UI thread.
       Handler().postDelayed({
                doubleBackToExitPressedOnce = false
            }, 2000)
    }


    /**
     * Only the hotel fragment is added to the adapter, so the pager and the tab strip have one
     * page, titled Hotels. The other newInstance results are not kept anywhere.
     */
    private fun setTabLayout() {
        val viewPagerAdapter = ViewPagerAdapter(supportFragmentManager)

        val hotel = FragmentHotel.newInstance()
        PackagesFragment.newInstance()
        FragmentTaxi.newInstance()
        FragmentAuditorium.newInstance()
        BanquetFragment.newInstance()
        viewPagerAdapter.addFragment(hotel, "Hotels")

        findViewById<NonSwipeableViewPager>(R.id.vp_content).adapter = viewPagerAdapter
        findViewById<NonSwipeableViewPager>(R.id.vp_content).setSwipePagingEnabled(false)


        // Links the tab strip to the pager, so tabs are created from the adapter's page count and
        // titles and selecting a tab moves the pager.
        findViewById<TabLayout>(R.id.tab_content).setupWithViewPager(findViewById<NonSwipeableViewPager>(R.id.vp_content))

        // customTab must run after setupWithViewPager, since it reads tab 0, which exists only
        // once tabs have been created from the adapter.
        customTab()
    }

    /**
     * Inflates the custom navbar layout without a parent and sets its hotel section as the custom
     * view of the first tab; the !! throws if the strip has no tab at index 0.
     */
    private fun customTab() {
        val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val navbarView = inflater.inflate(R.layout.custom_navbar_dashboard, null, false)

        findViewById<TabLayout>(R.id.tab_content).getTabAt(0)!!.customView =
            navbarView.findViewById<LinearLayout>(R.id.ll_hotels)
        // Keeps up to five pages on each side of the current one alive; with a single page this
        // simply keeps it loaded.
        findViewById<NonSwipeableViewPager>(R.id.vp_content).offscreenPageLimit = 5
    }

    /**
     * Starts true and is updated by the tab-selected listener in tabBehaviourOnClick; gotoHomePage
     * reads it to choose between switching to tab 0 and the exit check.
     */
    private var isHomePage = true
    /**
     * Swaps the icon, circle background and label colour of the nav item at a tab's position.
     * Unselected items get grey bordered artwork and selected ones blue solid artwork, and
     * selection also records whether the home tab is current. Positions 0 to 4 map to the hotel,
     * packages, taxi, hall and banquet views, looked up by id in the activity layout.
     */
    private fun tabBehaviourOnClick() {

        findViewById<TabLayout>(R.id.tab_content).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            // Restores the unselected look for the position that lost selection; positions outside
            // 0 to 4 change nothing.
            override fun onTabUnselected(tab: TabLayout.Tab) {

                if (tab.position == 0) {
                    findViewById<ImageView>(R.id.ic_hotel).setImageDrawable(
                        ContextCompat.getDrawable(
                            this@DashboardActivity,
                            R.drawable.bed
                        )
                    )
                    findViewById<ImageView>(R.id.ic_hotel).background =
                        ContextCompat.getDrawable(
                            this@DashboardActivity,
                            R.drawable.nav_bg_circle_white_bordered
                        )
                    findViewById<TextView>(R.id.tv_hotel).setTextColor(
                        ContextCompat.getColor(
                            this@DashboardActivity,
                            R.color.appColorGrey
                        )
                    )
                } else if (tab.position == 1) {
                    findViewById<ImageView>(R.id.ic_packages).setImageDrawable(
                        ContextCompat.getDrawable(
                            this@DashboardActivity,
                            R.drawable.packages
                        )
                    )
                    findViewById<ImageView>(R.id.ic_packages).background =
                        ContextCompat.getDrawable(
                            this@DashboardActivity,
                            R.drawable.nav_bg_circle_white_bordered
                        )
                    findViewById<TextView>(R.id.tv_packages).setTextColor(
                        ContextCompat.getColor(
                            this@DashboardActivity,
                            R.color.appColorGrey
                        )
                    )
                } else if (tab.position == 2) {
                    findViewById<ImageView>(R.id.ic_taxi).setImageDrawable(
                        ContextCompat.getDrawable(
                            this@DashboardActivity,
                            R.drawable.taxi
                        )
                    )
                    findViewById<ImageView>(R.id.ic_taxi).background =
                        ContextCompat.getDrawable(
                            this@DashboardActivity,
                            R.drawable.nav_bg_circle_white_bordered
                        )
                    findViewById<TextView>(R.id.tv_taxi).setTextColor(
                        ContextCompat.getColor(
                            this@DashboardActivity,
                            R.color.appColorGrey
                        )
                    )
                } else if (tab.position == 3) {
                    findViewById<ImageView>(R.id.ic_hall).setImageDrawable(
                        ContextCompat.getDrawable(
                            this@DashboardActivity,
                            R.drawable.auditorium
                        )
                    )
                    findViewById<ImageView>(R.id.ic_hall).background =
                        ContextCompat.getDrawable(
                            this@DashboardActivity,
                            R.drawable.nav_bg_circle_white_bordered
                        )
                    findViewById<TextView>(R.id.tv_hall).setTextColor(
                        ContextCompat.getColor(
                            this@DashboardActivity,
                            R.color.appColorGrey
                        )
                    )
                } else if (tab.position == 4) {
                    findViewById<ImageView>(R.id.ic_banquet).setImageDrawable(
                        ContextCompat.getDrawable(
                            this@DashboardActivity,
                            R.drawable.lawn
                        )
                    )
                    findViewById<ImageView>(R.id.ic_banquet).background =
                        ContextCompat.getDrawable(
                            this@DashboardActivity,
                            R.drawable.nav_bg_circle_white_bordered
                        )
                    findViewById<TextView>(R.id.tv_banquet).setTextColor(
                        ContextCompat.getColor(
                            this@DashboardActivity,
                            R.color.appColorGrey
                        )
                    )
                }

            }

            // Example: choosing position 2 shows the selected taxi icon on a blue solid circle and
            // sets isHomePage to false, so a later back key returns to position 0 instead of
            // exiting.
            override fun onTabSelected(tab: TabLayout.Tab) {

                if (tab.position == 0) {
                    findViewById<ImageView>(R.id.ic_hotel).setImageDrawable(
                        ContextCompat.getDrawable(
                            this@DashboardActivity,
                            R.drawable.bed_selected
                        )
                    )
                    findViewById<ImageView>(R.id.ic_hotel).background =
                        ContextCompat.getDrawable(
                            this@DashboardActivity,
                            R.drawable.nav_bg_circle_blue_solid
                        )
                    findViewById<TextView>(R.id.tv_hotel).setTextColor(
                        ContextCompat.getColor(
                            this@DashboardActivity,
                            R.color.appColorBlueDark
                        )
                    )
                    isHomePage = true
                } else if (tab.position == 1) {
                    findViewById<ImageView>(R.id.ic_packages).setImageDrawable(
                        ContextCompat.getDrawable(
                            this@DashboardActivity,
                            R.drawable.packages_selected
                        )
                    )
                    findViewById<ImageView>(R.id.ic_packages).background =
                        ContextCompat.getDrawable(
                            this@DashboardActivity,
                            R.drawable.nav_bg_circle_blue_solid
                        )
                    findViewById<TextView>(R.id.tv_packages).setTextColor(
                        ContextCompat.getColor(
                            this@DashboardActivity,
                            R.color.appColorBlueDark
                        )
                    )
                    isHomePage = false
                } else if (tab.position == 2) {
                    findViewById<ImageView>(R.id.ic_taxi).setImageDrawable(
                        ContextCompat.getDrawable(
                            this@DashboardActivity,
                            R.drawable.taxi_selected
                        )
                    )
                    findViewById<ImageView>(R.id.ic_taxi).background =
                        ContextCompat.getDrawable(
                            this@DashboardActivity,
                            R.drawable.nav_bg_circle_blue_solid
                        )
                    findViewById<TextView>(R.id.tv_taxi).setTextColor(
                        ContextCompat.getColor(
                            this@DashboardActivity,
                            R.color.appColorBlueDark
                        )
                    )
                    isHomePage = false
                } else if (tab.position == 3) {
                    findViewById<ImageView>(R.id.ic_hall).setImageDrawable(
                        ContextCompat.getDrawable(
                            this@DashboardActivity,
                            R.drawable.auditorium_selected
                        )
                    )
                    findViewById<ImageView>(R.id.ic_hall).background =
                        ContextCompat.getDrawable(
                            this@DashboardActivity,
                            R.drawable.nav_bg_circle_blue_solid
                        )
                    findViewById<TextView>(R.id.tv_hall).setTextColor(
                        ContextCompat.getColor(
                            this@DashboardActivity,
                            R.color.appColorBlueDark
                        )
                    )
                    isHomePage = false
                } else if (tab.position == 4) {
                    findViewById<ImageView>(R.id.ic_banquet).setImageDrawable(
                        ContextCompat.getDrawable(
                            this@DashboardActivity,
                            R.drawable.lawn_selected
                        )
                    )
                    findViewById<ImageView>(R.id.ic_banquet).background =
                        ContextCompat.getDrawable(
                            this@DashboardActivity,
                            R.drawable.nav_bg_circle_blue_solid
                        )
                    findViewById<TextView>(R.id.tv_banquet).setTextColor(
                        ContextCompat.getColor(
                            this@DashboardActivity,
                            R.color.appColorBlueDark
                        )
                    )
                    isHomePage = false
                }
            }

        })

    }

    /**
     * Only the down action of the back key is acted on; other keys and other actions fall through
     * to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // gotoHomePage may itself call onBackPressed, so the double-press exit check still
                // applies when the home tab is current.
                gotoHomePage()
                // Consume the back key so it is not handled again
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Off the home tab, the back key selects tab 0 instead of leaving. Selecting it notifies any
     * registered selection listener, which sets isHomePage back to true. On the home tab, the
     * double-press exit check runs instead.
     */
    private fun gotoHomePage() {
        if (!isHomePage) {
            findViewById<TabLayout>(R.id.tab_content).selectTab(findViewById<TabLayout>(R.id.tab_content).getTabAt(0))
        } else {
            onBackPressed()
        }
    }

    /**
     * Nothing is shown while the profile request is in progress.
     */
    override fun onProfileListnersStarted() {

    }

    /**
     * On a true status, caches the response for the drawer extras, stores name, phone and email in
     * preferences, and fills the drawer header. A false status only logs the server message and
     * leaves profileResponse unchanged.
     */
    override fun onProfileListnersSuccess(response: ProfileResponse, status: Boolean, message: String) {
        if(status == true){
            profileResponse = response
            Prefs.putString("name", response.GuestName)
            Prefs.putString("phone", response.GuestMobileNo)
            Prefs.putString("email", response.GuestEmailId)
            findViewById<TextView>(R.id.namedddd).setText("Hi, ${response.GuestName}")
            findViewById<TextView>(R.id.number).setText(response.GuestMobileNo)
            // Example: a WalletPoint of 120 is shown as 120 Pt.
            findViewById<TextView>(R.id.wallet_point).setText("${response.WalletPoint} Pt.")
            // An empty ProfilePic keeps the placeholder set in onCreate. Otherwise the value is
            // appended to the media host prefix and loaded by the setImageFromUrl extension.
            if(response.ProfilePic!="") {
                findViewById<CircleImageView>(R.id.user_image).setImageFromUrl("http://media.example" + response.ProfilePic)
            }
        }else{
            Timber.e("Error in getting profle: " + message)
        }

    }

    /**
     * Errors from the profile call are only logged; the header keeps its placeholder values and
     * profileResponse stays null.
     */
    override fun onProfileListnersError(message: String) {
        Timber.e("Error in getting profle: " + message)
    }

    /**
     * Closes the drawer, then asks for confirmation. Only Yes starts the logout request; No leaves
     * the session as it is and the dialog closes.
     */
    private fun showLogoutDialog() {
        closeDrawer()
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Are you sure you want to logout?")
            .setPositiveButton("Yes"){dialog,which ->
                performLogout()
                val myButton = findViewById<MaterialButton>(R.id.dismiss)
            }
            .setNegativeButton("No"){dialog,which ->
                val myButton = findViewById<MaterialButton>(R.id.dismiss)

            }
        builder.create().show()

    }

    /**
     * Sends the stored user id; the view model reports start, success or error through the three
     * logout callbacks below.
     */
    private fun performLogout() {
        viewModel.logout(LogoutRequest(Prefs.getString("UserId", "")))
    }

    /**
     * Shows the horizontal progress bar while the logout request runs; both result callbacks hide
     * it again.
     */
    override fun onLogoutListnersStarted() {
        findViewById<ProgressBar>(R.id.progress_horizontal).visibility = View.VISIBLE
    }

    /**
     * On success, clears the logged-in flag set in onCreate, opens the login screen and finishes
     * this activity so back does not return to it. On failure, the server message is shown as a
     * toast and the user stays signed in.
     */
    override fun onLogoutListnersSuccess(status: Boolean, message: String) {
        findViewById<ProgressBar>(R.id.progress_horizontal).visibility = View.GONE
        if (status) {
            Prefs.putBoolean(PrefsConstants.KEY_ISLOGGED_IN, false)
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        } else {
            toast(message)
        }
    }

    /**
     * Errors are shown as a snackbar raised from the progress bar view after it is hidden.
     */
    override fun onLogoutListnersError(message: String) {
        findViewById<ProgressBar>(R.id.progress_horizontal).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progress_horizontal).snackbar(message)
    }

    private fun showCustomDialog(view: View) {

    }


    /**
     * Keeps fragments and titles in two parallel lists filled by addFragment, so index i of each
     * describes the same page. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT means only the visible page
     * is moved to the resumed state.
     */
    inner class ViewPagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList = ArrayList<String>()

        /**
         * Returns the stored instance; a position not below getCount throws
         * IndexOutOfBoundsException.
         */
        override fun getItem(position: Int): Fragment {
            return mFragmentList.get(position)
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        /**
         * Pages must be added before the adapter is set on the pager, as setTabLayout does, or
         * notifyDataSetChanged must follow, because the pager reads getCount when the adapter is
         * attached.
         */
        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        /**
         * Prefixing an empty string turns the stored title into a new String; the !! does not
         * throw because the list holds non-null strings.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return "" + mFragmentTitleList.get(position)!!
        }

        /**
         * Takes the bundle built by FragmentStatePagerAdapter and overwrites its states entry with
         * null, so pages come back without their saved fragment state when the pager is restored.
         * The !! throws if the parent returns null.
         */
        override fun saveState(): Parcelable? {
            var bundle = super.saveState() as Bundle?
            bundle!!.putParcelableArray("states", null) // Never store fragment states in the pager
            return bundle
        }
    }
}
