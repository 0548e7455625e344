/*
 * Drives the ad library for the screens' ad slots. showBannerAd adds a new banner view to its
 * container and starts the load. showNativeAd only starts a load. Both attach slotListener, which
 * shows or hides the container once the result arrives. checkInterstitial keeps one boolean in the
 * private "ads" preferences. Each call returns the value stored before it and stores its own
 * argument, so the pacing survives restarts of the app.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

/**
 * Asks the ad network for the banner and native ads, whose slots hide when a load fails, and tells
 * when an interstitial is due.
 */
public class AdHelper {

    public static String bannerPlacementId = "YOUR_PLACEMENT_ID";
    public static String nativePlacementId = "YOUR_PLACEMENT_ID";

    public static void initAds(Context context) {
        AudienceNetworkAds.initialize(context);
    }

    public static void showBannerAd(Context context, LinearLayout container) {
        AdView adView = new AdView(context, bannerPlacementId);
        // The view goes in before the load starts; a failed load hides the whole container, not
        // only this view.
        container.addView(adView);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(slotListener(container)).build());
    }

    public static void showNativeAd(Context context, NativeAdLayout container) {
        NativeAd nativeAd = new NativeAd(context, nativePlacementId);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(slotListener(container)).build());
    }

    /**
     * Called with true where an interstitial may show, it returns whether one is due: every
     * second such call finds the flag that the call before it left. Called with false once the
     * ad has closed, it clears the flag.
     */
    public static boolean checkInterstitial(Context context, boolean pending) {
        SharedPreferences preferences = context.getSharedPreferences("ads", Context.MODE_PRIVATE);
        // Trace: call(true) reads false and stores true, so no ad. The next call(true) reads true,
        // so an ad is due. call(false) on close stores false, so the following call(true) reads
        // false again.
        boolean due = preferences.getBoolean("pending", false);
        // apply writes to disk later, but the in-memory preferences change at once, so an
        // immediate next call already sees the new value.
        preferences.edit().putBoolean("pending", pending).apply();
        return due;
    }

    /**
     * Each load gets its own listener bound to its container. An error logs the message and sets
     * GONE, so the slot takes no space. A loaded ad sets VISIBLE. Clicks and impressions are
     * ignored.
     */
    private static AdListener slotListener(final View container) {
        return new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("AdHelper", adError.getErrorMessage());
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
    }
}
