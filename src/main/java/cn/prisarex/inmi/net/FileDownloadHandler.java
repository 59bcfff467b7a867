/*
 * Receives a download into the File handed to the FileAsyncHttpResponseHandler base and reports
 * the outcome to a ResponseCallback along with the caller's tag array. Success passes the file;
 * failure passes the error wrapped in NetworkException. Start and finish are not overridden here,
 * so the listener hears only these two outcomes, and neither is sent when listener is null.
 */
package cn.prisarex.inmi.net;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

/**
 * 文件下载处理器
 */
class FileDownloadHandler extends FileAsyncHttpResponseHandler {

    final ApiClient client;

    private final ResponseCallback listener;

    private final Object[] tag;

    FileDownloadHandler(ApiClient client, File file, ResponseCallback listener, Object[] tag) {
        super(file);
        this.client = client;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, final File file) {
        if (null != listener)
            listener.onSuccess(file, tag);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            Throwable error, File file) {
        if (null != listener)
            listener.onFailure(new NetworkException(error), tag);
    }
}
