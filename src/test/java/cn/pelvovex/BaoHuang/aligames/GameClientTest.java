/*
 * Robolectric tests that drive GameClient through its start, the permission answer, result intents
 * and handler requests. Each test checks what the game received by reading Cocos2dxHelper's log.
 * The UC SDK's static state and mActivity are reset before each test, so every test starts as a
 * first launch. Requests are posted the way the game posts them, and the main looper is pumped
 * until an answer is logged.
 */
package cn.pelvovex.BaoHuang.aligames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.gundam.sdk.shell.open.UCOrientation;
import cn.pelvovex.payserver.PayServer;
import cn.uc.gamesdk.UCGameSdk;

import com.sun.net.httpserver.HttpServer;

import java.util.*;

import org.cocos2dx.lib.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameClientTest {
	@Before
	public void reset() {
		// mActivity is static and survives between tests in one JVM. Without clearing it, a new
		// GameClient would not become the running activity.
		Cocos2dxActivity.mActivity = null;
		UCGameSdk.defaultSdk().gameParams = null;
		UCGameSdk.account = null;
		UCGameSdk.paid = false;
	}

	/** What the game received since the log was cleared. */
	private static List<String> game() {
		List<String> got = new ArrayList<>();
		// Each entry under the tag is one callback, for example
		// "nativechannelpaycallback[success]".
		ShadowLog.getLogsForTag(Cocos2dxHelper.TAG).forEach(item -> got.add(item.msg));
		return got;
	}

	/** Posts the game's request to the running activity's handler as the game does; waits at most 5 s for the game's answer. */
	private static List<String> post(int what, Object obj) throws Exception {
		// Clearing first means only the answers to this request are returned.
		ShadowLog.clear();
		Cocos2dxActivity.mActivity.mHandler.sendMessage(Message.obtain(null, what, 42, 0, obj));
		// Loops at most 100 times with 50 ms sleeps, about 5 s in all; the sleep gives work done
		// off the main looper time to post back. If nothing arrives, an empty list is returned and
		// the caller's assert fails.
		for (int i = 0; i < 100 && game().isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return game();
	}

	private static HashMap<String, String> order(String price) {
		// Map.of gives an immutable map, so it is copied into a mutable HashMap for the request's
		// obj.
		return new HashMap<>(Map.of("orderid", "bp1", "product_id", "p1", "product_name", "gold", "price", price, "userid", "7", "param", "0"));
	}

	@Test
	public void firstStartShowsLayoutOverGlViewAndAsksPermission() {
		GameClient client = Robolectric.buildActivity(GameClient.class).setup().get();
		ViewGroup content = client.findViewById(android.R.id.content);
		Object chooser = ReflectionHelpers.getField((Cocos2dxGLSurfaceView) content.getChildAt(0), "mEGLConfigChooser");
		// The split keeps each name with its value, for example "mRedSize 5". The test expects an
		// RGB565 config with 16-bit depth and 8-bit stencil in the GL view's config chooser.
		for (String size : "mRedSize 5 mGreenSize 6 mBlueSize 5 mAlphaSize 0 mDepthSize 16 mStencilSize 8".split(" (?=m)")) {
			assertEquals(size, size.split(" ")[1], ReflectionHelpers.getField(chooser, size.split(" ")[0]).toString());
		}
		// The layout holding the download bar is expected at index 1, above the GL view at index
		// 0.
		assertNotNull(content.getChildAt(1).findViewById(R.id.bp_download_progress));
		assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE}, shadowOf(client).getLastRequestedPermission().requestedPermissions);
		// The receiver is expected to be registered at start, while init waits for the permission
		// answer, so gameParams is still null.
		assertSame(client.mUCReceiver, UCGameSdk.defaultSdk().receiver);
		assertNull(UCGameSdk.defaultSdk().gameParams);
	}

	@Test
	public void permissionAnswerInitsUcInLandscape() {
		GameStart.startAndGrant();
		assertEquals(Integer.parseInt(Cocos2dxActivity.CHANNEL_APP_ID), UCGameSdk.defaultSdk().gameParams.getGameId());
		assertEquals(UCOrientation.LANDSCAPE, UCGameSdk.defaultSdk().gameParams.getOrientation());
		// reset() clears mActivity and the UC state but not the permission granted by
		// startAndGrant, so the second start is expected to ask nothing.
		reset(); // already granted: no dialog, init at once
		assertNull(shadowOf(Robolectric.buildActivity(GameClient.class).setup().get()).getLastRequestedPermission());
		assertNotNull(UCGameSdk.defaultSdk().gameParams);
	}

	@Test
	public void resultsByIntentReachTheGame() {
		ActivityController<GameClient> first = Robolectric.buildActivity(GameClient.class).setup();
		Intent pay = new Intent().putExtra("pay_type", 1).putExtra("pay_code", 0).putExtra("pay_msg", "success");
		// A second activity started with a result intent is expected to finish at once, leave
		// mActivity on the first, and hand its intent to the first.
		assertTrue(Robolectric.buildActivity(GameClient.class, pay).create().get().isFinishing());
		assertSame(first.get(), Cocos2dxActivity.mActivity);
		assertSame(pay, first.get().getIntent());
		first.newIntent(new Intent());
		first.newIntent(new Intent().putExtra("pay_type", 2).putExtra("pay_msg", "fail"));
		first.newIntent(new Intent().putExtra("auth_code", 0).putExtra("auth_openid", "o1"));
		first.newIntent(new Intent().putExtra("share_code", 1).putExtra("share_msg", "cancel"));
		first.newIntent(new Intent().putExtra("image_path", ""));
		first.newIntent(new Intent().putExtra("image_path", "/a.png"));
		// The intent with no known extra gives no line. pay_type 1 is expected as a WeChat answer
		// and 2 as an Alipay answer.
		assertEquals(List.of("nativeweixinpaycallback[success]", "nativealipaycallback[fail]", "nativewechatlogincallback[0, o1]",
				"nativesharewechatcallback[1, cancel]", "nativecreatecustomimagecallback[1, ]", "nativecreatecustomimagecallback[0, /a.png]"), game());
	}

	@Test
	public void channelLoginAndLogoutAnswerTheGame() throws Exception {
		Robolectric.buildActivity(GameClient.class).setup();
		// Before any permission answer the SDK is not initialised, and login is expected to answer
		// fail.
		assertEquals(List.of("nativechannellogincallback[1, fail]"), post(Cocos2dxHandler.HANDLER_CHANNEL_LOGIN, null));
		// Even a denied answer (-1) is expected to init the SDK, since login then reaches it and
		// reports "not signed in".
		Cocos2dxActivity.mActivity.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {-1});
		assertEquals(List.of("nativechannellogincallback[1, not signed in]"), post(Cocos2dxHandler.HANDLER_CHANNEL_LOGIN, null));
		UCGameSdk.account = "sid-7";
		assertEquals(List.of("nativechannellogincallback[0, sid-7]"), post(Cocos2dxHandler.HANDLER_CHANNEL_LOGIN, null));
		assertEquals(List.of("nativechannellogoutcallback[0, success]"), post(Cocos2dxHandler.HANDLER_CHANNEL_LOGOUT, null));
	}

	@Test
	public void channelPayGetsOrderFromPayServerAndPaysThroughUc() throws Exception {
		// The server listens on a free port; its URL is passed through the bp.pay.url system
		// property.
		HttpServer server = PayServer.start();
		System.setProperty("bp.pay.url", "http://127.0.0.1:" + server.getAddress().getPort());
		try {
			GameStart.startAndGrant();
			// paid is still false, so the UC pay step fails even for a valid order.
			assertEquals(List.of("nativechannelpaycallback[fail]"), post(Cocos2dxHandler.HANDLER_CHANNEL_PAY, order("600")));
			UCGameSdk.paid = true;
			// For price 0 PayServer answers type 0, and the game is expected to get fail although
			// paid is true.
			assertEquals(List.of("nativechannelpaycallback[fail]"), post(Cocos2dxHandler.HANDLER_CHANNEL_PAY, order("0")));
			assertEquals(List.of("nativechannelpaycallback[success]"), post(Cocos2dxHandler.HANDLER_CHANNEL_PAY, order("600")));
			// on this channel WeChat and Alipay requests go through channel pay; their native and heepay routes fail
			assertEquals(List.of("nativechannelpaycallback[success]"), post(Cocos2dxHandler.HANDLER_WECHAT_PAY, order("600")));
			assertEquals(List.of("nativechannelpaycallback[success]"), post(Cocos2dxHandler.HANDLER_ALI_PAY, order("600")));
			Cocos2dxHandler handler = Cocos2dxActivity.mActivity.mHandler;
			// Each direct call is expected to answer fail. subList(1, 5) skips index 0, the answer
			// to the Alipay request logged after post last cleared the log.
			handler.weixin_pay_native(null);
			handler.weixin_pay_heepay(null);
			handler.ali_pay_native(null);
			handler.ali_pay_heepay(null);
			assertEquals("[nativeweixinpaycallback[fail], nativeweixinpaycallback[fail], nativealipaycallback[fail], nativealipaycallback[fail]]",
					game().subList(1, 5).toString());
		} finally {
			// Stopped with no delay in finally, so a failed assert does not leave the port bound.
			server.stop(0);
		}
	}

	@Test
	public void downloadProgressSetsBarAndText() {
		GameClient client = Robolectric.buildActivity(GameClient.class).setup().get();
		// arg1 42 is expected as the bar's progress and obj as its text; idle() runs the message
		// before the asserts.
		client.mHandler.sendMessage(Message.obtain(null, Cocos2dxHandler.HANDLER_UPDATE_PROGRESS, 42, 0, "42%"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(42, ((ProgressBar) client.findViewById(R.id.bp_download_progress)).getProgress());
		assertEquals("42%", ((TextView) client.findViewById(R.id.bp_download_text)).getText().toString());
	}
}
