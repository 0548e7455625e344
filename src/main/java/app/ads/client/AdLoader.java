/*
 * Calls on a remote ad loader, each one binder transaction that can throw RemoteException; loadAd
 * and loadAds send a request, the other three read back a value.
 */
package app.ads.client;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzvg;

/** The remote IAdLoader interface. */
public interface AdLoader extends IInterface {
  String getLoaderInfo() throws RemoteException;

  void loadAd(zzvg request) throws RemoteException;

  boolean isLoading() throws RemoteException;

  String getLoaderName() throws RemoteException;

  void loadAds(zzvg request, int count) throws RemoteException;
}
