/*
 * Loads the profile for the UserId stored in Prefs into an edit form and posts the edited form
 * back. onCreate wires the views, attaches date pickers to the birthday and anniversary fields and
 * calls GetProfile, which fills the fields and keeps bookingId. Submit needs a name and an email,
 * then UpdateProfile sends every field plus that bookingId as Srno. A true status sets the
 * logged-in flag, opens DashboardActivity and closes this screen.
 */
package live.app.upstdconline.RetrofitJava;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pixplicity.easyprefs.library.Prefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import live.app.upstdconline.R;
import live.app.upstdconline.RetrofitJava.UpdateProfile.UpdateProfile;
import live.app.upstdconline.RetrofitJava.ViewProfile.ViewProfile;
import live.app.upstdconline.ui.activities.dashboardactivity.DashboardActivity;
import live.app.upstdconline.utils.PrefsConstants;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfile extends AppCompatActivity {

    TextView tvsubmit;
    ImageView image;
    EditText tvbirthday, user_name,mobile_no, tvemail, tvaniversry, passwd,gstin;
    DatePickerDialog.OnDateSetListener birthdayListener;
    DatePickerDialog.OnDateSetListener anniversaryListener;
    Calendar myCalendar;
    ProgressBar progress_horizontal;
    APIInterface apiInterface;
    /**
     * proof_url and bookingId come from the profile reply. bookingId stays "" until GetProfile
     * succeeds, and UpdateProfile sends whichever value it holds at submit time.
     */
    String proof_url = "",bookingId = "",userid ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        image = findViewById(R.id.image);
        user_name = findViewById(R.id.user_name);
        mobile_no = findViewById(R.id.phone);
        tvemail = findViewById(R.id.tvemail);
        tvbirthday = findViewById(R.id.tvbirthday);
        tvaniversry = findViewById(R.id.tvaniversry);
        gstin = findViewById(R.id.gstin);
        tvsubmit = findViewById(R.id.tvsubmit);
        passwd = findViewById(R.id.passwd);
        progress_horizontal = findViewById(R.id.progress_horizontal);

        Intent mIntent = getIntent();
        // Both requests take the user id from Prefs rather than from this extra.
        userid = mIntent.getStringExtra("userid");

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        tvsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name and the email are required. The phone, the dates and the password
                // are sent as typed, even when empty.
                if (user_name.getText().toString().equals("")) {
                    Toast.makeText(EditProfile.this, "Enter user name", Toast.LENGTH_SHORT).show();
                } else if (tvemail.getText().toString().equals("")) {
                    Toast.makeText(EditProfile.this, "Enter email id", Toast.LENGTH_SHORT).show();
                } else {
                    UpdateProfile();
                }
            }
        });

        // One Calendar serves both pickers. Each picker therefore opens on the date last chosen in
        // either field, or on the current date before any choice.
        myCalendar = Calendar.getInstance();
        // The picker reports a zero-based month, which Calendar.MONTH also uses. Month 2 with day
        // 5 is therefore shown as "05/03/" followed by the year.
        birthdayListener = (view, year, month, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, month);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateBirthdayLabel();
        };
        anniversaryListener = (view, year, month, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, month);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateAnniversaryLabel();
        };

        tvbirthday.setOnClickListener(v -> new DatePickerDialog(EditProfile.this, birthdayListener, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show());

        tvaniversry.setOnClickListener(v -> new DatePickerDialog(EditProfile.this, anniversaryListener, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show());

        // The reply arrives asynchronously and overwrites the fields, including any date picked
        // before it lands.
        GetProfile();
    }
    /**
     * Writes the date as dd/MM/yyyy, the form the profile screen's date chooser writes.
     */
    private void updateBirthdayLabel() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        tvbirthday.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Uses the same dd/MM/yyyy form as the birthday field and reads the shared myCalendar, which
     * the anniversary listener has just set.
     */
    private void updateAnniversaryLabel() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        tvaniversry.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Posts the stored UserId, with "" as the Prefs default. The progress bar is hidden on every
     * outcome. The form is filled only on a true status; a false status or a failed call shows
     * nothing.
     */
    public void GetProfile() {
        progress_horizontal.setVisibility(View.VISIBLE);
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("UserId", Prefs.getString("UserId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.MyProfile(RequestBody.create(MediaType.parse("application/json"),
                requestObject.toString())).enqueue(new Callback<ViewProfile>() {
            @Override
            public void onResponse(Call<ViewProfile> call, Response<ViewProfile> response) {
                // body() is null on a non-2xx reply, which leaves the form empty as a false status does.
                ViewProfile usersdata = response.body();
                if (usersdata != null && usersdata.getStatus()) {
                    progress_horizontal.setVisibility(View.GONE);
                    user_name.setText(usersdata.getGuestName());
                    mobile_no.setText(usersdata.getGuestMobileNo());
                    tvemail.setText(usersdata.getGuestEmailId());
                    tvbirthday.setText(usersdata.getDob());
                    tvaniversry.setText(usersdata.getAnniversary());
                    proof_url = usersdata.getProfilePic();
                    bookingId = usersdata.getBookingId();
                } else {
                    progress_horizontal.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ViewProfile> call, Throwable t) {
                progress_horizontal.setVisibility(View.GONE);
            }
        });
    }
    public void UpdateProfile() {
        progress_horizontal.setVisibility(View.VISIBLE);
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("usrer", Prefs.getString("UserId",""));
            requestObject.put("Anniversary", tvaniversry.getText().toString());
            requestObject.put("DOB", tvbirthday.getText().toString());
            requestObject.put("GuestEmailId", tvemail.getText().toString());
            requestObject.put("GuestMobileNo", mobile_no.getText().toString());
            requestObject.put("GuestName", user_name.getText().toString());
            requestObject.put("ImagePathnew", "");
            // Srno carries the bookingId kept from the last successful GetProfile reply.
            requestObject.put("Srno", bookingId);
            requestObject.put("Password", passwd.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.UpdateProfile(RequestBody.create(MediaType.parse("application/json"),
                requestObject.toString())).enqueue(new Callback<UpdateProfile>() {
            @Override
            public void onResponse(Call<UpdateProfile> call, Response<UpdateProfile> response) {
                UpdateProfile usersdata = response.body();
                // A non-2xx reply leaves body() null and shows the generic error string.
                if (usersdata == null) {
                    Toast.makeText(EditProfile.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    progress_horizontal.setVisibility(View.GONE);
                } else if (usersdata.getStatus()) {
                    progress_horizontal.setVisibility(View.GONE);
                    Toast.makeText(EditProfile.this, "" + usersdata.getMessage(), Toast.LENGTH_SHORT).show();
                    // Code that reads KEY_ISLOGGED_IN now sees true. The dashboard is then started
                    // and this screen is finished, so back does not return to the form.
                    Prefs.putBoolean(PrefsConstants.KEY_ISLOGGED_IN, true);
                    Intent i = new Intent(EditProfile.this, DashboardActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    Toast.makeText(EditProfile.this, "" + usersdata.getMessage(), Toast.LENGTH_SHORT).show();
                    progress_horizontal.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<UpdateProfile> call, Throwable t) {
                progress_horizontal.setVisibility(View.GONE);
                Toast.makeText(EditProfile.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
