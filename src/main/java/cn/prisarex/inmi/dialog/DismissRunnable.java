/*
 * Closes a popup by calling dismissSuper on the popup held by a SlideUpAnimationListener.
 */
package cn.prisarex.inmi.dialog;

class DismissRunnable implements Runnable {

    final SlideUpAnimationListener listener;

    DismissRunnable(SlideUpAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.popup.dismissSuper();
    }
}
