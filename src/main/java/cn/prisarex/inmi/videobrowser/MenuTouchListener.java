/*
 * A touch on the web view hides the soft keyboard on a press; any later event while the playable
 * menu shows closes the menu and consumes the event.
 */
package cn.prisarex.inmi.videobrowser;

import android.view.MotionEvent;
import android.view.View;

import cn.prisarex.inmi.util.UiHelper;

class MenuTouchListener implements View.OnTouchListener {
    final VideoBrowserFragment fragment;
    MenuTouchListener(VideoBrowserFragment videoBrowserFragment) {
        fragment = videoBrowserFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // For ACTION_DOWN the result of hideSoftInput alone decides consumption, so the menu
            // check never runs on a press.
            return UiHelper.hideSoftInput(fragment.activity, fragment.navBar);
        } else if (fragment.playableMenu.getVisibility() == View.VISIBLE) {
            fragment.hideMenu();
            return true;
        }
        return false;
    }
}
