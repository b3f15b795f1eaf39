/*
 * Plain stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: the file of a
 * file message. There is no IM server, so the file is the local one it was made from, and
 * "downloading" it hands that file over.
 */
package cn.jpush.im.android.api.content;

import java.io.File;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

public class FileContent extends MessageContent {
    private final File file;
    private final String fileName;

    /** fileName null means the file's own name. */
    public FileContent(File file, String fileName) {
        this.file = file;
        this.fileName = fileName != null ? fileName : file.getName();
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalPath() {
        return file.getPath();
    }

    /** The file is already local, so nothing waits to be fetched on receipt. */
    public boolean needAutoDownloadWhenRecv() {
        return false;
    }

    /** Hands over the local file, or a failure when it no longer exists. */
    public void downloadFile(Message message, DownloadCompletionCallback callback) {
        if (file.exists()) {
            callback.onComplete(0, "Success", file);
        } else {
            callback.onComplete(-1, "file not found: " + file.getPath(), null);
        }
    }

    @Override
    public ContentType getContentType() {
        return ContentType.file;
    }

    @Override
    public String toString() {
        return "FileContent{fileName='" + fileName + "', path='" + file.getPath() + "'}";
    }
}
