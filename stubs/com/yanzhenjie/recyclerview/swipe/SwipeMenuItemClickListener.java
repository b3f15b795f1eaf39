/*
 * Stand-in for the SwipeRecyclerView library (com.yanzhenjie.recyclerview.swipe), which no
 * registry serves: told when a swipe menu button is tapped.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
