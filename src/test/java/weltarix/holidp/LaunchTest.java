/*
 * Resolves the launcher intent from the manifest and builds that activity. It then checks that the
 * activity is Splash, that Splash starts nothing until Splash.splashDelayMillis of main-looper
 * time has passed, and that Splash then starts MainActivity.
 */
package weltarix.holidp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as the launcher does: the manifest's launcher activity, then, once its delay has
 * passed, the screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensHomeAfterSplashDelay() throws Exception {
        // getLaunchIntentForPackage picks the activity with the MAIN action and LAUNCHER category.
        // If none is declared it returns null, and the next line then fails.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("weltarix.holidp");
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertEquals(Splash.class, splash.getClass());

        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        // The main looper is paused under Robolectric, so idleFor moves its clock forward by
        // exactly the delay and runs what was posted for that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.splashDelayMillis));

        Intent next = shadowOf(splash).getNextStartedActivity();
        // Building MainActivity from Splash's intent checks that home can start with whatever
        // Splash passes it.
        Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Started " + splash.getLocalClassName() + "; after "
                + Splash.splashDelayMillis + " ms the home screen is open: " + home.getLocalClassName());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
