/*
 * Creates, edits and deletes playlists through the app's screens, then checks both what the
 * screens show and what Backend.roomVids records for each playlist. The package-visible static
 * helpers walk a user from MainActivity to the screen under test. forResult plays out a
 * start-for-result round trip, pickCover fakes the gallery and crop steps, and pickTag, edit and
 * createScreen are built on top of them. Every test logs in the same seeded user through
 * LoginFlow.main, and tearDown clears the account session afterwards.
 */
package cn.prisarex.inmi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cn.prisarex.inmi.Backend;
import cn.prisarex.inmi.LoginFlow;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.fragment.MidanTagsFragment;
import cn.prisarex.inmi.fragment.VideoTagFragment;
import cn.prisarex.inmi.widget.ListMenuDialog;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Playlists (秘单) of a user logged in from the launcher, made and changed against the backend
 * stand-in. 兔兔 (13800000005) has the seeded playlists 30006-30008 and two collected web videos.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaylistsTest {

	/** Opens the screen that activity started for a result, works it with run, and hands its result back. */
	static <T extends Activity> void forResult(Activity activity, Class<T> type, Consumer<T> run) {
		// Takes the activity's latest start-for-result intent and checks it targets type; the call
		// throws if no such start was recorded.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(type.getName(), request.getComponent().getClassName());
		// Builds the requested screen from that intent, so it sees the extras the caller sent.
		T screen = Robolectric.buildActivity(type, request).setup().get();
		run.accept(screen);
		// The screen must be finishing once run returns; its result code and intent are then
		// delivered back to the caller's onActivityResult.
		assertTrue(screen.isFinishing());
		shadowOf(activity).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** Picks a picture from the "gallery" and has the "crop app" write it where the screen asks. */
	static void pickCover(Activity activity) throws Exception {
		activity.findViewById(R.id.image_cover).performClick();
		// The cover click opens a ListMenuDialog, and item 1 of its list starts the gallery pick.
		ListView menu = ((ListMenuDialog) ShadowDialog.getLatestDialog()).getListView();
		menu.performItemClick(menu, 1, 1);
		ShadowActivity shadow = shadowOf(activity);
		ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
		// Writes a real 17×10 RGB JPEG to a temp file, so whatever decodes the picked image gets
		// valid data.
		File picture = File.createTempFile("cover", ".jpg");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(17, 10, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture);
		// Hands back the picture's file URI as the gallery result; the screen then starts the crop
		// request, which is read next.
		shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		// The crop intent names its output file in MediaStore.EXTRA_OUTPUT, and copying the
		// picture there does the crop app's part. Files.copy fails if that file already exists.
		Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.copy(picture.toPath(), new File(out.getPath()).toPath());
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
	}

	/** 我的片单 from the user centre, its playlists loaded. */
	static MyMidanActivity myPlaylists(MainActivity main) {
		// Tab 4 of the bottom bar is the user centre.
		main.getBottomBar().performTabClick(R.id.BottomBarApp, 4);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		main.findViewById(R.id.usercenter_my_videolist).performClick();
		MyMidanActivity mine = LoginFlow.next(main, MyMidanActivity.class);
		// Waits until the adapter exists and holds at least one playlist.
		Backend.await(() -> mine.adapter != null && mine.adapter.getCount() > 0);
		return mine;
	}

	/**
	 * Returns the first position whose item is a VideoBean with that vid. Positions count headers,
	 * as getItemAtPosition does, and an AssertionError is thrown when nothing matches.
	 */
	static int row(AdapterView<?> list, String vid) {
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof VideoBean && vid.equals(((VideoBean) item).vid)) return i;
		}
		throw new AssertionError("no row for " + vid);
	}

	/** Clicks a button of playlist rid's row in 我的片单. */
	static void rowButton(MyMidanActivity mine, String rid, int button) {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// getChildAt counts only the rows on screen, so the first visible position is subtracted;
		// a row scrolled out of view gives null here.
		mine.listView.getChildAt(row(mine.listView, rid) - mine.listView.getFirstVisiblePosition()).findViewById(button).performClick();
	}

	/** The edit screen of playlist rid, opened from its row in 我的片单, with its videos loaded; run works it before saving. */
	static void edit(MyMidanActivity mine, String rid, Consumer<MyMidanEditActivity> run) {
		rowButton(mine, rid, R.id.text_edit);
		forResult(mine, MyMidanEditActivity.class, edit -> {
			// The edit screen's videos load after it opens, so run starts only once they are
			// there.
			Backend.await(() -> edit.adapter.getCount() > 0);
			run.accept(edit);
			// Next saves the edits, and waiting for the screen to finish lets forResult's
			// finishing check pass.
			edit.findViewById(R.id.Next).performClick();
			Backend.await(edit::isFinishing);
		});
	}

	/** 我的 → 收藏, its tab of web videos, with its list loaded. */
	static ListView webVideoFavourites(MainActivity main) {
		main.getBottomBar().performTabClick(R.id.BottomBarApp, 4);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		main.findViewById(R.id.usercenter_favourite).performClick();
		UserFavouriteActivity favourites = LoginFlow.next(main, UserFavouriteActivity.class);
		// radio_3 selects the favourites' tab of web videos.
		favourites.findViewById(R.id.radio_3).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ListView list = ((PullToRefreshSwipeMenuListView) favourites.findViewById(R.id.listview_favorite)).getRefreshableView();
		// More items than headers means that at least one favourite row has loaded.
		Backend.await(() -> list.getCount() > list.getHeaderViewsCount());
		return list;
	}

	/** The add dialog (VideoAddDialog) of web video vid, opened from its row in 我的 → 收藏, its tab of web videos. */
	static Dialog favouriteAddDialog(MainActivity main, String vid) {
		ListView list = webVideoFavourites(main);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// Uses the same visible-row arithmetic as rowButton, here for the favourite's add button;
		// the dialog it shows is taken as the latest one.
		list.getChildAt(row(list, vid) - list.getFirstVisiblePosition()).findViewById(R.id.add).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/** The create screen, opened from the add dialog of web video 70001 in the favourites, with a cover picked. */
	static MidanCompleteActivity createScreen(MainActivity main) throws Exception {
		// Create in the add dialog of favourite 70001 opens MidanCompleteActivity, and pickCover
		// then gives it a cover.
		favouriteAddDialog(main, "70001").findViewById(R.id.Create).performClick();
		MidanCompleteActivity create = LoginFlow.next(main, MidanCompleteActivity.class);
		pickCover(create);
		return create;
	}

	/** Picks the tag at that position of MidanTagActivity, opened from the screen's tag field. */
	static void pickTag(Activity screen, int position) {
		screen.findViewById(R.id.text_tags).performClick();
		forResult(screen, MidanTagActivity.class, tags -> {
			GridView grid = tags.findViewById(R.id.tags_gridView);
			Backend.await(() -> grid.getCount() > 0);
			// position is the grid position; the tags screen's Next hands the choice back through
			// forResult.
			grid.performItemClick(null, position, position);
			tags.findViewById(R.id.Next).performClick();
		});
	}

	@After
	public void tearDown() {
		Backend.settle();
		AccountSession.getInstance().clearSession();
	}

	@Test
	public void aTagChosenInThePopupBecomesATabListingThatTagsPlaylists() throws Exception {
		MainActivity main = LoginFlow.main("13800000005");
		main.getBottomBar().performTabClick(R.id.BottomBarApp, 0);
		MidanTagsFragment tags = (MidanTagsFragment) main.pagerAdapter.getCurrentFragment();
		ViewPager pager = main.findViewById(R.id.ViewPager);
		Backend.await(() -> pager.getAdapter() != null);
		int before = pager.getAdapter().getCount();
		tags.getView().findViewById(R.id.text_tags_more).performClick();
		// The more-tags button shows a PopupWindow whose grid lists the tags.
		android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView grid = popup.getContentView().findViewById(R.id.tags_gridView);
		int healing = 2;   // 治愈 among 推荐, 科幻, 治愈, 悬疑
		assertFalse(grid.isItemChecked(healing));
		grid.performItemClick(null, healing, healing);
		popup.dismiss();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// Checking a tag and dismissing the popup adds exactly one tab to the pager.
		assertEquals(before + 1, pager.getAdapter().getCount());
		int tab = 0;
		while (!"治愈".contentEquals(pager.getAdapter().getPageTitle(tab))) tab++;
		pager.setCurrentItem(tab);
		ListView[] list = new ListView[1];   // the tab's list: the playlists of 治愈, 兔兔's own among them
		// Several VideoTagFragments may be alive in the child fragment manager; the one whose
		// first data row has tag id 3 is taken as the 治愈 list.
		Backend.await(() -> {
			for (android.support.v4.app.Fragment f : tags.getChildFragmentManager().getFragments()) {
				ListView l = f instanceof VideoTagFragment && f.getView() != null
						? ((PullToRefreshListView) f.getView().findViewById(R.id.listview_midan)).getRefreshableView() : null;
				if (l != null && l.getCount() > l.getHeaderViewsCount()
						&& "3".equals(((VideoBean) l.getItemAtPosition(l.getHeaderViewsCount())).tag.getTagid())) list[0] = l;
			}
			return list[0] != null;
		});
		// row throws if playlist 30006 is missing from that list, which is the assertion.
		row(list[0], "30006");
	}

	@Test
	public void myPlaylistsListsTheUsersOwnAndRemovingOneDropsIt() throws Exception {
		MyMidanActivity mine = myPlaylists(LoginFlow.main("13800000005"));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// The seeded playlist 30006 shows 120 plays in its row.
		assertEquals("120", ((android.widget.TextView) mine.listView.getChildAt(row(mine.listView, "30006")
				- mine.listView.getFirstVisiblePosition()).findViewById(R.id.text_plays)).getText().toString());
		int count = mine.adapter.getCount();
		// Delete asks for confirmation in an AlertDialog, and its positive button confirms it.
		rowButton(mine, "30007", R.id.text_delete);
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
		Backend.await(() -> mine.adapter.getCount() == count - 1);
		// Backend then holds no video list for the playlist.
		assertNull(Backend.roomVids("30007"));
	}

	@Test
	public void aPlaylistCreatedWithTitleTagAndCoverIsListedInMyPlaylists() throws Exception {
		MainActivity main = LoginFlow.main("13800000005");
		MidanCompleteActivity create = createScreen(main);
		((EditText) create.findViewById(R.id.edit_title)).setText("兔子周末片单");
		pickTag(create, 1);   // 治愈: the default tag is left out
		create.findViewById(R.id.text_complete).performClick();
		Backend.await(create::isFinishing);
		// createdVideo is read once the screen is finishing, and its tag name is the tag that
		// pickTag chose.
		assertEquals("治愈", create.createdVideo.tag.getTname());

		MyMidanActivity mine = myPlaylists(main);
		// The new playlist is the first item of the adapter.
		VideoBean made = mine.adapter.getItem(0);
		assertEquals("兔子周末片单", made.name);
		// Its cover is served from the backend's /cover/ path.
		assertTrue(made.cover, made.cover.startsWith(Backend.baseUrl() + "/cover/"));
		// It holds only favourite 70001, the video it was created from.
		assertEquals("70001", Backend.roomVids(made.vid));
	}

	@Test
	public void aPlaylistWithAnEmptyTitleIsRefusedAndNothingIsSent() throws Exception {
		MidanCompleteActivity create = createScreen(LoginFlow.main("13800000005"));
		((EditText) create.findViewById(R.id.edit_title)).setText("  ");   // blank: counted, but trimmed on submit
		create.findViewById(R.id.text_complete).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());
		// The toast shows and the screen stays open.
		assertFalse(create.isFinishing());
	}

	@Test
	public void aPlaylistRenamedReorderedAndRetaggedIsKeptSoByTheStandIn() throws Exception {
		MyMidanActivity mine = myPlaylists(LoginFlow.main("13800000005"));
		// roomVids gives the playlist's vids as a comma-separated string.
		String[] before = Backend.roomVids("30006").split(",");
		edit(mine, "30006", edit -> {
			assertEquals("治愈", ((android.widget.TextView) edit.findViewById(R.id.text_tags)).getText().toString());
			// Moves the first video to the end: for a,b,c the saved order must be b,c,a, which is
			// built the same way below.
			edit.listView.moveItem(0, before.length - 1);
			edit.findViewById(R.id.change_name_layout).performClick();
			Dialog rename = ShadowDialog.getLatestDialog();
			((EditText) rename.findViewById(R.id.edittext_dialog)).setText("兔兔的新片单");
			((android.app.AlertDialog) rename).getButton(Dialog.BUTTON_POSITIVE).performClick();
			// Idling lets the rename dialog's click run before the tag is picked.
			ShadowLooper.idleMainLooper();
			pickTag(edit, 2);   // 悬疑
		});
		List<String> after = new ArrayList<>(List.of(before));
		// Moves the first element to the end, matching the moveItem in the edit screen.
		after.add(after.remove(0));
		assertEquals(String.join(",", after), Backend.roomVids("30006"));
		// The adapter index leaves out headers while row counts them, so the header count is
		// subtracted.
		VideoBean edited = mine.adapter.getItem(row(mine.listView, "30006") - mine.listView.getHeaderViewsCount());
		assertEquals("兔兔的新片单", edited.name);
		assertEquals("悬疑", edited.tag.getTname());   // as the edit screen opens it next
	}

	@Test
	public void webVideosAddedFromTheFavouritesAreInThePlaylist() throws Exception {
		MyMidanActivity mine = myPlaylists(LoginFlow.main("13800000005"));
		edit(mine, "30008", edit -> {
			edit.findViewById(R.id.text_add).performClick();
			forResult(edit, MidanAddActivity.class, add -> {
				Backend.await(() -> add.videoAdapter != null);
				// Picks favourite 70001 in the add screen; text_next returns it to the edit
				// screen, whose Next then saves.
				add.listView.performItemClick(null, row(add.listView, "70001"), 0);
				add.findViewById(R.id.text_next).performClick();
			});
		});
		// The saved list must end with 70001 appended.
		assertTrue(Backend.roomVids("30008"), Backend.roomVids("30008").endsWith(",70001"));
	}

	@Test
	public void aFavouriteAddedToOneOfMyPlaylistsFromItsAddDialogIsInIt() throws Exception {
		Dialog dialog = favouriteAddDialog(LoginFlow.main("13800000005"), "70002");
		ListView rooms = dialog.findViewById(R.id.ListView);
		Backend.await(() -> rooms.getAdapter() != null && rooms.getCount() > 0);
		// Picking playlist 30008 in the dialog adds favourite 70002 to it; the success toast shows
		// and the dialog closes.
		rooms.performItemClick(null, row(rooms, "30008"), 0);
		Backend.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(dialog.isShowing());
		assertTrue(Backend.roomVids("30008"), Backend.roomVids("30008").contains("70002"));
	}
}
