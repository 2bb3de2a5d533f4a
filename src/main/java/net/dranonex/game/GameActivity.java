/*
 * Keeps the running activity and its pay object in static fields, builds the pay object in
 * onCreate and hands pause and resume on to it.
 */
package net.dranonex.game;

import android.app.Activity;
import android.os.Bundle;

/***
 * 游戏入口: 游戏的 native 代码在自己的线程上调用 payInstance
 *
 */
public class GameActivity extends Activity {

	public static GameActivity self;
	public static net.dranonex.pay.GamePay payInstance;

	static {
		GamePay.onActivityStatic();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the pay object is built, so self already holds this activity while
		// onActivityCreate runs.
		self = this;
		payInstance = new net.dranonex.pay.GamePay();
		payInstance.onActivityCreate();
	}

	@Override
	protected void onPause() {
		super.onPause();
		payInstance.onActivityPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		payInstance.onActivityResume();
	}
}
