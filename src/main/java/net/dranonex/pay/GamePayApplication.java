/*
 * Loads the native library megjb when the application is created.
 */
package net.dranonex.pay;

public class GamePayApplication extends net.dranonex.game.GamePayApplication  {

	@Override
	public void onApplicationCreate() {

		System.loadLibrary("megjb");
	}
}
