/*
 * Handles toolbar clicks on the follow and fans screen. Back closes the screen; contacts opens
 * ContactsActivity and records a "TELContact" analytics event. Any other view id is ignored.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

import cn.prisarex.inmi.R;

import com.umeng.analytics.MobclickAgent;

class FocusFansClickListener implements View.OnClickListener {

    final FocusAndFansActivity activity;

    FocusFansClickListener(FocusAndFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_button:
                activity.finish();
                break;
            case R.id.contacts:
                ContactsActivity.start(activity);
                // The analytics call is given the application context rather than the activity.
                MobclickAgent.onEvent(activity.getApplicationContext(), "TELContact");
                break;
            default:
                break;

        }

    }
}
