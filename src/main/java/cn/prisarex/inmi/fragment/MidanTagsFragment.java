/*
 * Shows room tags as pager tabs, with a drop-down grid popup for changing which tags are shown.
 * onViewCreated shows the loading state and requests the first page of tags. TagsLoadCallback then
 * stores allTags, keeps the default-or-selected ones in selectedTags and builds the pager through
 * showContent. Checking moreCheckBox opens the popup and records the current ids in
 * selectedTagIds. Dismissing it (PopupDismissListener) reads the grid's checked positions into
 * checkedTagIds, and a different id string rebuilds the pager and submits the new ids. setState is
 * the single place that switches the tab strip, checkbox, pager and message view between loading,
 * failure and content.
 */
package cn.prisarex.inmi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.MainActivity;
import cn.prisarex.inmi.activity.SearchVideoActivity;
import cn.prisarex.inmi.adapter.RoomTagsAdapter;
import cn.prisarex.inmi.adapter.RoomTagsPagerAdapter;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.RoomTagsBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.dialog.SlideUpPopup;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.widget.MessageView;
import cn.prisarex.inmi.widget.PagerSlidingTabStrip;

import org.common.android.util.DebugConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MidanTagsFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener,CompoundButton.OnCheckedChangeListener {

    public  static final String TAG_ID_KEY = "key_tagid";
    private MessageView messageView;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private TextView titleText;
    CheckBox moreCheckBox;
    PopupWindow tagsPopup;
    private View popupView;
    RoomTagsPagerAdapter pagerAdapter;
    /**
     * Last state applied by setState. It starts null, so the first setState call always takes
     * effect.
     */
    private LoadState state;
    private GridView tagsGrid;
    /**
     * Full tag list from the server. Its indexes are the popup grid positions, which
     * collectCheckedTags and updateSelectedIds depend on.
     */
    List<RoomTagsBean> allTags;
    /**
     * Tags shown as pager tabs, in allTags order.
     */
    List<RoomTagsBean> selectedTags;
    /**
     * Comma-joined ids recorded when the popup opens. On dismissal they are compared with
     * checkedTagIds to decide whether to rebuild and resubmit.
     */
    String selectedTagIds;
    /**
     * Comma-joined ids checked in the grid when the popup closes, set by collectCheckedTags.
     */
    String checkedTagIds;
    private MainActivity mainActivity;
    /**
     * One callback instance serves every loadTags call, including retries.
     */
    private ResponseCallback<StatusBean<PageModel<RoomTagsBean>>> tagsCallback = new TagsLoadCallback(this);
    private ResponseCallback<StatusBean<String>> selectCallback = new TagSelectCallback(this);
    public enum LoadState {LOADING, FAILURE, SUCCESS}


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        // mainActivity is later used to inflate the popup layout.
        this.mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_midan_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewPager = (ViewPager)view.findViewById(R.id.ViewPager);
        tabStrip = (PagerSlidingTabStrip)view.findViewById(R.id.tabs);
        titleText = (TextView)view.findViewById(R.id.text_tags_title);
        moreCheckBox = (CheckBox)view.findViewById(R.id.text_tags_more);
        moreCheckBox.setOnCheckedChangeListener(this);
        messageView = (MessageView)view.findViewById(R.id.MessageView_midan_main);
        messageView.setMessageImage(R.drawable.ic_image_no_videolist);
        messageView.setOnRetryListener(new RetryClickListener2(this));
        // Hides the tabs and pager until the tag request answers.
        setState(LoadState.LOADING);
        loadTags(1, false);
    }

    void setState(LoadState stateTo) {
        // Repeating the current state is a no-op. A second FAILURE therefore only changes the
        // message text in showError.
        if (state == stateTo) return;
        state = stateTo;
        switch (state) {
            case FAILURE:
                tabStrip.setVisibility(View.GONE);
                moreCheckBox.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                messageView.setRetryEnable(true);
                messageView.showFailure();
                break;
            case SUCCESS:
                tabStrip.setVisibility(View.VISIBLE);
                moreCheckBox.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.GONE);
                messageView.showSuccess();
                break;
            case LOADING:
                tabStrip.setVisibility(View.GONE);
                moreCheckBox.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                messageView.setRetryEnable(false);
                messageView.showLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View clickedView) {
        // Only the Next id opens the search screen; any other clicked id is ignored.
        switch(clickedView.getId()){
            case R.id.Next :
                Intent intent = new Intent(getActivity(), SearchVideoActivity.class);
                startActivity(intent);
                break;
        }
    }

    final void loadTags(int page, boolean preload) {
        // Asks for 50 tags per page. The preload flag is sent both as the callback's extra value
        // and as the final argument.
        ApiClient.getInstance().fetchRoomTags(page, 50, tagsCallback, Boolean.valueOf(preload), preload);
    }
    void showError(String msg) {
        // The state is switched before the message is set, so the text lands on an already visible
        // message view.
        setState(LoadState.FAILURE);
        messageView.setMessage(msg);
    }
    public void showContent() {
        // A fresh adapter is built from selectedTags each time. The tab strip must be re-bound
        // after setAdapter to show the new tabs, and the pager goes back to the first tab.
        pagerAdapter = new RoomTagsPagerAdapter(getChildFragmentManager(), selectedTags);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }
    /**
     * Keeps allTags order. A tag that is both default and selected is added once. For example,
     * A(default), B(selected), C(neither) gives [A, B].
     */
    final List<RoomTagsBean> collectDefaultAndSelected() {
        List<RoomTagsBean> newList = new ArrayList<RoomTagsBean>();
        for(RoomTagsBean bean : allTags) {
            if (bean.isDefault()) {
                newList.add(bean);
            } else if (bean.isSelect()) {
                newList.add(bean);
            }
        }
        return newList;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        DebugConfig.debug(this);
        // 通过反射清空 mChildFragmentManager
        try {
            // Nulls the support Fragment's private mChildFragmentManager field by reflection. If
            // the field is missing or inaccessible, the wrapped exception propagates out of
            // onDetach.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecking only hides the title. The popup's dismiss listener is what unchecks the box.
        if (isChecked) {
            titleText.setVisibility(View.VISIBLE);
            if (tagsPopup == null) {
                // The popup is built on first use. The checkbox is visible only in SUCCESS, so
                // allTags is loaded by then.
                initPopup();
            }
            tagsPopup.showAsDropDown(compoundButton);
            // Must run after initPopup, because it writes check marks into tagsGrid.
            updateSelectedIds();
        } else {
            titleText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    protected void initPopup() {
        popupView = mainActivity.getLayoutInflater().inflate(R.layout.tags_popwindow, null, false);
        tagsGrid = (GridView)popupView.findViewById(R.id.tags_gridView);
        RoomTagsAdapter adapter = new RoomTagsAdapter(getActivity());
        tagsGrid.setAdapter(adapter);
        // Items are set in allTags order, so grid position k is allTags.get(k).
        adapter.setItems(allTags);
        tagsGrid.setOnItemClickListener(this);

        // Full-screen popup. Focusable is true so the back key reaches popupView's key listener.
        tagsPopup = new SlideUpPopup(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        tagsPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        tagsPopup.setAnimationStyle(R.style.tags_pop_Animation);
        tagsPopup.setOnDismissListener(new PopupDismissListener(this));
        // Back closes the popup, which triggers the dismiss listener and the resubmission check.
        popupView.setOnKeyListener(new PopupKeyListener(this));
    }

    /**
     * Marks each grid position checked when its tag is selected, or when it is default but
     * unselected. Each such id is appended once.
     */
    private void updateSelectedIds() {
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for(int k=0; k<allTags.size(); k++) {
            RoomTagsBean tag = allTags.get(k);
            // Selected tags are checked and unselected ones cleared; the default case below can
            // re-check them.
            tagsGrid.setItemChecked(k, tag.isSelect());
            if (tag.isSelect()) {
                builder.append(tag.getTagid()).append(",");
                count++;
            }
            if (tag.isDefault() && !tag.isSelect()) {
                // Default tags stay checked even if not selected, so defaults always open ticked.
                tagsGrid.setItemChecked(k, tag.isDefault());
                builder.append(tag.getTagid()).append(",");
                count++;
            }
        }
        // Drops the trailing comma. For example, default id 3 and selected id 7 give "3,7". When
        // no tag qualifies, the result is an empty string.
        if (count > 0) {
            builder.delete(builder.length() - 1, builder.length());
        }
        selectedTagIds = builder.toString();
    }

    /**
     * Reads the grid's checked positions, writes each position's select flag back into the
     * matching bean, and returns the checked tags. When nothing is checked, the list is empty and
     * checkedTagIds keeps its previous value.
     */
    final List<RoomTagsBean> collectCheckedTags() {
        List<RoomTagsBean> newList = new ArrayList<RoomTagsBean>();

        int itemCount = tagsGrid.getCheckedItemCount();
        if (itemCount > 0) {
            StringBuilder builder = new StringBuilder();
            SparseBooleanArray checkedItems = tagsGrid.getCheckedItemPositions();
            int count = 0;
            // The array can also hold positions that were checked and then unchecked, with value
            // false. Those clear the bean's select flag.
            for (int i = 0; i < checkedItems.size(); i++) {
                boolean checked = checkedItems.valueAt(i);
                int checkedPosition = checkedItems.keyAt(i);
                RoomTagsBean tag = allTags.get(checkedPosition);
                if (checked) {
                    tag.select(true);
                    newList.add(tag);
                    builder.append(tag.getTagid()).append(",");
                    count++;
                } else {
                    tag.select(false);
                }
            }
            if (count > 0) {
                builder.delete(builder.length() - 1, builder.length());
            }
            // For example, checked positions holding ids 3 and 9 give "3,9", in grid position
            // order.
            checkedTagIds = builder.toString();
        }
        return newList;
    }

    final void submitTags(String tags) {
        // Sends the comma-joined ids with no extra value for the callback.
        ApiClient.getInstance().chooseRoomTags(tags, selectCallback, null);
    }
}
