/*
 * Base for client proxies that talk to one remote binder. A subclass calls obtainRequest for a
 * parcel headed by the interface token and writes its arguments into it. It then passes the parcel
 * to transactAndRead, which sends it and returns the reply positioned after its exception header,
 * or to transactWithoutResult when nothing comes back. Both always recycle the request; a reply
 * returned by transactAndRead belongs to the caller.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Base of the client-side proxies: sends request parcels to the remote binder under one descriptor. */
public class BinderProxy implements IInterface {
  private final IBinder remote;
  private final String descriptor;

  protected BinderProxy(IBinder remote, String descriptor) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  @Override
  public IBinder asBinder() {
    return remote;
  }

  /** A request parcel that starts with the descriptor's interface token. */
  protected final Parcel obtainRequest() {
    Parcel request = Parcel.obtain();
    // The remote side checks this token before anything else, as the test's enforceInterface does,
    // so every request must be built here.
    request.writeInterfaceToken(descriptor);
    return request;
  }

  /** Sends the request and returns the reply, past its exception header; the caller recycles it. */
  protected final Parcel transactAndRead(int code, Parcel request) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      // Flags 0 make a two-way call, so the reply is filled before transact returns.
      remote.transact(code, request, reply, 0);
      // Rethrows an exception the remote side wrote in place of a result, such as the test's
      // "loader gone" IllegalStateException, so the reply is recycled before it propagates.
      reply.readException();
      return reply;
    } catch (RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      // Runs on every path, so a caller must not touch the request after the call.
      request.recycle();
    }
  }

  /** Sends the request and drops the reply once its exception header is read. */
  protected final void transactWithoutResult(int code, Parcel request) throws RemoteException {
    transactAndRead(code, request).recycle();
  }
}
