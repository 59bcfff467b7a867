/*
 * Lets the back key close the tag popup, which then runs its dismiss listener.
 */
package cn.prisarex.inmi.fragment;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements android.view.View.OnKeyListener {
    final MidanTagsFragment fragment;
    PopupKeyListener(MidanTagsFragment target){
        this.fragment = target;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean consumed = false;
        // Only back is consumed; other keys pass through.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            fragment.tagsPopup.dismiss();
            consumed = true;
        }
        return consumed;
    }
}
