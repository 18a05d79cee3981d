/*
 * Two-button popup that asks for a daily goal in minutes and stores it under KEY_GOAL_TIME in
 * preferences. The constructor builds the content and the popup once, and show only displays it,
 * so the goal field keeps its last text between shows. On either button the entered number is
 * first checked against 1440. On save the value is committed and the listener's refresh is called
 * so the screen can read it again.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.talbetec.BRClass.control.BRInput;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.app.common.PNDataCtrl;
import com.talbetec.app.common.PNHeader;
import com.talbetec.app.common.PNSize;
import com.talbetec.app.common.PNStr;
import com.jaldalor.praynote.R;

public class InitPopup extends BRFrame {
	// Normal //
	private BRPopup m_popup;

	private InitPopupListener m_listener;

	private BRInput m_inputName;

	private BRInput m_inputGoal;

	// Creator //
	public InitPopup(Context context, InitPopupListener listener)
	{
		super(context);
		m_listener = listener;
		createControl();
	}

	// Create Control //
	private void createControl()
	{
		BRLinear layoutMain = new BRLinear(getContext(), BRLinear.VERTICAL);
		BRLinear layoutRow1 = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		BRLinear layoutRow2 = new BRLinear(getContext(), BRLinear.HORIZONTAL);

		BRLabel text = CreateUtil.createLabel(getContext(), Gravity.CENTER, 16, PNHeader.CTextBlack, 0);
		text.setText(PNStr.get(540));
		text.setTypeLabelLen(0);

		BRLabel title1 = CreateUtil.createLabel(getContext(), Gravity.LEFT | Gravity.CENTER_VERTICAL, 15, PNHeader.CTextBlack, 0);
		BRLabel title2 = CreateUtil.createLabel(getContext(), Gravity.LEFT | Gravity.CENTER_VERTICAL, 15, PNHeader.CTextBlack, 0);
		BRLabel min = CreateUtil.createLabel(getContext(), Gravity.CENTER, 15, PNHeader.CTextBlack, 0);

		title1.setText(PNStr.ID_INIT_NAME_TITLE);
		title2.setText(PNStr.ID_INIT_GOAL_TITLE);
		min.setText(PNStr.ID_MIN);

		m_inputName = CreateUtil.createInput(getContext(), Gravity.CENTER, 15, PNHeader.CTextBlack);
		m_inputName.setBackgroundResource(R.drawable.input_normal);
		m_inputName.setTypeKeyboard(BRInput.TYPE_KEYBOARD_DEFAULT);
		m_inputName.setTypeReturnKey(BRInput.TYPE_RETURN_NEXT);

		m_inputGoal = CreateUtil.createInput(getContext(), Gravity.CENTER, 15, PNHeader.CTextBlack);
		m_inputGoal.setBackgroundResource(R.drawable.input_normal);
		m_inputGoal.setTypeKeyboard(BRInput.TYPE_KEYBOARD_NUM);
		m_inputGoal.setTypeReturnKey(BRInput.TYPE_RETURN_DONE);
		// Prefilled with 60, the same default the home card uses when no goal is stored.
		m_inputGoal.setText("60");
		m_inputGoal.setMaxString(4);

		int nPad = PNSize.padding15;
		layoutMain.setPadding(nPad, PNSize.padding20, nPad, nPad);
		layoutMain.addView(text);
		layoutMain.addView(CreateUtil.createDummyView(getContext(), true, 0, nPad));
		layoutMain.addView(CreateUtil.createLineView(getContext(), true, 1, Color.LTGRAY));
		layoutMain.addView(CreateUtil.createDummyView(getContext(), true, 0, nPad));
		// The main column holds the message, a spacer, a divider line, another spacer and the goal
		// row.
		layoutMain.addView(layoutRow2, BRFrame.LayoutParams.MATCH_PARENT, BRFrame.LayoutParams.WRAP_CONTENT);

		layoutRow1.addView(title1, new LinearParam(0, BRFrame.LayoutParams.MATCH_PARENT, 1));
		layoutRow1.addView(m_inputName, new LinearParam(PNSize.InitInputWidth, PNSize.InitInputHeight, 0));
		// The title takes the leftover width through weight 1, while the input and the minutes
		// label have fixed widths.
		layoutRow2.addView(title2, new LinearParam(0, BRFrame.LayoutParams.MATCH_PARENT, 1));
		layoutRow2.addView(m_inputGoal, new LinearParam(PNSize.InitInputWidth, PNSize.InitInputHeight, 0));
		layoutRow2.addView(min, new LinearParam(PNSize.padding50, LayoutParams.MATCH_PARENT, 0));

		m_popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
		m_popup.setCustomView(layoutMain);
		m_popup.setTextTitle(PNStr.ID_INIT_TITLE);
		m_popup.setTextButton(PNStr.ID_SAVE, PNStr.ID_CANCEL);
		m_popup.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {

			@Override
			public boolean onSelectPopupBtn(BRPopup _view, int _idReturn)
			{
				// The value is parsed before the pressed button is checked, so the limit applies
				// to Cancel too. For example, 1500 followed by Cancel still shows the toast and
				// keeps the popup open.
				int time = BRUtil.parseInteger(m_inputGoal.getString());

				// Goal time is limited to one day in minutes
				if (time > 1440)
				{
					// Returning false keeps the popup open so the value can be corrected.
					BRPopup.showToast(getContext(), PNStr.get(541));
					return false;
				}

				else if (_idReturn == BRPopup.RETURN_OK)
				{
					// commit follows setInt so the goal is saved before the listener rereads it.
					PNDataCtrl.getPFC().setInt("KEY_GOAL_TIME", time);
					PNDataCtrl.getPFC().commit();
					m_inputGoal.hideKeyboard();
					m_listener.refresh();
				}
				// True closes the popup after a save or a cancel within the limit.
				return true;
			}
		});

	}

	public void show()
	{
		m_popup.show();
	}

	public interface InitPopupListener
	{
		/**
		 * Called after a new goal has been committed.
		 */
		public void refresh();
	}
}
