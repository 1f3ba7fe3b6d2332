/*
 * Gives every instance a Cocos2dxChannelHandler as its mHandler when it is constructed.
 */
package org.cocos2dx.lib;

public abstract class Cocos2dxChannelActivity extends Cocos2dxActivity {
	public BPSDKEventReceiver mUCReceiver;

	public Cocos2dxChannelActivity() {
		mHandler = new Cocos2dxChannelHandler();
	}
}
