/*
 * Shows the app's About screen, with a title bar, the installed version name and rows for
 * features, feedback, terms, privacy and help. onCreate builds the title bar, binds the row clicks
 * and then loads the map of page addresses, which it takes from SiteRulesManager's cached JSON or
 * else requests from the server. A click on a link row looks up its key in contentMap and opens
 * AboutUsSecondActivity only when an address is found. Taps counted by onSwitchLogDebug switch the
 * shared DebugConfig flag.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.test.api.SiteRulesManager;
import cn.prisarex.inmi.widget.TitleBar;

import com.google.gson.JsonElement;
import com.umeng.update.UmengUpdateAgent;

import java.util.Map;

import org.common.android.util.DebugConfig;
import org.common.android.util.LogUtils;

public class AboutUsActivity extends BaseActivity
		implements View.OnClickListener {
	
	/**
	 * Keys used here are "function", "terms", "private" and "help". It stays null until the cached
	 * config is converted or something else sets it, and until then every link row only logs a
	 * message.
	 */
	Map<String, String> contentMap;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		setupTitleBar();
		bindViews();
		loadContent();
	}
	
	private void setupTitleBar() {
		ActionBar actionBar = getActionBar();
		TitleBar titleBar = new TitleBar(this);
		if (actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(titleBar);
		}
		// A null label is passed, so the Back button's look comes from TitleBar; its clicks reach
		// onClick through the R.id.Back case.
		titleBar.addButton(R.id.Back, (String) null).setOnClickListener(this);
		titleBar.setTitle("关于我们");
	}
	
	private void bindViews() {
		findViewById(R.id.text_version).setOnClickListener(this);
		findViewById(R.id.text_function).setOnClickListener(this);
		findViewById(R.id.text_feedback).setOnClickListener(this);
		findViewById(R.id.text_clause).setOnClickListener(this);
		findViewById(R.id.text_privacy).setOnClickListener(this);
		findViewById(R.id.text_help).setOnClickListener(this);
		TextView versionText = (TextView) findViewById(R.id.version_code);
		versionText.setOnClickListener(this);
		try {
			PackageInfo pi = getApplicationContext().getPackageManager()
					.getPackageInfo(getPackageName(), 0);
			// If the package lookup fails, the version view keeps its layout text.
			versionText.setText(String.format("亦看 v%s", 
					pi.versionName));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	private void loadContent() {
		// With a cached config the map is ready at once. Otherwise requestAppConfig is called with
		// a callback that holds this activity and the manager, and contentMap stays null
		// meanwhile.
		SiteRulesManager manager = SiteRulesManager.getInstance();
		JsonElement cache = manager.getUrl();
		if (cache != null) {
			contentMap = manager.toUrlMap(cache);
		} else {
			manager.requestAppConfig("android",
					new AboutUsAddressCallback(this, manager));
		}
	}
	
	private int debugTapCount;
	private long lastTapTime;
	// Eight quick taps in a row toggle debug mode.
	public void onSwitchLogDebug(View view) {
		countDebugTap();
		// Nothing happens before the eighth counted tap.
		if (debugTapCount < 8) {
			return;
		}
		// The check is for exactly 8, so taps 9, 10 and later do not toggle the flag again. The
		// count only returns to zero after a slow tap.
		if (debugTapCount == 8) {
			DebugConfig.setEnabled(!DebugConfig.debugEnabled);
			DebugConfig.log("DEBUG:" + DebugConfig.debugEnabled);
			if (DebugConfig.debugEnabled) {
				LogUtils.print("Debug模式已开启...");
			} else {
				LogUtils.print("Debug模式已关闭!");
			}
		}
	}
	
	// Taps less than 500 ms apart are counted; a slower tap resets the count.
	private void countDebugTap() {
		// A zero time marks a fresh series, so the first tap is counted without a timing check.
		if (lastTapTime == 0) {
			lastTapTime = System.currentTimeMillis();
			++debugTapCount;
			return;
		}
		if ( (System.currentTimeMillis() - lastTapTime) < 500 ) {
			lastTapTime = System.currentTimeMillis();
			++debugTapCount;
		} else {
			// A slow tap clears both values and is not itself counted. For example, taps at 0, 300
			// and 1000 ms give counts 1, 2 and then 0, and the next tap starts over at 1.
			debugTapCount = 0;
			lastTapTime = 0;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.text_version:
			// forceUpdate starts an update check on each tap. The listener set next receives its
			// result.
			UmengUpdateAgent.forceUpdate(this);
			UmengUpdateAgent.setUpdateListener(new AboutUsUpdateListener(this));
			break;
		case R.id.text_function:
			String functionUrl = getContent("function");
			if (!TextUtils.isEmpty(functionUrl)) {
				AboutUsSecondActivity.start(this, "功能介绍", functionUrl);
			}
			break;
		case R.id.text_feedback:
			Intent i = new Intent(this, AboutUsFeedbackActivity.class);
			startActivity(i);
			break;
		case R.id.text_clause:
			String termsUrl = getContent("terms");
			if (!TextUtils.isEmpty(termsUrl)) {
				AboutUsSecondActivity.start(this, "使用条款", termsUrl);
			}
			break;
		case R.id.text_privacy:
			String privateUrl = getContent("private");
			if (!TextUtils.isEmpty(privateUrl)) {
				AboutUsSecondActivity.start(this, "隐私政策", privateUrl);
			}
			break;
		case R.id.text_help:
			String helpUrl = getContent("help");
			if (!TextUtils.isEmpty(helpUrl)) {
				AboutUsSecondActivity.start(this, "用户帮助", helpUrl);
			}
			break;
		case R.id.Back:
			finish();
			break;
		default:
			break;
		}
	}
	
	private String getContent(String key) {
		// Both a missing map and a missing or empty value give null, so each caller's isEmpty
		// check skips opening the page.
		if (contentMap == null) {
			LogUtils.print("网络不给力");
			return null;
		}
		String content = contentMap.get(key);
		if (TextUtils.isEmpty(content)) {
			LogUtils.print("网络不给力");
			return null;
		}
		return content;
	}

}
