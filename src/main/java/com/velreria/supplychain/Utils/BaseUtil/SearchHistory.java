/*
 * Keeps a most-recent-first list of strings under one key in the "prefs" preferences, stored as a
 * single string with a comma after each entry. The constructor writes the context and key into
 * static fields that every static method reads. So an instance must exist first, and each new
 * instance switches all methods to its key. Searches and footprints share the key, with caps of 8
 * and 100 entries.
 */
package com.velreria.supplychain.Utils.BaseUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchHistory {
    private static final String PREFERENCE_NAME = "prefs";
    private static String SEARCH_HISTORY;
    /**
     * The field is static, so the context from the most recent constructor call is held for later
     * static calls.
     */
    private static Context mContext;

    public SearchHistory(Context context, String key) {
        this.mContext = context;
        SEARCH_HISTORY = key;
    }

    //存入搜索数据
    public static void saveSearchHistory(String queryText) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        if (TextUtils.isEmpty(queryText)) {
            return;
        }
        String longhistory = sharedPreferences.getString(SEARCH_HISTORY, "");
        // split drops trailing empty strings, so "a,b," reads back as [a, b], while an empty
        // stored value still yields one "" element.
        String[] tmpHistory = longhistory.split(",");
        List<String> history = new ArrayList<>(Arrays.asList(tmpHistory));
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (history.size() > 0) {
            int i = 0;
            for (; i < history.size(); i++) {
                // Removing an existing copy before inserting moves a repeated query to the front
                // instead of storing it twice.
                if (queryText.equals(history.get(i))) {
                    history.remove(i);
                    break;
                }
            }
            history.add(0, queryText);
            // Only one entry is added per call, so dropping the last one keeps the list at 8. For
            // example, 8 stored entries plus a new query make 9, and the oldest goes.
            if (history.size() > 8) {
                history.remove(history.size() - 1);
            }
            StringBuilder stringBuilder = new StringBuilder();

            for (i = 0; i < history.size(); i++) {
                stringBuilder.append(history.get(i) + ",");
            }
            editor.putString(SEARCH_HISTORY, stringBuilder.toString());
            // apply updates the in-memory value at once and writes to disk in the background.
            editor.apply();
        } else {
            editor.putString(SEARCH_HISTORY, queryText + ",");
            editor.commit();
        }
    }

    //存入浏览足迹数据，代码基本上和上面一样，省略解释
    public static void saveHistoryFootprints(String queryText) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        if (TextUtils.isEmpty(queryText)) {
            return;
        }
        String longhistory = sharedPreferences.getString(SEARCH_HISTORY, "");
        String[] tmpHistory = longhistory.split(",");
        List<String> history = new ArrayList<>(Arrays.asList(tmpHistory));
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (history.size() > 0) {
            int i = 0;
            for (; i < history.size(); i++) {
                if (queryText.equals(history.get(i))) {
                    history.remove(i);
                    break;
                }
            }
            history.add(0, queryText);
            // The steps are the same as saveSearchHistory, with a cap of 100 under the same
            // preference key.
            if (history.size() > 100) {
                history.remove(history.size() - 1);
            }
            StringBuilder stringBuilder = new StringBuilder();

            for (i = 0; i < history.size(); i++) {
                stringBuilder.append(history.get(i) + ",");
            }
            editor.putString(SEARCH_HISTORY, stringBuilder.toString());
            editor.apply();
        } else {
            editor.putString(SEARCH_HISTORY, queryText + ",");
            editor.commit();
        }
    }


    public static List<String> getSearchHistory() {
        String longhistory = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getString(SEARCH_HISTORY, "");
        String[] tmpHistory = longhistory.split(",");
        List<String> history = new ArrayList<>(Arrays.asList(tmpHistory));
        // A missing or empty value splits into a single "" element, which is cleared so callers
        // get an empty list.
        if (history.size() == 1 && history.get(0).equals("")) {
            history.clear();
        }
        return history;
    }

    //删除浏览足迹关键词
    public static void deleteHistoryFootprints(String queryText) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String longhistory = sharedPreferences.getString(SEARCH_HISTORY, "");
        String[] tmpHistory = longhistory.split(",");
        List<String> history = new ArrayList<>(Arrays.asList(tmpHistory));
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (history.size() > 0) {
            for (int i = 0; i < history.size(); i++) {
                if (history.get(i).equals(queryText)) {
                    // Decrementing i after a removal revisits the index the next element shifted
                    // into, so every copy is removed.
                    history.remove(i--);
                }
            }
            StringBuilder stringBuilder = new StringBuilder();

            for (int i = 0; i < history.size(); i++) {
                stringBuilder.append(history.get(i) + ",");
            }

            editor.putString(SEARCH_HISTORY, stringBuilder.toString());
            editor.apply();
        }
    }

    //删除搜索足迹关键词
    public static Boolean deleteSearchHistory() {

        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        // Removing the whole key clears both search history and footprints stored under it; the
        // method returns true in every case.
        editor.remove(SEARCH_HISTORY);
        editor.apply();
        return true;

    }


}
