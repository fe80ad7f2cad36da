/*
 * Game activity that stores itself in the static context for code that has no activity reference,
 * and passes each lifecycle event on to SDK. At creation it inflates the logo layout over the
 * content view, where it stays until Api.hideLogoView removes it.
 */
package org.cocos2dx.lua;

import android.os.Bundle;
import android.view.View;

import evlevia.bxj.test.R;

import game.SDK;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	public static AppActivity context = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		SDK.init(this);
		View.inflate(this, R.layout.logo, findViewById(android.R.id.content));
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDK.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDK.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SDK.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SDK.onRestart();
	}

	@Override
	protected void onDestroy() {
		SDK.onDestroy();
		super.onDestroy();
	}
}
