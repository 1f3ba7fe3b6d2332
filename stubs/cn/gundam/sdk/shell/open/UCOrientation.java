// Stand-in for the UC game SDK's screen orientation.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
	LANDSCAPE
}
