/*
 * Shows three pages side by side in a horizontal row and lets the user swipe between them as an
 * endless loop. setSubView adds the pages and centers the second one. After each move, endMovePage
 * re-adds the pages as previous, current and next, and scrolls to the middle slot, so either
 * neighbor is one slot away. Touch goes from onInterceptTouchEvent, which claims wide horizontal
 * drags, to onTouch, touchMove and endTouchMove, which choose a direction and call movePage.
 * movePage starts a BRTimer whose ticks in runTimer scroll toward the target slot; the animation
 * ends in endMovePage, which then notifies the listener.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.talbetec.BRClass.util.BRTimer;
import com.talbetec.BRClass.util.SizeCtrl;

import java.util.ArrayList;

public class Pager extends LinearLayout implements View.OnTouchListener, BRTimer.OnTimerListener
{
	/**
	 * The page callbacks get the target page index, its view and a PAGE_STATUS value; onTouchPager
	 * receives the raw multi-touch events that the pager does not use for scrolling.
	 */
	public interface OnPagerListener 
	{
		public void onChangedPage(int _index, View _vPager, int _nStatus);
		public void onPreChangePage(int _index, View _vPager, int _nStatus);
		public void onTouchPager(View _vPager, MotionEvent _event);
	}
	
	/**
	 * PAGE_BLOCK_ALL is read by onInterceptTouchEvent through setBlockScroll; LEFT, RIGHT and LR
	 * are read by endTouchMove through setBlockLR to veto a swipe direction.
	 */
	public static final int PAGE_BLOCK_NONE		= 0;
	public static final int PAGE_BLOCK_ALL		= 1;
	public static final int PAGE_BLOCK_LEFT		= 2;
	public static final int PAGE_BLOCK_RIGHT	= 3;
	public static final int PAGE_BLOCK_LR		= 4;
	
	/**
	 * Direction of a page change as computed by getStatus: LEFT means the target was the page laid
	 * out to the left of the current one.
	 */
	public static final int PAGE_STATUS_NONE	= 0;
	public static final int PAGE_STATUS_LEFT	= 1;
	public static final int PAGE_STATUS_RIGHT	= 2;
	
	public static final int ROTATE_PORTRAIT		= 0;
	public static final int ROTATE_LANDSCAPE	= 1;
	
	
	public static final int MENU_INDEX_1		= 0;
	public static final int MENU_INDEX_2		= 1;
	public static final int MENU_INDEX_3		= 2;
	
	public static final int VIEW_PAGE_MAX		= 3;
	
	/**
	 * Swipe thresholds in pixels, set by initPager from the density; because they are static, each
	 * new Pager overwrites them for every instance.
	 */
	private static int POSSIBLE_GAP				= 0;
	private static int POSSIBLE_GAP_UNCONDITIONAL	= 0;
	private static int POSSIBLE_X				= 0;
	private static int POSSIBLE_X_UNCONDITIONAL	= 0;
		
	private OnPagerListener m_listener;
	
	private View 	m_vCurrentView;
	private View[]	m_arrInnerView;
	private int		m_nCurIndex;
	private int 	m_nStartX;
	private int 	m_nLastGap;
	/**
	 * Public so outside code can set it during a gesture; when it is true at the drag threshold,
	 * onInterceptTouchEvent leaves the events to the child.
	 */
	public boolean	m_isChartTouch;
	private boolean m_isMultiTouch;
	private int		m_nRotate;
	
	private int		m_nBlockScroll;
	/**
	 * Signed finger displacement of each ACTION_MOVE handled by touchMove, positive to the right;
	 * endTouchMove reads its last five entries as a flick.
	 */
	private ArrayList<Integer>	m_arrMoveGap;
	private int		m_nPageGap;
	private int		m_nBlockLR;
	
	private int 	m_nWidth;
	/**
	 * True during the short wait between endMovePage changing the index and the listener being
	 * told; touchMove ignores drags meanwhile.
	 */
	private boolean	m_isDelay;
	private BRTimer	m_timer;
	/**
	 * Pixels scrolled per timer tick, one tenth of the distance from m_nAniStartX to m_nAniEndX.
	 */
	private float	m_fAniMoveX;
	private int		m_nAniStartX;
	private int		m_nAniEndX;
	/**
	 * Snap margin: runTimer ends the animation once the scroll is within this many pixels of the
	 * target.
	 */
	private int		ANI_MOVE_GAP	= SizeCtrl.transWidth(50);
	
	public void	setOnChangePageListener(OnPagerListener _lisetener)	{	m_listener = _lisetener;	}
	
	public Pager(Context context) 
	{
		super(context);

		initPager();
	}

	public void setSubView(View[] _arrSubView, int _rotate)
	{
		setSubView(_arrSubView, _rotate, 0);
	}
	/**
	 * Precondition: the array holds at least three views, since endMovePage reads indexes 0 to 2.
	 * A width of zero or less falls back to the device width in portrait or the device height in
	 * landscape.
	 */
	public void setSubView(View[] _arrSubView, int _rotate, int width)
	{
		m_arrInnerView = _arrSubView;
		m_nRotate = _rotate;
		if( width > 0 )
			m_nWidth = width;
		else
			m_nWidth = m_nRotate == ROTATE_PORTRAIT ? SizeCtrl.getCurDeviceWidthPixel() : SizeCtrl.getCurDeviceHeightPixel();
		
		for( int i = 0; i < _arrSubView.length; i++ )
		{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(m_nWidth, LayoutParams.FILL_PARENT);
			params.rightMargin	= m_nPageGap;
			addView(m_arrInnerView[i], params);
		}
		
		// m_nCurIndex is set to the center index before movePage, so endMovePage sees no change
		// and fires no listener callback during setup.
		m_vCurrentView = m_arrInnerView[ MENU_INDEX_2 ];
		m_nCurIndex	= MENU_INDEX_2;
		movePage(MENU_INDEX_2, true);
	}
	
	private void movePage(int _nGoIndex, boolean _isJustMove)
	{
		if( _isJustMove )
		{
			endMovePage(_nGoIndex);
		}
		else
		{
			// Maps the target page to its child slot in the current layout (0 left, 1 center, 2
			// right), with the current page in slot 1 and its neighbors in cyclic order. Example:
			// current MENU_INDEX_1 and target MENU_INDEX_3 give slot 0, because the third page
			// sits to the left of the first.
			int gotoPosIndex = 1;
			switch( m_nCurIndex )
			{
			case MENU_INDEX_1:
				switch( _nGoIndex )
				{
				case MENU_INDEX_1:	gotoPosIndex = 1;	break;
				case MENU_INDEX_2:	gotoPosIndex = 2;	break;
				case MENU_INDEX_3:	gotoPosIndex = 0;	break;
				}
				break;
			case MENU_INDEX_2:
				switch( _nGoIndex )
				{
				case MENU_INDEX_1:	gotoPosIndex = 0;	break;
				case MENU_INDEX_2:	gotoPosIndex = 1;	break;
				case MENU_INDEX_3:	gotoPosIndex = 2;	break;
				}
				break;
			case MENU_INDEX_3:
				switch( _nGoIndex )
				{
				case MENU_INDEX_1:	gotoPosIndex = 2;	break;
				case MENU_INDEX_2:	gotoPosIndex = 0;	break;
				case MENU_INDEX_3:	gotoPosIndex = 1;	break;
				}
				break;
			}
	
			startTimer(gotoPosIndex, _nGoIndex);
			
			// Only a real change is announced in advance; a snap back to the current page animates
			// without a callback.
			if( m_nCurIndex != _nGoIndex )
			{
				int status = getStatus(_nGoIndex);
				m_listener.onPreChangePage(_nGoIndex, m_arrInnerView[_nGoIndex], status);
			}
		}			
	}
	
	public void setPageGap(int _gap)	
	{
		m_nPageGap = SizeCtrl.transHeight(_gap);
		
		if( m_arrInnerView != null )
		{
			for( int i = 0; i < m_arrInnerView.length; i++ )
			{
				LayoutParams params = (LayoutParams) m_arrInnerView[i].getLayoutParams();
				params.rightMargin = m_nPageGap;
				m_arrInnerView[i].setLayoutParams(params);
			}
		}
	}

	public void setPageWidth(int _nWidth)
	{
		m_nWidth = _nWidth;
		if( m_arrInnerView != null )
		{
			for( int i = 0; i < m_arrInnerView.length; i++ )
			{
				LayoutParams params = (LayoutParams) m_arrInnerView[i].getLayoutParams();
				params.width = _nWidth;
				m_arrInnerView[i].setLayoutParams(params);
			}
		}
	}
	
	/**
	 * Returns LEFT when the target is the cyclic predecessor of the current page, which
	 * endMovePage lays out on the left, and RIGHT otherwise; with no current page yet (-1) it
	 * returns NONE.
	 */
	private int getStatus(int _centerIndex)
	{
		int status = PAGE_STATUS_NONE;
		if( m_nCurIndex == MENU_INDEX_1 )
		{
			if( _centerIndex == MENU_INDEX_3 )	status = PAGE_STATUS_LEFT;
			else								status = PAGE_STATUS_RIGHT;
		}
		else if( m_nCurIndex == MENU_INDEX_2 )
		{
			if( _centerIndex == MENU_INDEX_1 )	status = PAGE_STATUS_LEFT;
			else								status = PAGE_STATUS_RIGHT;
		}
		else if( m_nCurIndex == MENU_INDEX_3 )
		{
			if( _centerIndex == MENU_INDEX_2 )	status = PAGE_STATUS_LEFT;
			else								status = PAGE_STATUS_RIGHT;
		}
		
		return status;
	}
	
	private void endMovePage(final int _nIndex)
	{
		// Lays the pages out as predecessor, target, successor, wrapping around; for example,
		// target MENU_INDEX_3 gives 1, 2, 0.
		int leftIndex = MENU_INDEX_1, centerIndex = MENU_INDEX_2, rightIndex = MENU_INDEX_3;
		switch( _nIndex )
		{
		case MENU_INDEX_1:	leftIndex = MENU_INDEX_3; centerIndex = MENU_INDEX_1; rightIndex = MENU_INDEX_2;	break;
		case MENU_INDEX_2:	leftIndex = MENU_INDEX_1; centerIndex = MENU_INDEX_2; rightIndex = MENU_INDEX_3;	break;
		case MENU_INDEX_3:	leftIndex = MENU_INDEX_2; centerIndex = MENU_INDEX_3; rightIndex = MENU_INDEX_1;	break;
		}

		// Re-adding the views rotates the row so the target sits in the middle; the scroll below
		// then shows that slot, one page width plus one gap from the left.
		removeAllViews();

		addView( m_arrInnerView[leftIndex] );
		addView( m_arrInnerView[centerIndex] );
		addView( m_arrInnerView[rightIndex] );		        		

		scrollTo(m_nWidth + m_nPageGap, 0);
		
		// The status is computed before m_nCurIndex changes because getStatus compares against the
		// old index.
		if( m_nCurIndex != centerIndex )
		{
			final int status = getStatus(centerIndex);
			m_nCurIndex	= centerIndex;
			m_isDelay	= true;
			
			// The listener runs after a 10 ms post, with m_isDelay blocking drags until then; the
			// inner post clears the flag again 10 ms later.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					m_isDelay = false;
					m_vCurrentView = m_arrInnerView[m_nCurIndex];
					m_listener.onChangedPage(m_nCurIndex, m_vCurrentView, status);

					postDelayed(new Runnable() {
						@Override
						public void run() {
							m_isDelay = false;
						}
					}, 10);
				}
			}, 10);
			
			
		}
	}
	
	private void initPager()
	{
		m_nCurIndex			= -1;
		m_vCurrentView		= null;
		m_isDelay			= false;
		m_nBlockScroll		= PAGE_BLOCK_NONE;
		m_arrMoveGap		= new ArrayList<Integer>();
		m_nPageGap			= 0;
		
		// Larger density values get larger gesture thresholds; each value is converted through
		// SizeCtrl.transWidth.
		if( SizeCtrl.getDestiny() <= 1.5f )
		{
			POSSIBLE_GAP		= SizeCtrl.transWidth(9);
			POSSIBLE_GAP_UNCONDITIONAL	= SizeCtrl.transWidth(24);
			POSSIBLE_X			= SizeCtrl.transWidth(30);
			POSSIBLE_X_UNCONDITIONAL = SizeCtrl.transWidth(25);
		}
		else if( SizeCtrl.getDestiny() <= 2.0f )
		{
			POSSIBLE_GAP		= SizeCtrl.transWidth(14);
			POSSIBLE_GAP_UNCONDITIONAL	= SizeCtrl.transWidth(40);
			POSSIBLE_X			= SizeCtrl.transWidth(40);
			POSSIBLE_X_UNCONDITIONAL = SizeCtrl.transWidth(30);
		}
		else
		{
			POSSIBLE_GAP		= SizeCtrl.transWidth(24);
			POSSIBLE_GAP_UNCONDITIONAL	= SizeCtrl.transWidth(55);
			POSSIBLE_X			= SizeCtrl.transWidth(50);
			POSSIBLE_X_UNCONDITIONAL = SizeCtrl.transWidth(35);
		}
		

		
		setOrientation(HORIZONTAL);
		
		setOnTouchListener(this);
	}

	public void resume()
	{
		
	}
	
	public void pause()
	{
		
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) 
	{
		// PAGE_BLOCK_ALL leaves every event to the children, so no swipe can start.
		if( m_nBlockScroll == PAGE_BLOCK_ALL )
			return false;
		
		int getX = (int)ev.getX();
		switch( ev.getAction() )
		{
		case MotionEvent.ACTION_DOWN:	
			m_isChartTouch	= false;
			m_nStartX		= getX;
			m_arrMoveGap.clear();
			break;
		// Once a single-finger drag moves past POSSIBLE_X from the down point, the gesture is
		// claimed unless m_isChartTouch is set; resetting m_nStartX keeps the first scroll step in
		// touchMove from jumping by the threshold.
		case MotionEvent.ACTION_MOVE:
			m_nLastGap = getX - m_nStartX;
			if( !m_isMultiTouch && Math.abs(m_nLastGap) > POSSIBLE_X )
			{
				m_nStartX = getX;
				return !m_isChartTouch;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			m_isMultiTouch	= false;
			break;
		case MotionEvent.ACTION_UP:
			m_isMultiTouch	= false;
			break;
		case MotionEvent.ACTION_POINTER_2_DOWN:	// second pointer down
			m_isMultiTouch	= true;
			break;
			
		default:
			break;
		}
		
		return false;
	}	
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch( event.getAction() )
		{
		case MotionEvent.ACTION_DOWN:			
			break;
			
		case MotionEvent.ACTION_POINTER_2_DOWN:	// second pointer down
			m_isMultiTouch	= true;
			m_listener.onTouchPager(v, event);
			break;
		case MotionEvent.ACTION_POINTER_UP:	// pointer up
			m_listener.onTouchPager(v, event);
			break;
		case MotionEvent.ACTION_MOVE:
			// A second finger turns moves into listener events instead of scrolling.
			if( !m_isMultiTouch )	touchMove((int)event.getX());
			else					m_listener.onTouchPager(v, event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:		// 부모뷰로 넘어왔을때?
			// Ending the gesture resets the flags; m_isChartTouch stays true until the next
			// ACTION_DOWN in onInterceptTouchEvent.
			endTouchMove();
			m_arrMoveGap.clear();
			m_isMultiTouch	= false;
			m_isChartTouch	= true;
			break;
		}
		
		// Returning true keeps the rest of the gesture coming to this listener.
		return true;
	}

	private void touchMove(int x)
	{
		if( m_isDelay )
			return;
		
		// A finger moving right (x grows) lowers the scroll offset and pulls the left page in;
		// each step is measured from the previous event.
		final int moveX = m_nStartX - x;
		scrollTo(getScrollX() + moveX, 0);
		
		m_arrMoveGap.add( x - m_nStartX );
		
		m_nStartX = x;
	}

	private void endTouchMove()
	{
		// A drag past half a page decides at once: with a width of 1080, a scroll under 540 picks
		// the left page and a scroll over 1620 picks the right. Otherwise the recent movement is
		// read as a flick.
		final int curScroll	= getScrollX();
		final int minX	= m_nWidth * 1 / 2;
		final int maxX	= m_nWidth + m_nWidth / 2;
		
		boolean leftOk = false, rightOk = false;
		if( curScroll < minX )			leftOk = true;
		else if( curScroll > maxX )		rightOk = true;
		else
		{
			int cnt = m_arrMoveGap.size(), gap;

			// With at most one sample, the displacement seen when the gesture was intercepted
			// decides; a negative value means the finger went left, which picks the right page.
			if( cnt <= 1 )
			{
				if( m_nLastGap < -POSSIBLE_X_UNCONDITIONAL )		rightOk = true;
				else if( m_nLastGap > POSSIBLE_X_UNCONDITIONAL )	leftOk = true;	
			}

			if( !rightOk && !leftOk )
			{
				// The oldest of the last five samples sets a candidate direction, which needs at
				// least one later sample moving the same way unless it passed the unconditional
				// threshold. Example with POSSIBLE_GAP 14 and POSSIBLE_GAP_UNCONDITIONAL 40:
				// samples -20, -5, 3 make -20 a possible right move, and -5 confirms it.
				if( cnt > 5 )	cnt	 = 5;
			
				int cntLeft = 0, cntRight = 0;
				boolean rightPossible, leftPossible, rightUnconditional, leftUnconditional;
				rightPossible = leftPossible = rightUnconditional = leftUnconditional = false;

				for( int i = cnt; i > 0; i-- )
				{
					gap = m_arrMoveGap.get( m_arrMoveGap.size() - i );
					if( i == cnt )
					{	
						if( gap < -POSSIBLE_GAP )
						{
							if( gap < -POSSIBLE_GAP_UNCONDITIONAL )		rightUnconditional = true;
							else										rightPossible = true;
						}
						else if( gap > POSSIBLE_GAP )
						{
							if( gap > POSSIBLE_GAP_UNCONDITIONAL )		leftUnconditional = true;
							else										leftPossible = true;
						}
					}
					else
					{
						if( rightPossible && gap < 0 )	cntRight++;
						else if( leftPossible && gap >0 )	cntLeft++;
					}
				}

				if( leftUnconditional || (leftPossible && cntLeft > 0) )			leftOk = true;
				else if( rightUnconditional || (rightPossible && cntRight > 0) )	rightOk = true;
			}
		}		

		// Blocking and multi-touch override the decision and turn it into a snap back.
		if( m_nBlockLR == PAGE_BLOCK_LR || m_nBlockLR == PAGE_BLOCK_LEFT )		leftOk = false;
		if( m_nBlockLR == PAGE_BLOCK_LR || m_nBlockLR == PAGE_BLOCK_RIGHT )		rightOk = false;

		if( m_isMultiTouch )	leftOk = rightOk = false;
		
		// leftOk goes to the cyclic predecessor and rightOk to the successor; when neither is set,
		// the pager animates back to the current page.
		if( leftOk )
		{
			switch( m_nCurIndex )
			{
			case MENU_INDEX_1:	movePage(MENU_INDEX_3, false);	break;
			case MENU_INDEX_2:	movePage(MENU_INDEX_1, false);	break;
			case MENU_INDEX_3:	movePage(MENU_INDEX_2, false);	break;
			}
		}
		else if( rightOk )
		{		
			switch( m_nCurIndex )
			{
			case MENU_INDEX_1:	movePage(MENU_INDEX_2, false);	break;
			case MENU_INDEX_2:	movePage(MENU_INDEX_3, false);	break;
			case MENU_INDEX_3:	movePage(MENU_INDEX_1, false);	break;
			}
		}
		else
		{
			movePage(m_nCurIndex, false);
		}
	}

	public int getCurrentIndex()
	{
		return m_nCurIndex;
	}
	
	public View getCurrentView()
	{
		return m_vCurrentView;
	}
	
	public void movePageWithIndex(int _nGoIndex, boolean _isJustMove)
	{
		if( m_arrInnerView == null || m_arrInnerView.length <= 0 )	return;
		
		// With the target already current, a non-immediate request only re-sends onChangedPage
		// with PAGE_STATUS_NONE.
		if( _nGoIndex != m_nCurIndex )	movePage(_nGoIndex, _isJustMove);
		else
		{
			m_nCurIndex		= _nGoIndex;
			if( !_isJustMove && m_listener != null )
			{
				m_listener.onChangedPage(m_nCurIndex, m_vCurrentView, Pager.PAGE_STATUS_NONE);
			}
		}
	}
	
	@Override
	public void runTimer(BRTimer _timer, long _count, Object tag)
	{
		// A tick arriving after stopTimer finds no timer and does nothing.
		if( m_timer == null )
			return;
		
		scrollTo((int)(getScrollX() + m_fAniMoveX), 0);
		// The animation stops ANI_MOVE_GAP short of m_nAniEndX, and endMovePage snaps to the exact
		// slot; a zero step takes the else branch and finishes on the first tick.
		if( m_fAniMoveX < 0 )
		{	
			if( getScrollX() - ANI_MOVE_GAP <= m_nAniEndX )				
			{
				stopTimer();
				endMovePage((Integer)tag);
			}
		}
		else
		{	
			if( getScrollX() + ANI_MOVE_GAP >= m_nAniEndX )			
			{
				stopTimer();
				endMovePage((Integer)tag);
			}
		}		
	}
	
	private void startTimer(int _gotoPosIndex, int _nIndex)
	{
		m_nAniStartX	= getScrollX();
		// Slot offsets use the center page's laid-out width plus the gap: slot 0 is at 0, slot 1
		// at one page step and slot 2 at two.
		int viewWidth = m_arrInnerView[MENU_INDEX_2].getWidth();
		switch( _gotoPosIndex )
		{
		case MENU_INDEX_1:	m_nAniEndX = 0;	break;
		case MENU_INDEX_2:	m_nAniEndX = viewWidth + m_nPageGap;	break;
		case MENU_INDEX_3:	m_nAniEndX = viewWidth * 2 + m_nPageGap * 2;	break;
		}
		
		// Ten ticks of 10 ms each: from scroll 1300 to 1080 the step is -220 * 10 / 100 = -22
		// pixels.
		int time			= 100;
		int interval		= 10;
		int moveInstance	= m_nAniEndX - m_nAniStartX;
		m_fAniMoveX			= (float)moveInstance * interval / time;

		// Stopping first keeps only one animation running; the tag carries the target page index
		// to endMovePage.
		stopTimer();
		m_timer = new BRTimer(interval);
		m_timer.setTag(_nIndex);
		m_timer.setOnTimerListener(this);
		m_timer.startTimer();
	}
	
	private void stopTimer()
	{
		if( m_timer != null )
			m_timer.stopTimer();
		m_timer = null;
	}
	
	public void	setHidden(boolean _isHidden)
	{
		if( _isHidden )		setVisibility(View.GONE);
		else				setVisibility(View.VISIBLE);
	}
	
	/**
	 * True for both GONE and INVISIBLE.
	 */
	public boolean getHidden()
	{
		return getVisibility() != View.VISIBLE;
	}
	
	public void	setBlockScroll(int _nBlock)
	{
		m_nBlockScroll = _nBlock;
	}
	
	public void	setBlockLR(int _nBlock)
	{
		m_nBlockLR = _nBlock;
	}
	
	/**
	 * Must follow setSubView, which fills m_arrInnerView; it re-centers the current page after
	 * resizing.
	 */
	public void changeRotate(int _rotate)
	{
		m_nRotate = _rotate;
		
		for( int i = 0; i < m_arrInnerView.length; i++ )
		{
			LayoutParams params = (LayoutParams) m_arrInnerView[i].getLayoutParams();
			m_nWidth = m_nRotate == ROTATE_PORTRAIT ? SizeCtrl.getCurDeviceWidthPixel() : SizeCtrl.getCurDeviceHeightPixel();
			params.width = m_nWidth;
			m_arrInnerView[i].setLayoutParams(params);
		}
		
		scrollTo(m_nWidth + m_nPageGap, 0);
	}

}
