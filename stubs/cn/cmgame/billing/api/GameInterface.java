/*
 * Stand-in for the billing SDK's GameInterface, which no registry serves: only the members that
 * this project calls. It charges nothing: doBilling answers with the result it holds, unpaid
 * unless a test sets it to paid.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

public class GameInterface {

	public interface IPayCallback {
		public void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		public void onConfirmExit();
		public void onCancelExit();
	}

	/** The answer of doBilling: 2 (unpaid) with no status by default; 1 with a status is paid. */
	public static int billingResult = 2;
	public static Object billingStatus = null;
	public static boolean musicEnabled = true;

	public static void initializeApp(Activity activity) {

	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}

	public static void doBilling(Activity activity, boolean useSms, boolean isRepeated, String billingIndex, String cpParam, IPayCallback callback) {
		callback.onResult(billingResult, billingIndex, billingStatus);
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity)
			.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.onConfirmExit();
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.onCancelExit();
				}
			})
			.show();
	}

	public static void viewMoreGames(Activity activity) {
		Toast.makeText(activity, "More games", Toast.LENGTH_SHORT).show();
	}
}
