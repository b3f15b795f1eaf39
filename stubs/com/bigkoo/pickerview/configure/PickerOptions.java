/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no registry serves:
 * the settings a builder collects and its picker view reads.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;

    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public OnTimeSelectListener timeSelectListener;

    public String titleText = "";
    public String cancelText = "取消";
    public String submitText = "确定";
    /** A centred dialog, or else a sheet at the bottom of the screen. */
    public boolean isDialog;

    /** Options picker: the index the first wheel opens on. */
    public int option1;
    /** Options picker: turning the first wheel puts the second back on its first item. */
    public boolean restoreItem;

    /** Time picker: which of year, month, day, hour, minute, second have a wheel. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    /** Time picker: the text after each of those wheels. */
    public String[] labels = new String[]{"年", "月", "日", "时", "分", "秒"};
    /** Time picker: the moment it opens on, and the earliest and latest it lets pick (null: none). */
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
}
