/* Stand-in for the 1SDK channel SDK's payment listener. */
package com.snowfish.cn.ganga.helper;

public interface SFOnlinePayResultListener {
	void onSuccess(String msg);

	void onFailed(String errMsg);

	void onOderNo(String orderNo);
}
