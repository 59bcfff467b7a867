/*
 * Shows three privacy switches for the signed-in user and pushes any changed setting to the server
 * when the screen pauses. loadPrivacyState reads each of the user's show flags twice: once into a
 * live field that the switches update, and once into a baseline that stays fixed. onCheckedChanged
 * writes each toggle into the live field and into the in-memory User. saveChanges, called from
 * onPause, compares live against baseline and calls setPrivacy only for flags that differ, sending
 * item code "1", "2" or "3" with value "1" for shown or "0" for hidden.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.widget.Switch;
import cn.prisarex.inmi.widget.TitleBar;

public class UserPrivateActivity extends BaseActivity implements View.OnClickListener, Switch.OnCheckedChangeListener {

	/**
	 * Session user, read once in onCreate; when it is null, loadPrivacyState defaults every flag
	 * to false.
	 */
	private User user;
	private Switch midanSwitch, favouriteSwitch, historySwitch;
	/**
	 * Live switch states: written by onCheckedChanged, read by saveChanges.
	 */
	private boolean midanShow, favouriteShow, historyShow;
	/**
	 * Values at creation time; a flag is sent to the server only when its live value differs from
	 * these.
	 */
	private boolean initialMidanShow, initialFavouriteShow, initialHistoryShow;
	private ApiClient userApi;
	/**
	 * One callback instance shared by all three setPrivacy requests.
	 */
	private ResponseCallback<StatusBean<String>> saveCallback = new StatusChangeCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_private);
		initTitleBar();

		user = AccountSession.getCurrentUser();

		userApi = InMiApplication.getApiClient();
		// Must run before initSwitches, because the switches are checked from the fields filled
		// here.
		loadPrivacyState();
		initSwitches();

	}

	private void initTitleBar() {
		final ActionBar actionBar = getActionBar();
		TitleBar bar = new TitleBar(this);
		if (actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(bar);
		}
		bar.addButton(R.id.Back, (String) null).setOnClickListener(this);
		bar.setTitle("隐私设置");
	}

	private void loadPrivacyState() {
		// With a null user every flag and baseline is false, so nothing is sent unless a switch is
		// turned on.
		midanShow = user != null ? user.showMidan() : false;
		favouriteShow = user != null ? user.showFaourite() : false;
		historyShow = user != null ? user.showHistory() : false;

		initialMidanShow = user != null ? user.showMidan() : false;
		initialFavouriteShow = user != null ? user.showFaourite() : false;
		initialHistoryShow = user != null ? user.showHistory() : false;
	}

	private void initSwitches() {
		// These view ids come from the layout set in onCreate, so this must run after
		// setContentView.
		midanSwitch = (Switch) findViewById(R.id.switch_midan);
		midanSwitch.setOnCheckedChangeListener(this);
		favouriteSwitch = (Switch) findViewById(R.id.switch_favourite);
		favouriteSwitch.setOnCheckedChangeListener(this);
		historySwitch = (Switch) findViewById(R.id.switch_history);
		historySwitch.setOnCheckedChangeListener(this);

		org.common.android.util.LogUtils.debug("觅单开关初始状态：" + midanShow);
		org.common.android.util.LogUtils.debug("历史开关初始状态：" + historyShow);
		org.common.android.util.LogUtils.debug("收藏开关初始状态：" + favouriteShow);

		midanSwitch.setChecked(midanShow);
		historySwitch.setChecked(historyShow);
		favouriteSwitch.setChecked(favouriteShow);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(View view, boolean checked) {
		org.common.android.util.LogUtils.debug("开关按钮状态改变：" + checked);
		switch (view.getId()) {
		case R.id.switch_midan:
			midanShow = checked;

			user.setMidanShowStatus(midanShow);

			org.common.android.util.LogUtils.debug("觅单开关状态改变：" + midanShow);
			break;
		case R.id.switch_favourite:
			favouriteShow = checked;

			user.setFavouriteShowStatus(favouriteShow);

			org.common.android.util.LogUtils.debug("收藏开关状态改变：" + favouriteShow);
			break;
		case R.id.switch_history:
			historyShow = checked;

			user.setHistoryShowStatus(historyShow);

			org.common.android.util.LogUtils.debug("历史开关状态改变：" + historyShow);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Baselines are only set in onCreate, so a flag left changed is sent again on every later
		// pause, not just the first.
		saveChanges();
	}

	private void saveChanges() {

		// Example: baseline false, switch turned on gives true, which differs, so setPrivacy("1",
		// "1"); turned on then off again gives no request.
		if (midanShow != initialMidanShow) {
			org.common.android.util.LogUtils.debug("觅单状态改变：" + midanShow);
			if (midanShow) {
				userApi.setPrivacy("1", "1", saveCallback, null);
			} else {
				userApi.setPrivacy("1", "0", saveCallback, null);
			}
		} else {
			org.common.android.util.LogUtils.debug("觅单状态未改变");
		}

		if (favouriteShow != initialFavouriteShow) {
			org.common.android.util.LogUtils.debug("收藏状态改变：" + favouriteShow);
			if (favouriteShow) {
				userApi.setPrivacy("2", "1", saveCallback, null);
			} else {
				userApi.setPrivacy("2", "0", saveCallback, null);
			}
		} else {
			org.common.android.util.LogUtils.debug("收藏状态未改变");
		}
		if (historyShow != initialHistoryShow) {
			org.common.android.util.LogUtils.debug("历史状态改变：" + historyShow);
			if (historyShow) {
				userApi.setPrivacy("3", "1", saveCallback, null);
			} else {
				userApi.setPrivacy("3", "0", saveCallback, null);
			}
		} else {
			org.common.android.util.LogUtils.debug("历史状态未改变");
		}

	}

	/**
	 * Launches this screen with no extras; all state comes from the session user.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, UserPrivateActivity.class);
		context.startActivity(intent);
	}

}
