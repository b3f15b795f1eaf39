/*
 * Stand-in for the previewlibrary (com.previewlibrary), which no registry serves: told when an
 * IZoomMediaLoader has shown a picture or failed to.
 */
package com.previewlibrary.loader;

public interface LoadCallback {

    void onLoaded();

    void onFailed();
}
