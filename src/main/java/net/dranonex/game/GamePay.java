/*
 * Base payment bridge whose lifecycle and payment methods only log and return defaults. It keeps
 * two static maps shared by every instance: a string key-value store and a registry of named
 * CallMethod handlers. callJava parses a "k:v;k:v" parameter string and dispatches it to the
 * handler registered under the given key.
 */
package net.dranonex.game;

import android.util.Log;

import java.util.TreeMap;

/***
 * 游戏支付
 * 
 */
public class GamePay {

	/**
	 * 退出结果
	 *
	 */
	public enum ExitResult {
		eExitNull(0),
		eExitOK(1),
		eExitCancel(2);

		private final int value;
		private ExitResult(int value) {
			this.value = value;
		}
	}

	/**
	 * 支付结果枚举
	 * 
	 */
	public enum PayResult {
		eResultNull(0),
		eResultOK(1 << 0),
		eResultFailed(1 << 1);

		private final int value;
		private PayResult(int value) {
			this.value = value;
		}
	}

	/**
	 * 按名称注册、由 callJava 调用的方法
	 * 
	 */
	public interface CallMethod
	{
		public int call(final TreeMap<String, String> param);
	}
	public static TreeMap<String, String> keyValue = new TreeMap<String,String>();
	public static TreeMap<String, CallMethod> callDict = new TreeMap<String, CallMethod>();
	public static void onActivityStatic() {

	}
	public void onActivityCreate() {
		Log.d("GamePay", "onActivityCreate");
	}
	public void onActivityPause() {
		Log.d("GamePay", "onActivityPause");
	}
	public void onActivityResume() {
		Log.d("GamePay", "onActivityResume");
	}
	public int exitCheck() {
		Log.d("GamePay", "exitCheck");
		// Returns the enum's ordinal, 0.
		return ExitResult.eExitNull.ordinal();
	}
	public void moreApp() {
		Log.d("GamePay", "moreApp");
	}
	public int needMoreApp() {
		Log.d("GamePay", "needMoreApp");
		return 0;
	}
	public void init() {
		Log.d("GamePay", "init");

	}
	
	public void setKeyValue(String key, String value) {
		keyValue.put(key, value);
	}
	
	public String getKeyValue(String key) {
		return keyValue.get(key);
	}

	public int pay(String point) {
		// Ignores point and returns the ordinal of eResultOK, which is 1.
		return PayResult.eResultOK.ordinal();
	}

	/**
	 * Parses "a:1;b:2" into {a=1, b=2}. A piece without exactly one colon, such as "a:1:2" or "a",
	 * is logged and skipped, and a repeated key keeps its last value.
	 */
	private TreeMap<String, String> split(String str) {
		TreeMap<String, String> ret = new TreeMap<String, String>();
		String strArray[] = str.split(";");
		for (int i = 0; i < strArray.length; i++) {
			String[] kv = strArray[i].split(":");
			if (kv.length != 2) {
				Log.e("dranonex::GamePay", "param not valid");
				continue;
			}
			ret.put(kv[0], kv[1]);
		}
		return ret;
	}

	public int callJava(String key, String param) {
		Log.d("callJava", key + ":" + param);
		// Stays 0 when no handler is registered under key.
		int ret = 0;
		CallMethod method = callDict.get(key);
		if (method == null) {
			Log.i("dranonex::GamePay", key + "not found");
		} else {
			// This local map shadows the static keyValue, so call parameters never enter the
			// shared store.
			TreeMap<String, String> keyValue;
			// A null param gives the handler an empty map instead of reaching split.
			if (param != null)
				keyValue = split(param);
			else
				keyValue = new TreeMap<String,String>();

			ret = method.call(keyValue);
		}

		return ret;
	}
}
