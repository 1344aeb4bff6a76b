/*
 * Checks a phone number or email for password recovery, posts it to the server's forgot-password
 * call, and on success opens CreatePassword with the server's reply. The save button first picks
 * the contact type and stores it in istype. Only then does it call ForgorPassword, which reads
 * istype and the field text to build the JSON body. The resend link calls ForgorPassword directly
 * with whatever istype was last set, which is "" if save never passed validation. Two 30-second
 * countdowns drive the resend link's label and visibility.
 */
package live.app.upstdconline.RetrofitJava;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.regex.Pattern;

import live.app.upstdconline.R;
import live.app.upstdconline.RetrofitJava.Forgotepassword.Forgotepassword;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgatePassword extends AppCompatActivity {
    EditText email_phone;
    Button save;
    ImageView close;
    ProgressBar progress_horizontal;
    APIInterface apiInterface;
    TextView change_mode, tv_timer, tv_resendotp;
    /**
     * Sent as IsMobileOrEmail: "mobile" or "email" after save passes validation, and "" before
     * that.
     */
    String istype = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgate_password);
        progress_horizontal = findViewById(R.id.progress_horizontal);
        email_phone = findViewById(R.id.email_phone);
        tv_resendotp = findViewById(R.id.tv_resendotp);
        tv_timer = findViewById(R.id.tv_timer);
        // Only logs whether the text is longer than 9 characters, so 10 digits log "10>>" and 9
        // log "10<<"; it does not change the field or the buttons.
        email_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().length() > 9) {
                    Log.e("data", "10>>");
                } else {
                    Log.e("data", "10<<");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Hides the link, shows the timer, resends the request, and after 30 s swaps the two views
        // back. Each tick shows whole seconds left, e.g. 29999 ms / 1000 gives "29  sec left ".
        tv_resendotp.setOnClickListener(view -> {
            tv_timer.setVisibility(View.VISIBLE);
            tv_resendotp.setVisibility(View.GONE);
            ForgorPassword();
            new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tv_timer.setText(millisUntilFinished / 1000 + "  sec left ");
                }

                public void onFinish() {
                    tv_timer.setText("Resend OTP !");
                    tv_timer.setVisibility(View.GONE);
                    tv_resendotp.setVisibility(View.VISIBLE);
                }
            }.start();

        });
        // Started once when the screen opens and writes into the resend link's own text. It counts
        // down to "Resend OTP !" but does not hide or disable the link meanwhile.
        new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_resendotp.setText(millisUntilFinished / 1000 + "  sec left ");
            }

            public void onFinish() {
                tv_resendotp.setText("Resend OTP !");

            }
        }.start();

        change_mode = findViewById(R.id.change_mode);
        save = findViewById(R.id.save);


        close = findViewById(R.id.close);

        close.setOnClickListener(view -> finish());

        progress_horizontal.setVisibility(View.GONE);

        // Leaves recovery for MobileSignUp and closes this screen so Back does not return here.
        change_mode.setOnClickListener(view -> {
            startActivity(new Intent(ForgatePassword.this, MobileSignUp.class));
            finish();
        });
        save.setOnClickListener(view -> {
            // The empty check runs first, so isNumber never sees "" here; isNumber would return
            // true for it.
            if (email_phone.getText().toString().equals("")) {
                Toast.makeText(this, "enter mobile number / email", Toast.LENGTH_SHORT).show();
            } else {

                // The branch depends only on isNumber. All digits take the mobile rule, and
                // anything else takes the email rule, e.g. "+919876543210" contains '+' and is
                // checked as an email, so it is rejected.
                if (isNumber(email_phone.getText().toString())) {
                    if (isValidMobile(email_phone.getText().toString())) {
                        istype = "mobile";
                        ForgorPassword();
                    } else {
                        Toast.makeText(getApplicationContext(), "enter valid mobile", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (isValidMail(email_phone.getText().toString())) {
                        istype = "email";
                        ForgorPassword();
                    } else {
                        Toast.makeText(getApplicationContext(), "enter valid email id", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });


    }

    private boolean isValidMail(String email) {
        String EMAIL_STRING = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@" +
                "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        return Pattern.compile(EMAIL_STRING).matcher(email).matches();
    }

    /**
     * Accepts 7 to 10 characters unless the whole string is letters; since save calls it only
     * after isNumber, it acts as a length check. For example "9876543210" passes, while "123456"
     * (6) and "12345678901" (11) fail.
     */
    private boolean isValidMobile(String phone) {
        boolean check = false;
        if (!Pattern.matches("[a-zA-Z]+", phone)) {
            if (phone.length() <= 6 || phone.length() > 10) {
                check = false;

            } else {
                check = true;

            }
        } else {
            check = false;
        }
        return check;
    }

    /**
     * Returns false at the first character Character.isDigit rejects. That method also accepts
     * non-ASCII digits.
     */
    static boolean isNumber(String s) {
        for (int i = 0; i < s.length(); i++)
            if (Character.isDigit(s.charAt(i)) == false)
                return false;
        return true;
    }

    /**
     * Shows the progress bar and sends an empty OTP, the field text as PhoneNo (even when it is an
     * email), and istype. A fresh APIInterface is created for each request, and the reply arrives
     * asynchronously.
     */
    public void ForgorPassword() {
        progress_horizontal.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("OTP", "");
            jsonObject.put("PhoneNo", email_phone.getText().toString());
            jsonObject.put("IsMobileOrEmail", istype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("vxhgkhs", jsonObject + "");
        apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.ForgorPassword(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())).enqueue(new Callback<Forgotepassword>() {
            @Override
            public void onResponse(Call<Forgotepassword> call, Response<Forgotepassword> response) {
                Forgotepassword forgotepassword = response.body();
                // A null body comes from a non-2xx reply or an unparsable one, and shows the
                // generic string resource.
                if (forgotepassword == null) {
                    Toast.makeText(ForgatePassword.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    progress_horizontal.setVisibility(View.GONE);
                } else if (forgotepassword.isStatus()) {
                    progress_horizontal.setVisibility(View.GONE);
                    // Passes the entered value, the server's OTP, istype and user id to
                    // CreatePassword. finish() only schedules closing, so the toast after it still
                    // appears.
                    startActivity(new Intent(ForgatePassword.this, CreatePassword.class).putExtra("mobile", email_phone.getText().toString()).putExtra("otp", forgotepassword.getOtp()).putExtra("istype", istype).putExtra("user_id", forgotepassword.getUserId()));
                    finish();
                    Toast.makeText(ForgatePassword.this, "" + forgotepassword.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ForgatePassword.this, "" + forgotepassword.getMessage(), Toast.LENGTH_SHORT).show();
                    progress_horizontal.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<Forgotepassword> call, Throwable t) {
                // Covers network and conversion errors and shows the throwable's message.
                progress_horizontal.setVisibility(View.GONE);
                Toast.makeText(ForgatePassword.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
