/*
 * Lays out a digit keypad as four horizontal rows stacked vertically: 7 to 9 on top, then 4 to 6,
 * then 1 to 3, and a bottom row with 0 between two blank buttons. This view is the click listener
 * for every button. Digit buttons carry their own value as view id and the blanks carry -1, so
 * onClick forwards only digits to the listener given at construction.
 */
package com.talbetec.app.view.timer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.SizeCtrl;
import com.jaldalor.praynote.R;

public class TimerKeypad extends BRLinear implements View.OnClickListener
{
	/**
	 * Digits 0 to 9; each button's array index, digit value and view id are the same number.
	 */
	private final static int NUMBER_CNT = 10;
	private BRButton[] m_arrBtnNum;
	private OnKeypadSelectListener m_listener;
	public interface OnKeypadSelectListener
	{
		void onKeySelected(TimerKeypad _view, int _key);
	}
	public TimerKeypad(Context context, OnKeypadSelectListener _listener) {
		super(context);
		m_listener = _listener;
		setOrientation(LinearLayout.VERTICAL);
		createControl();
	}
	private void createControl()
	{
		// One scaled value serves as both the side padding of each row and the margin passed for
		// every button.
		int margin = SizeCtrl.transHeight(4);
		BRLinear layoutNum1 = new BRLinear(getContext(), LinearLayout.HORIZONTAL);
		layoutNum1.setPadding(margin, 0, margin, 0);
		// All four rows are added with identical parameters, in top-to-bottom order, so they are
		// sized alike and the order is fixed here rather than by the loop.
		addView(layoutNum1, CreateUtil.createLinearParams(LayoutParams.MATCH_PARENT, 0, 120));
		BRLinear layoutNum2 = new BRLinear(getContext(), LinearLayout.HORIZONTAL);
		layoutNum2.setPadding(margin, 0, margin, 0);
		addView(layoutNum2, CreateUtil.createLinearParams(LayoutParams.MATCH_PARENT, 0, 120));
		BRLinear layoutNum3 = new BRLinear(getContext(), LinearLayout.HORIZONTAL);
		layoutNum3.setPadding(margin, 0, margin, 0);
		addView(layoutNum3, CreateUtil.createLinearParams(LayoutParams.MATCH_PARENT, 0, 120));
		BRLinear layoutNum4 = new BRLinear(getContext(), LinearLayout.HORIZONTAL);
		layoutNum4.setPadding(margin, 0, margin, 0);
		addView(layoutNum4, CreateUtil.createLinearParams(LayoutParams.MATCH_PARENT, 0, 120));
		m_arrBtnNum = new BRButton[NUMBER_CNT];
		// Placement example: i = 5 is neither 0 nor below 4 but is below 7, so it lands in the
		// second row; i = 8 falls through to the top row.
		for(int i=0; i<NUMBER_CNT; i++)
		{
			m_arrBtnNum[i] = CreateUtil.createButton(getContext(), 
					"" + i, 22, Color.WHITE, this);
			// onClick reports this id as the pressed key.
			m_arrBtnNum[i].setId(i);
			// The bottom row is filled when i is 0: left blank, 0, right blank. All three get the
			// same parameters, so 0 sits in the middle.
			if(i == 0)
			{
				Button spacerLeft = CreateUtil.createButton(getContext(), "", 0, Color.WHITE, this);
				spacerLeft.setBackgroundResource(R.drawable.num_s);
				// -1 marks a non-digit, so clicks on this blank are filtered out in onClick.
				spacerLeft.setId(-1);
				layoutNum4.addView(spacerLeft, CreateUtil.createLinearParams(0, LayoutParams.MATCH_PARENT, 1, margin));
				layoutNum4.addView(m_arrBtnNum[i], CreateUtil.createLinearParams(0, LayoutParams.MATCH_PARENT, 1, margin));
				Button spacerRight = CreateUtil.createButton(getContext(), "", Color.WHITE, this);
				spacerRight.setBackgroundResource(R.drawable.num_dummy2);
				spacerRight.setId(-1);
				layoutNum4.addView(spacerRight, CreateUtil.createLinearParams(0, LayoutParams.MATCH_PARENT, 1, margin));
			}
			else if(i < 4)
				layoutNum3.addView(m_arrBtnNum[i], CreateUtil.createLinearParams(0, LayoutParams.MATCH_PARENT, 1, margin));
			else if(i < 7)
				layoutNum2.addView(m_arrBtnNum[i], CreateUtil.createLinearParams(0, LayoutParams.MATCH_PARENT, 1, margin));
			else
				layoutNum1.addView(m_arrBtnNum[i], CreateUtil.createLinearParams(0, LayoutParams.MATCH_PARENT, 1, margin));
				
			// Each digit gets its own background image, matched by value.
			switch(i)
			{
				case 0:	m_arrBtnNum[i].setBackgroundResource(R.drawable.num_0);	break;
				case 1:	m_arrBtnNum[i].setBackgroundResource(R.drawable.num_1);	break;
				case 2:	m_arrBtnNum[i].setBackgroundResource(R.drawable.num_2);	break;
				case 3:	m_arrBtnNum[i].setBackgroundResource(R.drawable.num_3);	break;
				case 4:	m_arrBtnNum[i].setBackgroundResource(R.drawable.num_4);	break;
				case 5:	m_arrBtnNum[i].setBackgroundResource(R.drawable.num_5);	break;
				case 6:	m_arrBtnNum[i].setBackgroundResource(R.drawable.num_6);	break;
				case 7:	m_arrBtnNum[i].setBackgroundResource(R.drawable.num_7);	break;
				case 8:	m_arrBtnNum[i].setBackgroundResource(R.drawable.num_8);	break;
				case 9:	m_arrBtnNum[i].setBackgroundResource(R.drawable.num_9);	break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Ids below zero belong to the blanks. Digit ids 0 to 9 reach the listener as the key.
		if(v.getId() >= 0)
			m_listener.onKeySelected(this, v.getId());
	}
}
