/*
 * Stand-in for the SwipeRecyclerView library (com.yanzhenjie.recyclerview.swipe), which no
 * registry serves: fills the left and right swipe menus of each new row of the given view type.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
