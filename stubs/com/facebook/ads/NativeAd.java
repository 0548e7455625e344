// Stand-in for the Audience Network ad SDK: a native ad (see Ad: no load succeeds here).
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {

    public NativeAd(Context context, String placementId) {
    }
}
