/*
 * Stand-in for the lfilepicker library (com.leon.lfilepickerlibrary), which no registry serves:
 * a builder that starts the file chooser (ui.LFilePickerActivity) for a result. The chosen files'
 * paths come back in the result Intent as the string list "paths", and the folder they were
 * chosen in as the string "path".
 */
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;

import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;

public class LFilePicker {
    private Activity activity;
    private int requestCode;
    private final Intent intent = new Intent();

    public LFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** Whether several files can be chosen (then confirmed with a button), or one tap chooses one. */
    public LFilePicker withMutilyMode(boolean mutilyMode) {
        intent.putExtra(LFilePickerActivity.EXTRA_MULTI_MODE, mutilyMode);
        return this;
    }

    /** At most this many files in multi mode. */
    public LFilePicker withMaxNum(int maxNum) {
        intent.putExtra(LFilePickerActivity.EXTRA_MAX_NUM, maxNum);
        return this;
    }

    /** Only files whose names end in one of these (any case) are listed. */
    public LFilePicker withFileFilter(String[] fileFilter) {
        intent.putExtra(LFilePickerActivity.EXTRA_FILE_FILTER, fileFilter);
        return this;
    }

    /** The text shown when a folder lists nothing. */
    public LFilePicker withNotFoundBooks(String notFoundBooks) {
        intent.putExtra(LFilePickerActivity.EXTRA_NOT_FOUND, notFoundBooks);
        return this;
    }

    /** The folder the chooser opens in (the shared storage root when it does not exist). */
    public LFilePicker withStartPath(String startPath) {
        intent.putExtra(LFilePickerActivity.EXTRA_START_PATH, startPath);
        return this;
    }

    public LFilePicker withTitle(String title) {
        intent.putExtra(LFilePickerActivity.EXTRA_TITLE, title);
        return this;
    }

    /** true: files are chosen; false: the folder being shown is. */
    public LFilePicker withChooseMode(boolean chooseFile) {
        intent.putExtra(LFilePickerActivity.EXTRA_CHOOSE_FILE, chooseFile);
        return this;
    }

    /** The title bar's colour, e.g. "#2a4877". */
    public LFilePicker withBackgroundColor(String color) {
        intent.putExtra(LFilePickerActivity.EXTRA_BACKGROUND_COLOR, color);
        return this;
    }

    /** With a file size set: true lists only files of at least that size, false only files of at most that size. */
    public LFilePicker withIsGreater(boolean isGreater) {
        intent.putExtra(LFilePickerActivity.EXTRA_IS_GREATER, isGreater);
        return this;
    }

    /** The size, in bytes, that withIsGreater compares with. */
    public LFilePicker withFileSize(long fileSize) {
        intent.putExtra(LFilePickerActivity.EXTRA_FILE_SIZE, fileSize);
        return this;
    }

    /** The look of the list's icons; the chooser has one look. */
    public LFilePicker withIconStyle(int iconStyle) {
        return this;
    }

    public void start() {
        intent.setClass(activity, LFilePickerActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
