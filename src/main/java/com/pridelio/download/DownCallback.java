package com.pridelio.download;

import java.io.File;

/**
 * What HttpConnectionUtil.downloadFile reports; isPauseDown is asked before each chunk is written.
 */
public interface DownCallback {
    void onSuccess(File file, String packageName);

    void onProgress(long length, long count, String packageName);

    void onError(String e);

    boolean isPauseDown();
}
