/*
 * Shows a static layout whose image view, when tapped, finishes the activity and returns to the
 * previous screen.
 */
package live.app.upstdconline.RetrofitJava;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import live.app.upstdconline.R;

public class DoDoestnt extends AppCompatActivity {
    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_doestnt);
        image = findViewById(R.id.image);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() pops this activity without setting a result for the caller.
                finish();
            }
        });
    }
}
