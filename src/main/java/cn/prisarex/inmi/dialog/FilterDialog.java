/*
 * Shows a drop-down filter panel positioned around an anchor point. setCategory fills five
 * horizontal rows of radio buttons (sort, tags, areas, years, play type) from a
 * FilterCategoryBean. Each button's tag ties it back to its list, so FilterCheckedListener can
 * update the selected fields and pass all five choices to FilterListener. The views are built in
 * onCreate, so setCategory needs the dialog to be created first; a tap on the outside area
 * dismisses it through FilterDismissListener.
 */
package cn.prisarex.inmi.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.FilterCategoryBean;
import cn.prisarex.inmi.bean.FilterTagBean;
import cn.prisarex.inmi.widget.MessageView;
import org.common.android.util.DebugConfig;

import java.util.List;

public class FilterDialog extends AlertDialog {

	private MessageView messageView;
	private LinearLayout filterLayout;
	private HorizontalScrollView sortScroll;
	private HorizontalScrollView tagScroll;
	private HorizontalScrollView areaScroll;
	private HorizontalScrollView yearScroll;
	private HorizontalScrollView playtypeScroll;
	/**
	 * May be null; FilterCheckedListener checks it before every call.
	 */
	FilterListener listener;
	/**
	 * Replaced by each setCategory call and indexed by the positions stored in the radio tags.
	 */
	List<FilterTagBean> sortList;
	List<FilterTagBean> tagList;
	List<FilterTagBean> areaList;
	List<FilterTagBean> yearList;
	List<FilterTagBean> playtypeList;
	/**
	 * Set to each list's first entry by setCategory, then overwritten by radio checks or
	 * setSelection.
	 */
	FilterTagBean selectedSort;
	FilterTagBean selectedTag;
	FilterTagBean selectedArea;
	FilterTagBean selectedYear;
	FilterTagBean selectedPlaytype;

	public void setListener(FilterListener listener) {
		this.listener = listener;
	}

	public FilterDialog(Context context) {
		super(context);
	}

	/**
	 * Only this constructor sets size and offsets; with the other two, all four values stay 0 when
	 * init positions the window.
	 */
	public FilterDialog(Context context, int width, int height, int x, int y) {
		super(context, R.style.Dialog_Transparent_Panel);
		this.offsetX = x;
		this.offsetY = y;
		this.width = width;
		this.height = height;
	}

	protected FilterDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window is stored before init, because setWindowPosition reads it.
		window = getWindow();
		init();
	}

	private View createContentView() {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
				getContext()).inflate(R.layout.filter_dialog_view, null);
		messageView = (MessageView) layout.findViewById(R.id.message_view);
		filterLayout = (LinearLayout) layout.findViewById(R.id.filter_layout);
		sortScroll = (HorizontalScrollView) layout
				.findViewById(R.id.metoo_filter_sort);
		tagScroll = (HorizontalScrollView) layout
				.findViewById(R.id.metoo_filter_tags);
		areaScroll = (HorizontalScrollView) layout
				.findViewById(R.id.metoo_filter_areas);
		yearScroll = (HorizontalScrollView) layout
				.findViewById(R.id.metoo_filter_years);
		playtypeScroll = (HorizontalScrollView) layout
				.findViewById(R.id.metoo_filter_playtype);

		LinearLayout touchOutside = (LinearLayout) layout
				.findViewById(R.id.touch_outside);
		// Tapping the area outside the panel closes the dialog.
		touchOutside.setOnClickListener(new FilterDismissListener(this));

		return layout;
	}

	public MessageView getMessageView() {
		return messageView;
	}

	public LinearLayout getFilterLayout() {
		return filterLayout;
	}

	/**
	 * 设置分类
	 */
	public void setCategory(FilterCategoryBean category) {
		// A null category is ignored. Each of the five lists must be non-empty, because get(0)
		// below would otherwise throw IndexOutOfBoundsException.
		if (category != null) {
			DebugConfig.log("FilterCategoryName:" + category.getName());
			// A HorizontalScrollView accepts only one direct child, so the old groups must be
			// removed before addRadioGroup adds new ones.
			sortScroll.removeAllViews();
			tagScroll.removeAllViews();
			areaScroll.removeAllViews();
			yearScroll.removeAllViews();
			playtypeScroll.removeAllViews();

			sortList = category.getSort();
			tagList = category.getTags();
			areaList = category.getAreas();
			yearList = category.getYears();
			playtypeList = category.getPlaytype();

			// Any earlier setSelection values are replaced here, and the rows built below check
			// these first entries.
			selectedSort = sortList.get(0);
			selectedTag = tagList.get(0);
			selectedArea = areaList.get(0);
			selectedYear = yearList.get(0);
			selectedPlaytype = playtypeList.get(0);

			addRadioGroup(0, sortList, sortScroll);
			addRadioGroup(1, tagList, tagScroll);
			addRadioGroup(2, areaList, areaScroll);
			addRadioGroup(3, yearList, yearScroll);
			addRadioGroup(4, playtypeList, playtypeScroll);
		}
	}

	/**
	 * Builds one radio button per entry, tags it with {step, index} and checks the entry equal to
	 * the current selection. The change listener is attached only after the checks, so building a
	 * row does not fire onFilterChanged.
	 */
	private void addRadioGroup(int step, List<FilterTagBean> list,
			HorizontalScrollView scroll) {
		RadioGroup group = (RadioGroup) LayoutInflater.from(getContext())
				.inflate(R.layout.filter_dialog_radiogroup, null);
		for (int j = 0; j < list.size(); j++) {
			FilterTagBean tag = list.get(j);
			RadioButton radio = (RadioButton) LayoutInflater.from(getContext())
					.inflate(R.layout.filter_dialog_radiobutton, null);
			radio.setText(tag.getName());
			radio.setTag(new int[] { step, j });
			group.addView(radio);

			switch (step) {
			case 0:
				if (tag.equals(selectedSort)) {
					radio.setChecked(true);
				}
				break;
			case 1:
				if (tag.equals(selectedTag)) {
					radio.setChecked(true);
				}
				break;
			case 2:
				if (tag.equals(selectedArea)) {
					radio.setChecked(true);
				}
				break;
			case 3:
				if (tag.equals(selectedYear)) {
					radio.setChecked(true);
				}
				break;
			case 4:
				if (tag.equals(selectedPlaytype)) {
					radio.setChecked(true);
				}
				break;
			}
		}
		scroll.addView(group);
		group.setOnCheckedChangeListener(new FilterCheckedListener(this));
	}

	/**
	 * 设置当前选择的条件
	 */
	public void setSelection(FilterTagBean sort, FilterTagBean tag,
			FilterTagBean area, FilterTagBean year, FilterTagBean playtype) {
		// Only stores the values and does not re-check any button; the next setCategory replaces
		// them again with each list's first entry.
		selectedSort = sort;
		selectedTag = tag;
		selectedArea = area;
		selectedYear = year;
		selectedPlaytype = playtype;
	}

	/**
	 * 默认选择
	 */
	public void checkDefaults() {
		// Assumes setCategory has filled every row, since getChildAt(0) on an empty scroll view
		// gives null. Checking a button that was not already checked fires FilterCheckedListener,
		// so the listener may be called up to five times.
		if (sortScroll != null) {
			((RadioButton) ((RadioGroup) sortScroll.getChildAt(0)).getChildAt(0))
					.setChecked(true);
		}
		if (tagScroll != null) {
			((RadioButton) ((RadioGroup) tagScroll.getChildAt(0)).getChildAt(0))
					.setChecked(true);
		}
		if (areaScroll != null) {
			((RadioButton) ((RadioGroup) areaScroll.getChildAt(0))
					.getChildAt(0)).setChecked(true);
		}
		if (yearScroll != null) {
			((RadioButton) ((RadioGroup) yearScroll.getChildAt(0))
					.getChildAt(0)).setChecked(true);
		}
		if (playtypeScroll != null) {
			((RadioButton) ((RadioGroup) playtypeScroll.getChildAt(0))
					.getChildAt(0)).setChecked(true);
		}
	}

	private void init() {
		// The window is sized and placed first, and the content then fills it through match-parent
		// parameters.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		setWindowPosition(width, height, offsetX, offsetY);
		addContentView(createContentView(), layoutParams);
		setCanceledOnTouchOutside(true);
	}

	private Window window = null;

	public void setWindowPosition(int width, int height, int offsetX, int offsetY) {
		// Works only after onCreate has set window; an earlier call throws on the null window.
		WindowManager.LayoutParams layoutparams = window.getAttributes();
		layoutparams.width = width;
		layoutparams.height = height;
		// Left/top gravity makes x and y absolute. x = offsetX - width/2 centres the panel on the
		// anchor (width 600 and offsetX 540 give x 240), and the top edge sits at offsetY.
		layoutparams.gravity = (Gravity.LEFT | Gravity.TOP);
		layoutparams.x = offsetX - width / 2;
		layoutparams.y = offsetY;
		window.setAttributes(layoutparams);
		window.setWindowAnimations(R.style.dialog_Animation_up_down);
	}

	/**
	 * Default to 0 unless the sizing constructor sets them.
	 */
	private int width, height, offsetX, offsetY;

	/**
	 * Receives all five current selections each time any radio row changes.
	 */
	public interface FilterListener {
		public void onFilterChanged(FilterTagBean sort, FilterTagBean tag,
				FilterTagBean area, FilterTagBean year, FilterTagBean playtype);
	}

}
