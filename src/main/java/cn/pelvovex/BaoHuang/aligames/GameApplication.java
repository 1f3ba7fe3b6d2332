/*
 * Application entry point that only defers creation to the Cocos2d-x base application.
 */
package cn.pelvovex.BaoHuang.aligames;

import org.cocos2dx.lib.Cocos2dxApplication;

public class GameApplication extends Cocos2dxApplication {
	
	@Override
	public void onCreate() {
		super.onCreate();
    }
	
}
