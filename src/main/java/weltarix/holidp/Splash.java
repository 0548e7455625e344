/*
 * Launch screen: it sets up the AdClient and AdHelper ads, creates and starts loading the static
 * interstitial that Save later reloads and shows, and styles the title. After splashDelayMillis it
 * replaces itself with MainActivity.
 */
package weltarix.holidp;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;

import ads.AdClient;
import ads.AdRequest;

import common.AdHelper;
import common.AppData;

public class Splash extends AppCompatActivity {


    public static int splashDelayMillis = 5000; // 5 seconds delay

    public static AdClient adClient;
    /**
     * Static so Save can reach it; it exists only after this activity's onCreate has run in the
     * current process.
     */
    public static InterstitialAd interstitialAd;

    public Typeface typeface;
    public TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        adClient = new AdClient(getApplicationContext());
        adClient.initialize(AppData.appId);
        AdRequest adRequest = new AdRequest.AdRequestBuilder().build();
        adClient.loadAd(adRequest);

        interstitialAd = new InterstitialAd(getApplicationContext(), AppData.interstitialPlacementId);
        interstitialAd.loadAd();

        AdHelper.initAds(getApplicationContext());

        typeface = AppData.loadTypeface(this);


        titleText = findViewById(R.id.tv_title);
        titleText.setTypeface(typeface);

        // Registers this device, by the id in string resources, as a test device with the Facebook
        // ads SDK.
        AdSettings.addTestDevice(getResources().getString(R.string.device_id));


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Delayed operation using Handler
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent = new Intent(Splash.this, MainActivity.class);
                startActivity(mainIntent);
                // Finishing removes the splash from the back stack, so Back from MainActivity does
                // not return to it.
                finish();
            }
        }, splashDelayMillis);
    }
}
