// Stand-in for the ad SDK's ad request parcel: the ad unit it asks for.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public class zzvg implements Parcelable {

    public static final Creator<zzvg> CREATOR = new Creator<zzvg>() {
        @Override
        public zzvg createFromParcel(Parcel in) {
            return new zzvg(in.readString());
        }

        @Override
        public zzvg[] newArray(int size) {
            return new zzvg[size];
        }
    };

    public final String adUnitId;

    public zzvg(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(adUnitId);
    }
}
