/* Stand-in for a ShareSDK platform: posts nothing; prints and keeps what it would post. */
package cn.sharesdk.framework;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.TreeMap;

public class Platform {
	public static final int SHARE_WEBPAGE = 4;
	public static ShareParams lastShare = null;
	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public static class ShareParams extends TreeMap<String, Object> {
		public void setText(String value) {
			put("text", value);
		}

		public void setImageUrl(String value) {
			put("imageUrl", value);
		}

		public void setSite(String value) {
			put("site", value);
		}

		public void setSiteUrl(String value) {
			put("siteUrl", value);
		}

		public void setTitle(String value) {
			put("title", value);
		}

		public void setTitleUrl(String value) {
			put("titleUrl", value);
		}

		public void setUrl(String value) {
			put("url", value);
		}

		public void setShareType(int value) {
			put("shareType", value);
		}
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Unlike ShareSDK, the map handed to onComplete is a copy of the share params rather than the
	 * platform's response.
	 */
	public void share(ShareParams sp) {
		if (MobSDK.appKey == null) {
			listener.onError(this, 9, new IllegalStateException("no app key"));
		} else {
			System.out.println(name + " would post " + sp);
			lastShare = sp;
			listener.onComplete(this, 9, new HashMap<String, Object>(sp));
		}
	}
}
