/*
 * Shows a video's details as label and value rows in a list. It reads a VideoDetailBean from the
 * "video" argument and turns each non-empty text field into a KeyValueModel with a fixed Chinese
 * label. The rows go to a KeyValueAdapter, and the order of checks in buildInfoItems is the order
 * they appear on screen.
 */
package cn.prisarex.inmi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.KeyValueAdapter;
import cn.prisarex.inmi.bean.KeyValueModel;
import cn.prisarex.inmi.bean.VideoDetailBean;

import java.util.ArrayList;

import org.common.android.util.DebugConfig;

public class VideoInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_video_more,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set, or this throws on a null Bundle. A missing "video" entry gives
        // null and so an empty list.
        Bundle b = getArguments();
        VideoDetailBean v = b.getParcelable("video");
        showInfo(view,v);
    }

    private void showInfo(View view,VideoDetailBean v) {
        ListView mListView = (ListView)view. findViewById(R.id.content_view);
        // The adapter is given the activity's base context, so the fragment must be attached when
        // this runs.
        KeyValueAdapter adapter = new KeyValueAdapter(getActivity()
                .getBaseContext());
        adapter.setItems(buildInfoItems(v));
        mListView.setAdapter(adapter);
    }

    /**
     * Returns an empty list for a null bean. Otherwise it adds one row per field that is neither
     * null nor empty; a bean with only name and director set gives two rows, name first.
     */
    private ArrayList<KeyValueModel<String>> buildInfoItems(VideoDetailBean v) {
        ArrayList<KeyValueModel<String>> items = new ArrayList<KeyValueModel<String>>();
        if (null != v) {
            // The name rows come first: the main title, then the foreign title.
            if (!TextUtils.isEmpty(v.name)) {
                KeyValueModel<String> model = new KeyValueModel<String>();
                model.key = "中文名";
                model.value = v.name;
                items.add(model);
            }
            if (!TextUtils.isEmpty(v.enname)) {
                KeyValueModel<String> model = new KeyValueModel<String>();
                model.key = "外文名";
                model.value = v.enname;
                items.add(model);
            }
            // Credits follow in the order director, screenwriter, starring. Each value is shown as
            // one string, without splitting.
            if (!TextUtils.isEmpty(v.director)) {
                KeyValueModel<String> model = new KeyValueModel<String>();
                model.key = "导演";
                model.value = v.director;
                items.add(model);
            }
            if (!TextUtils.isEmpty(v.screenwriter)) {
                KeyValueModel<String> model = new KeyValueModel<String>();
                model.key = "编剧";
                model.value = v.screenwriter;
                items.add(model);
            }
            if (!TextUtils.isEmpty(v.starring)) {
                KeyValueModel<String> model = new KeyValueModel<String>();
                model.key = "主演";
                model.value = v.starring;
                items.add(model);
            }
            // Type, running time and release date are shown as text exactly as stored, with no
            // parsing or formatting.
            if (!TextUtils.isEmpty(v.type)) {
                KeyValueModel<String> model = new KeyValueModel<String>();
                model.key = "类型";
                model.value = v.type;
                items.add(model);
            }
            if (!TextUtils.isEmpty(v.mins)) {
                KeyValueModel<String> model = new KeyValueModel<String>();
                model.key = "片长";
                model.value = v.mins;
                items.add(model);
            }
            if (!TextUtils.isEmpty(v.showtime)) {
                KeyValueModel<String> model = new KeyValueModel<String>();
                model.key = "上映时间";
                model.value = v.showtime;
                items.add(model);
            }
            // Production company comes before distribution company.
            if (!TextUtils.isEmpty(v.publisher)) {
                KeyValueModel<String> model = new KeyValueModel<String>();
                model.key = "出品公司";
                model.value = v.publisher;
                items.add(model);
            }
            if (!TextUtils.isEmpty(v.issuer)) {
                KeyValueModel<String> model = new KeyValueModel<String>();
                model.key = "发行公司";
                model.value = v.issuer;
                items.add(model);
            }
            // Region and language come next. A whitespace-only string is not empty to TextUtils
            // and still makes a row.
            if (!TextUtils.isEmpty(v.area)) {
                KeyValueModel<String> model = new KeyValueModel<String>();
                model.key = "地区";
                model.value = v.area;
                items.add(model);
            }
            if (!TextUtils.isEmpty(v.language)) {
                KeyValueModel<String> model = new KeyValueModel<String>();
                model.key = "语言";
                model.value = v.language;
                items.add(model);
            }
            // The synopsis is added last, so it always sits at the bottom of the list.
            if (!TextUtils.isEmpty(v.desc)) {
                KeyValueModel<String> model = new KeyValueModel<String>();
                model.key = "简介";
                model.value = v.desc;
                items.add(model);
            }
        }
        return items;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only traces the lifecycle call for debugging; no state changes here.
        DebugConfig.trace();
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugConfig.trace();
    }

}
