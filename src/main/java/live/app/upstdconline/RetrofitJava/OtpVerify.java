/*
 * Final sign-up step: takes the phone and email passed in the Intent, plus the OTP the user typed
 * and a password entered twice, and posts them to the sign-up call. On success it stores the new
 * user id and referral code in Prefs and opens EditProfile. The resend link calls SendOTP for the
 * same phone and email. Two 30-second countdowns decide when the link can be pressed. Both network
 * methods show the progress bar on start and hide it on every reply and failure path.
 */
package live.app.upstdconline.RetrofitJava;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pixplicity.easyprefs.library.Prefs;

import live.app.upstdconline.R;
import live.app.upstdconline.RetrofitJava.Registration.Registration;
import live.app.upstdconline.RetrofitJava.SendOtp.SendOtp;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpVerify extends AppCompatActivity {
    /**
     * mobile and email are replaced in onCreate by the Intent extras "phone" and "email", which
     * are null when absent.
     */
    String mobile = "", OTP = "", email = "", referralCode="";
    EditText et1, et2, et3, et4,otp_view,password,confirm_password;
    LinearLayout ll_submit;
    ProgressBar progress_horizontal;
    APIInterface apiInterface;
  TextView tv_resendotp,tv_timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verify);
        progress_horizontal = findViewById(R.id.progress_horizontal);
        progress_horizontal.setVisibility(View.GONE);
        ll_submit = findViewById(R.id.ll_submit);
        confirm_password = findViewById(R.id.confirm_password);
        password = findViewById(R.id.password);
        et1 = findViewById(R.id.et1);
        et2 = findViewById(R.id.et2);
        et3 = findViewById(R.id.et3);
        et4 = findViewById(R.id.et4);
        otp_view = findViewById(R.id.otp_view);
        tv_resendotp=findViewById(R.id.tv_resendotp);
        tv_timer=findViewById(R.id.tv_timer);
        Intent i=getIntent();
        mobile=i.getStringExtra("phone");
        email=i.getStringExtra("email");
        Log.e("phone", mobile);
        Log.e("email", email);
        // Resending hides the link behind a 30-second timer and brings it back when the timer
        // finishes. Each tick shows whole seconds left, e.g. 15000 ms shows "15  sec left ".
        tv_resendotp.setOnClickListener(view -> {
            tv_timer.setVisibility(View.VISIBLE);
            tv_resendotp.setVisibility(View.GONE);
            SendOTP();
            new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tv_timer.setText(millisUntilFinished / 1000 +"  sec left " );
                }
                public void onFinish() {
                    tv_timer.setText("Resend OTP !");
                    tv_timer.setVisibility(View.GONE);
                    tv_resendotp.setVisibility(View.VISIBLE);

                }
            }.start();

        });
        // The link starts disabled, and the startup countdown enables it after 30 s, so the first
        // resend is possible only then.
        tv_resendotp.setEnabled(false);
        new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_resendotp.setText(millisUntilFinished / 1000 +"  sec left " );
            }
            public void onFinish() {
                tv_resendotp.setText("Resend OTP !");
                tv_resendotp.setEnabled(true);

            }
        }.start();


        // Checks run in order: OTP, password, confirmation, then a trimmed comparison. Only exact
        // "" counts as empty, so "abc " and "abc" match, while a blank-only password passes the
        // empty check and is sent as "".
        ll_submit.setOnClickListener(view -> {
            if (otp_view.getText().toString().equals("")){
                Toast.makeText(OtpVerify.this, "enter valid OTP", Toast.LENGTH_SHORT).show();
            }else if (password.getText().toString().equals("")){
                Toast.makeText(OtpVerify.this, "enter password", Toast.LENGTH_SHORT).show();
            }else if (confirm_password.getText().toString().equals("")){
                Toast.makeText(OtpVerify.this, "enter confirm password", Toast.LENGTH_SHORT).show();
            }
            else if (password.getText().toString().trim().equals(confirm_password.getText().toString().trim())){
                SignupService();
            }else {
                Toast.makeText(OtpVerify.this, "confirm password not match", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends BirthDate and FullName as "", the password trimmed, and the referral code read from
     * Prefs key "ReferenceReffralCode" (default ""). It must run after onCreate has filled mobile
     * and email from the Intent.
     */
    public void SignupService() {
        progress_horizontal.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("OTP", otp_view.getText().toString());
            jsonObject.put("Phone", mobile);
            jsonObject.put("BirthDate", "");
            jsonObject.put("Email", email);
            jsonObject.put("FullName", "");
            jsonObject.put("Password",password.getText().toString().trim() );
            jsonObject.put("ReferenceReffralCode", Prefs.getString("ReferenceReffralCode", ""));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.SignupService(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())).enqueue(new Callback<Registration>() {
            @Override
            public void onResponse(Call<Registration> call, Response<Registration> response) {
                Registration registration = response.body();
                if (registration == null) {
                    Toast.makeText(OtpVerify.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    progress_horizontal.setVisibility(View.GONE);
                } else if (registration.getStatus()) {
                    progress_horizontal.setVisibility(View.GONE);
                    // The user id goes to EditProfile as the "userid" extra and is also kept in
                    // Prefs as "UserId", together with the server's referral code under "referal".
                    startActivity(new Intent(OtpVerify.this, EditProfile.class).putExtra("userid",registration.getUserId()));
                    Prefs.putString("UserId", registration.getUserId());
                    Prefs.putString("referal", registration.getReferralCode());
                    Log.e("reg_referal", registration.getReferralCode());
                    finish();
                } else {
                    Toast.makeText(OtpVerify.this, "" + registration.getMessage(), Toast.LENGTH_SHORT).show();
                    progress_horizontal.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<Registration> call, Throwable t) {
                Log.e("responce","reponce");
                progress_horizontal.setVisibility(View.GONE);
                Toast.makeText(OtpVerify.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Requests a new OTP with an empty OTP and an empty IsMobileOrEmail. Success and a false
     * status both only show the server message and leave the screen open.
     */
    public void SendOTP() {
        progress_horizontal.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("OTP", "");
            jsonObject.put("PhoneNo", mobile);
            jsonObject.put("Email", email);
            jsonObject.put("IsMobileOrEmail", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.SendOTP((RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()))).enqueue(new Callback<SendOtp>() {
            @Override
            public void onResponse(Call<SendOtp> call, Response<SendOtp> response) {
                SendOtp otp = response.body();
                if (otp == null) {
                    Toast.makeText(OtpVerify.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    progress_horizontal.setVisibility(View.GONE);
                } else if (otp.isStatus()) {
                    progress_horizontal.setVisibility(View.GONE);
                    Toast.makeText(OtpVerify.this, "" + otp.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OtpVerify.this, "" + otp.getMessage(), Toast.LENGTH_SHORT).show();
                    progress_horizontal.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<SendOtp> call, Throwable t) {
                progress_horizontal.setVisibility(View.GONE);
                Toast.makeText(OtpVerify.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

}
