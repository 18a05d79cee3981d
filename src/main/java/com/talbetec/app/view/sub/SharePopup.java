/*
 * Builds a share popup around an editable multi-line text field. show either composes text from a
 * record or takes text from the caller, and the share (OK) button sends whatever the field holds
 * at that moment through the system chooser as a plain-text ACTION_SEND intent. Record text
 * depends on the record's kind: individual records get a heading plus content, groups list each
 * member's name and content, and term kinds add the start and end range.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.talbetec.BRClass.control.BRInput;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.app.common.PNHeader;
import com.talbetec.app.common.PNSize;
import com.talbetec.app.common.PNStr;
import com.talbetec.app.format.RegistData;
import com.jaldalor.praynote.R;

public class SharePopup extends BRFrame
{
	private BRPopup m_popup;
	private BRInput m_inputText;
	/**
	 * Last text placed into or read from the field; the OK handler refreshes it from the field
	 * before sending.
	 */
	private String m_text;
	public SharePopup(Context context) {
		super(context);
		createControl();
	}
	private void createControl()
	{
		BRFrame layout = new BRFrame(getContext());
		{
			m_inputText = CreateUtil.createInput(getContext(), Gravity.TOP | Gravity.LEFT, 15, PNHeader.CTextBlack);
			m_inputText.setBackgroundResource(R.drawable.input_normal);
			m_inputText.setPadding(PNSize.padding7, PNSize.padding7, PNSize.padding7, PNSize.padding7);
			m_inputText.setSingleLine(false);
			layout.addView(m_inputText, 
					new FrameParam(PNSize.padding10, PNSize.padding15, 0, PNSize.padding10, LayoutParams.MATCH_PARENT, PNSize.SharePopupHeight)
			);
		}
		m_popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
		m_popup.setCustomView(layout);
		m_popup.setTextTitle(PNStr.ID_PRAY_SHARE);
		m_popup.setTextButton(PNStr.ID_SHARE, PNStr.ID_CANCEL);
		m_popup.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {
			@Override
			public boolean onSelectPopupBtn(BRPopup _view, int _idReturn) {
				if(_idReturn == BRPopup.RETURN_OK)
				{
					// Reading the field at press time means any edits the user made are what gets
					// shared, not the composed text.
					m_text = m_inputText.getString();
					Intent msg = new Intent(Intent.ACTION_SEND);
					msg.addCategory(Intent.CATEGORY_DEFAULT);
					msg.putExtra(Intent.EXTRA_TEXT, m_text);
					msg.setType("text/plain");
					// The chooser lets the user pick the receiving app, with "share" as its title.
					getContext().startActivity(Intent.createChooser(msg, "share"));
				}
				return true;
			}
		});
	}
	public void show(RegistData _data)
	{
		m_text = "";
		// A kind matching none of these cases leaves the field empty.
		switch(PNHeader.getKind(_data.kind))
		{
			case PNHeader.ID_KIND_INDIV:	m_text = PNStr.ID_PRAY_SHARE + " : \n" +  _data.content;	break;
			case PNHeader.ID_KIND_GROUP:	m_text = makeGroupText(_data);		break;
			case PNHeader.ID_KIND_TEROM:
			case PNHeader.ID_KIND_TEROM_D:
				m_text = makeTermText(_data);			break;
		}
		m_inputText.setText(m_text);
		m_popup.show();
	}
	public void show(String _text)
	{
		// Only this overload and createControl set the title, so after this call the record
		// overload also shows ID_SHARE as its title.
		m_popup.setTextTitle(PNStr.ID_SHARE);
		m_text = _text;
		m_inputText.setText(m_text);
		m_popup.show();
	}
	private String makeGroupText(RegistData _data)
	{
		// Example: title "A" with two members gives the heading "A", the share label and "(start)
		// : ", then one "name : content" line per member. An empty member list yields only the
		// heading.
		String text = _data.title + " " + PNStr.ID_PRAY_SHARE + "(" + _data.start.toString() + ") : \n";
		for(int i=0; i<_data.arrGroupData.size(); i++)
			text += _data.arrGroupData.get(i).name + " : " + _data.arrGroupData.get(i).content + "\n";
		return text;
	}
	private String makeTermText(RegistData _data)
	{
		String text = _data.title + PNStr.ID_PRAY_SHARE + "\n(" + _data.start.toString() + " ~ " + _data.end.toString() + ") : \n";
		text += _data.content;
		return text;
	}
}
