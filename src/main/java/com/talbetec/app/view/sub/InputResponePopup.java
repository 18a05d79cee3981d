/*
 * Popup that records the response for a RegistData entry in a given state. show stores the entry
 * and state, resets the response date to today, clears the text, rebuilds the popup through
 * initView and shows it over the given view group. For ID_STATE_ING it is only a confirmation
 * message; other states get a date label and a multi-line text field. A tap on the date asks the
 * listener for a calendar, and the picked date comes back through selectDate. OK writes text,
 * state and date into the same RegistData and passes it to onChangeRespone, while cancel and hide
 * pass null.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.control.BRInput;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.app.common.PNHeader;
import com.talbetec.app.common.PNSize;
import com.talbetec.app.common.PNStr;
import com.talbetec.app.format.RegistData;
import com.jaldalor.praynote.R;

public class InputResponePopup extends BRFrame implements View.OnClickListener {
	public final static int TYPE_SEL_CAL_RP = 243293;

	// Normal //
	private InputResponeListener m_listener;

	private BRPopup m_popup;

	private BRLabel m_labelDate;

	/**
	 * The date label and text field are created once and moved into a new layout on each show.
	 */
	private NoteEditText m_inputText;

	/**
	 * The entry given to show; OK changes its fields in place.
	 */
	private RegistData m_data;

	private String m_state;

	/**
	 * m_dateStart is the lower bound for selectDate; m_dateRespone starts as today and holds the
	 * chosen date.
	 */
	private DateForm m_dateRespone, m_dateStart;

	private String m_text;

	private BRLinear m_layoutDate;

	// Creator //
	public InputResponePopup(Context context, InputResponeListener listener)
	{
		super(context);
		m_listener = listener;
		createControl();
	}

	// Create Control //
	private void createControl()
	{
		m_labelDate = CreateUtil.createLabel(getContext(), Gravity.CENTER, 16, PNHeader.CTextBlack);
		m_labelDate.setBackgroundResource(R.drawable.date_bg_g);
		m_labelDate.setOnClickListener(this);

		m_inputText = new NoteEditText(getContext());
		m_inputText.setTextSize(16);
		m_inputText.setTextColor(Color.DKGRAY);
		m_inputText.setBackgroundColor(Color.TRANSPARENT);
		m_inputText.setLineSpacing(PNSize.RegistTextSpace, 1.0f);
		m_inputText.setTypeReturnKey(BRInput.TYPE_RETURN_DEFAULT);
		m_inputText.setSingleLine(false);
		m_inputText.setGravity(Gravity.LEFT | Gravity.TOP);
		m_inputText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

	}

	private void initView()
	{

		// A new popup is built on every show, so its buttons, title and content match the current
		// state.
		m_popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
		m_popup.setSize(PNSize.ResponePopupW, PNSize.ResponePopupH);

		m_popup.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {

			@Override
			public boolean onSelectPopupBtn(BRPopup _view, int _idReturn)
			{

				if (_idReturn == BRPopup.RETURN_OK)
				{

					m_text = m_inputText.getString();

					// In ID_STATE_ING any typed text is dropped and an empty response is saved.
					// Other states need non-empty text, and returning false keeps the popup open.
					if (m_state.equals("ID_STATE_ING"))
					{
						m_text = "";
					}
					else
					{
						if (m_text.length() <= 0)
						{
							BRPopup.showToast(getContext(), PNStr.get(517));
							return false;
						}
					}

					m_data.respone = m_text;
					m_data.state = m_state;

					if (m_state.equals("ID_STATE_ING"))
					{
						// In ID_STATE_ING the response date is cleared; otherwise a new DateForm
						// is built from the selected date.
						m_data.responeDate = null;
					}
					else
						m_data.responeDate = new DateForm(m_dateRespone);

					m_listener.onChangeRespone(m_data);

					if (m_inputText != null)
					{
						m_inputText.hideKeyboard();
					}
				}
				else
					m_listener.onChangeRespone(null);

				return true;
			}
		});

		// The confirmation names the entry's current state: COMP and STOP map to their labels, and
		// anything else uses the ANSR label.
		if (m_state.equals("ID_STATE_ING"))
		{
			String stateText = PNStr.ID_STAT_ANSR;

			if (m_data.state.equals("ID_STATE_COMP"))
				stateText = PNStr.ID_STAT_COMP;

			else if (m_data.state.equals("ID_STATE_STOP"))
				stateText = PNStr.ID_STAT_STOP;

			String text = String.format(PNStr.get(545), stateText);
			m_popup.setText(text);
			m_popup.setTextButton(PNStr.ID_CONFIRN, PNStr.ID_CANCEL);

		}
		else
		{
			// An Android view can have only one parent, so the reused label and field are detached
			// from the previous layout before a new one takes them.
			if (m_layoutDate != null)
			{
				m_layoutDate.removeView(m_labelDate);
				m_layoutDate.removeView(m_inputText);
			}

			m_popup.setTextButton(PNStr.ID_SAVE, PNStr.ID_CANCEL);

			m_layoutDate = new BRLinear(getContext(), BRLinear.VERTICAL);
			int nPad = PNSize.padding10;
			m_layoutDate.setPadding(nPad, PNSize.padding15, nPad, nPad);
			m_layoutDate.addView(m_labelDate, new LinearParam(PNSize.ResponeDateW, PNSize.ResponeDateH,
					0, Gravity.LEFT, 0, 0, 0, nPad));
			// A height of 0 with weight 1 lets the text field fill the space below the date label.
			m_layoutDate.addView(m_inputText, new LinearParam(BRFrame.LayoutParams.MATCH_PARENT, 0, 1, Gravity.CENTER_HORIZONTAL, 0, 0, 0, 0));
			m_popup.setCustomView(m_layoutDate);
		}
	}

	public boolean isShow()
	{
		// Works only after a first show, because m_popup is created in initView.
		return m_popup.isShow();
	}

	public void hide()
	{
		// Closes the popup and reports null, the same as a cancel.
		m_popup.close();
		m_listener.onChangeRespone(null);
	}

	public void show(RegistData data, String state, ViewGroup v)
	{
		m_data = data;
		m_state = state;
		// Both dates are set before initView, which relies on them through the OK handler and the
		// date label.
		m_dateStart = new DateForm(data.start);
		m_dateRespone = CalendarUtils.getTodayYMD();
		m_labelDate.setText(CalendarUtils.getTextYMD2(m_dateRespone.year, m_dateRespone.month, m_dateRespone.day));

		initView();

		// Korean puts the state label before the title, other languages put it after; ID_STATE_ING
		// gets no title here.
		if (state.equals("ID_STATE_ANSR"))
		{
			if (App.gIndexLanguge == App.KOR)
				m_popup.setTextTitle(PNStr.ID_STAT_ANSR + PNStr.ID_RESPONR_TITLE);
			else
				m_popup.setTextTitle(PNStr.ID_RESPONR_TITLE + PNStr.ID_STAT_ANSR);
		}
		else if (state.equals("ID_STATE_COMP"))
		{
			if (App.gIndexLanguge == App.KOR)
				m_popup.setTextTitle(PNStr.ID_STAT_COMP + PNStr.ID_RESPONR_TITLE);
			else
				m_popup.setTextTitle(PNStr.ID_RESPONR_TITLE + PNStr.ID_STAT_COMP);
		}
		else if (state.equals("ID_STATE_STOP"))
		{
			if (App.gIndexLanguge == App.KOR)
				m_popup.setTextTitle(PNStr.ID_STAT_STOP + PNStr.ID_RESPONR_TITLE);
			else
				m_popup.setTextTitle(PNStr.ID_RESPONR_TITLE + PNStr.ID_STAT_STOP);
		}

		m_text = "";
		m_inputText.setText(m_text);

		m_popup.show(v);
	}

	@Override
	public void onClick(View view)
	{
		// Sends the current response date so the caller can open a calendar there and answer
		// through selectDate.
		if (view.equals(m_labelDate))
			m_listener.onSelectCalendarForRP(m_dateRespone);
	}

	public void selectDate(DateForm date)
	{
		// A response date before the start date is rejected
		if (m_dateStart.checkSame(date) == -1)
			BRPopup.showToast(getContext(), PNStr.get(557));
		else
		{
			m_labelDate.setText(CalendarUtils.getTextYMD2(date));
			m_dateRespone.copy(date);
		}
	}

	// Listener Interface //
	public interface InputResponeListener
	{
		/**
		 * Receives the updated entry on OK, or null on cancel or hide.
		 */
		public void onChangeRespone(RegistData data);

		/**
		 * Asked when the date label is tapped, with the current response date.
		 */
		public void onSelectCalendarForRP(DateForm date);
	}
}
