/*
 * Extends BRCombo's drop-down with a fixed add button below the item list. Clicking the button
 * reports CLICK_ADD_BTN to the combo listener in place of an item index.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.jaldalor.praynote.R;

public class BRAddCombo extends BRCombo {
	public static int CLICK_ADD_BTN = -23482;

	private BRButton m_btnAdd;

	public BRAddCombo (Context context, OnComboListener _listener) {
		super(context, _listener);
		initControl();
	}

	public BRAddCombo(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl();
	}
	
	private void initControl() {
		// Add Button
		FrameParam paramL = new FrameParam(FrameParam.MATCH_PARENT, FrameParam.MATCH_PARENT);
		// Keeps one cell height free at the bottom of the container for the add button.
		paramL.bottomMargin = BRSizeDefine.ComboCellHeight;
		mList.setLayoutParams(paramL);

		m_btnAdd = CreateUtil.createButton(getContext(), R.drawable.btn_combo_add, this);

		mlayoutList.addView(m_btnAdd, new FrameParam(0, 0, 0, 0, FrameParam.MATCH_PARENT,
						BRSizeDefine.ComboCellHeight, Gravity.BOTTOM));
	}
	
	protected void showList() {
		super.showList();
		
		FrameParam params = (FrameParam)mlayoutList.getLayoutParams();
		// The container is the visible rows plus one cell for the button. With 3 items and
		// mShowIndex 5 it is 4 cells; with 8 items it caps at 6 cells.
		if (mArrData.size() < mShowIndex) {
			params.height = BRSizeDefine.ComboCellHeight * (mArrData.size() + 1);

		} else {
			params.height = BRSizeDefine.ComboCellHeight * (mShowIndex + 1);
		}
		mlayoutList.setLayoutParams(params);
	}
	
	@Override
	public void onClick(View v) {
		// Views other than the add button go to BRCombo's click handling.
		if (v.equals(m_btnAdd)) {
			mListener.onSelected(this, CLICK_ADD_BTN);
		} else {
			super.onClick(v);
		}
	}
}
