/*
 * Splash screen built on the SFOnline splash base with a white background. When the splash stops,
 * it starts the Lua AppActivity and finishes itself so Back does not return to it.
 */
package game;

import android.content.Intent;
import android.graphics.Color;

import com.snowfish.cn.ganga.helper.SFOnlineSplashActivity;

import org.cocos2dx.lua.AppActivity;

public class MySplashActivity extends SFOnlineSplashActivity {
	// 设置背景色，白色
	public int getBackgroundColor() {
		return Color.WHITE;
	}

	public void onSplashStop() {
		startActivity(new Intent(this, AppActivity.class));
		finish();
	}
}
