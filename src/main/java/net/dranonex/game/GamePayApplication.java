/*
 * An Application whose onCreate calls the empty onApplicationCreate hook after the platform's own
 * setup.
 */
package net.dranonex.game;

import android.app.Application;

public class GamePayApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		onApplicationCreate();
	}

	public void onApplicationCreate() {

	}
}
