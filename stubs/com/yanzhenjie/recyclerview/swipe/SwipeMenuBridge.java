/*
 * Stand-in for the SwipeRecyclerView library (com.yanzhenjie.recyclerview.swipe), which no
 * registry serves: the tapped swipe menu button, which row it belongs to and where it stands in
 * its menu; closeMenu swipes that row's menu shut.
 */
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {
    private final SwipeMenuRecyclerView.SwipeMenuLayout row;
    private final int adapterPosition;
    private final int position;

    SwipeMenuBridge(SwipeMenuRecyclerView.SwipeMenuLayout row, int adapterPosition, int position) {
        this.row = row;
        this.adapterPosition = adapterPosition;
        this.position = position;
    }

    public void closeMenu() {
        row.closeMenu();
    }

    /** The row's position in the adapter. */
    public int getAdapterPosition() {
        return adapterPosition;
    }

    /** The button's position in its menu, from 0 in the order the items were added. */
    public int getPosition() {
        return position;
    }
}
