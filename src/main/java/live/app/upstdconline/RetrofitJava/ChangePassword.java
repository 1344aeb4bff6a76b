/*
 * Validates the three password boxes on save, then posts a ChangePasswordRequest through MyApi.
 * The request holds the new and old passwords and the UserId preference. The progress bar shows
 * while the request is in flight and is hidden in both callbacks. The reply is read as raw JSON
 * rather than as a model, so success bodies and HTTP error bodies go through the same parse.
 */
package live.app.upstdconline.RetrofitJava;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.IOException;

import live.app.upstdconline.R;
import live.app.upstdconline.modals.ChangePasswordRequest;
import live.app.upstdconline.retrofitnetwork.MyApi;
import live.app.upstdconline.retrofitnetwork.NetworkConnectionInterceptor;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen where the logged-in user gives the old password and a new one twice. It sends them to
 * Service/ChangePassword with the stored UserId and closes when the server accepts.
 */
public class ChangePassword extends AppCompatActivity {
    EditText old_password, new_password, confirm_password;
    Button save;
    TextView close;
    /**
     * Hidden in onCreate and shown only while changePassword's request is pending.
     */
    ProgressBar progress_horizontal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        progress_horizontal = findViewById(R.id.progress_horizontal);
        progress_horizontal.setVisibility(View.GONE);
        old_password = findViewById(R.id.old_password);
        new_password = findViewById(R.id.new_password);
        confirm_password = findViewById(R.id.confirm_password);
        save = findViewById(R.id.save);
        close = findViewById(R.id.close);

        close.setOnClickListener(view -> finish());

        save.setOnClickListener(view -> {
            // The checks run in order and stop at the first failure, so one tap shows one toast.
            // The emptiness tests use the raw text, so a box holding only spaces gets past them.
            if (old_password.getText().toString().equals("")) {
                Toast.makeText(ChangePassword.this, "enter old password", Toast.LENGTH_SHORT).show();
            } else if (new_password.getText().toString().equals("")) {
                Toast.makeText(ChangePassword.this, "enter new password", Toast.LENGTH_SHORT).show();
            } else if (confirm_password.getText().toString().equals("")) {
                Toast.makeText(ChangePassword.this, "enter confirm password", Toast.LENGTH_SHORT).show();
            } else if (new_password.getText().toString().trim().equals(confirm_password.getText().toString().trim())) {
                changePassword();
            } else {
                Toast.makeText(ChangePassword.this, "confirm password not match", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void changePassword() {
        progress_horizontal.setVisibility(View.VISIBLE);
        // Arguments go in the order new, old, user id. A missing UserId preference falls back to
        // an empty string.
        ChangePasswordRequest request = new ChangePasswordRequest(
                new_password.getText().toString(),
                old_password.getText().toString(),
                Prefs.getString("UserId", ""));
        // MyApi comes from its companion's invoke, which is given a NetworkConnectionInterceptor
        // built on this activity.
        MyApi api = MyApi.Companion.invoke(new NetworkConnectionInterceptor(this));
        api.changePassword(RequestBody.create(MediaType.parse("application/json"),
                new Gson().toJson(request))).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progress_horizontal.setVisibility(View.GONE);
                // The answer is {"Status": true/false, "Message": "..."}, on success and error alike.
                ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
                try {
                    // A null body becomes an empty string, which JSONObject rejects. That lands in
                    // the catch below and shows the generic error.
                    JSONObject result = new JSONObject(body == null ? "" : body.string());
                    // optString returns an empty string when Message is missing, so the toast can
                    // be blank.
                    Toast.makeText(ChangePassword.this, "" + result.optString("Message"), Toast.LENGTH_SHORT).show();
                    // A missing Status reads as false, so the screen stays open for another try.
                    if (result.optBoolean("Status")) {
                        finish();
                    }
                } catch (IOException | JSONException e) {
                    Toast.makeText(ChangePassword.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progress_horizontal.setVisibility(View.GONE);
                // The throwable's message can be null; "" + null shows the text "null".
                Toast.makeText(ChangePassword.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
