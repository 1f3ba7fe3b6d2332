/*
 * Turns UC SDK events into answers for the game: login and exit results go straight to
 * Cocos2dxHelper's callbacks, while pay results become messages to the running activity's handler
 * on the main looper.
 */
package org.cocos2dx.lib;

import cn.uc.gamesdk.SDKEventReceiver;

public class BPSDKEventReceiver extends SDKEventReceiver {
	@Override
	public void onLoginSucc(String sid) {
		Cocos2dxHelper.nativechannellogincallback(0, sid);
	}

	@Override
	public void onLoginFailed(String desc) {
		// Code 1 means failure; the description takes the place of the session id passed on
		// success.
		Cocos2dxHelper.nativechannellogincallback(1, desc);
	}

	@Override
	public void onExit(String desc) {
		Cocos2dxHelper.nativechannellogoutcallback(0, "success");
	}

	@Override
	public void onPaySucc(String cpOrderId) {
		// Needs Cocos2dxActivity.mActivity to be set; the order id is not passed on.
		Cocos2dxActivity.mActivity.mHandler.sendEmptyMessage(Cocos2dxChannelHandler.HANDLER_CHANNELPAY_SUCCESS);
	}

	@Override
	public void onPayFail(String desc) {
		Cocos2dxActivity.mActivity.mHandler.sendEmptyMessage(Cocos2dxChannelHandler.HANDLER_CHANNELPAY_FAIL);
	}
}
