/*
 * Runs a countdown timer as an overlay panel. The user types hours and minutes into four digit
 * labels through a keypad. Start turns them into seconds and sets a wall-clock end time in
 * m_lEndTime. From then on, a one-second BRTimer and an RTC_WAKEUP alarm both lead to the same end
 * sequence: ringtone, vibration, a screen wake and a row of end buttons. From that row the run can
 * be saved as a goal-time entry in the daily data, or handed to the listener for prayer input.
 * m_state, m_lEndTime and m_nCount are shared by the button handlers, the tick callback and
 * receiverAlarm, and show() must run before the timer is used because it loads the ringtone.
 */
package com.talbetec.app.view.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRCheckButton;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.BRTimer;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.app.common.PNDataCtrl;
import com.talbetec.app.common.PNHeader;
import com.talbetec.app.common.PNSize;
import com.talbetec.app.common.PNStr;
import com.talbetec.app.format.DailyData;
import com.talbetec.app.format.GoalTimeData;
import com.talbetec.app.view.sub.InputTimePopup;
import com.jaldalor.praynote.R;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * A full-size frame that dims whatever is behind it and centres the timer panel. It is its own
 * keypad listener and the click listener for its buttons and for the editable digit labels.
 */
public class TimerView extends BRFrame implements TimerKeypad.OnKeypadSelectListener, View.OnClickListener
{
	//-----------------------------------------------------------------
	//  Define
	//-----------------------------------------------------------------
	public static final int TIMER_RESULT_INPUT								= 2000;
	/**
	 * Together with TIMER_RESULT_INPUT, these ids are the values this class passes to
	 * endTimerEvent: close from the end row, hide while running, and bring the panel back from
	 * background mode.
	 */
	public static final int TIMER_CLOSE										= 2001;
	public static final int TIMER_BACK_HIDE									= 2002;
	public static final int TIMER_FRONT_SHOW								= 2003;
	
	// define
	public static final int TIMER_STATE_READY								= 1000;
	/**
	 * Values of m_state set by changeBtnState: READY shows only start, ING shows only cancel
	 * (which pauses), and PAUSE shows restart and reset.
	 */
	public static final int TIMER_STATE_ING								= 1001;
	public static final int TIMER_STATE_PAUSE								= 1002;
	
	//-----------------------------------------------------------------
	//  Variable and Declare
	//-----------------------------------------------------------------
	// global
	private OnTimerViewListener m_listener;
	private BRFrame m_layoutBase;

	private BRLinear m_layoutMain;
	private BRLabel m_labelTitle;
	private BRCheckButton m_check;
	private BRButton m_btnTopClose;

	private BRLinear m_layoutCenter;
	private BRButton m_btnBackHide;
	private BRLinear m_layoutTime;
	/**
	 * Six digit labels in the order H H M M S S. Indexes 0 to 3 get their index as view id and a
	 * click listener, so they can be selected and edited; indexes 4 and 5 are gray and only ever
	 * display.
	 */
	private BRLabel[] m_arrLabTime;
	private BRLinear m_layoutBottom;
	private BRButton m_btnStart;
	private BRButton m_btnCancel;
	private BRButton m_btnRestart;
	private View m_btmMargin;
	private BRButton m_btnReset;
	private TimerKeypad m_keypad;
	/**
	 * Index (0 to 3) of the digit label that receives the next keypad digit.
	 */
	private int m_selectLabID;

	private BRLinear m_layoutEnd;
	private BRButton m_btnClose;
	private BRButton m_btnGIime;
	private BRButton m_btnPrayer;

	private BRLinear m_layoutBack;
	private BRButton m_btnBackShow;
	private BRLabel m_labelBackTime;

	private BRPopup m_popup;

	private Ringtone m_ring;

	private int m_state;
	/**
	 * Minutes entered at start. It is also used as the duration text and end offset when the run
	 * is saved.
	 */
	private int m_nTime; //min
	/**
	 * Remaining whole seconds, rewritten on every tick and read by restartTimer to set a new end
	 * time.
	 */
	private int m_nCount;
	private BRTimer m_timer;
	private BRTimer m_timerEnd;
	private boolean m_isBackground; // 백그라운드 중..(사용자 숨김)
	private DateForm m_today;
	/**
	 * Set after the run has been saved once, so the save button cannot add a second entry;
	 * showEndEvent clears it.
	 */
	private boolean m_isGTime;

	PowerManager.WakeLock m_wakelock;
	private long m_lStartTime;
	/**
	 * Wall-clock end in milliseconds, or 0 when nothing is pending (idle, paused or end already
	 * handled). receiverAlarm and the tick handler treat 0 as "no end to run".
	 */
	private long m_lEndTime;
	//----------------------------------------------------------------
	// Init
	//----------------------------------------------------------------
	public TimerView(Context context, OnTimerViewListener listener)
	{
		super(context);
		
		m_listener = listener;
		m_layoutBase = new BRFrame(getContext());
		this.addView(m_layoutBase, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// A clickable root consumes touches on the dimmed backdrop, so they do not reach the views
		// underneath.
		this.setClickable(true);
		initControl();
	}
	
	// 콘트롤 구성 설정
	private void initControl()
	{
		int Gubun = PNSize.padding3;
		// Translucent black backdrop behind the centred panel.
		m_layoutBase.setBackgroundColor(0x44000000);
		
		// 메인 레이아웃
		m_layoutMain = new BRLinear(getContext(), BRLinear.VERTICAL);
		m_layoutMain.setBackground(PNHeader.getPopupBack());
		m_layoutMain.setPadding(1);
		m_layoutBase.addView(m_layoutMain, new FrameParam(0, 0, 0, 0, PNSize.TimerWidth, PNSize.TimerHeight, Gravity.CENTER));
		m_layoutCenter = new BRLinear(getContext(), BRLinear.VERTICAL);
		m_layoutCenter.setGravity(Gravity.CENTER_HORIZONTAL);
		
		m_keypad = new TimerKeypad(getContext(), this);
		m_layoutBottom = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		
		// Title Layout
		BRFrame topLayout = new BRFrame(getContext());
		m_labelTitle = CreateUtil.createLabel(getContext(), PNStr.ID_TIMER_TITLE, Gravity.CENTER, 18, Color.WHITE);
		m_labelTitle.setBackgroundColor(Color.TRANSPARENT);
		m_btnTopClose = CreateUtil.createButton(getContext(), R.drawable.btn_close, this);
		
		topLayout.addView(m_labelTitle, -1, -1);
		topLayout.addView(m_btnTopClose, new FrameParam(0, 0, 0, PNSize.padding10, PNSize.TimerTitlekHeight, PNSize.TimerTitlekHeight, Gravity.RIGHT));
		topLayout.setBackground(PNHeader.getHeaderBack());
		m_layoutMain.addView(topLayout, new LinearParam(-1, PNSize.TimerTitlekHeight));
		
		// Hide, Check
		BRLinear layoutSec = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		m_btnBackHide = CreateUtil.createButton(getContext(), PNStr.ID_HIDE, 16, PNHeader.CTextDGray, this);
		m_btnBackHide.setPaintFlags(m_btnBackHide.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		m_btnBackHide.setBackgroundResource(0);
		m_btnBackHide.setOnClickListener(this);
		m_check = new BRCheckButton(getContext(), PNStr.ID_TIMER_CHECK);
		m_check.setTextSize(15f);
		m_check.setCheck(true);
		
		// The weight-1 dummy between the hide button and the check box pushes the check box to the
		// right edge.
		layoutSec.addView(m_btnBackHide, new LinearParam(LayoutParams.WRAP_CONTENT, PNSize.TimerCheckHeight, 0));
		layoutSec.addView(CreateUtil.createDummyView(getContext(), false, 1));
		layoutSec.addView(m_check, new LinearParam(LayoutParams.WRAP_CONTENT, PNSize.TimerCheckHeight, 0, Gravity.RIGHT));
		layoutSec.setPadding(PNSize.padding7, 0, 0, 0);
		m_layoutMain.addView(layoutSec, new LinearParam(-1, PNSize.TimerCheckHeight, 0, Gravity.RIGHT));
		
		// The centre area takes whatever height the title, check row, keypad and bottom bar leave
		// over.
		m_layoutMain.addView(m_layoutCenter, new LinearParam(-1, 0, 1));
		m_layoutMain.addView(m_keypad, new LinearParam(-1, PNSize.TimerKeypadHeight, 0, PNSize.padding10, 0));
		m_layoutMain.addView(m_layoutBottom, new LinearParam(-1, PNSize.TimerBottomHeight, Gubun, 0, Gubun, PNSize.padding7));
		
		// Time Label
		BRLinear layoutTimeT = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		BRLabel labelH = CreateUtil.createLabel(getContext(), PNStr.ID_HOUR, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 22, PNHeader.CTextBlack);
		BRLabel labelM = CreateUtil.createLabel(getContext(), PNStr.ID_MIN, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 22, PNHeader.CTextBlack);
		BRLabel labelS = CreateUtil.createLabel(getContext(), PNStr.ID_SEC, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 22, PNHeader.CTextBlack);
		
		View gapView1 = new View(getContext());
		View gapView2 = new View(getContext());
		// Each unit caption is two digit-widths wide and the gaps match the colon width, so every
		// caption sits over its two digits in m_layoutTime.
		layoutTimeT.addView(labelH, PNSize.TimerTimeLabWidth * 2, -1);
		layoutTimeT.addView(gapView1, PNSize.TimerGubunWidth, -1);
		layoutTimeT.addView(labelM, PNSize.TimerTimeLabWidth * 2, -1);
		layoutTimeT.addView(gapView2, PNSize.TimerGubunWidth, -1);
		layoutTimeT.addView(labelS, PNSize.TimerTimeLabWidth * 2, -1);
		
		m_layoutTime = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		m_arrLabTime = new BRLabel[6];
		for(int i = 0; i < m_arrLabTime.length; i++)
		{
			BRLabel label = CreateUtil.createLabel(getContext(), "0", Gravity.CENTER, 46, PNHeader.CTextBlack);
			label.setPadding(0, 0, 0, 0);
			label.setTypeLabelLen(0);
			// onClick's last branch treats a non-negative view id as a digit index, so only labels
			// 0 to 3 receive ids here.
			if(i != 4 && i != 5)
			{
				label.setId(i);
				label.setOnClickListener(this);
			}else
				label.setTextColor(PNHeader.CTextGray);
			m_layoutTime.addView(label, PNSize.TimerTimeLabWidth, -1);
			// Adds a colon after the hour pair and after the minute pair, giving HH:MM:SS.
			if(i == 1 || i == 3)
			{
				BRLabel gubun = CreateUtil.createLabel(getContext(), ":", Gravity.CENTER, 34, PNHeader.CTextBlack);
				gubun.setPadding(0, 0, 0, 0);
				gubun.setTypeLabelLen(0);
				m_layoutTime.addView(gubun, PNSize.TimerGubunWidth, -1);
			}
			m_arrLabTime[i] = label;
		}
		
		// More
		m_layoutCenter.addView(CreateUtil.createDummyView(getContext(), true, 1));
		m_layoutCenter.addView(layoutTimeT, new LinearParam(LayoutParams.WRAP_CONTENT, PNSize.TimerTimeLabHeightT, 0, Gravity.CENTER));
		m_layoutCenter.addView(m_layoutTime, new LinearParam(LayoutParams.WRAP_CONTENT, PNSize.TimerTimeLabHeight, 0, Gravity.CENTER));
		m_layoutCenter.addView(CreateUtil.createDummyView(getContext(), true, 1));
		m_layoutCenter.setPadding(PNSize.padding10, 0, PNSize.padding10, 0);
		
		//Button
		m_btnStart = CreateUtil.createButton(getContext(), PNStr.ID_TIMER_START, 16, Color.WHITE, this);
		m_btnCancel = CreateUtil.createButton(getContext(), PNStr.ID_TIMER_CANCEL, 16, Color.WHITE, this);
		m_btnRestart = CreateUtil.createButton(getContext(), PNStr.ID_TIMER_RESTART, 16, Color.WHITE, this);
		m_btmMargin = CreateUtil.createDummyView(getContext(), false, 0, PNSize.padding7);
		m_btnReset = CreateUtil.createButton(getContext(), PNStr.ID_TIMER_CLEAR, 16, Color.WHITE, this);
		
		m_btnStart.setBackgroundResource(R.drawable.btn_t_blue);
		m_btnCancel.setBackgroundResource(R.drawable.btn_t_red);
		m_btnRestart.setBackgroundResource(R.drawable.btn_t_green);
		m_btnReset.setBackgroundResource(R.drawable.btn_t_yell);

		m_layoutBottom.addView(m_btnStart, new LinearParam(0, -1, 1));
		m_layoutBottom.addView(m_btnCancel, new LinearParam(0, -1, 1));
		m_layoutBottom.addView(m_btnRestart, new LinearParam(0, -1, 1));
		m_layoutBottom.addView(m_btmMargin);
		m_layoutBottom.addView(m_btnReset, new LinearParam(0, -1, 1));
		m_layoutBottom.setPadding(PNSize.padding15, PNSize.padding5, PNSize.padding15, PNSize.padding5);
		
		m_layoutEnd = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		// The end row shares the bottom bar's height and starts hidden. changeBtnState shows the
		// bottom bar and hides this row, and showEndEvent swaps them back.
		m_layoutMain.addView(m_layoutEnd, new LinearParam(-1, PNSize.TimerBottomHeight, 0, 0, 0, PNSize.padding7));
		
		m_btnClose = CreateUtil.createButton(getContext(), PNStr.ID_CLOSE, 16, PNHeader.CTextBlack, this);
		m_btnGIime = CreateUtil.createButton(getContext(), PNStr.ID_TITLE_TIME, 16, PNHeader.CTextBlack, this);
		m_btnPrayer = CreateUtil.createButton(getContext(), PNStr.ID_PRAY_INPUT, 16, PNHeader.CTextBlack, this);
		
		m_btnClose.setBackgroundResource(R.drawable.btn_normal_g);
		m_btnGIime.setBackgroundResource(R.drawable.btn_normal);
		m_btnPrayer.setBackgroundResource(R.drawable.btn_normal);
		
		m_layoutEnd.addView(m_btnClose, new LinearParam(0, -1, 1));
		m_layoutEnd.addView(CreateUtil.createDummyView(getContext(), false, 0, PNSize.padding7));
		m_layoutEnd.addView(m_btnGIime, new LinearParam(0, -1, 1));
		m_layoutEnd.addView(CreateUtil.createDummyView(getContext(), false, 0, PNSize.padding7));
		m_layoutEnd.addView(m_btnPrayer, new LinearParam(0, -1, 1));
		m_layoutEnd.setPadding(PNSize.padding5);
		m_layoutEnd.setVisibility(GONE);
		
		// Back
		m_layoutBack = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		// A full-width strip shown in place of the panel by changeMode(false). It holds the
		// remaining time that setTimeText writes to m_labelBackTime.
		m_layoutBack.setBackgroundColor(0xffff361c);
		m_layoutBase.addView(m_layoutBack, new FrameParam(0, 0, 0, 0, -1, PNSize.TimerHideHeight, Gravity.CENTER));
		
		m_labelBackTime = CreateUtil.createLabel(getContext(), Gravity.CENTER, 15, Color.WHITE);
		m_btnBackShow = CreateUtil.createButton(getContext(), PNStr.ID_SHOW, 15, Color.WHITE, this);
		m_btnBackShow.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		m_btnBackShow.setPaddingRight(PNSize.padding7);
		m_btnBackShow.setPaintFlags(m_btnBackHide.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		m_btnBackShow.setBackgroundResource(0);
		
		// A weight-1 dummy on the left and the weight-1 show button on the right keep the time
		// label centred.
		m_layoutBack.addView(CreateUtil.createDummyView(getContext(), false, 1));
		m_layoutBack.addView(m_labelBackTime, LayoutParams.WRAP_CONTENT, -1);
		m_layoutBack.addView(m_btnBackShow, new LinearParam(0, -1, 1, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
		
		// Init
		m_nTime = 0;
		m_nCount = 0;
		
		changeBtnState(TIMER_STATE_READY);
		// Puts the cursor on the first minute digit, so a typed value starts in the minutes.
		selectTimeLab(2);
	}
	
	//----------------------------------------------------------------
	// Global
	//----------------------------------------------------------------
	public void show()
	{
		// The default alarm ringtone is looked up again on each show. m_ring may be null, and
		// every use checks for that.
		Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
		m_ring = RingtoneManager.getRingtone(getContext(), notification);
		this.setVisibility(View.VISIBLE);
		// init resets the display to 00:10:00; m_nTime stays 0 until start reads the labels.
		init();
	}
	
	public void hide()
	{
		this.setVisibility(View.GONE);
		init();
		// clearTimer stops the ticks and cancels the pending system alarm, so a hidden timer does
		// not end later.
		clearTimer();
		if(m_ring != null)
			m_ring.stop();
	}
	
	public boolean isShow()
	{
		return this.getVisibility() == View.VISIBLE;
	}
	
	public boolean isBackground()
	{
		return m_isBackground;
	}
	
	// 초기데이터 설정
	private void init()
	{
		m_lStartTime = 0;
		m_lEndTime = 0;
		m_nCount = 0;
		m_labelBackTime.setText("");
		changeMode(true);
		// 600 seconds splits into 0 h, 10 min, 0 s, so the labels read 0,0,1,0,0,0 and the
		// background strip reads 10:00.
		setTimeText(10 * 60);
		selectTimeLab(2);
		
		m_keypad.setVisibility(View.VISIBLE);
		changeBtnState(TIMER_STATE_READY);
	}
	
	// Back key
	public boolean isPossibleBackKey()
	{
		boolean isResult = true;
		// Returns false only in background mode. Otherwise each call either closes the open popup
		// or opens the confirmation popup, whose OK hides the timer, and returns true.
		if(m_isBackground)
		{
			isResult = false;
		}else
		{
			if(m_popup != null && m_popup.isShow())
			{
				m_popup.close();
				m_popup = null;
			}else
			{
				m_popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2, PNStr.get(502), new BRPopup.OnPopupBtnListener()
				{
					@Override
					public boolean onSelectPopupBtn(BRPopup _view, int _idReturn)
					{
						if(_idReturn == BRPopup.RETURN_OK)
							hide();
						m_popup = null;
						return true;
					}
				});
				m_popup.show(this);
			}
		}
		return isResult;
	}
	
	//----------------------------------------------------------------
	// Timer Alarm
	//----------------------------------------------------------------
	public boolean receiverAlarm()
	{
		boolean isAlarm = false;
		// Runs the end sequence only while an end time is still pending. Pausing and the tick
		// handler both zero m_lEndTime, so an alarm that arrives after either of them does nothing
		// here.
		if(m_lEndTime > 0)
		{
			showEndEvent();
			endTimer();
			isAlarm = true;
		}
		return isAlarm;
	}
	
	// Timer Event
	public void showEndEvent()
	{
		// Sound and vibration depend on the check box: 2 s of vibration now and again 3 s later.
		// The screen wake and the end buttons happen either way.
		if(m_check.isCheck())
		{
			if(m_ring != null)
			{
				m_ring.play();
			}

			Vibrator vibe = (Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE);
			vibe.vibrate(2000);
			m_layoutBase.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					Vibrator vibe = (Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE);
					vibe.vibrate(2000);
				}
			}, 3000);
		}
		
		wakeScreen(getContext());
		
		// The ringtone is stopped 10 s after the end event.
		postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if(m_ring != null)
					m_ring.stop();
			}
		}, 10000);
		
		// Allows one save for this run and replaces the timer buttons with the end row. m_state is
		// left as it was.
		m_isGTime = false;
		m_layoutBottom.setVisibility(View.GONE);
		m_layoutEnd.setVisibility(View.VISIBLE);
	}
	
	//----------------------------------------------------------------
	//  Event
	//----------------------------------------------------------------
	@Override
	public void onKeySelected(TimerKeypad view, int id)
	{
		// The empty branch rejects a digit: the first hour digit accepts only 0 to 2 and the first
		// minute digit only 0 to 6. Other positions take any digit. Example: with the cursor at 0,
		// key 3 is ignored, while key 1 is written and the cursor moves to 1.
		if(m_selectLabID == 0 ? id > 2 : m_selectLabID == 2 ? id > 6 : false);
		else
		{
			m_arrLabTime[m_selectLabID].setText("" + id);
			
			// The cursor stops at index 3, so further digits overwrite the last minute digit.
			if(m_selectLabID < 3)
				selectTimeLab(m_selectLabID + 1);
		}
	}

	@Override
	public void onClick(View v)
	{
                if(v.equals(m_btnStart))
                {
                	int h1 = BRUtil.parseInteger(m_arrLabTime[0].getText().toString());
                	int h2 = BRUtil.parseInteger(m_arrLabTime[1].getText().toString());
                	int m1 = BRUtil.parseInteger(m_arrLabTime[2].getText().toString());
                	int m2 = BRUtil.parseInteger(m_arrLabTime[3].getText().toString());
                	
                	// Labels 0,1,3,0 give 1 h and 30 min, so m_nTime is 90 and m_nCount is 5400 s.
                	// The seconds labels are not read.
                	m_nTime = (((h1 * 10 + h2) * 60) + (m1 * 10 + m2)) ;
                	m_nCount = m_nTime * 60;
                	// 유효성 검사
					if(m_nCount > 0)
					{
						changeBtnState(TIMER_STATE_ING);
						m_keypad.setVisibility(View.GONE);
						// Clears the cursor highlight, since editing ends once the countdown runs.
						m_arrLabTime[0].setTextColor(PNHeader.CTextBlack);
						m_arrLabTime[1].setTextColor(PNHeader.CTextBlack);
						m_arrLabTime[2].setTextColor(PNHeader.CTextBlack);
						m_arrLabTime[3].setTextColor(PNHeader.CTextBlack);
						m_lStartTime = System.currentTimeMillis();
						// The start date is kept so the saved entry goes to the day the run began.
						m_today = CalendarUtils.getTodayYMD();
						startTimer();
					}
					else
					{
                                                BRPopup.showToast(getContext(), PNStr.ID_TIMER_ERROR);
					}
                }else if(v.equals(m_btnTopClose))
                {
                	// Same confirm-then-hide popup as the back key.
                	m_popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2, PNStr.get(502), new BRPopup.OnPopupBtnListener()
					{
						@Override
						public boolean onSelectPopupBtn(BRPopup _view, int _idReturn)
						{
							if(_idReturn == BRPopup.RETURN_OK)
								hide();
							m_popup = null;
							return true;
						}
					});
					m_popup.show(this);
                }else if(v.equals(m_btnCancel))
                {
                	changeBtnState(TIMER_STATE_PAUSE);
					pauseTimer();
                }else if(v.equals(m_btnRestart))
                {
                	changeBtnState(TIMER_STATE_ING);
					restartTimer();
                }else if(v.equals(m_btnReset))
                {
                	// Reset is shown only in PAUSE, where pauseTimer has already cancelled the
                	// alarm and zeroed m_lEndTime. What is left is to stop the ticks and clear the
                	// display to 00:00:00, not to init's 10-minute default.
                	endTimer();
                	changeBtnState(TIMER_STATE_READY);
                	m_nTime = 0;
	        		m_nCount = 0;
	        		setTimeText(0);
	        		selectTimeLab(2);
                	m_keypad.setVisibility(View.VISIBLE);
                }else if(v.equals(m_btnClose))
                {
            		// The listener is told before hide resets the view.
            		m_listener.endTimerEvent(TIMER_CLOSE);
            		hide();
                }else if(v.equals(m_btnGIime))
                {
            		showAddTime();
                }else if(v.equals(m_btnPrayer))
                {
                	showAddPrayer();
                }else if(v.equals(m_btnBackHide))
                {
                	// Hiding to the background strip is allowed only while counting down;
                	// otherwise a toast is shown.
                	if(m_state == TIMER_STATE_ING)
                		m_listener.endTimerEvent(TIMER_BACK_HIDE);
                	else
                                BRPopup.showToast(getContext(), PNStr.get(558));
                }else if(v.equals(m_btnBackShow))
                {
                	m_listener.endTimerEvent(TIMER_FRONT_SHOW);
                }else if(v.getId() >= 0)
                {
                	// Digit labels 0 to 3 are the views reaching this branch with their index as
                	// id.
                	selectTimeLab(v.getId());
                }
	}
	
	//----------------------------------------------------------------
	//  Method
	//----------------------------------------------------------------
	public void changeMode(boolean isNormal)
	{
		// Background mode only swaps which layout is visible; the ticks keep running and keep
		// updating the strip's label.
		m_isBackground = !isNormal;
		if(isNormal)
		{
			m_layoutMain.setVisibility(View.VISIBLE);
			m_layoutBack.setVisibility(View.GONE);
		}else
		{
			m_layoutMain.setVisibility(View.GONE);
			m_layoutBack.setVisibility(View.VISIBLE);
		}
	}
	
	private void showAddTime()
	{
		if(m_isGTime)
		{
                        BRPopup.showToast(getContext(), PNStr.get(556));
		}else
		{
			// Loads the daily data for the day the run started. Its entries are copied into a new
			// list so the new entry can be sorted in with them.
			DailyData dData = PNDataCtrl.getInstance().loadDailyData(m_today);
			
			ArrayList<GoalTimeData> arrData = new ArrayList<GoalTimeData>();
			if (dData.arrTimeData != null) 
			{
				for (int i = 0; i < dData.arrTimeData.size(); i++) 
				{
					arrData.add(dData.arrTimeData.get(i));
				}
			}
			
			if(m_popup != null)
				m_popup.close();
			
			m_popup = null;
			// The confirmation text is filled in with the entered minutes.
			String text = String.format(PNStr.get(554), "" + m_nTime);
			m_popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2, text, new BRPopup.OnPopupBtnListener()
			{
				@Override
				public boolean onSelectPopupBtn(BRPopup _view, int _idReturn)
				{
					if(_idReturn == BRPopup.RETURN_OK)
					{
						boolean isAMS = true;
						// Turns the start time into an hour from 0 to 11 plus an AM flag. 14:35
						// gives PM with timeS {2,35}; 12:10 becomes 0, then 12 here, then 0 again
						// at the check below, giving PM {0,10}. Adding 12 to a PM hour gives the
						// 24-hour value back.
						Date date = new Date(m_lStartTime);
						SimpleDateFormat CurHourFormat = new SimpleDateFormat("HH");
						SimpleDateFormat CurMinuteFormat = new SimpleDateFormat("mm");
						String strStartHour = CurHourFormat.format(date);
						String strStartMinute = CurMinuteFormat.format(date);
						
						int nStartHour = BRUtil.parseInteger(strStartHour);
						if(nStartHour > 11)
						{
							isAMS = false;
							nStartHour = nStartHour % 12;
						}
						
						if (!isAMS && nStartHour == 0) 
						{
							nStartHour = 12;
			            }
						
                        if (nStartHour < 10)
                        {
                        	strStartHour = "0" + nStartHour;
                        }else
                        {
                        	strStartHour = "" + nStartHour;
                        }
						
                        String strTime = "" + m_nTime;
                        int time = BRUtil.parseInteger(strTime);
                        
                        int[] timeS = new int[2];
                        timeS[0] = BRUtil.parseInteger(strStartHour);
                        timeS[1] = BRUtil.parseInteger(strStartMinute);
                        
                        if(isAMS == false && timeS[0] == 12)
                        	timeS[0] = 0;
                        
                        Boolean isAME = isAMS;
                        
                        int[] timeE = new int[2];
                        timeE[0] = timeS[0];
                        timeE[1] = timeS[1];
                        // Adds the entered minutes and carries whole hours. PM {2,35} plus 90
                        // gives 125 minutes, so the end becomes PM {4,5}.
                        timeE[1] = timeE[1] + time;
                        
                        if(timeE[1] >= 60)
                        {
                        	timeE[0] += (timeE[1] / 60);
                        	timeE[1] = timeE[1] % 60;
                        }
                        
                        // An AM end past noon is a PM end, and a PM end past midnight is cut at
                        // midnight (PM 12:00), the end of the day the run started on.
                        if(isAME && timeE[0] >= 12)
                        {
                        	isAME = false;
                        	timeE[0] -= 12;
                        }
                        if(isAME == false)
                        {
                        	if(timeE[0] >= 12)
                        	{
                        		timeE[0] = 12;
                        		timeE[1] = 0;
                        	}
                        }
                        
                        // Both times are built on the current date with 24-hour hours. The stored
                        // duration comes from their difference, not from m_nTime.
                        long curS = InputTimePopup.getMilliTime(BRUtil.getTodayDate(),
                            	isAMS ? timeS[0] : (timeS[0] + 12), timeS[1]);
                        
                        long curE = InputTimePopup.getMilliTime(BRUtil.getTodayDate(),
                			isAME ? timeE[0] : (timeE[0] + 12), timeE[1]);
                        
                        long input = curE - curS;
                        
                        // After the duration is taken, a PM 12:00 end is rewritten as AM 0:00, so
                        // the stored end hour is "0" rather than "24".
                        if(isAME == false)
                        {
                        	if(timeE[0] == 12)
                        	{
                        		if(timeE[1] == 0)
                        		{
                        			isAME = true;
                        			timeE[0] = 0;
                        		}
                        	}
                        }
                        
						// Fields are passed as text: 24-hour start hour, start minute, end hour,
						// end minute, and whole minutes from the difference. None of them is
						// zero-padded.
						arrData.add(new GoalTimeData(m_today, "" + (isAMS ? timeS[0] : (timeS[0] + 12)), "" + timeS[1],
								"" + (isAME ? timeE[0] : (timeE[0] + 12)), "" + timeE[1],  ""+input/(1000*60)));
						
						Collections.sort(arrData, compareTime);
						dData.arrTimeData = arrData;
						// Only after the save does m_isGTime block a second entry; a cancelled
						// popup leaves the save available.
						PNDataCtrl.getInstance().saveDailyData(dData, "");
						m_isGTime = true;
					}
					m_popup = null;
					return true;
				}
			});
			m_popup.show(this);
		}
	}
	
	private void showAddPrayer()
	{
		// Any open popup is closed first, so only one is shown at a time.
		if(m_popup != null)
			m_popup.close();
		m_popup = null;
		m_popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2, PNStr.get(555), new BRPopup.OnPopupBtnListener()
		{
			@Override
			public boolean onSelectPopupBtn(BRPopup _view, int _idReturn)
			{
				if(_idReturn == BRPopup.RETURN_OK)
				{
					// On OK the listener takes over the result and the timer hides itself.
					m_listener.endTimerEvent(TIMER_RESULT_INPUT);
					hide();
				}
				return true;
			}
		});
		m_popup.show(this);
	}
	
	private void selectTimeLab(int id)
	{
		m_selectLabID = id;
		// Only labels 0 to 3 are reset to black, so callers pass indexes 0 to 3.
		m_arrLabTime[0].setTextColor(PNHeader.CTextBlack);
		m_arrLabTime[1].setTextColor(PNHeader.CTextBlack);
		m_arrLabTime[2].setTextColor(PNHeader.CTextBlack);
		m_arrLabTime[3].setTextColor(PNHeader.CTextBlack);
		m_arrLabTime[m_selectLabID].setTextColor(PNHeader.ColorTitle);
	}
	
	// 타이머 버튼 구성
	private void changeBtnState(int state)
	{
		m_state = state;
		switch (m_state)
    	{
		case TIMER_STATE_READY:
			m_layoutBottom.setVisibility(View.VISIBLE);
			m_layoutEnd.setVisibility(View.GONE);
			m_btnStart.setVisibility(View.VISIBLE);
			m_btnCancel.setVisibility(View.GONE);
			m_btnRestart.setVisibility(View.GONE);
			m_btmMargin.setVisibility(View.GONE);
			m_btnReset.setVisibility(View.GONE);
			break;
		case TIMER_STATE_ING:
			m_layoutBottom.setVisibility(View.VISIBLE);
			m_layoutEnd.setVisibility(View.GONE);
			m_btnStart.setVisibility(View.GONE);
			m_btnCancel.setVisibility(View.VISIBLE);
			m_btnRestart.setVisibility(View.GONE);
			m_btmMargin.setVisibility(View.GONE);
			m_btnReset.setVisibility(View.GONE);
			break;
		case TIMER_STATE_PAUSE:
			m_layoutBottom.setVisibility(View.VISIBLE);
			m_layoutEnd.setVisibility(View.GONE);
			m_btnStart.setVisibility(View.GONE);
			m_btnCancel.setVisibility(View.GONE);
			m_btnRestart.setVisibility(View.VISIBLE);
			m_btmMargin.setVisibility(View.VISIBLE);
			m_btnReset.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	// 타임 구성
	private void setTimeText(long count)
	{
		// A tick after the end time yields a negative gap, which is shown as zeros.
		if(count < 0)
			count = 0;
		// 5400 s gives 1 h, 30 min, 0 s, so the labels read 0,1,3,0,0,0 and the strip reads
		// 01:30:00. With no hours, 90 s would show only 01:30.
		int hour = (int)(count / 3600);
		int min = (int)((count % 3600) / 60);
		int sec = (int)((count % 3600) % 60);
		
		int h1 = hour / 10;
		int h2 = hour % 10;
		
		int m1 = min / 10;
		int m2 = min % 10;
		
		int s1 = sec / 10;
		int s2 = sec % 10;
		
		m_arrLabTime[0].setText("" + h1);
		m_arrLabTime[1].setText("" + h2);
		m_arrLabTime[2].setText("" + m1);
		m_arrLabTime[3].setText("" + m2);
		m_arrLabTime[4].setText("" + s1);
		m_arrLabTime[5].setText("" + s2);
		
		if(hour > 0)
		{
			m_labelBackTime.setText("" + h1 + h2 + ":" + m1 + m2 + ":" + s1 + s2);
		}else
		{
			m_labelBackTime.setText("" + m1 + m2 + ":" + s1 + s2);
		}
	}

	// Timer
	private void startTimer()
	{
		// Drops any earlier timer so only one tick source updates the labels.
		if(m_timer != null)
		{
			m_timer.stopTimer();
			m_timer = null;
		}
		
		// Alarm
		m_lEndTime = m_lStartTime + m_nCount * 1000;
		createAlarm(m_lEndTime);
		
		// Timer
		m_timer = new BRTimer(1000);
		m_timer.setOnTimerListener(new BRTimer.OnTimerListener()
		{
			@Override
			public void runTimer(BRTimer _timer, long _count, Object tag)
			{
				long cur = System.currentTimeMillis();
				// Remaining time is recomputed from the wall clock on each tick instead of
				// counting ticks, so late or missed ticks do not add drift.
				long gap = (m_lEndTime - cur) / 1000;
				
				m_nCount = (int)gap;
				setTimeText(gap);
				
				// m_lEndTime is zeroed before the end sequence is queued. Ticks that arrive before
				// endTimer stops the timer then skip this branch, and a late alarm sees nothing
				// pending.
				if(0 >= gap && m_lEndTime > 0)
				{
					// In background mode the listener is asked to bring the panel back before the
					// end row appears.
					if(m_isBackground)
						m_listener.endTimerEvent(TIMER_FRONT_SHOW);
					m_lEndTime = 0;
					post(new Runnable()
					{
						public void run()
						{
							showEndEvent();
							endTimer();
						}
					});
				}
			}
		});
		m_timer.startTimer();
	}
	
	public void endTimer()
	{
		// Stops only the ticks; any scheduled alarm is left in place.
		if(m_timer != null)
		{
			m_timer.stopTimer();
			m_timer = null;
		}
	}
	
	private void restartTimer()
	{
		if(m_timer != null)
		{
			m_timer.resumeTimer();
		}
		
		// The new end is now plus the seconds left at the last tick, and the alarm is rescheduled
		// for it.
		m_lEndTime = System.currentTimeMillis() + m_nCount * 1000;
		createAlarm(m_lEndTime);
	}
	
	private void pauseTimer()
	{
		if(m_timer != null)
		{
			m_timer.pauseTimer();
		}
		
		// With m_lEndTime at 0 and the alarm cancelled, nothing can end the run while paused.
		m_lEndTime = 0;
		removeAlarm();
	}
	
	private void clearTimer()
	{
		// Stops every timer and cancels the alarm; used when the view hides.
		if(m_timer != null)
		{
			m_timer.stopTimer();
			m_timer = null;
		}
		
		if(m_timerEnd != null)
		{
			m_timerEnd.stopTimer();
			m_timerEnd = null;
		}
		removeAlarm();
	}
	
	// Alarm
	private void createAlarm(long time)
	{
		// RTC_WAKEUP takes a wall-clock time and wakes the device. With the same request code and
		// action, FLAG_CANCEL_CURRENT replaces any earlier pending intent, so only one timer alarm
		// is pending.
		AlarmManager am = (AlarmManager)getContext().getSystemService(Context.ALARM_SERVICE);
		Intent in = new Intent(getContext(), AlarmReceiver.class);
		in.setAction("com.talbetec.alarm.pnote.msg");
		PendingIntent pi = PendingIntent.getBroadcast(getContext(), 1, in, PendingIntent.FLAG_CANCEL_CURRENT);
		am.set(AlarmManager.RTC_WAKEUP, time, pi);
	}
	
	private void removeAlarm()
	{
		AlarmManager am = (AlarmManager)getContext().getSystemService(Context.ALARM_SERVICE);
		Intent in = new Intent(getContext(), AlarmReceiver.class);
		in.setAction("com.talbetec.alarm.pnote.msg");
		in.putExtra("RemoveAlarm", "TRUE");
		// must match the broadcast PendingIntent registered in createAlarm
		PendingIntent pi = PendingIntent.getBroadcast(getContext(), 1, in, PendingIntent.FLAG_CANCEL_CURRENT);
		am.cancel(pi);
		pi.cancel();
	}
	
	// 실행 중인 타이머 유무
	public boolean isRunning()
	{
		// True only while counting down with a live tick timer; paused or ended runs report false.
		return m_state == TIMER_STATE_ING && m_timer != null;
	}
	
	private Comparator<GoalTimeData> compareTime = new Comparator<GoalTimeData>() 
    {
		final Collator collator = Collator.getInstance();

		@Override
		public int compare(GoalTimeData timeA, GoalTimeData timeB)
		{
			// Each time value is zero-padded to four digits so that comparing the texts orders
			// them like the numbers. Comparing B against A gives a descending order.
			String str1 = String.format("%04d", timeA.time);
			String str2 = String.format("%04d", timeB.time);
			
			return collator.compare(str2, str1);
		}
    };
    
    private void wakeScreen(Context ctx) 
    {
    	PowerManager pm = (PowerManager)ctx.getSystemService(Context.POWER_SERVICE);
    	// The wake lock turns the screen on and keeps it bright; it is released 10 s later.
    	m_wakelock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "I love Example");
    	m_wakelock.acquire();
    	postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if(m_wakelock != null)
				{
					// Any RuntimeException from release is ignored, so the delayed release cannot
					// crash the view.
					try
					{
						m_wakelock.release();
					}catch (RuntimeException e)
					{
					}
				}
			}
    	}, 10000);
    }
    
    //----------------------------------------------------------------
    //  Interface
    //----------------------------------------------------------------
	public interface OnTimerViewListener
	{
		/**
		 * Receives the TIMER_* event ids; the implementation decides how to close, hide, restore
		 * or open prayer input.
		 */
		public void endTimerEvent(int eventId);	// TIMER_RESULT_INPUT, TIMER_CLOSE, TIMER_BACK_HIDE, TIMER_FRONT_SHOW
	}
}
