// Stand-in for the ad SDK's callback for a closed ad.
package f0;

public class AdCloseCallback {

    public void onAdClosed() {
    }
}
