/*
 * Posts params as a URL-encoded form on a new thread and passes the whole UTF-8 reply to callback
 * on that same thread, not the UI thread. An IOException is only printed, and then the callback is
 * never called.
 */
package game;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Scanner;

public class HttpUtil {
	public static void post(final String url, final HashMap<String, String> params, final HttpUtilCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					StringBuilder body = new StringBuilder();
					for (String key : params.keySet()) {
						// Pairs are joined with & and keys and values are URL-encoded, so {n="a
						// b&c"} becomes n=a+b%26c; pair order follows the HashMap's iteration.
						body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8"))
								.append('=').append(URLEncoder.encode(params.get(key), "UTF-8"));
					}
					URLConnection conn = new URL(url).openConnection();
					// With output enabled, the URL connection sends the body as a POST.
					conn.setDoOutput(true);
					conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
					try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A")) {
						callback.call(in.hasNext() ? in.next() : "");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
