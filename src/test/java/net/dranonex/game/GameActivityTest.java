/*
 * Robolectric tests that start whichever activity the manifest names as launcher and check the
 * static activity and pay fields it leaves. They also check that the billing SDK's music flag
 * reaches the pay key "pay.MusicEnabled" as the text "true" or "false".
 */
package net.dranonex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.cmgame.billing.api.GameInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/** Starts the activity that the manifest names as launcher, as Android would. */
	static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Takes the class from the launch intent's component instead of naming GameActivity, so
		// the test follows the manifest; setup() then drives the activity through create, start
		// and resume.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/**
	 * The SDK's music flag is static and outlives each test, so a false left by the second test
	 * would break the first if it is not reset here.
	 */
	@After
	public void musicOn() {
		GameInterface.musicEnabled = true;
	}

	@Test
	public void launcherStartsGameActivityWithItsPay() throws Exception {
		Activity activity = launch();

		assertTrue(RuntimeEnvironment.getApplication() instanceof net.dranonex.pay.GamePayApplication);
		assertSame(activity, GameActivity.self);
		assertNotNull(GameActivity.payInstance);
		assertEquals("true", GameActivity.payInstance.getKeyValue("pay.MusicEnabled"));
	}

	@Test
	public void musicOffInTheSdkIsKeptAsFalse() throws Exception {
		GameInterface.musicEnabled = false;
		launch();

		assertEquals("false", GameActivity.payInstance.getKeyValue("pay.MusicEnabled"));
	}
}
