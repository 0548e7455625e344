// Stand-in for the Audience Network ad SDK (no ad network here): an ad of any kind. Every load
// ends in its listener's onError, so no ad is ever shown.
package com.facebook.ads;

public interface Ad {

    default AdLoadConfig buildLoadAdConfig() {
        return new AdLoadConfig();
    }

    default void loadAd() {
        loadAd(buildLoadAdConfig());
    }

    default void loadAd(AdLoadConfig config) {
        if (config.listener != null) {
            config.listener.onError(this, new AdError(AudienceNetworkAds.initialized
                    ? "No ad network is reachable" : "The SDK is not initialized"));
        }
    }
}
