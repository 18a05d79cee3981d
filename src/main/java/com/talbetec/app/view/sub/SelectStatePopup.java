/*
 * Shows a two-button popup holding a radio group for choosing a record's state, and reports a
 * changed choice to the listener given at construction. show must run before OK is pressed: it
 * stores the record that the OK handler reads and passes on, preselects the radio for the record's
 * current state, and enables only the choices allowed from that state. On OK the selected index
 * becomes a state key. An unchanged state shows a toast and returns false to the popup, while a
 * changed state goes to onSaveState.
 */
package com.talbetec.app.view.sub;

import android.content.Context;

import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.control.BRRadio;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.app.common.PNSize;
import com.talbetec.app.common.PNStr;
import com.talbetec.app.format.RegistData;
import com.jaldalor.praynote.R;

public class SelectStatePopup extends BRFrame
{
	private BRRadio m_radio;
	private BRPopup m_popup;
	private SelectStateListener m_listener;
	/**
	 * Record stored by show; the OK handler compares its state with the selection and hands it to
	 * the listener.
	 */
	private RegistData m_data;
	public interface SelectStateListener
	{
		void onSaveState(RegistData _data, String _state);
	}
	public SelectStatePopup(Context context, SelectStateListener _listener) {
		super(context);
		m_listener = _listener;
		createControl();
	}
	private void createControl()
	{
		BRFrame layout = new BRFrame(getContext());
		{
			// Radio index i is read by the OK handler as the i-th state key: 0 ING, 1 ANSR, 2
			// COMP, 3 STOP.
			m_radio = new BRRadio(getContext(), PNStr.gArrStateText);
			m_radio.setSelectBtnIndex(0);
			m_radio.setImageRadio(R.drawable.radio_on, R.drawable.radio_off);
			layout.addView(m_radio, 
					new FrameParam(PNSize.padding10, PNSize.padding15, 0, PNSize.padding10, LayoutParams.MATCH_PARENT, PNSize.InitInputHeight)
			);
		}
		m_popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
		m_popup.setCustomView(layout);
		m_popup.setTextTitle(PNStr.ID_STATE_SEL_TITLE);
		m_popup.setSize(PNSize.SelectStateWidth, LayoutParams.WRAP_CONTENT);
		m_popup.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {
			@Override
			public boolean onSelectPopupBtn(BRPopup _view, int _idReturn) {
				if(_idReturn == BRPopup.RETURN_OK)
				{
					String state = "";
					// An index outside 0 to 3 leaves state as the empty string.
					switch(m_radio.getSelectedIndex())
					{
						case 0:	state = "ID_STATE_ING";	break;
						case 1:	state = "ID_STATE_ANSR";break;
						case 2:	state = "ID_STATE_COMP";break;
						case 3:	state = "ID_STATE_STOP";break;
					}
					// For example, a record in ID_STATE_ANSR with index 1 still selected matches
					// here, so the toast shows and onSaveState is not called.
					if(m_data.state.equals(state))
					{
						BRPopup.showToast(getContext(), PNStr.get(544));
						return false;
					}
					m_listener.onSaveState(m_data, state);
				}
				// Cancel and a changed state both return true.
				return true;
			}
		});
	}
	public void show(RegistData _data)
	{
		m_data = _data;
		m_popup.show();
		// From ING every state can be chosen; from ANSR, COMP or STOP only ING or the current
		// state stays enabled. A state matching none of the four leaves the radio as the previous
		// show set it.
		if("ID_STATE_ING".equals(_data.state))
		{
			m_radio.setSelectBtnIndex(0);
			m_radio.setEnabled(true,  0, 1, 2, 3);
		}
		else if("ID_STATE_ANSR".equals(_data.state))
		{
			m_radio.setSelectBtnIndex(1);
			m_radio.setEnabled(true, 0, 1);
			m_radio.setEnabled(false, 2, 3);
		}
		else if("ID_STATE_COMP".equals(_data.state))
		{
			m_radio.setSelectBtnIndex(2);
			m_radio.setEnabled(true, 0, 2);
			m_radio.setEnabled(false, 1, 3);
		}
		else if("ID_STATE_STOP".equals(_data.state))
		{
			m_radio.setSelectBtnIndex(3);
			m_radio.setEnabled(true, 0, 3);
			m_radio.setEnabled(false, 1, 2);
		}
	}
}
