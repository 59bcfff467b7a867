package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.util.CountdownTimer;

/**
 * Locks the retry button during the countdown and restores its label afterwards.
 */
class CountDownTickListener extends CountdownTimer.Callback {

    CountDownTickListener(UserBindMobileSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountdownStart() {
        // The original label is cached so that the finish step restores it and each tick builds on
        // it without stacking suffixes.
        cachedLabel = activity.retryButton.getText().toString();
        activity.retryButton.setEnabled(false);
    }

    @Override
    public void onCountdownFinish() {
        activity.retryButton.setEnabled(true);
        activity.retryButton.setText(cachedLabel);
    }

    @Override
    public void onTick(int ticked, int remaining) {
        activity.retryButton.setText(cachedLabel + "  (" + remaining + "s)");
    }

    String cachedLabel;
    final UserBindMobileSecondActivity activity;
}
