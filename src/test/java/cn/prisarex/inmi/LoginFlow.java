package cn.prisarex.inmi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.activity.MainActivity;
import cn.prisarex.inmi.service.SyncUserService;

import com.taldelor.api.TaldelorAPI;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Logs a seeded user in from the launcher's login dialog and opens the main screen, as a user does. */
public final class LoginFlow {

	/** The main screen of the user with that phone number (password 123456), with the chat logged in. */
	public static MainActivity main(String mobile) throws Exception {
		AccountSession.getInstance().clearSession();
		Activity home = StartTest.launch();
		Backend.useHosts();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		home.findViewById(R.id.login_button).performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.mobile_text)).setText(mobile);
		((EditText) dialog.findViewById(R.id.password_text)).setText("123456");
		dialog.findViewById(R.id.login_button).performClick();
		Intent[] next = new Intent[1];
		Backend.await(() -> {
			for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
				if (SyncUserService.class.getName().equals(started.getComponent().getClassName())) {
					Robolectric.buildService(SyncUserService.class, started).create().startCommand(0, 1);
				}
			}
			if (next[0] == null) {
				next[0] = shadowOf(home).getNextStartedActivity();
			}
			return next[0] != null && AccountSession.getCurrentUser() != null && TaldelorAPI.getInstance().getCurrentLoginUser() != null
					&& AccountSession.getCurrentUser().uid.equals(TaldelorAPI.getInstance().getCurrentLoginUser().uid);
		});
		return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
	}

	/**
	 * The screen that the activity started last, created and shown; it learns the network state as
	 * from the sticky broadcast that a device delivers to a new receiver.
	 */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(from).getNextStartedActivity();
		}
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return screen;
	}
}
