package com.velreria.supplychain.Request;

import com.velreria.supplychain.Utils.BaseUtil.UrlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Downloads a file through DownloadService and writes it to a local path. The work runs on its own
 * thread, and every listener call (onStart, onProgress, onFinish, onFail) is made from that
 * thread, so a listener that touches views has to hand over to the UI thread itself.
 */
public class DownloadUtil {

    private static DownloadService service;

    private static synchronized DownloadService getService() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
            // The full url is passed to each call (@Url), so the base only has to be valid.
            service = new Retrofit.Builder()
                    .baseUrl(UrlUtils.getHttpUrl())
                    .client(client)
                    .build()
                    .create(DownloadService.class);
        }
        return service;
    }

    /**
     * url: address of the file; path: where to store it, with the file name. Missing parent
     * folders are made and an existing file is replaced. Progress is reported in whole percent,
     * each value once, when the size is known. onFinish gets path; onFail gets the reason.
     */
    public static void download(final String url, final String path, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                Call<ResponseBody> call;
                try {
                    call = getService().download(url);
                } catch (IllegalArgumentException e) {
                    listener.onFail("无效的下载地址: " + url);
                    return;
                }
                try {
                    Response<ResponseBody> response;
                    try {
                        response = call.execute();
                    } catch (IllegalArgumentException e) {
                        listener.onFail("无效的下载地址: " + url);
                        return;
                    }
                    if (!response.isSuccessful() || response.body() == null) {
                        listener.onFail("下载失败: HTTP " + response.code());
                        return;
                    }
                    writeFile(response.body(), path, listener);
                    listener.onFinish(path);
                } catch (IOException e) {
                    listener.onFail(e.getMessage() != null ? e.getMessage() : e.toString());
                }
            }
        }).start();
    }

    private static void writeFile(ResponseBody body, String path, DownloadListener listener) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("无法创建目录 " + parent.getPath());
        }
        long total = body.contentLength();
        long current = 0;
        int lastProgress = -1;
        try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                current += len;
                if (total > 0) {
                    int progress = (int) (current * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        listener.onProgress(progress);
                    }
                }
            }
            os.flush();
        }
    }
}
