/*
 * Single-method callback handed to HttpUtil.post, which passes it a response string.
 */
package game;

public interface HttpUtilCallback {
	public void call(String response);
}
