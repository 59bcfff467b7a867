/*
 * Groups static UI helpers used across the activities, whose state lives in static fields shared
 * by every caller. LoadingDialogHelper tracks one loading dialog, replaces any that is showing,
 * and uses a shared timer to close it after 24 seconds; it also builds list and cancelable
 * dialogs. ShakeAnimationHelper caches one shake animation. PopupHelper keeps one country code
 * popup that each call toggles. TagHelper builds the fixed tag list from resources and converts
 * between comma separated id strings and tag items.
 */
package cn.prisarex.inmi.activity;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.TagListAdapter;
import cn.prisarex.inmi.adapter.TagListAdapter.TagItem;
import cn.prisarex.inmi.dialog.LoadingDialog;
import cn.prisarex.inmi.test.MockDataFactory;
import cn.prisarex.inmi.test.MockDataFactory.CountryCode;
import cn.prisarex.inmi.util.UrlUtils;
import cn.prisarex.inmi.widget.CommonDialog;
import cn.prisarex.inmi.widget.ListMenuDialog;
import cn.prisarex.inmi.widget.ListMenuDialog.ListMenuItemListener;

import java.util.ArrayList;
import java.util.List;

public interface UiHelpers {
	public static interface Action {
		void run();
	}

	/** The loading dialog helper as a value (its members are static), for callers that write UiHelpers.loadingHelper. */
	LoadingDialogHelper loadingHelper = new LoadingDialogHelper();

	public static class LoadingDialogHelper {
		/**
		 * Package-visible so that LoadingCountDownTimer can dismiss it; it refers only to the most
		 * recently shown dialog.
		 */
		static LoadingDialog loadingDialog;

		private static String lastMessage;
		// dismisses a still showing loading dialog after 24 seconds
		private static CountDownTimer dismissTimer = new LoadingCountDownTimer(24000L, 1000L);

		/**
		 * Any dialog already showing is dismissed first, so the field always points at the newest
		 * one. The new dialog cannot be cancelled by touch or back, so callers must close it with
		 * dismissLoading or leave it to the timeout.
		 */
		public static void showLoading(Activity activity, String message) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}

			lastMessage = message;
			loadingDialog = new LoadingDialog(activity);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setCancelable(false);
			loadingDialog.setMessage(message);
			loadingDialog.show();
			// The shared 24 second countdown is started on each show.
			dismissTimer.start();
		}

		public static void showLoading(Activity activity) {
			showLoading(activity, "加载中...");
		}

		public static boolean isLoading() {
			return loadingDialog != null && loadingDialog.isShowing();
		}

		/**
		 * Changes the text only of a dialog that is showing; otherwise the message is dropped.
		 */
		public static void updateMessage(String message) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.setMessage(message);
				lastMessage = message;
			}
		}

		public static void dismissLoading() {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		/**
		 * Builds, shows and returns a list dialog whose rows come from menus.
		 * ListItemClickListener hands row taps to listener, which may be null, and then closes the
		 * dialog.
		 */
		public static ListMenuDialog showListDialog(Context context, String title, String[] menus, ListMenuItemListener listener) {
			ListMenuDialog dialog = new ListMenuDialog(context);
			dialog.setTitle(title);
			ListView listMenu = dialog.getListView();
			ArrayAdapter<?> adapter = dialog.createAdapterFromArray(menus);
			dialog.setAdapter(adapter);
			listMenu.setOnItemClickListener(new ListItemClickListener(listener, dialog));
			dialog.show();
			return dialog;
		}

		/**
		 * Returns the dialog unshown, with a cancel button given a null listener; callers add
		 * other buttons and call show themselves.
		 */
		public static CommonDialog createDialog(Context context, String title) {
			CommonDialog dialog = new CommonDialog(context, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
			dialog.setTitle(title);
			dialog.setNegativeButton("取消", null);
			return dialog;
		}

		public static CommonDialog createDialog(Context context, String title, String message) {
			CommonDialog dialog = new CommonDialog(context, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
			dialog.setTitle(title);
			dialog.setMessage(message);
			dialog.setNegativeButton("取消", null);
			return dialog;
		}

	}

	public static class ShakeAnimationHelper {
		private static Animation animation;

		public static Animation getShakeAnimation(Context context) {
			if (animation == null) {
				// Loaded once with the application context, so the cache holds no activity; every
				// later call returns the same instance.
				animation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.shake);
			}
			return animation;
		}
	}

	class PopupHelper {
		private static ListPopupWindow popupWindow;
		private static Context popupContext;

		/**
		 * A call while the popup is showing only closes it. Otherwise the popup is rebuilt if none
		 * exists or the context has changed, given this call's listener, and shown under anchor. A
		 * null anchor leaves it set up but hidden.
		 */
		public static void showCountryCodePopup(Context context, View anchor, AdapterView.OnItemClickListener listener) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				// Built again when the caller's context changes; each call sets its own listener.
				if (popupWindow == null || popupContext != context) {
					popupWindow = new ListPopupWindow(context);
					popupContext = context;
					popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pop_window_bg));

					// The country list is read once for each popup that is built.
					ArrayList<CountryCode> countries = MockDataFactory.createCountries();
					ArrayAdapter<?> adapter = buildAdapter(context, countries);
					popupWindow.setAdapter(adapter);
					popupWindow.setModal(true);
				}
				popupWindow.setOnItemClickListener(listener);
				if (anchor != null) {
					popupWindow.setAnchorView(anchor);
					popupWindow.show();
				}
			}
		}

		public static void dismissPopup() {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}

		private static ArrayAdapter<?> buildAdapter(Context context, List<CountryCode> countryCodes) {
			// The same context fills both context slots of CountryCodeAdapter, and the resource is
			// 0 because getView inflates its own layout.
			return new CountryCodeAdapter(context, 0, countryCodes, context);
		}
	}

	public static class TagHelper {
		/**
		 * tagList, tagNames and tagColors are filled together on the first getTags call and kept
		 * from then on; later calls ignore their context.
		 */
		private static List<TagItem> tagList;
		private static String[] tagNames;
		private static int[] tagColors;

		public static List<TagItem> getTags(Context context) {
			if (tagList == null) {
				tagNames = context.getResources().getStringArray(R.array.tags_name);
				tagColors = context.getResources().getIntArray(R.array.tags_color);
				tagList = new ArrayList<TagItem>();
				// tag ids start at 1
				for (int i = 0; i < 18; i++) {
					tagList.add(new TagItem(i + 1, tagNames[i], tagColors[i]));
				}
			}
			return tagList;
		}

		/**
		 * Turns a comma separated id string into tags in the order of the string. Ids whose parsed
		 * value is not above zero, and ids with no matching tag, are skipped, and a repeated id
		 * adds its tag again. For example, "3,0,5" gives tags 3 and 5.
		 */
		public static List<TagItem> parseTags(Context context, String userTags) {
			List<TagItem> allTags = getTags(context);

			List<TagItem> userTagList = new ArrayList<TagItem>();
			if (!TextUtils.isEmpty(userTags)) {
				// Trimming after the first check means a string of only whitespace ends up empty
				// and is skipped.
				String tagIdStr = userTags.trim();
				if (!TextUtils.isEmpty(tagIdStr)) {
					String[] tagIds = tagIdStr.split(",");
					for (String idStr : tagIds) {
						int id = UrlUtils.parseIntOrZero(idStr);
						if (id > 0) {
							for (TagItem tagItem : allTags) {
								if (tagItem.getId() == id) {
									userTagList.add(tagItem);
								}
							}
						}
					}
				}
			}
			return userTagList;
		}

		/**
		 * Joins the adapter's tag ids with commas in adapter order, the reverse of parseTags: tags
		 * 2, 7 and 11 give "2,7,11". A null or empty adapter gives an empty string. The loop reads
		 * getCount() items from getTags(), so that list must hold at least that many.
		 */
		public static String joinTagIds(TagListAdapter adapter) {
			String result;
			if (adapter == null) {
				result = "";
			} else {
				int count = adapter.getCount();

				if (count <= 0) {
					result = "";
				} else {
					StringBuilder sb = new StringBuilder();
					List<TagItem> userList = adapter.getTags();
					for (int i = 0; i < count; i++) {
						sb.append(userList.get(i).getId());
						if (i < count - 1) {
							sb.append(",");
						}
					}
					result = sb.toString();
				}
			}
			return result;
		}

	}

}
