/*
 * Handler that drives a one-second-style countdown on its owning view: each message of type 1
 * lowers the count by one and shows it, or hides the view once the count would drop below zero.
 */
package cn.prisarex.inmi.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CountdownHandler extends Handler {
    final CountdownView owner;

    CountdownHandler(CountdownView view) { owner = view;}

    @Override
    public void handleMessage(Message msg) {
        // Only message code 1 is handled; any other code is ignored.
        switch (msg.what) {
            case 1:
                // With 3 seconds left the view shows 2 and requests the next tick; with 0 left, 0
                // - 1 is below zero, so the view is hidden and no further tick is scheduled.
                if ((owner.countdownSeconds - 1) < 0) {
                    owner.setVisibility(View.GONE);
                } else {
                    owner.countdownSeconds--;
                    owner.setText(String.valueOf(owner.countdownSeconds));
                    owner.scheduleTick();
                }
                break;
        }
    }
}
