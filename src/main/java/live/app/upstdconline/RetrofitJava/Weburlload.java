/*
 * The WebViewClient's page callbacks drive the progress bar. It is shown when a page starts and
 * hidden when it finishes, for each navigation inside the view. JavaScript is enabled before the
 * first load.
 */
package live.app.upstdconline.RetrofitJava;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import live.app.upstdconline.R;

/**
 * Shows the "title" extra over a WebView that loads the "url" extra; links open inside it. Close
 * or back ends the screen.
 */
public class Weburlload extends AppCompatActivity {
    TextView title, close;
    WebView webView;
    ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        title = findViewById(R.id.web_title);
        close = findViewById(R.id.web_close);
        webView = findViewById(R.id.webView);
        progress = findViewById(R.id.web_progress);

        // A missing title extra gives null, which leaves the TextView empty.
        title.setText(getIntent().getStringExtra("title"));
        close.setOnClickListener(view -> finish());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without a url extra nothing loads and neither page callback fires.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
