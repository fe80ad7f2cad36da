/*
 * Removes the logo overlay from the running game activity. The removal is posted to the UI thread,
 * since views may only change there, and AppActivity.context must already be set.
 */
package androidshare;

import android.view.View;
import android.view.ViewGroup;

import evlevia.bxj.test.R;

import org.cocos2dx.lua.AppActivity;

public class Api {
	public static void hideLogoView() {
		AppActivity.context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				View logo = AppActivity.context.findViewById(R.id.logo);
				// Null once the logo has been removed, so a second call does nothing.
				if (logo != null) {
					((ViewGroup) logo.getParent()).removeView(logo);
				}
			}
		});
	}
}
