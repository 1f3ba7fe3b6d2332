/*
 * Base activity for the game. The first instance created becomes the static mActivity, which other
 * classes use to reach its handler and plugins. Only that instance adds the GL view, and only that
 * instance clears the reference when it is destroyed. Permission, pay, image, auth and share
 * results reach subclasses through the abstract on_*_ret methods.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;

public abstract class Cocos2dxActivity extends Activity {
	public static Cocos2dxActivity mActivity;
	public static String CHANNEL_APP_ID = "1000000"; //placeholder until UC issues the game id
	public Cocos2dxPlugins mPlugins = new Cocos2dxPlugins(this);
	public Cocos2dxHandler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A second instance leaves mActivity on the first one, so it adds no view in onPostCreate.
		if (mActivity == null) {
			mActivity = this;
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (mActivity == this) { //the GL view goes beneath the layout
			((ViewGroup) findViewById(android.R.id.content)).addView(onCreateView(), 0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mActivity == this) {
			mActivity = null;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		int ret = grantResults.length == 0 ? 1 : 0; //an empty result: the request was cancelled
		// ret ends as 0 only for a non-empty array where every entry is granted; for example {0,
		// -1} gives 1.
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				ret = 1;
			}
		}
		on_permission_ret(ret);
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();
	public abstract void on_permission_ret(int ret);
	public abstract void on_pay_ret(int type, int code, String retmsg);
	public abstract void on_create_image_ret(int isSuccess, String imgPath);
	public abstract void on_auth_ret(int code, String channel, String openid);
	public abstract void on_share_ret(int code, String msg);
}
