/*
 * Drives the user centre's list screens under Robolectric. It fills a fake contacts provider with
 * two numbers, logs a user in, and finds and clicks list items by text. Each click's started
 * intent is checked for the expected screen or SMS. The tap and find helpers walk the window's
 * view tree for a shown AdapterView whose item, turned into JSON by Gson, contains the text, and
 * tap keeps retrying through Backend.await until such an item appears. Each test logs out
 * afterwards, so the next one starts logged out.
 */
package cn.prisarex.inmi.activity;

import static cn.prisarex.inmi.activity.UserCentreTest.logIn;
import static cn.prisarex.inmi.activity.UserCentreTest.next;
import static cn.prisarex.inmi.activity.UserCentreTest.open;
import static cn.prisarex.inmi.activity.UserCentreTest.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.prisarex.inmi.Backend;
import cn.prisarex.inmi.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Follows, fans, the phone's contacts, history and favourites from the user centre, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserListsTest {

	/** The phone's contacts as its contacts provider keeps them: one row a number. */
	public static class Contacts extends ContentProvider {
		/**
		 * Rows are kept in sort-key order; query returns them in that order and ignores any
		 * sortOrder or selection it is passed.
		 */
		final List<ContentValues> rows = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Ids are the row count after adding, so the first insert gets 1 and the second 2; _ID
			// and CONTACT_ID are equal, one contact per number.
			values.put(Phone._ID, rows.size() + 1);
			values.put(Phone.CONTACT_ID, rows.size() + 1);
			rows.add(values);
			// Re-sorts on every insert, so with the test's data QING NING comes before ZHANG SAN
			// whatever the insert order; every inserted row must carry SORT_KEY_PRIMARY, since
			// compareTo is called on its value.
			rows.sort((a, b) -> a.getAsString(Phone.SORT_KEY_PRIMARY).compareTo(b.getAsString(Phone.SORT_KEY_PRIMARY)));
			// The id was set to size + 1 before the add, so the path ends in the new row's _ID.
			return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// The cursor holds only the requested columns, and a column a row lacks comes back
			// null; every row is returned.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (ContentValues row : rows) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					values[i] = row.get(projection[i]);
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return Phone.CONTENT_ITEM_TYPE;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// Deletes and updates change nothing and report zero rows.
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Waits for a list on the screen to hold an item whose data has text, and clicks it as a tap would. */
	static void tap(Activity screen, String text) {
		// Carries the result out of the lambda: slot 0 holds the list, slot 1 the item position.
		Object[] hit = new Object[2];
		// Retries until a matching item is shown, so the list may still be loading when tap is
		// called.
		Backend.await(() -> find(screen.getWindow().getDecorView(), text, hit));
		((AdapterView<?>) hit[0]).performItemClick(null, (Integer) hit[1], (Integer) hit[1]);
	}

	/**
	 * Depth-first search: a shown AdapterView with an adapter is checked before its children, and
	 * the first match in tree order wins.
	 */
	private static boolean find(View view, String text, Object[] hit) {
		if (view instanceof AdapterView && view.isShown() && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				// Matches anywhere in the item's JSON, so the text can hit any field, such as a
				// name or an id like 10002.
				if (new Gson().toJson(list.getAdapter().getItem(i)).contains(text)) {
					hit[0] = list;
					hit[1] = i;
					return true;
				}
			}
		}
		// The loop condition ends at once for views that are not ViewGroups, so only groups are
		// recursed into.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (find(((ViewGroup) view).getChildAt(i), text, hit)) {
				return true;
			}
		}
		return false;
	}

	/** Taps the item with that text and gives the screen it starts. */
	private static String play(Activity screen, String text) {
		tap(screen, text);
		return next(screen).getComponent().getClassName();
	}

	@After
	public void tearDown() {
		// Logging out after every test keeps one test's login from carrying into the next.
		new UserCentreTest().logOut();
	}

	@Test
	public void fansAndTheContactsWhoUseTheAppOpenTheirProfilesAndTheOthersAreInvited() throws Exception {
		// Registering under the contacts authority routes the app's contact queries to this
		// provider.
		Contacts phone = Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY).get();
		// Each entry is display name, number and sort key.
		String[][] people = { { "青柠", "13800000002", "QING NING" }, { "张三", "13912345678", "ZHANG SAN" } };
		for (String[] p : people) {
			ContentValues row = new ContentValues();
			row.put(Phone.DISPLAY_NAME, p[0]);
			row.put(Phone.NUMBER, p[1]);
			row.put(Phone.SORT_KEY_PRIMARY, p[2]);
			phone.insert(Phone.CONTENT_URI, row);
		}

		MainActivity main = logIn("13800000011", "123456");
		main.findViewById(R.id.fans_layout).performClick();
		Activity fans = open(main);
		tap(fans, "小山");
		assertEquals(OthersInformationActivity.class.getName(), next(fans).getComponent().getClassName());
		fans.findViewById(R.id.contacts).performClick();
		Activity contacts = open(fans);
		// The contact matched by 10002 opens a profile, while tapping 张三 starts an SMS invite.
		tap(contacts, "10002");
		assertEquals(OthersInformationActivity.class.getName(), next(contacts).getComponent().getClassName());
		tap(contacts, "张三");
		Intent sms = next(contacts);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13912345678", sms.getDataString());

		// The address book screen, started on its own, gives the same invite for the same contact.
		Activity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
		tap(book, "张三");
		assertEquals("smsto:13912345678", next(book).getDataString());
	}

	@Test
	public void historyAndFavouritesOpenTheirPlayersAndLoseWhatIsDeleted() throws Exception {
		MainActivity main = logIn("13800000011", "123456");
		main.findViewById(R.id.usercenter_history).performClick();
		Activity history = UserCentreTest.open(main);
		// Each of the three history items starts a different player screen.
		assertEquals(VideoPlayerActivity.class.getName(), play(history, "星海旅人"));
		assertEquals(MidanPlayerActivity.class.getName(), play(history, "周末科幻夜"));
		assertEquals(WebViewPlayerActivity.class.getName(), play(history, "山间日出"));
		// With the title control R.id.Next pressed, tapping 星海旅人 and then text_delete removes that
		// entry.
		title(history, R.id.Next);
		tap(history, "星海旅人");
		history.findViewById(R.id.text_delete).performClick();
		// The test ends only once the backend's historycount for user 10011 reads 2, so the delete
		// has reached the backend.
		Backend.await(() -> "2".equals(Backend.userField("10011", "historycount")));

		main.findViewById(R.id.usercenter_favourite).performClick();
		Activity favourites = UserCentreTest.open(main);
		assertEquals(MidanPlayerActivity.class.getName(), play(favourites, "烧脑悬疑合集"));
		((android.widget.RadioButton) favourites.findViewById(R.id.radio_3)).setChecked(true);
		// Checking radio_3 switches the favourites list before the tap.
		tap(favourites, "街头钢琴师");
		PlayFlowTest player = new PlayFlowTest();
		player.setUp();
		// Builds the web view player from the tap's intent; its media source must be
		// PlayFlowTest's URL for 70001-1.mp4?q=smooth.
		MediaPlayer piano = player.playing(Robolectric.buildActivity(WebViewPlayerActivity.class, next(favourites)).setup().get());
		assertEquals(PlayFlowTest.media("70001-1.mp4?q=smooth"), shadowOf(piano).getDataSource());
		((android.widget.RadioButton) favourites.findViewById(R.id.radio_2)).setChecked(true);
		assertEquals(VideoPlayerActivity.class.getName(), play(favourites, "小城故事"));
		// No wait is needed here, since 小城故事 was just tapped and is on the list.
		Object[] hit = new Object[2];
		find(favourites.getWindow().getDecorView(), "小城故事", hit);
		((com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuListView) hit[0]).performMenuItemClick((Integer) hit[1], 0);
		// Swipe menu item 0 on that row removes the favourite; the await holds until favoritecount
		// for 10011 is 2.
		Backend.await(() -> "2".equals(Backend.userField("10011", "favoritecount")));
	}
}
