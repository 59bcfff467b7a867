/*
 * Drives the launcher's login, registration, password-reset and bind-phone dialogs under
 * Robolectric and checks where each one leads. Each test starts from open, which clears the
 * account session, launches the home screen and clicks one of its buttons, so every test begins
 * logged out. logIn then fills the dialog's two fields and submits it. Robolectric only records
 * service starts, so runServices runs the recorded sync-service starts by hand, and nextActivity
 * repeats that while polling for the next screen. Codes from the send-code buttons are read back
 * with Backend.lastCode and typed into the same dialog.
 */
package cn.prisarex.inmi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import cn.prisarex.inmi.Backend;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.StartTest;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.dialog.BindPhoneDialog;
import cn.prisarex.inmi.service.SyncUserService;

import com.taldelor.api.TaldelorAPI;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** From the launcher: the login and registration dialogs against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {

	/**
	 * The home screen launched by the latest call to open, kept so that nextActivity and the
	 * assertions can read the activities it started.
	 */
	private Activity home;

	/**
	 * Clears the session first so the launcher shows its logged-out buttons. It idles the main
	 * looper after the launch and again after the click, so that posted work and the dialog's
	 * showing run before the latest dialog is taken. It fails if that dialog is not showing.
	 */
	private Dialog open(int button) throws Exception {
		AccountSession.getInstance().clearSession();
		home = StartTest.launch();
		Backend.useHosts();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		home.findViewById(button).performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/**
	 * The cast fails if the id names a view that is not an EditText, and findViewById gives null
	 * if the id is not in this dialog.
	 */
	private static void type(Dialog dialog, int field, String text) {
		((EditText) dialog.findViewById(field)).setText(text);
	}

	/** Sends the login dialog that button opens with that name and password. */
	private Dialog logIn(int button, String name, String password) throws Exception {
		Dialog dialog = open(button);
		type(dialog, R.id.mobile_text, name);
		type(dialog, R.id.password_text, password);
		// The dialog's submit button has the same id, R.id.login_button, as the launcher button,
		// but here it is looked up inside the dialog.
		dialog.findViewById(R.id.login_button).performClick();
		return dialog;
	}

	/** Runs the SyncUserService requests that the dialog started, as Android would. */
	private void runServices() {
		Intent started;
		// Takes recorded service starts one at a time until the queue is empty; starts of any
		// other service are dropped without being run.
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (SyncUserService.class.getName().equals(started.getComponent().getClassName())) {
				// Builds the service from the recorded intent and delivers one start command
				// (flags 0, start id 1), because Robolectric records startService calls but does
				// not run them.
				Robolectric.buildService(SyncUserService.class, started).create().startCommand(0, 1);
			}
		}
	}

	/** Waits for the screen that the flow opens next. */
	private Intent nextActivity() {
		// A one-slot array, so the lambda can hand back the intent it found.
		Intent[] next = new Intent[1];
		Backend.await(() -> {
			// Services are run on every pass, so work that the dialog queues late still happens
			// before the next check.
			runServices();
			next[0] = shadowOf(home).getNextStartedActivity();
			// The next screen may be started from the home activity or from the application
			// context, so both queues are checked.
			if (next[0] == null) {
				next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			return next[0] != null;
		});
		return next[0];
	}

	@After
	public void tearDown() {
		Backend.settle();
	}

	@Test
	public void loggingInReachesTheMainScreenWithItsFiveTabs() throws Exception {
		logIn(R.id.login_button, "13800000001", "123456");
		Intent next = nextActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		// setup takes the activity through create, start and resume, so its pager and bottom bar
		// exist before they are used.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		String[] tabs = { "MidanTagsFragment", "VideosMainFragment", "BrowserMainFragment",
				"MessageFragment", "UserCenterFragment" };
		// The tab names must match the adapter's size; each tab is then clicked in order, from 0
		// to 4.
		assertEquals(tabs.length, main.pagerAdapter.getCount());
		for (int i = 0; i < tabs.length; i++) {
			main.getBottomBar().performTabClick(R.id.BottomBarApp, i);
			// Idling lets the pager switch and lets the fragment build its view before it is
			// checked.
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			Fragment shown = main.pagerAdapter.getCurrentFragment();
			assertEquals(tabs[i], shown.getClass().getSimpleName());
			// The tab name is the failure message, so a null view names the fragment that lacks
			// one.
			assertNotNull(tabs[i], shown.getView());
		}
	}

	@Test
	public void aWrongPasswordLeavesTheUserOnTheDialogWithTheMessage() throws Exception {
		Dialog dialog = logIn(R.id.login_button, "13800000001", "wrong-pass");
		// Runs queued services on each pass until the latest toast has exactly that text. After
		// that, the dialog must still be showing and no screen may have been started.
		Backend.await(() -> {
			runServices();
			return "密码错误！".equals(ShadowToast.getTextOfLatestToast());
		});
		assertTrue(dialog.isShowing());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void anEmptyPhoneFieldSendsNothing() throws Exception {
		Dialog dialog = open(R.id.login_button);
		type(dialog, R.id.password_text, "123456");
		// Only the password was typed, so the mobile field is empty when the dialog is submitted.
		dialog.findViewById(R.id.login_button).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(dialog.isShowing());
		// The empty phone field must take focus.
		assertTrue(dialog.findViewById(R.id.mobile_text).hasFocus());
		Intent started;
		// Checks every recorded service start, and none may be the sync service; an empty queue
		// passes.
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			assertTrue(!SyncUserService.class.getName().equals(started.getComponent().getClassName()));
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void registeringWithTheSentCodeAndTheProfileLogsTheNewUserIn() throws Exception {
		Dialog dialog = open(R.id.register_button);
		type(dialog, R.id.mobile_text, "13812345678");
		dialog.findViewById(R.id.send_code_button).performClick();
		// Waits until Backend has recorded a code for that number after the send-code click, then
		// types that same code.
		Backend.await(() -> Backend.lastCode("13812345678") != null);
		type(dialog, R.id.code_text, Backend.lastCode("13812345678"));
		type(dialog, R.id.password_text, "abc123");
		type(dialog, R.id.confirm_password_text, "abc123");
		// The register dialog's submit button has the same id as the launcher's register button.
		dialog.findViewById(R.id.register_button).performClick();
		// Registration leads to a screen that UserCentreTest.completeProfile fills with the
		// nickname; the intent it returns must be for MainActivity.
		assertEquals(MainActivity.class.getName(), UserCentreTest.completeProfile(nextActivity(), "新人").getComponent().getClassName());
		// The session's current user then carries the chosen nickname and the registered number.
		assertEquals("新人", AccountSession.getCurrentUser().nickname);
		assertEquals("13812345678", AccountSession.getCurrentUser().mobile);
	}

	@Test
	public void forgettingThePasswordResetsItWithTheSentCode() throws Exception {
		Dialog login = open(R.id.login_button);
		// The forget-password button opens a second dialog on top of the login dialog.
		login.findViewById(R.id.forget_pwd_button).performClick();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Dialog reset = ShadowDialog.getLatestDialog();
		// reset != login proves that a new dialog was shown, rather than the login dialog being
		// taken again.
		assertTrue(reset != login && reset.isShowing());
		type(reset, R.id.mobile_text, "13800000004");
		reset.findViewById(R.id.send_code_button).performClick();
		Backend.await(() -> Backend.lastCode("13800000004") != null);
		type(reset, R.id.code_text, Backend.lastCode("13800000004"));
		type(reset, R.id.password_text, "newpass1");
		type(reset, R.id.confirm_password_text, "newpass1");
		// The reset dialog submits through register_button, as the register dialog does.
		reset.findViewById(R.id.register_button).performClick();
		Backend.await(() -> "密码重置成功".equals(ShadowToast.getTextOfLatestToast()));
		// After the success toast, the login dialog is still showing underneath.
		assertTrue(login.isShowing());
	}

	@Test
	public void anEmailAccountWithAPhoneLogsInToTheMainScreen() throws Exception {
		// The TuziLogin button opens a login dialog that takes an email as the name; this account
		// goes straight to MainActivity.
		logIn(R.id.TuziLogin, "rabbit@example.com", "123456");
		assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
	}

	/** The bind-phone dialog, once a login has shown it. */
	private static Dialog bindDialog() {
		// Idles the looper for one second on each poll, so the login reply and the dialog it shows
		// can run, until the latest dialog is a BindPhoneDialog.
		Backend.await(() -> {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			return ShadowDialog.getLatestDialog() instanceof BindPhoneDialog;
		});
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void theBindPhoneDialogClosesWithItsBackButton() throws Exception {
		// This email account's login leads to the bind-phone dialog.
		logIn(R.id.TuziLogin, "mao@example.com", "123456");
		Dialog bind = bindDialog();
		bind.findViewById(R.id.back_button).performClick();
		assertFalse(bind.isShowing());
	}

	@Test
	public void anEmailAccountWithAProfileBindsAPhoneAndItsChatLogsIn() throws Exception {
		logIn(R.id.TuziLogin, "mao@example.com", "123456");
		Dialog bind = bindDialog();
		type(bind, R.id.mobile_text, "13900000006");
		bind.findViewById(R.id.send_code_button).performClick();
		Backend.await(() -> Backend.lastCode("13900000006") != null);
		type(bind, R.id.code_text, Backend.lastCode("13900000006"));
		// The bind dialog takes only the number and the code before register_button submits it.
		bind.findViewById(R.id.register_button).performClick();
		assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
		// Once the phone is bound, the TaldelorAPI's logged-in user must have uid 10006.
		assertEquals("10006", TaldelorAPI.getInstance().getCurrentLoginUser().uid);
	}
}
