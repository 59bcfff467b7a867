/*
 * Shows every mood from MoodRepository in a grid, loaded on the UI thread when the view is
 * created. Tapping a mood with text records it in history through saveIfAbsent, then notifies the
 * listener.
 */
package cn.prisarex.inmi.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.MoodAdapter;
import cn.prisarex.inmi.bean.MoodBean;
import cn.prisarex.inmi.net.HistoryTableHelper;
import cn.prisarex.inmi.util.MoodRepository;

import java.util.ArrayList;
import java.util.List;

public class MoodSelectFragment extends Fragment implements AdapterView.OnItemClickListener {
    private GridView moodGrid;
    private MoodAdapter moodAdapter;
    private List<MoodBean> moods;
    private MoodSelectListener listener;
    private HistoryTableHelper moodService;
    private MoodRepository moodRepository;

    public void setOnMoodSelectedListener(MoodSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mood_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initGrid(view);
        loadMoods();
    }

    private void initGrid(View view) {
        moodGrid = (GridView)view.findViewById(R.id.mood_gridview);
        moodAdapter = new MoodAdapter(getActivity());
        moodGrid.setAdapter(moodAdapter);
        moodGrid.setOnItemClickListener(this);
    }

    private void loadMoods() {
        moodService = InMiApplication.getHistoryTableHelper();
        moodRepository = InMiApplication.getMoodRepository();
        moods = new ArrayList<>();
        // The repository's moods are copied into a new list that the adapter shares, so grid
        // positions index moods.
        moods.addAll(moodRepository.getAllMoods());
        moodAdapter.setItems(moods);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MoodBean bean = moods.get(position);
        if (bean != null) {
            // Entries with empty mood text are not recorded but still reach the listener.
            if (!TextUtils.isEmpty(bean.getMood())) {
                moodService.saveIfAbsent(bean.getMood());
            }
            if (listener != null) {
                listener.onMoodSelected(bean);
            }
        }
    }

    /**
     * Shared with MoodBackgroundFragment, which takes the same listener type.
     */
    public interface MoodSelectListener {
        void onMoodSelected(MoodBean mood);
    }
}
