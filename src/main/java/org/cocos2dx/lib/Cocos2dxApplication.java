/*
 * Application class that adds nothing to Android's Application.
 */
package org.cocos2dx.lib;

import android.app.Application;

public class Cocos2dxApplication extends Application {
}
