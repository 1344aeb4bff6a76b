/*
 * Shows the charge breakdown and per-category refund rows for one booking and lets the user cancel
 * it after an OTP check. onCreate reads the booking id and checkout flag from the launching intent
 * and fetches the details asynchronously. The results fill the text views and a RecyclerView whose
 * adapter shares the dataArray list. The cancel button starts a chain: getOtp asks the server to
 * send an OTP to the number stored under the UserId preference, and a successful reply opens the
 * BookingConfirm dialog. The code typed there goes to CancelRoomBooking, which returns to
 * DashboardActivity when the server accepts it.
 */
package live.app.upstdconline.ui.activities.CancelBooking;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;

import live.app.upstdconline.R;
import live.app.upstdconline.RetrofitJava.APIClient;
import live.app.upstdconline.RetrofitJava.APIInterface;
import live.app.upstdconline.RetrofitJava.BookingCancle.BookingCancle;
import live.app.upstdconline.RetrofitJava.GetBookingDetail.CategoryListItm;
import live.app.upstdconline.RetrofitJava.GetBookingDetail.GetBookingDetail;
import live.app.upstdconline.RetrofitJava.MyDirectModel;
import live.app.upstdconline.ui.activities.dashboardactivity.DashboardActivity;
import live.app.upstdconline.utils.OtpObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewCancleBooking extends AppCompatActivity {
    TextView cat, refund, refund_per, hotelcharge, single_occ, doubleee, room_charge, Discount, ExtraBed, GST, BookingRoom, BookingGuest, Total,tv_bookingId;
    RecyclerView recyclerView;
    /**
     * Row data for the refund list. The adapter holds this same list, so rows added here appear
     * after notifyDataSetChanged.
     */
    private ArrayList<MyDirectModel> dataArray;
    CustomAdapter adapter;
    ProgressBar progress_horizontal;
    APIInterface apiInterface;
    Button cancel_booking;
    /**
     * Docket number from the BookingId extra, sent in both the detail request and the cancel
     * request.
     */
    String bookingId = "";
    /**
     * Copied from the UserId preference in onCreate and sent as UserId when cancelling.
     */
    String user_id = "";
    /**
     * String from the chkout_date extra. Only the exact text "false" hides the cancel button.
     */
    String chkout_date = "";
    ImageView image;
    LinearLayout lay_cat;
    LinearLayout lay_cat1;
    LinearLayout lay_cat2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_cancle_booking);
        image = findViewById(R.id.image);
        progress_horizontal = findViewById(R.id.progress_horizontal);
        tv_bookingId = findViewById(R.id.tv_bookingId);
        hotelcharge = findViewById(R.id.hotelcharge);
        single_occ = findViewById(R.id.single_occ);
        doubleee = findViewById(R.id.doubleee);
        room_charge = findViewById(R.id.room_charge);
        Discount = findViewById(R.id.Discount);
        ExtraBed = findViewById(R.id.ExtraBed);
        GST = findViewById(R.id.GST);
        BookingRoom = findViewById(R.id.BookingRoom);
        BookingGuest = findViewById(R.id.BookingGuest);
        Total = findViewById(R.id.Total);
        cat = findViewById(R.id.cat);
        cancel_booking = findViewById(R.id.cancel_booking);

        Log.v("mhdsag", "1" + "-" + Prefs.getString("UserId", ""));
        user_id = Prefs.getString("UserId", "");
        refund = findViewById(R.id.refund);
        refund_per = findViewById(R.id.refund_per);
        // The back image starts DashboardActivity anew and finishes this screen rather than simply
        // returning.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ViewCancleBooking.this, DashboardActivity.class));
                finish();
            }
        });
        Intent intent = getIntent();
        bookingId = intent.getStringExtra("BookingId");
        chkout_date = intent.getStringExtra("chkout_date");
        tv_bookingId.setText("BookingId :- "+bookingId);

        Log.e("BookingId",bookingId);
        Log.e("chkout_date",chkout_date);

        // The request is queued before dataArray and adapter are assigned below, and its callback
        // uses both. This relies on the response arriving after onCreate has finished.
        GetBookingDetails();
        dataArray = new ArrayList<MyDirectModel>();
        recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // This second list replaces the one made above and is the one the adapter and the detail
        // callback share.
        dataArray = new ArrayList<>();
        adapter = new CustomAdapter(dataArray);
        recyclerView.setAdapter(adapter);
        cancel_booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A missing or empty UserId preference blocks the OTP request, because that value
                // is the phone number the OTP is sent to.
                if (Prefs.getString("UserId", "") != null && !Prefs.getString("UserId", "").isEmpty()) {
                    getOtp();
                } else {
                    Toast.makeText(ViewCancleBooking.this, "User mobile number not found", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // The comparison is case-sensitive text, so any value other than "false" shows the button.
        if(chkout_date.equals("false"))
        {
            cancel_booking.setVisibility(View.GONE);
        }
        else {
            cancel_booking.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Posts the docket number as JSON. On a body with status true, it copies each charge string
     * into its text view and appends one row per refund category. Rows are appended, not replaced,
     * so a second call would duplicate them. The progress bar is hidden on every outcome. A
     * missing body, false status or network failure leaves the fields blank with no message.
     */
    public void GetBookingDetails() {
        progress_horizontal.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("DocketNo", bookingId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("vxhgkhs", "" + jsonObject);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // The JSON text is sent as a raw application/json body, so no request converter is
        // involved.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<GetBookingDetail> call = apiInterface.GetBookingDetails(body);
        call.enqueue(new Callback<GetBookingDetail>() {
            @Override
            public void onResponse(Call<GetBookingDetail> call, Response<GetBookingDetail> response) {
                GetBookingDetail bookingDetail = response.body();
                // A null body, as Retrofit gives for a non-2xx status, is handled the same as a
                // false status.
                if (bookingDetail != null && bookingDetail.getStatus()) {
                    progress_horizontal.setVisibility(View.GONE);
                    hotelcharge.setText(bookingDetail.getHotelCharges());
                    single_occ.setText(bookingDetail.getSingleOccupancy());
                    doubleee.setText(bookingDetail.getDoubleOccupancy());
                    room_charge.setText(bookingDetail.getRoomCharges());
                    Discount.setText(bookingDetail.getDiscount());
                    ExtraBed.setText(bookingDetail.getExtraBed());
                    GST.setText(bookingDetail.getGst());
                    BookingRoom.setText(bookingDetail.getBookingRoom());
                    BookingGuest.setText(bookingDetail.getBookingGuest());
                    Total.setText(bookingDetail.getTotal());
                    // Each category item becomes one MyDirectModel row built from its category,
                    // refund amount and refundable values.
                    for (CategoryListItm item : bookingDetail.getCategoryListItm()) {
                        dataArray.add(new MyDirectModel(item.getCategory(), item.getRefAmount(), item.getRefundable()));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    progress_horizontal.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<GetBookingDetail> call, Throwable t) {
                progress_horizontal.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks the server to send a cancellation OTP to the stored UserId number, with the progress
     * bar shown while it runs. Only a body with status true opens the OTP dialog. A null body or
     * false status shows a toast, and a network failure only hides the progress bar.
     */
    public void getOtp() {
        progress_horizontal.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PhoneNo", Prefs.getString("UserId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("vxhgkhs", "" + jsonObject);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<OtpObject> call = apiInterface.SendOTPCancelBooking(body);
        call.enqueue(new Callback<OtpObject>() {
            @Override
            public void onResponse(Call<OtpObject> call, Response<OtpObject> response) {
                progress_horizontal.setVisibility(View.GONE);
                OtpObject otpResponse = response.body();
                if (otpResponse != null) {
                    if (otpResponse.getStatus()) {
                        BookingConfirm();
                    } else {
                        Toast.makeText(ViewCancleBooking.this, "Otp Not sent", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ViewCancleBooking.this, "Otp Not sent", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<OtpObject> call, Throwable t) {
                progress_horizontal.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the docket number, user id and typed OTP, and the server decides whether the code is
     * valid. On status true it shows the server message, starts DashboardActivity and finishes
     * this screen. On false it shows the message and stays. Unlike the other two requests, it
     * shows no progress bar.
     */
    public void CancelRoomBooking(String Otp) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("DocketNo", bookingId);
            jsonObject.put("UserId", user_id);
            jsonObject.put("OTP", Otp);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiInterface = APIClient.getClient().create(APIInterface.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<BookingCancle> call = apiInterface.CancelRoomBooking(body);
        call.enqueue(new Callback<BookingCancle>() {
            @Override
            public void onResponse(Call<BookingCancle> call, Response<BookingCancle> response) {
                BookingCancle cancelResponse = response.body();
                // A null body, such as from an error HTTP status, gets the same toast as a network
                // failure.
                if (cancelResponse == null) {
                    Toast.makeText(ViewCancleBooking.this, "Booking not cancelled, try again", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (cancelResponse.getStatus()) {
                    // Prefixing "" turns a null message into the text "null" instead of throwing.
                    Toast.makeText(ViewCancleBooking.this, "" + cancelResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(ViewCancleBooking.this, DashboardActivity.class));
                    finish();
                } else {
                    Toast.makeText(ViewCancleBooking.this, "" + cancelResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<BookingCancle> call, Throwable t) {
                Toast.makeText(ViewCancleBooking.this, "Booking not cancelled, try again", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Binds MyDirectModel rows to booking_his_item views. It keeps the list it is given, so
     * whatever is added through dataArray is what it displays.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        private ArrayList<MyDirectModel> names;

        public CustomAdapter(ArrayList<MyDirectModel> names) {

            this.names = names;
        }

        @Override
        public CustomAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View view = inflater.inflate(R.layout.booking_his_item, viewGroup, false);

            CustomAdapter.ViewHolder viewHolder = new CustomAdapter.ViewHolder(view);
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(CustomAdapter.ViewHolder viewHolder, final int position) {

            // Each row shows the category, refund and refund_per text of the model at that
            // position.
            viewHolder.cat.setText(names.get(position).getCategory());
            viewHolder.refund.setText(names.get(position).getRefund());
            viewHolder.refund_per.setText(names.get(position).getRefund_per());
        }


        @Override
        public int getItemCount() {
            return names.size();
        }

        /**
         * Holds the three row text views, found once per inflated item, so binding does no
         * lookups.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView cat, refund, refund_per;


            ViewHolder(View itemView) {
                super(itemView);

                this.cat = itemView.findViewById(R.id.cat);
                this.refund = itemView.findViewById(R.id.refund);
                this.refund_per = itemView.findViewById(R.id.refund_per);
            }
        }
    }

    /**
     * Builds a full-screen dialog for typing the OTP sent by getOtp. Its window background is
     * transparent, so only the booking_confirm layout is visible.
     */
    public void BookingConfirm() {
        final Dialog dialog = new Dialog(ViewCancleBooking.this, R.style.DialogSlideAnim);
        dialog.setContentView(R.layout.booking_confirm);
        Window window = dialog.getWindow();
        //set dialog to center
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // clear the blur-behind flag
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        Button btnOkay = dialog.findViewById(R.id.btnOkay);
        EditText optBox = dialog.findViewById(R.id.optBox);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        TextView otpMobile = dialog.findViewById(R.id.otpMobile);
        // Shows the stored UserId as the number the OTP was sent to.
        otpMobile.setText("Otp sent " +  Prefs.getString("UserId",""));

        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty box keeps the dialog open and flags the field. Otherwise the dialog
                // closes first and the trimmed code is sent.
                if(optBox.getText().toString()!=null && !optBox.getText().toString().isEmpty())
                {
                    // the server checks the entered OTP
                    dialog.dismiss();
                    CancelRoomBooking(optBox.getText().toString().trim());
                }
                else
                {
                    Toast.makeText(ViewCancleBooking.this, "Please enter opt ", Toast.LENGTH_SHORT).show();
                    optBox.setError("Invalid otp try again");
                    optBox.requestFocus();
                }



            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the dialog abandons the cancellation. Pressing the cancel booking button
                // again requests a fresh OTP.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
