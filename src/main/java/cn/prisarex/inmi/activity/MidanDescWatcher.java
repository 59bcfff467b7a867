/*
 * Refreshes MidanCompleteActivity's description counter after each edit.
 */
package cn.prisarex.inmi.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.prisarex.inmi.R;

/**
 * Shows how many characters the description holds against its limit, e.g. "12/140".
 */
class MidanDescWatcher implements TextWatcher {
    final MidanCompleteActivity activity;

    MidanDescWatcher(MidanCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Read from the integer resource on every edit, so the label follows that resource. It
        // only shows the limit and does not cut input.
        int max = activity.getResources().getInteger(R.integer.video_room_desc_text_max_length);
        // The raw length counts spaces too.
        activity.descCountView.setText(s.length() + "/" + max);
    }
}
