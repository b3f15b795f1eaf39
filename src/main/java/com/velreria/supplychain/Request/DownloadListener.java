/*
 * Callback contract for a download: start, integer progress, finish with a string, or failure with
 * a message.
 */
package com.velreria.supplychain.Request;

public interface DownloadListener {

    void onFinish(String string);

    void onProgress(int progress);

    void onStart();
    void onFail(String errorInfo );
}
