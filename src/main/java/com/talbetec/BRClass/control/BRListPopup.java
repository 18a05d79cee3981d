/*
 * A popup built on BRPopup that lists STRArray strings in a BRListView, which calls back getView
 * here to build each row. It has two layouts: a bare frame added directly to an auto-closing
 * popup, or the frame placed in the popup's titled centre area. setDefaultData sets the width,
 * gravity, margins and cell height, and these need to be set before rows are built because new
 * cells read them. Clicks on a row's title or check button carry the row index as their view id
 * and reach OnListSelectListener through onClick.
 */
package com.talbetec.BRClass.control;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.talbetec.BRClass.common.STRArray;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.jaldalor.praynote.R;

public class BRListPopup extends BRPopup implements BRListView.onListGetViewListener, AdapterView.OnItemClickListener
{
	/**
	 * The direction chooses top or bottom anchoring in setDefaultData, and onItemClick reverses
	 * positions for DOWN.
	 */
	public static final int LIST_DIRECTION_UP = 0;
	public static final int LIST_DIRECTION_DOWN = 1;
	
	private static final int CELL_COLOR = 0xFF333333;
	private static final int SEL_COLOR = 0xFF666666;
	private static final int LINE_COLOR = 0xFF999999;
	private static final int BOARDER_COLOR = 0xFF555555;
	
	private OnListSelectListener m_listener;
	
	private FrameLayout m_layoutList;
	private STRArray m_arrData;
	/**
	 * Indexed by row like m_arrData, so when it is set it must be at least as long as the data.
	 */
	private boolean[] m_arrCheck;
	private BRListView m_ListView;
	
	private int m_nResCheck;
	private int m_nResUnCheck;
	
	private int m_nCellHeight;
	private int m_nDirection;
	private int m_nBtnSize;
	/**
	 * -1 means no selection; show resets it to -1.
	 */
	private int m_nSelectIndex;
	private boolean m_isSelect;
	
	public interface OnListSelectListener
	{
		public void onListSelected(BRListPopup _listPopup, int _nSel);
	}
	
	
	public void setOnListSelectListener(OnListSelectListener _listener)
	{
		m_listener = _listener;
	}
	
	public BRListPopup(Context context) 
	{
		super(context);
		initControl(null, LIST_DIRECTION_UP, false);
	}
	
	public BRListPopup(Context context, STRArray _arrData)
	{
		super(context);
		initControl(_arrData, LIST_DIRECTION_UP, false);
	}
	
	public BRListPopup(Context context, String []_arrData)
	{
		super(context);
		initControl(BRUtil.getArrayListToString(_arrData), LIST_DIRECTION_UP, false);
	}
	
	public BRListPopup(Context context, int _nDirection) 
	{
		super(context);
		initControl(null, _nDirection, false);
	}
	
	public BRListPopup(Context context, STRArray _arrData, int _nDirection)
	{
		super(context);
		initControl(_arrData, _nDirection, false);
	}
	
	public BRListPopup(Context context, String []_arrData, int _nDirection)
	{
		super(context);
		initControl(BRUtil.getArrayListToString(_arrData), _nDirection, false);
	}
	
	public BRListPopup(Context context, STRArray _arrData, int _nDirection, boolean _useTitleAndBtn)
	{
		super(context);
		initControl(_arrData, _nDirection, _useTitleAndBtn);
	}
	
	private void initControl(STRArray _arrData, int _nDirection, boolean _useTitleAndBtn)
	{
		m_nDirection = _nDirection;
		m_nBtnSize = 0;
		m_isSelect = false;
		m_nResCheck = R.drawable.radio_on;
		m_nResUnCheck = R.drawable.radio_off;
		
		m_layoutList = new FrameLayout(getContext());
		// -2 is WRAP_CONTENT for both sides; setDefaultData later replaces the width.
		m_layoutList.setLayoutParams(new LinearParam(-2,-2));
		// The 1px padding lets BOARDER_COLOR show around the list as a border.
		m_layoutList.setPadding(1, 1, 1, 1);
		m_layoutList.setBackgroundColor(BOARDER_COLOR);
		
		m_ListView = new BRListView(getContext(), this);
		m_ListView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		m_layoutList.addView(m_ListView);
		
		if(_useTitleAndBtn)
		{
			// Titled mode: the list goes into the popup's centre area, whose top and side padding
			// are removed and whose bottom padding is kept.
			mlayoutCenter.setPadding(0, 0, 0, mlayoutCenter.getPaddingBottom());
			mlayoutMain.setVisibility(View.VISIBLE);
			mlayoutCenter.removeAllViews();
			mlayoutCenter.addView(m_layoutList);
		}
		else
		{
			addView(m_layoutList);
			setAutoClose(true);
		}
		
		// This runs last because setArrayData sizes m_ListView, which must already exist.
		setArrayData(_arrData);
	}
	
	//default 설정
	public void setDefaultData(int _width, int _cellHeight, int _sideMargin, int _yGap, boolean _isLeftMargin, int _btnSize)
	{
		// The button size must be set before any cell is created, because getView reads it only
		// when building a new cell.
		m_nBtnSize = _btnSize;
		setDefaultData(_width, _cellHeight, _sideMargin, _yGap, _isLeftMargin);
	}
	
	public void setDefaultData(int _width, int _cellHeight, int _sideMargin, int _yGap, boolean _isLeftMargin)
	{
		// Adding the frame to the popup (a FrameLayout) turned its LinearParam into
		// FrameLayout.LayoutParams, never a FrameParam.
		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)m_layoutList.getLayoutParams();
		param.width = _width;
		
		// The side margin applies to the left or the right edge, and the vertical gap to the top
		// for UP or the bottom for DOWN, giving four gravity combinations.
		if(_isLeftMargin && m_nDirection == LIST_DIRECTION_UP)
		{
			param.gravity = Gravity.LEFT | Gravity.TOP;
			param.topMargin = _yGap;
			param.leftMargin = _sideMargin;
		}
		else if(_isLeftMargin && m_nDirection == LIST_DIRECTION_DOWN)
		{
			param.gravity = Gravity.LEFT | Gravity.BOTTOM;
			param.bottomMargin = _yGap;
			param.leftMargin = _sideMargin;
		}
		else if(!_isLeftMargin && m_nDirection == LIST_DIRECTION_UP)
		{
			param.gravity = Gravity.RIGHT | Gravity.TOP;
			param.topMargin = _yGap;
			param.rightMargin = _sideMargin;
		}
		else
		{
			param.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			param.bottomMargin = _yGap;
			param.rightMargin = _sideMargin; 
		}
		
		m_layoutList.setLayoutParams(param);
		// Read only when a new cell is built, so it has to be set before the list first shows.
		m_nCellHeight = _cellHeight;
	}
	
	//데이터 지정
	public void setArrayData(STRArray _arrData)
	{
		// Null is ignored and the previous data is kept. The row count is updated without a
		// notify; show() calls notifyDataSetChanged.
		if(_arrData == null) return;
		
		m_arrData = _arrData;
		m_ListView.setSize(m_arrData.size());
	}
	
	public void setArrayData(String []_arrData)
	{
		if(_arrData == null) return;
		
		m_arrData = BRUtil.getArrayListToString(_arrData);
		m_ListView.setSize(m_arrData.size());
	}
	
	//체크 리스트 갖춤
	public void setCheckList(boolean []_arrCheck)
	{
		// Null is ignored, so check mode cannot be turned off by passing null.
		if(_arrCheck == null) return;
		
		m_arrCheck = _arrCheck;
	}
	
	//현재 선택된 리스트 지정
	public void setSelectIndex(int index)
	{
		m_nSelectIndex = index;
	}
	
	public int getSelectIndex()
	{
		return m_nSelectIndex;
	}
	
	//리스트 업데이트
	@Override
	public void show(Activity activity)
	{
		// Each show clears the selection and refreshes the rows so they match the current data and
		// checks.
		super.show(activity);
		
		m_nSelectIndex = -1;
		m_ListView.notifyDataSetChanged();
	}

	//=================================================
	// OnListGetViewListener 함수 //
	//=================================================
	@Override
	public View getView(BRListView _listView, int _nIndex, View _convertView, ViewGroup parent) 
	{
		ListCellLayout cell = null;
		
		if( _convertView == null)
		{
			cell = new ListCellLayout(getContext(), m_nCellHeight, CELL_COLOR, m_nBtnSize > 0, m_nBtnSize);
			// Title and button clicks both go to onClick, which reads the row index from the
			// clicked view's id.
			cell.title.setOnClickListener(this);
			
			if(cell.btn != null)
				cell.btn.setOnClickListener(this);
		}
		else
		{
			cell = (ListCellLayout)_convertView;
		}
		
		int nCell = _nIndex;
		
		// Guards against indexes outside the data; a recycled cell at such an index keeps its old
		// text.
		if(nCell > -1 && m_arrData.size() > nCell)
		{
			cell.title.setText(m_arrData.get(nCell));
			// The row index is stored as the view id so onClick can tell which row was tapped.
			cell.title.setId(nCell);
			
			if(m_arrCheck != null && cell.btn != null)
			{
				// Check mode needs the button column, which exists only if the button size was set
				// above 0 before the cells were created; without it the rows show no check.
				cell.btn.setId(nCell);
				
				if(m_arrCheck[nCell])
					cell.btn.setBackgroundResource(m_nResCheck);
				else
					cell.btn.setBackgroundResource(m_nResUnCheck);
			}
		}
		
		// The selected row is drawn with SEL_COLOR, and the last row gets no bottom line so it
		// does not double the frame's border.
		if(m_isSelect)
		{
			if(_nIndex == m_nSelectIndex)
				cell.setBackground(DrawUtil.getRectBorder(SEL_COLOR, LINE_COLOR, 1, DrawUtil.TYPE_BORDER_BOTTOM));
			else if(_nIndex == m_arrData.size() - 1)
				cell.setBackground(DrawUtil.getRectBorder(CELL_COLOR, 0, 0, DrawUtil.TYPE_BORDER_BOTTOM));
			else
				cell.setBackground(DrawUtil.getRectBorder(CELL_COLOR, LINE_COLOR, 1, DrawUtil.TYPE_BORDER_BOTTOM));
		}
		else
		{
			if(_nIndex == m_arrData.size() - 1)
				cell.setBackground(DrawUtil.getRectBorder(CELL_COLOR, 0, 0, DrawUtil.TYPE_BORDER_BOTTOM));
			else
				cell.setBackground(DrawUtil.getRectBorder(CELL_COLOR, LINE_COLOR, 1, DrawUtil.TYPE_BORDER_BOTTOM));
		}
		
		return cell;
	}
	
	@Override
	public void onClick(View v) 
	{
		super.onClick(v);
		
		// Views with no id return -1 (View.NO_ID) and are ignored; row titles and buttons carry
		// their row index. The check state is not toggled here, so the listener must update the
		// check array and refresh the list.
		int nIndex = v.getId();
		
		if(nIndex >= 0)
		{
			m_nSelectIndex = nIndex;
			
			if(m_isSelect)
				m_ListView.notifyDataSetChanged();
			
			if(m_listener != null)
				m_listener.onListSelected(this, nIndex);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		if(m_listener != null)
		{
			// For DOWN the position is mirrored: with 5 rows, position 0 reports index 4.
			if(m_nDirection == LIST_DIRECTION_UP)
				m_listener.onListSelected(this, position);
			else
				m_listener.onListSelected(this, m_arrData.size() - position - 1);
		}
	}
	
}
