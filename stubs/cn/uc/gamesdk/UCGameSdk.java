// Stand-in for the UC (Aligames) game SDK's sign-in and billing, which are not rebuilt here.
package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;

import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

public class UCGameSdk {
	private static final UCGameSdk sdk = new UCGameSdk();
	public static String account; //signed-in session id: only a test's own call sets it
	public static boolean paid; //only a test's own call sets it
	public ParamInfo gameParams;
	public SDKEventReceiver receiver;

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		this.receiver = receiver;
	}

	public void initSdk(Activity activity, SDKParams params) {
		ParamInfo info = (ParamInfo) params.get("gameParams");
		gameParams = info != null && info.getGameId() > 0 ? info : null;
		Log.i("UCGameSdk", "initSdk " + (gameParams != null ? "success" : "failed"));
	}

	public void login(Activity activity, SDKParams params) {
		checkInit();
		if (account != null) {
			receiver.onLoginSucc(account);
		} else {
			receiver.onLoginFailed("not signed in");
		}
	}

	public void pay(Activity activity, SDKParams params) {
		checkInit();
		if (paid) {
			receiver.onPaySucc((String) params.get("cpOrderId"));
		} else {
			receiver.onPayFail("unpaid");
		}
	}

	public void exit(Activity activity, SDKParams params) {
		checkInit();
		receiver.onExit("success");
	}

	private void checkInit() {
		if (gameParams == null) {
			throw new IllegalStateException("UC SDK not initialised");
		}
	}
}
