/* Stand-in for ShareSDK's MobSDK, a social sharing service: keeps the app key and secret. */
package com.mob;

import android.content.Context;

public class MobSDK {
	public static String appKey = null;
	public static String appSecret = null;

	public static void init(Context context, String key, String secret) {
		appKey = key;
		appSecret = secret;
	}
}
