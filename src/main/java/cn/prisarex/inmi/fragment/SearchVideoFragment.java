/*
 * Shows either hot videos for a chosen type or paged keyword-search results, switching between two
 * views in one layout. loadHotSearch and loadResults record the mode and type id in
 * package-private fields, show the matching view and start a request. The callback and listener
 * classes in this package read those same fields to drop stale replies, fill the adapters and
 * tabs, and retry. loadResults and the callbacks touch views that onViewCreated looks up, so they
 * depend on it having run. Results load 20 per page.
 */
package cn.prisarex.inmi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.SearchVideoActivity;
import cn.prisarex.inmi.activity.VideoPlayerActivity;
import cn.prisarex.inmi.adapter.HotSearchAdapter;
import cn.prisarex.inmi.adapter.VideoSearchAdapter;
import cn.prisarex.inmi.bean.SearchCategoryModel;
import cn.prisarex.inmi.bean.SearchPageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.widget.HorizontalChoiceListView;
import cn.prisarex.inmi.widget.MessageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.common.android.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchVideoFragment extends Fragment implements AdapterView.OnItemClickListener, SearchListener, com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Map keys shared by every tab item that createTypeItem builds: the type id as a string and
	 * the shown label.
	 */
	public static final String resultTypeIdKey = "search_result_type_id";
	public static final String resultTypeNameKey = "search_result_type_name";

	private static final String DEFAULT_TYPE_ID = "1";

	SearchVideoActivity.SearchType searchMode;
	private View hotSearchView;
	HorizontalChoiceListView hotTypeList;
	private View resultView;
	PullToRefreshListView pullListView;
	ListView resultListView;
	HorizontalChoiceListView resultTypeList;
	MessageView messageView;
	HotSearchAdapter hotAdapter;
	VideoSearchAdapter<VideoBean> resultAdapter;
	/**
	 * Category tab items for results; performSearch clears this list for a new keyword.
	 */
	List<Map<String, String>> categoryList;
	/**
	 * Type id of the latest hot-search request, matched against the tag of each reply.
	 */
	int hotTypeId;
	/**
	 * Type id of the latest result request, where 0 means all types; replies carrying any other id
	 * are dropped.
	 */
	int resultOffset;
	String keyword;

	private RadioGroup.OnCheckedChangeListener resultTypeListener = new ResultTypeCheckedListener(this);
	private RadioGroup.OnCheckedChangeListener hotTypeListener = new HotTypeCheckedListener(this);
	private ResponseCallback<StatusBean<SearchPageModel<VideoBean>>> hotSearchCallback = new HotSearchCallback(this);
	private ResponseCallback<StatusBean<SearchPageModel<VideoBean>>> resultSearchCallback = new ResultSearchCallback(this);

	public SearchVideoFragment() {
		this.searchMode = SearchVideoActivity.SearchType.HotSearch;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_search_video, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		hotSearchView = view.findViewById(R.id.view_hotsearch);
		resultView = view.findViewById(R.id.view_result);
		hotTypeList = (HorizontalChoiceListView) view.findViewById(R.id.hot_type);
		hotTypeList.setOnCheckedChangeListener(hotTypeListener);
		resultTypeList = (HorizontalChoiceListView) view.findViewById(R.id.result_type);
		resultTypeList.setOnCheckedChangeListener(resultTypeListener);
		pullListView = (PullToRefreshListView) view.findViewById(R.id.listview_search_video);
		pullListView.setOnRefreshListener(this);
		resultListView = pullListView.getRefreshableView();
		resultListView.setOnItemClickListener(this);
		messageView = (MessageView) view.findViewById(R.id.MessageView_search_video);
		messageView.setMessageImage(R.drawable.ic_image_no_search);
		messageView.setOnRetryListener(new RetryClickListener4(this));
		// The message view stands in for the list whenever the list has no rows, so loading
		// states, errors and empty notices appear there.
		resultListView.setEmptyView(messageView);
		// Type id 2 is the first tab that buildHotTypeList defines.
		loadHotSearch(2);
	}

	@Override
	public void onSearch(int typeId, String keyword, SearchVideoActivity.SearchType mode) {
		// Only the keyword and mode are used; the typeId argument is not passed on.
		performSearch(keyword, mode);
	}

	private void performSearch(String keyword, SearchVideoActivity.SearchType mode) {
		// Clearing both adapters first keeps rows from the previous search from showing while the
		// new one loads.
		resetAdapters();
		switch (mode) {
		case HotSearch:
			loadHotSearch(2);
			break;
		case Result:
			this.keyword = keyword;
			// Emptying the tabs makes the result callback rebuild them with counts for the new
			// keyword.
			if (resultTypeList.getItemCount() != 0) {
				if (categoryList != null) {
					categoryList.clear();
				}
				resultTypeList.clearItems();
			}
			loadResults(keyword, 0, 1, null);
			break;
		default:
			break;
		}
	}

	private void resetAdapters() {
		if (hotAdapter != null) {
			hotAdapter.clearVideos();
		}
		if (resultAdapter != null) {
			resultAdapter.clearItems();
		}
	}

	@Override
	public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		// Without an adapter no results have loaded yet, so the spinner is just ended.
		if (resultAdapter == null) {
			refreshView.onRefreshComplete();
			return;
		}
		int size = resultAdapter.getCount();
		// The page size of 20 has to match the size that loadResults requests.
		int page = PageUtils.nextPage(size, 20);
		int typeId = resultTypeList.getCheckedItemId();
		// Passing the current row count as the flag makes the callback append the page and compare
		// that count plus the new rows with the total.
		loadResults(keyword, typeId, page, size);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VideoBean video = (VideoBean) parent.getItemAtPosition(position);
		VideoPlayerActivity.startVideoPlayer(getActivity(), video);
	}

	/**
	 * The other view is hidden as INVISIBLE, so it keeps its layout space; the null checks allow
	 * calls before the views are looked up.
	 */
	private void showViewForMode(SearchVideoActivity.SearchType mode) {
		switch (mode) {
		case HotSearch:
			if (hotSearchView != null) {
				hotSearchView.setVisibility(View.VISIBLE);
			}
			if (resultView != null) {
				resultView.setVisibility(View.INVISIBLE);
			}
			break;
		case Result:
			if (hotSearchView != null) {
				hotSearchView.setVisibility(View.INVISIBLE);
			}
			if (resultView != null) {
				resultView.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	void loadHotSearch(int typeId) {
		if (pullListView != null) {
			pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		searchMode = SearchVideoActivity.SearchType.HotSearch;
		hotTypeId = typeId;
		showViewForMode(SearchVideoActivity.SearchType.HotSearch);
		// Requests page 1 with 5 items; typeId is passed again as the tag that HotSearchCallback
		// compares with hotTypeId.
		ApiClient.getInstance().fetchHotSearchVideos(DEFAULT_TYPE_ID, typeId, 1, 5, hotSearchCallback, typeId);
	}

	final void loadResults(String keyword, int typeId, int page, Object flag) {
		// Pull-to-load is turned back on for every request; the callback turns it off once the
		// total is reached.
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		searchMode = SearchVideoActivity.SearchType.Result;
		resultOffset = typeId;
		showViewForMode(SearchVideoActivity.SearchType.Result);
		// With an empty keyword the result view is still shown and the state is updated, but no
		// request is sent.
		if (!TextUtils.isEmpty(keyword)) {
			// Type 0 is sent as null to ask for every category, which matches the all tab built
			// with id 0.
			String type = typeId == 0 ? null : String.valueOf(typeId);
			// typeId and flag come back as the callback's arguments: the first filters stale
			// replies, and the second tells a first page from a further one.
			ApiClient.getInstance().searchVideos(keyword, DEFAULT_TYPE_ID, type, page, 20, resultSearchCallback, typeId, flag);
		}
	}

	void showError(String errorMsg) {
		messageView.setMessage(errorMsg);
		messageView.setRetryEnable(true);
		LogUtils.log(errorMsg);
	}

	/**
	 * Fixed hot-search tabs with type ids 2, 3, 4 and 6; unlike the result tabs, they carry no
	 * counts.
	 */
	final List<Map<String, String>> buildHotTypeList() {
		List<Map<String, String>> typeList = new ArrayList<Map<String, String>>();
		typeList.add(createTypeItem(2, "电影"));
		typeList.add(createTypeItem(3, "电视剧"));
		typeList.add(createTypeItem(4, "动漫"));
		typeList.add(createTypeItem(6, "综艺"));
		return typeList;
	}

	/**
	 * Rebuilds the result tabs in the given list, or in a new list when it is null, and returns
	 * that list. An all tab with id 0 comes first, then one tab for each category with a positive
	 * count, with category 1 last; a total of 0 gives an empty list. Example: total 15, with 10 in
	 * category 2 and 5 in category 6, gives tabs 0, 2 and 6.
	 */
	List<Map<String, String>> buildResultTypes(SearchPageModel<VideoBean> searchModel, List<Map<String, String>> types, SearchVideoActivity.SearchType mode) {
		if (types == null) {
			types = new ArrayList<Map<String, String>>();
		}
		if (!types.isEmpty()) {
			types.clear();
		}
		int typeFullTotal = searchModel.getTotal();
		if (typeFullTotal > 0) {
			SearchCategoryModel categoryCounts = searchModel.getCategory();
			int typeMovieTotal = categoryCounts.getCount_2();
			int typeTelTotal = categoryCounts.getCount_3();
			int typeAnimateTotal = categoryCounts.getCount_4();
			int typeRecordTotal = categoryCounts.getCount_5();
			int typeArtTotal = categoryCounts.getCount_6();
			int typeOpenTotal = categoryCounts.getCount_8();
			int typeMusicTotal = categoryCounts.getCount_9();
			int typeWeiTotal = categoryCounts.getCount_10();
			int typeOtherTotal = categoryCounts.getCount_1();
			types.add(createTypeItem(0, formatTypeName("全部", typeFullTotal, mode)));
			if (typeMovieTotal > 0) {
				types.add(createTypeItem(2, formatTypeName("电影", typeMovieTotal, mode)));
			}
			if (typeTelTotal > 0) {
				types.add(createTypeItem(3, formatTypeName("电视剧", typeTelTotal, mode)));
			}
			if (typeAnimateTotal > 0) {
				types.add(createTypeItem(4, formatTypeName("动漫", typeAnimateTotal, mode)));
			}
			if (typeRecordTotal > 0) {
				types.add(createTypeItem(5, formatTypeName("纪录片", typeRecordTotal, mode)));
			}
			if (typeArtTotal > 0) {
				types.add(createTypeItem(6, formatTypeName("综艺", typeArtTotal, mode)));
			}
			if (typeOpenTotal > 0) {
				types.add(createTypeItem(8, formatTypeName("公开课", typeOpenTotal, mode)));
			}
			if (typeMusicTotal > 0) {
				types.add(createTypeItem(9, formatTypeName("音乐", typeMusicTotal, mode)));
			}
			if (typeWeiTotal > 0) {
				types.add(createTypeItem(10, formatTypeName("微电影", typeWeiTotal, mode)));
			}
			if (typeOtherTotal > 0) {
				types.add(createTypeItem(1, formatTypeName("其他", typeOtherTotal, mode)));
			}
		}
		return types;
	}

	private String formatTypeName(String typeName, int count, SearchVideoActivity.SearchType mode) {
		StringBuilder sb = new StringBuilder(typeName);
		// Counts are appended only in result mode, so 电影 with 12 becomes 电影(12); other modes keep
		// the bare name.
		if (mode == SearchVideoActivity.SearchType.Result) {
			sb.append("(").append(count).append(")");
		}
		return sb.toString();
	}

	private Map<String, String> createTypeItem(int typeId, String typeName) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(resultTypeIdKey, String.valueOf(typeId));
		map.put(resultTypeNameKey, typeName);
		return map;
	}
}
