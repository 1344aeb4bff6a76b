/*
 * Shows the privacy policy layout. The only logic is that tapping the image at R.id.image closes
 * the screen.
 */
package live.app.upstdconline.RetrofitJava;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import live.app.upstdconline.R;

public class PrivacyPolicy extends AppCompatActivity {
    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        image=findViewById(R.id.image);
        // finish() returns to whichever screen started this one.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
           finish();
            }
        });
    }
}
