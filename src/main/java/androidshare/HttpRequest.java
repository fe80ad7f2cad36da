/*
 * Sends a GET to url?param and returns the whole UTF-8 reply as one string. The \\A delimiter
 * makes the reply a single token, and an empty reply gives "".
 */
package androidshare;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

public class HttpRequest {
	public static String sendGet(String url, String param) throws IOException {
		try (Scanner in = new Scanner(new URL(url + "?" + param).openStream(), "UTF-8").useDelimiter("\\A")) {
			return in.hasNext() ? in.next() : "";
		}
	}
}
