/*
 * Shows another user's profile details from the "key_user" argument: a UserInfoList filled with
 * the user, an interest line and a grid of tags. The tag grid is disabled and not clickable, so it
 * only displays. The interest and tag sections are hidden when their text is empty or a single
 * space. All data is read once in onViewCreated, with no network call.
 */
package cn.prisarex.inmi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.UiHelpers;
import cn.prisarex.inmi.adapter.TagListAdapter;
import cn.prisarex.inmi.adapter.UserAdapter;
import cn.prisarex.inmi.view.UserInfoList;

import java.util.List;

/**
 * 其他用户的个人资料
 */
public class OthersInformationFragment extends Fragment {
    private UserAdapter.Temp userInfo;
    private View interestLayout;
    private View tagsLayout;
    private GridView tagsGrid;
    private TagListAdapter tagsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the arguments must hold a serializable UserAdapter.Temp under "key_user".
        userInfo = (UserAdapter.Temp) getArguments().getSerializable("key_user");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_others_information, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserInfoList infoList = (UserInfoList) view.findViewById(R.id.UserItemList);
        infoList.setActivity(getActivity());

        interestLayout = view.findViewById(R.id.interestItem);
        TextView interest = (TextView) view.findViewById(R.id.interestText);
        tagsLayout = view.findViewById(R.id.tagsItem);
        tagsGrid = (GridView) view.findViewById(R.id.tagsGridView);
        tagsGrid.setEnabled(false);
        tagsGrid.setClickable(false);
        infoList.setUser(userInfo);
        interest.setText(userInfo.interest);
        setTags(userInfo.tags);
        updateSectionVisibility();
    }

    /**
     * UiHelpers.TagHelper.parseTags turns the raw tag string into TagItem entries; the adapter is
     * created on first use and otherwise given the new list.
     */
    private void setTags(String tagsStr) {
        List<TagListAdapter.TagItem> tags = UiHelpers.TagHelper.parseTags(getActivity(), tagsStr);
        if (tagsAdapter == null) {
            tagsAdapter = new TagListAdapter(getActivity(), tags, TagListAdapter.TagMode.NORMAL);
            tagsGrid.setAdapter(tagsAdapter);
        } else {
            tagsAdapter.setTags(tags);
        }
    }

    private void updateSectionVisibility() {
        // TextUtils.isEmpty covers both null and "". Example: " " hides the section, while "  "
        // (two spaces) keeps it visible.
        if (TextUtils.isEmpty(userInfo.interest) || userInfo.interest.equals(" ")) {
            interestLayout.setVisibility(View.GONE);
        } else {
            interestLayout.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(userInfo.tags) || userInfo.tags.equals(" ")) {
            tagsLayout.setVisibility(View.GONE);
        } else {
            tagsLayout.setVisibility(View.VISIBLE);
        }
    }
}
