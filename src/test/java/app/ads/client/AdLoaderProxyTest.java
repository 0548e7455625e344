/*
 * Checks AdLoaderProxy against a local Binder standing as the remote loader. RemoteLoader checks
 * the interface token, logs each code with its arguments and writes the replies. One test checks
 * the code of each method and its argument layout, with a null request behind a 0 flag. It then
 * checks that an exception written by the remote side is rethrown to the caller.
 */
package app.ads.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzvg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderProxyTest {

  /** The remote side: notes each call and answers the three that return a value. */
  static class RemoteLoader extends Binder {
    final List<String> calls = new ArrayList<>();
    boolean failing;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
      // Throws if the request's token differs, so every call is checked for the right header.
      data.enforceInterface("com.google.android.gms.ads.internal.client.IAdLoader");
      if (failing) {
        // The exception takes the result's place; the proxy's readException turns it back into a
        // throw.
        reply.writeException(new IllegalStateException("loader gone"));
        return true;
      }
      String call = String.valueOf(code);
      if (code == 1 || code == 5) {
        // A 1 flag followed by the request, or 0 for null, logged as "none".
        call += data.readInt() == 1 ? " " + zzvg.CREATOR.createFromParcel(data).adUnitId : " none";
      }
      if (code == 5) {
        call += " " + data.readInt();
      }
      calls.add(call);
      reply.writeNoException();
      // Code 2 answers "name", 4 answers "info", and 3 writes 1, which reads as true.
      if (code == 2 || code == 4) {
        reply.writeString(code == 2 ? "name" : "info");
      } else if (code == 3) {
        reply.writeInt(1);
      }
      return true;
    }
  }

  @Test
  public void eachCallCrossesTheBinderUnderItsCode() throws Exception {
    RemoteLoader remote = new RemoteLoader();
    AdLoader loader = new AdLoaderProxy(remote);

    loader.loadAd(new zzvg("unit-1"));
    assertEquals("name", loader.getLoaderName());
    assertTrue(loader.isLoading());
    assertEquals("info", loader.getLoaderInfo());
    loader.loadAds(null, 3);
    // The log pins the codes: loadAd 1, getLoaderName 2, isLoading 3, getLoaderInfo 4, and loadAds
    // 5 with a null request and count 3.
    assertEquals(List.of("1 unit-1", "2", "3", "4", "5 none 3"), remote.calls);

    remote.failing = true;
    try {
      // The IllegalStateException and its message cross back to the caller.
      loader.isLoading();
      fail();
    } catch (IllegalStateException expected) {
      assertEquals("loader gone", expected.getMessage());
    }
  }
}
