/*
 * Lists every record of kind KIND_GROUP. selectView fetches them from the shared data controller
 * into m_arrData and sizes the list, and getView binds each row by position. A header edit button
 * toggles modify mode for all rows. Each row forwards select, share and confirmed delete actions,
 * with its record, to the listener. Unlike the daily list, it has no section titles and binds
 * every row as a group record.
 */
package com.talbetec.app.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRListView;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.app.common.PNDataCtrl;
import com.talbetec.app.common.PNHeader;
import com.talbetec.app.common.PNSize;
import com.talbetec.app.common.PNStr;
import com.talbetec.app.format.RegistData;
import com.talbetec.app.view.sub.CellListLayout;

import java.util.ArrayList;

public class GroupView extends BRFrame implements BRListView.onListGetViewListener, View.OnClickListener
{
	/**
	 * Holds the list returned by getKindData as it is; it is null until selectView runs and stays
	 * null when the lookup returns null.
	 */
	private ArrayList<RegistData> m_arrData;
	private boolean m_isModify = false;
	private OnGroupLinstener m_listener;

	private BRLinear m_layoutHeader;
	private BRButton m_btnModify;
	private BRListView m_listView;
	
	public GroupView(Context context, OnGroupLinstener listener)
	{
		super(context);
		
		m_listener = listener;
		setBackgroundColor(PNHeader.ColorHomeBG);
		
		createControl();
	}
	
	private void createControl()
	{
		int color = (PNHeader.gTheme == PNHeader.THEME_BLUE)?PNHeader.ColorTitle:PNHeader.ColorTitle;
		
		m_layoutHeader = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		m_layoutHeader.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, color, 1, DrawUtil.TYPE_BORDER_BOTTOM));
		addView(m_layoutHeader, ViewGroup.LayoutParams.MATCH_PARENT, PNSize.HeaderHeight);
		
		m_btnModify = CreateUtil.createButton(getContext(), PNStr.ID_EDIT, 0, Gravity.CENTER, 15, PNHeader.CTextBlack, this);
		m_layoutHeader.addView(m_btnModify, new LinearParam(PNSize.IndiHearderModify, LayoutParams.MATCH_PARENT));
		m_layoutHeader.addView(CreateUtil.createLineView(getContext(), false, 1, color));
		
		m_listView = new BRListView(getContext(), this);
		addView(m_listView, new FrameParam(0, PNSize.HeaderHeight, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public void selectView()
	{
		m_arrData = PNDataCtrl.getInstance().getKindData("KIND_GROUP");
		// A null result is shown as an empty list instead of failing on size().
		if(m_arrData == null)
			m_listView.setSize(0);
		else
			m_listView.setSize(m_arrData.size());
		m_listView.notifyDataSetChanged();
	}
	
	@Override
	public View getView(BRListView listView, final int position, View convertView, ViewGroup parent)
	{
		CellListLayout cell = null;
		
		// A recycled cell is reused. Mode, data and all three listeners are re-bound on every
		// call, so it never acts on an earlier row.
		if (convertView == null)
			cell = new CellListLayout(getContext());
		else
			cell = (CellListLayout)convertView;
		
		cell.setModifyMode(m_isModify);
		// The kind is fixed to group here rather than read from the record.
		cell.setKind(PNHeader.ID_KIND_GROUP, m_arrData.get(position), null);
		
		// The listeners read m_arrData at tap time, so after a later selectView they act on the
		// record now at that position.
		cell.btnDelete2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// Only OK in the confirmation popup hands the record to deleteData; any other
				// button does nothing further.
				BRPopup popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2, PNStr.get(504), new BRPopup.OnPopupBtnListener() {
					
					@Override
					public boolean onSelectPopupBtn(BRPopup _view, int _idReturn) {
						if(_idReturn == BRPopup.RETURN_OK)
						{
							m_listener.deleteData(GroupView.this, m_arrData.get(position));
						}
						return true;
					}
				});
				popup.show();
			}
		});
		
		cell.btnShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				m_listener.shareData(GroupView.this, m_arrData.get(position));
			}
		});
		
		cell.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				m_listener.selectData(GroupView.this, m_arrData.get(position));
			}
		});
		
		return cell;
	}
	
	@Override
	public void onClick(View v)
	{
		if(v.equals(m_btnModify))
		{
			m_isModify = !m_isModify;
			if(m_isModify)
			{
				m_btnModify.setText(PNStr.ID_STAT_COMP);
				m_btnModify.setTextColor(PNHeader.CTextGold);
			}
			else
			{
				m_btnModify.setText(PNStr.ID_EDIT);
				m_btnModify.setTextColor(PNHeader.CTextBlack);
			}
			
			// Only the rows are redrawn with the new mode; the data is not fetched again.
			m_listView.notifyDataSetChanged();
		}
	}
	
	public interface OnGroupLinstener
	{
		public void selectData(View view, RegistData data);
		public void deleteData(View view, RegistData data);
		public void shareData(View view, RegistData data);
	}
}
