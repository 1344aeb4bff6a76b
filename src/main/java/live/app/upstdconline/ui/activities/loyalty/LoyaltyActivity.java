/*
 * Shows the signed-in user's loyalty point history as a list. onCreate binds the views, sets up a
 * vertical RecyclerView, then posts the stored UserId as a JSON body to the loyalty history
 * endpoint. When the response status is true, each returned entry becomes a LoyaltyPointModel in
 * loyaltyPointModels, which LoyaltyListAdapter displays while `layout` is hidden. When the status
 * is false, `layout` is shown and the list hidden. The progress bar appears before the request and
 * is hidden on every outcome, and the back control returns to DashboardActivity.
 */
package live.app.upstdconline.ui.activities.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;

import live.app.upstdconline.R;
import live.app.upstdconline.RetrofitJava.APIClient;
import live.app.upstdconline.RetrofitJava.APIInterface;
import live.app.upstdconline.RetrofitJava.LoyaltyPoint.GetLoyaltyPoint;
import live.app.upstdconline.RetrofitJava.LoyaltyPoint.Lst;
import live.app.upstdconline.ui.activities.dashboardactivity.DashboardActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoyaltyActivity extends AppCompatActivity {

    TextView tvBack;
    ProgressBar progress_horizontal;
    APIInterface apiInterface;
    List<LoyaltyPointModel> loyaltyPointModels;
    LoyaltyListAdapter loyaltyListAdapter;
    RecyclerView loyalty_recyclerview;
    ConstraintLayout layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty);
        // Init must run first because the request started next uses progress_horizontal and
        // layout, which would still be null in the callbacks.
        Init();
        setLoyaltyPointList();
    }


    private void Init()
    {
         tvBack = findViewById(R.id.tvBack);
         progress_horizontal = findViewById(R.id.progress_horizontal);
         layout = findViewById(R.id.layout);

         tvBack.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 startActivity(new Intent(getApplicationContext(), DashboardActivity.class));
                 finish();
             }
         });
    }

    private void setLoyaltyPointList()
    {
        // The list must exist before the callback appends to it. Running LoylityPointHistory again
        // without clearing it would add the same entries a second time.
        loyaltyPointModels = new ArrayList<>();
        loyalty_recyclerview = findViewById(R.id.loyalty_recyclerview);
        loyalty_recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        LoylityPointHistory();
    }


    public void LoylityPointHistory() {
        progress_horizontal.setVisibility(View.VISIBLE);
        JSONObject loyality = new JSONObject();
        try {
            // With no UserId stored, the empty default is sent and the request still goes out.
            loyality.put("UserId", Prefs.getString("UserId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new service proxy is created from APIClient's Retrofit instance on every call.
        apiInterface = live.app.upstdconline.RetrofitJava.APIClient.getClient().create(APIInterface.class);
        Call<GetLoyaltyPoint> call = apiInterface.LoylityPointHistory(
                RequestBody.create(MediaType.parse("application/json"), loyality.toString()));
        // The request runs asynchronously. Retrofit on Android delivers these callbacks on the
        // main thread, so the views can be changed directly here.
        call.enqueue(new Callback<GetLoyaltyPoint>() {
            @Override
            public void onResponse(Call<GetLoyaltyPoint> call, Response<GetLoyaltyPoint> response) {
                GetLoyaltyPoint getLoyaltyPoint = response.body();
                // error responses carry no body
                if (getLoyaltyPoint == null) {
                    progress_horizontal.setVisibility(View.GONE);
                    return;
                }
                // A true status switches to the list, hiding the `layout` view. A false status
                // does the reverse in the else branch.
                if (getLoyaltyPoint.getStatus()) {
                    progress_horizontal.setVisibility(View.GONE);
                    layout.setVisibility(View.GONE);
                    loyalty_recyclerview.setVisibility(View.VISIBLE);
                    List<Lst> loylityPointList = getLoyaltyPoint.getLst();

                    // With an empty result list nothing is added and no adapter is set, so the
                    // RecyclerView is visible but empty.
                    for (int i = 0; i < loylityPointList.size(); i++) {
                        loyaltyPointModels.add(new LoyaltyPointModel("",
                                loylityPointList.get(i).getRemark(),
                                loylityPointList.get(i).getCreditPoint(),
                                loylityPointList.get(i).getDebitPoint(),
                                loylityPointList.get(i).getRemainPoint(),
                                loylityPointList.get(i).getDate(),
                                loylityPointList.get(i).getDocketNo()));

                        // Each pass builds a new adapter over the same shared list. For 3 entries,
                        // 3 adapters are set in turn and the last one shows all 3 rows.
                        loyaltyListAdapter = new LoyaltyListAdapter(getApplicationContext(), loyaltyPointModels);
                        loyalty_recyclerview.setAdapter(loyaltyListAdapter);

                    }
                } else {
                    progress_horizontal.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                    loyalty_recyclerview.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFailure(Call<GetLoyaltyPoint> call, Throwable t) {
                // Network or parse failures only hide the progress bar. Neither the list nor
                // `layout` changes visibility.
                progress_horizontal.setVisibility(View.GONE);
            }
        });
    }

}
