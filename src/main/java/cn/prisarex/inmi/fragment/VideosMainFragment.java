/*
 * Top-level video screen of the main activity: it hosts a VideoListFragment, tracks the current
 * category and filter choices, and passes both to the list. Tapping the title opens a category
 * popup, and selections come back through CategorySelectListener. A filter button or the title bar
 * check box opens a filter popup that reports through onFilterChanged, and the clear button drops
 * the filters. "-1" marks an unset filter throughout, and the filterLayout summary row shows the
 * active choices.
 */
package cn.prisarex.inmi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.MainActivity;
import cn.prisarex.inmi.activity.SearchVideoActivity;
import cn.prisarex.inmi.bean.FilterTagBean;
import cn.prisarex.inmi.bean.RecommendBean;
import cn.prisarex.inmi.filter.FilterPanel;
import cn.prisarex.inmi.popup.FilterPopup;
import cn.prisarex.inmi.popup.RecommendPopup;

import com.umeng.analytics.MobclickAgent;

import org.common.android.util.DebugConfig;

import java.util.HashMap;

public class VideosMainFragment extends Fragment implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, FilterPanel.FilterListener {

	/**
	 * These package-visible fields are read and changed by the popup listener classes in this
	 * package.
	 */
	VideoListFragment videoListFragment;
	/**
	 * Created on the first showFilterPopup call and kept for later calls.
	 */
	FilterPopup filterPopup;
	MainActivity activity;
	View filterLayout;
	/**
	 * Set in onViewCreated and replaced only when CategorySelectListener sees a different id.
	 */
	RecommendBean category;
	
	private TextView sortView;
	private TextView tagView;
	private TextView areaView;
	private TextView yearView;
	private TextView clearView;

	/**
	 * Current filter ids passed to the list; sort starts at "utime", the same sort the list
	 * fragment is created with.
	 */
	private String sortId = "utime";
	private String tagId = "-1";
	private String areaId = "-1";
	private String yearId = "-1";
	private String playtypeId = "-1";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (MainActivity) activity;
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater
				.inflate(R.layout.fragment_videos_main, container, false);

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		filterLayout = view.findViewById(R.id.filter_layout);
		sortView = (TextView) view.findViewById(R.id.filter_sort);
		tagView = (TextView) view.findViewById(R.id.filter_tag);
		areaView = (TextView) view.findViewById(R.id.filter_area);
		yearView = (TextView) view.findViewById(R.id.filter_year);
		clearView = (TextView) view.findViewById(R.id.filter_clear);
		clearView.setOnClickListener(this);
		// The list starts on category 2, matching the category bean built below, so both must
		// change together.
		// replace, not add: a list restored into the container after a recreation is dropped.
		videoListFragment = VideoListFragment.newInstance(2, "utime");
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.video_storage_contentView, videoListFragment);
		ft.commit();
		category = new RecommendBean();
		category.setCategoryId(2);
		category.setCategoryName("电影");
		activity.setTitleText(category.getCategoryName());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Title:
			// The bar is expanded before the popup opens; a dismissal or a selection collapses it
			// again.
			activity.titleBar.expand();
			showCategoryPopup();
			break;
		case R.id.Next:
			Intent intent = new Intent(getActivity(), SearchVideoActivity.class);
			startActivity(intent);
			break;
		case R.id.Next2:
			showFilterPopup();
			break;
		// Clearing resets tag, area, year and play type but keeps the chosen sort.
		case R.id.filter_clear:
			filterLayout.setVisibility(View.GONE);
			tagId = "-1";
			areaId = "-1";
			yearId = "-1";
			playtypeId = "-1";
			if (videoListFragment != null) {
				videoListFragment.applyFilter(sortId, tagId, areaId, yearId, playtypeId);
			}
			filterPopup.setCategory(category.getCategoryId() + "");
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only checking opens the popup; unchecking, such as the one FilterPopupDismissListener
		// does, has no effect here.
		if (isChecked) {
			showFilterPopup();
		}
	}

	@Override
	public void onFilterChanged(FilterTagBean sort, FilterTagBean type,
			FilterTagBean area, FilterTagBean year, FilterTagBean tag) {
		DebugConfig.log("点击类别筛选：sort：" + sort + " type:" + type + " area:" + area + " year:" + year);
		// In the analytics payload, the "tag" key holds the sort name and the other keys hold the
		// type, area and year names; the tag choice is not sent.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("tag", sort.getName());
		map.put("type", type.getName());
		map.put("area", area.getName());
		map.put("year", year.getName());
		if (category != null) {
			// The event name depends on the category id; ids other than 2, 3, 4, 5, 6 and 9 send
			// no event, and a null category is reported as movies.
			switch (category.getCategoryId()) {
			case 2:
				MobclickAgent.onEvent(getActivity().getApplicationContext(), "screeningMovies", map);
				break;
			case 3:
				MobclickAgent.onEvent(getActivity().getApplicationContext(), "screeningTeleplay", map);
				break;
			case 4:
				MobclickAgent.onEvent(getActivity().getApplicationContext(), "screeningCartoon", map);
				break;
			case 5:
				MobclickAgent.onEvent(getActivity().getApplicationContext(), "screeningRecord", map);
				break;
			case 6:
				MobclickAgent.onEvent(getActivity().getApplicationContext(), "screeningVarietyShow", map);
				break;
			case 9:
				MobclickAgent.onEvent(getActivity().getApplicationContext(), "screeningMusic", map);
				break;
			default:
				break;
			}
		} else {
			MobclickAgent.onEvent(getActivity(), "screeningMovies", map);
		}
		// The type choice is stored as tagId and the tag choice as playtypeId, which is the order
		// applyFilter takes them in.
		sortId = sort.getId();
		tagId = type.getId();
		areaId = area.getId();
		yearId = year.getId();
		playtypeId = tag.getId();
		// The summary row hides whenever type, area and year are all unset, even if a sort or play
		// type is chosen. Otherwise the sort always shows and each other label shows only when
		// set; e.g. type -1, area 7 and year -1 shows the sort and the area.
		if (tagId.equals("-1") && areaId.equals("-1") && yearId.equals("-1")) {
			filterLayout.setVisibility(View.GONE);
		} else {
			filterLayout.setVisibility(View.VISIBLE);
			sortView.setText(sort.getName());
			if (!tagId.equals("-1")) {
				tagView.setVisibility(View.VISIBLE);
				tagView.setText(type.getName());
			} else {
				tagView.setVisibility(View.GONE);
			}

			if (!areaId.equals("-1")) {
				areaView.setVisibility(View.VISIBLE);
				areaView.setText(area.getName());
			} else {
				areaView.setVisibility(View.GONE);
			}

			if (!yearId.equals("-1")) {
				yearView.setVisibility(View.VISIBLE);
				yearView.setText(year.getName());
			} else {
				yearView.setVisibility(View.GONE);
			}
		}
		// The list is told on every change, with no check for an unchanged filter.
		if (videoListFragment != null) {
			videoListFragment.applyFilter(sortId, tagId, areaId, yearId, playtypeId);
		}
	}

	/**
	 * Places the popup under the status and action bars and sizes it to the rest of the screen
	 * height. For example, a 1920 screen with a 50 status bar and a 144 action bar gives a
	 * 1726-pixel popup at y 194.
	 */
	private void showCategoryPopup() {
		int actionBarHeight = getActivity().getActionBar().getHeight();
		Rect r = new Rect();
		getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // The status bar height is taken as the top of the window's visible frame.
        int statusHeight = r.top;
		int h = activity.getWindow().getWindowManager().getDefaultDisplay().getHeight();
		int w = activity.getWindow().getWindowManager().getDefaultDisplay().getWidth();
		RecommendPopup recommendPopup = new RecommendPopup(getActivity(), w, h
				- statusHeight - actionBarHeight, 0, actionBarHeight + statusHeight, category.getCategoryId());
		recommendPopup.show();
		recommendPopup.setItemListener(new CategorySelectListener(this, recommendPopup));
		recommendPopup.setDismissCallback(new CategoryPopupDismissListener(this));
	}

	/**
	 * Uses the same geometry as the category popup but reads the screen size from DisplayMetrics.
	 * The popup is built once, and each call reselects the current category before showing it.
	 */
	private void showFilterPopup() {
		if (filterPopup == null) {
			int actionBarHeight = activity.getActionBar().getHeight();
			Rect r = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
	        int statusHeight = r.top;
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int h = dm.heightPixels;
			int w = dm.widthPixels;
			filterPopup = new FilterPopup(activity, w, h - statusHeight - actionBarHeight, 0, actionBarHeight + statusHeight);
			filterPopup.setFilterListener(this);
			filterPopup.setDismissCallback(new FilterPopupDismissListener(this));
		}
		filterPopup.selectCategory(category.getCategoryId() + "");
		filterPopup.show();
	}
}
