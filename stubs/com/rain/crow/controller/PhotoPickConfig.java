/*
 * Stand-in for the com.rain.crow photo-picker library, which no registry serves: the settings of
 * one pick, made with PhotoPickConfig.Builder, whose build() opens the picker (PhotoPickActivity,
 * which hands the system picker's result to the callback).
 */
package com.rain.crow.controller;

import android.app.Activity;
import android.content.Intent;

import com.rain.crow.impl.ImageLoader;
import com.rain.crow.impl.PhotoSelectCallback;

public class PhotoPickConfig {
    /** Columns of a picker grid. */
    public static final int GRID_SPAN_COUNT = 3;
    public static final int MODE_PICK_SINGLE = 1;
    public static final int MODE_PICK_MORE = 2;

    /** The pick in progress: set by build(), read by PhotoPickActivity. */
    static PhotoPickConfig current;

    ImageLoader imageLoader;
    int spanCount = GRID_SPAN_COUNT;
    int pickMode = MODE_PICK_SINGLE;
    int maxPickSize = 1;
    /** 1 means pictures, the only kind this stand-in picks. */
    int mimeType = 1;
    boolean showCamera;
    boolean clipPhoto;
    boolean clipCircle;
    boolean showOriginal;
    boolean startCompression;
    PhotoSelectCallback callback;

    public static class Builder {
        private final Activity activity;
        private final PhotoPickConfig config = new PhotoPickConfig();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder imageLoader(ImageLoader imageLoader) {
            config.imageLoader = imageLoader;
            return this;
        }

        public Builder spanCount(int spanCount) {
            config.spanCount = spanCount;
            return this;
        }

        /** MODE_PICK_SINGLE or MODE_PICK_MORE. */
        public Builder pickMode(int pickMode) {
            config.pickMode = pickMode;
            return this;
        }

        public Builder maxPickSize(int maxPickSize) {
            config.maxPickSize = maxPickSize;
            return this;
        }

        public Builder setMimeType(int mimeType) {
            config.mimeType = mimeType;
            return this;
        }

        /** Offer the camera beside the gallery (needs the FileProvider of PhotoPickOptions). */
        public Builder showCamera(boolean showCamera) {
            config.showCamera = showCamera;
            return this;
        }

        /** Also make a clipped copy: the centre square (getClipImagePath). */
        public Builder clipPhoto(boolean clipPhoto) {
            config.clipPhoto = clipPhoto;
            return this;
        }

        /** Make the clipped copy round. */
        public Builder clipCircle(boolean clipCircle) {
            config.clipCircle = clipCircle;
            return this;
        }

        public Builder showOriginal(boolean showOriginal) {
            config.showOriginal = showOriginal;
            return this;
        }

        /** Also make a smaller JPEG copy (getCompressionPath). */
        public Builder startCompression(boolean startCompression) {
            config.startCompression = startCompression;
            return this;
        }

        public Builder setCallback(PhotoSelectCallback callback) {
            config.callback = callback;
            return this;
        }

        /** Opens the picker. */
        public void build() {
            current = config;
            activity.startActivity(new Intent(activity, PhotoPickActivity.class));
        }
    }
}
