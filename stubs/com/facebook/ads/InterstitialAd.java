// Stand-in for the Audience Network ad SDK: a full-screen ad (see Ad: no load succeeds here).
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * No ad ever loads here, so there is none to show.
     */
    public boolean show() {
        return false;
    }
}
