/*
 * Shows the privacy policy at AppData.privacyUrl in a JavaScript-enabled WebView, keeping http and
 * https links inside the view and handing other schemes to the system.
 */
package weltarix.holidp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import common.AppData;

public class WebviewActivity extends AppCompatActivity {

    public WebView webView;


    @Override
    public void onBackPressed() {
        // Back closes the screen directly rather than stepping back through the WebView's page
        // history.
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Load errors appear only as a short toast with the WebView's error description.
                Toast.makeText(WebviewActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links with any other scheme, such as mailto: or market:, go to an external app
                // through ACTION_VIEW; returning true stops the WebView from loading them, and a
                // toast shows when no app can handle one.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(WebviewActivity.this, "No app can open this link", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                // Returning false lets the WebView load http and https pages in place.
                return false;
            }
        });

        webView.loadUrl(AppData.privacyUrl);
    }
}
