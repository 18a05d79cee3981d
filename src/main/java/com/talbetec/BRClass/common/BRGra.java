/*
 * Combines Android Gravity flags under short names, e.g. C_TOP is the top edge centered
 * horizontally. Extending Gravity lets the constants use TOP, LEFT and the other flags
 * unqualified.
 */
package com.talbetec.BRClass.common;

import android.view.Gravity;

public class BRGra extends Gravity {

    public final static int C_TOP           = TOP | CENTER_HORIZONTAL;
    public final static int C_BOT           = BOTTOM | CENTER_HORIZONTAL;
    public final static int C_LEFT          = LEFT | CENTER_VERTICAL;
    public final static int C_RIGHT         = RIGHT | CENTER_VERTICAL;
    public final static int TOP_LEFT        = TOP | LEFT;
    public final static int TOP_RIGHT       = TOP | RIGHT;
    public final static int BOT_LEFT        = BOTTOM | LEFT;
    public final static int BOT_RIGHT       = BOTTOM | RIGHT;

    public final static int C_HORI          = CENTER_HORIZONTAL;
    public final static int C_VER           = CENTER_VERTICAL;

}
