/* Stand-in for the 1SDK channel SDK's splash screen: shows getBackgroundColor() for a second, then calls onSplashStop(). */
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class SFOnlineSplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View splash = new View(this);
		splash.setBackgroundColor(getBackgroundColor());
		setContentView(splash);
		splash.postDelayed(new Runnable() {
			@Override
			public void run() {
				onSplashStop();
			}
		}, 1000);
	}

	public int getBackgroundColor() {
		return Color.BLACK;
	}

	public void onSplashStop() {
	}
}
