/*
 * Bridges Lua scripts to the SFOnline channel helper for login, logout, payment, exit, role
 * reporting and lifecycle forwarding. Lua passes integer function handles, and callBack runs the
 * matching Lua function on the GL thread with a string, then releases it, so each handle fires at
 * most once. All state is static and shared, and init must run first because every other method
 * uses the stored context. login and the login listener cooperate through userId and sess, which
 * hold a login result that arrived while no Lua handle was waiting. pay clears m_nCanExit until
 * the payment listener reports, and exitGame refuses to proceed while it is 0.
 */
package game;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidshare.Api;
import androidshare.NoticeActivity;

import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SDK {
	private static Cocos2dxActivity context = null;
	/**
	 * Lua handle for the pending login; 0 means no Lua caller is waiting, which makes
	 * onLoginSuccess cache the result instead of delivering it.
	 */
	private static int loginRhand = 0;
	private static int m_nLoginOutHandle = 0;
	private static int m_nSureExitHandler = 0;
	private static int m_nCancelExitHandler = 0;
	private static String userId = "";
	private static String sess = "";
	/**
	 * 1 allows exitGame to proceed, and 0 blocks it while a payment is in flight.
	 */
	private static int m_nCanExit = 1;

	/**
	 * Posts to the GL thread because the Lua bridge must be used there; the handle is released
	 * after the single call, so it must not be reused.
	 */
	private static void callBack(final int rhand, final String param) {
		context.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(rhand, param);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(rhand);
			}
		});
	}

	/**
	 * Builds a query from channel id, product code, channel user id and token, and posts it
	 * through HttpUtil with a placeholder form field.
	 */
	private static void check(SFOnlineUser user) {
		String productCode = user.getProductCode();
		String channelUserId = user.getChannelUserId();
		int channelId = user.getChannelId();
		String token = user.getToken();
		String bundle = "sdk=" + channelId + "&app=" + productCode + "&uin=" + channelUserId + "&sess=" + token;
		String url = "http://sync.1sdk.cn/login/check.html?" + bundle;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("fd", "fd");
		HttpUtil.post(url, params, new HttpUtilCallback() {
			@Override
			public void call(String response) {

			}
		});
	}

	public static void sureExitCallback() {
		callBack(m_nSureExitHandler, "");
	}

	public static void cancelExitCallback() {
		callBack(m_nCancelExitHandler, "");
	}

	public static void loginSuccessCallBack(final String json) {
		callBack(loginRhand, json);
	}

	public static void logoffSuccessCallBack() {
		callBack(m_nLoginOutHandle, "");
	}

	public static void init(Cocos2dxActivity ctx) {
		context = ctx;
		SFOnlineHelper.onCreate(context);
		SFOnlineHelper.setLoginListener(context, new SFOnlineLoginListener() {
			@Override
			public void onLoginFailed(String reason, Object customParams) {
				logoffSuccessCallBack();
			}

			@Override
			public void onLoginSuccess(SFOnlineUser user, Object customParams) {
				check(user);
				// Every character matched by the bracketed class becomes "A", so a channel id such
				// as "ab@c" yields "abAc".
				String uid = user.getChannelUserId().replaceAll("[_-`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]", "A");
				userId = uid;
				sess = user.getToken();
				// Delivers only when the id is real and Lua is waiting. Otherwise userId keeps the
				// id so a later login call can return it at once, and the logout handle fires.
				if (!"".equals(userId) && !"0".equals(userId) && loginRhand != 0) {
					userId = "";
					JSONObject jobj = new JSONObject();
					try {
						jobj.put("uid", uid);
						jobj.put("sess", sess);
						jobj.put("SDK", read_yijie_sdk_id_meta());
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					loginSuccessCallBack(jobj.toString());
					// Reset so a later login success without a new login call is cached rather
					// than sent to an already released handle.
					loginRhand = 0;
				} else {
					logoffSuccessCallBack();
				}
			}

			@Override
			public void onLogout(Object customParams) {
				logoffSuccessCallBack();
			}

		});
	}

	/**
	 * Both handles are stored first because the listener reads them asynchronously. A cached
	 * userId is delivered immediately and then cleared, so it is used only once.
	 */
	public static void login(int loginHandle, int loginOutHandle) throws JSONException {
		loginRhand = loginHandle;
		m_nLoginOutHandle = loginOutHandle;
		if (!"".equals(userId)) {
			JSONObject jobj = new JSONObject();
			try {
				jobj.put("uid", userId);
				jobj.put("sess", sess);
				jobj.put("SDK", read_yijie_sdk_id_meta());
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			loginSuccessCallBack(jobj.toString());
			// Clearing here makes the next login call go through SFOnlineHelper.login again.
			userId = "";
		} else {
			loginRhand = loginHandle;
			SFOnlineHelper.login(context, "Login");
		}
	}

	public static void logoff() {
		SFOnlineHelper.logout(context, "LoginOut");
	}

	private static void backGame()
	{
		context.startActivity(new Intent(context, NoticeActivity.class));
	}

	public static void callGame()
	{
		Api.hideLogoView();
	}

	public static void showCustomHelpCenter(String json) throws JSONException {
		JSONObject jobj = new JSONObject(json);
		String serverId = jobj.getString("server_id"); // 当前服务id
		String roleName = jobj.getString("role_name"); // 当前角色名
	}

	public static void showUserCenter() {
	}

	/**
	 * Expects the JSON keys fee, subject and dealseq. Any parse failure is caught before
	 * m_nCanExit changes, so exit stays allowed.
	 */
	public static void pay(String json) {
		try {
			JSONObject jobj = new JSONObject(json);
			int amount = jobj.getInt("fee");
			String subject = jobj.getString("subject");
			String dealseq = jobj.getString("dealseq"); // 订单号
			m_nCanExit = 0;
			// fee is multiplied by 100 before it is passed with a count of 1, so a fee of 6 is
			// sent as 600.
			SFOnlineHelper.pay(context, 
					amount * 100, 
					subject, 
					1,
					dealseq, 
					"", 
					new SFOnlinePayResultListener() {
						@Override
						public void onFailed(String errMsg) {
							m_nCanExit = 1;
						}
	
						@Override
						public void onOderNo(String orderNo) {
							m_nCanExit = 1;
						}
	
						@Override
						public void onSuccess(String msg) {
							m_nCanExit = 1;
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles are stored even when exit is blocked. In that case neither Lua function is called,
	 * so Lua gets no reply while a payment is pending.
	 */
	public static void exitGame(int exitParam, int cancelParam) {
		m_nSureExitHandler = exitParam;
		m_nCancelExitHandler = cancelParam;
		if (m_nCanExit != 0)
		{
			SFOnlineHelper.exit(context, new SFOnlineExitListener() {
				@Override
				public void onNoExiterProvide() {
					sureExitCallback();
				}
				@Override
				public void onSDKExit(boolean isExit) {
					if (isExit) {
						context.finish();
						// Finishing the activity alone would leave the process and its static
						// state alive, so the process is ended as well.
						System.exit(0);
					}
				}
			});
		}
	}

	/**
	 * Reads the yijie_sdk_id entry from the application's manifest meta-data. It needs context set
	 * by init, and a missing package surfaces as NameNotFoundException to the caller.
	 */
	public static String read_yijie_sdk_id_meta() throws PackageManager.NameNotFoundException {
		ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		return appInfo.metaData.getString("yijie_sdk_id");
	}

	public static void submitRoleData(String json) throws JSONException {
		JSONObject jsonobject = new JSONObject(json);
		String roleId = "";
		String roleName = "";
		String roleLevel = "";
		String zoneId = "";
		String zoneName = "";
		String roleCTime = "";
		// The reads run in order inside one try, so a missing key leaves that field and every
		// later one as "". For example, without roleLevel, the zone fields and roleCTime also stay
		// empty.
		try {
			roleId = jsonobject.getString("roleId"); // 角色id
			roleName = jsonobject.getString("roleName"); // 角色名字
			roleLevel = jsonobject.getString("roleLevel"); // 角色等级
			zoneId = jsonobject.getString("serverId"); // 服务器id
			zoneName = jsonobject.getString("serverName"); // 服务器name
			roleCTime = jsonobject.getString("roleCreateTime"); // 角色创建时间
		} catch (JSONException e) {
			
		}
		
		SFOnlineHelper.setRoleData(
				context, 
				roleId, 
				roleName, 
				roleLevel, 
				zoneId, 
				zoneName);
		// One payload is reused for all three events, with the creation time also used as the
		// level-change time and fixed balance, vip and party values.
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("roleId",roleId); // String 角色id
			jobj.put("roleName", roleName); // String 角色名称
			jobj.put("roleLevel", roleLevel); // String 角色等级
			jobj.put("zoneId", zoneId); // String 服务器id
			jobj.put("zoneName", zoneName); // String 服务器名称
			jobj.put("balance", "0"); // 角色游戏币余额
			jobj.put("vip", "1"); // 角色vip等级
			jobj.put("partyName", "无帮派"); // String存在填入,不存在传入"无帮派"
			jobj.put("roleCTime", roleCTime); // String 角色创建时间
			jobj.put("roleLevelMTime", roleCTime); // String 角色等级变化时间
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SFOnlineHelper.setData(
				context, 
				"createrole",
				jobj.toString()); 
		SFOnlineHelper.setData(
				context, 
				"levelup",
				jobj.toString()); 
		SFOnlineHelper.setData(
				context, 
				"enterServer",
				jobj.toString());
	}

	/**
	 * Each lifecycle method only forwards to SFOnlineHelper with the stored context, so the
	 * activity must call them after init.
	 */
	public static void onResume() {
		SFOnlineHelper.onResume(context);
	}


	public static void onStop() {
		SFOnlineHelper.onStop(context);
	}


	public static void onPause() {
		SFOnlineHelper.onPause(context);
	}


	public static void onRestart() {
		SFOnlineHelper.onRestart(context);
	}


	public static void onDestroy() {
		SFOnlineHelper.onDestroy(context);
	}
}
