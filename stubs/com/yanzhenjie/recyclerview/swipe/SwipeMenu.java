/*
 * Stand-in for the SwipeRecyclerView library (com.yanzhenjie.recyclerview.swipe), which no
 * registry serves: the buttons of one side of a row's swipe menu, in the order added.
 */
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
