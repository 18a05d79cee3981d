/*
 * Shared colour constants and two background drawables for text fields.
 */
package com.talbetec.BRClass.common;

import android.graphics.drawable.Drawable;

import com.talbetec.BRClass.util.DrawUtil;

public class BRHeader {

    public static final int DefualtColor = 0xFF444444;

    public static final int TableLineColor = 0xFFAAAAAA;

    public static final int PopupTitleColor = 0xFF777777;
    public static final int PopupBtnColor = 0xFF777777;

    private static final int m_nColor   = 0xFFEEEEEE;
    private static final int m_nColor2  = 0xFFB0B0B0;

    /**
     * The edit and focus backgrounds pass the same two private colours to DrawUtil in swapped
     * order; what each argument does is decided inside DrawUtil.
     */
    public static final Drawable getEditBack() {
        return DrawUtil.getGradientRoundRectBorder(0, m_nColor2, m_nColor, 0, 0);
    }
    public static final Drawable getFocusBack() {
        return DrawUtil.getGradientRoundRectBorder(0, m_nColor, m_nColor2, 0, 0);
    }

}
