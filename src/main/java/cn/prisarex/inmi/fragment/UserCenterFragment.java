/*
 * Shows the signed-in user's profile and counters and opens the matching screen for each tapped
 * row, logging an analytics event for most rows. The profile is redrawn from AccountSession on
 * resume and whenever the fragment is shown again. The new-fans badge follows the static
 * InMiApplication.newFansCount and two app broadcasts, which a receiver registered on the host
 * activity handles. Cache clearing runs on the application executor through ClearCacheTask. Logout
 * goes through a confirmation dialog and LogoutItemListener, and its completion comes back through
 * onLogout.
 */
package cn.prisarex.inmi.fragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.activity.AboutUsActivity;
import cn.prisarex.inmi.activity.FocusAndFansActivity;
import cn.prisarex.inmi.activity.MainActivity;
import cn.prisarex.inmi.activity.MyMidanActivity;
import cn.prisarex.inmi.activity.SearchVideoActivity;
import cn.prisarex.inmi.activity.UserBindAccountActivity;
import cn.prisarex.inmi.activity.UserFavouriteActivity;
import cn.prisarex.inmi.activity.UserHistoryActivity;
import cn.prisarex.inmi.activity.UserInformationActivity;
import cn.prisarex.inmi.activity.UserModifyPasswordActivity;
import cn.prisarex.inmi.activity.UserNoticeActivity;
import cn.prisarex.inmi.activity.UserPrivateActivity;
import cn.prisarex.inmi.activity.WebViewActivity;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.dialog.LoadingDialog;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.util.UrlUtils;
import cn.prisarex.inmi.widget.CameraListDialog;

import com.android.volley.toolbox.NetworkImageView;
import org.common.android.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.common.android.util.LogUtils;

import java.util.concurrent.Executor;

/**
 * 个人中心
 *
 */

public class UserCenterFragment extends TaldelorListenerFragment implements
		OnClickListener {

	/**
	 * Host activity, cast in onAttach; the helper tasks use it to delete the cache, reach the
	 * application and finish the screen.
	 */
	MainActivity activity;
	/**
	 * Opened by clearCache and dismissed by ClearCacheDoneTask once the background clear has
	 * finished.
	 */
	LoadingDialog loadingDialog;
	private static final int highlightColor = 0xFF3B83DD;

	private NetworkImageView avatarView;
	private TextView nicknameView;
	private TextView signatureView;
	/** 我关注的 */
	private TextView followTextView;
	private TextView followCountView;
	/** 关注我的 */
	private TextView fansTextView;
	private TextView fansCountView;
	private TextView videoCountView;
	private TextView favoriteCountView;
	private TextView historyCountView;
	/**
	 * Created in registerFansReceiver and null until then, which unregisterFansReceiver checks.
	 */
	private FansCountReceiver fansReceiver;

	/**
	 * Taken from the application in onAttach; runs clearCacheTask off the UI thread.
	 */
	private Executor executor;
	/**
	 * A single instance, reused for every clear request.
	 */
	private Runnable clearCacheTask = new ClearCacheTask(this);

	/**
	 * A null user leaves the views unchanged. The avatar becomes tappable only once a user is
	 * shown, because bindViews makes it not clickable.
	 */
	public void showUser(User user) {
		if (user != null) {
			avatarView.setClickable(true);
			nicknameView.setText(user.nickname);
			nicknameView.setClickable(false);
			signatureView.setText(user.sign);
			// The follow and fans counts are drawn with part of the label highlighted in
			// highlightColor by PageUtils.formatHighlight.
			followTextView.setText(PageUtils.formatHighlight("关注 %s", user.foucs(), 3,
					highlightColor));
			fansTextView.setText(PageUtils.formatHighlight("粉丝 %s", user.follow(), 3,
					highlightColor));
			videoCountView.setText(user.roomcount);
			favoriteCountView.setText(user.getFavoritecount());
			historyCountView.setText(user.historycount);
			avatarView.setDefaultImageResId(R.drawable.ic_default_head_large);
			// The stored avatar path is turned into a full URL and loaded through the shared
			// Volley image loader, with the default head image as the fallback.
			String avatarUrl = UrlUtils.toFullImageUrl(user.avatar);
			avatarView.setImageUrl(avatarUrl, VolleyManager.getInstance()
					.getImageLoader());
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The fragment requires a MainActivity host; any other activity fails this cast with a
		// ClassCastException.
		this.activity = (MainActivity) activity;
		setHasOptionsMenu(true);
		executor = InMiApplication.getExecutor();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_usercenter, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		bindViews(view);
		// The receiver is registered once the views exist, and onDestroy unregisters it.
		registerFansReceiver();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Show and hide do not trigger onResume, so the profile is redrawn here when the fragment
		// becomes visible again.
		if (!hidden) {
			showUser(AccountSession.getCurrentUser());
		}
	}

	private void bindViews(View view) {
		avatarView = (NetworkImageView) view.findViewById(R.id.UserIcon);
		nicknameView = (TextView) view.findViewById(R.id.nickname);
		signatureView = (TextView) view.findViewById(R.id.signature);
		view.findViewById(R.id.More).setOnClickListener(this);
		nicknameView.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		// Stays disabled until showUser has a user to display.
		avatarView.setClickable(false);

		followTextView = (TextView) view.findViewById(R.id.follow_text);
		followCountView = (TextView) view.findViewById(R.id.follow_count);
		view.findViewById(R.id.follow_layout).setOnClickListener(this);

		fansTextView = (TextView) view.findViewById(R.id.fans_text);
		fansCountView = (TextView) view.findViewById(R.id.fans_count);
		view.findViewById(R.id.fans_layout).setOnClickListener(this);

		view.findViewById(R.id.usercenter_my_videolist).setOnClickListener(
				this);
		videoCountView = (TextView) view.findViewById(R.id.text_videolist);
		view.findViewById(R.id.usercenter_history).setOnClickListener(this);
		favoriteCountView = (TextView) view.findViewById(R.id.text_favorite);
		view.findViewById(R.id.usercenter_favourite).setOnClickListener(this);
		historyCountView = (TextView) view.findViewById(R.id.text_history);
		view.findViewById(R.id.bind).setOnClickListener(this);
		view.findViewById(R.id.user_private).setOnClickListener(this);
		view.findViewById(R.id.message_notify).setOnClickListener(this);
		view.findViewById(R.id.password).setOnClickListener(this);
		view.findViewById(R.id.clear).setOnClickListener(this);
		view.findViewById(R.id.help).setOnClickListener(this);
		view.findViewById(R.id.exit).setOnClickListener(this);

		// Receives API events such as onLogout; onDestroyView removes the listener again.
		taldelorApi.addListener(this);
		// 当前的粉丝数
		int fansCount = InMiApplication.newFansCount;
		// Restores the badge from a count the application already holds when the view is rebuilt.
		if (fansCount > 0) {
			showFansCount(true, fansCount);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		showUser(AccountSession.getCurrentUser());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		taldelorApi.removeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Next:
			startActivity(new Intent(getActivity(), SearchVideoActivity.class));
			break;
		case R.id.usercenter_my_videolist:
			MobclickAgent.onEvent(getActivity().getApplicationContext(),
					"MyVideoList");
			MyMidanActivity.start(getActivity(), null);
			break;
		case R.id.usercenter_favourite:
			UserFavouriteActivity.start(getActivity(), null);
			MobclickAgent.onEvent(getActivity().getApplicationContext(),
					"MyCollect");
			break;
		case R.id.usercenter_history:
			UserHistoryActivity.start(getActivity(), null);
			MobclickAgent.onEvent(getActivity().getApplicationContext(),
					"MyHistory");
			break;
		case R.id.bind:
			UserBindAccountActivity.start(getActivity());
			MobclickAgent.onEvent(getActivity().getApplicationContext(),
					"bindingAccount");
			break;
		case R.id.user_private:
			UserPrivateActivity.start(getActivity());
			MobclickAgent.onEvent(getActivity().getApplicationContext(),
					"setPersonPrivate");
			break;
		case R.id.message_notify:
			startActivity(new Intent(getActivity(), UserNoticeActivity.class));
			break;
		case R.id.password:
			UserModifyPasswordActivity.start(getActivity());
			MobclickAgent.onEvent(getActivity().getApplicationContext(),
					"resetPassWord");
			break;
		case R.id.clear:
			clearCache();
			MobclickAgent.onEvent(getActivity().getApplicationContext(),
					"clearCache");
			break;
		case R.id.help:
			startActivity(new Intent(getActivity(), AboutUsActivity.class));
			MobclickAgent.onEvent(getActivity().getApplicationContext(),
					"HelpAndAboutUs");
			break;
		case R.id.exit:
			confirmLogout();
			break;
		// Opens the profile details screen, passing the current user object as the uid extra.
		case R.id.More:
			Intent intent = new Intent(getActivity(),
					UserInformationActivity.class);
			intent.putExtra("uid", AccountSession.getCurrentUser());
			startActivity(intent);
			break;
		case R.id.UserIcon:
			WebViewActivity.startWebView("type.image",
					AccountSession.getCurrentUser().avatar);
			break;
		case R.id.follow_layout:
			FocusAndFansActivity.start(getActivity(), AccountSession
					.getCurrentUser().uid, 0);
			break;
		case R.id.fans_layout:
			// Opening the fans list clears the counter and broadcasts clearFans; FansCountReceiver
			// then reads zero and hides the badge.
			InMiApplication.newFansCount = 0;
			Intent intent1 = new Intent();
			intent1.setAction("cn.prisarex.inmi.clearFans");
			getActivity().sendBroadcast(intent1);
			FocusAndFansActivity.start(getActivity(), AccountSession
					.getCurrentUser().uid, 1);
			break;
		}
	}

	// 清楚缓存
	private void clearCache() {
		// Each request creates a new dialog. ClearCacheTask finishes on the UI thread through
		// ClearCacheDoneTask, which dismisses whichever dialog this field holds at that moment.
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.show();
		executor.execute(clearCacheTask);
	}

	private void confirmLogout() {
		CameraListDialog dialog = new CameraListDialog(getActivity(),
				new String[] { "退出账号" });
		dialog.setTitle("确定要退出账号吗？");
		dialog.setAdapter(dialog.createAdapter());
		dialog.setOnItemClickListener(
				new LogoutItemListener(this, dialog)).show();
	}

	/**
	 * Binds the client id to the current user only when both the client id and the uid are
	 * non-empty; BindClientCallback only logs the response.
	 */
	final void bindClientId() {
		// 绑定用户的clientid
		if (!TextUtils.isEmpty(InMiApplication.clientId)
				&& AccountSession.getCurrentUser() != null
				&& !TextUtils.isEmpty(AccountSession.getCurrentUser().uid)) {
			String uid = (AccountSession.getCurrentUser() == null) ? ""
					: AccountSession.getCurrentUser().uid;
			InMiApplication.getApiClient().bindClientId(uid, InMiApplication.clientId, "2",
					InMiApplication.getDeviceIdentifier(), new BindClientCallback(this), null);
		}
	}

	final void cancelNotification() {
		// Without a host activity there is no context to reach the notification service, so
		// nothing is cancelled.
		if (getActivity() != null) {
			((NotificationManager) getActivity().getSystemService(
					Context.NOTIFICATION_SERVICE))
					.cancel(R.string.app_name);
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration made in onViewCreated, because the receiver lives on the
		// activity rather than on the view.
		unregisterFansReceiver();
		super.onDestroy();
	}

	@Override
	public void onLogout(int code) {
		LogUtils.d("退出登陆成功。。。。code：" + code);
		if (code == 0) {
			ToastUtils.show(getActivity(), "退出登录成功！");
			getActivity().finish();
		}
	}

	private void showFollowCount(boolean visible, int count) {
		if (visible) {
			followCountView.setVisibility(View.VISIBLE);
			followCountView.setText(new StringBuilder().append(count)
					.toString());
		} else {
			followCountView.setVisibility(View.INVISIBLE);
		}

	}

	private void showFansCount(boolean visible, int count) {
		if (visible) {
			fansCountView.setVisibility(View.VISIBLE);
			fansCountView.setText(new StringBuilder().append(count).toString());
		} else {
			fansCountView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Keeps the fans badge in step with InMiApplication.newFansCount. The firends action only ever
	 * shows a positive count, while clearFans also hides the badge when the count is zero.
	 */
	private class FansCountReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("cn.prisarex.inmi.firends")) {
				int count = InMiApplication.newFansCount;
				if (count > 0) {
					showFansCount(true, count);
				}
			} else if (action.equals("cn.prisarex.inmi.clearFans")) {
				int count = InMiApplication.newFansCount;
				if (count > 0) {
					showFansCount(true, count);
				} else {
					showFansCount(false, count);
				}
			}
		}
	}

	private void registerFansReceiver() {
		// Drops any earlier receiver first, so a recreated view does not leave two receivers
		// registered.
		unregisterFansReceiver();
		fansReceiver = new FansCountReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.prisarex.inmi.firends");
		filter.addAction("cn.prisarex.inmi.clearFans");
		// Registered on the activity, so unregistering must also go through getActivity().
		getActivity().registerReceiver(fansReceiver, filter);
	}

	/**
	 * Called from onDestroy and before each registration. A null receiver means onViewCreated never ran, so there is nothing to
	 * unregister.
	 */
	private void unregisterFansReceiver() {
		if (fansReceiver != null) {
			getActivity().unregisterReceiver(fansReceiver);
		}
	}

}
