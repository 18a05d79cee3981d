/*
 * Callbacks for the start and end of a WheelView scroll.
 */
package com.talbetec.BRClass.control;

interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);
    void onScrollingFinished(WheelView wheel);
}
