/*
 * Rates a booking with a RatingBar and a comment, turning the star value into one of five 0/1
 * flags. It posts these with the booking and hotel ids from the Intent and the user id from Prefs.
 * The Okay button resets and sets the flags before calling SendRating, which reads them as fields,
 * so they must be set first. A true status shows the server message and closes the screen; any
 * other reply leaves it open with a message.
 */
package live.app.upstdconline.RetrofitJava;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pixplicity.easyprefs.library.Prefs;

import live.app.upstdconline.R;
import live.app.upstdconline.RetrofitJava.RateUs.RateUs;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RattingReview extends AppCompatActivity {
    Button btnOkay, btnCancel;
    RatingBar ratingbar;
    ImageView close;
    String bookingid = "";
    String hotelid = "";

    /**
     * After each Okay press at most one flag is 1, because the string cases tested below do not
     * overlap; a rating of 0.0 leaves all five at 0.
     */
    int IsAboveAverage = 0, IsAverage = 0, IsBelowAverage = 0, IsExcellent = 0, IsPoor = 0;
    APIInterface apiInterface;
    EditText et_desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ratting_review);
        close = findViewById(R.id.close);
        btnOkay = findViewById(R.id.btnOkay);
        btnCancel = findViewById(R.id.btnCancel);
        et_desc = findViewById(R.id.et_desc);
        ratingbar = findViewById(R.id.ratingBar);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        bookingid = intent.getStringExtra("bookingid");
        hotelid = intent.getStringExtra("hotelid");
        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_rate = String.valueOf(ratingbar.getRating());
                Log.e("rate", str_rate);
                // Resets all five so a second press with a different rating does not keep the
                // earlier flag.
                IsPoor = IsBelowAverage = IsAverage = IsAboveAverage = IsExcellent = 0;
                // The float is matched by its text, e.g. 3.5 becomes "3.5" and sets IsAverage. The
                // mapping is 0.5–1.5 poor, 2.0–2.5 below average, 3.0–3.5 average, 4.0–4.5 above
                // average, 5.0 excellent. Any value not listed, such as 0.0, sets no flag.
                if (str_rate.equals("0.5")||str_rate.equals("1.0")||str_rate.equals("1.5"))
                {
                    IsPoor = 1;
                    Log.e("IsPoor", IsPoor + "IsPoor");
                }
                if (str_rate.equals("2.5") || str_rate.equals("2.0")) {
                    IsBelowAverage = 1;
                    Log.e("rate", "" + IsBelowAverage);
                }
                if (str_rate.equals("3.5")||str_rate.equals("3.0")) {
                    IsAverage = 1;
                    Log.e("rate", "" + IsAverage);
                }
                if (str_rate.equals("4.5") || str_rate.equals("4.0")) {
                    IsAboveAverage = 1;
                    Log.e("rate", "" + IsAboveAverage);
                }
                if (str_rate.equals("5.5")||str_rate.equals("5.0")) {
                    IsExcellent = 1;
                    Log.e("rate", "" + IsExcellent);
                }

                SendRating();

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Sends UserId from Prefs (default "") plus the booking id, hotel id, comment and the five
     * flags as integers, with no progress bar shown.
     */
    public void SendRating() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserId", Prefs.getString("UserId", ""));
            jsonObject.put("BookingId", bookingid);
            jsonObject.put("Comment", et_desc.getText().toString());
            jsonObject.put("HotelId", hotelid);
            jsonObject.put("IsAboveAverage", IsAboveAverage);
            jsonObject.put("IsAverage", IsAverage);
            jsonObject.put("IsBelowAverage", IsBelowAverage);
            jsonObject.put("IsExcellent", IsExcellent);
            jsonObject.put("IsPoor", IsPoor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("vxhgkhs", jsonObject + "");
        apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.RateUS(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())).enqueue(new Callback<RateUs>() {
            @Override
            public void onResponse(Call<RateUs> call, Response<RateUs> response) {
                // body() is null on a non-2xx reply, and Status may be missing from a body.
                RateUs rateUs = response.body();
                if (rateUs != null && Boolean.TRUE.equals(rateUs.getStatus())) {
                    Toast.makeText(RattingReview.this, "" + rateUs.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Uses the string resource only when there is no body; a body whose message is
                    // null shows the text "null".
                    Toast.makeText(RattingReview.this, "" + (rateUs != null ? rateUs.getMsg() : getString(R.string.something_went_wrong)), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RateUs> call, Throwable t) {
                // On a network or conversion failure the screen stays open so the user can press
                // Okay again.
                Toast.makeText(RattingReview.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
