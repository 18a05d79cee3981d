/*
 * Callback for a WheelView value change, with old and new values.
 */
package com.talbetec.BRClass.control;

interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
