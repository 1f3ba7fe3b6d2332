// Stand-in for the game's native code: each callback logs under TAG what the game would receive.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {
	public static final String TAG = "Cocos2dxHelper";

	private static void log(String name, Object... args) {
		Log.i(TAG, name + java.util.Arrays.toString(args));
	}

	public static void nativeweixinpaycallback(String ret) {
		log("nativeweixinpaycallback", ret);
	}

	public static void nativealipaycallback(String ret) {
		log("nativealipaycallback", ret);
	}

	public static void nativecreatecustomimagecallback(int code, String path) {
		log("nativecreatecustomimagecallback", code, path);
	}

	public static void nativewechatlogincallback(int code, String openid) {
		log("nativewechatlogincallback", code, openid);
	}

	public static void nativesharewechatcallback(int code, String msg) {
		log("nativesharewechatcallback", code, msg);
	}

	public static void nativechannellogincallback(int code, String msg) {
		log("nativechannellogincallback", code, msg);
	}

	public static void nativechannellogoutcallback(int code, String msg) {
		log("nativechannellogoutcallback", code, msg);
	}

	public static void nativechannelpaycallback(String ret) {
		log("nativechannelpaycallback", ret);
	}
}
