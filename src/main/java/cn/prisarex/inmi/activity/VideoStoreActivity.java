/*
 * Hosts fragments in a FrameLayout created in code and given the android.R.id.content id, with the
 * action bar's home icon hidden.
 */
package cn.prisarex.inmi.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

public class VideoStoreActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayShowHomeEnabled(false);
		FrameLayout frameLayout = new FrameLayout(this);
		frameLayout.setId(android.R.id.content);
		setContentView(frameLayout);

	}

}
