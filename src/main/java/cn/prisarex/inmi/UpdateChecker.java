/*
 * Starts a Umeng update check, then reads the online parameter upgrade_mode to decide whether this
 * build must be updated. The parameter is split into triples of channel, version code and mode.
 * When a triple matches the app's UMENG_CHANNEL meta-data, has mode F and names a higher version
 * code than the installed one, a dialog listener is installed. That listener finishes the activity
 * on dialog buttons. UpdateReturnListener shows the dialog when the check reports an update.
 */
package cn.prisarex.inmi;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.prisarex.inmi.util.ParamParser;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import org.common.android.util.DebugConfig;

public class UpdateChecker {
	Activity activity;

	public UpdateChecker(Activity activity) {
		this.activity = activity;
	}

	public void checkUpdate() {
		UmengUpdateAgent.update(activity);
		UmengUpdateAgent.setUpdateListener(new UpdateReturnListener(this));
		String config = MobclickAgent.getConfigParams(activity, "upgrade_mode");
		DebugConfig.log("在线获取的参数：" + config);

		if (!TextUtils.isEmpty(config)) {
			String[] array = ParamParser.parse(config);

			// Example: six parsed items give two triples; five items fail the modulo check and
			// nothing more is done.
			if (array == null || array.length <= 0 || array.length % 3 != 0) {
				// 如果参数没有按的等量分组，那么就会出错，所以需要及时退出
				return;
			}
			ApplicationInfo appInfo = null;
			int currentVersionCode = 0;
			try {
				appInfo = activity.getPackageManager().getApplicationInfo(
						activity.getPackageName(),
						PackageManager.GET_META_DATA);
				PackageInfo packageInfo = activity.getPackageManager()
						.getPackageInfo(activity.getPackageName(), 0);
				currentVersionCode = packageInfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			if (appInfo != null || currentVersionCode > 0) {
				String channel = appInfo.metaData.getString("UMENG_CHANNEL");
				DebugConfig.log("当前的版本号：" + currentVersionCode + "\t当前的渠道：" + channel);
				// *** 参数按照 渠道、版本号、是否强制升级（F:yes；S:no）顺序显示

				String mode = null;
				// Steps three items at a time; an empty item in any triple ends the whole scan,
				// not just that triple.
				for (int i = 0; i < array.length; i = i + 3) {
					DebugConfig.log("参数1：" + array[i] + " \t参数2：" + array[i + 1]
							+ "\t 参数3：" + array[i + 2]);
					if (TextUtils.isEmpty(array[i])
							|| TextUtils.isEmpty(array[i + 1])
							|| TextUtils.isEmpty(array[i + 2])) {
						return;
					}
					mode = array[i + 2];
					if (TextUtils.isEmpty(array[i])) {
						continue;
					}
					if (array[i].equals(channel)) {
						DebugConfig.log("渠道相同~~");
						// 与当前渠道相同，而且是强制更新
						if ("F".equals(mode)) {
							DebugConfig.log("强制更新~~");
							// 是强制更新
							int latestVersionCode = 0;
							try {
								latestVersionCode = Integer
										.parseInt(array[i + 1]);
							} catch (Exception e) {
								e.printStackTrace();
								// A version that does not parse as an int only skips this triple,
								// and later triples are still checked.
								continue;
							}
							// 判断当前版本是否是最新的
							if (currentVersionCode < latestVersionCode) {
								DebugConfig.log("当前版本号" + currentVersionCode
										+ "小于最新版本号:" + latestVersionCode);
								UmengUpdateAgent
										.setDialogListener(new UpdateDialogListener(
												this));
								// Stops after the first triple that calls for a forced update, so
								// later triples are never looked at.
								return;
							}
						}
					}
				}
			}
		}
	}
}
