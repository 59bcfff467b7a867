/*
 * Robolectric tests of the user centre and the screens it opens, together with the static helpers
 * that SettingsTest imports. logIn goes through the launcher's login dialog. next and open take
 * the screen an activity started, running SyncUserService requests on the way because Robolectric
 * does not run started services. title clicks a title-bar item, and returnTo delivers a finished
 * screen's result the way Android would. A typical step clicks a view, opens the started screen,
 * fills it in, presses the title-bar item and returns to the caller. The test then checks the
 * backend's stored user fields. The logOut @After ends the chat and the session, so each test logs
 * in anew.
 */
package cn.prisarex.inmi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.prisarex.inmi.Backend;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.StartTest;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.dialog.BindPhoneDialog;
import cn.prisarex.inmi.service.SyncUserService;
import cn.prisarex.inmi.widget.UserSettingItem;

import java.io.File;
import java.io.FileOutputStream;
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

/** The user centre (我的) and the screens it opens, logged in from the launcher, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCentreTest {

	/** Logs in from the launcher's login dialog and shows the main screen's 我的 tab. */
	static MainActivity logIn(String name, String password) throws Exception {
		// tryLogIn returns the launcher, next waits for the screen that the launcher starts after
		// login, and that intent builds MainActivity.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next(tryLogIn(R.id.login_button, name, password))).setup().get();
		// After the tab click at index 4, one second of looper time lets its page lay out before
		// callers look up its views.
		main.getBottomBar().performTabClick(R.id.BottomBarApp, 4);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return main;
	}

	/** Sends the launcher's login dialog that button opens; gives the launcher. */
	static Activity tryLogIn(int button, String name, String password) throws Exception {
		// Clears any earlier session before launching, so the launcher offers its login buttons to
		// the new user.
		AccountSession.getInstance().clearSession();
		Activity home = StartTest.launch();
		Backend.useHosts();
		// Three seconds of looper time let the launcher settle before its button is clicked; the
		// two seconds after the click let the login dialog show.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		home.findViewById(button).performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.mobile_text)).setText(name);
		((EditText) dialog.findViewById(R.id.password_text)).setText(password);
		dialog.findViewById(R.id.login_button).performClick();
		// Returns without waiting for the login reply; callers then wait on a toast or call next.
		return home;
	}

	/** The next screen that from (or the application) starts, running the SyncUserService requests on the way. */
	static Intent next(Activity from) {
		Intent[] next = new Intent[1];
		// Each poll first runs any pending SyncUserService requests, since the next screen may
		// start only after one of them has run. It then checks the activity's queue of started
		// screens and falls back to the application's queue, for screens started with the
		// application context.
		Backend.await(() -> {
			runServices();
			next[0] = shadowOf(from).getNextStartedActivity();
			if (next[0] == null) {
				next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			return next[0] != null;
		});
		return next[0];
	}

	/** Runs the SyncUserService requests that the app started, as Android would. */
	static void runServices() {
		Intent started;
		// Empties the whole queue of started services; requests for any other service are dropped,
		// not run.
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (SyncUserService.class.getName().equals(started.getComponent().getClassName())) {
				Robolectric.buildService(SyncUserService.class, started).create().startCommand(0, 1);
			}
		}
	}

	/** Builds the screen that from starts next. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Activity from) {
		Intent intent = next(from);
		try {
			// Builds the class named by the intent's component, with that same intent, so the new
			// screen sees the extras its caller put in.
			return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** A click on the item id of the screen's title bar. */
	static void title(Activity screen, int id) {
		// The title bar is the action bar's custom view, so its items are looked up there, not in
		// the content view.
		screen.getActionBar().getCustomView().findViewById(id).performClick();
	}

	/** Waits until child has finished and hands its result to parent, as Android does. */
	static void returnTo(Activity parent, Activity child) {
		Backend.await(child::isFinishing);
		// The intent that started the child tells receiveResult which of the parent's requests
		// this result answers.
		Intent started = child.getIntent();
		shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Opens the editor of item, types text and submits it. */
	private static void edit(Activity screen, int item, String text) {
		screen.findViewById(item).performClick();
		Activity editor = open(screen);
		((EditText) editor.findViewById(R.id.EditText)).setText(text);
		// Next submits the typed value; returnTo makes the caller take the editor's result before
		// the caller's row is checked.
		title(editor, R.id.Next);
		returnTo(screen, editor);
	}

	/** Waits for the list (a pull-to-refresh list's or a plain one) to hold an item whose text has text, and clicks it. */
	static void clickItem(Activity screen, View list, String text) {
		// A PullToRefreshListView wraps the real ListView, which getRefreshableView returns.
		android.widget.ListView view = list instanceof android.widget.ListView ? (android.widget.ListView) list
				: ((com.handmark.pulltorefresh.library.PullToRefreshListView) list).getRefreshableView();
		int[] at = { -1 };
		Backend.await(() -> {
			// The adapter is null until the list has loaded; the loop then finds nothing and the
			// wait keeps going.
			for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
				// Each item is turned into JSON with Gson and searched for text, so any field of
				// an item can match. When several items match, the last index wins.
				if (String.valueOf(new com.google.gson.Gson().toJson(view.getAdapter().getItem(i))).contains(text)) {
					at[0] = i;
				}
			}
			return at[0] >= 0;
		});
		// Clicks with a null view and uses the index as the row id as well.
		view.performItemClick(null, at[0], at[0]);
	}

	/** Opens the avatar choice by icon, picks a picture from the gallery (相册) and crops it, as those apps would. */
	static void pickAvatar(Activity screen, View icon) throws Exception {
		icon.performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		AdapterView<?> list = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
		// Row 1 of the choice dialog must be the gallery; the ACTION_GET_CONTENT check below fails
		// otherwise.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent gallery = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		File picked = new File(screen.getCacheDir(), "picked.png");
		// Writes a 4×4 PNG into the cache directory to serve as the picked file.
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(picked)) {
			bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		// Giving the screen the gallery result makes it start a crop request, taken from the queue
		// on the next line.
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = shadowOf(screen).getNextStartedActivity();
		Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Puts the picture at the crop request's EXTRA_OUTPUT path, where the screen reads the
		// crop back. Files.copy throws if a file already exists at that path.
		java.nio.file.Files.copy(picked.toPath(), new File(output.getPath()).toPath());
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
	}

	/**
	 * Fills the profile step (RegisterThirdActivity) that intent opens and presses 完成; gives the
	 * screen that follows, once the step has closed (destroyed as Android does).
	 */
	static Intent completeProfile(Intent intent, String nickname) throws Exception {
		assertEquals(RegisterThirdActivity.class.getName(), intent.getComponent().getClassName());
		org.robolectric.android.controller.ActivityController<RegisterThirdActivity> step =
				Robolectric.buildActivity(RegisterThirdActivity.class, intent).setup();
		RegisterThirdActivity profile = step.get();
		pickAvatar(profile, profile.findViewById(R.id.camara));
		((TextView) profile.findViewById(R.id.name)).setText(nickname);
		((TextView) profile.findViewById(R.id.Sex)).setText("女");
		// ageView is set directly to a date string, not through a picker.
		profile.ageView.setText("1995-6-1");
		title(profile, R.id.Next);
		Intent next = next(profile);
		// The step has to finish itself. Robolectric does not end a built activity, so pause, stop
		// and destroy then finish its lifecycle the way Android would.
		assertTrue(profile.isFinishing());
		step.pause().stop().destroy();
		return next;
	}

	private static String shown(Activity screen, int item) {
		// Reads the value that a UserSettingItem row shows.
		return ((UserSettingItem) screen.findViewById(item)).getEditTextString();
	}

	/** Ends the chat and the account session that a test began, and lets late replies arrive. */
	@After
	public void logOut() {
		// Logs the chat API out before clearing the account session; settle then waits for replies
		// still in flight.
		com.taldelor.api.TaldelorAPI.getInstance().logout();
		AccountSession.getInstance().clearSession();
		Backend.settle();
	}

	@Test
	public void everyProfileFieldAndTheAvatarReachTheStandInAndTheScreen() throws Exception {
		MainActivity main = logIn("13800000011", "123456");
		main.findViewById(R.id.More).performClick();
		UserInformationActivity info = open(main);
		// Waits until the profile has loaded the stored nickname 阿树 before anything is edited.
		Backend.await(() -> "阿树".equals(shown(info, R.id.nicknameItem)));
		title(info, R.id.Next);

		// Each row holds the R.id field name of an item, the backend field it is saved to, and the
		// value that is typed.
		String[][] typed = { { "nicknameItem", "nickname", "大树" }, { "ageItem", "age", "26" },
				{ "heightsItem", "heights", "180" }, { "industryItem", "industry", "影视" },
				{ "companyItem", "company", "树影工作室" }, { "professionItem", "profession", "剪辑师" },
				{ "hometownItem", "hometown", "苏州" } };
		for (String[] f : typed) {
			// Reflection on R.id turns the field name into the view id.
			int item = R.id.class.getField(f[0]).getInt(null);
			edit(info, item, f[2]);
			assertEquals(f[2], shown(info, item));
			assertEquals(f[2], Backend.userField("10011", f[1]));
		}

		info.findViewById(R.id.educationItem).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		AdapterView<?> list = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
		// Row 2 of the education dialog is 研究生, which both the backend field and the row then
		// show.
		list.performItemClick(list.getChildAt(2), 2, 2);
		Backend.await(() -> "研究生".equals(Backend.userField("10011", "education")));
		Backend.await(() -> "研究生".equals(shown(info, R.id.educationItem)));

		edit(info, R.id.signatureItem, "周末去看海");
		assertEquals("周末去看海", Backend.userField("10011", "sign"));
		// The signature also shows in the header userPanel, not only in its own row.
		assertEquals("周末去看海", ((TextView) info.userPanel.findViewById(R.id.signature)).getText().toString());

		edit(info, R.id.interestItem, "徒步,摄影");
		assertEquals("徒步,摄影", Backend.userField("10011", "interest"));
		assertEquals("徒步,摄影", info.interestText.getText().toString());

		info.findViewById(R.id.tagsItem).performClick();
		UserInfoTagsActivity tags = open(info);
		AdapterView<?> add = (AdapterView<?>) tags.findViewById(R.id.gridView_add);
		// Clicks child 4 of the add grid with row id 5; after Next the backend's tags read 1,3,5.
		add.performItemClick(add.getChildAt(4), 4, 5);
		title(tags, R.id.Next);
		returnTo(info, tags);
		assertEquals("1,3,5", Backend.userField("10011", "tags"));

		title(info, R.id.Next);
		pickAvatar(info, info.userPanel.findViewById(R.id.icon));
		// Waits first for any avatar to be stored, then for the session's current user to carry
		// the same value.
		Backend.await(() -> !Backend.userField("10011", "avatar").isEmpty());
		Backend.await(() -> Backend.userField("10011", "avatar").equals(AccountSession.getCurrentUser().avatar));
		assertTrue(((android.widget.ImageView) info.userPanel.findViewById(R.id.icon)).getDrawable() != null);
	}

	@Test
	public void aChangedPasswordLogsInAndTheOldOneNoLongerDoes() throws Exception {
		MainActivity main = logIn("13800000012", "123456");
		main.findViewById(R.id.password).performClick();
		UserModifyPasswordActivity screen = open(main);
		// Each try holds the old password, the new one (typed twice) and the expected toast. A
		// wrong old password is refused; the right one changes the password to abc789 and closes
		// the screen.
		String[][] tries = { { "654321", "no-old-pass", "原密码错误" }, { "123456", "abc789", "密码修改成功！" } };
		for (String[] t : tries) {
			((UserSettingItem) screen.findViewById(R.id.usercenter_old_password)).getEditText().setText(t[0]);
			((UserSettingItem) screen.findViewById(R.id.usercenter_new_password)).getEditText().setText(t[1]);
			((UserSettingItem) screen.findViewById(R.id.usercenter_new_password_confirm)).getEditText().setText(t[1]);
			title(screen, R.id.Next);
			Backend.await(() -> t[2].equals(ShadowToast.getTextOfLatestToast()));
		}
		assertTrue(screen.isFinishing());
		assertEquals("abc789", Backend.userField("10012", "password"));

		tryLogIn(R.id.login_button, "13800000012", "123456");
		// The old password is now refused. runServices runs inside the wait, because login may go
		// through SyncUserService requests.
		Backend.await(() -> {
			runServices();
			return "密码错误！".equals(ShadowToast.getTextOfLatestToast());
		});
		assertEquals(MainActivity.class.getName(), next(tryLogIn(R.id.login_button, "13800000012", "abc789")).getComponent().getClassName());
	}

	/** Opens 我的 → 账号绑定. */
	static Activity linkedAccounts(MainActivity main) {
		main.findViewById(R.id.bind).performClick();
		return open(main);
	}

	/** Goes through the three steps of a phone change (password, new phone, SMS code) from its first screen. */
	private static Activity changePhone(Activity start, int button, int next, String password, String mobile) {
		start.findViewById(button).performClick();
		Activity first = open(start);
		((EditText) first.findViewById(R.id.edit_input_password)).setText(password);
		title(first, next);
		Activity second = open(first);
		((EditText) second.findViewById(R.id.edit_input_phone_number)).setText(mobile);
		title(second, next);
		Activity third = open(second);
		// The code is sent asynchronously, so the test waits until the backend records one for the
		// new number.
		Backend.await(() -> Backend.lastCode(mobile) != null);
		((EditText) third.findViewById(R.id.edit_input_captcha)).setText("000000".equals(Backend.lastCode(mobile)) ? "111111" : "000000");
		title(third, next);
		return third;
	}

	@Test
	public void theBoundPhoneChangesWithTheSentCodeOnBothScreens() throws Exception {
		Activity accounts = linkedAccounts(logIn("13800000013", "123456"));
		accounts.findViewById(R.id.replace_phone_number).performClick();
		Activity third = changePhone(open(accounts), R.id.btn_bottom, R.id.Next, "123456", "13900000013");
		// The wrong code is refused with the toast, and by then the third screen holds a salt
		// before the real code is typed.
		Backend.await(() -> "验证码错误！".equals(ShadowToast.getTextOfLatestToast())
				&& ((UserReplacePhoneNumberThirdActivity) third).salt != null);
		((EditText) third.findViewById(R.id.edit_input_captcha)).setText(Backend.lastCode("13900000013"));
		title(third, R.id.Next);
		UserReplacePhoneNumberActivity done = open(third);
		assertEquals("13900000013", done.bindNumber.getText().toString());
		assertEquals("13900000013", Backend.userField("10013", "mobile"));

		// Logs in with the new number and the old password. It then runs the same three steps on
		// the other phone-change screen, whose title item is RightButton and which shows its error
		// in text_error_msg instead of a toast.
		logIn("13900000013", "123456");
		Activity twin = Robolectric.buildActivity(UserReplaceMobileActivity.class).setup().get();
		Activity last = changePhone(twin, R.id.bind_button, R.id.RightButton, "123456", "13700000013");
		TextView error = (TextView) last.findViewById(R.id.text_error_msg);
		Backend.await(() -> "绑定失败！验证码错误".equals(error.getText().toString()));
		((EditText) last.findViewById(R.id.edit_input_captcha)).setText(Backend.lastCode("13700000013"));
		title(last, R.id.RightButton);
		assertEquals(UserReplaceMobileActivity.class.getName(), next(last).getComponent().getClassName());
		assertEquals("13700000013", Backend.userField("10013", "mobile"));
		// The login name follows the mobile to the new number.
		assertEquals("13700000013", Backend.userField("10013", "loginname"));
	}

	/** The new phone's screen of a phone change lets the user pick another country code. */
	@Test
	public void aCountryCodePickedOnTheNewPhoneScreenShows() throws Exception {
		Activity second = Robolectric.buildActivity(UserReplacePhoneNumberSecondActivity.class).setup().get();
		TextView code = (TextView) second.findViewById(R.id.phone_area_code);
		code.performClick();
		android.widget.ListView countries = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Row 2 of the popup's country list gives the label that ends in (+852).
		countries.performItemClick(null, 2, 2);
		assertTrue(code.getText().toString().endsWith("(+852)"));
	}

	@Test
	public void anEmailAccountWithoutAPhoneBindsOneAndSoDoesTheBindScreen() throws Exception {
		Activity home = tryLogIn(R.id.TuziLogin, "shu@example.com", "123456");
		// Idles the main looper inside the wait, so the bind-phone dialog can appear once the
		// email login's reply is handled.
		Backend.await(() -> {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			return ShadowDialog.getLatestDialog() instanceof BindPhoneDialog && ShadowDialog.getLatestDialog().isShowing();
		});
		Dialog bind = ShadowDialog.getLatestDialog();
		((EditText) bind.findViewById(R.id.mobile_text)).setText("13900000014");
		bind.findViewById(R.id.send_code_button).performClick();
		Backend.await(() -> Backend.lastCode("13900000014") != null);
		// Tries a code that surely differs from the sent one, expecting 验证码错误, and then the sent
		// code.
		for (String code : new String[] { "000000".equals(Backend.lastCode("13900000014")) ? "111111" : "000000",
				Backend.lastCode("13900000014") }) {
			((EditText) bind.findViewById(R.id.code_text)).setText(code);
			bind.findViewById(R.id.register_button).performClick();
			if (!code.equals(Backend.lastCode("13900000014"))) {
				Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
			}
		}
		// The correct code leads on to the profile step; completeProfile fills it in, and the main
		// screen follows.
		assertEquals(MainActivity.class.getName(), completeProfile(next(home), "书").getComponent().getClassName());
		assertEquals("13900000014", Backend.userField("10014", "mobile"));
		// The chat API is now logged in as user 10014.
		assertEquals("10014", com.taldelor.api.TaldelorAPI.getInstance().getCurrentLoginUser().uid);

		logIn("13800000015", "123456");
		// A second account, 10015, binds a phone from UserBindMobileActivity in two steps and sets
		// a password along with it.
		Activity screen = Robolectric.buildActivity(UserBindMobileActivity.class).setup().get();
		screen.findViewById(R.id.bind_button).performClick();
		Activity first = open(screen);
		((EditText) first.findViewById(R.id.edit_input_phone_number)).setText("13900000015");
		title(first, R.id.RightButton);
		Activity second = open(first);
		Backend.await(() -> Backend.lastCode("13900000015") != null);
		((EditText) second.findViewById(R.id.edit_input_captcha)).setText(Backend.lastCode("13900000015"));
		((EditText) second.findViewById(R.id.edit_input_password)).setText("bound15");
		((EditText) second.findViewById(R.id.edit_input_confirm_password)).setText("bound15");
		title(second, R.id.RightButton);
		assertEquals(UserBindMobileActivity.class.getName(), next(second).getComponent().getClassName());
		assertEquals("13900000015", Backend.userField("10015", "mobile"));
		assertEquals("bound15", Backend.userField("10015", "password"));
	}

	@Test
	public void privacyChoicesAreKeptAndReadBackAtTheNextLogin() throws Exception {
		MainActivity main = logIn("13800000011", "123456");
		main.findViewById(R.id.user_private).performClick();
		Intent intent = next(main);
		org.robolectric.android.controller.ActivityController<UserPrivateActivity> screen =
				Robolectric.buildActivity(UserPrivateActivity.class, intent).setup();
		android.widget.Switch history = (android.widget.Switch) screen.get().findViewById(R.id.switch_history);
		assertTrue(history.isChecked());
		history.performClick();
		// The choice reaches the backend after pause, and the wait checks that showhistory becomes
		// 0.
		screen.pause();
		Backend.await(() -> "0".equals(Backend.userField("10011", "showhistory")));

		logIn("13800000011", "123456");
		// After a fresh login, the same intent builds a new screen. It must read history off and
		// switch_midan on from the stored choices.
		UserPrivateActivity again = Robolectric.buildActivity(UserPrivateActivity.class, intent).setup().get();
		assertTrue(!((android.widget.Switch) again.findViewById(R.id.switch_history)).isChecked());
		assertTrue(((android.widget.Switch) again.findViewById(R.id.switch_midan)).isChecked());
	}

	@Test
	public void anotherUsersProfileFromTheFollowsIsFollowedUnfollowedAndReported() throws Exception {
		MainActivity main = logIn("13800000011", "123456");
		main.findViewById(R.id.follow_layout).performClick();
		Activity follows = open(main);
		clickItem(follows, follows.findViewById(R.id.friend_listView), "青柠");
		OthersInformationActivity other = open(follows);
		// Waits until the profile's lists exist before using them; the tags grid then holds two
		// items.
		Backend.await(() -> other.findViewById(R.id.listview_others_dynamic) != null);
		assertEquals(2, ((AdapterView<?>) other.findViewById(R.id.tagsGridView)).getCount());
		clickItem(other, other.findViewById(R.id.listview_others_midan), "治愈系动画");
		assertEquals(MidanPlayerActivity.class.getName(), next(other).getComponent().getClassName());
		clickItem(other, other.findViewById(R.id.listview_others_dynamic), "星空与宇宙");
		assertEquals(MidanPlayerActivity.class.getName(), next(other).getComponent().getClassName());
		// A hidden add_friend button means 10011 already follows this user.
		assertEquals(View.GONE, other.findViewById(R.id.add_friend).getVisibility());

		title(other, R.id.Next);
		// While following, the sheet's first row is 取消关注. After it, the follow button shows and
		// the relationship reads 0; following again sets it to 1.
		AdapterView<?> sheet = (AdapterView<?>) other.actionSheet.getListView();
		assertEquals("取消关注", sheet.getAdapter().getItem(0));
		sheet.performItemClick(null, 0, 0);
		Backend.await(() -> other.findViewById(R.id.add_friend).getVisibility() == View.VISIBLE);
		assertEquals("0", Backend.relationship("10011", "10002"));
		other.findViewById(R.id.add_friend).performClick();
		Backend.await(() -> other.findViewById(R.id.add_friend).getVisibility() == View.GONE);
		assertEquals("1", Backend.relationship("10011", "10002"));

		// Reports twice. Row 1 of the sheet opens a list of five rows, and row 1 of that list is
		// chosen. The first report succeeds and the second is told it was already made.
		for (String reply : new String[] { "举报成功，感谢你的反馈", "你已经举报过了" }) {
			title(other, R.id.Next);
			sheet.performItemClick(null, 1, 1);
			assertEquals(5, sheet.getAdapter().getCount());
			sheet.performItemClick(null, 1, 1);
			Backend.await(() -> reply.equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	@Test
	public void anotherUsersPlaylistsShowTheArrowThatOpensThem() throws Exception {
		MainActivity main = logIn("13800000011", "123456");
		main.findViewById(R.id.follow_layout).performClick();
		Activity follows = open(main);
		clickItem(follows, follows.findViewById(R.id.friend_listView), "青柠");
		OthersInformationActivity other = open(follows);
		Backend.await(() -> other.findViewById(R.id.listview_others_midan) != null);
		android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) other
				.findViewById(R.id.listview_others_midan)).getRefreshableView();
		// Waits for more items than header and footer views together, so that at least one
		// playlist row exists; the first such row is then built.
		Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.arrow).getVisibility());
	}

	/** The profile of a user that the server doesn't hold stops loading and says so. */
	@Test
	public void aProfileTheServerDoesNotHoldSaysSo() throws Exception {
		MainActivity main = logIn("13800000011", "123456");
		cn.prisarex.inmi.bean.User gone = new cn.prisarex.inmi.bean.User();
		// A user object with only uid 19999 set, for which the backend holds no user.
		gone.uid = "19999";
		OthersInformationActivity.openProfile(main, gone);
		OthersInformationActivity other = open(main);
		cn.prisarex.inmi.widget.MessageView message = (cn.prisarex.inmi.widget.MessageView) other.findViewById(R.id.MessageView_others_information);
		// The message view ends up showing 用户不存在, with its loading state off.
		Backend.await(() -> "用户不存在".contentEquals(message.getMessage()));
		assertTrue(!message.isLoading());
	}
}
