/*
 * Shows a month calendar. A top bar holds menu, year-down, previous-month, title, next-month,
 * year-up and register buttons, and below it is a scrolling area with a weekday header and a fixed
 * 6×7 grid of day cells. setMonth lays the month out from the CalendarUtils month form and fills
 * cells with the entries PNDataCtrl loads for that month. Buttons and horizontal swipes change
 * m_curYear/m_curMonth, report the change through clickMonthBtn, then redraw, while a tapped day
 * label reports its date through onCalendarSelected. Swipes are detected from touches seen by an
 * overlay view and by onInterceptTouchEvent, and are animated by sliding a bitmap snapshot of the
 * old layout off screen.
 */
package com.talbetec.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.calutil.MonthForm;
import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.common.BRGesture;
import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRImgBtn;
import com.talbetec.BRClass.control.BRLabel;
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
import com.talbetec.app.format.MonthData;
import com.jaldalor.praynote.R;

import java.util.ArrayList;

/**
 * Serves as its own click, image-button, touch and gesture listener, so every control created here
 * reports back into onClick, onBtnClick, onTouch or onGesture.
 */
public class CalendarView extends BRFrame implements View.OnClickListener, BRGesture.OnGestureListener, View.OnTouchListener, BRImgBtn.OnBtnClickListener{

	/**
	 * Button ids below are passed as the first argument of clickMonthBtn so the listener can tell
	 * which control or swipe caused the call.
	 */
	public static final int BTN_ID_PRE_CAL = 7;
	public static final int BTN_ID_NXT_CAL = 8;
	public static final int BTN_ID_UP_CAL = 9;
	public static final int BTN_ID_DW_CAL = 10;
	public static final int BTN_ID_REGIST_CAL = 11;
	public static final int BTN_ID_MENU_CAL = 12;
	
	/**
	 * Fill color of the whole view, the calendar area and each empty day cell.
	 */
	public static final int COLOR_BACK = 0xFFF4F4F4;
	public static final int COLOR_DAY = 0xFFAAAAAA;
	public static final int COLOR_TODAY = 0xFFBBBBAE;
	public static final int COLOR_LINE = 0xFFCCCCCC;
	public static final int CLICK_BLOCK_ID = -10000;
	
	//View
	private BRFrame m_layoutCal;
	/**
	 * m_layoutBase holds the top bar and calendar area and is the layout snapshotted for the swipe
	 * animation.
	 */
	private BRLinear m_layoutTop, m_layoutWeek, m_layoutMain, m_layoutBase;
	private BRButton m_btnLeft, m_btnRight, m_btnUP, m_btnDown;
	private BRLabel m_labelYearMonth; 
	private BRLinear[] m_layoutRow;
	private BRImgBtn m_btnMenu, m_btnRegist;
	/**
	 * Day cells in row-major order: index i is row i/7 and weekday column i%7, with column 0 drawn
	 * in the holiday color and column 6 in the Saturday color.
	 */
	private DayBlock[] m_arrVDay;
	private ScrollView m_scrView;
	/**
	 * Overlay added above m_layoutBase only to see touch-down events.
	 */
	private View m_view;
	/**
	 * Shows the snapshot of the previous month while it slides away; it stays GONE except during a
	 * swipe.
	 */
	private ImageView m_aniView;
	//Data
	private int m_curYear = -1, m_curMonth = -1;
	/**
	 * Receives date selections and every year, month, menu and register action.
	 */
	private CaldrViewViewListener m_listener;
	private ArrayList<DayItem> m_listDayItem;
	
	/**
	 * Non-null only while a swipe animation runs, which blocks further gestures until it is
	 * cleared.
	 */
	private TranslateAnimation	m_aniTrans;
	private BRGesture 			m_gesture;
	/**
	 * Holds the last gesture so the delayed runnable in onGesture reads it after the handler
	 * returns.
	 */
	private int 				nGesture = -1;
	private boolean				isLeft = true;
	/**
	 * Set on touch-down in the overlay and cleared on up or cancel, so onInterceptTouchEvent only
	 * feeds the gesture detector during a touch sequence.
	 */
	private boolean				isTouch = false;
	
	public interface CaldrViewViewListener {
		public void onCalendarSelected(CalendarView calV, DateForm date);
		public void clickMonthBtn(int nBtnID, int curYear, int curMon);
	}
	public CalendarView(Context context, CaldrViewViewListener listener) {
		super(context);
		m_listener = listener;
		createControl();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Posted so setMonthData runs after the current layout pass, once the new size is in
		// place.
		post(new Runnable() {
			@Override
			public void run() {
				setMonthData();
			}
		});
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	private void createControl(){
		setBackgroundColor(COLOR_BACK);
		m_listDayItem = new ArrayList<DayItem>();
		
		//전체 
		m_layoutBase = new BRLinear(getContext(), BRLinear.VERTICAL);
		m_layoutBase.setClickable(true);
		// -1 for width and height means match parent, as in the other layout parameters built
		// here.
		addView(m_layoutBase, new FrameParam(-1, -1));
		
		//달력 타이틀부분
		int bgC = 0, bgL = 0;
		bgC = (PNHeader.gTheme == PNHeader.THEME_BLUE) ? PNHeader.ColorTopBG : PNHeader.ColorTopBG;
		bgL = (PNHeader.gTheme == PNHeader.THEME_BLUE) ? PNHeader.ColorLine : PNHeader.ColorLine;
		Drawable back = DrawUtil.getRectBorder(bgC, bgL, 1, DrawUtil.TYPE_BORDER_BOTTOM);
		m_layoutTop = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		m_layoutTop.setBackground(back);
		// Top bar takes the full width at the fixed PNSize.TopHeight, while the calendar area
		// below gets the remaining height through weight 1.
		m_layoutBase.addView(m_layoutTop, -1, PNSize.TopHeight);

		
		int imgL = 0;
		int imgR = 0;
		imgL = (PNHeader.gTheme == PNHeader.THEME_BLUE) ? R.drawable.arrow_left_p : R.drawable.arrow_left_g;
		imgR = (PNHeader.gTheme == PNHeader.THEME_BLUE) ? R.drawable.arrow_right_p : R.drawable.arrow_right_g;
		m_btnMenu = new BRImgBtn(getContext(), 0, R.drawable.img_menu, BRSizeDefine.BtnImgSize2, this);
		m_btnRegist= new BRImgBtn(getContext(), R.drawable.btn_circle_b, R.drawable.img_pen_p, this);
		m_btnRegist.setImageSize(BRSizeDefine.BtnImgSize3, BRSizeDefine.BtnImgSize3);
		LinearParam paramS1 = new LinearParam(PNSize.MonthBtnHeight, PNSize.MonthBtnHeight);
		LinearParam paramG1 = new LinearParam(PNSize.MonthBtnHeight, PNSize.MonthBtnHeight);
		paramS1.gravity = Gravity.CENTER_VERTICAL;
		paramS1.leftMargin = PNSize.padding5;
		paramG1.gravity = Gravity.CENTER_VERTICAL;
		paramG1.rightMargin = PNSize.padding5;
		// Korean text gets size 16 and other languages 15 for the arrow buttons.
		int textSize = App.gIndexLanguge == App.KOR ? 16 : 15;   
    	m_btnLeft = CreateUtil.createButton(getContext(), imgL
    			, Gravity.CENTER, textSize, Color.WHITE, this);
		
    	//달력 년월표시
    	BRFrame layoutCenter = new BRFrame(getContext());
    	m_labelYearMonth = CreateUtil.createLabel(getContext(), Gravity.CENTER, 20, PNHeader.CTextTitle);
    	
    	m_btnUP = CreateUtil.createButton(getContext(), R.drawable.arrow_up_p, this);
    	m_btnDown = CreateUtil.createButton(getContext(), R.drawable.arrow_down_p, this);
    	m_btnRight = CreateUtil.createButton(getContext(), imgR, Gravity.CENTER, textSize, Color.WHITE, this);
    	
		LinearParam paramS = new LinearParam(PNSize.SizeBtnWidth, PNSize.MonthBtnHeight);
		LinearParam paramL = new LinearParam(PNSize.MonthArrowWidth, PNSize.MonthArrowHeight);
		LinearParam paramC = new LinearParam(0, -1, 130);
		FrameParam paramY = new FrameParam(-1, -1);
		LinearParam paramU = new LinearParam(PNSize.MonthArrowWidth, PNSize.MonthArrowHeight);
		LinearParam paramD = new LinearParam(PNSize.MonthArrowWidth, PNSize.MonthArrowHeight);
		LinearParam paramR = new LinearParam(PNSize.MonthArrowWidth, PNSize.MonthArrowHeight);
		LinearParam paramG = new LinearParam(PNSize.SizeBtnWidth, PNSize.MonthBtnHeight);
		
		paramU.gravity = Gravity.CENTER_VERTICAL;
		paramD.gravity = Gravity.CENTER_VERTICAL;
		paramS.gravity = Gravity.CENTER_VERTICAL;
		paramL.gravity = Gravity.CENTER_VERTICAL;
		paramR.gravity = Gravity.CENTER_VERTICAL;
		paramG.gravity = Gravity.CENTER_VERTICAL;
		
		paramS1.rightMargin = PNSize.padding30;
		paramD.rightMargin = PNSize.padding10;
		
		paramG1.leftMargin = PNSize.padding30;
		paramU.leftMargin = PNSize.padding10;
		
		// Order of addView sets the bar from left to right: menu, year down, previous month,
		// title, next month, year up, register.
		m_layoutTop.addView(m_btnMenu, paramS1);
		m_layoutTop.addView(m_btnDown, paramD);
		m_layoutTop.addView(m_btnLeft, paramL);
		m_layoutTop.addView(layoutCenter, paramC);
		layoutCenter.addView(m_labelYearMonth, paramY);
		m_layoutTop.addView(m_btnRight, paramR);
		m_layoutTop.addView(m_btnUP, paramU);
		m_layoutTop.addView(m_btnRegist, paramG1);
		
		m_labelYearMonth.setBold();
		m_btnLeft.setSingleLine();
		m_btnRight.setSingleLine();
		
		m_btnLeft.setPaddingRight(PNSize.padding5);
		m_btnRight.setPaddingLeft(PNSize.padding5);
		
    	//달력 레이아웃
		m_layoutCal = new BRFrame(getContext());
    	m_layoutCal.setBackgroundColor(COLOR_BACK);
		m_layoutBase.addView(m_layoutCal, new LinearParam(-1, 0, 1));
		// Gesture detector gets its events from onTouch and onInterceptTouchEvent, not from a view
		// it attaches to itself.
		m_gesture = new BRGesture(BRGesture.TYPE_MOVE, this);
		
		//ScrollView 설정
		m_scrView = new ScrollView(getContext());
		m_layoutCal.addView(m_scrView, -1, -1);
		BRLinear scrBorder = new BRLinear(getContext());
		m_scrView.addView(scrBorder, -1, -1);
		
		m_layoutMain = new BRLinear(getContext(), BRLinear.VERTICAL);
		
		m_layoutMain.setBackgroundColor(COLOR_BACK);
		scrBorder.addView(m_layoutMain, new LinearParam(-1, -1));
		
		//애니메이션 뷰 추가
		m_view = new View(getContext());
		// Added after m_layoutBase so it sits on top; because onTouch returns false, the
		// touch-down passes on to the views underneath.
		addView(m_view, -1, -1);
		m_view.setOnTouchListener(this);
		
		m_aniView = new ImageView(getContext());
		addView(m_aniView, new FrameParam(-1, -1));
		m_aniView.setVisibility(View.GONE);
		
		// Both must run after m_layoutMain exists, and the week header must come first so it sits
		// above the day grid.
		createWeekView();
		createDayView();
	}
	
	private void setTextMonth(){
		// Year and month are read back from the returned MonthForm, so whatever CalendarUtils
		// resolves for the stored values, including the initial -1, becomes the shown month.
		MonthForm moData = CalendarUtils.getMonthData(m_curYear, m_curMonth);
		
		m_curYear = moData.year; 
		m_curMonth = moData.month;
		int nPreMon = m_curMonth - 1, nNextMon = m_curMonth + 1;
		
		m_labelYearMonth.setText(PNHeader.getMonthTitleText(m_curYear, m_curMonth));
	}
	
	/**
	 * Public entry point that updates both the title label and the grid, whereas refresh only
	 * redraws the grid.
	 */
	public void selectView(){
		setMonthData();
	}
	
	private void setMonthData(){
		setTextMonth();
		setMonth(m_curYear, m_curMonth);
	}
	
	/**
	 * Moves one year up or down, keeping the month; years below 1970 are raised to 1970 without
	 * changing the month.
	 */
	private void changeYearData(boolean isUp){
		int nClickBtnId = -1;
		// -1 means no month has been shown yet, so the step starts from today's year and month.
		if(m_curYear == -1 || m_curMonth == -1) {
			DateForm today = CalendarUtils.getTodayYMD();
			m_curYear = today.year;
			m_curMonth = today.month;
		}
		
		if(isUp == true){
			m_curYear++;
		}
		else {
			m_curYear--;
			if(m_curYear < 1970) m_curYear = 1970;
		}
		
		nClickBtnId = (isUp == true ? BTN_ID_UP_CAL : BTN_ID_DW_CAL);
		// Listener is told before the title and grid are redrawn, so it sees the new year and
		// month first.
		m_listener.clickMonthBtn(nClickBtnId, m_curYear, m_curMonth);
		
		setTextMonth();
		refresh();
	}
	
	/**
	 * Steps one month back when isLeft is true, otherwise forward, carrying across years: month 1
	 * going back becomes month 12 of the year before, and month 12 going forward becomes month 1
	 * of the next year.
	 */
	public void changeMonthData(boolean isLeft){
		if(m_curYear == -1 || m_curMonth == -1) {
			DateForm today = CalendarUtils.getTodayYMD();
			m_curYear = today.year;
			m_curMonth = today.month;
		}
		
		if(isLeft == true){
			m_curMonth--;
			if(m_curMonth <= 0){
				m_curYear--;
				m_curMonth = 12;
			}
		}
		else {
			m_curMonth++;
			if(m_curMonth >= 13) {
				m_curYear++;
				m_curMonth = 1;
			}
		}
		// Going back from 1970/1 would give 1969/12, which is reset to 1970/1, but the listener is
		// still called.
		if(m_curYear < 1970) {
			m_curYear = 1970;
			m_curMonth = 1;
		}
		int nClickBtnId = (isLeft == true ? BTN_ID_PRE_CAL : BTN_ID_NXT_CAL);
		m_listener.clickMonthBtn(nClickBtnId, m_curYear, m_curMonth);
		setTextMonth();
		refresh();
	}
	
	@Override
	public void onClick(View view) {
		// Arrow buttons come from CreateUtil.createButton with this as the click listener;
		// anything else reaching here is taken to be a day label.
		if(view.equals(m_btnLeft)){
			changeMonthData(true);
		} else if(view.equals(m_btnRight)){
			changeMonthData(false);
		} else if(view.equals(m_btnUP)){
			changeYearData(true);
		} else if(view.equals(m_btnDown)){
			changeYearData(false);
		} else {
			// Day labels carry their day number as an Integer tag set in setMonth; empty cells
			// have a null tag and no listener.
			if(view.getTag() != null && view.getTag() instanceof Integer){
				int nDay = (Integer)view.getTag();
				// Only tags from 1 to 31 are passed on as a date in the current year and month.
				if(nDay <= 0 || nDay >= 32) return;
				m_listener.onCalendarSelected(this, new DateForm(m_curYear, m_curMonth, nDay));
			}
		}
	}

	public int getYear(){
		return m_curYear;
	}
	public int getMonth(){
		return m_curMonth;
	}
	
	private void createWeekView(){
		// Sunday comes first, matching the column colors used in setMonth.
		String[] arrTitle = new String[]{PNStr.ID_SUN, PNStr.ID_MON, PNStr.ID_TUE, PNStr.ID_WED, PNStr.ID_THU, PNStr.ID_FRI, PNStr.ID_SAT};
		
		m_layoutWeek = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		m_layoutMain.addView(m_layoutWeek, new LinearParam(-1, PNSize.CalMonWeekHeight));
		
		for (int i = 0; i < arrTitle.length; i++){
			BRLabel label = CreateUtil.createLabel(getContext(), arrTitle[i], Gravity.CENTER, 12, COLOR_DAY);
			// Width 0 with weight 1 gives each of the seven labels an equal share of the row.
			m_layoutWeek.addView(label, new LinearParam(0, -1, 1));
		}
	}
	
	private void createDayView(){
		// Rows and cells get their own sizes and margins, and the container's COLOR_LINE shows
		// through wherever they leave space, drawing the grid lines.
		int gapWH = PNSize.get(2);
		// Six rows are always built because a month can span six weeks; setMonth hides the sixth
		// row when five are enough.
		m_layoutRow = new BRLinear[6];
		m_arrVDay = new DayBlock[6*7];
		
		BRLinear layoutDay = new BRLinear(getContext(), BRLinear.VERTICAL);
		layoutDay.setBackgroundColor(COLOR_LINE);
		// Weight 60 against the week header's fixed height gives the grid the rest of the main
		// layout's space.
		m_layoutMain.addView(layoutDay, new LinearParam(-1, 0, 60));
		int nCnt = 0;
		for(int i = 0; i < m_layoutRow.length; i++){
			m_layoutRow[i] = new BRLinear(getContext(), BRLinear.HORIZONTAL);
			if(i == 0){
				layoutDay.addView(m_layoutRow[i], new LinearParam(-1, gapWH, 0, 1, 0, 1));
			} else {
				layoutDay.addView(m_layoutRow[i], new LinearParam(-1, gapWH, 0, 0, 0, 1));
			}
			
			for(int j = 0; j < 7; j++){
				m_arrVDay[nCnt] = new DayBlock(getContext());
				if(j == 0){
					m_layoutRow[i].addView(m_arrVDay[nCnt], new LinearParam(0, -1, 1, 1, 0, 1, 0));
				} else {
					m_layoutRow[i].addView(m_arrVDay[nCnt], new LinearParam(0, -1, 1, 0, 0, 1, 0));
				}
				nCnt++;
			}
		}
	}
	
	/**
	 * One calendar cell. It holds the day number, the summed time in the top-right corner, and up
	 * to three marker labels for individual, group and titled entries.
	 */
	class DayBlock extends BRFrame {
		public BRLabel labelDay, labelTime;
		public View vBack;
		public BRLabel label1, label2, label3;
		public BRLinear layoutMo;
		
		public DayBlock(Context context) {
			super(context);
			setBackgroundColor(COLOR_BACK);
			
			vBack = new View(getContext());
			labelDay = new BRLabel(getContext());
			labelDay.setTextSize(15);
			labelTime = CreateUtil.createLabel(getContext(), Gravity.TOP|Gravity.RIGHT, 11, PNHeader.CTextDGray);
			layoutMo  = new BRLinear(getContext(), BRLinear.VERTICAL);
			label1 = CreateUtil.createLabel(getContext(), Gravity.LEFT|Gravity.CENTER_VERTICAL, 13, PNHeader.CTextBlack);
			label2 = CreateUtil.createLabel(getContext(), Gravity.LEFT|Gravity.CENTER_VERTICAL, 13, PNHeader.CTextBlack);
			label3 = CreateUtil.createLabel(getContext(), Gravity.LEFT|Gravity.CENTER_VERTICAL, 13, PNHeader.CTextBlack);
			
			label1.setPadding(1, 1, 1, 1);
			label2.setPadding(1, 1, 1, 1);
			label3.setPadding(1, 1, 1, 1);
			labelTime.setPadding(PNSize.padding40w, PNSize.padding5, PNSize.padding5, 0);
			
			FrameParam paramM = new FrameParam(-1, -1);
			// Marker labels start below the day number's height plus padding so they don't overlap
			// it.
			paramM.topMargin = PNSize.CalDayHeight + PNSize.padding5;
			
			addView(vBack, -1, -1);
			addView(labelDay, -1, -1);		
			addView(labelTime, -1, -1);
			addView(layoutMo, paramM);
			layoutMo.addView(label1, new LinearParam(-1, 0, 1, PNSize.padding5, 0, 0, 0));
			layoutMo.addView(label2, new LinearParam(-1, 0, 1, PNSize.padding5, 0, 0, 0));
			layoutMo.addView(label3, new LinearParam(-1, 0, 1, PNSize.padding5, 0, 0, 0));
			label1.setCompoundDrawablesWithIntrinsicBounds(R .drawable.img_cicle1, 0, 0, 0);
			label2.setCompoundDrawablesWithIntrinsicBounds(R .drawable.img_cicle2, 0, 0, 0);
			label3.setCompoundDrawablesWithIntrinsicBounds(R .drawable.img_cicle3, 0, 0, 0);
			// INVISIBLE rather than GONE keeps the three weighted label slots the same height
			// whether or not they have text.
			label1.setVisibility(View.INVISIBLE);
			label2.setVisibility(View.INVISIBLE);
			label3.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Redraws the grid for the stored year and month without updating the title label.
	 */
	public void refresh(){
		setMonth(m_curYear, m_curMonth);
	}
	
	/**
	 * Only stores the values; the calendar changes on screen only after selectView or refresh.
	 */
	public void changeMonth(int nYear, int nMonth){
		m_curYear = nYear;
		m_curMonth = nMonth;
	}
	
	public void setMonth(int nYear, int nMonth){
		// Hidden first and shown again at the end only if the month reaches the sixth row.
		m_layoutRow[5].setVisibility(View.GONE);
		
		m_curYear = nYear;
		m_curMonth = nMonth;
		MonthForm moData = CalendarUtils.getMonthData(m_curYear, m_curMonth);
		
		m_curYear = moData.year; 
		m_curMonth = moData.month;
		int nPreMon = m_curMonth - 1, nNextMon = m_curMonth + 1;
		
		// nS is the first cell holding day 1 and nE the first cell after the last day; for example
		// startWeek 3 and 30 days give nS 2 and nE 32, so cells 2 to 31 show days 1 to 30.
		int nS = moData.startWeek-1, nE = moData.startWeek+moData.dateCnt-1;
		int nDayCount = 1;
		boolean isLastVisible = false;
		
		DateForm today = CalendarUtils.getTodayYMD();
		int nTodayYear = today.year;
		int nTodayMon = today.month;
		int nTodayDay = today.day;
		// -10 can never equal a day count, so no cell is marked as today when another month is
		// shown.
		if(nTodayYear != m_curYear || m_curMonth != nTodayMon){
			nTodayDay = -10;
		}
		
		MonthData mData = PNDataCtrl.getInstance().loadMonthData(m_curYear, m_curMonth);
		
		// Every cell is reset before filling because cells are reused from month to month.
		for(int i = 0; i < m_arrVDay.length; i++){
			int nDay = 0;
			m_arrVDay[i].labelDay.setText("");
			m_arrVDay[i].labelTime.setText("");
			m_arrVDay[i].vBack.setVisibility(View.GONE);
			
			m_arrVDay[i].label1.setText(""); m_arrVDay[i].label1.setVisibility(View.INVISIBLE);
			m_arrVDay[i].label2.setText(""); m_arrVDay[i].label2.setVisibility(View.INVISIBLE);
			m_arrVDay[i].label3.setText(""); m_arrVDay[i].label3.setVisibility(View.INVISIBLE);
			
			m_arrVDay[i].setBackgroundColor(COLOR_BACK);
			if(nE <= i){
				// 42 - nE < 7 means fewer than seven trailing cells are empty, so days spill into
				// row six; for example startWeek 7 and 31 days give nE 37 and 5 empty cells, so
				// the row is shown.
				if(m_arrVDay.length - nE < 7){
					isLastVisible = true;
				}
			} else if(nS <= i){
				nDay = nDayCount;
				m_arrVDay[i].labelDay.setText("" + nDayCount);
				// The holiday flag from the month form takes precedence over the weekday column
				// colors.
				if(moData.arrDay[nDayCount-1].isHolly){
					m_arrVDay[i].labelDay.setTextColor(PNHeader.ColorHolly);
				} else {
					if(i%7 == 0)		m_arrVDay[i].labelDay.setTextColor(PNHeader.ColorHolly);
					else if(i%7 == 6)	m_arrVDay[i].labelDay.setTextColor(PNHeader.ColorSat);
					else				m_arrVDay[i].labelDay.setTextColor(PNHeader.ColorNormal);
				}

				if(nTodayDay == nDayCount) m_arrVDay[i].setBackgroundResource(R.drawable.img_today);
				
				nDayCount++;
				
				// Entries are looked up by day number; a day without data keeps empty labels.
				DailyData dData = mData.find(nDay);
				if(dData != null){
					int nTodayTime = 0;
					String titleT = "";
					String titleTD = "";
					for(int q = 0; q < dData.arrData.size(); q++){
						if(dData.arrData.get(q).kind.equals("KIND_INDIV")){
								m_arrVDay[i].label1.setText(PNStr.ID_INDIV);
								m_arrVDay[i].label1.setVisibility(View.VISIBLE);
						}
						if(dData.arrData.get(q).kind.equals("KIND_GROUP")){
							m_arrVDay[i].label2.setText(PNStr.ID_GROUP);
							m_arrVDay[i].label2.setVisibility(View.VISIBLE);
						}
						if(dData.arrData.get(q).kind.equals("KIND_TEROM")){
							titleT = dData.arrData.get(q).title;
						}
						if(dData.arrData.get(q).kind.equals("KIND_TEROM_D")){
							titleTD = dData.arrData.get(q).title;
						}
					}
					// A KIND_TEROM title is shown in preference to a KIND_TEROM_D title; if
					// several entries share a kind, the last one's title wins.
					if(titleT.length() > 0){
						m_arrVDay[i].label3.setText(titleT);
						m_arrVDay[i].label3.setVisibility(View.VISIBLE);
					}else if(titleTD.length() > 0){
						m_arrVDay[i].label3.setText(titleTD);
						m_arrVDay[i].label3.setVisibility(View.VISIBLE);
					}
					if(dData.arrTimeData != null){
						for(int q = 0; q < dData.arrTimeData.size(); q++){
							// Time inputs are summed as minutes and shown as hours and minutes, so
							// 95 becomes "01:35".
							int time = BRUtil.parseInteger(dData.arrTimeData.get(q).input);
							nTodayTime += time;
						}
					}
					if(nTodayTime > 0){
						int hourT = (nTodayTime/60);
						int minT = (nTodayTime%60);
						m_arrVDay[i].labelTime.setText(String.format("%02d:%02d", hourT, minT));
					}
				}
			}

			// Only real day cells get the click listener and a day tag; padding cells are cleared
			// so stale tags from an earlier month cannot be clicked.
			if(nDay > 0){
				m_arrVDay[i].labelDay.setOnClickListener(this);
				m_arrVDay[i].labelDay.setId(nDay);
				m_arrVDay[i].labelDay.setTag(nDay);
			} else {
				m_arrVDay[i].labelDay.setOnClickListener(null);
				m_arrVDay[i].labelDay.setId(0);
				m_arrVDay[i].labelDay.setTag(null);
			}
			
			
		}
		
		if(isLastVisible) m_layoutRow[5].setVisibility(View.VISIBLE);
		
		// With six rows the cells are shorter, so the markers use the smaller top padding.
		for(int i = 0; i < m_arrVDay.length; i++){
			if(isLastVisible){
				m_arrVDay[i].layoutMo.setPadding(0, PNSize.padding5, 0, 0);
			} else {
				m_arrVDay[i].layoutMo.setPadding(0, PNSize.padding15, 0, 0);
			}
		}
	}

	/** 아이템 클래스 **/
	class DayItem {
		int day;

		public DayItem(int nDay) {
			day = nDay;
		}
		
	}
	/**
	 * Linear search by day number over m_listDayItem, returning the first match or null.
	 */
	private DayItem findDayItem(int nDay){
		for(int i = 0; i< m_listDayItem.size(); i++){
			if(nDay == m_listDayItem.get(i).day) return m_listDayItem.get(i);
		}
		return null;
	}
	/** 이벤트 처리 **/
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Sees events bound for child views as well, so a swipe that starts on a day label or
		// button still reaches the gesture detector.
		if(isTouch){
			m_gesture.setTouchEvent(ev);
			if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL){
				isTouch = false;
			}
		}
		// Never intercepts on its own, so children keep receiving the whole touch sequence.
		return super.onInterceptTouchEvent(ev);
	}
	@Override
	public boolean onTouch(View view, MotionEvent ev) {
		// The overlay sees the touch-down first; returning false lets the views beneath take it,
		// and the rest of the sequence is fed through onInterceptTouchEvent.
		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			isTouch = true;
		}
		m_gesture.setTouchEvent(ev);
		return false;
	}

	@Override
	public void onGesture(int nGesture) {
		// A gesture arriving while an animation is running is ignored.
		if(m_aniTrans == null){
			this.nGesture = nGesture;
			m_layoutBase.setDrawingCacheEnabled(true); 
		    // Bitmap is built from the drawing cache before the cache is turned off, so the image
		    // outlives the cache.
		    Bitmap bm = Bitmap.createBitmap(m_layoutBase.getDrawingCache());
		    m_layoutBase.setDrawingCacheEnabled(false);
		    m_aniView.setVisibility(View.VISIBLE);
		    m_aniView.setImageBitmap(bm);
		    // After 50 ms the month is changed underneath while the snapshot of the old month
		    // slides out over it.
		    m_aniView.postDelayed(new Runnable() {
				@Override
				public void run() {
					int nW = getWidth();
					
					int nDurationMillis = 350;
					// A left gesture slides the snapshot right by the view width and goes to the
					// previous month; a right gesture slides it left and goes to the next month.
					if(CalendarView.this.nGesture == BRGesture.GESTURE_LEFT){
						isLeft = true;
						m_aniTrans = new TranslateAnimation(0, nW, 0, 0);
					} else if(CalendarView.this.nGesture == BRGesture.GESTURE_RIGHT){
						isLeft = false;
						m_aniTrans = new TranslateAnimation(0, -nW, 0, 0);
					}
					
					changeMonthData(isLeft);
					m_aniTrans.setDuration(nDurationMillis);
					m_aniView.startAnimation(m_aniTrans);
                    // Runs after the 350 ms animation, hiding the snapshot and clearing m_aniTrans
                    // so the next gesture is accepted.
                    m_aniView.postDelayed(new Runnable() {
						@Override
						public void run() {
							m_aniView.setVisibility(View.GONE);
							m_aniView.setImageBitmap(null);
							m_aniTrans = null;
						}
					}, nDurationMillis);
				}
			}, 50);
		    
		}
	}

	@Override
	public void onBtnClick(View view) {
		// Menu and register buttons only forward their id with the current year and month to the
		// listener.
		if(view.equals(m_btnMenu)){
			m_listener.clickMonthBtn(BTN_ID_MENU_CAL, m_curYear, m_curMonth);
		} else if(view.equals(m_btnRegist)){
			m_listener.clickMonthBtn(BTN_ID_REGIST_CAL, m_curYear, m_curMonth);
		}
	}
	
}
