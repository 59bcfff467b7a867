/*
 * On dialog dismissal, shows the exit hint once the splash has finished. Before then, it slides
 * the home views back in and restores the current page's navigation background.
 */
package cn.prisarex.inmi.activity;

import android.content.DialogInterface;

class HomeConditionalDismissListener implements DialogInterface.OnDismissListener {
    final HomeActivity activity;

    HomeConditionalDismissListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.splashFinished) {
            activity.showExitHint();
            // Returning here skips the slide-in and the background reset.
            return;
        }
        activity.slideInViews();
        activity.navBackground.setImageResource(activity.navBgIds[activity.currentPage]);
    }
}
