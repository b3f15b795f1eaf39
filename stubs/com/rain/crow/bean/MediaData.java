/*
 * Stand-in for the com.rain.crow photo-picker library, which no registry serves: one picked (or
 * shot) picture, as PhotoSelectCallback receives it. Every path is a file on this device.
 */
package com.rain.crow.bean;

public class MediaData {
    private final boolean camera;
    private final String originalPath;
    private final String cameraImagePath;
    private final String compressionPath;
    private final String clipImagePath;

    public MediaData(boolean camera, String originalPath, String cameraImagePath,
                     String compressionPath, String clipImagePath) {
        this.camera = camera;
        this.originalPath = originalPath;
        this.cameraImagePath = cameraImagePath;
        this.compressionPath = compressionPath;
        this.clipImagePath = clipImagePath;
    }

    /** True when the picture was shot with the camera rather than picked. */
    public boolean isCamera() {
        return camera;
    }

    /** A copy of the picked picture (for a shot, the shot itself). */
    public String getOriginalPath() {
        return originalPath;
    }

    /** The shot, or null when the picture was picked. */
    public String getCameraImagePath() {
        return cameraImagePath;
    }

    /** A smaller JPEG when compression was asked for, else the original. */
    public String getCompressionPath() {
        return compressionPath;
    }

    /** The centre square (round for clipCircle) when clipping was asked for, else null. */
    public String getClipImagePath() {
        return clipImagePath;
    }
}
