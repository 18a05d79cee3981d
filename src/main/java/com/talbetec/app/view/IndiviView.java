/*
 * Shows the individual prayer list under a header that holds an edit toggle, a category filter and
 * a state filter, with rows grouped under inserted date separator entries. selectView fills the
 * combos on its first call, rebuilds m_arrData from the "KIND_INDIV" data through the current
 * filters, then calls refresh to insert separators and resize the list. Combo selections and the
 * edit toggle rerun the same rebuild-then-refresh pair. getView binds each entry to a
 * CellListLayout and routes row taps, share and delete to OnIndiviLinstener, asking for
 * confirmation before a delete.
 */
package com.talbetec.app.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRCombo;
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
import com.talbetec.app.format.RegistData;
import com.talbetec.app.view.sub.CellListLayout;
import com.jaldalor.praynote.R;

import java.util.ArrayList;

/**
 * 개인기도 리스트 화면
 */
public class IndiviView extends BRFrame
								implements BRListView.onListGetViewListener, 
								BRCombo.OnComboListener , 
								View.OnClickListener {
//////////////////////////////////////////////////////////////////////////////////////////////////// Variable
	private ArrayList<RegistData> m_arrData = new ArrayList<RegistData>();
	private BRLinear		m_layoutHeader;
	private BRListView		m_listView;
	private BRCombo			m_comboState, m_comboCate;
	private BRButton		m_btnModify;
	private OnIndiviLinstener	m_listener;
	
	/**
	 * Makes setComboData run only on the first selectView, so later calls keep the user's filter
	 * choices.
	 */
	private boolean				m_isInit	= false;
	/**
	 * Edit-mode flag, pushed to each cell as it is bound.
	 */
	private boolean				m_isModify	= false;
	private ArrayList<String>	m_arrCate;		// 카테고리 텍스트
	private ArrayList<String>	m_arrState;		// 상태 텍스트
	
//////////////////////////////////////////////////////////////////////////////////////////////////// Constructor	
	public IndiviView(Context context, OnIndiviLinstener listener) {
		super(context);
		m_listener = listener;
		setBackgroundColor(PNHeader.ColorHomeBG);
		createControl();
	}

//////////////////////////////////////////////////////////////////////////////////////////////////// Control
	private void createControl() {
		// Colour for the header's bottom border and its vertical separator lines.
		int color = (PNHeader.gTheme == PNHeader.THEME_BLUE) ? PNHeader.ColorTitle : PNHeader.ColorTitle;
		
		// 1. 헤더 레이아웃 추가
		m_layoutHeader = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		m_layoutHeader.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, color, 1, DrawUtil.TYPE_BORDER_BOTTOM));
		addView(m_layoutHeader, -1, PNSize.HeaderHeight);
		
			// From left to right the header holds the edit button, a line, the category combo, a
			// line, a filler view, a line and the state combo.
			m_btnModify = CreateUtil.createButton(getContext(), PNStr.ID_EDIT, 0, Gravity.CENTER, 15, PNHeader.CTextBlack, this);
			m_layoutHeader.addView(m_btnModify, new LinearParam(PNSize.IndiHearderModify, -1));

			m_layoutHeader.addView(CreateUtil.createLineView(getContext(), false, 1, color));

			m_comboCate	= new BRCombo(getContext(), this);
			m_comboCate.setBackgroundResource(R.drawable.combo_menu);
			m_comboCate.setBackImageList(R.drawable.combo_list_bg3);
			m_comboCate.setShowIndex(7);
			
			m_layoutHeader.addView(m_comboCate, new LinearParam(PNSize.ListCellWidth1_1, -1));		

			m_layoutHeader.addView(CreateUtil.createLineView(getContext(), false, 1, color));
			m_layoutHeader.addView(CreateUtil.createDummyView(getContext(), true, 1));
			m_layoutHeader.addView(CreateUtil.createLineView(getContext(), false, 1, color));

			m_comboState	= new BRCombo(getContext(), this);
			m_comboState.setBackImageList(R.drawable.combo_list_bg3);
			m_comboState.setBackgroundResource(R.drawable.combo_menu);
			m_comboState.setShowIndex(5);
			m_layoutHeader.addView(m_comboState, new LinearParam(PNSize.ListCellWidth3, -1));
		
		// 2. 리스트 추가
		m_listView	= new BRListView(getContext(), this);
		// The FrameParam offsets the list down by HeaderHeight so that it starts below the header
		// rather than under it.
		addView(m_listView, new FrameParam(0, PNSize.HeaderHeight, -1, -1));
		
	}
	
//////////////////////////////////////////////////////////////////////////////////////////////////// 데이터 초기화
	public void selectView() {
		if( !m_isInit ) {								// 컴보 초기화
			setComboData();							
		} 
		// makeListData must run before refresh, because refresh inserts separator entries into
		// m_arrData and needs a list built without them.
		makeListData();									// 리스트 데이터 초기화
		refresh();										// 리스트 갱신
		
		m_isInit = true;
	}
	
	public void refresh() {
		if(m_arrData == null || m_arrData.size() <= 0) {	// 보여줄 데이터가 없는 경우
			m_listView.setSize( 0 );
		} else {	
			RegistData date = null, card = null;
			for(int i=0; i<m_arrData.size(); i++) {
				card = m_arrData.get(i);
				
				// 시간 출력용 구분자 값 삽입
				if( i == 0 ) {
					// For cards [A, B], the first pass inserts separator H for A's date at index
					// 0, giving [H, A, B]. i is bumped to A's new index, so the loop resumes at B.
					date	= new RegistData(card.start, null);
					date.kind	= "KIND_DATE";
					m_arrData.add(i, date);
					i = i+1;
				} else if( card.start.checkSame(date.start ) == DateForm.Fast ) {
					date	= new RegistData(card.start, null);
					date.kind	= "KIND_DATE";
					m_arrData.add(i, date);
					i = i+1;
				}
			}
			// The row count includes the inserted separator entries.
			m_listView.setSize( m_arrData.size() );
		}

		m_listView.notifyDataSetChanged();
	}
	
	private void makeListData() {	// 리스트 데이터 준비
		m_arrData.clear();
		ArrayList<RegistData> arrData = PNDataCtrl.getInstance().getKindData("KIND_INDIV");
		ArrayList<RegistData> arrDataTmp = new ArrayList<RegistData>();
			
		RegistData item;
		// The category filter matches by displayed text, and the state filter matches by the ID
		// set through setArrID.
		String cate=m_comboCate.getSelectedString();
		String state = m_comboState.getSelectedID();
				
		// Index 0 is the "all" entry added in setComboData, and it maps to an empty string,
		// meaning no filter.
		if(m_comboCate.getSelectedIndex() == 0) cate = "";
		if(m_comboState.getSelectedIndex() == 0) state = "";
			
		// Filters run in two passes, category into arrDataTmp and then state into m_arrData. With
		// category "X" and state "all", every item of category X is kept.
		if(cate.length() > 0 || state.length() > 0) {	// 검색조건이 존재하는 경우
			
			for(int i=0; i<arrData.size(); i++) {
				item	= arrData.get(i);
				if(cate.length() == 0) arrDataTmp.add(item);	// 선택 없음
				else if(item.category.equals(cate) ) arrDataTmp.add(item);	
			}
				
			for(int i=0; i<arrDataTmp.size(); i++) {
				item	= arrDataTmp.get(i);
				if(state.length() == 0) m_arrData.add(item);	// 선택 없음		
				else if(item.state.equals(state) )  m_arrData.add(item);		
			}
		} else {
			// With no filter, m_arrData becomes the very list returned by getKindData, not a new
			// list.
			m_arrData = arrData;
		}					
	}
	
	private void setComboData() {	// 컴보 데이터 준비
		m_arrCate = PNDataCtrl.getInstance().getCateArray();
		m_arrState =BRUtil.getArrayListToString(PNStr.gArrStateText);
		
		// Five IDs: an empty ID for the "all" row at index 0, then the first four of gArrStateID,
		// lining up with m_arrState once ID_ALL is inserted at its front.
		String[] arrID	= new String[5];
		arrID[0] = "";
		for(int i=1; i<arrID.length; i++) arrID[i] = PNStr.gArrStateID[i-1];
		
		m_arrCate.add(0, PNStr.ID_ALL);
		m_arrState.add(0, PNStr.ID_ALL);
		
		ArrayList<Integer> arrImg = new ArrayList<Integer>();
		// -1 for the "all" row, then one coloured circle per state in the same order as arrID.
		arrImg.add(-1);
		arrImg.add(R.drawable.circle_sky);
		arrImg.add(R.drawable.circle_lime);
		arrImg.add(R.drawable.circle_red);
		arrImg.add(R.drawable.circle_yellow);
		
		m_comboCate.setList(m_arrCate);
		m_comboState.setList(m_arrState);
		m_comboState.setArrID(arrID);
		m_comboState.setListImage(arrImg);
		
		// Shows the header labels in place of an item until the user picks one.
		m_comboCate.setText(PNStr.ID_CATEGORY);
		m_comboState.setText(PNStr.ID_STATE);
		
	}	
	
//////////////////////////////////////////////////////////////////////////////////////////////////// Listener - [List]
	@Override
	public View getView(BRListView listView, final int position, View convertView, ViewGroup parent) {
		CellListLayout cell;
		
		// Cells are recycled, but the click listeners below are set again on every bind, so each
		// closure captures this binding's position.
		if(convertView == null)
			cell = new CellListLayout(getContext());
		else 
			cell = (CellListLayout) convertView;
		
		// The cell's mode is set before setKind lays it out.
		cell.setModifyMode(m_isModify);
		cell.setKind(PNHeader.getKind(m_arrData.get(position).kind), m_arrData.get( position ), null);	// 레이아웃 설정
		
		cell.btnDelete2.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{	
				// Asks with a two-button popup. deleteData is called only on RETURN_OK, with the
				// entry at this position when the button is pressed.
				BRPopup popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2, PNStr.get(504), new BRPopup.OnPopupBtnListener() {
					@Override
					public boolean onSelectPopupBtn(BRPopup _view, int _idReturn) {
						
						if(_idReturn == BRPopup.RETURN_OK)
							m_listener.deleteData(IndiviView.this, m_arrData.get(position));
						
						return true;
					}
				});
				
				popup.show();
			}
		});

		// Share goes straight to the listener with no confirmation.
		cell.btnShare.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{	
				m_listener.shareData(IndiviView.this, m_arrData.get(position));
			}
		});		
		
		
		cell.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				m_listener.selectData(IndiviView.this, m_arrData.get(position));
			}
		});		
		
		return cell;
	}

//////////////////////////////////////////////////////////////////////////////////////////////////// Listener - [나머지]
	@Override
	public void onSelected(BRCombo _view, int _index) {
		
		// Picking index 0 ("all") puts the combo's header label back.
		if(_view.equals(m_comboCate) ) {		// 카테고리 필터
			if(_index == 0)  m_comboCate.setText(PNStr.ID_CATEGORY);			
		} else if(_view.equals(m_comboState)) {	// 상태 필터
			if(_index == 0)  m_comboState.setText(PNStr.ID_STATE);
		}
		
		// Any filter change rebuilds the list from the stored data and inserts the separators
		// again.
		makeListData();
		refresh();
		
	}
	
	@Override
	public void onClick(View v) {
		// 수정버튼
		
		if( v.equals(m_btnModify) ) {
			// Swaps the button between the edit label in black and the complete label in gold. The
			// list is then rebuilt so that each cell picks up the new mode on rebind.
			m_isModify = !m_isModify;
			if( m_isModify ) {
				m_btnModify.setText(PNStr.ID_STAT_COMP);
				m_btnModify.setTextColor(PNHeader.CTextGold);
			} else {
				m_btnModify.setText(PNStr.ID_EDIT);
				m_btnModify.setTextColor(PNHeader.CTextBlack);
			}
			
			makeListData();
			refresh();
		}		
	}
	
	

//////////////////////////////////////////////////////////////////////////////////////////////////// Listener
	public interface OnIndiviLinstener{
		public void selectData(View v, RegistData data);	// 항목 클릭	
		public void shareData(View v, RegistData data);		// 공유 클릭
		public void deleteData(View v, RegistData data);	// 삭제 클릭
	}
}
