/*
 * Hosts the game's single Cocos2d-x activity and connects it to the UC game SDK. On a first launch
 * it sets the layout, starts push statistics, asks for the phone-state permission and registers a
 * UC SDK event receiver. UC SDK initialisation is deferred to on_permission_ret, which runs once
 * the permission request has been answered. Payment, image, login and share results arrive through
 * the on_*_ret overrides and are passed to the matching native Cocos2dxHelper callbacks.
 */
package cn.pelvovex.BaoHuang.aligames;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.umeng.message.PushAgent;

import org.cocos2dx.lib.BPSDKEventReceiver;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxChannelActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class GameClient extends Cocos2dxChannelActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A non-null mActivity means an earlier instance is already running, so this one hands its
		// launch intent to that instance and finishes.
		if (mActivity != null) {
			super.onCreate(savedInstanceState);
			mActivity.mPlugins.handle_message(getIntent());
			mActivity.setIntent(getIntent());
			finish();
		}else {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.bp_game_layout);
	        //sdk开启应用统计
	        PushAgent.getInstance(this).onAppStart();
	        
	        String[] the_need_permissions = {Manifest.permission.READ_PHONE_STATE};
	        // No SDK call is made here; initialisation waits until the permission result reaches
	        // on_permission_ret.
	        mPlugins.request_permissions(null,the_need_permissions);  //首次运行只申请只用到的权限，重写on_permission_ret
	        
			mUCReceiver = new BPSDKEventReceiver();
	        UCGameSdk.defaultSdk().registerSDKEventReceiver(mUCReceiver);
		}
	}
	
	public Cocos2dxGLSurfaceView onCreateView() {
		// The arguments ask for RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit
		// stencil buffer.
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// a stencil buffer must be created
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Plugins see the intent first, and setIntent makes later getIntent calls return this
        // intent instead of the launch intent.
        mPlugins.handle_message(intent);
        setIntent(intent);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void on_permission_ret(int ret) {
		try {
			// ret is not checked, so initialisation runs whatever the permission result;
			// CHANNEL_APP_ID must parse as an int, otherwise the catch prints the error and the
			// SDK stays uninitialised.
			ParamInfo gameParamInfo = new ParamInfo();
			gameParamInfo.setGameId(Integer.parseInt(Cocos2dxActivity.CHANNEL_APP_ID));
			gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
			SDKParams sdkParams = new SDKParams();
			sdkParams.put("gameParams", gameParamInfo);
			UCGameSdk.defaultSdk().initSdk(this,sdkParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void on_pay_ret(int type,int code ,String retmsg) {
		if (type == 1) { //type微信支付
			Cocos2dxHelper.nativeweixinpaycallback(retmsg);
		}else { //支付宝支付
			Cocos2dxHelper.nativealipaycallback(retmsg);
		}
	}

	@Override
	public void on_create_image_ret(int isSuccess, String imgPath) {
    	// isSuccess is ignored: an empty path reports status 1 with an empty string, and any other
    	// path reports status 0 with the path; imgPath must not be null.
    	if (imgPath.isEmpty()) {
    		Cocos2dxHelper.nativecreatecustomimagecallback(1, "");
		}else {
			Cocos2dxHelper.nativecreatecustomimagecallback(0, imgPath);
		}
	}

	@Override
	public void on_auth_ret(int code, String channel, String openid) {
		// The channel argument is dropped; only the code and openid reach native code.
		Cocos2dxHelper.nativewechatlogincallback(code, openid);
	}

	@Override
	public void on_share_ret(int code, String msg) {
		Cocos2dxHelper.nativesharewechatcallback(code, msg);
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
	}
}
