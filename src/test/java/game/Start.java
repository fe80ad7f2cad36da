/*
 * Test helper that starts the app the way the launcher does. It resolves the package's launch
 * intent and builds that activity through its full lifecycle. It then lets two seconds of
 * main-looper time pass and starts whichever activity was launched next. launch returns the
 * controller of that second activity, which the tests expect to be AppActivity with the SDK set
 * up.
 */
package game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.snowfish.cn.ganga.helper.SFOnlineHelper;

import evlevia.bxj.test.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/* The start: the host's part, launching the app as Android does. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	static ActivityController<? extends Activity> start(Intent intent) throws Exception {
		// The class comes from the intent's component, so the intent must name one; asSubclass
		// throws if that class is not an Activity.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
	}

	static ActivityController<? extends Activity> launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
		// Two seconds of virtual time let delayed posts, such as the splash's one-second timer,
		// run before the next started activity is read. If nothing was started, that read gives
		// null and start fails.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return start(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void main() throws Exception {
		// Launches once and prints the front activity, whether the logo shows, and the channel
		// calls recorded.
		Activity game = launch().get();
		System.out.println("In front: " + game.getClass().getName() + ", logo showing: " + game.findViewById(R.id.logo).isShown()
				+ ", the channel was told: " + SFOnlineHelper.calls);
	}
}
