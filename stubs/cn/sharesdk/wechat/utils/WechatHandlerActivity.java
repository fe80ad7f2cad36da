/* Stand-in for ShareSDK's WeChat entry screen: hands on the request in the extras "request" ("show" or not) and "extInfo". */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAppExtendObject obj = new WXAppExtendObject();
		obj.extInfo = getIntent().getStringExtra("extInfo");
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = obj;
		if ("show".equals(getIntent().getStringExtra("request"))) {
			onShowMessageFromWXReq(msg);
		} else {
			onGetMessageFromWXReq(msg);
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
