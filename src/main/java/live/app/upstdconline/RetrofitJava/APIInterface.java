/*
 * Declares the account, feedback, booking and loyalty calls as Retrofit services, each returning
 * an unstarted Call that the screen enqueues. Every POST takes a prebuilt RequestBody, so callers
 * encode their own JSON and pick the media type. GetFeedbackCategory is the only bodyless GET.
 * Gson parses each reply into the model named in its Call.
 */
package live.app.upstdconline.RetrofitJava;

import live.app.upstdconline.RetrofitJava.BookingCancle.BookingCancle;
import live.app.upstdconline.RetrofitJava.CreatePass.CreatePasword;
import live.app.upstdconline.RetrofitJava.Forgotepassword.Forgotepassword;
import live.app.upstdconline.RetrofitJava.GetBookingDetail.GetBookingDetail;
import live.app.upstdconline.RetrofitJava.LoyaltyPoint.GetLoyaltyPoint;
import live.app.upstdconline.RetrofitJava.RateUs.FeedbackCategoryResponce;
import live.app.upstdconline.RetrofitJava.RateUs.RateUs;
import live.app.upstdconline.RetrofitJava.Registration.Registration;
import live.app.upstdconline.RetrofitJava.SendOtp.SendOtp;
import live.app.upstdconline.RetrofitJava.SupportQuery.SupportAndQuery;
import live.app.upstdconline.RetrofitJava.UpdateProfile.UpdateProfile;
import live.app.upstdconline.RetrofitJava.ViewProfile.ViewProfile;
import live.app.upstdconline.utils.OtpObject;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Routes are relative to APIClient's base URL; those MyApi also declares use MyApi's paths.
 */
public interface APIInterface {

    /**
     * The reply is parsed into CreatePasword, which carries only Status and Message.
     */
    @POST("Service/UpdatePassword")
    Call<CreatePasword> UpdatePassword(@Body RequestBody body);

    /**
     * Besides Status and Message, the reply carries the Otp and UserId for the account.
     */
    @POST("Service/ForgorPassword")
    Call<Forgotepassword> ForgorPassword(@Body RequestBody body);

    /**
     * MobileSignUp posts the OTP, PhoneNo, Email and IsMobileOrEmail keys here.
     */
    @POST("Service/SendOTP")
    Call<SendOtp> SendOTP(@Body RequestBody body);

    @POST("Service/MyProfile")
    Call<ViewProfile> MyProfile(@Body RequestBody body);

    @POST("Service/UpdateProfile")
    Call<UpdateProfile> UpdateProfile(@Body RequestBody body);

    /**
     * Shares the RateUs model with RateUS, so both read their text from msg.
     */
    @POST("Service/GiveFeeBack")
    Call<RateUs> GiveFeeBack(@Body RequestBody body);

    @GET("Service/GetFeedbackCategory")
    Call<FeedbackCategoryResponce> GetFeedbackCategory();

    @POST("Service/SignupService")
    Call<Registration> SignupService(@Body RequestBody body);

    @POST("Service/SubmitYourQuery")
    Call<SupportAndQuery> SubmitYourQuery(@Body RequestBody body);

    @POST("Service/RateUS")
    Call<RateUs> RateUS(@Body RequestBody body);

    @POST("Service/GetBookingDetails")
    Call<GetBookingDetail> GetBookingDetails(@Body RequestBody body);

    /**
     * The reply is parsed into OtpObject, not SendOtp as with SendOTP.
     */
    @POST("Service/SendOTPCancelBooking")
    Call<OtpObject> SendOTPCancelBooking(@Body RequestBody body);

    @POST("Service/CancelRoomBooking")
    Call<BookingCancle> CancelRoomBooking(@Body RequestBody body);

    /**
     * Ledger rows arrive as a list under Lst in GetLoyaltyPoint.
     */
    @POST("Service/LoylityPointHistory")
    Call<GetLoyaltyPoint> LoylityPointHistory(@Body RequestBody body);
}
