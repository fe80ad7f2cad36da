/*
 * Screen that shows only the app's notice string, in a plain TextView built in code with no layout
 * file.
 */
package androidshare;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import evlevia.bxj.test.R;

public class NoticeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView notice = new TextView(this);
		notice.setText(R.string.notice);
		setContentView(notice);
	}
}
