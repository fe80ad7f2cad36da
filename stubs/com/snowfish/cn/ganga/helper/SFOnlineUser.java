/* Stand-in for the 1SDK channel SDK's user: the account that the system properties sfonline.uid and sfonline.token name. */
package com.snowfish.cn.ganga.helper;

public class SFOnlineUser {
	public String getProductCode() {
		return "stand-in";
	}

	public String getChannelUserId() {
		return System.getProperty("sfonline.uid");
	}

	public int getChannelId() {
		return 1;
	}

	public String getToken() {
		return System.getProperty("sfonline.token", "");
	}
}
