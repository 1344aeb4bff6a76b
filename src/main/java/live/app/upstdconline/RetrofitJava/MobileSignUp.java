/*
 * Checks the trimmed phone number and e-mail in turn with Validations and stops at the first
 * failure. SendOTP then posts them through APIClient's Retrofit as a JSONObject body of type
 * application/json. Only a reply whose Status is true opens OtpVerify and closes this screen. A
 * false Status, or a body that could not be parsed, keeps the user here with a toast.
 */
package live.app.upstdconline.RetrofitJava;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import live.app.upstdconline.R;
import live.app.upstdconline.RetrofitJava.SendOtp.SendOtp;
import live.app.upstdconline.utils.Validations;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * First step of signing up by mobile: takes the phone number and e-mail, has SendOTP send a code,
 * then opens OtpVerify with both as the "phone" and "email" extras.
 */
public class MobileSignUp extends AppCompatActivity {
    EditText phone, email;
    Button send_otp;
    TextView close;
    ProgressBar progress_horizontal;
    /**
     * Reassigned from APIClient.getClient() on every SendOTP call, so a changed base URL takes
     * effect on the next tap.
     */
    APIInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_sign_up);
        progress_horizontal = findViewById(R.id.progress_horizontal);
        progress_horizontal.setVisibility(View.GONE);
        phone = findViewById(R.id.phone);
        email = findViewById(R.id.email);
        send_otp = findViewById(R.id.send_otp);
        close = findViewById(R.id.close);

        close.setOnClickListener(view -> finish());

        send_otp.setOnClickListener(view -> {
            // Trimmed once here; the same trimmed values are validated, sent and passed on as
            // extras.
            String mobile = phone.getText().toString().trim();
            String mail = email.getText().toString().trim();
            if (mobile.equals("")) {
                Toast.makeText(this, "enter mobile number", Toast.LENGTH_SHORT).show();
            } else if (Validations.INSTANCE.isInvalidPhone(mobile)) {
                Toast.makeText(this, "enter valid mobile", Toast.LENGTH_SHORT).show();
            } else if (mail.equals("")) {
                Toast.makeText(this, "enter email id", Toast.LENGTH_SHORT).show();
            } else if (Validations.INSTANCE.isInvalidEmail(mail)) {
                Toast.makeText(this, "enter valid email id", Toast.LENGTH_SHORT).show();
            } else {
                SendOTP(mobile, mail);
            }
        });
    }

    /**
     * Sends the same keys as OtpVerify's resend, so the first code and a resent one are asked for
     * alike.
     */
    public void SendOTP(String mobile, String mail) {
        progress_horizontal.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();

        try {
            // OTP and IsMobileOrEmail are sent as empty strings on this first request.
            jsonObject.put("OTP", "");
            jsonObject.put("PhoneNo", mobile);
            jsonObject.put("Email", mail);
            jsonObject.put("IsMobileOrEmail", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.SendOTP(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())).enqueue(new Callback<SendOtp>() {
            @Override
            public void onResponse(Call<SendOtp> call, Response<SendOtp> response) {
                progress_horizontal.setVisibility(View.GONE);
                // Retrofit gives a null body for a non-2xx status, and that case shows the generic
                // error toast.
                SendOtp otp = response.body();
                if (otp == null) {
                    Toast.makeText(MobileSignUp.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                } else if (otp.isStatus()) {
                    Toast.makeText(MobileSignUp.this, "" + otp.getMessage(), Toast.LENGTH_SHORT).show();
                    // The extras carry the exact trimmed values that were sent.
                    startActivity(new Intent(MobileSignUp.this, OtpVerify.class).putExtra("phone", mobile).putExtra("email", mail));
                    // finish() removes this screen, so going back from OtpVerify doesn't return
                    // here.
                    finish();
                } else {
                    Toast.makeText(MobileSignUp.this, "" + otp.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SendOtp> call, Throwable t) {
                progress_horizontal.setVisibility(View.GONE);
                // Reached when no HTTP reply arrived at all. A null message shows as the text
                // "null".
                Toast.makeText(MobileSignUp.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
