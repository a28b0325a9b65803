/*
 * Declares two callbacks: a move from a source to a target position that returns a boolean, and a
 * swipe at one position.
 */
package com.lanremex.hyfit.function.home.activity.listener;

public interface OnItemTouchListener {

    boolean onMove(int srcPosition, int targetPosition);

    void onSwiped(int position);

}
