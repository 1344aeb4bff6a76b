/*
 * Collects a star rating, a category and a comment for a hotel and posts them as feedback.
 * onCreate reads bookingid and hotelid from the Intent and fetches the category list, whose item
 * clicks set Category. Submit turns the star rating into at most one of five 0/1 flags.
 * SendFeedBack then posts those flags with the comment, the stored UserId, HotelId and Category. A
 * true reply closes the screen; any other outcome only shows a toast.
 */
package live.app.upstdconline.RetrofitJava;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pixplicity.easyprefs.library.Prefs;

import live.app.upstdconline.R;
import live.app.upstdconline.RetrofitJava.RateUs.FeedbackCategoryList;
import live.app.upstdconline.RetrofitJava.RateUs.FeedbackCategoryResponce;
import live.app.upstdconline.RetrofitJava.RateUs.RateUs;
import live.app.upstdconline.adapters.FeedbackCategoryAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedBack extends AppCompatActivity {
    ImageView backbtn, close;
    EditText hotel_name, et_desc;
    Button btnOkay, btnCancel;
    RatingBar ratingbar;
    APIInterface apiInterface;
    String bookingid = "",hotelid = "";
    /**
     * These rating flags are sent as 0 or 1. The submit handler's tests are disjoint, so it sets
     * at most one of them per submit.
     */
    int IsAboveAverage = 0;
    int IsAverage = 0;
    int IsBelowAverage = 0;
    int IsExcellent = 0;
    int IsPoor = 0;
    /**
     * Category starts at 1 and keeps that value until a category item is tapped. The chosen id
     * then replaces it and stays for later submits.
     */
    int Category = 1;
    RecyclerView rvFeedbackCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        backbtn = findViewById(R.id.image);
        btnOkay = findViewById(R.id.btnOkay);
        et_desc = findViewById(R.id.et_desc);
        ratingbar = findViewById(R.id.ratingBar);
        hotel_name = findViewById(R.id.hotel_name);
        rvFeedbackCategory = findViewById(R.id.rvFeedbackCategory);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        Intent mIntent = getIntent();
        // bookingid and hotelid are read here; the request sends hotelid as HotelId ("" without one).
        bookingid = mIntent.getStringExtra("bookingid");
        hotelid = mIntent.getStringExtra("hotelid");

        GetFeedbackCategory();

        btnOkay.setOnClickListener(v -> {
            // getRating returns a float, so the text reads like "3.5" or "4.0", and the flags
            // match those exact strings. For example, 3.0 stars sets IsAverage only. A rating that
            // matches none of the lists, such as 0.0, leaves all five flags at 0.
            String rate = String.valueOf(ratingbar.getRating());
            Log.e("rate", rate);
            // The flags are cleared first, so a second submit after a failure sends only the new
            // rating's flag.
            IsPoor = IsBelowAverage = IsAverage = IsAboveAverage = IsExcellent = 0;
            if(rate.equals("0.5") || rate.equals("1.0") || rate.equals("1.5")) {
                IsPoor = 1;
                Log.e("IsPoor", IsPoor + "IsPoor");
            }
            if(rate.equals("2.5") || rate.equals("2.0")) {
                IsBelowAverage = 1;
                Log.e("rate", IsBelowAverage + "");
            }
            if(rate.equals("3.5") || rate.equals("3.0")) {
                IsAverage = 1;
                Log.e("rate", IsAverage + "");
            }
            if(rate.equals("4.5") || rate.equals("4.0")) {
                IsAboveAverage = 1;
                Log.e("rate", IsAboveAverage + "");
            }
            if(rate.equals("5.5") || rate.equals("5.0")) {
                IsExcellent = 1;
                Log.e("rate", IsExcellent + "");
            }
           SendFeedBack();
        });

        // The submit button is hidden while hotel_name has focus and shown again when focus leaves
        // it.
        hotel_name.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                btnOkay.setVisibility(View.GONE);
            } else {
                btnOkay.setVisibility(View.VISIBLE);
            }
        });
        // Each edit hides the button in onTextChanged and shows it again in afterTextChanged,
        // which runs next for the same edit. The button therefore ends up visible after every
        // change.
        et_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnOkay.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                btnOkay.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Reads the flags as the submit handler left them and Category as the last category click left
     * it, so it must run after both have been set.
     */
    public void SendFeedBack() {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("UserId", Prefs.getString("UserId",""));
            requestObject.put("Comment", et_desc.getText().toString());
            requestObject.put("HotelId", hotelid == null ? "" : hotelid);
            requestObject.put("IsAboveAverage", IsAboveAverage);
            requestObject.put("IsAverage", IsAverage);
            requestObject.put("IsBelowAverage", IsBelowAverage);
            requestObject.put("IsExcellent", IsExcellent);
            requestObject.put("IsPoor", IsPoor);
            requestObject.put("Category", Category);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("vxhgkhs", "" + requestObject);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.GiveFeeBack(RequestBody.create(MediaType.parse("application/json"),
                requestObject.toString())).enqueue(new Callback<RateUs>() {
            @Override
            public void onResponse(Call<RateUs> call, Response<RateUs> response) {
                // body() is null on a non-2xx reply, which is told as something went wrong. A true
                // status closes the screen.
                RateUs usersdata = response.body();
                if (usersdata != null && Boolean.TRUE.equals(usersdata.getStatus())) {
                    Toast.makeText(FeedBack.this, "" + usersdata.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(FeedBack.this, "" + (usersdata != null ? usersdata.getMsg() : getString(R.string.something_went_wrong)), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RateUs> call, Throwable t) {
                Toast.makeText(FeedBack.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Sends no request body. On a true status the categories are listed horizontally. With no body
     * or a false status, the list stays empty and a message is shown instead.
     */
    public void GetFeedbackCategory() {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.GetFeedbackCategory().enqueue(new Callback<FeedbackCategoryResponce>() {
            @Override
            public void onResponse(Call<FeedbackCategoryResponce> call, Response<FeedbackCategoryResponce> response) {
                FeedbackCategoryResponce usersdata = response.body();
                if (usersdata != null && Boolean.TRUE.equals(usersdata.getStatus())) {
                    rvFeedbackCategory.setHasFixedSize(true);
                    LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
                    rvFeedbackCategory.setLayoutManager(horizontalLayoutManagaer);
                    rvFeedbackCategory.setAdapter(new FeedbackCategoryAdapter(getApplicationContext(), usersdata.getLst(), new FeedbackCategoryAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(FeedbackCategoryList item) {
                            // The id arrives as a string and is parsed here; a non-numeric id
                            // makes Integer.parseInt throw NumberFormatException inside the click.
                            Category = Integer.parseInt(item.getFeedBackCategoryId());
                        }
                    }));

                } else {
                    Toast.makeText(FeedBack.this, "" + (usersdata != null ? usersdata.getMessage() : getString(R.string.something_went_wrong)), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FeedbackCategoryResponce> call, Throwable t) {
                Toast.makeText(FeedBack.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
