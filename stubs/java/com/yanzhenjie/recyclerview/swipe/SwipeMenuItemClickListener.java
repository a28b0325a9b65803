// Small working replacement of SwipeRecyclerView's menu click listener: told which row and which button was pressed.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {

    void onItemClick(SwipeMenuBridge menuBridge);
}
