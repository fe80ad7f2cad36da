/* Stand-in for the 1SDK channel SDK (sign-in, billing): takes no payment, has no exit dialog, keeps what it is told. */
package com.snowfish.cn.ganga.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;

public class SFOnlineHelper {
	public static final ArrayList<String> calls = new ArrayList<String>();
	private static SFOnlineLoginListener loginListener;

	private static void keep(String call, Object... args) {
		calls.add(call + Arrays.asList(args));
		System.out.println("SFOnlineHelper." + calls.get(calls.size() - 1));
	}

	public static void onCreate(Context context) {
		keep("onCreate");
	}

	public static void setLoginListener(Context context, SFOnlineLoginListener listener) {
		loginListener = listener;
		keep("setLoginListener");
	}

	/**
	 * Decides at once from the sfonline.uid system property instead of showing a channel sign-in,
	 * and records nothing.
	 */
	public static void login(Context context, Object customParams) {
		SFOnlineUser user = new SFOnlineUser();
		if (user.getChannelUserId() == null) {
			loginListener.onLoginFailed("no account set", customParams);
		} else {
			loginListener.onLoginSuccess(user, customParams);
		}
	}

	public static void logout(Context context, Object customParams) {
		loginListener.onLogout(customParams);
	}

	/**
	 * Takes no payment: records the order, then always reports failure on the main looper.
	 */
	public static void pay(Context context, int unitPrice, String itemName, int count, String callBackInfo, String callBackUrl,
			final SFOnlinePayResultListener listener) {
		keep("pay", unitPrice, itemName, count, callBackInfo, callBackUrl);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onFailed("unpaid");
			}
		});
	}

	/**
	 * Always takes the no-exit-dialog path.
	 */
	public static void exit(Context context, SFOnlineExitListener listener) {
		listener.onNoExiterProvide();
	}

	public static void setRoleData(Context context, String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {
		keep("setRoleData", roleId, roleName, roleLevel, zoneId, zoneName);
	}

	public static void setData(Context context, String key, String value) {
		keep("setData", key, value);
	}

	public static void onResume(Context context) {
		keep("onResume");
	}

	public static void onStop(Context context) {
		keep("onStop");
	}

	public static void onPause(Context context) {
		keep("onPause");
	}

	public static void onRestart(Context context) {
		keep("onRestart");
	}

	public static void onDestroy(Context context) {
		keep("onDestroy");
	}
}
