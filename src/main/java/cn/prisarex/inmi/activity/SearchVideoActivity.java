/*
 * Runs a search screen with a text box in the action bar, a four-tab ViewPager of search fragments
 * and a suggestion list. searchHint asks ApiClient for suggestions, which come back through
 * searchCallback; pressing Enter or picking a suggestion calls search, which forwards the keyword
 * to the current tab's fragment when it implements SearchListener. isHintMode links the two paths:
 * search clears it, and the next searchHint call skips its request and sets it back. tabLable,
 * isHintMode and keyword are saved in onSaveInstanceState and read back in onCreate before the
 * views are built.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.SearchHintAdapter;
import cn.prisarex.inmi.adapter.TabPagerAdapter;
import cn.prisarex.inmi.bean.SearchPageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.fragment.ActorSearchFragment;
import cn.prisarex.inmi.fragment.SearchActorFragment;
import cn.prisarex.inmi.fragment.SearchListener;
import cn.prisarex.inmi.fragment.SearchUserFragment;
import cn.prisarex.inmi.fragment.SearchVideoFragment;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.util.UiHelper;

import org.common.android.util.LogUtils;

public class SearchVideoActivity extends BaseFragmentActivity implements View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener {
	/**
	 * Selects which of the back and cancel buttons toggleButtonMode shows.
	 */
	public static enum ButtonMode {
		BACK, CANCLE
	}

	public static enum SearchType {
		HotSearch, Result
	}

	EditText searchEdit;
	ViewPager viewPager;
	RadioGroup tabGroup;
	SearchHintAdapter hintAdapter;
	ListView hintList;
	/**
	 * An empty keyword makes onBackPressed act as Back, and a non-empty one makes it act as
	 * Cancel.
	 */
	String keyword = "";
	private TextView backButton;
	private TextView cancelButton;
	/**
	 * False right after search, so one following searchHint call is skipped instead of requesting
	 * suggestions.
	 */
	boolean isHintMode = true;
	private TextWatcher watcher = new SearchTextWatcher(this);
	private TabPagerAdapter tabAdapter;
	/**
	 * Index into tabAdapter of the tab that search sends queries to.
	 */
	int tabLable;
	private static final String KEY_KEYWORD = "save_key";
	private static final String KEY_CURRENT_LABEL = "save_cur_lable";
	private static final String KEY_HINT_MODE = "save_ishintmode";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		restoreState(savedInstanceState);
		initViews();
		initContent();
	}

	private void restoreState(Bundle savedInstanceState) {
		if (null != savedInstanceState) {
			// Missing keys read back as 0, false and null; onBackPressed copes with a null keyword
			// through TextUtils.isEmpty.
			tabLable = savedInstanceState.getInt(KEY_CURRENT_LABEL);
			isHintMode = savedInstanceState.getBoolean(KEY_HINT_MODE);
			keyword = savedInstanceState.getString(KEY_KEYWORD);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt(KEY_CURRENT_LABEL, tabLable);
		outState.putBoolean(KEY_HINT_MODE, isHintMode);
		outState.putString(KEY_KEYWORD, keyword);
		super.onSaveInstanceState(outState);
	}

	private void initViews() {
		ActionBar bar = getActionBar();
		if (null != bar) {
			bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			// Installs the custom view that supplies the Back, edit_search and cancle views looked
			// up below.
			bar.setCustomView(R.layout.search_view);
		}
		backButton = (TextView) findViewById(R.id.Back);
		backButton.setOnClickListener(this);
		searchEdit = (EditText) findViewById(R.id.edit_search);
		searchEdit.addTextChangedListener(watcher);
		searchEdit.setOnKeyListener(this);
		cancelButton = (TextView) findViewById(R.id.cancle);
		cancelButton.setOnClickListener(this);

	}

	private void initContent() {
		viewPager = (ViewPager) findViewById(R.id.viewpager_search);
		hintList = (ListView) findViewById(R.id.listView_hint);
		// The suggestion list starts hidden.
		hintList.setVisibility(View.GONE);
		setupTabs(getSupportFragmentManager());
	}

	final void search(String keyword, SearchType type) {
		// Cleared so that a text change caused by showing the result does not request suggestions
		// again.
		isHintMode = false;
		Fragment fragment = tabAdapter.getFragment(tabLable);
		// A fragment that does not implement SearchListener ignores the query.
		if (fragment instanceof SearchListener) {
			((SearchListener) fragment).onSearch(tabLable, keyword, type);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Back:
			finish();
			break;
		case R.id.cancle:
			String txt = searchEdit.getText().toString();
			if (!TextUtils.isEmpty(txt)) {
				// Clearing an already empty box is skipped.
				searchEdit.setText(null);
			}
			break;
		default:
			break;
		}
	}

	void toggleButtonMode(ButtonMode mode) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchEdit.getLayoutParams();
		// The edge beside the visible button gets the narrow 2dp margin and the other sides 8dp;
		// BACK narrows the left margin, CANCLE the right.
		int tingyMargins = PageUtils.dpToPx(this, 8);
		int widMargins = PageUtils.dpToPx(this, 2);
		switch (mode) {

		case BACK:
			backButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.GONE);
			params.setMargins(widMargins, tingyMargins, tingyMargins, tingyMargins);
			break;
		case CANCLE:
			backButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
			params.setMargins(tingyMargins, tingyMargins, widMargins, tingyMargins);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Adapter adapter = parent.getAdapter();
		// Each suggestion row is a VideoBean, and its name becomes the search keyword.
		VideoBean videoBean = (VideoBean) adapter.getItem(position);
		String keywords = videoBean.name;
		search(keywords, SearchType.Result);
		this.hintAdapter.clearVideos();
		hintList.setVisibility(View.GONE);
		// search has left isHintMode false, so a searchHint triggered by this text change skips
		// its request; the flag is set back to true afterwards.
		searchEdit.setText(keywords);
		searchEdit.setSelection(keywords.length());
		isHintMode = true;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the down Enter event reaches this branch, so one press searches once.
		if (KeyEvent.KEYCODE_ENTER == keyCode && KeyEvent.ACTION_DOWN == event.getAction()) {
			String txt = searchEdit.getText().toString().trim();
			// Blank or whitespace-only input shows the empty-search message instead of searching.
			if (TextUtils.isEmpty(txt)) {
				LogUtils.showText(getString(R.string.search_empty));
				searchEdit.requestFocus();
			} else {
				search(txt, SearchType.Result);
				if (null != hintAdapter) {
					hintAdapter.clearVideos();
					hintList.setVisibility(View.GONE);
				}
			}
			UiHelper.hideSoftInput(this, searchEdit);
		}
		// Returning false lets the EditText handle the key as well.
		return false;
	}

	void searchHint(String keywords) {
		if (!isHintMode) {
			isHintMode = true;
		} else {
			// keywords is passed both as the query and as the call's last argument.
			ApiClient.getInstance().searchSuggest(keywords, 1, 10, searchCallback, keywords);
		}
	}

	private void setupTabs(FragmentManager manager) {
		tabGroup = (RadioGroup) findViewById(R.id.radioGroup_search);
		tabGroup.setOnCheckedChangeListener(new SearchFilterListener(this));

		// The title order matches the order the tabs are added, which is the order tabLable
		// indexes.
		String[] titles = new String[] { "影库", "片单", "影人", "用户" };
		tabAdapter = new TabPagerAdapter(manager, this);
		tabAdapter.addTab(new TabPagerAdapter.TabInfo(SearchVideoFragment.class, titles[0], null));
		tabAdapter.addTab(new TabPagerAdapter.TabInfo(SearchActorFragment.class, titles[1], null));
		tabAdapter.addTab(new TabPagerAdapter.TabInfo(ActorSearchFragment.class, titles[2], null));
		tabAdapter.addTab(new TabPagerAdapter.TabInfo(SearchUserFragment.class, titles[3], null));
		viewPager.setAdapter(tabAdapter);

		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new SearchPageChangeListener(this));
	}

	private ResponseCallback<StatusBean<SearchPageModel<VideoBean>>> searchCallback = new SearchResultCallback(this);

	@Override
	public void onBackPressed() {
		// Back finishes the activity, while Cancel only clears the text.
		if (TextUtils.isEmpty(keyword)) {
			backButton.performClick();
		} else {
			cancelButton.performClick();
		}
	}

}
