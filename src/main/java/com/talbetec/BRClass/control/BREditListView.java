/*
 * Shows a list of rows built by an OnEditListListener and lets the user reorder them by pressing a
 * row's right-hand handle and dragging. Pressing a handle builds a floating copy of that row
 * between two shadow strips in an overlay above the ListView, while the adapter draws a blank
 * placeholder at the dragged position. Once the overlay is visible, moves are taken from the list
 * and shift the overlay. Each move's position becomes a target index, and every crossing of a row
 * is reported as adjacent swaps through changeEditListCell. Near the top or bottom edge a timer
 * scrolls the list; lifting or cancelling removes the overlay and calls endEditListCell if any
 * swap happened.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.BRTimer;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.BRClass.util.SizeCtrl;

import java.util.ArrayList;

public class BREditListView extends RelativeLayout implements AdapterView.OnItemClickListener
{
    /**
     * Colors for the shadow gradients: 0 is fully transparent in ARGB, the other a
     * semi-transparent black; the top and bottom strips use them in mirrored order.
     */
    public static final int						SHADOW_WHITE			= 0;
    public static final int						SHADOW_BLACK			= 0x99000000;
    
    /**
     * Unscaled sizes, always passed through SizeCtrl.transHeightForCheck before use; the handle
     * size is the scaled row height minus one.
     */
    public static final int						EditListRowHeight = 85;
    public static final int						EditListShadowHeight = 8;
    
    private OnEditListListener					m_Listener;
    private OnEditItemClickListener				m_ListenerItemClick;
    /**
     * Row count shown by the adapter; it stays 0 until setListSize is called, and a negative value
     * shows no rows.
     */
    private int 								m_nListSize = 0;
    protected ListView							m_listView;
    private DragEditAdapter						m_adaqpter;
    private int									m_nRowHeight;
    private int									m_nRowBackColor;
    private int									m_nRowLineColorTop;
    private int									m_nRowLineColorBottom;
    private boolean 							m_isChangeItem;
    private boolean 							m_isUseDrag;
    private LinearLayout						m_layoutDrag;
    private BRTimer								m_Timer;
    private boolean 							m_isAutoScroll;
    /**
     * m_nFirstIndex and m_nCurRowPosY mirror the list's first visible position and its top offset,
     * kept in (-rowHeight, 0] and fed to setSelectionFromTop while auto-scrolling; the two max
     * fields bound them at the end of the list.
     */
    private int									m_nFirstIndex;
    private int									m_nCurRowPosY;
    private int									m_nMaxFirstIndex;
    private int									m_nMaxRowPosY;
    /**
     * Pixels scrolled per timer tick, derived from the row height.
     */
    private int									m_nMoveY;
    /**
     * Last touch Y inside this view, so the overlay moves by deltas rather than jumping to the
     * finger.
     */
    private int									m_nPreY;
    private int									m_nDragSize;
    /**
     * List position being dragged, -1 once a drag ends; checkCurIndex ignores moves while it is
     * negative.
     */
    private int									m_nDragIndex;
    /**
     * Largest overlay top margin that keeps one row inside the list, set at drag start.
     */
    private int									m_nMaxTopMargin;
    private Drawable							m_DragImg;
    private Drawable							m_RowBackOdd;
    private Drawable							m_RowBackEven;
    
    public BREditListView(Context context)
    {
        super(context);
        init();
    }

    /**
     * Adds the ListView first and the overlay second, so the overlay is drawn above the list. The
     * overlay starts GONE, so getView produces normal rows until a drag begins.
     */
    public void init()
    {
    	m_isChangeItem = false;
        m_isUseDrag = true;
        m_nListSize = 0;
        m_listView = new ListView(getContext());
        m_listView.setDividerHeight(0);
        m_listView.setFadingEdgeLength(0);
        m_listView.setCacheColorHint(0);
        addView(m_listView, LayoutParams.MATCH_PARENT, 
        		LayoutParams.MATCH_PARENT);
        
        m_layoutDrag = createDragLayout();
        m_layoutDrag.setVisibility(GONE);
        
        m_adaqpter = new DragEditAdapter();
        m_listView.setAdapter(m_adaqpter);
        
        setRowHeight(SizeCtrl.transHeightForCheck(EditListRowHeight));
        m_nDragSize = SizeCtrl.transHeightForCheck(EditListRowHeight) - 1;
        m_nRowBackColor = 0;
        m_nRowLineColorTop = 0xff535353;
        m_nRowLineColorBottom = 0xffcccccc;
        m_DragImg = DrawUtil.getRectBorder(0xff5b8cc4, 0 , 0);
    }
    
    private void clear()
    {
    	m_layoutDrag.setVisibility(GONE);
    }
    
    public void setOnEditListListener(OnEditListListener _Listener)
    {
        m_Listener = _Listener;
    }
    
    /**
     * The ListView forwards clicks to onItemClick only after this has been called.
     */
    public void setOnEditItemClickListener(OnEditItemClickListener _Listener)
    {
    	m_ListenerItemClick = _Listener;
    	m_listView.setOnItemClickListener(this);
    }
 
    /**
     * Wraps each element in a new EditListItem, keeping order; an empty list gives an empty list,
     * and a null list throws NullPointerException.
     */
    public static ArrayList<EditListItem> getEditListItem(ArrayList<?> _arrItem)
    {
    	ArrayList<EditListItem> arrItem = new ArrayList<EditListItem>();
		for (int i = 0; i < _arrItem.size(); i++)
		{
			arrItem.add(new EditListItem(_arrItem.get(i)));
		}
    	return arrItem;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
		if (m_ListenerItemClick != null)
		{
			m_ListenerItemClick.onItemClick(this, view, position);
		}
	}
    
    /**
     * m_nMoveY is the auto-scroll step: a row height of 85 gives 85 / 3.5 = 24.28, truncated to 24
     * pixels per tick. A drag already in progress keeps the limits computed from the old height.
     */
    public void setRowHeight(int _nHeight)
    {
    	m_nRowHeight = _nHeight;
    	m_nMoveY = (int)(m_nRowHeight/3.5);
    }

    public void setRowBackColor(int _nColor)
    {
    	m_nRowBackColor = _nColor;
    }
    
    public void setRowLineColor(int _nColorTop, int _nColorBottom)
    {
        m_nRowLineColorTop = _nColorTop;
        m_nRowLineColorBottom = _nColorBottom;
    }

    public int getRowHeight()
    {
    	return m_nRowHeight;
    }
    
    /**
     * Only toggles handle visibility on the next rebind; rows with a hidden handle cannot start a
     * drag.
     */
    public void setEditMode(boolean _isEdit)
    {
    	m_isUseDrag = _isEdit;
    	m_adaqpter.notifyDataSetChanged();
    }
    
    /**
     * Takes a drawable resource id; the drawable is applied in RowEditLayout's constructor, so
     * rows already built keep their old handle background.
     */
    public void setBackgroundDrag(int _img)
    {
    	m_DragImg = getResources().getDrawable(_img);
    }
    
    public void setBackgroundRow(Drawable _RowBackOdd, Drawable _RowBackEven)
    {
    	m_RowBackOdd = _RowBackOdd;
    	m_RowBackEven = _RowBackEven;
    }
    
    /**
     * Added after the ListView so it draws on top; its top margin alone places it vertically.
     */
    private LinearLayout createDragLayout()
    {
        LinearLayout viewDrag = new LinearLayout(getContext());
        viewDrag.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewDrag.setOrientation(LinearLayout.VERTICAL);
        addView(viewDrag);
        
        return viewDrag;
    }
    
    /**
     * The overlay becomes two shadow heights taller than a row, so setDragView shifts it up by one
     * shadow height to line the row part up with the list.
     */
    private void createDragShadowView(View _dragRow)
    {
    	View top = new View(getContext());
        top.setLayoutParams(new LinearParam(LayoutParams.MATCH_PARENT, SizeCtrl.transHeightForCheck(EditListShadowHeight)));
        top.setBackground(DrawUtil.getGradientRoundRectBorder(0, new int[]{SHADOW_WHITE, SHADOW_WHITE, SHADOW_BLACK}, 0, 0));
        
        View bottom = new View(getContext());
        bottom.setLayoutParams(new LinearParam(LayoutParams.MATCH_PARENT, SizeCtrl.transHeightForCheck(EditListShadowHeight)));
        bottom.setBackground(DrawUtil.getGradientRoundRectBorder(0, new int[]{SHADOW_BLACK, SHADOW_WHITE, SHADOW_WHITE}, 0, 0));
        
        m_layoutDrag.addView(top);
        m_layoutDrag.addView(_dragRow);
        m_layoutDrag.addView(bottom);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) 
    {
        boolean isDrag = false;
		switch (ev.getAction()) 
        {
            case MotionEvent.ACTION_DOWN:
            {
            	m_nPreY = (int)ev.getY();
            }
    		break;

        	case MotionEvent.ACTION_MOVE:
        		if (m_layoutDrag.getVisibility() == VISIBLE)
        		{
        			isDrag = true;
        		}
        		break;
        		
        	case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            {
            	// UP or CANCEL ends any drag here as well, even while the child still owns the
            	// gesture.
            	goneDragView();
            }
    		break;
		}
        
		return isDrag;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) 
    {
        switch (ev.getAction()) 
        {
        	case MotionEvent.ACTION_MOVE:
        		moveDragView((int)ev.getY());
        		break;
        		
        	case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            {
            	goneDragView();
            }
    		break;
		}
        
		return false;
    }

    /**
     * Hides the overlay before the count changes, so a leftover drag index does not turn a row
     * into a placeholder.
     */
    public void setListSize(int _size)
    {
    	clear();
    	m_nListSize = _size;
    	m_adaqpter.notifyDataSetChanged();
    }
    
    public void notifyDataSetChanged()
    {
    	if (m_adaqpter != null)
    		m_adaqpter.notifyDataSetChanged();
    }
    
    /**
     * Clamps the overlay margin to [-shadow, maxTopMargin + shadow], so only the shadow strips can
     * pass the list's edges. With a shadow of 8, a 600-high list and rows of 85, the range is [-8,
     * 523].
     */
    private int checkMaxTopMargein(int _nTopMargin)
    {
    	if (_nTopMargin < -SizeCtrl.transHeightForCheck(EditListShadowHeight))
		{
			_nTopMargin = -SizeCtrl.transHeightForCheck(EditListShadowHeight);
		}
		else if (_nTopMargin > m_nMaxTopMargin+SizeCtrl.transHeightForCheck(EditListShadowHeight))
		{
			_nTopMargin = m_nMaxTopMargin+SizeCtrl.transHeightForCheck(EditListShadowHeight);
		}
    	
    	return _nTopMargin;
    }
    
    /**
     * Clears the overlay and sets the drag index to -1, then rebinds so the placeholder becomes a
     * normal row again. endEditListCell fires only if checkCurIndex recorded a swap during this
     * drag, and the flag is reset for the next one.
     */
    private void goneDragView()
    {
    	if (m_isAutoScroll)
    	{
    		m_isAutoScroll = false;
    		stopAutoSroll();
    	}
    
		m_layoutDrag.removeAllViews();
		m_layoutDrag.setVisibility(GONE);
		m_nDragIndex = -1;
		m_adaqpter.notifyDataSetChanged();
		
		// 순서 변경전과 변경 후 리스트의 내용이 다를 때만 알린다.
		if(m_isChangeItem)
		{
			m_Listener.endEditListCell();
		}
		
		m_isChangeItem = false;
    }
    
    /**
     * The handle's id holds its row position, set in getView. The overlay gets a fresh
     * RowEditLayout holding the listener's drag view, and the on-screen row at that position
     * supplies the starting offset.
     */
    private void setDragView(View view)
    {
    	int listIndex = view.getId();
    	
    	RowEditLayout middleView = new RowEditLayout(getContext(), m_nRowHeight);
    	middleView.setUserView(m_Listener.createEditListDragView(this, listIndex));
    	
    	createDragShadowView(middleView);
    	
    	m_layoutDrag.setVisibility(VISIBLE);
    	m_nDragIndex = listIndex;
    	m_nFirstIndex = m_listView.getFirstVisiblePosition();
    	
    	int index = m_nDragIndex - m_nFirstIndex;

		View row = m_listView.getChildAt(index);
		
		// The max fields describe the list scrolled to its end. With 20 rows of 85 in a 600-high
		// list, 600 / 85 = 7 rest 5, so the max first index is 20 - 7 - 1 = 12 and the max offset
		// is 8*85 - 600 - 85 = -5. At height 680 the rest is 0, the index is 12 and the offset is
		// -85, minus one row height, so it becomes 0.
		m_nMaxTopMargin = m_listView.getHeight() - m_nRowHeight;
		int remainder = m_listView.getHeight() % m_nRowHeight;
		if (remainder == 0)
		{
			m_nMaxFirstIndex = m_nListSize - (m_listView.getHeight() / m_nRowHeight);
		}
		else
		{
			m_nMaxFirstIndex = m_nListSize - (m_listView.getHeight() / m_nRowHeight) - 1;
		}
		m_nMaxRowPosY = ((m_nListSize - m_nMaxFirstIndex) * m_nRowHeight) - m_listView.getHeight() - m_nRowHeight;
		if (m_nRowHeight == -m_nMaxRowPosY)
		{
			m_nMaxRowPosY = 0;
		}
		
		RelativeLayout.LayoutParams params =  
				((RelativeLayout.LayoutParams)m_layoutDrag.getLayoutParams());
		int topMargin = getTopMarginForDragView(row);
		
		// Turns the row's top offset into a scroll offset in (-rowHeight, 0]; a row already on a
		// boundary (offset -rowHeight) becomes 0. Example: rowHeight 85, topMargin 130 gives -(85
		// - 45) = -40, and so does a first row partly above the top at -40.
		m_nCurRowPosY = (m_nRowHeight - Math.floorMod(topMargin, m_nRowHeight)) * -1;
		if (m_nCurRowPosY <= -m_nRowHeight)
		{
			m_nCurRowPosY = 0;
		}
		// Shifting up by one shadow height puts the row part of the overlay exactly over the
		// original row.
		topMargin = checkMaxTopMargein(topMargin - SizeCtrl.transHeightForCheck(EditListShadowHeight));
		
		params.topMargin = topMargin;
		m_layoutDrag.setLayoutParams(params);

		// Rebinding makes getView draw the BlankView placeholder at m_nDragIndex.
		m_adaqpter.notifyDataSetChanged();
    }
    
    /**
     * Offset of the row's top from the list's top in pixels, negative when the row is partly
     * scrolled above the list.
     */
    private int getTopMarginForDragView(View row)
    {
		int[] rowPos = new int[2];
		int[] listPos = new int[2];
		row.getLocationOnScreen(rowPos);
		m_listView.getLocationOnScreen(listPos);
		
		return rowPos[1] - listPos[1];
    }

    /**
     * The finger Y is clamped to the list's height before the delta, so moves outside the list
     * don't carry the overlay further. Within half a row of the top, the timer scrolls up; within
     * half a row of the lower limit, it scrolls down; otherwise scrolling stops. Without
     * auto-scroll the target row is checked here; during auto-scroll each timer tick checks it.
     */
    private void moveDragView(int _nY)
    {
    	if (_nY < 0)
    	{
    		_nY = 0;
    	}
    	else if (_nY > m_listView.getHeight())
    	{
    		_nY = m_listView.getHeight();
    	}
    	int diff = _nY - m_nPreY;
    	
		RelativeLayout.LayoutParams params =  
				((RelativeLayout.LayoutParams)m_layoutDrag.getLayoutParams());
		params.topMargin += diff;
		
		params.topMargin = checkMaxTopMargein(params.topMargin);
		m_layoutDrag.setLayoutParams(params);
		
		m_nPreY = _nY;
		// 아이템 밀기 중.....
		if (params.topMargin < m_nRowHeight/2)
		{
			startAutoSroll(true);
		}
		else if (params.topMargin > m_nMaxTopMargin - m_nRowHeight/2)
		{
			startAutoSroll(false);
		}
		else
		{
			stopAutoSroll();
		}
		
		if (!m_isAutoScroll)
		{
			checkCurIndex(params.topMargin);
		}
    }
    
    private void checkCurIndex(int _topMargin)
    {
    	int tmpRowPosY = m_nCurRowPosY;
    	if (tmpRowPosY == 0)
    	{
    		tmpRowPosY = -m_nRowHeight;
    	}
    	// Adds the scrolled-off height to get the overlay's place in the whole list, then rounds
    	// to the nearest row. First index 3, offset -40, margin 200 and rows of 85 give 200 + 255
    	// + 40 = 495, then (495 + 42) / 85 = 6, clamped to [0, size - 1].
    	int realTopMargin = _topMargin + ((m_nFirstIndex*m_nRowHeight) - m_nCurRowPosY);
    	
    	int curIndex = (realTopMargin+(m_nRowHeight/2)) / m_nRowHeight;
    	if (curIndex <= 0)
    	{
    		curIndex = 0;
    	}
    	else if (curIndex >= m_nListSize-1)
    	{
    		curIndex = m_nListSize-1;
    	}

    	// A changed index marks the drag as modified, so goneDragView will call endEditListCell.
    	if (m_nDragIndex != curIndex && m_nDragIndex >= 0)
    	{
    		m_isChangeItem = true;
        	changeRowIndex(curIndex);
    	}
    }    

    /**
     * Reports the move only as swaps of neighbours. Dragging from 2 to 5 gives (2,3), (3,4),
     * (4,5); from 5 to 2 gives (5,4), (4,3), (3,2). The rebind then moves the placeholder to the
     * new index.
     */
    private void changeRowIndex(int _nCurIndex)
    {
    	int diff = Math.abs(m_nDragIndex - _nCurIndex);
    	if (diff == 1)
    	{
    		m_Listener.changeEditListCell(this, m_nDragIndex, _nCurIndex);
    	}
    	else
    	{
    		if (m_nDragIndex > _nCurIndex)
    		{
    			for (int i = m_nDragIndex; i > m_nDragIndex - diff; i--)
    			{
    				if (i > 0)
    				{
        				m_Listener.changeEditListCell(this, i, i-1);
    				}
    			}
    		}
    		else
    		{
    			for (int i = m_nDragIndex; i < m_nDragIndex + diff; i++)
    			{
    				if (i < m_nListSize)
    				{
        				m_Listener.changeEditListCell(this, i, i+1);
    				}
    			}
    		}
    	}
		m_nDragIndex = _nCurIndex;
		m_adaqpter.notifyDataSetChanged();
    }

    /**
     * Steps the offset by m_nMoveY and carries whole rows into m_nFirstIndex to keep the offset in
     * (-rowHeight, 0]. With rows of 85 and a step of 24, an offset of -10 scrolling up becomes 14,
     * so the first index drops by one and the offset becomes -71. It then clamps at the top (index
     * 0, offset 0) and at the end position set in setDragView.
     */
    private void calFirstIndex(boolean _isUp)
    {
    	if (_isUp)
    	{
    		m_nCurRowPosY += m_nMoveY;
    	}
    	else
    	{
    		m_nCurRowPosY -= m_nMoveY;
    	}
    	
    	if (m_nCurRowPosY > 0)
    	{
    		m_nFirstIndex--;
    		m_nCurRowPosY -= m_nRowHeight;
    	}
    	else if (m_nCurRowPosY <= -m_nRowHeight)
    	{
    		m_nFirstIndex++;
    		m_nCurRowPosY += m_nRowHeight;
    	}
    	
    	if (m_nFirstIndex < 0)
    	{
    		m_nFirstIndex = 0;
    		m_nCurRowPosY = 0;
    	}
    	else if (m_nFirstIndex >= m_nMaxFirstIndex && 
    			m_nCurRowPosY <= m_nMaxRowPosY)
    	{
    		m_nFirstIndex = m_nMaxFirstIndex;
    		m_nCurRowPosY = m_nMaxRowPosY;
    	}
    }
    
    /**
     * The direction is stored in the timer tag when the timer is created; while a timer exists,
     * later calls only set the flag and keep that direction. Each tick steps the scroll, applies
     * it with setSelectionFromTop and re-checks the target index under the overlay, which stays
     * still.
     */
    private void startAutoSroll(boolean _isUp)
    {
    	m_isAutoScroll = true;
    	if (m_Timer == null)
    	{
        	m_Timer = new BRTimer(60);
    		m_Timer.startTimer();
        	m_Timer.setTag(_isUp);
            m_Timer.setOnTimerListener(new BRTimer.OnTimerListener() 
            {
                @Override
                public void runTimer(BRTimer _timer, long _count, Object tag) 
                {
                	boolean isUp = (boolean)tag;
                	
                	calFirstIndex(isUp);
                	
                	m_listView.setSelectionFromTop(m_nFirstIndex, m_nCurRowPosY);
                    
                    RelativeLayout.LayoutParams params =  
            				((RelativeLayout.LayoutParams)m_layoutDrag.getLayoutParams());
                    
            		checkCurIndex(params.topMargin);
				}
			});
    	}
    }
    
    /**
     * After the timer stops, waits 100 ms, then reads the list's actual first visible position and
     * its second child's offset, so the next auto-scroll starts from where the list really is.
     * Nothing is resynced when the list has fewer than two children.
     */
    private void stopAutoSroll()
    {
    	m_isAutoScroll = false;
    	if (m_Timer != null)
    	{
    		m_Timer.stopTimer();
    		m_Timer = null;
    		
    		postDelayed(new Runnable() 
    		{
				@Override
				public void run() 
				{
					int nFirstIndex = m_listView.getFirstVisiblePosition();
					
					View row = m_listView.getChildAt(1);
					if (row != null)
					{
						int topMargin = getTopMarginForDragView(row);
						
						int nCurRowPosY = (m_nRowHeight - (topMargin % m_nRowHeight)) * -1;
						if (nCurRowPosY <= -m_nRowHeight)
						{
							nCurRowPosY = 0;
						}
						
						m_nFirstIndex = nFirstIndex;
						m_nCurRowPosY = nCurRowPosY;
						m_listView.setSelectionFromTop(nFirstIndex, nCurRowPosY);
					}

				}
			}, 100);
    	}
    }

    /**
     * Detaches the adapter; notifyDataSetChanged does nothing afterwards because of its null
     * check.
     */
    public void dealloc()
    {
    	if (m_listView != null)
    	{
    		m_listView.setAdapter(null);
    	}
    	m_adaqpter = null;
    	m_DragImg = null;
    }

    /**
     * Placeholder at the dragged position: empty apart from the bottom border line.
     */
    class BlankView extends View
    {
    	public BlankView(Context context)
		{
			super(context);
			
			setBackground(DrawUtil.getRectBorder(0, m_nRowLineColorBottom, 1, DrawUtil.TYPE_BORDER_BOTTOM));
		}
    }
    
    /**
     * One row: the user view takes all the width left beside the square handle at the right end,
     * whose 1-pixel bottom margin clears the border line.
     */
    class RowEditLayout extends LinearLayout
    {
    	public View m_userView;
    	private LinearParam m_param;
    	public View m_dragView;
    	
        public RowEditLayout(Context context, int _nRowHeight) 
		{
			super(context);
			init(_nRowHeight);
		}
        
        private void init(int _nRowHeight)
        {
            setOrientation(LinearLayout.HORIZONTAL);
            setPadding(0, 0, SizeCtrl.transWidthForCheck(5), 0);
            setLayoutParams(new AbsListView.LayoutParams(
    				LayoutParams.MATCH_PARENT, 
    				_nRowHeight));

            
            m_param = new LinearParam(0, LayoutParams.MATCH_PARENT);
            m_param.weight = 1;

            m_dragView = new View(getContext());
            LinearParam params = new LinearParam(m_nDragSize, m_nDragSize);
            params.bottomMargin = 1;
            params.gravity = Gravity.CENTER_VERTICAL|Gravity.RIGHT;
            m_dragView.setLayoutParams(params);
            m_dragView.setBackground(m_DragImg);
        }
        /**
         * Removes both children first, so a recycled row given the same or a new user view always
         * ends with the user view followed by the handle.
         */
        public void setUserView(View _userView)
        {
        	removeAllViews();
        	m_userView = _userView;
        	m_userView.setLayoutParams(m_param);
        	addView(m_userView);
            addView(m_dragView);
        }
    }
    
    /**
     * Rows have no data objects or ids; all content comes from the listener by position.
     */
    class DragEditAdapter extends BaseAdapter
    {

    	public DragEditAdapter()
		{
		}
		
		@Override
		public int getCount() 
		{
			return m_nListSize < 0 ? 0 : m_nListSize;
		}

		@Override
		public Object getItem(int position) 
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			View view = null;
			// The dragged position shows a BlankView only while the overlay is visible.
			// convertView is reused only when it has the needed class, since the list mixes both
			// kinds.
			if (m_layoutDrag.getVisibility() == VISIBLE && 
	    				m_nDragIndex == position)
			{
				if (convertView != null && 
		    			convertView instanceof BlankView)
		    	{
					view = convertView;
		    	}
	    		else
	    		{
	    			view = new BlankView(getContext());
	    			view.setLayoutParams(new AbsListView.LayoutParams(
	    					LayoutParams.MATCH_PARENT, 
	    					m_nRowHeight));
	    		}
			}
			else
			{
		    	RowEditLayout row = null;
		    	if (convertView != null && 
		    			convertView instanceof RowEditLayout)
		    	{
		    		row = (RowEditLayout)convertView;
		    	}
	    		else
	    		{
					row = new RowEditLayout(getContext(), m_nRowHeight);
	    		}
		    	
		    	// The row's previous user view is handed back for reuse; for a newly built row it
		    	// is null.
		    	row.setUserView(m_Listener.getEditListView(BREditListView.this, 
	    				position, row.m_userView, parent));
    	    	if (m_isUseDrag)
    	    	{
        			row.m_dragView.setVisibility(VISIBLE);
        			row.m_dragView.setId(position);
        			// A new listener is set on each bind and returns false, so the list still sees
        			// the press; the DOWN starts the drag, with this handle's id as the position.
        			row.m_dragView.setOnTouchListener(new OnTouchListener() 
        			{
	        			@Override
	        			public boolean onTouch(View v, MotionEvent event) 
	        			{
	        				switch (event.getAction())
	        				{
	        					case MotionEvent.ACTION_DOWN:
	        						setDragView(v);
	        						break;
	        				}
	        				return false;
	        			}
	        		});
    	    	}
    	    	else
    	    	{
    	    		row.m_dragView.setVisibility(GONE);
    	    	}
    	        // The background is rebuilt on each bind, so color setters take effect at the next
    	        // refresh.
    	        row.setBackground(DrawUtil.getRectBorder(m_nRowBackColor, m_nRowLineColorBottom, 1, DrawUtil.TYPE_BORDER_BOTTOM));
    	        view = row;
			}
			
	        return view;
	    }
    }
    
    /**
     * Implementations must keep their data in step with changeEditListCell, because after each
     * swap getEditListView is asked for rows by position.
     */
    public interface OnEditListListener
    {
        /** EditListView 의 별도 생성 및 수정을 위한 콜백 메소드
         * @param _editList - 현재 컨트롤 EditListView
         * @param _index - 생성할 리스트의 인덱스
         * @param _row - 리스트의 Row , 생성시 null
         * @param _parent - 리스트의 부모
         * @return - 커스터마이징된 Row view 를 리턴한다.
         */
        View getEditListView(BREditListView _editList, int _index, View _row, ViewGroup _parent);
        
        /** EditListView 의 셀의 드랙을 위한 이미지 콜백 메소드
         * @param _editList - 현재 컨트롤 EditListView
         * @param _index - 생성할 리스트의 인덱스
         * @return - 드래그용 이미지를 생성하여 전달한다.
         */
        View createEditListDragView(BREditListView _editList, int _index);
        
        /**
         * Called once per swap of neighbours; the two indexes always differ by one.
         */
        void changeEditListCell(BREditListView _editList, int _nBeforeIndex, int _nAfterIndex);
        
        /**
         * Called when a drag ends after at least one swap.
         */
        void endEditListCell();
    }
    
    public interface OnEditItemClickListener
    {
    	void onItemClick(BREditListView _edit, View _row, int _nPos);
    }
    
}
