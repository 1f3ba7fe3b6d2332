/*
 * Starts GameClient under Robolectric and answers its permission request as granted. It is also a
 * test of its own that streams the log to standard output.
 */
package cn.pelvovex.BaoHuang.aligames;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

/** The start: Android starts GameApplication and GameClient, and the system answers the permission dialog. mvn test -Dtest=GameStart */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		startAndGrant();
	}

	/**
	 * Needs the permission not to be granted yet; otherwise no request is made and request is
	 * null.
	 */
	static GameClient startAndGrant() {
		GameClient client = Robolectric.buildActivity(GameClient.class).setup().get();
		PermissionsRequest request = shadowOf(client).getLastRequestedPermission();
		// Granting it in the application too means later checkSelfPermission calls also see it as
		// granted.
		shadowOf(client.getApplication()).grantPermissions(request.requestedPermissions);
		// A single grant result, for the single permission the tests expect to be requested.
		client.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
		return client;
	}
}
