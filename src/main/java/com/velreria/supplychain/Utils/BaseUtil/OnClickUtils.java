/*
 * Filters repeated clicks through one static record of the last accepted click's time and id,
 * shared by every caller in the process.
 */
package com.velreria.supplychain.Utils.BaseUtil;

import android.util.Log;
import android.widget.LinearLayout;

public class OnClickUtils {
    //最后一次点击的时间
    private static long lastClickTime;
    //最后一次点击的控件ID
    private static int lastButtonId = -1;
    //两次点击按钮之间的点击间隔不能少于2000毫秒
    private static long DIFF = 2000;

    /**
     * 判断两次点击的间隔，如果小于DIFF，则认为是多次无效点击
     */
    public static boolean isFastDoubleClick(LinearLayout layout) {
        // Both layout overloads check against id -1, so all of them share one timing slot.
        return isFastDoubleClick(-1, DIFF);
    }


    /**
     * 判断两次点击的间隔，如果小于diff，则认为是多次无效点击
     * 可以取消多个adapter中的重复点击过滤、比如table
     */
    public static boolean isFastDoubleClick(LinearLayout layout,long diff) {
        return isFastDoubleClick(-1, diff);
    }

    /**
     * 判断两次点击的间隔，如果小于DIFF，则认为是多次无效点击
     * 可以取消多个按钮点击之间的忽略
     */
    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DIFF);
    }

    /**
     * 判断同一控件两次点击的间隔，如果小于diff，则认为是多次无效点击
     */
    public static boolean isFastDoubleClick(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: id 5 is accepted at 1000 ms and clicked again at 2500 ms with diff 2000, so
        // 1500 < 2000 and the click is rejected. Rejected clicks leave the record unchanged. A
        // different id is always accepted and takes over the record.
        if (lastButtonId == buttonId && lastClickTime > 0 && timeD < diff) {
            Log.e("isFastDoubleClick", "++++++++++++++短时间内按钮多次触发");
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
