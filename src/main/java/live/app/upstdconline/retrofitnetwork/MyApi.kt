/*
 * Declares the app's HTTP endpoints as a Retrofit interface and builds a configured client for
 * them. Suspend methods return a typed Response parsed by Gson, which SafeApiRequest.apiRequest
 * unwraps. The non-suspend methods return a Call of raw ResponseBody that the caller must execute
 * or enqueue. Invoking MyApi with a NetworkConnectionInterceptor sets up OkHttp so each request
 * passes the connectivity check, then the logger, before it reaches the base URL from
 * AppController.
 */
package live.app.upstdconline.retrofitnetwork

import java.util.concurrent.TimeUnit

import android.content.pm.ApplicationInfo

import live.app.upstdconline.AppController
import live.app.upstdconline.modals.CityResponse
import live.app.upstdconline.modals.SearchHotelResponseModel
import live.app.upstdconline.modals.appVersion.AppVersionRes
import live.app.upstdconline.modals.bookhotel.BookHotelResponseModel
import live.app.upstdconline.modals.bookhotel.PaymentRedirectionResponse
import live.app.upstdconline.modals.bookinghistory.BookingHistoryResponse
import live.app.upstdconline.modals.chooseroooms.ChooseRooms
import live.app.upstdconline.modals.hotelListById.HotelListByIdRes
import live.app.upstdconline.modals.logout.LogoutResponse
import live.app.upstdconline.modals.profile.EditProfileResponse
import live.app.upstdconline.modals.profile.ProfileResponse
import live.app.upstdconline.modals.promocode.PromoCodeResponse
import live.app.upstdconline.ui.activities.auth.LoginResponse
import live.app.upstdconline.ui.activities.auth.OTPResponse
import live.app.upstdconline.ui.activities.auth.SignUpResponse

import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface MyApi {

    /**
     * Each POST here sends a caller-built RequestBody unchanged, so its content and media type are
     * set by whoever builds it.
     */
    @POST("Service/LoginService")
    suspend fun login(
        @Body parameter: RequestBody
    ): Response<LoginResponse>

    @POST("Service/SignupService")
    suspend fun signIn(
        @Body parameter: RequestBody
    ): Response<SignUpResponse>

    /**
     * Returns a Call instead of suspending, so nothing is sent until the caller runs execute or
     * enqueue, and an error status is not turned into an ApiException by apiRequest.
     */
    @POST("Service/ForgorPassword")
    fun forgetPassword(
        @Body parameter: RequestBody
    ): Call<ResponseBody>

    @POST("Service/SendOTP")
    suspend fun sendOTP(
        @Body parameter: RequestBody
    ): Response<OTPResponse>

    /**
     * Same path as getCityList below; this one is parsed into CityResponse, while the other hands
     * back the raw body.
     */
    @GET("Service/BindCity")
    suspend fun cityList(
    ): Response<CityResponse>

    /**
     * Shares its path with getHotels, which returns the unparsed body instead of a
     * SearchHotelResponseModel.
     */
    @POST("Service/SearchCityWiseHotel")
    suspend fun searchCityWiseHotel(
        @Body parameter: RequestBody
    ): Response<SearchHotelResponseModel>

    @POST("Service/UpdateFirebase")
    fun updateFCM(
        @Body parameter: RequestBody
    ): Call<ResponseBody>

    @POST("Service/Hotellistbycityid")
    suspend fun getHotelListById(
        @Body parameter: RequestBody
    ): Response<HotelListByIdRes>

    @POST("Service/BookingHistoryCancle")
    suspend fun getMyBooking(
        @Body parameter: RequestBody
    ): Response<BookingHistoryResponse>

    @POST("Service/MyProfile")
    suspend fun getProfile(
        @Body parameter: RequestBody
    ): Response<ProfileResponse>

    @POST("Service/LogoutService")
    suspend fun LogoutService(
        @Body parameter: RequestBody
    ): Response<LogoutResponse>

    @POST("Service/ChangePassword")
    fun changePassword(
        @Body parameter: RequestBody
    ): Call<ResponseBody>

    @POST("Service/ChooseRooms")
    suspend fun chooseRooms(
        @Body parameter: RequestBody
    ): Response<ChooseRooms>

    @POST("Service/BusBooking")
    fun BusBooking(
        @Body parameter: RequestBody
    ): Call<ResponseBody>


    @GET("Service/BindCity")
    fun getCityList(
    ): Call<ResponseBody>

    @GET("Service/GetCityState")
    fun getCityState(
    ): Call<ResponseBody>

    @POST("Service/SearchCityWiseHotel")
    fun getHotels(
        @Body parameter: RequestBody
    ): Call<ResponseBody>

    @POST("Service/LawnEnquiry")
    fun LawnEnquiry(
        @Body parameter: RequestBody
    ): Call<ResponseBody>

    @POST("Service/AuditoriumEnquiry")
    fun AuditoriumEnquiry(
        @Body parameter: RequestBody
    ): Call<ResponseBody>


    @GET("Service/HotelList")
    fun hotelList(): Call<ResponseBody>

    @POST("Service/UpdateProfile")
    suspend fun updateProfile(
        @Body parameter: RequestBody
    ): Response<EditProfileResponse>

    @POST("Service/HotelBooking")
    suspend fun bookHotel(
        @Body parameter: RequestBody
    ): Response<BookHotelResponseModel>

    @POST("Service/PaymentRedirection")
    suspend fun paymentRedirection(
        @Body parameter: RequestBody
    ): Response<PaymentRedirectionResponse>

    @POST("Service/ApplyCoupan")
    suspend fun applyCoupon(
        @Body parameter: RequestBody
    ): Response<PromoCodeResponse>

    @GET("Service/GetAppVersion")
    suspend fun getAppVersion(
    ): Response<AppVersionRes>


    companion object {
        // Lets callers write MyApi(interceptor) as if calling a constructor; each call builds a
        // fresh OkHttpClient and Retrofit instance.
        operator fun invoke(
            networkConnectionInterceptor: NetworkConnectionInterceptor
        ): MyApi {
            //okhttp Interceptor
            val logger = HttpLoggingInterceptor()
            // Reads the debuggable flag from the application info, so full request and response
            // bodies are logged only in debuggable builds and nothing is logged otherwise.
            val debuggable = (networkConnectionInterceptor.context.applicationInfo.flags and
                    ApplicationInfo.FLAG_DEBUGGABLE) != 0
            logger.level = if (debuggable) HttpLoggingInterceptor.Level.BODY
            else HttpLoggingInterceptor.Level.NONE
            val httpClient = OkHttpClient.Builder()


            // Connect, write and read each allow up to five minutes, so a stalled server can hold
            // a call that long before it fails. The connectivity interceptor is added before the
            // logger, so with no network a NoInternetException is thrown before anything is
            // logged.
            httpClient.connectTimeout(
                5,
                TimeUnit.MINUTES
            )
                .writeTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                //Adding the network connection and logger interceptors
                .addInterceptor(networkConnectionInterceptor)
                .addInterceptor(logger)
            val okHttpClient = httpClient.build()


            // Gson converts JSON bodies into the typed responses declared above; Retrofit rejects
            // a base URL that does not end with a slash, so base_url must keep one for the
            // relative paths to resolve.
            return Retrofit.Builder()
                .baseUrl(AppController.base_url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build()
                .create(MyApi::class.java)

        }
    }
}
