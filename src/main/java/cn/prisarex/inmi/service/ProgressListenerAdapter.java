/*
 * Passes each value from UpdateService's ProgressListener callback to the download task's
 * publishProgress, unchanged.
 */
package cn.prisarex.inmi.service;

class ProgressListenerAdapter implements UpdateService.ProgressListener {
    final UpdateService.DownloadTask progressPublisher;

    ProgressListenerAdapter(
            UpdateService.DownloadTask progressPublisher) {
        this.progressPublisher = progressPublisher;
    }

    @Override
    public void onProgress(int progress) {
        progressPublisher.publishProgress(progress);
    }
}
