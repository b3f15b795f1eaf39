/*
 * Stand-in for the SmartRefreshLayout 1.x names (com.scwang.smartrefresh.layout), which no
 * registry serves: the classic "pull up to load more" footer is the served 2.x ClassicsFooter.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

public class ClassicsFooter extends com.scwang.smart.refresh.footer.ClassicsFooter {

    public ClassicsFooter(Context context) {
        super(context);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
