/*
 * Lets a user who has an OTP set a new password, then sends them to the login screen. onCreate
 * reads mobile, istype, otp and user_id from the starting Intent, wires the views and starts a
 * 30-second lockout on the resend link. Submit checks the OTP and both password fields, then
 * CreatePassword posts OTP, Password and userId as JSON through APIInterface. The resend link
 * calls ForgorPassword with the stored mobile and istype, then locks itself for another 30
 * seconds. Each request shows progress_horizontal, and every callback path hides it again.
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

import live.app.upstdconline.R;
import live.app.upstdconline.RetrofitJava.CreatePass.CreatePasword;
import live.app.upstdconline.RetrofitJava.Forgotepassword.Forgotepassword;
import live.app.upstdconline.RetrofitJava.SendOtp.SendOtp;
import live.app.upstdconline.ui.activities.auth.LoginActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreatePassword extends AppCompatActivity {
    TextView tv_resendotp, tv_timer;
    LinearLayout ll_submit;
    EditText et1, et2, et3, et4, confirm_password, password, otp_view;
    /**
     * These are filled from the Intent in onCreate. mobile and istype feed the resend request and
     * user_id feeds the password update; the code that is submitted comes from otp_view, not from
     * otp.
     */
    String mobile = "", otp = "", istype = "", user_id = "", refralCode = "";
    APIInterface apiInterface;
    ProgressBar progress_horizontal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_password);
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

        tv_resendotp = findViewById(R.id.tv_resendotp);
        tv_timer = findViewById(R.id.tv_timer);

        Intent intent = getIntent();
        // getStringExtra returns null for any key the starting Intent did not put.
        mobile = intent.getStringExtra("mobile");
        istype = intent.getStringExtra("istype");
        otp = intent.getStringExtra("otp");
        user_id = intent.getStringExtra("user_id");
        Log.e("phone", mobile);
        Log.e("istype", istype);
        Log.e("user_id", user_id);

        tv_resendotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is swapped for tv_timer, so it cannot be tapped again until onFinish
                // swaps them back 30 seconds later.
                tv_timer.setVisibility(View.VISIBLE);
                tv_resendotp.setVisibility(View.GONE);
                ForgorPassword();

                // The timer runs 30000 ms with a tick every 1000 ms. Integer division turns, say,
                // 12500 ms left into "12  sec left ".
                new CountDownTimer(30000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        tv_timer.setText(millisUntilFinished / 1000 + "  sec left ");
                    }

                    public void onFinish() {
                        tv_timer.setText("Resend OTP !");
                        tv_timer.setVisibility(View.GONE);
                        tv_resendotp.setVisibility(View.VISIBLE);

                    }
                }.start();

            }
        });


        // This first timer writes the countdown into tv_resendotp itself, not tv_timer, so the
        // link stays visible; it is disabled until the timer finishes.
        tv_resendotp.setEnabled(false);
        new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                tv_resendotp.setText(millisUntilFinished / 1000 + "  sec left ");
            }

            public void onFinish() {
                tv_resendotp.setText("Resend OTP !");
                tv_resendotp.setEnabled(true);
            }
        }.start();

        ll_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order and stop at the first failure: empty OTP, empty
                // password, empty confirmation, then mismatch. Only the equality test trims, so
                // "abc " and "abc" count as matching, while the request sends the untrimmed
                // password text.
                if (otp_view.getText().toString().equals("")) {
                    Toast.makeText(CreatePassword.this, "enter valid OTP", Toast.LENGTH_SHORT).show();
                } else if (password.getText().toString().equals("")) {
                    Toast.makeText(CreatePassword.this, "enter password", Toast.LENGTH_SHORT).show();
                } else if (confirm_password.getText().toString().equals("")) {
                    Toast.makeText(CreatePassword.this, "enter confirm password", Toast.LENGTH_SHORT).show();
                } else if (password.getText().toString().trim().equals(confirm_password.getText().toString().trim())) {
                    CreatePassword();
                } else {
                    Toast.makeText(CreatePassword.this, "confirm password not match", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Posts the typed OTP, the typed password and user_id from the Intent. A true status shows the
     * server message, opens LoginActivity and finishes this screen so that back does not return
     * here. A false status shows the message and leaves the form for another try.
     */
    public void CreatePassword() {
        progress_horizontal.setVisibility(View.VISIBLE);
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("OTP", otp_view.getText().toString());
            requestObject.put("Password", password.getText().toString());
            requestObject.put("userId", user_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new service proxy is built for each call and kept in apiInterface. Retrofit delivers
        // these callbacks on the Android main thread, so they may touch views directly.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.UpdatePassword(RequestBody.create(MediaType.parse("application/json"),
                requestObject.toString())).enqueue(new Callback<CreatePasword>() {
            @Override
            public void onResponse(Call<CreatePasword> call, Response<CreatePasword> response) {
                // body() is null for non-2xx responses; the user is then told something went wrong.
                CreatePasword createPasword = response.body();
                if (createPasword == null) {
                    Toast.makeText(CreatePassword.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    progress_horizontal.setVisibility(View.GONE);
                } else if (createPasword.isStatus()) {
                    progress_horizontal.setVisibility(View.GONE);
                    Toast.makeText(CreatePassword.this, "" + createPasword.getMessage(), Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(CreatePassword.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    Toast.makeText(CreatePassword.this, "" + createPasword.getMessage(), Toast.LENGTH_SHORT).show();
                    progress_horizontal.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<CreatePasword> call, Throwable t) {
                Log.e("responce", "reponce");
                progress_horizontal.setVisibility(View.GONE);
                Toast.makeText(CreatePassword.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called by the resend link. It posts an empty OTP together with PhoneNo and IsMobileOrEmail
     * taken from the Intent. The reply only produces a toast, and the screen stays open so the
     * user can type the new code.
     */
    public void ForgorPassword() {
        progress_horizontal.setVisibility(View.VISIBLE);
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("OTP", "");
            requestObject.put("PhoneNo", mobile);
            requestObject.put("IsMobileOrEmail", istype);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("vxhgkhs", "" + requestObject);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.ForgorPassword(RequestBody.create(MediaType.parse("application/json"),
                requestObject.toString())).enqueue(new Callback<Forgotepassword>() {
            @Override
            public void onResponse(Call<Forgotepassword> call, Response<Forgotepassword> response) {
                Forgotepassword forgotepassword = response.body();
                if (forgotepassword == null) {
                    Toast.makeText(CreatePassword.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    progress_horizontal.setVisibility(View.GONE);
                } else if (forgotepassword.isStatus()) {
                    progress_horizontal.setVisibility(View.GONE);
                    Toast.makeText(CreatePassword.this, "" + forgotepassword.getMessage(), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(CreatePassword.this, "" + forgotepassword.getMessage(), Toast.LENGTH_SHORT).show();
                    progress_horizontal.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<Forgotepassword> call, Throwable t) {
                progress_horizontal.setVisibility(View.GONE);
                Toast.makeText(CreatePassword.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the same fields as ForgorPassword, plus an empty Email, to the SendOTP endpoint. The
     * reply handling is the same: a toast, and the progress bar is hidden on every outcome.
     */
    public void SendOTP() {
        progress_horizontal.setVisibility(View.VISIBLE);
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("OTP", "");
            requestObject.put("PhoneNo", mobile);
            requestObject.put("Email", "");
            requestObject.put("IsMobileOrEmail", istype);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.SendOTP(RequestBody.create(MediaType.parse("application/json"),
                requestObject.toString())).enqueue(new Callback<SendOtp>() {
            @Override
            public void onResponse(Call<SendOtp> call, Response<SendOtp> response) {
                SendOtp sendOtp = response.body();
                if (sendOtp == null) {
                    Toast.makeText(CreatePassword.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    progress_horizontal.setVisibility(View.GONE);
                } else if (sendOtp.isStatus()) {
                    progress_horizontal.setVisibility(View.GONE);
                    Toast.makeText(CreatePassword.this, "" + sendOtp.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CreatePassword.this, "" + sendOtp.getMessage(), Toast.LENGTH_SHORT).show();
                    progress_horizontal.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<SendOtp> call, Throwable t) {
                progress_horizontal.setVisibility(View.GONE);
                Toast.makeText(CreatePassword.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
