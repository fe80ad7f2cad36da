/* Stand-in for ShareSDK's WeChat app message object. */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
	public String extInfo = null;
}
