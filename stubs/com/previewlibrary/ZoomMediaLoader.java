/*
 * Stand-in for the previewlibrary (com.previewlibrary), which no registry serves: holds the
 * picture loader that the preview screen (GPreviewActivity) uses.
 */
package com.previewlibrary;

import com.previewlibrary.loader.IZoomMediaLoader;

public class ZoomMediaLoader {
    private static final ZoomMediaLoader INSTANCE = new ZoomMediaLoader();

    private IZoomMediaLoader loader;

    public static ZoomMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IZoomMediaLoader loader) {
        this.loader = loader;
    }

    /** Null until init. */
    public IZoomMediaLoader getLoader() {
        return loader;
    }
}
