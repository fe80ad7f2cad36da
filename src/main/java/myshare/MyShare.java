/*
 * Lets Lua share a web page to a social platform through ShareSDK. init must run first with the
 * app key and secret taken from JSON. The share methods pick a platform name and call
 * shareToPlatform, which fills ShareParams from the JSON, then calls the Lua handle func through
 * callBack only when the share completes.
 */
package myshare;

import android.util.Log;

import androidshare.HttpRequest;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;

public class MyShare {
	/**
	 * Same one-shot pattern as SDK.callBack: the Lua function runs on the GL thread and is
	 * released afterwards.
	 */
	private static void callBack(final int rhand, final String param) {
		AppActivity.context.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(rhand, param);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(rhand);
			}
		});
	}
	/**
	 * Any parse or init failure is only printed, so later shares may run without MobSDK being set
	 * up.
	 */
	public static void init(String json) {
		try {
			JSONObject jobj = new JSONObject(json);
			String sharesdk_app_key = jobj.getString("sharesdk_app_key"); // 必需的key
			String sharesdk_app_secret= jobj.getString("sharesdk_app_secret"); // 必需的secrect
			MobSDK.init(AppActivity.context, sharesdk_app_key, sharesdk_app_secret);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void shareWeibo(int func, String json) {
		shareToPlatform(func, json, SinaWeibo.NAME);
	}

	public static void shareWX(int func, String json) {
		shareToPlatform(func, json, WechatMoments.NAME);
	}

	public static void shareQQZone(int func, String json) {
		shareToPlatform(func, json, QZone.NAME);
	}

	public static void shareToPlatform(final int func, String json, String platform) {
		try {
			JSONObject jobj = new JSONObject(json);

			String site_name = ""; // 微信朋友圈不需要
			String site_url = ""; // 微信朋友圈不需要

			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setText(jobj.getString("text")); // 必需

			// draw_params and image_url are both sent to HttpRequest.sendGet, and its result, not
			// image_url itself, becomes the shared image URL.
			String img = jobj.getString("draw_params");
			String image_url = jobj.getString("image_url"); // 必需
			sp.setImageUrl(HttpRequest.sendGet(image_url, img));

			// Only non-Moments platforms need site name and URL. A missing key there throws, and
			// the catch aborts the whole share.
			if (!platform.equals(WechatMoments.NAME)) {
				site_name = jobj.getString("site_name"); // 非微信朋友圈需要
				site_url = jobj.getString("site_url"); // 非微信朋友圈需要
				sp.setSite(site_name);
				sp.setSiteUrl(site_url);
			}
			sp.setTitle(jobj.getString("title")); // 必需
			sp.setTitleUrl(jobj.getString("title_url")); // 必需
			// optString yields "" when site_url is absent, so Moments shares still proceed without
			// it.
			sp.setUrl(jobj.optString("site_url"));

			sp.setShareType(Platform.SHARE_WEBPAGE);

			Platform p = ShareSDK.getPlatform(platform);
			// Only onComplete invokes func. On cancel or error, the Lua handle is neither called
			// nor released.
			p.setPlatformActionListener(new PlatformActionListener() {

				@Override
				public void onCancel(Platform platform, int num) {
					// 取消
					Log.d("onCancel", "分享取消");
					System.out.print("setPlatformActionListener onCancel");
				}

				@Override
				public void onComplete(Platform platform, int num, HashMap<String, Object> res) {
					Log.d("onComplete", "分享成功");
					callBack(func, "");
				}

				@Override
				public void onError(Platform platform, int action, Throwable t) {
					Log.d("onShareError", "" + t.getMessage());
				}
			});
			p.share(sp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
