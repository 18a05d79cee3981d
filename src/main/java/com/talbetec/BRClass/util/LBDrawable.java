package com.talbetec.BRClass.util;

import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A drawable whose subclasses only draw: the values they draw from are kept in an int array tag
 * (see DrawUtil), and alpha and colour filters are left to the images they draw.
 */
public abstract class LBDrawable extends Drawable {
	private int[] m_arrTag;

	public void setTagForCustom(int[] _arrTag) {
		m_arrTag = _arrTag;
	}

	public int[] getTagArrayInt() {
		return m_arrTag;
	}

	/**
	 * Left empty on purpose; subclasses control transparency in what they draw.
	 */
	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		// TRANSLUCENT tells the framework the bounds may hold transparent pixels, so what lies
		// beneath is still drawn.
		return PixelFormat.TRANSLUCENT;
	}
}
