/*
 * Updates the title counter after each edit and re-checks whether submitting is allowed.
 */
package cn.prisarex.inmi.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import cn.prisarex.inmi.util.PageUtils;

class MidanScoreWatcher implements TextWatcher{
    final MidanCompleteActivity activity;

    MidanScoreWatcher(MidanCompleteActivity activity) {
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
        activity.titleLength = PageUtils.getTextLength(s.toString());
        // The count shown is half the measured length, and the limit check doubles the maximum to
        // match. With titleMaxLength 20 and a length of 41, num is 20.5 and 41 > 40 selects the
        // red counter.
        float num=(float)activity.titleLength/2;
        if(activity.titleLength > activity.titleMaxLength*2){
            activity.titleCountView.setText(PageUtils.formatColored("%s/" + activity.titleMaxLength, 
					PageUtils.formatFloat(num),
					0, Color.RED));
		}else{
			activity.titleCountView.setText(String.format("%s/" + activity.titleMaxLength, 
					PageUtils.formatFloat(num)));
		}
        // Runs after the counter update on every edit, so the submit state follows the new
        // titleLength.
        activity.updateSubmitState();
    }
}
