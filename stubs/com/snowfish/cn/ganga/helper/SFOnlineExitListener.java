/* Stand-in for the 1SDK channel SDK's exit listener. */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineExitListener {
	void onNoExiterProvide();

	void onSDKExit(boolean isExit);
}
