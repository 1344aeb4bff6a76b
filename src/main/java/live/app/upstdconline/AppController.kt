/*
 * Application subclass that builds the app's dependency graph and configures process-wide
 * libraries at startup. A lazily built Kodein container binds a network interceptor and MyApi as
 * singletons, and one singleton repository per feature on top of them. It also binds a provider
 * that creates a new view-model factory for each request. onCreate replaces the default service
 * address with a string resource, sets up preferences and the default font, then publishes the
 * instance through the companion object.
 */
package live.app.upstdconline

import android.app.Application
import android.content.Context
import com.pixplicity.easyprefs.library.Prefs
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import live.app.upstdconline.retrofitnetwork.MyApi
import live.app.upstdconline.retrofitnetwork.NetworkConnectionInterceptor
import live.app.upstdconline.ui.activities.auth.AuthRepository
import live.app.upstdconline.ui.activities.auth.AuthViewModelFactory
import live.app.upstdconline.ui.activities.bookinghistory.BookingHistoryRepository
import live.app.upstdconline.ui.activities.bookinghistory.BookingHistoryViewModelFactory
import live.app.upstdconline.ui.activities.dashboardactivity.DashboardRepository
import live.app.upstdconline.ui.activities.dashboardactivity.DashboardViewModelFactory
import live.app.upstdconline.ui.activities.hoteldetails.HotelDetailsRepository
import live.app.upstdconline.ui.activities.hoteldetails.HotelDetailsViewModelFactory
import live.app.upstdconline.ui.activities.profile.ProfileRepository
import live.app.upstdconline.ui.activities.profile.ProfileViewModelFactory
import live.app.upstdconline.ui.activities.searchhotel.SearchHotelRepository
import live.app.upstdconline.ui.activities.searchhotel.SearchHotelViewModelFactory
import live.app.upstdconline.ui.activities.splash.SplashRepository
import live.app.upstdconline.ui.activities.splash.SplashViewModelFactory
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

class AppController : Application(), KodeinAware {

    /**
     * Built on first access rather than at construction. Each instance() call resolves by the
     * parameter's type from this container or androidXModule, so every dependency a constructor
     * needs must be bound here.
     */
    override val kodein: LazyKodein = Kodein.lazy{

        import(androidXModule(this@AppController))

        // Singleton bindings: one interceptor and one MyApi are created and shared by every
        // repository below.
        bind<NetworkConnectionInterceptor>() with singleton { NetworkConnectionInterceptor(instance()) }
        bind<MyApi>() with singleton { MyApi.invoke(instance()) }

        bind<AuthRepository>() with singleton { AuthRepository(instance()) }
        // A provider builds a new factory on every lookup, but each factory receives the same
        // singleton repository.
        bind<AuthViewModelFactory>() with provider { AuthViewModelFactory(instance()) }

        bind<SearchHotelRepository>() with singleton { SearchHotelRepository(instance()) }
        bind<SearchHotelViewModelFactory>() with provider { SearchHotelViewModelFactory(instance()) }

        bind<HotelDetailsRepository>() with singleton { HotelDetailsRepository(instance()) }
        bind<HotelDetailsViewModelFactory>() with provider { HotelDetailsViewModelFactory(instance()) }

        bind<BookingHistoryRepository>() with singleton { BookingHistoryRepository(instance()) }
        bind<BookingHistoryViewModelFactory>() with provider { BookingHistoryViewModelFactory(instance()) }

        bind<DashboardRepository>() with singleton { DashboardRepository(instance()) }
        bind<DashboardViewModelFactory>() with provider { DashboardViewModelFactory(instance()) }

        bind<ProfileRepository>() with singleton { ProfileRepository(instance()) }
        bind<ProfileViewModelFactory>() with provider { ProfileViewModelFactory(instance()) }

        bind<SplashRepository>() with singleton { SplashRepository(instance()) }
        bind<SplashViewModelFactory>() with provider { SplashViewModelFactory(instance()) }
    }

    override fun onCreate() {
        super.onCreate()
        // Overwrites the companion default before anything else in onCreate runs, so code that
        // reads base_url before this point sees the literal default.
        base_url=getString(R.string.base_url)

        initPreferences()
        initCalligraphyLibrary()
        initTimber()
        // Assigned last, so getInstance returns null until the setup steps above have finished.
        instance = this
    }

    private fun initCalligraphyLibrary() {
        // Registers a global Calligraphy interceptor so inflated text views that set no fontPath
        // attribute get fonts/MU-R.ttf.
        ViewPump.init(
            ViewPump.builder()
            .addInterceptor(
                CalligraphyInterceptor(
                    CalligraphyConfig.Builder()
                        .setFontAttrId(R.attr.fontPath)
                        .setDefaultFontPath("fonts/MU-R.ttf")
                        .build()
                )
            )
            .build()
        )
    }

    private fun initPreferences() {
        // Prefs is configured once here, so later Prefs calls anywhere in the app share this
        // context and mode.
        Prefs.Builder()
            .setContext(this)
            .setMode(Context.MODE_PRIVATE)
            .setPrefsName(packageName)
            .setUseDefaultSharedPreference(true)
            .build()
    }

    private fun initTimber() {}

    companion object {

        /**
         * Public and mutable: onCreate replaces this value with the base_url string resource.
         */
        var base_url = "http://service.example/Service/help"
        private var instance: AppController? = null
        private val TAG = AppController::class.java.simpleName
        var web_side_url = "https://portal.example/"

        @Synchronized
        fun getInstance(): AppController? {
            return instance
        }
    }
}
