/*
 * Runnable that shows the alphabet bar's popup letter view again after it was hidden.
 */
package cn.prisarex.inmi.widget;

import android.view.View;

class QuickAlphabeticShowRunnable implements Runnable {
    final QuickAlphabeticBar owner;

    QuickAlphabeticShowRunnable(QuickAlphabeticBar bar) {owner = bar;}

    @Override
    public void run() {
        // Only the INVISIBLE state is changed; a GONE or missing popup stays as it is.
        if (null != owner.popupView && owner.popupView.getVisibility() == View.INVISIBLE) {
            owner.popupView.setVisibility(View.VISIBLE);
        }
    }
}
