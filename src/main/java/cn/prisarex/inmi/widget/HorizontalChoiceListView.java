/*
 * A horizontally scrolling strip of radio buttons. Each constructor puts one horizontal RadioGroup
 * inside the scroll view. The set...Adapter methods fill that group by inflating one button per
 * list entry, and the getters read the selection back from it. A null or empty list clears the
 * group, but a non-empty list is appended to any existing children, so callers call clearItems
 * first to replace them. buildRangeLabels makes "start-end" page labels as plain strings.
 */
package cn.prisarex.inmi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.prisarex.inmi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HorizontalChoiceListView extends HorizontalScrollView {

	/**
	 * Holds every button and every divider ImageView, so child positions and counts include the
	 * dividers.
	 */
	private RadioGroup radioGroup;

	public HorizontalChoiceListView(Context context) {
		super(context);
		initLayout();
	}

	public HorizontalChoiceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}

	public HorizontalChoiceListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout();
	}

	private void initLayout() {
		radioGroup = new RadioGroup(getContext());
		radioGroup.setGravity(Gravity.CENTER_VERTICAL);
		radioGroup.setOrientation(RadioGroup.HORIZONTAL);
		// Filling both ways lets the vertical-center gravity set above center the buttons in the
		// strip's height.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(radioGroup, lp);
	}

	public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
		radioGroup.setOnCheckedChangeListener(listener);
	}

	public void setCheckedItem(int position) {
		View view = radioGroup.getChildAt(position);
		// performClick goes through the normal click path, so the group checks the button and
		// notifies the listener. An out-of-range position makes getChildAt return null and this
		// call throw. A position landing on a divider checks nothing.
		view.performClick();
	}

	public int getCheckedItemPosition() {
		int checkedId = radioGroup.getCheckedRadioButtonId();
		View radioButton = radioGroup.findViewById(checkedId);
		// When nothing is checked, the id is View.NO_ID, the lookup finds no view and indexOfChild
		// returns -1.
		return radioGroup.indexOfChild(radioButton);
	}

	public int getCheckedItemId() {
		return radioGroup.getCheckedRadioButtonId();
	}

	public int getItemCount() {
		return radioGroup.getChildCount();
	}

	public void clearItems() {
		radioGroup.removeAllViews();
	}

	public void setAdapter(List<String> list) {
		// Only the empty case removes views; the else branch adds after whatever is already there.
		if(list == null || list.size() == 0) {
			radioGroup.removeAllViews();
		} else {
			addTextButtons(radioGroup, list);
		}
	}

	public void setSeriesAdapter(List<String> list) {
		if(list == null || list.size() == 0) {
			radioGroup.removeAllViews();
		} else {
			addSeriesButtons(radioGroup, list);
		}
	}

	public void setSearchResltTypeAdapter(List<Map<String, String>> resultTypeList) {
		if(resultTypeList == null || resultTypeList.size() == 0) {
			radioGroup.removeAllViews();
		} else {
			addSearchTypeButtons(radioGroup, resultTypeList);
		}
	}

	public void setSearchHotTypeAdapter(List<Map<String, String>> searchHotTypeList) {
		if(searchHotTypeList == null || searchHotTypeList.isEmpty()){
			radioGroup.removeAllViews();
		}else{
			addSearchTypeButtonsWithDividers(radioGroup, searchHotTypeList );
		}
	}

	private final void addSearchTypeButtons(RadioGroup radioGroup, List<Map<String, String>> searchHotTypeList) {
		LayoutInflater mInflater = LayoutInflater.from(getContext());
		RadioButton radioButton;
		int len = searchHotTypeList.size();
		for(int i = 0; i<len; i++){
			// A null root means the layout's own root layout params are dropped, and RadioGroup
			// gives the button its default wrap-content params on addView.
			radioButton = (RadioButton) mInflater.inflate(R.layout.radiobutton_search, null);
			// Integer.valueOf throws NumberFormatException if the id entry is missing or not
			// numeric. The parsed value becomes the view id, which is what getCheckedItemId later
			// returns.
			int search_result_type_id = Integer.valueOf(searchHotTypeList.get(i).get("search_result_type_id"));
			String search_result_type_name = searchHotTypeList.get(i).get("search_result_type_name");
			radioButton.setId(search_result_type_id);
			radioButton.setText(search_result_type_name);
			radioGroup.addView(radioButton);
		}
	}

	private final void addSearchTypeButtonsWithDividers(RadioGroup radioGroup, List<Map<String, String>> searchHotTypeList) {
		LayoutInflater mInflater = LayoutInflater.from(getContext());
		RadioButton radioButton;
		int len = searchHotTypeList.size();
		for(int i = 0; i<len; i++){
			radioButton = (RadioButton) mInflater.inflate(R.layout.radiobutton_search, null);
			int search_result_type_id = Integer.valueOf(searchHotTypeList.get(i).get("search_result_type_id"));
			String search_result_type_name = searchHotTypeList.get(i).get("search_result_type_name");
			radioButton.setId(search_result_type_id);
			radioButton.setText(search_result_type_name);
			radioGroup.addView(radioButton);
			// Dividers go only between buttons, so n entries give 2n-1 children. For 3 entries,
			// getItemCount reports 5 and the second button sits at position 2.
			if(i < len - 1){
				ImageView iv = new ImageView(getContext());
				iv.setImageResource(R.drawable.ic_search_cutline_vertical);
				radioGroup.addView(iv);				
			}
		}
	}	

	// Add textbuttons
	private final void addTextButtons(RadioGroup radioGroup, List<String> list) {
		LayoutInflater mInflater = LayoutInflater.from(getContext());
		RadioButton radioButton;
		int len = list.size();
		for(int i = 0; i<len; i++){
			radioButton = (RadioButton) mInflater.inflate(R.layout.radiobutton, null);
			radioButton.setText(list.get(i));
			radioGroup.addView(radioButton);
		}
	}

	private final void addSeriesButtons(RadioGroup radioGroup, List<String> list) {
		LayoutInflater mInflater = LayoutInflater.from(getContext());
		RadioButton radioButton;
		int len = list.size();
		for(int i = 0; i<len; i++){
			radioButton = (RadioButton) mInflater.inflate(R.layout.video_series_nav_radiobutton, null);
			radioButton.setText(list.get(i));
			radioGroup.addView(radioButton);
		}
	}

	/**
	 * Labels are built from groupCount alone, with no check against totalEpisodes. For 3, 10 and
	 * 25 the result is "1-10", "11-20" and "21-25". A fourth group would give "31-25".
	 */
	public static List<String> buildRangeLabels(int groupCount, int pageSize, int totalEpisodes) {
		List<String> labels = new ArrayList<String>(groupCount);
		for (int group = 1; group <= groupCount; group++) {
			int start = (group - 1) * pageSize + 1;
			int end = group * pageSize;
			// Clamps only the upper bound, so a short last page ends at the true total.
			if (end > totalEpisodes) {
				end = totalEpisodes;
			}
			labels.add(start + "-" + end);
		}
		return labels;
	}

}
