/*
 * Shows the user's mood history in a grid. Loading runs on the application executor through
 * MoodLoadTask, which rebuilds the moods list and posts MoodListUpdater to the UI thread to
 * refresh the adapter. A load starts when the view is created and again on every onResume. Tapping
 * a cell passes the matching mood to the listener.
 */
package cn.prisarex.inmi.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import java.util.concurrent.Executor;

public class MoodBackgroundFragment extends Fragment implements AdapterView.OnItemClickListener {
    private GridView moodGrid;
    MoodAdapter moodAdapter;
    /**
     * Filled on the executor thread by MoodLoadTask, then handed to the adapter on the UI thread.
     */
    List<MoodBean> moods;
    private MoodSelectFragment.MoodSelectListener listener;
    /**
     * Package-private, like moods and moodRepository, so MoodLoadTask can read it.
     */
    HistoryTableHelper moodService;
    MoodRepository moodRepository;
    private Executor executor;
    /**
     * One task instance is reused for every load.
     */
    private Runnable loadTask = new MoodLoadTask(this);

    public void setOnMoodSelectedListener(MoodSelectFragment.MoodSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // executor is set in loadMoods during onViewCreated, which runs before onResume.
        executor.execute(loadTask);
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
        // The repository, list and service must be set before the task runs; the task skips all
        // work while moodService is null.
        moodRepository = InMiApplication.getMoodRepository();
        moods = new ArrayList<MoodBean>();
        moodService = InMiApplication.getHistoryTableHelper();
        executor = InMiApplication.getExecutor();
        executor.execute(loadTask);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is given this same list, so the grid position indexes moods directly.
        // Without a listener the tap is ignored.
        MoodBean bean = moods.get(position);
        if (bean != null && listener != null) {
            listener.onMoodSelected(bean);
        }
    }
}
