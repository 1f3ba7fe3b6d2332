/*
 * Dispatches requests by msg.what to abstract channel, pay and progress methods that a subclass
 * fills in. WeChat and Alipay requests are routed by the pay method number the subclass reports,
 * so a channel can send them through channel_pay. The static order fields are shared by all
 * handler instances.
 */
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

//the game's native code posts its requests here
public abstract class Cocos2dxHandler extends Handler {
	/**
	 * These are the what codes the game's requests use; any other code falls to the default branch
	 * and is dropped.
	 */
	public final static int HANDLER_CHANNEL_INIT = 1;
	public final static int HANDLER_CHANNEL_LOGIN = 2;
	public final static int HANDLER_CHANNEL_LOGOUT = 3;
	public final static int HANDLER_CHANNEL_PAY = 4;
	public final static int HANDLER_UPDATE_PROGRESS = 5;
	public final static int HANDLER_WECHAT_PAY = 6;
	public final static int HANDLER_ALI_PAY = 7;

	public static String sstr_bp_orderid, sstr_bp_productid, sstr_bp_productname;
	public static int sint_bp_price, sint_bp_userid, sint_bp_param;

	/**
	 * Bound to the main looper, so every dispatched method runs on the UI thread, whichever thread
	 * posted the message.
	 */
	public Cocos2dxHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case HANDLER_CHANNEL_INIT:
			channel_init(msg);
			break;
		case HANDLER_CHANNEL_LOGIN:
			channel_login(msg);
			break;
		case HANDLER_CHANNEL_LOGOUT:
			channel_logout(msg);
			break;
		case HANDLER_CHANNEL_PAY:
			channel_pay(msg);
			break;
		case HANDLER_UPDATE_PROGRESS:
			so_update_progress(msg);
			break;
		case HANDLER_WECHAT_PAY: //pay methods: 1 native, 2 heepay, 4 channel
			// method_wechat_pay may be called twice here, so it must return the same value both
			// times. Any value other than 4 or 2, for example 1, takes the native route.
			if (method_wechat_pay() == 4) {
				channel_pay(msg);
			} else if (method_wechat_pay() == 2) {
				weixin_pay_heepay(msg);
			} else {
				weixin_pay_native(msg);
			}
			break;
		case HANDLER_ALI_PAY:
			if (method_ali_pay() == 4) {
				channel_pay(msg);
			} else if (method_ali_pay() == 2) {
				ali_pay_heepay(msg);
			} else {
				ali_pay_native(msg);
			}
			break;
		default:
			break;
		}
	}

	public abstract int method_ali_pay();
	public abstract int method_wechat_pay();
	public abstract void weixin_pay_native(Message msg);
	public abstract void weixin_pay_heepay(Message msg);
	public abstract void ali_pay_native(Message msg);
	public abstract void ali_pay_heepay(Message msg);
	public abstract void channel_init(Message msg);
	public abstract void channel_login(Message msg);
	public abstract void channel_logout(Message msg);
	public abstract void channel_pay(Message msg);
	public abstract void so_update_progress(Message msg);
}
