/*
 * Support screen that shows a RecyclerView backed by QueryAdapter and opens QueryActivity from the
 * submit button. SubmitYourQuery posts name, mobile, email and query text with an empty HotelId,
 * then dismisses the dialog it was given once the server replies. It reads the name, mobileno,
 * emailId and query fields, so those must be bound to views before it is called.
 */
package live.app.upstdconline.RetrofitJava;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import live.app.upstdconline.R;
import live.app.upstdconline.RetrofitJava.SupportQuery.SupportAndQuery;
import live.app.upstdconline.adapters.QueryAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupportEnquery extends AppCompatActivity {
    EditText name, mobileno, emailId, query;
    ImageView image;
    TextView submitquery;
    ProgressBar progress_horizontal;
    RecyclerView queryrecyclerview;
    APIInterface apiInterface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_enquery);
        image = findViewById(R.id.image);
        progress_horizontal = findViewById(R.id.progress_horizontal);
        progress_horizontal.setVisibility(View.GONE);
        queryrecyclerview = findViewById(R.id.queryrecyclerview);
        submitquery = findViewById(R.id.submitquery);

        // Tapping the image closes the screen.
        image.setOnClickListener(view -> {
            finish();
        });

        QueryAdapter queryAdapter = new QueryAdapter();
        queryrecyclerview.setAdapter(queryAdapter);

        submitquery.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), QueryActivity.class));
        });
    }

    /**
     * The dialog is dismissed in both reply branches, but not on failure.
     */
    public void SubmitYourQuery(Dialog dialog) {
        progress_horizontal.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("MobileNo", mobileno.getText().toString()
            );
            jsonObject.put("EmailId", emailId.getText().toString());
            jsonObject.put("HotelId", "");
            jsonObject.put("Name", name.getText().toString());
            jsonObject.put("Query", query.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.SubmitYourQuery(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())).enqueue(new Callback<SupportAndQuery>() {
            @Override
            public void onResponse(Call<SupportAndQuery> call, Response<SupportAndQuery> response) {
                SupportAndQuery result = response.body();
                // Status only changes the order of the steps; both branches toast the message,
                // hide progress and dismiss the dialog.
                if (result.isStatus()) {
                    progress_horizontal.setVisibility(View.GONE);
                    dialog.dismiss();
                    Toast.makeText(SupportEnquery.this, "" + result.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SupportEnquery.this, "" + result.getMsg(), Toast.LENGTH_SHORT).show();
                    progress_horizontal.setVisibility(View.GONE);
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<SupportAndQuery> call, Throwable t) {
                // A failure only hides the progress bar; no message is shown and the dialog stays
                // open.
                progress_horizontal.setVisibility(View.GONE);
            }
        });
    }

}
