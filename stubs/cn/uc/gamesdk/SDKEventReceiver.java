// Stand-in for the UC game SDK's event receiver: UCGameSdk (a stand-in too) calls it with its answers.
package cn.uc.gamesdk;

public class SDKEventReceiver {
	public void onLoginSucc(String sid) {
	}

	public void onLoginFailed(String desc) {
	}

	public void onExit(String desc) {
	}

	public void onPaySucc(String cpOrderId) {
	}

	public void onPayFail(String desc) {
	}
}
