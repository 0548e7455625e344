// Stand-in for the ad SDK's client (no ad network here): no ad loads, so show() reports the ad
// closed at once.
package ads;

import android.content.Context;

import f0.AdCloseCallback;

public class AdClient {

    public AdClient(Context context) {
    }

    public void initialize(String appId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void show(AdCloseCallback callback) {
        callback.onAdClosed();
    }
}
