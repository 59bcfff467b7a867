/*
 * Hosts a MessageFragment in a FrameLayout built in code, hides the action bar's home icon, and
 * passes the launching intent's extras to the fragment as its arguments.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.FrameLayout;

import cn.prisarex.inmi.fragment.MessageFragment;

/**
 * 消息界面，承载MessageFragment
 */
public class MessageActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar actionBar = getActionBar();
		// 不显示Home图标
		actionBar.setDisplayShowHomeEnabled(false);
		
		// 创建布局文件
		FrameLayout layout = new FrameLayout(this);
		// Giving the frame this id is what lets the replace call below place the fragment inside
		// it.
		layout.setId(android.R.id.content);
		setContentView(layout);
		
		MessageFragment fragment = new MessageFragment();
		fragment.setArguments(getIntent().getExtras());
		
		getSupportFragmentManager().beginTransaction()
			.replace(android.R.id.content, fragment)
			.commit();
	}	

}
