/*
 * Plain stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: the picture of
 * an image message. There is no IM server, so the picture is the local file it was made from;
 * the thumbnail and the "downloaded" original are that file.
 */
package cn.jpush.im.android.api.content;

import java.io.File;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

public class ImageContent extends MessageContent {
    private final File image;

    public ImageContent(File image) {
        this.image = image;
    }

    public String getLocalPath() {
        return image.getPath();
    }

    public String getLocalThumbnailPath() {
        return image.getPath();
    }

    /** Hands over the local file, or a failure when it no longer exists. */
    public void downloadOriginImage(Message message, DownloadCompletionCallback callback) {
        if (image.exists()) {
            callback.onComplete(0, "Success", image);
        } else {
            callback.onComplete(-1, "image file not found: " + image.getPath(), null);
        }
    }

    @Override
    public ContentType getContentType() {
        return ContentType.image;
    }
}
