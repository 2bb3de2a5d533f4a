/*
 * Robolectric tests for the pay object that GameActivity creates. They call its pay, exitCheck and
 * moreApp methods on a separate thread while the test thread drives the main looper. The billing
 * SDK's static answer fields decide what pay returns. callJava looks up handlers in callDict and
 * passes each one the text "key:value;key:value" parsed into a map.
 */
package net.dranonex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.dranonex.game.GameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GamePayTest {

	private GamePay pay;

	@Before
	public void startGame() {
		Robolectric.buildActivity(GameActivity.class).setup();
		pay = GameActivity.payInstance;
	}

	@After
	public void unpaid() {
		// These SDK fields are static and persist across tests, so each test ends by restoring the
		// unpaid default.
		GameInterface.billingResult = 2;
		GameInterface.billingStatus = null;
	}

	/** Runs call on a thread of its own, as the game's native code does. */
	private static <T> FutureTask<T> onGameThread(Callable<T> call) {
		FutureTask<T> task = new FutureTask<T>(call);
		new Thread(task).start();
		return task;
	}

	/** Runs the main looper until done holds, for five seconds at most. */
	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// 500 rounds of idling plus a 10 ms sleep cap the wait at about five seconds; the assert
		// below fails the test if done still doesn't hold.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	private int pay(String point) throws Exception {
		// The timeout turns a call that never returns into a TimeoutException instead of a hung
		// test.
		return onGameThread(() -> pay.pay(point)).get(5, TimeUnit.SECONDS);
	}

	@Test
	public void payIsRefusedWhileUnpaid() throws Exception {
		pay.setKeyValue("gem.code", "30000800012");
		pay.setKeyValue("gem.repeat", "true");

		assertEquals(2, pay("gem"));
	}

	@Test
	public void payFollowsThePaidAnswer() throws Exception {
		pay.setKeyValue("life.code", "30000800013");
		GameInterface.billingResult = 1;
		GameInterface.billingStatus = "0";
		assertEquals(1, pay("life"));

		// The result code stays 1, but status "10" instead of "0" makes pay return 2, so the
		// status decides as well as the code.
		GameInterface.billingStatus = "10";
		assertEquals(2, pay("life"));
	}

	private int exitWith(int button) throws Exception {
		FutureTask<Integer> exit = onGameThread(() -> pay.exitCheck());
		// The exit call starts on the game thread, so the test idles the main looper until the
		// dialog shows; clicking earlier would find no dialog.
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idles again so the work queued by the click runs before the test waits on the result.
		shadowOf(Looper.getMainLooper()).idle();
		return exit.get(5, TimeUnit.SECONDS);
	}

	@Test
	public void exitCheckReturnsTheChoiceInTheDialog() throws Exception {
		assertEquals(1, exitWith(DialogInterface.BUTTON_POSITIVE));
		assertEquals(2, exitWith(DialogInterface.BUTTON_NEGATIVE));
	}

	@Test
	public void moreAppReturnsOnceTheGamesAreShown() throws Exception {
		FutureTask<Boolean> more = onGameThread(() -> { pay.moreApp(); return true; });
		idleUntil(more::isDone);

		assertTrue(more.get());
		assertEquals("More games", ShadowToast.getTextOfLatestToast());
		assertEquals(1, pay.needMoreApp());
	}

	@Test
	public void callJavaHandsTheParsedParamToTheRegisteredMethod() {
		List<TreeMap<String, String>> calls = new ArrayList<TreeMap<String, String>>();
		GamePay.callDict.put("share", param -> { calls.add(param); return 7; });

		assertEquals(7, pay.callJava("share", "a:1;b:2"));
		assertEquals("[{a=1, b=2}]", calls.toString());
	}

	@Test
	public void callJavaSkipsUnknownKeysAndBadEntries() {
		List<TreeMap<String, String>> calls = new ArrayList<TreeMap<String, String>>();
		GamePay.callDict.put("share", param -> { calls.add(param); return 7; });

		assertEquals(0, pay.callJava("unknown", "a:1"));
		assertTrue(calls.isEmpty());
		// From "a:b:c;a:;c:3" only c=3 is expected to reach the handler, the entry with two colons
		// and the one with no value being dropped; a null param still calls it with an empty map.
		pay.callJava("share", "a:b:c;a:;c:3");
		pay.callJava("share", null);
		assertEquals("[{c=3}, {}]", calls.toString());
	}
}
