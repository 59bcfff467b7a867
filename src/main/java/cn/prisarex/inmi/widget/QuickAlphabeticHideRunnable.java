/*
 * Runnable that hides the alphabet bar's popup letter view when it is visible.
 */
package cn.prisarex.inmi.widget;

import android.view.View;

class QuickAlphabeticHideRunnable implements Runnable {
    final QuickAlphabeticBar owner;

    QuickAlphabeticHideRunnable(QuickAlphabeticBar bar) {owner = bar;}

    @Override
    public void run() {
        if (null != owner.popupView && owner.popupView.getVisibility() == View.VISIBLE) {
            // INVISIBLE keeps the popup's layout space, and QuickAlphabeticShowRunnable looks for
            // exactly this state.
            owner.popupView.setVisibility(View.INVISIBLE);
        }
    }

}
