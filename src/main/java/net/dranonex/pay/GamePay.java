/*
 * Routes payment, exit confirmation and the more-games screen to the GameInterface billing SDK,
 * and turns its callbacks into blocking calls. Each blocking method clears payReturn, starts the
 * SDK work, then polls every 100 ms until a callback sets payReturn on GameActivity.payInstance.
 * That instance must therefore be this object. Callers must also stay off the UI thread, where the
 * exit and more-games work is posted.
 */
package net.dranonex.pay;

import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import net.dranonex.game.GameActivity;

public class GamePay extends net.dranonex.game.GamePay {

	/**
	 * Outcome written by the billing callback and returned by pay.
	 */
	public PayResult payResult;
	public boolean payReturn = false;
	/**
	 * Outcome written by the exit dialog callbacks and returned by exitCheck.
	 */
	public ExitResult exitCheck = ExitResult.eExitNull;
	@Override
	public void onActivityCreate() {
		//应用启动, 初始化
		GameInterface.initializeApp(GameActivity.self);
		// The music setting is stored as the string "true" or "false" under pay.MusicEnabled, for
		// later getKeyValue reads.
		if (GameInterface.isMusicEnabled()) {
			setKeyValue("pay.MusicEnabled", "true");
		}
		else {
			setKeyValue("pay.MusicEnabled", "false");
		}
	}

	@Override
	public int pay(String point) {
		super.pay(point);

		GameInterface.IPayCallback callBack = new GameInterface.IPayCallback() {
			@Override
			public void onResult(int resultCode, String billingIndex, Object obj) {

				GamePay pay = GameActivity.payInstance;
				pay.payReturn = true;
				switch (resultCode) {
					case 1:
						// A result code of 1 counts as a failure when the SDK's extra object reads
						// "10"; any code other than 1 always fails.
						if("10".equals(obj.toString())){
							pay.payResult = PayResult.eResultFailed;
							break;
						}
						pay.payResult = PayResult.eResultOK;
						break;
					case 2:
						pay.payResult = PayResult.eResultFailed;
						break;
					default:
						pay.payResult = PayResult.eResultFailed;
						break;
				}

			}
		};
		//购买道具
		payReturn = false;
		// The billing index is the last three characters of the point's .code value, so "ABC001"
		// gives "001". An absent .repeat value becomes false.
		GameInterface.doBilling(GameActivity.self, true, Boolean.valueOf(getKeyValue(point+".repeat")), getKeyValue(point+".code").substring(getKeyValue(point+".code").length()-3), null, callBack);

		Log.d("net.dranonex.pay.GamePay", "pay over by payResult= "+getKeyValue(point+".code"));
		Log.d("net.dranonex.pay.GamePay", "pay over by payResult= "+getKeyValue(point+".code").substring(getKeyValue(point+".code").length()-3));
		// payReturn was cleared before doBilling, so a flag left true by an earlier call cannot
		// end this wait at once.
		while (!payReturn) {
			try {
				Thread.sleep(100);
				Log.d("net.dranonex.pay.GamePay", "pay sleep 100");
			} catch (InterruptedException e) {
				Log.d("net.dranonex.pay.GamePay", "pay sleep exception");
				// On interrupt, returns 0, the ordinal of eResultNull, without waiting for the SDK
				// result.
				return PayResult.eResultNull.ordinal();
			}
		}

		Log.d("net.dranonex.pay.GamePay", "pay over by payResult= "+payResult);
		// Returns ordinal 1 for eResultOK and 2 for eResultFailed.
		return payResult.ordinal();
	}

	@Override
	public int exitCheck() {
		payReturn = false;
		GameActivity.self.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				GameInterface.exit(GameActivity.self, new GameInterface.GameExitCallback() {
					@Override
					public void onConfirmExit() { //用户选择退出
						// 退出游戏
						GamePay pay = GameActivity.payInstance;
						Log.d("GamePay", "exitCheck: ok");
						pay.payReturn = true;
						pay.exitCheck = ExitResult.eExitOK;
					}
					@Override
					public void onCancelExit() { //用户取消退出
						//取消退出
						GamePay pay = GameActivity.payInstance;
						Log.d("GamePay", "exitCheck: cancel");
						pay.payReturn = true;
						pay.exitCheck = ExitResult.eExitCancel;
					}
				});
			}
		});
		while (!payReturn) {
			try {
				Thread.sleep(100);
				Log.d("GamePay", "exitCheck.100");
			} catch (InterruptedException e) {
				Log.d("GamePay", "exitCheck.exception");
				// An interrupt yields 0, the same ordinal as eExitNull; otherwise the result is 1
				// for confirm and 2 for cancel.
				return PayResult.eResultNull.ordinal();
			}
		}
		Log.d("GamePay", "exitCheck.return");
		return exitCheck.ordinal();
	}

	@Override
	public void moreApp() {
		super.moreApp();
		payReturn = false;
		GameActivity.self.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameInterface.viewMoreGames(GameActivity.self);
				Log.d("GamePay", "moreApp.run");
				GamePay pay = GameActivity.payInstance;
				// Releases the waiting thread once viewMoreGames has returned on the UI thread.
				pay.payReturn = true;
			}
		});

		while (!payReturn) {
			try {
				Log.d("GamePay", "moreApp.sleep");
				Thread.sleep(100);
			} catch (InterruptedException e) {
				Log.d("GamePay", "moreApp.sleepException");
				return;
			}
		}
		Log.d("GamePay", "moreApp.return");
	}

	@Override
	public  int needMoreApp() {
		super.needMoreApp();
		// Reports 1 where the base class reports 0.
		return 1;
	}
}
