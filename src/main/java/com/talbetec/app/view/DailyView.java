/*
 * Shows the records of one day as a list. makeListData loads the day's data, flattens it into
 * m_arrData in a fixed order and sizes the list, and getView builds each row from that array by
 * position. An edit button in the header toggles a modify mode that every row takes on. Each row
 * forwards select, share and confirmed delete actions, with its record, to the listener. refresh
 * rebuilds from the date last given to selectView.
 */
package com.talbetec.app.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRListView;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.app.common.PNDataCtrl;
import com.talbetec.app.common.PNHeader;
import com.talbetec.app.common.PNSize;
import com.talbetec.app.common.PNStr;
import com.talbetec.app.format.DailyData;
import com.talbetec.app.format.RegistData;
import com.talbetec.app.view.sub.CellListLayout;

import java.util.ArrayList;

public class DailyView extends BRFrame implements View.OnClickListener, BRListView.onListGetViewListener
{
	private DateForm m_date;
	private OnDailyLinstener m_listener;
	private ArrayList<RegistData> m_arrData = new ArrayList<RegistData>();
	/**
	 * m_isModify is flipped by the edit button and handed to each row in getView.
	 */
	private boolean m_isInit = false, m_isModify = false;
	
	private BRLinear m_layoutHeader;
	private BRButton m_btnModify;
	private BRListView m_listView;
	
	public DailyView(Context context, OnDailyLinstener listener)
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
		m_layoutHeader.addView(CreateUtil.createLineView(getContext(), false, 1, color));
		m_layoutHeader.addView(CreateUtil.createDummyView(getContext(), true, 1));
		m_layoutHeader.addView(CreateUtil.createLineView(getContext(), false, 1, color));
		
		m_listView = new BRListView(getContext(), this);
		// The list sits below the header through a top offset of HeaderHeight.
		addView(m_listView, new FrameParam(0, PNSize.HeaderHeight, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public void selectView(DateForm date)
	{
		// A null date keeps the previous one, so selectView(null) reloads the current day.
		if(date != null)
			m_date = date;
		
		makeListData();
	}
	
	public void refresh()
	{
		makeListData();
	}
	
	public boolean isShow()
	{
		return (getVisibility() == VISIBLE)?true:false;
	}
	
	public DateForm getDate()
	{
		return m_date;
	}
	
	private void makeListData()
	{
		// The array is cleared and rebuilt on each call, so repeated refreshes never duplicate
		// rows.
		m_arrData.clear();
		
		DailyData data = PNDataCtrl.getInstance().loadDailyData(m_date);
		
		/* 날자당 기도 시간 합계 */
		int nTodayTime = 0;
		// Each time entry's input text is parsed and added, so inputs "30" and "15" give 45.
		if(data.arrTimeData != null && data.arrTimeData.size() > 0)
		{
			for(int i=0; i<data.arrTimeData.size(); i++)
			{
				nTodayTime += BRUtil.parseInteger(data.arrTimeData.get(i).input);
			}
		}
		
		// The total row is added only when the sum is positive; otherwise the list starts with the
		// records.
		if(nTodayTime > 0)
		{
			RegistData temp = new RegistData();
			temp.start = new DateForm(m_date);
			temp.kind = "KIND_GTIME";
			temp.time = nTodayTime + "";
			m_arrData.add(temp);
		}
		
		// These flags make each section title appear once, just before the first record of its
		// kind, and not at all when the day has none of that kind.
		boolean indivOK = true;
		boolean termOK = true;
		
		/* 1:1 인디비주얼 */
		for(int i=0; i<data.arrData.size(); i++)
		{
			// Every record is copied into a new RegistData before its kind is checked, and the
			// same full pass is repeated for each section.
			RegistData temp = new RegistData();
			temp.copy(data.arrData.get(i));
			if(!temp.kind.equals("KIND_INDIV"))
				continue;

			if(indivOK == true)
			{
				indivOK = false;
				
				RegistData title = new RegistData();
				title.kind = "KIND_TITLE";
				title.title = PNStr.ID_INDIV;
				m_arrData.add(title);
				
			}
			
			m_arrData.add(temp);
		}
		
		/* 소그룹 */
		for(int i=0; i<data.arrData.size(); i++)
		{
			// Group records get no title row, unlike the other two sections.
			RegistData temp = new RegistData();
			temp.copy(data.arrData.get(i));
			if(!temp.kind.equals("KIND_GROUP"))
				continue;
			m_arrData.add(temp);
		}
		
		/* 중보기도 */
		for(int i=0; i<data.arrData.size(); i++)
		{
			RegistData temp = new RegistData();
			temp.copy(data.arrData.get(i));
			// Both KIND_TEROM and KIND_TEROM_D fall in this section. For a day with times "30" and
			// "15" and one indiv, one group and one terom record, m_arrData ends as total 45,
			// title, indiv, group, title, terom: six rows.
			if(!(temp.kind.equals("KIND_TEROM") || temp.kind.equals("KIND_TEROM_D")))
				continue;
			if(termOK)
			{
				termOK = false;
				
				RegistData title = new RegistData();
				title.kind = "KIND_TITLE";
				title.title = PNStr.ID_TEROM;
				m_arrData.add(title);
			}
			m_arrData.add(temp);
		}
		
		// The list only receives a row count; getView reads the rows from m_arrData by position.
		m_listView.setSize(m_arrData.size());
		m_listView.notifyDataSetChanged();
	}
	
	private void passingData(ArrayList<RegistData> arrData)
	{
		for(int i=0; i<arrData.size(); i++)
		{
			RegistData item = arrData.get(i);
			if(item.start.checkSame(m_date) == DateForm.Same)
			{
				RegistData temp = new RegistData();
				temp.copy(item);
				m_arrData.add(temp);
			}
		}
		
	}

	
	
	@Override
	public View getView(BRListView listView, final int position, View convertView, ViewGroup parent)
	{
		CellListLayout cell = null;
		// A recycled view is cast back to CellListLayout. Data and listeners are re-bound on every
		// call, so a reused cell does not keep another row's record.
		if (convertView == null)
		{
			cell = new CellListLayout(getContext());
		}
		else
		{
			cell = (CellListLayout)convertView;
		}
		cell.setKind(PNHeader.getKind(m_arrData.get(position).kind), m_arrData.get(position), null);
		
		cell.setModifyMode(m_isModify);
		
		// The listeners capture position and read m_arrData when tapped, so they act on whatever
		// record is at that index after the latest rebuild.
		cell.btnDelete2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// The record is passed to deleteData only after OK in the confirmation popup; any
				// other button does nothing further.
				BRPopup popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2, PNStr.get(504), new BRPopup.OnPopupBtnListener() {
					
					@Override
					public boolean onSelectPopupBtn(BRPopup _view, int _idReturn) {
						if(_idReturn == BRPopup.RETURN_OK)
						{
							m_listener.deleteData(DailyView.this, m_arrData.get(position));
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
				m_listener.shareData(DailyView.this, m_arrData.get(position));
			}
		});
		
		cell.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				m_listener.selectData(DailyView.this, m_arrData.get(position));
			}
		});
		return cell;
	}

	@Override
	public void onClick(View v)
	{
		if(v.equals(m_btnModify))
		{
			// Each tap flips the mode and swaps the button text and color between the edit and
			// done states.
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
			
			// Rebuilding makes getView run again, so every row picks up the new mode.
			refresh();
		}
		
	}
	
	public interface OnDailyLinstener
	{
		public void selectData(View view, RegistData data);
		public void deleteData(View view, RegistData data);
		public void shareData(View view, RegistData data);
	}
}
