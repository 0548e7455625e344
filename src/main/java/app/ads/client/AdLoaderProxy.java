/*
 * Turns ad-loader calls into binder transactions. Each method gets a request parcel from the base
 * class and writes any arguments. Setters send it without reading a reply; getters read one value
 * from the reply parcel, then recycle it.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzvg;

/** Client-side binder proxy for the remote IAdLoader interface; each call maps to a transaction code. */
public final class AdLoaderProxy extends BinderProxy implements AdLoader {
  public AdLoaderProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.client.IAdLoader");
  }
  @Override
  public final String getLoaderInfo() throws RemoteException {
    // Code 4 sends no arguments. The string is read before the reply is recycled, because the
    // parcel must not be used after recycle.
    Parcel parcel = transactAndRead(4, obtainRequest());
    String string = parcel.readString();
    parcel.recycle();
    return string;
  }

  @Override
  public final void loadAd(zzvg request) throws RemoteException {
    Parcel parcel = obtainRequest();
    ParcelUtils.writeParcelable(parcel, request);
    // Code 1 carries only the request, and no reply is read.
    transactWithoutResult(1, parcel);
  }

  @Override
  public final boolean isLoading() throws RemoteException {
    Parcel parcel = transactAndRead(3, obtainRequest());
    boolean loading = ParcelUtils.readBoolean(parcel);
    parcel.recycle();
    return loading;
  }

  @Override
  public final String getLoaderName() throws RemoteException {
    Parcel parcel = transactAndRead(2, obtainRequest());
    String string = parcel.readString();
    parcel.recycle();
    return string;
  }

  @Override
  public final void loadAds(zzvg request, int i) throws RemoteException {
    Parcel parcel = obtainRequest();
    ParcelUtils.writeParcelable(parcel, request);
    // The int is written after the request, so the remote side must read them in that order for
    // code 5.
    parcel.writeInt(i);
    transactWithoutResult(5, parcel);
  }
}
