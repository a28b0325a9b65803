// Small working replacement of SwipeRecyclerView's click report: the adapter position of the row and
// the index of the pressed button within its menu.
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {

    private final int adapterPosition;
    private final int position;

    SwipeMenuBridge(int adapterPosition, int position) {
        this.adapterPosition = adapterPosition;
        this.position = position;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public int getPosition() {
        return position;
    }
}
