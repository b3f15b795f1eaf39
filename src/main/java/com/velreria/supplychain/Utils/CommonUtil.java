package com.velreria.supplychain.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Keeps a page's unfinished input (a draft) in the SharedPreferences file named by the caller,
 * one string per field.
 */
public class CommonUtil {

    /**
     * Writes every entry of map into the file. Entries saved earlier under other keys stay.
     */
    public static void saveSettingNote(Context context, String filename, Map<String, String> map) {
        SharedPreferences.Editor note = context.getSharedPreferences(filename, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            note.putString(entry.getKey(), entry.getValue());
        }
        note.apply();
    }

    /**
     * The saved value of dataname, or "" when nothing is saved under it.
     */
    public static String getSettingNote(Context context, String filename, String dataname) {
        SharedPreferences read = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        return read.getString(dataname, "");
    }

    /**
     * Removes every value saved in the file, so the draft is gone.
     */
    public static void clean(Context context, String filename) {
        context.getSharedPreferences(filename, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
