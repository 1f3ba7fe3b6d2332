/*
 * Helper held by an activity. It asks for permissions and turns result intents into calls on the
 * owner's on_*_ret methods.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

public class Cocos2dxPlugins {
	private final Cocos2dxActivity mOwner;

	public Cocos2dxPlugins(Cocos2dxActivity owner) {
		mOwner = owner;
	}

	//null activity: the owner
	public void request_permissions(Activity activity, String[] permissions) {
		// If any permission is missing, the whole array is requested with request code 1 and the
		// answer comes back through onRequestPermissionsResult. If all are granted, or the array
		// is empty, the owner gets 0 at once.
		Activity the_activity = activity != null ? activity : mOwner;
		for (String permission : permissions) {
			if (the_activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				the_activity.requestPermissions(permissions, 1);
				return;
			}
		}
		mOwner.on_permission_ret(0);
	}

	//result extras: pay_type/pay_code/pay_msg, auth_code/auth_channel/auth_openid, share_code/share_msg, image_success/image_path
	public void handle_message(Intent intent) {
		// Only the first extra found is handled, in this order. An intent with none of these
		// extras does nothing, and a missing int extra reads as 0.
		if (intent.hasExtra("pay_type")) {
			mOwner.on_pay_ret(intent.getIntExtra("pay_type", 0), intent.getIntExtra("pay_code", 0), intent.getStringExtra("pay_msg"));
		} else if (intent.hasExtra("auth_code")) {
			mOwner.on_auth_ret(intent.getIntExtra("auth_code", 0), intent.getStringExtra("auth_channel"), intent.getStringExtra("auth_openid"));
		} else if (intent.hasExtra("share_code")) {
			mOwner.on_share_ret(intent.getIntExtra("share_code", 0), intent.getStringExtra("share_msg"));
		} else if (intent.hasExtra("image_path")) {
			mOwner.on_create_image_ret(intent.getIntExtra("image_success", 0), intent.getStringExtra("image_path"));
		}
	}
}
