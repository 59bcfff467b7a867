/*
 * Drives the retry button during the countdown: at start it remembers the label and disables the
 * button, each tick shows the label with a seconds suffix, and the finish restores both label and
 * enabled state.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.util.CountdownTimer;

class CountdownTask extends CountdownTimer.Callback {
    
    CountdownTask(UserReplacePhoneNumberThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountdownStart() {
        cachedLabel = activity.retryButton.getText().toString();
        activity.retryButton.setEnabled(false);
    }

    @Override
    public void onCountdownFinish() {
        activity.retryButton.setEnabled(true);
        activity.retryButton.setText(cachedLabel);
    }

    @Override
    public void onTick(int tickedValue, int totalTicks) {
            // With a label of "Resend" and 30, the text reads "Resend  (30s)".
            activity.retryButton.setText((new StringBuilder(String.valueOf(cachedLabel))).append("  (").append(totalTicks).append("s)").toString());
    }

    String cachedLabel;
    final UserReplacePhoneNumberThirdActivity activity;
}
