// Stand-in for the Audience Network ad SDK: a banner, an empty view (see Ad: no load succeeds here).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    public AdView(Context context, String placementId) {
        super(context);
    }
}
