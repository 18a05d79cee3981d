/*
 * Edits one of three string lists kept by the PNDataCtrl singleton inside a popup holding an input
 * row and a reorderable list. show picks the list by type and loads it into m_arrData; adding,
 * deleting and drag-swapping change m_arrData in place, and the save button writes it back and
 * notifies OnAddKindListener. The class owns all its popups and acts as their button listener and
 * as the list's row source. Each popup is shown plainly in TYPE_NORMAL, or inside mParent at the
 * registration size in TYPE_INPUT.
 */
package com.talbetec.app.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.talbetec.BRClass.common.STRArray;
import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BREditListView;
import com.talbetec.BRClass.control.BRInput;
import com.talbetec.BRClass.control.BRLabel;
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
import com.jaldalor.praynote.R;

import java.util.ArrayList;

public class AddKindPopup extends View implements View.OnClickListener, View.OnTouchListener, BRPopup.OnPopupBtnListener, BRListView.onListGetViewListener, AdapterView.OnItemClickListener, BREditListView.OnEditListListener
{
	// 설정 팝업.
	private BRPopup m_popup, m_popupDel, m_popupSave, m_popupMSG;
	// 설정 입력 필드.
	private BRInput m_input;
	// 설정 리스트 뷰.
	private BREditListView m_listView;
	// 리스트 데이터.
	private ArrayList<String> m_arrData;
	// 삭제/추가 버튼
	private BRButton m_btnDel, m_btnAdd;
	/**
	 * m_modeDel reveals the per-row delete buttons; m_modeLink is cleared by show and set only for
	 * TYPE_GROUP.
	 */
	private boolean m_modeDel, m_modeLink;
	// 데이터 셋팅될 타입.
	private int m_nType;
	/**
	 * Selects which PNDataCtrl list show loads and saveData writes back.
	 */
	public static final int TYPE_CATE = 0, TYPE_CESS = 1, TYPE_GROUP = 2;
	// 팝업 표시 방식 타입.
	private int m_nTypeCreate;
	/**
	 * Display mode checked before every popup show; a value other than these two makes show and
	 * the message popups display nothing.
	 */
	public static final int TYPE_NORMAL = 0, TYPE_INPUT = 1;
	// 팝업을 띄울 상위 뷰
	private ViewGroup mParent;
	
	public interface OnAddKindListener
	{
		public void onSaveAddKind(int _nType);
	}
	// 저장완료 메세지 받는 리스너.
	private OnAddKindListener m_listener;
	
	public AddKindPopup(Context context, OnAddKindListener _listener) 
	{
		super(context);
		m_listener = _listener;
		// 노멀.
		m_nTypeCreate = TYPE_NORMAL;
		createControl();
	}
	
	/**
	 * mParent is only used when type is TYPE_INPUT, as the view the popups appear in.
	 */
	public AddKindPopup(Context context, int type, ViewGroup parent, OnAddKindListener _listener) 
	{
		super(context);
		m_listener = _listener; m_nTypeCreate = type; mParent = parent;
		createControl();
	}
	
	private void createControl()
	{
		m_modeDel = false;
		// Placeholder until show replaces it with the list of the chosen type.
		m_arrData = new STRArray();
		
		/************ 설정 팝업 ***************/
		m_popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
		m_popup.setOnPopupBtnListener(this);
		m_popup.setSize(PNSize.AddPopupWidth, FrameParam.WRAP_CONTENT);
		m_popup.setTextButton(PNStr.ID_SAVE, PNStr.ID_CANCEL);
		{
			BRFrame inner = new BRFrame(getContext());
			inner.setLayoutParams(new FrameParam(-1, PNSize.AddInnerHeight));
			inner.setPadding(0, PNSize.padding30, 0, PNSize.padding10);
			m_popup.setCustomView(inner);
			{
				BRLinear row = new BRLinear(getContext(), LinearLayout.HORIZONTAL);
				row.setPadding(0, 0, 0, PNSize.padding15);
				inner.addView(row, new FrameParam(-1, PNSize.InitSetLeftHeight));
				{
					m_btnDel = CreateUtil.createButton(getContext(), R.drawable.img_delete, this);
					row.addView(m_btnDel, new LinearParam(PNSize.KindDelBtnSize, PNSize.KindDelBtnSize, 0, Gravity.CENTER));
					
					// Touches on the input go to onTouch, which requests focus when the finger is
					// released.
					m_input = CreateUtil.createInput(getContext(), Gravity.CENTER, 16, PNHeader.CTextBlack);
					m_input.setBackgroundResource(R.drawable.input2);
					m_input.setOnTouchListener(this);
					row.addView(m_input, new LinearParam(0, -1, 1, CreateUtil.padding5, 0, PNSize.padding7, 0));
					
					m_btnAdd = CreateUtil.createButton(getContext(), R.drawable.btn_add, this);
					row.addView(m_btnAdd, new LinearParam(PNSize.AddBtnWidth, PNSize.AddBtnWidth, 0, 0, PNSize.padding7, 0));
				}
				// Row views, drag images, swaps and delete buttons all come from this class
				// through OnEditListListener.
				m_listView = new BREditListView(getContext());
				m_listView.setOnEditListListener(this);
				m_listView.setRowHeight(PNSize.AddCellHeight);
				m_listView.setBackgroundDrag(R.drawable.edit_drag_img);
				m_listView.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, Color.LTGRAY, 1, DrawUtil.TYPE_BORDER_TB));
				inner.addView(m_listView, new FrameParam(0, PNSize.InitSetLeftHeight, -1, -1));
			}
		}
		// 에러 메세지 팝업.
		m_popupMSG = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN1);
	}
	
	/**
	 * Clears delete mode and the input before loading; an unknown type keeps the previous
	 * m_arrData and title.
	 */
	public void show(int _nType)
	{
		m_modeDel = false;
		m_modeLink = false;
		m_nType = _nType;
		m_input.setText("");
		switch(m_nType)
		{
		case TYPE_CATE:
			// m_arrData holds the list returned here, and saveData later passes that same list to
			// the matching setter.
			m_arrData = PNDataCtrl.getInstance().getCateArray();
			m_popup.setTextTitle(PNStr.ID_ADD_TITLE_I);
			break;
		case TYPE_CESS:
			m_arrData = PNDataCtrl.getInstance().getCessoryArray();
			m_popup.setTextTitle(PNStr.ID_ADD_TITLE_C);
			break;
		case TYPE_GROUP:
			m_modeLink = true;
			m_arrData = PNDataCtrl.getInstance().getGroupArray();
			m_popup.setTextTitle(PNStr.ID_GROUP_MAN);
			break;
		}
		m_listView.setListSize(m_arrData.size());
		// Refresh is posted to run later on the UI thread, after the new list size has been
		// applied.
		m_listView.post(new Runnable() { @Override public void run() { m_listView.notifyDataSetChanged(); } });
		// 노멀 Show.
		if(m_nTypeCreate == TYPE_NORMAL)
			m_popup.show();
		// 인풋때문에 생기는 Show.
		if(m_nTypeCreate == TYPE_INPUT)
			m_popup.show(mParent, PNSize.RegistWidth, PNSize.RegistHeight);
	}
	
	public boolean isShow()
	{
		return m_popup.isShow();
	}

	@Override
	public boolean onSelectPopupBtn(BRPopup _view, int _idReturn) 
	{
		// Cancel skips saving but still empties the list and hides the keyboard below.
		if(_idReturn == BRPopup.RETURN_OK)
		{
			// 저장하려는 항목에 입력한 값 존재하면 자동 추가.
			final String title = m_input.getString().trim();
			if(title.length() > 0)
			{
				// The confirmation popup is built on first use and reused afterwards.
				if(m_popupSave == null)
				{
					m_popupSave = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
					m_popupSave.setTextButton(PNStr.ID_OK, PNStr.ID_NO);
					m_popupSave.setText(PNStr.get(518));
				}
				// 노멀 Show.
				if(m_nTypeCreate == TYPE_NORMAL)
					m_popupSave.show();
				// 인풋때문에 생기는 Show.
				if(m_nTypeCreate == TYPE_INPUT)
					m_popupSave.show(mParent, PNSize.RegistWidth, PNSize.RegistHeight);
				// Its listener is replaced on every save so it captures the current title; it
				// saves and closes m_popup itself, and this call then returns false, skipping the
				// list reset below.
				m_popupSave.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() 
				{
					@Override public boolean onSelectPopupBtn(BRPopup _view, int _idReturn) 
					{
						if(_idReturn == BRPopup.RETURN_OK)
						{
							onAddTitle(title, true);
						}
						// Saves whichever button was chosen; only OK first adds the typed title,
						// and a duplicate title still saves after the duplicate message.
						saveData();
						BRPopup.showToast(getContext(), PNStr.get(505));
						m_listener.onSaveAddKind(m_nType);
						m_popup.close();
						m_input.hideKeyboard();
						return true;
					}
				});
				// 콜백 메서드 안에서 처리하세요.
				return false;
			}
			// With no pending text the list is saved at once.
			saveData();
			BRPopup.showToast(getContext(), PNStr.get(505));
			m_listener.onSaveAddKind(m_nType);
		}
		// 저장이 되든 안되든 리스트는 초기화.
		m_listView.setListSize(0);
		// Emptied so reopening starts clean; show reloads the size from the stored list.
		m_listView.notifyDataSetChanged();
		// 키보드 숨김.
		m_input.post(new Runnable() { @Override public void run() { m_input.hideKeyboard(); } });
		return true; 
	}
	
	// 항목 추가.
	private void onAddTitle(String title, boolean refresh)
	{
		// Callers trim the title, and matching uses exact String.equals, so "Work" and "work"
		// count as different. A new title goes to index 0, the top of the list, and refresh clears
		// the input and resizes the list.
		boolean check = false;
		for(int i = 0; i < m_arrData.size(); i ++)
			if(m_arrData.get(i).equals(title))
			{
				check = true; break;
			}
		if(check)
		{
			// 노멀 Show.
			if(m_nTypeCreate == TYPE_NORMAL)
				m_popupMSG.show(PNStr.get(508));
			// 인풋때문에 생기는 Show.
			if(m_nTypeCreate == TYPE_INPUT)
				m_popupMSG.show(mParent, PNSize.RegistWidth, PNSize.RegistHeight, PNStr.get(508));
		}
		else
		{
			m_arrData.add(0, title);
			if(refresh)
			{
				m_input.setText("");
				// 리스트 갱신.
				m_listView.setListSize(m_arrData.size());
				m_listView.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) 
	{
		if(v.equals(m_btnDel))
		{ 	// 삭제 버튼 입력 시 삭제 모드 전환
			// Redraw so getEditListView shows or hides each row's delete button.
			m_modeDel = !m_modeDel; 
			m_listView.notifyDataSetChanged();
		}
		else if(v.equals(m_btnAdd))
		{
			final String title = m_input.getString().trim();
			// Input of only spaces trims to empty and shows an error message instead of adding.
			if(title.length() <= 0)
			{
				// 노멀 Show.
				if(m_nTypeCreate == TYPE_NORMAL)
					m_popupMSG.show(PNStr.get(507));
				// 인풋때문에 생기는 Show.
				if(m_nTypeCreate == TYPE_INPUT)
					m_popupMSG.show(mParent, PNSize.RegistWidth, PNSize.RegistHeight, PNStr.get(507));
				return;
			}
			// 항목 추가.
			onAddTitle(title, true);
		}
	}
	
	/**
	 * Writes m_arrData back to the PNDataCtrl list matching m_nType; any other type writes
	 * nothing.
	 */
	private void saveData()
	{
		switch(m_nType)
		{
		case TYPE_CATE:
			PNDataCtrl.getInstance().setCateArray(m_arrData);
			break;
		case TYPE_CESS:
			PNDataCtrl.getInstance().setCessoryArray(m_arrData);
			break;
		case TYPE_GROUP: 
			PNDataCtrl.getInstance().setGroupArray(m_arrData);
			break;
		}
	}

	// 드래그 뷰 설정.
	@Override public View createEditListDragView(BREditListView _listView, int _nIndex) 
	{
		EditCellLayout cell = new EditCellLayout(getContext());
		cell.setBackgroundColor(0xFFF4F4F4);
		cell.label.setText(PNHeader.transPayString(m_arrData.get(_nIndex)));
		
		// INVISIBLE keeps the button's space in delete mode so the dragged label lines up with the
		// row's label; otherwise GONE, as in the rows.
		cell.btnDel.setVisibility(m_modeDel ? View.INVISIBLE : View.GONE);
		return cell;
	}
	/**
	 * Swaps the two entries so m_arrData follows the drag order, which saving then stores.
	 */
	@Override public void changeEditListCell(BREditListView _listView, int _index1, int _index2) 
	{
		String _tmp1 = m_arrData.get(_index1);
		String _tmp2 = m_arrData.get(_index2);
		m_arrData.set(_index1, _tmp2);
		m_arrData.set(_index2, _tmp1);
	}
	@Override public void endEditListCell() { }
	
	@Override
	public View getEditListView(BREditListView _listView, final int position, View convertView, ViewGroup parent) 
	{
		EditCellLayout cell = null;
		if(convertView == null)
			cell = new EditCellLayout(getContext());
		else
			cell = (EditCellLayout)convertView;
		
		// Recycled cells keep old state, so visibility, text, id and enabled flag are all set on
		// every bind.
		cell.btnDel.setVisibility(m_modeDel ? View.VISIBLE : View.GONE);
		cell.label.setText(PNHeader.transPayString(m_arrData.get(position)));
		
		cell.btnDel.setOnTouchListener(this);
		// The row index is stored in the id offset by DEL_ID: row 3 gets 10003, and onTouch
		// subtracts DEL_ID to get 3 back.
		cell.btnDel.setId(position + DEL_ID);
		cell.btnDel.setEnable(true);
		switch(m_nType)
		{
		case TYPE_CATE:
			// In the category list the ID_CATE_ETC entry keeps a disabled delete button.
			if(m_arrData.get(position).equals(PNStr.ID_CATE_ETC))
				cell.btnDel.setEnable(false);
			break;
		}
		return cell;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{ }
	
	class EditCellLayout extends BRLinear
	{
		BRButton btnDel;
		BRLabel label;
		
		public EditCellLayout(Context context) 
		{
			super(context);
			// No click listener; its touches reach onTouch, set in getEditListView.
			btnDel = CreateUtil.createButton(getContext(), R.drawable.circle_delete, null);
			label = CreateUtil.createLabel(getContext(), Gravity.CENTER_VERTICAL | Gravity.LEFT, 16, PNHeader.CTextBlack);
			
			addView(btnDel, new LinearParam(PNSize.AddDelSize, PNSize.AddDelSize, 0, CreateUtil.padding5, Gravity.CENTER));
			addView(label, new LinearParam(0, -1, 1));
		}
	}
	
	public static final int DEL_ID = 10000;
	public static final int BLANK_ID = 90000;
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// Only the release of a touch acts; other actions fall through to false.
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			if(v.equals(m_input))
			{
				m_input.requestFocus();
				// false lets the input's own touch handling continue after focusing.
				return false;
			}
			
			int id = v.getId();
			final int index = id - DEL_ID;
			// Views whose id minus DEL_ID falls outside the list are ignored.
			if(index >= 0 && index < m_arrData.size())
			{
				if(m_popupDel == null)
				{
					m_popupDel = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
					m_popupDel.setText(PNStr.get(504));
				}
				// 노멀 Show.
				if(m_nTypeCreate == TYPE_NORMAL)
					m_popupDel.show();
				// 인풋때문에 생기는 Show.
				if(m_nTypeCreate == TYPE_INPUT)
					m_popupDel.show(mParent, PNSize.RegistWidth, PNSize.RegistHeight);
				// The listener is replaced each time so index refers to the row just tapped.
				m_popupDel.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() 
				{
					@Override public boolean onSelectPopupBtn(BRPopup _view, int _idReturn) 
					{
						if(_idReturn == BRPopup.RETURN_OK){
							// Removes by the position captured when the popup opened, then resizes
							// the list.
							m_arrData.remove(index);
							// 리스트 갱신.
							m_listView.setListSize(m_arrData.size());
							m_listView.notifyDataSetChanged();
						}
						return true;
					} 
				});
				return false;
			}
		}
		
		return false;
	}
	/**
	 * Builds a label of AddCellHeight with a bottom border, or reuses convertView; no text is set
	 * here.
	 */
	@Override
	public View getView(BRListView listView, int position, View convertView, ViewGroup parent) 
	{
		BRLabel label = null;
		if(convertView == null)
		{
			label = CreateUtil.createLabel(getContext(), Gravity.CENTER_VERTICAL | Gravity.LEFT, 16, PNHeader.CTextBlack);
			label.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, PNSize.AddCellHeight));
		}
		else
			label = (BRLabel)convertView;
		label.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, Color.LTGRAY, 1, DrawUtil.TYPE_BORDER_BOTTOM));
		return label;
	}
}
