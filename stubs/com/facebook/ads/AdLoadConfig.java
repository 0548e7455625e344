// Stand-in for the Audience Network ad SDK: an ad's load configuration, which is its own builder.
package com.facebook.ads;

public class AdLoadConfig {

    AdListener listener;

    public AdLoadConfig withAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public AdLoadConfig build() {
        return this;
    }
}
