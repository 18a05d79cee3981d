/*
 * A Button that scales its text size through SizeCtrl and swaps or darkens its background for
 * pressed and disabled states. Backgrounds come from drawables, from resource ids, or from one
 * image through setBackImageForBug. Each setter clears the other kind, so setChangeShadowColor
 * knows which source to use. drawableStateChanged reacts to state changes. setEnable also swaps
 * the text color, restoring the last color passed to setTextColor.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.talbetec.BRClass.common.BRHeader;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.BRClass.util.SizeCtrl;

public class BRButton extends Button {
    /**
     * Marker meaning no text color has been set, so setEnable leaves the text color unchanged.
     */
    public static final int BLANK_COLOR = -1000000;

    /**
     * Either these drawables or the resource ids below hold the state backgrounds; when both are
     * empty, pressed and disabled states tint the current background instead.
     */
    private Drawable m_nDrawBack;
    private Drawable m_nDrawPress;
    private Drawable m_nDrawDisable;
    private int m_nResBack;
    private int m_nResPress;
    private int m_nResDisable;

    private boolean m_isPressChangeColor;   // 눌렀을 때 색 변경
    private boolean m_isEnableChangColor;   // disable, enable 상태에 따른 색상변경

    private CharSequence m_strID;
    private int m_nTesxColor;
    private String m_strTag;

    public BRButton(Context context) {
        super(context);
        initButton();
    }

    public BRButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initButton();
    }

    private void initButton() {
        m_strID = "";
        m_isPressChangeColor = true;
        m_isEnableChangColor = true;

        setPadding(0, 0, 0, 0);
        // Goes through the override below, so 14 is converted by SizeCtrl.conversionFont.
        setTextSize(14);
        m_nDrawBack = null;
        m_nDrawPress = null;
        m_nDrawDisable = null;
        m_nResBack = 0;
        m_nResPress = 0;
        m_nResDisable = 0;
        m_strTag = "";
        m_nTesxColor = BLANK_COLOR;

    }

    @Override
    public void setTextSize (float size) {
        // Every text size set on this button, including the one from initButton, is converted
        // before it reaches TextView.
        super.setTextSize(SizeCtrl.conversionFont(size));
    }

    @Override
    public void setTextColor (int color) {
        super.setTextColor(color);
        // Remembered so that setEnable(true) can restore this color after the disabled color.
        m_nTesxColor = color;
    }

    public void setTextColorDisable (int color) {
        // Calls super directly so that the remembered enabled color is kept.
        super.setTextColor(color);
    }

    public void setPressChangeColor(boolean _isUse) {
        m_isPressChangeColor = _isUse;
    }

    public void setEnableChangColor(boolean _isUse) {
        m_isEnableChangColor = _isUse;
    }

    public void setBold() {
        int flags = getPaintFlags();
        flags |= Paint.FAKE_BOLD_TEXT_FLAG;
        setPaintFlags(flags);
    }

    @Override
    protected void drawableStateChanged() {
        // Pressed and disabled both take the press look here, because setChangeShadowColor is
        // called with the press flag set in either case.
        if (m_isPressChangeColor && getBackground() != null) {
            if (isPressed() == true || isEnabled() == false) {
                setChangeShadowColor(true, true);

            } else {
                setChangeShadowColor(false, true);
            }
        }
        super.drawableStateChanged();
    }

    public void setBackground(Drawable _nDrawBack, Drawable _nDrawPress,
                              Drawable _nDrawDisable) {
        // Clearing the resource ids makes setChangeShadowColor use these drawables.
        m_nDrawBack = _nDrawBack;
        m_nDrawPress = _nDrawPress;
        m_nDrawDisable = _nDrawDisable;
        m_nResBack = 0;
        m_nResPress = 0;
        m_nResDisable = 0;
        setBackground(m_nDrawBack);
    }

    public void setBackground(Drawable _nDrawBack, Drawable _nDrawPress) {
        // With no disable drawable, the disabled state tints the normal background.
        setBackground(_nDrawBack, _nDrawPress, null);
    }

    public void setBackground(int _nResBack, int _nResPress,int _nResDisable) {
        // Clearing the drawables lets the resource ids take effect in setChangeShadowColor.
        m_nDrawBack = null;
        m_nDrawPress = null;
        m_nDrawDisable = null;
        m_nResBack = _nResBack;
        m_nResPress = _nResPress;
        m_nResDisable = _nResDisable;
        setBackgroundResource(m_nResBack);
    }
    public void setBackImageForBug(int _nResBack) {
        // Zero means no image: the background becomes transparent and the stored state backgrounds
        // are left as they were.
        if (_nResBack == 0) {
            setBackgroundColor(Color.TRANSPARENT);
        } else {
            m_nResBack = 0;
            m_nResPress = 0;
            m_nResDisable = 0;
            // All three states are built by DrawUtil from the one resource, using its normal,
            // press and disable types.
            m_nDrawBack = DrawUtil.getImageBack(getContext(), _nResBack, DrawUtil.TYPE_IMAGE_NORMAL);
            m_nDrawPress = DrawUtil.getImageBack(getContext(), _nResBack, DrawUtil.TYPE_IMAGE_PRESS);
            m_nDrawDisable = DrawUtil.getImageBack(getContext(), _nResBack, DrawUtil.TYPE_IMAGE_DISABLE);
            setBackground(m_nDrawBack);
        }
    }

    public void setBackground(int _nResBack, int _nResPress) {
        // A disable id of zero makes the disabled look tint the normal background.
        setBackground(_nResBack, _nResPress, 0);
    }

    public void setEnable(boolean enabled) {
        // When this is off, the method does nothing, not even setEnabled.
        if (m_isEnableChangColor) {
            if (enabled == true) {
                if (m_nTesxColor != BLANK_COLOR) {
                    setTextColor(m_nTesxColor);
                }

                setChangeShadowColor(false, false);
            } else {
                if (m_nTesxColor != BLANK_COLOR) {
                    // Only buttons given an explicit text color switch to the gray table-line
                    // color while disabled.
                    setTextColorDisable(BRHeader.TableLineColor);
                }

                setChangeShadowColor(true, false);
            }
            // setEnabled refreshes the drawable state, so drawableStateChanged also runs for this
            // change.
            setEnabled(enabled);
        }
    }

    /**
     * _isShadow chooses a shaded look over the normal one, and _isPress picks pressed over
     * disabled. Each shaded look uses the stored drawable first, then the resource id, then a
     * black tint.
     */
    private void setChangeShadowColor(boolean _isShadow, boolean _isPress) {
        Drawable bg = getBackground();
        // As in drawableStateChanged, a button without a background has nothing to swap or tint.
        if (bg == null) {
            return;
        }
        if (_isShadow && _isPress) {        // press
            if (m_nDrawPress != null) {
                setBackground(m_nDrawPress);

            } else if (m_nResPress != 0) {
                setBackgroundResource(m_nResPress);
            } else {
                // A black of alpha 125 out of 255 drawn SRC_ATOP darkens only the image's own
                // pixels.
                bg.setColorFilter(Color.argb(125, 0, 0, 0),
                        PorterDuff.Mode.SRC_ATOP);
            }
        } else if (_isShadow && !_isPress) {        // disable
            if (m_nDrawDisable != null) {
                setBackground(m_nDrawDisable);

            } else if (m_nResDisable != 0) {
                setBackgroundResource(m_nResDisable);
            } else {
                // The normal background goes back first, so the tint lands on it rather than on a
                // pressed image.
                setBackImage(bg);

                // Reads the background again, because setBackImage may have replaced it.
                getBackground().setColorFilter(Color.argb(125, 0, 0, 0),
                        PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            setBackImage(bg);
        }

        invalidateDrawable(bg);
    }

    private void setBackImage(Drawable _bg) {
        // The tint of a press or disable comes off first, also when it sits on the normal image.
        _bg.clearColorFilter();
        // With neither a drawable nor a resource id stored, the current background stays and only
        // loses its tint.
        if (m_nDrawBack != null) {
            setBackground(m_nDrawBack);

        } else if (m_nResBack != 0) {
            setBackgroundResource(m_nResBack);
        }
    }

    public void setCustomTag(String tag) {
        m_strTag = tag;
    }
    public String getCustomTag() {
        return m_strTag;
    }

    public void setCustomID(CharSequence _strID) {
        m_strID = _strID;
    }
    public CharSequence getCustomID() {
        return m_strID;
    }

    /**
     * Changes one side and keeps the other three current paddings.
     */
    public void setPaddingLeft(int padding) {
        setPadding(padding, getPaddingTop(), getPaddingRight(),
                getPaddingBottom());
    }
    public void setPaddingRight(int padding) {
        setPadding(getPaddingLeft(), getPaddingTop(), padding,
                getPaddingBottom());
    }
}
