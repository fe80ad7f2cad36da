/*
 * Robolectric tests that start the app from its launcher entry. They check what reaches the
 * stubbed channel SDK, the Lua bridge and the share platform. These stubs record calls in static
 * collections: lua is keyed by Lua function handle, and channel holds call strings. Each test
 * therefore starts from a fresh launch with the records cleared. HTTP paths are checked against a
 * local echo server.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.sharesdk.framework.Platform;

import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import evlevia.bxj.test.R;
import evlevia.bxj.test.wxapi.WXEntryActivity;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import myshare.MyShare;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private final HashMap<Integer, String> lua = Cocos2dxLuaJavaBridge.calls;
	private final List<String> channel = SFOnlineHelper.calls;
	private ActivityController<? extends Activity> game;

	/* A server on 127.0.0.1 that echoes method, URI and body. */
	private static String serve() throws IOException {
		// Port 0 takes any free port. The reply is "METHOD URI body", for example "POST /check?x=1
		// n=a+b%26c", and a response length of 0 means the body is chunked.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				ex.sendResponseHeaders(200, 0);
				ex.getResponseBody().write((ex.getRequestMethod() + " " + ex.getRequestURI() + " " + new String(ex.getRequestBody().readAllBytes())).getBytes());
				ex.close();
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@Before
	public void launch() throws Exception {
		game = Start.launch();
		// Cleared after launching, so each test sees only the calls it causes itself and not the
		// start-up calls.
		lua.clear();
		channel.clear();
	}

	@Test
	public void launchShowsTheGameWithSDKInitialised() throws Exception {
		// A second launch, so the channel calls checked here come from this launch alone, after
		// the clear in launch.
		assertEquals(AppActivity.class, Start.launch().get().getClass());
		assertEquals("[onCreate[], setLoginListener[], onResume[]]", channel.toString());
	}

	@Test
	public void lifecycleReachesTheChannel() {
		// Each controller step fires the matching AppActivity callback, which SDK passes to the
		// channel, so the records keep the call order.
		game.pause().stop().restart().resume().destroy();
		assertEquals("[onPause[], onStop[], onRestart[], onResume[], onDestroy[]]", channel.toString());
	}

	@Test
	public void loginAnswersLua() throws Exception {
		// login takes a success handle and a failure handle. With no uid, failure handle 2 gets
		// "". With uid u_1@x, success handle 3 gets JSON in which the uid reads uA1Ax. A uid of
		// "0" counts as failure, so handle 6 gets "".
		System.clearProperty("sfonline.uid");
		SDK.login(1, 2);
		System.setProperty("sfonline.uid", "u_1@x");
		System.setProperty("sfonline.token", "t");
		SDK.login(3, 4);
		System.setProperty("sfonline.uid", "0");
		SDK.login(5, 6);
		assertEquals("{2=, 3={\"uid\":\"uA1Ax\",\"sess\":\"t\",\"SDK\":\"yijie-test\"}, 6=}", lua.toString());
	}

	@Test
	public void logoffAnswersTheLogoutHandle() throws Exception {
		SDK.login(1, 2);
		// Clearing after login means an entry at handle 2 can only come from logoff, which answers
		// login's second handle.
		lua.clear();
		SDK.logoff();
		assertEquals("", lua.get(2));
	}

	@Test
	public void payHoldsExitUntilTheChannelAnswers() {
		// The first pay lacks subject and dealseq and reaches the channel not at all. The second
		// shows fee 6 sent as 600, with count 1 and an empty callback URL.
		SDK.pay("{'fee':6}");
		SDK.pay("{'fee':6,'subject':'Gems','dealseq':'d1'}");
		assertEquals("[pay[600, Gems, 1, d1, ]]", channel.toString());
		// The stub posts the pay failure to the main looper. Until the looper is idled, exitGame
		// answers nothing; after the failure arrives, exitGame answers its first handle, 3.
		SDK.exitGame(1, 2);
		assertTrue(lua.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		SDK.exitGame(3, 4);
		assertEquals("{3=}", lua.toString());
	}

	@Test
	public void roleDataReachesTheChannel() throws Exception {
		SDK.submitRoleData("{'roleId':'7','roleName':'A','serverId':'1'}");
		SDK.submitRoleData("{'roleId':'7','roleName':'A','roleLevel':'3','serverId':'1','serverName':'S','roleCreateTime':'9'}");
		// serverId and serverName appear as zoneId and zoneName, and roleCreateTime 9 fills both
		// roleCTime and roleLevelMTime. balance, vip and partyName are fixed values.
		String data = "{\"roleId\":\"7\",\"roleName\":\"A\",\"roleLevel\":\"3\",\"zoneId\":\"1\",\"zoneName\":\"S\",\"balance\":\"0\","
				+ "\"vip\":\"1\",\"partyName\":\"无帮派\",\"roleCTime\":\"9\",\"roleLevelMTime\":\"9\"}";
		assertEquals("setRoleData[7, A, , , ]", channel.get(0));
		// The first call fills channel indices 0 to 3, so the full call's setRoleData and its
		// three setData events sit at 4 to 7.
		assertEquals("[setRoleData[7, A, 3, 1, S], setData[createrole, " + data + "], setData[levelup, " + data + "], setData[enterServer, "
				+ data + "]]", channel.subList(4, 8).toString());
	}

	@Test
	public void callGameHidesTheLogo() {
		// The logo inflated in AppActivity.onCreate stays showing until callGame removes it from
		// the view tree.
		assertTrue(game.get().findViewById(R.id.logo).isShown());
		SDK.callGame();
		assertNull(game.get().findViewById(R.id.logo));
	}

	@Test
	public void backGameShowsTheNotice() throws Exception {
		// backGame is private, so it is reached by reflection and invoked with a null receiver as
		// a static method.
		Method backGame = SDK.class.getDeclaredMethod("backGame");
		backGame.setAccessible(true);
		backGame.invoke(null);
		assertEquals("androidshare.NoticeActivity", shadowOf(game.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void postSendsTheFormAndHandsOnTheReply() throws Exception {
		// The callback runs on HttpUtil's worker thread, so replies go into a thread-safe queue
		// and are read with poll timeouts.
		final ArrayBlockingQueue<String> replies = new ArrayBlockingQueue<String>(2);
		HttpUtilCallback callback = new HttpUtilCallback() {
			@Override
			public void call(String response) {
				replies.add(response);
			}
		};
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("n", "a b&c");
		// The query in the URL is kept, and the body is the encoded form, as the echo server's
		// reply shows.
		HttpUtil.post(serve() + "/check?x=1", params, callback);
		assertEquals("POST /check?x=1 n=a+b%26c", replies.poll(5, TimeUnit.SECONDS));
		// The test relies on nothing answering on port 9. HttpUtil then only prints the
		// IOException, so no reply arrives within a second.
		HttpUtil.post("http://127.0.0.1:9/", params, callback);
		assertNull(replies.poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void sharesPostTheDrawnImageAndAnswerLua() throws Exception {
		// image_url points at the echo server, so the posted imageUrl holds the echoed GET with
		// draw_params as its query: "GET /draw?w=1 ".
		String json = "{'text':'Hi','image_url':'" + serve() + "/draw','draw_params':'w=1','site_name':'S',"
				+ "'site_url':'http://s','title':'T','title_url':'http://t'}";
		// Before MyShare.init the stub platform has no app key and fails, and Lua hears nothing.
		MyShare.shareWeibo(1, json);
		assertTrue(lua.isEmpty());
		MyShare.init("{'sharesdk_app_key':'k','sharesdk_app_secret':'s'}");
		MyShare.shareWeibo(1, json);
		// The stub's params are a TreeMap, so keys print sorted. shareType 4 is
		// Platform.SHARE_WEBPAGE, and url repeats site_url.
		String post = "{imageUrl=GET /draw?w=1 , shareType=4, ";
		assertEquals(post + "site=S, siteUrl=http://s, text=Hi, title=T, titleUrl=http://t, url=http://s}", Platform.lastShare.toString());
		MyShare.shareQQZone(2, json);
		MyShare.shareWX(3, json);
		// The WeChat share carries no site or siteUrl, unlike the Weibo share.
		assertEquals(post + "text=Hi, title=T, titleUrl=http://t, url=http://s}", Platform.lastShare.toString());
		// Even with site_url renamed away, the share still answers Lua handle 4.
		MyShare.shareWX(4, json.replace("site_url", "x"));
		assertEquals("{1=, 2=, 3=, 4=}", lua.toString());
	}

	@Test
	public void weChatEntryShowsOrGetsTheMessage() {
		// The stub passes the request and extInfo extras to WXEntryActivity. "show" makes it toast
		// extInfo, and any other request makes it start game.MySplashActivity.
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("request", "show").putExtra("extInfo", "hi")).setup();
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("request", "get")).setup().get();
		assertEquals("game.MySplashActivity", shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
	}
}
