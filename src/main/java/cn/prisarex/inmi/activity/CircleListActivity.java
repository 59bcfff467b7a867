/*
 * Shows the user's circles by placing a CircleListFragment in a container built in code. A title
 * bar above it has a back button and a create button that opens CreateCircleDialog.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.dialog.CreateCircleDialog;
import cn.prisarex.inmi.fragment.CircleListFragment;
import cn.prisarex.inmi.widget.TitleBar;

public class CircleListActivity extends FragmentActivity implements
		View.OnClickListener {

	private CreateCircleDialog createDialog;

	public static void start(Context context, String fid) {
		Intent intent = new Intent(context, CircleListActivity.class);
		intent.putExtra("fid", fid);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar();
		initContent();
	}

	private void initTitleBar() {
		ActionBar actionBar = getActionBar();
		TitleBar titleBar = new TitleBar(this);
		if (actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(titleBar);
		}
		titleBar.setItem(R.id.Back, (String) null).setOnClickListener(this);
		titleBar.setItem(R.id.Next, "创建").setOnClickListener(this);
		titleBar.setTitle("我的圈子");
	}

	private void initContent() {
		FrameLayout content = new FrameLayout(this);
		// The container needs an id for the fragment transaction to target. replace swaps a new
		// CircleListFragment in for whatever that container held.
		content.setId(android.R.id.tabcontent);
		setContentView(content);
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		ft.replace(android.R.id.tabcontent, new CircleListFragment());
		ft.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Back:
			finish();
			break;
		case R.id.Next:// 创建圈子
			// The dialog is created on the first tap, and the same instance is shown again on
			// later taps.
			if (createDialog == null) {
				createDialog = new CreateCircleDialog(this);
			}
			createDialog.show();
			break;
		}
	}

}
