/*
 * Stand-in for the com.rain.crow photo-picker library, which no registry serves: app-wide picker
 * settings, given once to PhotoPick.init.
 */
package com.rain.crow;

public class PhotoPickOptions {
    /** Folder for the picker's files. */
    public String filePath;
    /** Folder where picked, shot, compressed and clipped pictures are written. */
    public String imagePath;
    /** Authority of the app's FileProvider, through which the camera writes its shot. */
    public String photoPickAuthority;
    /** Colour resource of the picker's bars (the system picker used here keeps its own look). */
    public int photoPickThemeColor;
}
