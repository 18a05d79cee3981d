/*
 * A list row: a left-aligned label fills the free width, with an optional square button at the
 * right end. The row has a fixed height and a background with a light grey bottom border.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsListView;

import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;

public class ListCellLayout extends BRLinear
{
	/**
	 * Fields are public so an adapter can fill them directly. btn stays null when the row is built
	 * without a button.
	 */
	public BRLabel title;
	public BRButton btn;
	
	public ListCellLayout(Context context, int _cellHeight, int _cellBackColor, boolean _showBtn, int _btnSize) {
		super(context);

		this.setClickable(false);
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, _cellHeight);
		this.setLayoutParams(param);
		this.setBackground(DrawUtil.getRectBorder(_cellBackColor, Color.LTGRAY, 1, DrawUtil.TYPE_BORDER_BOTTOM));
		
		title = CreateUtil.createLabel(getContext(), Gravity.LEFT | Gravity.CENTER_VERTICAL);
		title.setTextColor(Color.LTGRAY);
		
		this.addView(title, CreateUtil.createLinearParams(0, -1, 1));
		
		if (_showBtn)
		{
			LinearParam btnParam = new LinearParam(_btnSize, _btnSize);
			btnParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			// The button is inset from the right edge by half its size, e.g. 40 gives 20.
			btnParam.rightMargin = _btnSize/2;
			
			btn = new BRButton(getContext());
			this.addView(btn, btnParam);
		}
	}

}
