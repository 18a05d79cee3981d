/*
 * A modal date picker drawn over a dimmed, touch-absorbing backdrop. It has a header with a back
 * button, a row of year and month step buttons around a month title, a pager of month grids, a
 * label showing the picked date, and a confirm button. show() must run first: it sets the current
 * year and month, fills the pager around its middle page and selects a day. Stepping buttons,
 * pager swipes and day taps change the shared fields m_curYear, m_curMonth, m_nViewIndex and
 * m_selday. Confirm passes m_selday to the listener and hides the view; the back button hides it
 * without calling the listener.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.calutil.MonthForm;
import com.talbetec.BRClass.calutil.SunDay;
import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRImgBtn;
import com.talbetec.BRClass.control.BRLabel;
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

public class SelectCalView extends BRFrame implements View.OnClickListener, BRImgBtn.OnBtnClickListener, Pager.OnPagerListener
{
	/**
	 * One grid cell: a circle backdrop (vBack) for the selected day, a day-number label filling
	 * the cell, and a vertical strip below the number holding a smaller second label; the three
	 * flags remember the cell's colouring so selectDay can restore it.
	 */
	class DayBlock extends BRFrame
	{
		public DayBlock(Context context, int nViewHeight)
		{
			super(context);
			setClickable(true);
			setBackgroundColor(Color.TRANSPARENT);
			
			vBack = new View(getContext());
			labelDay = new BRLabel(getContext());
			labelDay.setTextSize(17);
			labelDay.setBold();
			labelDay.setGravity(Gravity.CENTER);
			
			layoutMo = new BRLinear(getContext(), LinearLayout.VERTICAL);
			labelLuna = createLabel();
			
			FrameParam sParamM = new FrameParam(FrameParam.MATCH_PARENT,FrameParam.MATCH_PARENT);
			sParamM.topMargin = PNSize.CalDayHeight + PNSize.padding10;
			// With large system fonts (scale 1.3 or more) the day number grows, so the lower strip
			// is pushed down a further padding5 to avoid overlapping it.
			if(getResources().getConfiguration().fontScale >= 1.3F)
				sParamM.topMargin += PNSize.padding5;
			
			// vBack is a centred nViewHeight square, shown only behind the selected day.
			addView(vBack, new FrameParam(0, 0, PNSize.padding5, 0, nViewHeight, nViewHeight, Gravity.CENTER));
			addView(labelDay, new FrameParam(0, 0, PNSize.padding10, 0, FrameParam.MATCH_PARENT, FrameParam.MATCH_PARENT));
			addView(layoutMo, sParamM);
			layoutMo.addView(labelLuna, new LinearParam(LinearParam.MATCH_PARENT, 0, 1, 1, 0, 1, PNSize.padding2));
		}
		
		private BRLabel createLabel()
		{
			BRLabel label = CreateUtil.createLabel(getContext(), Gravity.LEFT | Gravity.CENTER_VERTICAL, 12, PNHeader.CTextBlack);
			label.setTypeLabelLen(0);
			label.setSingleLine();
			label.setPadding(PNSize.padding5, 0, 0, 0);
			return label;
		}
		
		public BRLabel labelDay;
		public View vBack;
		public BRLinear layoutMo;
		public BRLabel labelLuna;
		public boolean isToday = false;
		public boolean isHolly = false;
		public boolean isSat = false;
	}
	
	/**
	 * Holds one day number; findDayItem searches a list of these by that number.
	 */
	class DayItem
	{
		int day;
		
		public DayItem(int day)
		{
			this.day = day;
		}
	}
	
	/**
	 * Receives the chosen date when the confirm button is pressed.
	 */
	public interface SelCalViewListener
	{		
		public void onSelectedDate(SelectCalView viewCalendar, DateForm date);
	}
	
	/**
	 * Ids set on the year and month step buttons; onClick tells the buttons apart by reference,
	 * not by these ids.
	 */
	public final static int BTN_ID_PRE_Y_CAL = 9;
	public final static int BTN_ID_NXT_Y_CAL = 10;
	
	public final static int BTN_ID_PRE_CAL = 7;
	public final static int BTN_ID_NXT_CAL = 8;
	public final static int COLOR_BACK = 0XFFFAFAFA;
	public final static int COLOR_DAY = 0XFF999999;
	
	private BRLinear m_layoutBase;
	private BRLinear m_layoutTop;
	private BRImgBtn m_btnBack;
	private BRLabel m_labelTitle;
	
	/**
	 * Set by show(); used there as the default day when no date is given.
	 */
	private DateForm m_today;
	
	private BRButton m_btnLeft;
	private BRButton m_btnRight;
	private BRButton m_btnConfirm;
	
	private BRButton m_btnLeftY;
	private BRButton m_btnRightY;
	private BRLabel m_labelMonth;
	private BRLabel m_labelSelDay;
	
	private Pager m_pager;
	/**
	 * Ring of pager pages; setMonthData wraps slot indices 0 to 2, giving previous, current and
	 * next month around the visible page.
	 */
	private SubCalView m_arrCalView[];
	
	/**
	 * -1 until show(), changeMonth or a step button sets them; the step methods replace -1 with
	 * today's month first.
	 */
	private int m_curYear = -1;
	private int m_curMonth = -1;	
	/**
	 * Ring slot of the visible page; selectDay draws its highlight on this page only.
	 */
	private int m_nViewIndex;
	private SelCalViewListener m_listener;
	/**
	 * Only selectDay assigns this, so it is null until show() has run.
	 */
	private DateForm m_selday;
	/**
	 * Height left for the pager after the header, move row, date label and confirm button;
	 * SubCalView reads it to size its rows, so it must be computed before the pages are built.
	 */
	private int m_nPagerHeight;
	
	public SelectCalView(Context context, SelCalViewListener listener)
	{
		super(context);
		m_listener = listener;
		createControl();
	}
	
	private void createControl()
	{
		// The translucent dark fill dims the screen behind, and making the overlay clickable keeps
		// touches from reaching views underneath.
		setBackgroundColor(0x44000000);
		setClickable(true);
		m_layoutBase = new BRLinear(getContext(), LinearLayout.VERTICAL);
		m_layoutBase.setBackground(PNHeader.getPopupBack());
		m_layoutBase.setPadding(1);
		addView(m_layoutBase, new FrameParam(
				0, 0, 0, 0,PNSize.SelectCalWidth,
				PNSize.SelectCalHeight+PNSize.padding20,
				Gravity.CENTER));
		
		
		m_layoutTop = new BRLinear(getContext(), LinearLayout.HORIZONTAL);
		m_layoutTop.setBackground(PNHeader.getHeaderBack());
		m_layoutBase.addView(m_layoutTop, LinearParam.MATCH_PARENT, PNSize.RegistTopHeight);
		
		m_btnBack = new BRImgBtn(getContext(), R.drawable.btn_circle_w, R.drawable.img_back_w, this);
		LinearParam sParamS1 = new LinearParam(PNSize.MonthBtnHeight, PNSize.MonthBtnHeight);
		sParamS1.gravity = Gravity.CENTER_VERTICAL;
		sParamS1.leftMargin = PNSize.padding5;
		sParamS1.rightMargin = PNSize.padding30;
		
		m_labelTitle = CreateUtil.createLabel(getContext(), Gravity.CENTER, 20, Color.WHITE);
		m_labelTitle.setText(PNStr.ID_SEL_DATE);
		LinearParam sParamT = new LinearParam(0, LinearParam.MATCH_PARENT, 1);

		m_layoutTop.addView(m_btnBack, sParamS1);
		m_layoutTop.addView(m_labelTitle, sParamT);
		m_layoutTop.addView(CreateUtil.createDummyView(getContext(), false, 0, (PNSize.SizeBtnWidth-PNSize.padding30)));
		
		// Move row, left to right: year down, month back, month title (taking the spare width),
		// month forward, year up, with spacers at the ends and between the year and month buttons.
		BRLinear layoutMove = new BRLinear(getContext(), LinearLayout.HORIZONTAL);
		m_btnLeft = CreateUtil.createButton(getContext(), R.drawable.arrow_left_b, Gravity.CENTER, 15, Color.WHITE, this);
		m_btnRight = CreateUtil.createButton(getContext(), R.drawable.arrow_right_b, Gravity.CENTER, 15, Color.WHITE, this);
		m_btnLeftY = CreateUtil.createButton(getContext(), R.drawable.arrow_down_b, Gravity.CENTER, 15, Color.WHITE, this);
		m_btnRightY = CreateUtil.createButton(getContext(), R.drawable.arrow_up_b, Gravity.CENTER, 15, Color.WHITE, this);
		m_labelMonth = CreateUtil.createLabel(getContext(), Gravity.CENTER, 17, PNHeader.CTextDGray,0);
		
		m_btnLeft.setId(BTN_ID_PRE_CAL);
		m_btnRight.setId(BTN_ID_NXT_CAL);
		
		m_btnLeftY.setId(BTN_ID_PRE_Y_CAL);
		m_btnRightY.setId(BTN_ID_NXT_Y_CAL);
		
		layoutMove.addView(CreateUtil.createDummyView(getContext(), false, 10));
		layoutMove.addView(m_btnLeftY, new LinearParam(PNSize.CalMoveBtnW, PNSize.CalMoveBtnH,0, Gravity.CENTER_VERTICAL, 0, 0, 0, 0));
		layoutMove.addView(CreateUtil.createDummyView(getContext(), false, 10));
		layoutMove.addView(m_btnLeft, new LinearParam(PNSize.CalMoveBtnW, PNSize.CalMoveBtnH,0, Gravity.CENTER_VERTICAL, 0, 0, 0, 0));
		layoutMove.addView(m_labelMonth, new LinearParam(0, LinearParam.MATCH_PARENT,100, Gravity.CENTER_VERTICAL, 0, 0, 0, 0));
		layoutMove.addView(m_btnRight, new LinearParam(PNSize.CalMoveBtnW, PNSize.CalMoveBtnH,0, Gravity.CENTER_VERTICAL, 0, 0, 0, 0));
		layoutMove.addView(CreateUtil.createDummyView(getContext(), false, 10));
		layoutMove.addView(m_btnRightY, new LinearParam(PNSize.CalMoveBtnW, PNSize.CalMoveBtnH,0, Gravity.CENTER_VERTICAL, 0, 0, 0, 0));
		layoutMove.addView(CreateUtil.createDummyView(getContext(), false, 10));
		
		m_layoutBase.addView(layoutMove, LinearParam.MATCH_PARENT, PNSize.SelectCalMove);
		m_pager = new Pager(getContext());
		m_pager.setPageGap(20);
		m_pager.setOnChangePageListener(this);
		
		m_nPagerHeight = 
				PNSize.SelectCalHeight
				-PNSize.RegistTopHeight
				-PNSize.SelectCalMove
				-PNSize.SelectCalDate
				-PNSize.SelectCalConfirm;
				
		m_layoutBase.addView(m_pager, new LinearParam(LinearParam.MATCH_PARENT, m_nPagerHeight));
		// Pages are created after m_nPagerHeight is set, because each page's createDayView divides
		// that height into six rows.
		m_arrCalView = new SubCalView[Pager.VIEW_PAGE_MAX];
		for(int i=0; i < m_arrCalView.length; i++)
		{
			m_arrCalView[i] = new SubCalView(getContext());			
			m_arrCalView[i].setId(i);
		}
		m_pager.setSubView(m_arrCalView, Pager.ROTATE_PORTRAIT, PNSize.SelectCalWidth-PNSize.SelectCalGapW);
		
		BRFrame layoutYM = new BRFrame(getContext());
		m_labelSelDay = CreateUtil.createLabel(getContext(), Gravity.CENTER, 16, PNHeader.CTextGray);
		LinearParam sParamS 	= new LinearParam(PNSize.SizeBtnWidth, PNSize.MonthBtnHeight);
		LinearParam sParamL 	= new LinearParam(0, LinearParam.MATCH_PARENT,130);
		FrameParam sParamY 		= new FrameParam(FrameParam.MATCH_PARENT, FrameParam.MATCH_PARENT);
		LinearParam sParamG 	= new LinearParam(PNSize.SizeBtnWidth, PNSize.MonthBtnHeight);
		
		sParamS.gravity = Gravity.CENTER_VERTICAL;
		sParamG.gravity = Gravity.CENTER_VERTICAL;
		
		layoutYM.addView(m_labelSelDay, sParamY);
		m_layoutBase.addView(layoutYM, LinearParam.MATCH_PARENT, PNSize.SelectCalDate);
		
		// Confirm button spans the popup's full width below the picked-date label.
		m_btnConfirm = CreateUtil.createButton(getContext(), PNStr.ID_CONFIRN, 17, PNHeader.CTextBlack, this);
		m_btnConfirm.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, Color.LTGRAY, 1, 2));
		m_layoutBase.addView(m_btnConfirm, new LinearParam(
				LinearParam.MATCH_PARENT, PNSize.SelectCalConfirm, 0, 0, 0, 0, 0));
	}
	
	/**
	 * Opens on the month of selDate, or on today's month when selDate is null or its year is not
	 * positive, and picks selDate's day or today's day. Example: null selDate on a day that is the
	 * 14th gives the current month with day 14 selected.
	 */
	public void show(DateForm selDate)
	{
		m_today = CalendarUtils.getTodayYMD();
		int selday = m_today.day;
		
		if(selDate != null && selDate.year > 0)
		{
			m_curYear = selDate.year;
			m_curMonth = selDate.month;
			selday = selDate.day;
		}
		else 
		{
			m_curYear = m_today.year;
			m_curMonth = m_today.month;
		}
		setVisibility(View.VISIBLE);
		
		// Slot 1 is the middle of the three-page ring, so both neighbours (slots 0 and 2) get
		// filled.
		setMonthData(1);
		selectDay(new DateForm(m_curYear, m_curMonth, selday));
	}
	
	public void hide()
	{
		setVisibility(View.GONE);
	}
	
	/**
	 * Takes year and month back from getMonthData's result, so the fields match the MonthForm
	 * before the title text is built from them.
	 */
	private void setTextMonth()
	{
		MonthForm moData = CalendarUtils.getMonthData(m_curYear, m_curMonth);
		m_curYear = moData.year;
		m_curMonth = moData.month;
		m_labelMonth.setText(PNHeader.getMonthTitleText(m_curYear, m_curMonth));
	}
	
	/**
	 * Makes viewIndex the visible slot, then fills it with the current month and the two other
	 * slots with the previous and next month. Example: viewIndex 0 puts the previous month in slot
	 * 2 and the next month in slot 1; viewIndex 2 puts the next month in slot 0.
	 */
	private void setMonthData(int viewIndex)
	{
		m_nViewIndex = viewIndex;
		int pre[] = CalendarUtils.getPreMonth(m_curYear, m_curMonth);
		int next[] = CalendarUtils.getNextMonth(m_curYear, m_curMonth);
		if(m_pager!=null)
		{
			// January 1930 is the earliest month reachable here, so the pager is blocked on one
			// side and the previous slot is not filled with a month before it; December 2099, the
			// latest, blocks the other side.
			if(m_curYear == 1930 && m_curMonth == 1)	
			{
				m_pager.setBlockLR(Pager.PAGE_BLOCK_LEFT);				
			} else
			{
				m_pager.setBlockLR(m_curYear == 2099 && m_curMonth == 12 ? Pager.PAGE_BLOCK_RIGHT : 1);
				m_arrCalView[viewIndex - 1 < 0 ? 2 : viewIndex - 1].setMonth(pre[0],pre[1]);	
			}
			// The visible slot and the next slot are filled in every case; only the previous slot
			// is skipped at the lower bound.
			m_arrCalView[viewIndex].setMonth(m_curYear, m_curMonth);
			m_arrCalView[viewIndex + 1 > 2 ? 0 : viewIndex + 1].setMonth(next[0],next[1]);
		}
		setTextMonth();
	}
	
	/**
	 * Stores the selection, rings it on the visible page and shows it as text; the page shown need
	 * not be the selection's month.
	 */
	private void selectDay(DateForm selDate)
	{
		m_selday = selDate;
		m_arrCalView[m_nViewIndex].selectDay(selDate.day);
		m_labelSelDay.setText(CalendarUtils.getTextYMD(selDate.year, selDate.month, selDate.day));	
		
	}
	
	/**
	 * Moves the view to today's month without changing the stored selection.
	 */
	private void goToday()
	{
		DateForm today = CalendarUtils.getTodayYMD();
		m_curYear = today.year;
		m_curMonth = today.month;
		setTextMonth();
		refresh();
	}
	
	/**
	 * Steps the year by one and keeps the month, clamping to 1930..2099. Example: 2099 up stays
	 * 2099; 1930 down stays 1930.
	 */
	private void changeYearData(boolean isUp)
	{
		if(m_curYear == -1 || m_curMonth == -1)
		{
			DateForm today = CalendarUtils.getTodayYMD();
			m_curYear = today.year;
			m_curMonth = today.month;
		}
		
		if (isUp)
		{
			m_curYear++;
			if(m_curYear > 2099)
				m_curYear = 2099;				
		} 
		else 
		{
			m_curYear--;
			if(m_curYear < 1930)
				m_curYear = 1930;				
		}
		setTextMonth();
		refresh();
	}

	/**
	 * Steps one month with year rollover, then clamps to January 1930..December 2099. Example:
	 * January 1930 back gives December 1929, which is clamped to January 1930; December 2099
	 * forward gives January 2100, clamped to December 2099.
	 */
	public void changeMonthData(boolean isLeft)
	{
		if(m_curYear == -1 || m_curMonth == -1)
		{
			DateForm today = CalendarUtils.getTodayYMD();
			m_curYear = today.year;
			m_curMonth = today.month;
		}
		
		if (isLeft) 
		{
			m_curMonth--;
			if (m_curMonth <= 0) 
			{
				m_curYear--;
				m_curMonth = 12;
			}
		} else {
			m_curMonth++;
			if (m_curMonth >= 13) 
			{
				m_curYear++;
				m_curMonth = 1;
			}

		}
		if (m_curYear < 1930) 
		{
			m_curYear = 1930;
			m_curMonth = 1;
		}
		if (m_curYear >= 2100) 
		{
			m_curYear = 2099;
			m_curMonth = 12;
		}
		// Redrawing through setMonth hides every ring, while m_selday and its label keep the
		// earlier date until a day is tapped.
		setTextMonth();
		refresh();
	}

	public void onClickMoveBtn(int nId){
		
	}
	
	@Override
	public void onClick(View v)
	{
		// Confirm sends m_selday as it stands, which is the last date selected by show() or by a
		// tap.
		if (v.equals(m_btnConfirm))
		{
			m_listener.onSelectedDate(this, m_selday);
			hide();
		}
		else if (v.equals(m_btnLeft))
		{
			changeMonthData(true);
		}
		else if (v.equals(m_btnRight))
		{
			changeMonthData(false);
		}
		else if (v.equals(m_btnLeftY))
		{
			changeYearData(false);
		}
		else if (v.equals(m_btnRightY))
		{
			changeYearData(true);
		}
	}
	
	/**
	 * Returns -1 before any month has been set.
	 */
	public int getYear()
	{
		return m_curYear;
	}
	
	public int getMonth()
	{
		return m_curMonth;
	}
	
	/**
	 * Redraws the ring around the current slot using m_curYear and m_curMonth.
	 */
	public void refresh()
	{
		setMonthData(m_nViewIndex);
	}
	
	/**
	 * Only stores the month; nothing is redrawn until refresh() or another call to setMonthData.
	 */
	public void changeMonth(int nYear, int nMonth)
	{
		m_curYear = nYear;
		m_curMonth = nMonth;
	}
	
	/**
	 * One month page: a weekday header row (Sunday first) above a fixed 6 by 7 grid of DayBlocks,
	 * so 42 cells cover any month layout.
	 */
	class SubCalView extends BRFrame implements View.OnClickListener
	{
		String selDay;
		int selRowIndex;
		int yearC, monthC;
		private BRLinear m_layoutMain;
		private BRLinear m_layoutWeek;
		private BRLabel m_arrWeek[];
		private BRLinear m_layoutRow[];
		private DayBlock m_arrVDay[];
		
		private ArrayList<DayItem> m_listDayItem = new ArrayList<DayItem>();
		
		public SubCalView(Context context)
		{
			super(context);	
			
			BRLinear scrBorder = new BRLinear(getContext());
			addView(scrBorder, -1, -1);
			
			m_layoutMain = new BRLinear(getContext(), LinearLayout.VERTICAL);
			m_layoutMain.setBackgroundColor(COLOR_BACK);
			scrBorder.addView(m_layoutMain, new LinearParam(LinearParam.MATCH_PARENT, LinearParam.MATCH_PARENT));
			
			createWeekView();
			createDayView();
		}	
		
		private void createWeekView()
		{
			String arrTitle[] = {
					PNStr.ID_SUN, PNStr.ID_MON, PNStr.ID_TUE, 
					PNStr.ID_WED, PNStr.ID_THU, PNStr.ID_FRI, 
					PNStr.ID_SAT};
			
			m_layoutWeek = new BRLinear(getContext(), LinearLayout.HORIZONTAL);
			m_layoutMain.addView(m_layoutWeek, new LinearParam(
					LinearParam.MATCH_PARENT, PNSize.CalMonWeekHeight));
			m_arrWeek = new BRLabel[arrTitle.length];
			
			for(int i=0; i < arrTitle.length; i++)
			{
				m_arrWeek[i] = CreateUtil.createLabel(getContext(),
						arrTitle[i], Gravity.CENTER, 12, COLOR_DAY);
				m_layoutWeek.addView(m_arrWeek[i], new LinearParam(
						0, LinearParam.MATCH_PARENT,1));
			}
		}
		
		/**
		 * Each of the six rows gets an equal share of the pager height minus the header row; the
		 * circle backdrop is 65% of that. Example: a height left of 360 after the header gives
		 * rows of 60 and circles of 39.
		 */
		private void createDayView()
		{
			m_layoutRow = new BRLinear[6];
			m_arrVDay = new DayBlock[7*6];
			
			BRLinear layoutDay = new BRLinear(getContext(), LinearLayout.VERTICAL);
			layoutDay.setBackgroundColor(Color.TRANSPARENT);
			m_layoutMain.addView(layoutDay, new LinearParam(
					LinearParam.MATCH_PARENT, 0, 60));
			int dayCnt = 0;
			int heigthView = m_nPagerHeight - PNSize.CalMonWeekHeight;
			int height = heigthView / 6;
			
			for(int i=0; i < m_layoutRow.length; i++)
			{
				m_layoutRow[i]= new BRLinear(getContext(), LinearLayout.HORIZONTAL);
				if(i==0)
				{
					// The first row gets extra margin on one side compared with the rows below;
					// later rows share the same params.
					layoutDay.addView(m_layoutRow[i], new LinearParam(-1, height, 0, 0, 1, 0, 1));
				}else
					layoutDay.addView(m_layoutRow[i], new LinearParam(-1, height, 0, 0, 0, 0, 1));
				for(int j=0; j < 7; j++)
				{
					m_arrVDay[dayCnt] = new DayBlock(getContext(),(int)(height*0.65f));
					
					LinearParam param;
					// The first cell in each row gets an extra margin the other cells lack.
					if(j == 0)
					{
						param = new LinearParam(0, height, 1, 1, 0, 1, 0);						
					}else 
						param = new LinearParam(0, height, 1, 0, 0, 1, 0);
					
					m_layoutRow[i].addView(m_arrVDay[dayCnt] , param);
					
					dayCnt++;
				}				
			}
		}
		
		/**
		 * Picks the number colour: the holiday colour for holiday days and for column 0 (Sunday),
		 * the Saturday colour for column 6, and the normal colour otherwise. Passing the 0..41
		 * cell index works because each row holds exactly 7 cells. The colour is returned so
		 * setMonth can set the cell's flags.
		 */
		private int setHolyDayLabel(SunDay sDay,int j ,BRLabel label , boolean isToday)
		{
			int color = PNHeader.ColorNormal;
			
			if(sDay.isHolly)
			{
				if(isToday)
					color = 	PNHeader.ColorHolly;
				else
					color= PNHeader.ColorHolly;
				
			}else if(j%7 == 0)
			{
				if(isToday)
					color = PNHeader.ColorHolly;
				else
					color = PNHeader.ColorHolly;
			}
			else if(j%7 ==6)
			{
				if(isToday)
					color = PNHeader.ColorSat;
				else
					color = PNHeader.ColorSat;
			}
			label.setTextColor(color);
			return color;
		}
		
		/**
		 * Normalises the month through getMonthData, clears all 42 cells, then numbers the cells
		 * from startWeek-1 up to, but not including, startWeek+dateCnt-1. Example: startWeek 4 and
		 * dateCnt 30 put days 1..30 in cells 3..32 and leave the rest blank.
		 */
		public void setMonth(int year, int month)
		{
			 yearC = year;
			 monthC = month;
			 MonthForm moData = CalendarUtils.getMonthData(yearC, monthC);
			 yearC = moData.year;
			 monthC = moData.month;	
			 
			 int idx[] = CalendarUtils.getPreMonth(yearC, monthC);	
			 int nxtIdx[] = CalendarUtils.getNextMonth(yearC, monthC);
			 
			 MonthForm moDataPre = CalendarUtils.getMonthData(idx[0], idx[1]);
			 CalendarUtils.getMonthData(nxtIdx[0], nxtIdx[1]);
			 
			 int nFirstDayIndex = moData.startWeek - 1;
			 int nIdxLastDay = moData.startWeek + moData.dateCnt - 1;
			 
			 int nPreLastDay = moDataPre.dateCnt;
			 
			 int nDayNum = 1;
			 
			 boolean isLastVisible = false;
			 
			 DateForm today = CalendarUtils.getTodayYMD();
			 int curYear = today.year;
			 int curMonth = today.month;
			 int day = today.day;
			
			 if(curYear == yearC && monthC != curMonth)
			 {
			 }
			 
			 // Month data for this page is loaded before its cells are filled.
			 PNDataCtrl.getInstance().loadMonthData(yearC, monthC);
			 
			 for(int i=0; i < m_arrVDay.length; i++)
			 {
				int id = 0;
				
				clearLabel(m_arrVDay[i]);
				
				// only cells inside the current month get a day number
				if(nFirstDayIndex <= i && nIdxLastDay > i)
				{
					// nDayNum counts from 1 across the filled cells, so arrDay is read from index
					// 0 upward.
					SunDay sDay = moData.arrDay[nDayNum - 1];
					
					m_arrVDay[i].labelDay.setText(nDayNum+"");
					int color = setHolyDayLabel(sDay, i, m_arrVDay[i].labelDay, true);
					if(color == PNHeader.ColorHolly)
					{
						m_arrVDay[i].isHolly = true;
						
					}else if(color ==PNHeader.ColorSat)
					{	
						m_arrVDay[i].isSat = true;
					}
					
					id = nDayNum;
					nDayNum++;
				}
				
				// Numbered cells carry their day as both id and tag and respond to taps; blank
				// cells get id 0 and no tag, and selectDay uses the id to find a day.
				if(id > 0)
				{
					m_arrVDay[i].labelDay.setOnClickListener(this);
					m_arrVDay[i].labelDay.setId(id);
					m_arrVDay[i].labelDay.setTag(id);	
					
				}else 
				{
					m_arrVDay[i].labelDay.setOnClickListener(null);
					m_arrVDay[i].labelDay.setId(0);
					m_arrVDay[i].labelDay.setTag(null);
				}
				
			 }				
		}

		/**
		 * Linear search by day number; returns null when no item matches.
		 */
		private DayItem findDayItem(int day)
		{
			for(int i=0; i < m_listDayItem.size(); i++)
			{
				if(day == m_listDayItem.get(i).day)
					return m_listDayItem.get(i);
			}
			return null;
		}

		/**
		 * First restores every numbered cell to its plain look (ring hidden, holiday, Saturday or
		 * black text), then rings the cell whose id equals day and turns its text white.
		 */
		public void selectDay(int day)
		{
			for(int i=0; i < m_arrVDay.length; i++)
			{
				if(m_arrVDay[i].labelDay.getId() > 0)
				{
					m_arrVDay[i].vBack.setVisibility(View.GONE);
					
					if(m_arrVDay[i].isHolly)
						m_arrVDay[i].labelDay.setTextColor(PNHeader.ColorHolly);
					else if(m_arrVDay[i].isSat)
						m_arrVDay[i].labelDay.setTextColor(PNHeader.ColorSat);
					else 
						m_arrVDay[i].labelDay.setTextColor(PNHeader.CTextBlack);
				}
				
					if(m_arrVDay[i].labelDay.getId() == day)
					{
						m_arrVDay[i].vBack.setVisibility(View.VISIBLE);
						m_arrVDay[i].vBack.setBackground(DrawUtil.getCircleBorder(0XFF777777,0,0));
						m_arrVDay[i].labelDay.setTextColor(Color.WHITE);
					}
			}
		}

		/**
		 * A tap on a numbered cell reads the day from its tag and selects it with this page's year
		 * and month.
		 */
		@Override
		public void onClick(View v) {
			if(v.getTag() != null && v.getTag() instanceof Integer)
			{
				int day = Integer.parseInt(v.getTag()+"");				
				SelectCalView.this.selectDay(new DateForm(yearC, monthC, day));				
			}
		}
		
		private void refresh()
		{
			for(int i=0; i < m_layoutRow[selRowIndex].getChildCount(); i++)
			{
				DayBlock blk = (DayBlock)m_layoutRow[selRowIndex].getChildAt(i);
				
			}
		}
	}

	/**
	 * The back button closes the picker without calling the listener and sets this view's id to
	 * -1.
	 */
	@Override
	public void onBtnClick(View v)
	{
		if (v.equals(m_btnBack))
		{
			hide();
			this.setId(-1);
		}
	}

	@Override
	public void onPreChangePage(int _currentIndex, View _view, int _status) 
	{
	}

	/**
	 * A swipe left or right moves the month one step, then the ring is refilled around the slot
	 * now shown; any other status keeps the month and only refills.
	 */
	@Override
	public void onChangedPage(int _viewIndex, View _view, int _status) 
	{
		int[] change = null;
		
		if(_status == Pager.PAGE_STATUS_LEFT)
			change = CalendarUtils.getPreMonth(m_curYear, m_curMonth);
		else if(_status == Pager.PAGE_STATUS_RIGHT)
			change = CalendarUtils.getNextMonth(m_curYear, m_curMonth);
		
        if(change != null)
        {
        	m_curYear = change[0];
        	m_curMonth = change[1];
        }
		
		setMonthData(_viewIndex);
	}

	@Override
	public void onTouchPager(View v, MotionEvent event) {
		
	}
	
	/**
	 * Returns a cell to its blank state: no number, no ring, all flags false, and the lower label
	 * emptied and reset to its default style.
	 */
	private void clearLabel(DayBlock blk)
	{
		blk.labelDay.setText("");
		blk.vBack.setVisibility(View.GONE);
		blk.setBackgroundColor(Color.TRANSPARENT);
		blk.isToday = false;
		blk.isHolly = false;
		blk.isSat = false;
		blk.labelLuna.setText("");
		blk.labelLuna.setTextColor(PNHeader.CTextBlack);
		blk.labelLuna.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);			
		blk.labelLuna.setTypeLabelLen(0);	
		blk.labelLuna.setSingleLine();
		blk.labelLuna.setTextSize(10.5f);
		blk.labelLuna.setBackgroundColor(Color.TRANSPARENT);
		blk.labelLuna.setTextScaleX(1f);
	}
	
	/**
	 * Styles a label as a centred tag; nHolly 0 gives the holiday colour, any other value the
	 * normal colour.
	 */
	private void setHolyLabel(BRLabel label, String tag, int nHolly)
	{
		label.setText(tag);
		label.setTypeLabelLen(1);
		label.setGravity(Gravity.CENTER);
		label.setTextSize(11);
		
		if(nHolly == 0) 
			label.setTextColor(PNHeader.ColorHolly);
		else 
			label.setTextColor(PNHeader.ColorNormal);
	}
}
