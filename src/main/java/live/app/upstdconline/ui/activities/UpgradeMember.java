/*
 * Shows the upgrade-member layout, where both the okay button and the close icon just finish the
 * activity. It also implements PaymentRedirectionListeners: the success callback opens
 * PayUMoneyActivity with an empty "data" extra, and the error and started callbacks do nothing.
 */
package live.app.upstdconline.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import live.app.upstdconline.R;
import live.app.upstdconline.modals.bookhotel.PaymentRedirectionResponse;
import live.app.upstdconline.ui.activities.hoteldetails.PaymentRedirectionListeners;
import live.app.upstdconline.ui.activities.payment.PayUMoneyActivity;

public class UpgradeMember extends AppCompatActivity implements PaymentRedirectionListeners {
    Button btnOkay;
    ImageView close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_member);
        btnOkay = findViewById(R.id.btnOkay);
        close = findViewById(R.id.close);
        // Okay starts no payment here. It closes the screen the same way the close icon does.
        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onaymentRedirectionSuccess(PaymentRedirectionResponse paymentRedirectionResponse, boolean status, String message) {

        // The extra is always an empty string. The response, status and message passed in are not
        // forwarded.
        Intent in = new Intent(UpgradeMember.this, PayUMoneyActivity.class)
                .putExtra("data", "");
        startActivity(in);

    }

    @Override
    public void onaymentRedirectionError(String msg) {

    }

    @Override
    public void onaymentRedirectionStarted() {

    }
}
