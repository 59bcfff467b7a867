/*
 * Callbacks for mood selection, touch and scroll events, each given the view involved or the new
 * index.
 */
package cn.prisarex.inmi.widget;

import android.view.View;

public interface MoodSelectListener {

    void onMoodSelected(View v);

    void onSelectedIndexChanged(int index);

    void onMoodTouched(View view);

    void onMoodScrolled(View view, float offset);
}
