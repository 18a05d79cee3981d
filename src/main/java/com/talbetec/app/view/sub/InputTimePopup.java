/*
 * Builds a popup for logging today's time spans, either as a minute count from a start time
 * (simple mode) or as a start and end chosen with time pickers (detail mode). show() copies the
 * caller's entries into m_arrData and resets every time label to the current time. addData() turns
 * the active mode's input into 24-hour start and end values, rejects empty, negative or
 * overlapping spans, then adds, sorts and lists the entry. Each time label keeps its AM/PM state
 * in its view tag, and m_nShowTimePicker routes the shared onTimeSet callback to the label whose
 * picker was opened. save() hands m_arrData to the InputTimeListener.
 */
package com.talbetec.app.view.sub;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TimePicker;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRCheckButton;
import com.talbetec.BRClass.control.BRCheckButton.OnCheckListener;
import com.talbetec.BRClass.control.BRImgBtn;
import com.talbetec.BRClass.control.BRImgBtn.OnBtnClickListener;
import com.talbetec.BRClass.control.BRInput;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.control.BRListView;
import com.talbetec.BRClass.control.BRListView.onListGetViewListener;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.app.common.PNHeader;
import com.talbetec.app.common.PNSize;
import com.talbetec.app.common.PNStr;
import com.talbetec.app.format.GoalTimeData;
import com.jaldalor.praynote.R;

import java.text.Collator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Every control reports to this one object, so each callback tells controls apart by comparing the
 * view it receives with the fields.
 */
@SuppressLint("ClickableViewAccessibility")
public class InputTimePopup extends BRFrame implements OnClickListener, onListGetViewListener, OnTimeSetListener
													, OnBtnClickListener, OnCheckListener, OnTouchListener	{
	/**
	 * Receives the edited list in save().
	 */
	private InputTimeListener	m_listener;
	/**
	 * Picker for the detail-mode start; m_pickerTimeE serves the detail end and m_pickerTimeI the
	 * simple-mode start. All three report to onTimeSet.
	 */
	private TimePickerDialog	m_pickerTimeS;
	private TimePickerDialog	m_pickerTimeE;
	private TimePickerDialog	m_pickerTimeI;
	/**
	 * Which picker is open: 1 detail start, 2 detail end, 3 simple start, -1 none. onClick resets
	 * it before setting it, and onTimeSet branches on it.
	 */
	private int					m_nShowTimePicker = -1;
	private BRLinear			m_layoutMain;
	private BRFrame				m_layoutCenter;
	private PieChart			m_chartView;
	private BRListView			m_listView;
	private BRButton			m_tabChart;
	private BRButton			m_tabList;
	/**
	 * Working list of entries. It is re-sorted by compareTime after each add and bound to the list
	 * view through getView.
	 */
	private ArrayList<GoalTimeData>	m_arrData;
	private BRImgBtn			m_btnRegist;
	private BRImgBtn			m_btnCancel;
	private BRLabel				m_labelTitle;
	/**
	 * Set once the list or the input changes; the back button then asks whether to save.
	 */
	private boolean				m_isModify;

	private BRLinear			m_layoutTop;
	private BRLinear			m_layoutSub;
	private BRLinear			m_layoutSimple;
	private BRLinear			m_layoutTab;
	private BRButton			m_btnSimple;
	private BRButton			m_btnDetail;
	private BRLinear			m_layoutDetail;
	private BRLabel				m_labelDateSG;
	private BRLabel				m_labelDateS;
	private BRCheckButton		m_checkSimple;
	private BRInput				m_inputSimple;
	private BRLabel				m_labelStartG;
	private BRLabel				m_labelStart;
	private BRLabel				m_labelEndG;
	private BRLabel				m_labelEnd;
	private BRButton			m_btnInSimple;
	private BRButton			m_btnInDetail;
	/**
	 * True after a time is picked or the minutes field is touched since show(), meaning input is
	 * waiting to be added; the done button then offers to add it before saving.
	 */
	private boolean				m_isAdd        = false;
	/**
	 * Active input mode. It survives between show() calls because show() passes it back into
	 * selectTab.
	 */
	private boolean				m_isSimple     = true;
	/**
	 * In simple mode, true when the start is the current time (checkbox unchecked) rather than a
	 * picked time.
	 */
	private boolean				m_isCurrent    = true;
	private BRLabel				m_labelSimple;

	/**
	 * Orders entries by their time field as zero-padded four-digit strings. For values 0 to 9999
	 * this matches numeric order.
	 */
	private Comparator<GoalTimeData> compareTime = new Comparator<GoalTimeData>(){
        final Collator collator = Collator.getInstance();
        @Override
        public int compare(GoalTimeData lhs, GoalTimeData rhs) {

        	String str1 = String.format("%04d", lhs.time);
            String str2 = String.format("%04d", rhs.time);

            // The arguments are swapped, which gives descending order: 1200 is placed before 0930.
            return collator.compare(str2, str1);
        }
    };

	/**
	 * Callback that receives the edited list when the popup saves.
	 */
	public interface InputTimeListener	{
		void onSaveTimeInput(ArrayList<GoalTimeData> _arrData);
	}
	
	/**
	 * Builds every view once; show() must be called to fill them with data.
	 */
	public InputTimePopup(Context _context, InputTimeListener _listener) {
		super(_context);
		m_listener = _listener;
		createControl();
	}
	
	private void createControl() {
		// A clickable backdrop consumes touches, so taps outside the panel do not reach the views
		// below.
		setClickable(true);
		int padding = PNSize.padding10;
		int pad5    = PNSize.padding5;
		int pad15   = PNSize.padding15;
		
		// Semi-transparent black fill dims the screen behind the centred panel.
		setBackgroundColor(0x44000000);
		
		m_layoutMain = new BRLinear(getContext(), BRLinear.VERTICAL);
		m_layoutMain.setBackground(PNHeader.getPopupBack());
		m_layoutMain.setPadding(1);// 테두리 표시
		addView(m_layoutMain, new FrameParam(0, 0, 0, 0, PNSize.HomeTimeInputWidth, PNSize.HomeTimeInputHeight, Gravity.CENTER));
		
		{	// Top
			m_layoutTop = new BRLinear(getContext(), BRLinear.HORIZONTAL);
			m_layoutTop.setBackground(PNHeader.getHeaderBack());
			m_layoutMain.addView(m_layoutTop, new LinearParam(-1, PNSize.RegistTopHeight));
			
			// The top bar holds two square buttons of RegistBtnHeight with a weighted title
			// between them, which takes the rest of the width.
			LinearParam paramC = new LinearParam(PNSize.RegistBtnHeight, PNSize.RegistBtnHeight, 0, 0, Gravity.CENTER_VERTICAL);
			LinearParam paramT = new LinearParam(		0, -1, 1);
			LinearParam paramR = new LinearParam(PNSize.RegistBtnHeight, PNSize.RegistBtnHeight, 0, 0, Gravity.CENTER_VERTICAL);
			
			// Both image buttons report through onBtnClick, not onClick.
			m_btnCancel = new BRImgBtn(getContext(), R.drawable.btn_circle_w, R.drawable.img_back_w, this);
			m_labelTitle = CreateUtil.createLabel(getContext(), Gravity.CENTER, 20, PNHeader.CTextWhite);
			m_labelTitle.setText(PNStr.ID_TITLE_TIME);
			m_btnRegist = new BRImgBtn(getContext(), R.drawable.btn_circle_w, R.drawable.img_done_w, this);
			
			m_layoutTop.addView(m_btnCancel, paramC);
			m_layoutTop.addView(m_labelTitle, paramT);
			m_layoutTop.addView(m_btnRegist, paramR);
		}
		
		{	// Tab
			m_layoutTab = new BRLinear(getContext(), BRLinear.HORIZONTAL);
			m_layoutTab.setGravity(Gravity.CENTER_VERTICAL);
			
			m_btnSimple = CreateUtil.createButton(getContext(), PNStr.ID_INPUT_SIMPLE, 15, PNHeader.CTextBlack, this);
			m_btnDetail = CreateUtil.createButton(getContext(), PNStr.ID_INPUT_DETAIL, 15, PNHeader.CTextBlack, this);
			m_layoutMain.addView(m_layoutTab, new LinearParam(-1, PNSize.RegistTopHeight));
			
			m_layoutTab.addView(m_btnSimple, new LinearParam(0, PNSize.RegistBtnHeight, 1));
			m_layoutTab.addView(m_btnDetail, new LinearParam(0, PNSize.RegistBtnHeight, 1));
			
			m_layoutTab.setPadding(pad15, 0, pad15, 0);
		}
		
		// Takes the remaining panel height (weight 1) and stacks the two input rows, the
		// chart/list frame and its tab row.
		m_layoutSub = new BRLinear(getContext(), BRLinear.VERTICAL);
		m_layoutMain.addView(m_layoutSub, new LinearParam(-1, 0, 1, padding, padding, padding, padding));
		
		{	// Simple Input
			// The simple row overlays a top line (checkbox, label, start time) and a bottom line
			// (minutes field) in one frame, with the input button on the right.
			m_layoutSimple = new BRLinear(getContext());
			m_layoutDetail = new BRLinear(getContext());
			BRFrame		layoutRow0_1 = new BRFrame(getContext());
			BRLinear	row0_1 = new BRLinear(getContext(), BRLinear.HORIZONTAL);
			BRLinear	row0_2 = new BRLinear(getContext(), BRLinear.HORIZONTAL);
			BRLinear	row0   = new BRLinear(getContext(), BRLinear.HORIZONTAL);
			row0_1.setGravity(Gravity.CENTER);
			
			m_checkSimple = new BRCheckButton(getContext());
			m_checkSimple.setOnCheckListener(this);
			m_labelSimple = CreateUtil.createLabel(getContext(), PNStr.ID_CURRENT_TIME , Gravity.LEFT | Gravity.CENTER_VERTICAL, 17, Color.BLACK);
			m_labelDateS = CreateUtil.createLabel(getContext(), "", Gravity.LEFT | Gravity.CENTER_VERTICAL, 17, PNHeader.CTextBlack);
			m_labelDateSG = CreateUtil.createLabel(getContext(), "", Gravity.RIGHT | Gravity.CENTER_VERTICAL, 17, PNHeader.CTextBlack);
			
			BRLabel min0  = CreateUtil.createLabel(getContext(), PNStr.ID_INPUT_TIME, Gravity.CENTER, 17, Color.BLACK);
			m_inputSimple = CreateUtil.createInput(getContext(), Gravity.CENTER, 16, PNHeader.CTextBlack);
			BRLabel min1  = CreateUtil.createLabel(getContext(), PNStr.ID_MIN, Gravity.CENTER, 14, Color.BLACK);
			m_btnInSimple = CreateUtil.createButton(getContext(), 0, PNStr.ID_INPUT2, this);

			row0_1.addView(m_checkSimple,     new LinearParam(PNSize.HomeTimeInputCheck, PNSize.HomeTimeInputCheck, padding, 0, 0, 0));
			// The label's negative left margin pulls it toward the checkbox.
			row0_1.addView(m_labelSimple, new LinearParam(0, PNSize.CommonCellHeight, 1, -padding, 0, 0, 0));
			row0_1.addView(row0,   new LinearParam(PNSize.HomeTimeInputText2+PNSize.HomeTimeInputTextG2, PNSize.CommonCellHeight));
			row0.addView(m_labelDateSG, new LinearParam(PNSize.HomeTimeInputTextG2, PNSize.CommonCellHeight));
			row0.addView(m_labelDateS, new LinearParam(PNSize.HomeTimeInputText2, PNSize.CommonCellHeight));
			row0_2.addView(min0,   new LinearParam(0, PNSize.CommonCellHeight, 1));
			row0_2.addView(m_inputSimple, new LinearParam(PNSize.HomeTimeInputText, PNSize.CommonCellHeight));
			row0_2.addView(min1, new LinearParam(PNSize.SettingGoalMinWidth, PNSize.CommonCellHeight));

			// One line is placed at the top of the frame and the other at the bottom through
			// gravity, so they share the row's height.
			layoutRow0_1.addView(row0_1, new FrameParam(0, 0, pad5, padding, -1, PNSize.CommonCellHeight));
			layoutRow0_1.addView(row0_2, new FrameParam(0, pad5, 0, padding, -1, PNSize.CommonCellHeight, Gravity.BOTTOM));
			m_layoutSimple.addView(layoutRow0_1, new LinearParam(0, -1, 1));
			m_layoutSimple.addView(m_btnInSimple, new LinearParam(PNSize.HomeTimeInputDone, PNSize.CommonCellHeight2));
			row0.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, PNHeader.ColorTitle, 1, 15));
			// The simple and detail rows get the same height; selectTab keeps only one of them
			// visible.
			m_layoutSub.addView(m_layoutSimple, new LinearParam(-1, PNSize.CommonCellHeight2, 0, 0, 0, pad15));
		}
		{	// Detail Input
			// The detail row has a start line and an end line, each with an AM/PM label and a time
			// label that open pickers.
			BRLabel		title0   = CreateUtil.createLabel(getContext(), PNStr.ID_START_TIME, Gravity.CENTER, 17, Color.BLACK);
			BRLabel		title1   = CreateUtil.createLabel(getContext(), PNStr.ID_FINISH_TIME, Gravity.CENTER, 17, Color.BLACK);
			m_labelStartG = CreateUtil.createLabel(getContext(), "", Gravity.RIGHT | Gravity.CENTER_VERTICAL, 17, PNHeader.CTextBlack);
			m_labelStart  = CreateUtil.createLabel(getContext(), "", Gravity.LEFT | Gravity.CENTER_VERTICAL, 17, PNHeader.CTextBlack);
			m_labelEndG   = CreateUtil.createLabel(getContext(), "", Gravity.RIGHT | Gravity.CENTER_VERTICAL, 17, PNHeader.CTextBlack);
			m_labelEnd    = CreateUtil.createLabel(getContext(), "", Gravity.LEFT | Gravity.CENTER_VERTICAL, 17, PNHeader.CTextBlack);
			m_btnInDetail = CreateUtil.createButton(getContext(), 0, PNStr.ID_INPUT2, this);
			
			BRFrame		layoutRow1_1 = new BRFrame(getContext());
			BRLinear	row1  = new BRLinear(getContext(), BRLinear.HORIZONTAL);
			BRLinear	row2  = new BRLinear(getContext(), BRLinear.HORIZONTAL);
			row1.addView(title0, new LinearParam(PNSize.HomeTimeInputTitle1, PNSize.CommonCellHeight, 0));
			row1.addView(CreateUtil.createDummyView(getContext(), false, 1));
			row1.addView(m_labelStartG, new LinearParam(PNSize.HomeTimeInputTextG, PNSize.CommonCellHeight));
			row1.addView(m_labelStart, new LinearParam(PNSize.HomeTimeInputText, PNSize.CommonCellHeight));
			
			row2.addView(title1, new LinearParam(PNSize.HomeTimeInputTitle1, PNSize.CommonCellHeight, 0));
			row2.addView(CreateUtil.createDummyView(getContext(), false, 1));
			row2.addView(m_labelEndG, new LinearParam(PNSize.HomeTimeInputTextG, PNSize.CommonCellHeight));
			row2.addView(m_labelEnd, new LinearParam(PNSize.HomeTimeInputText, PNSize.CommonCellHeight));

			layoutRow1_1.addView(row1, new FrameParam(0, 0, pad5, padding, -1, PNSize.CommonCellHeight));
			layoutRow1_1.addView(row2, new FrameParam(0, pad5, 0, padding, -1, PNSize.CommonCellHeight, Gravity.BOTTOM));
			m_layoutDetail.addView(layoutRow1_1, new LinearParam(0, -1, 1));
			m_layoutDetail.addView(m_btnInDetail, new LinearParam(PNSize.HomeTimeInputDone, PNSize.CommonCellHeight2));
			row1.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, PNHeader.ColorTitle, 1, 15));
			row2.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, PNHeader.ColorTitle, 1, 15));
			m_layoutSub.addView(m_layoutDetail, new LinearParam(-1, PNSize.CommonCellHeight2, 0, 0, 0, pad15));
		}
		
		{	// Chart/List
			m_layoutCenter = new BRFrame(getContext());
			m_chartView = new PieChart(getContext());
			m_listView = new BRListView(getContext(), this);
			m_tabChart = CreateUtil.createButton(getContext(), 0, PNStr.ID_CHART, this);
			m_tabList = CreateUtil.createButton(getContext(), 0, PNStr.ID_LIST, this);
			
			// The chart and the list fill the same frame; the tab handlers switch which one is
			// visible.
			m_layoutSub.addView(m_layoutCenter, new LinearParam(-1, 0, 1, 0, 0, 0, 0));
			m_layoutCenter.addView(m_chartView, -1, -1);
			m_layoutCenter.addView(m_listView, -1, -1);

            BRLinear	layoutRow2 = new BRLinear(getContext(), BRLinear.HORIZONTAL);
			layoutRow2.addView(m_tabList, new LinearParam(0, -1, 1));
			layoutRow2.addView(m_tabChart, new LinearParam(0, -1, 1));
			m_layoutSub.addView(layoutRow2, new LinearParam(-1, PNSize.CommonCellHeight, 0, 0, 0));
			
			m_layoutSub.addView(CreateUtil.createLineView(getContext(), true, PNSize.padding10, 0));
			// The tab row is hidden, so the list that show() selects is the one the user sees.
			layoutRow2.setVisibility(View.GONE);
			m_btnInSimple.setTextSize(17f);
			m_btnInDetail.setTextSize(17f);
			m_tabChart.setTextSize(17f);
			m_tabList.setTextSize(17f);
			
			m_labelStart.setBackgroundResource(R.drawable.date_bg);
			m_labelEnd.setBackgroundResource(R.drawable.date_bg);
			
			m_layoutCenter.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, PNHeader.ColorTitle, 1, 15));
			m_layoutCenter.setPadding(1);
			
			m_btnInSimple.setBackgroundResource(R.drawable.btn_normal2);
			m_btnInDetail.setBackgroundResource(R.drawable.btn_normal2);
			
			m_inputSimple.setBackgroundResource(R.drawable.input_p);
			// Numeric keyboard with a done key. The default is 10 minutes and at most 4 characters
			// are accepted, so the largest entry is 9999 minutes.
			m_inputSimple.setTypeKeyboard(InputType.TYPE_CLASS_NUMBER);
			m_inputSimple.setTypeReturnKey(BRInput.TYPE_RETURN_DONE);
			m_inputSimple.setText("10");
			m_inputSimple.setMaxString(4);
			
			// The AM/PM label and the time label both open the same picker.
			m_labelDateSG.setOnClickListener(this);
			m_labelDateS.setOnClickListener(this);
			
			m_labelStartG.setOnClickListener(this);
			m_labelStart.setOnClickListener(this);
			m_labelEndG.setOnClickListener(this);
			m_labelEnd.setOnClickListener(this);
			// Touching the field marks input as pending; see onTouch.
			m_inputSimple.setOnTouchListener(this);
		}
		
		// All three pickers start at 0:00 in 12-hour mode. show() and onCheck set real times
		// before they open.
		m_pickerTimeI = new TimePickerDialog(getContext(), this, 0, 0, false);
		m_pickerTimeS = new TimePickerDialog(getContext(), this, 0, 0, false);
		m_pickerTimeE = new TimePickerDialog(getContext(), this, 0, 0, false);
	}

	/**
	 * Shows one input row and hides the other. The chosen tab is drawn with padding15 as its
	 * getRectBorder argument and the other with padding2.
	 */
	private void selectTab(boolean _isSimple)	{
		m_isSimple = _isSimple;
		if (m_isSimple)	{
			m_btnSimple.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, PNHeader.ColorTitle, PNSize.padding15, 8));
			m_btnDetail.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, PNHeader.ColorTitle, PNSize.padding2, 8));
			m_layoutSimple.setVisibility(VISIBLE);
			m_layoutDetail.setVisibility(GONE);
		} else	{
			m_btnSimple.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, PNHeader.ColorTitle, PNSize.padding2, 8));
			m_btnDetail.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, PNHeader.ColorTitle, PNSize.padding15, 8));
			m_layoutSimple.setVisibility(GONE);
			m_layoutDetail.setVisibility(VISIBLE);
		}
	}
	
	/**
	 * Opens the popup with a copy of the given entries. Flags are reset first so earlier edits do
	 * not carry over.
	 */
	public void show(ArrayList<GoalTimeData> _arrData) {
		selectTab(m_isSimple);
		
		m_isAdd = false;
		m_isModify = false;
		setVisibility(VISIBLE);
		
		// Aligns the checkbox with m_isCurrent and reruns onCheck, which moves the simple-mode
		// start to now when m_isCurrent is true.
		m_checkSimple.setCheck(!m_isCurrent);
		onCheck(null, !m_isCurrent);
		if (_arrData == null)
			_arrData = new ArrayList<GoalTimeData>();

		// A new list, so adds and deletes leave the caller's list alone until save(); the entry
		// objects themselves are shared.
		m_arrData = new ArrayList<GoalTimeData>();
		for (int i=0; i<_arrData.size(); i++)	{
			m_arrData.add(_arrData.get(i));
		}
		clear(	);
		Boolean[] isAMS = new Boolean[] {true};
		Boolean[] isAME = new Boolean[] {true};		// 오전, 오후 구분자
		{
			// Detail defaults run from 10 minutes before now to now, so the detail button first
			// shows a 10-minute span.
			String timeS  = BRUtil.getCurrentTimeForPlus(-10*60*1000, isAMS);
			m_labelStart.setText(timeS);
			int[]  s  = getTimeToInt(timeS);
			
			// The picker needs 24-hour input: PM hours gain 12, and a PM hour of 12 stays 12.
			m_pickerTimeS.updateTime(isAMS[0] ? s[0] : s[0]%12+12, s[1]);
			m_labelStartG.setText(isAMS[0] ? PNStr.ID_AM : PNStr.ID_PM);
			// The tag stores the AM flag that setInputText, addData and onTimeSet read back.
			m_labelStart.setTag(isAMS[0]);
		}
		{
			String timeE = BRUtil.getCurrentTime(isAME);
			m_labelEnd.setText(timeE);
			int[]  e  = getTimeToInt(timeE);
			m_pickerTimeE.updateTime(isAME[0] ? e[0] : e[0]%12+12, e[1]);
			m_labelEndG.setText(isAME[0] ? PNStr.ID_AM : PNStr.ID_PM);
			m_labelEnd.setTag(isAME[0]);
		}
		
		setInputText();
		// Goes through onClick to show and bind the list; this also resets m_nShowTimePicker to
		// -1.
		onClick(m_tabList);
		m_listView.setSize(_arrData.size());
	}
	
	/**
	 * Shows the end minus the start of the detail labels, in minutes, on the detail input button.
	 * PM hours other than 12 gain 12. For example, PM 01:30 becomes 13:30 and PM 02:00 becomes
	 * 14:00, giving 30 minutes.
	 */
	private void setInputText()	{
		Boolean isAMS = (Boolean)m_labelStart.getTag();
		Boolean isAME = (Boolean)m_labelEnd.getTag();
		int[]	timeS = getTimeToInt(m_labelStart.getText().toString());
		int[]	timeE = getTimeToInt(m_labelEnd.getText().toString());
		long curS = getMilliTime(BRUtil.getTodayDate(), isAMS ? timeS[0] : (timeS[0] == 12 ? timeS[0] : timeS[0]+12), timeS[1]);
		long curE = getMilliTime(BRUtil.getTodayDate(), isAME ? timeE[0] : (timeE[0] == 12 ? timeE[0] : timeE[0]+12), timeE[1]);
		// Both times have zero seconds, so the division gives whole minutes.
		long input = (curE - curS) / (60 * 1000);
		m_btnInDetail.setText(input+PNStr.ID_MIN + "\n" + PNStr.ID_INPUT2);
	}
	
	public boolean isModify()	{
		return m_isModify;
	}
	
	/**
	 * Closes the popup and keyboard without notifying the listener. m_arrData is kept until the
	 * next show() replaces it.
	 */
	public void hide() {
		setVisibility(GONE);
		if (m_inputSimple != null)
			m_inputSimple.hideKeyboard();
	}
	
	/**
	 * Passes the working list itself, not a copy, to the listener.
	 */
	public void save() {
		hide();
		m_listener.onSaveTimeInput(m_arrData);
		if (m_inputSimple != null)
			m_inputSimple.hideKeyboard();
	}
	
	/**
	 * Expects "hh:mm" and reads each part with BRUtil.parseInteger.
	 */
	private int[]	getTimeToInt(String _strTime)	{
		String[] tmp = _strTime.split(":");
		if (tmp != null && tmp.length > 0)	{
			return new int[] {BRUtil.parseInteger(tmp[0]), BRUtil.parseInteger(tmp[1])};
		}
		return new int[] {0, 0};
	}
	
	private void clear() {
	}

	@Override
	public void onClick(View v) {
		// Only the label click that opens a picker sets a new target, so any other click leaves no
		// picker pending.
		m_nShowTimePicker = -1;
		// Both input buttons mark the popup modified and add from the active mode. addData shows
		// its own messages when it refuses the input.
		if (v.equals(m_btnInSimple))	{
			m_isAdd = false;
			if (!m_isModify)
				m_isModify = true;
			addData();
		}else if (v.equals(m_btnInDetail))	{
			m_isAdd = false;
			if (!m_isModify)
				m_isModify = true;
			addData();
		}else if (v.equals(m_labelDateS) || v.equals(m_labelDateSG))	{
			// The simple-mode start can be picked only when the checkbox is checked; in
			// current-time mode the tap does nothing.
			if (!m_isCurrent)	{
				m_nShowTimePicker = 3;
				m_pickerTimeI.show();
			}
		}else if (v.equals(m_labelStart) || v.equals(m_labelStartG))	{
			m_nShowTimePicker = 1;
			m_pickerTimeS.show();
		}else if (v.equals(m_labelEnd) || v.equals(m_labelEndG))	{
			m_nShowTimePicker = 2;
			m_pickerTimeE.show();
		} else if (v.equals(m_tabChart))	{
			m_tabChart.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, PNHeader.ColorTitle, PNSize.padding10, 2));
			m_tabList.setBackgroundColor(Color.TRANSPARENT);
			m_chartView.setVisibility(VISIBLE);
			m_listView.setVisibility(GONE);
			// The chart was just made visible, so refreshCahrt sizes it once layout has run.
			refreshCahrt();
		} else if (v.equals(m_tabList))	{
			m_tabChart.setBackgroundColor(Color.TRANSPARENT);
			m_tabList.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, PNHeader.ColorTitle, PNSize.padding10, 2));
			m_chartView.setVisibility(GONE);
			m_listView.setVisibility(VISIBLE);
			// Re-binds the count in case entries changed while the chart was shown.
			m_listView.setSize(m_arrData.size());
			m_listView.notifyDataSetChanged();
		} else if (v.equals(m_btnSimple))	{
			selectTab(true);
		} else if (v.equals(m_btnDetail))	{
			// The detail row has no text field, so the keyboard is closed.
			if (m_inputSimple != null)
				m_inputSimple.hideKeyboard();
			selectTab(false);
		}
	}
	
	/**
	 * After 300 ms, if the chart has a height, it is sized to its measured width and height and
	 * redrawn. Otherwise it waits another 300 ms and sizes it without checking. The delay lets the
	 * newly visible view finish layout first.
	 */
	private void refreshCahrt()	{
		m_chartView.invalidate();
		postDelayed(new Runnable() {
			public void run() {
				int height = m_chartView.getHeight();
				if (height > 0)	{
					m_chartView.setSize(m_chartView.getWidth(), height);
					m_chartView.invalidate();
				} else
					m_chartView.postDelayed(new Runnable() {
						public void run() {
							m_chartView.setSize(m_chartView.getWidth(), m_chartView.getHeight());
							m_chartView.invalidate();
						}
					}, 300);
			}
		}, 300);
	}
	
	/**
	 * Returns false after showing a message when input is empty, non-positive, past midnight or
	 * overlapping; returns true after adding the entry. Both branches leave curS and curE in
	 * today's milliseconds, and timeS and timeE with their AM flags for storage.
	 */
	private boolean addData()	{
		Boolean isAMS, isAME;
		int[]	timeS, timeE;
		long curS, curE, input;
		if (!m_isSimple)	{
			isAMS = (Boolean)m_labelStart.getTag();
			isAME = (Boolean)m_labelEnd.getTag();
			
			timeS = getTimeToInt(m_labelStart.getText().toString());
			timeE = getTimeToInt(m_labelEnd.getText().toString());
			// PM 12 becomes 0 so that adding 12 below gives 12. PM 12:15 becomes 12:15 and PM 1:15
			// becomes 13:15.
			if (!isAMS && timeS[0] == 12)
				timeS[0] = 0;
			if (!isAME && timeE[0] == 12)
				timeE[0] = 0;
			curS = getMilliTime(BRUtil.getTodayDate(), isAMS ? timeS[0] : timeS[0]+12, timeS[1]);
			curE = getMilliTime(BRUtil.getTodayDate(), isAME ? timeE[0] : timeE[0]+12, timeE[1]);
			input = curE - curS;
			// A zero or negative span, with end at or before start, is rejected with message 551.
			if (input <= 0)	{
				new BRPopup(getContext(), PNStr.get(551)).show();
				return false;
			}

		} 
		else
		{
			String strTime = m_inputSimple.getString();
			// An empty minutes field is rejected before parsing.
			if (strTime.length() <= 0 || "0".equals(strTime.length()))	{
				new BRPopup(getContext(), PNStr.get(551)).show();
				return false;
			}
			int time = BRUtil.parseInteger(strTime);
			
			// The start is the simple-mode label, holding either the current time or a picked one.
			isAMS = (Boolean)m_labelDateS.getTag();
			
			timeS = getTimeToInt(m_labelDateS.getText().toString());
			if (!isAMS && timeS[0] == 12)
				timeS[0] = 0;
			
			// The end starts in the same half of the day as the start; the checks below move it
			// across noon or reject it.
			isAME = isAMS;
			timeE = new int[2];
			timeE[0] = timeS[0];
			timeE[1] = timeS[1];
			// Minutes carry into hours, e.g. 09:40 plus 45 gives 9:85, which becomes 10:25.
			timeE[1] += time;
			if (timeE[1] >= 60)	{
				timeE[0] += timeE[1]/60;
				timeE[1] %= 60;
			}
			// An AM start whose end passes noon ends in the PM, e.g. 10:50 plus 130 is PM 1:00.
			if (isAME && timeE[0] >= 12)	{
				isAME = false;
				timeE[0] -= 12;
			}
			// For a PM end, an end past 12:00 would fall after midnight. Only exactly 12:00 is
			// allowed, as midnight.
			if (!isAME && timeE[0] >= 12 && !(timeE[0] == 12 && timeE[1] == 0))	{
				// PM 11:30 plus 31 minutes gives 12:01 and is rejected here with 552, while plus
				// 30 gives 12:00 and passes. AM 11:00 plus 1500 reaches hour 36, is moved to PM
				// 24, and is also rejected here.
				new BRPopup(getContext(), PNStr.get(552)).show();
				return false;
			}
			
			// A PM end of exactly 12:00 gives hour 24 here, which SimpleDateFormat reads as
			// midnight at the end of today.
			curS = getMilliTime(BRUtil.getTodayDate(), isAMS ? timeS[0] : timeS[0]+12, timeS[1]);
			curE = getMilliTime(BRUtil.getTodayDate(), isAME ? timeE[0] : timeE[0]+12, timeE[1]);
			input = curE - curS;
			if (input <= 0)	{
				new BRPopup(getContext(), PNStr.get(551)).show();
				return false;
			}
			// A PM end of exactly 12:00 is stored as AM hour 0, so the entry's end reads 0:00,
			// which the overlap check below reads as hour 24.
			if (!isAME && timeE[0] == 12 && timeE[1] == 0)	{
				isAME = true;
				timeE[0] = 0;
			}
		}

		// Checks the new span against every stored entry. Each entry is placed on its own date and
		// the new span on today.
		for( int i=0; i< m_arrData.size(); i++ )
		{
			GoalTimeData item = m_arrData.get(i);

			String dateStr = String.format("%04d-%02d-%02d", item.year, item.month, item.day);

			int hourE = BRUtil.parseInteger(item.hourE);
			int minE  = BRUtil.parseInteger(item.minE);
			// A stored end of 0:00 means midnight, so it is read as 24:00, which lenient parsing
			// rolls to the next day's 0:00 and places after that day's starts.
			if( hourE == 0 && minE == 0 ) hourE = 24;

			long timeSL = getMilliTime( dateStr, BRUtil.parseInteger(item.hourS), BRUtil.parseInteger(item.minS) );
			long timeEL = getMilliTime( dateStr, hourE, minE );

			// A shared start or a shared end counts as a clash and shows message 542.
			if( curS == timeSL )
			{
				BRPopup.showToast( getContext(), PNStr.get(542) );
				return false;
			}
			if( curE == timeEL )
			{
				BRPopup.showToast( getContext(), PNStr.get(542) );
				return false;
			}
			if( curS == timeSL && curE == timeEL )
			{
				BRPopup.showToast( getContext(), PNStr.get(542) );
				return false;
			}

			// Also rejected are a new start inside an entry, a new end inside one, and a new span
			// around one. Touching spans pass: with 13:00–14:00 stored, 14:00–15:00 matches no
			// case, while 13:30–15:00 is caught by this first test.
			if( (curS > timeSL) && (timeEL > curS) )
			{
				BRPopup.showToast( getContext(), PNStr.get(542) );
				return false;
			}

			if( (curE > timeSL) && (timeEL > curE) )
			{
				BRPopup.showToast( getContext(), PNStr.get(542) );
				return false;
			}

			if( (curS < timeSL) && (timeEL < curE) )
			{
				BRPopup.showToast( getContext(), PNStr.get(542) );
				return false;
			}
		}
		
		// Stored as 24-hour strings under today's date, with a midnight end kept as "0". The last
		// value is the span in minutes, e.g. 13:00 to 14:30 gives "90".
		m_arrData.add(new GoalTimeData(CalendarUtils.getTodayYMD(),
				                       ""+(isAMS ? timeS[0] : timeS[0]+12),
				                       ""+timeS[1],
				                       ""+(isAME ? timeE[0] : timeE[0]+12),
				                       ""+timeE[1],
				                       ""+input/(60*1000)));

		// The whole list is re-sorted after each add.
		Collections.sort( m_arrData, compareTime);
        
        // The list is bound only when visible; switching to the list tab binds it anyway.
        if (m_listView.getVisibility() == VISIBLE)	{
			m_listView.setSize(m_arrData.size());
			m_listView.notifyDataSetChanged();
		}
        return true;
	}
    
	/**
	 * Builds "date-HH-mm-00" and parses it with the matching pattern in the default time zone, so
	 * _date must be yyyy-MM-dd. Parsing is lenient by default, so hour 24 rolls over to the next
	 * day's 00:00. On a parse failure the stack trace is printed and 0 is returned.
	 */
	public static long getMilliTime( String _date, int _hour, int _min )
	{
		long time = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss"); 
	    try
		{
	    	String sep = "-";
			String inputString = String.format("%02d%s%02d%s00", _hour, sep, _min, sep);
			Date date = sdf.parse(_date+sep+inputString);
			time = date.getTime();
		}
	    catch (ParseException e)
	    {
			e.printStackTrace();
		}
	    return time;
	}
	/**
	 * Binds one row, reusing _convertView when given. Stored 24-hour hours become AM/PM text
	 * through getHour: "13" and "5" show as "PM 01:05".
	 */
	@Override
	public View getView(BRListView _listView, int _position, View _convertView, ViewGroup _parent) {
		CellGoalTimeLayout cell = null;
		if (_convertView == null)	{
			cell = new CellGoalTimeLayout(getContext());
			cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, PNSize.HomeTimeCellHeight));
		} else	cell = (CellGoalTimeLayout)_convertView;
		GoalTimeData hData = m_arrData.get(_position);
		Boolean[] isAMS = new Boolean[] {true};
		Boolean[] isAME = new Boolean[] {true};
		int hourS = getHour(hData.hourS, isAMS);
		int hourE = getHour(hData.hourE, isAME);
		String ampmS = isAMS[0] ? PNStr.ID_AM : PNStr.ID_PM;
		String ampmE = isAME[0] ? PNStr.ID_AM : PNStr.ID_PM;
		cell.labelNum.setText((_position+1)+"");
		cell.labelTimeS.setText(String.format("%s %02d:%02d", ampmS, hourS , BRUtil.parseInteger(hData.minS)));
		cell.labelTimeE.setText(String.format("%s %02d:%02d", ampmE, hourE , BRUtil.parseInteger(hData.minE)));
		
		cell.labelInput.setText(hData.input+PNStr.ID_MIN);
		// The row position is kept in the button id and set on every bind, so a recycled cell
		// deletes the row it now shows.
		cell.btnDelete.setId(_position);
		cell.btnDelete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final int position = v.getId();
					if (position > -1)	{
						// After confirmation with message 504, the entry leaves only m_arrData;
						// the caller sees the change only through save().
						new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2, PNStr.get(504), new BRPopup.OnPopupBtnListener() {
							@Override
							public boolean onSelectPopupBtn(BRPopup _view, int _idReturn) {
								if (_idReturn == BRPopup.RETURN_OK)	{
									m_arrData.remove(position);
									m_isModify = true;
									m_listView.setSize(m_arrData.size());
									m_listView.notifyDataSetChanged();
								}
								return true;
							}
						}).show();
					}
				}
			});
		
		return cell;
	}
	
	/**
	 * Converts a 24-hour value to 12-hour form and writes the AM flag into isAM[0]. 0–11 stay AM
	 * and unchanged, 12 becomes PM 12, and 13–23 become PM 1–11; a stored midnight end of 0 shows
	 * as AM 00.
	 */
	private int getHour(String _strHour, Boolean[] isAM)	{
		int ret = BRUtil.parseInteger(_strHour);
		isAM[0] = true;
		if (ret > 11)	{
			isAM[0] = false;
			ret %= 12;
			if (!isAM[0] && ret == 0)
				ret = 12;
		}
		return ret;
	}
	
	/**
	 * One list row: number, start, end and minutes in 2:6:6:5 width weights, followed by a
	 * fixed-size delete button.
	 */
	class CellGoalTimeLayout extends BRLinear	{
		BRLabel labelNum;
		BRLabel labelTimeS;
		BRLabel labelTimeE;
		BRLabel labelInput;
		BRButton btnDelete;
		
		public CellGoalTimeLayout(Context _context) {
			super(_context);
			setOrientation(HORIZONTAL);
			setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, PNHeader.ColorTitle, 1, 8));
			
			labelNum = CreateUtil.createLabel(getContext(), Gravity.CENTER, 15, Color.BLACK, 0);
			labelTimeS = CreateUtil.createLabel(getContext(), Gravity.CENTER, 15, Color.BLACK, 0);
			labelTimeE = CreateUtil.createLabel(getContext(), Gravity.CENTER, 15, Color.BLACK, 0);
			labelInput = CreateUtil.createLabel(getContext(), Gravity.CENTER, 15, Color.BLACK, 0);

			btnDelete = CreateUtil.createButton(getContext(), R.drawable.circle_delete, null);
			
			addView(labelNum, new LinearParam(0, -1, 2));
			addView(labelTimeS, new LinearParam(0, -1, 6));
			addView(labelTimeE, new LinearParam(0, -1, 6));
			addView(labelInput, new LinearParam(0, -1, 5));
			addView(btnDelete, new LinearParam(PNSize.AddDelSize, PNSize.AddDelSize, 0, 0, 0, PNSize.padding7, 0));
		}
	}

	/**
	 * Handles the result of the picker named by m_nShowTimePicker and marks input as pending.
	 * hourOfDay is 24-hour. The display hour is hourOfDay % 12, raised to 12 only for PM, so 0:05
	 * shows AM 00:05 and 12:05 shows PM 12:05.
	 */
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		m_isAdd = true;
		boolean isAM = hourOfDay > 11 ? false : true;
		if (m_nShowTimePicker == 1)	{
			Boolean isAME = (Boolean)m_labelEnd.getTag();
			int[]	timeE = getTimeToInt(m_labelEnd.getText().toString());
			long cur = getMilliTime(BRUtil.getTodayDate(), hourOfDay, minute);
			long curL = getMilliTime(BRUtil.getTodayDate(), isAME ? timeE[0] : (timeE[0] == 12 ? timeE[0] : timeE[0]+12), timeE[1]);
			int hour = hourOfDay % 12;
			if (!isAM && hour == 0)
				hour = 12;
			// If the new start is after the end, the end moves to the same time, so a picked span
			// never goes negative. With the end at PM 02:00 and a new start of 15:00, the end also
			// becomes PM 03:00.
			if (cur > curL)	{
				m_labelEndG.setText(isAM ? PNStr.ID_AM : PNStr.ID_PM);
				m_labelEnd.setText(String.format("%02d:%02d", hour, minute));
				m_pickerTimeE.updateTime(hourOfDay, minute);
				m_labelEnd.setTag(isAM);
			}
			m_labelStartG.setText(isAM ? PNStr.ID_AM : PNStr.ID_PM);
			m_labelStart.setText(String.format("%02d:%02d", hour, minute));
			m_pickerTimeS.updateTime(hourOfDay, minute);
			m_labelStart.setTag(isAM);
		} else if (m_nShowTimePicker == 2)	{
			Boolean isAMS = (Boolean)m_labelStart.getTag();
			int[]	timeS = getTimeToInt(m_labelStart.getText().toString());
			long cur = getMilliTime(BRUtil.getTodayDate(), isAMS ? timeS[0] : (timeS[0] == 12 ? timeS[0] : timeS[0]+12), timeS[1]);
			long curL = getMilliTime(BRUtil.getTodayDate(), hourOfDay, minute);
			int hour = hourOfDay % 12;
			if (!isAM && hour == 0)
				hour = 12;
			// If the new end is before the start, the start moves back to the same time.
			if (cur > curL)	{
				m_labelStartG.setText(isAM ? PNStr.ID_AM : PNStr.ID_PM);
				m_labelStart.setText(String.format("%02d:%02d", hour, minute));
				m_pickerTimeS.updateTime(hourOfDay, minute);
				m_labelStart.setTag(isAM);
			}
			m_labelEndG.setText(isAM ? PNStr.ID_AM : PNStr.ID_PM);
			m_labelEnd.setText(String.format("%02d:%02d", hour, minute));
			m_pickerTimeE.updateTime(hourOfDay, minute);
			m_labelEnd.setTag(isAM);
		} else if (m_nShowTimePicker == 3)	{
			int hour = hourOfDay % 12;
			if (!isAM && hour == 0)
				hour = 12;
			m_labelDateSG.setText(isAM ? PNStr.ID_AM : PNStr.ID_PM);
			m_labelDateS.setText(String.format("%02d:%02d", hour, minute));
			m_pickerTimeI.updateTime(hourOfDay, minute);
			m_labelDateS.setTag(isAM);
		}
		// Refreshes the detail minute count after any pick, including a simple-mode one.
		setInputText();
	}

	/**
	 * The done button, when input is pending, asks with message 553 whether to add it. Save stores
	 * the list only if addData accepts the input, so a refused input keeps the popup open. Cancel
	 * closes without notifying the listener. With nothing pending, it saves at once.
	 */
	@Override
	public void onBtnClick(View _v) {
		if (_v.equals(m_btnRegist))	{
			if (m_isAdd)	{
				new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2, PNStr.get(553), new BRPopup.OnPopupBtnListener() {
					@Override
					public boolean onSelectPopupBtn(BRPopup _view, int _idReturn) {
						if (_idReturn == BRPopup.RETURN_OK)	{
							if (addData())
								save();
						} else	{
							hide();
						}
						return true;
					}
				}).setTextButton(PNStr.ID_SAVE, PNStr.ID_CANCEL).show();
			} else	{
				save();
			}
		} else if (_v.equals(m_btnCancel))	{
			// The back button, if anything changed, asks with message 546: OK saves the list, the
			// other choice closes and drops the edits.
			if (isModify())	{
				new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2, PNStr.get(546), new BRPopup.OnPopupBtnListener() {
					@Override
					public boolean onSelectPopupBtn(BRPopup _view, int _idReturn) {
						if (_idReturn == BRPopup.RETURN_OK)	{
							save();
						} else	{
							hide();
						}
						return true;
					}
				}).setTextButton(PNStr.ID_SAVE, PNStr.ID_CANCEL).show();
			} else	{
				hide();
			}
		}
	}

	/**
	 * A checked box means the user picks the simple-mode start; show() also calls this with a null
	 * button.
	 */
	@Override
	public void onCheck(BRCheckButton _checkButton, boolean _isCheck) {
		m_isCurrent = !_isCheck;
		if (m_isCurrent)	{
			m_labelSimple.setText(PNStr.ID_CURRENT_TIME);
			// In current-time mode the start is refreshed to now on every call, and the labels are
			// drawn gray without a background because onClick ignores taps on them.
			m_labelDateS.setBackgroundResource(0);
			Boolean[] isAMI = new Boolean[] {true};		// 오전, 오후 구분자
			String timeI  = BRUtil.getCurrentTime(isAMI);
			int[] i = getTimeToInt(timeI);
			m_labelDateS.setText(timeI);
			// The picker needs a 24-hour hour: PM hours gain 12, and a PM hour of 12 stays 12.
			m_pickerTimeI.updateTime(isAMI[0] ? i[0] : i[0]%12+12, i[1]);
			m_labelDateSG.setText(isAMI[0] ? PNStr.ID_AM : PNStr.ID_PM);
			m_labelDateS.setTag(isAMI[0]);
			
			m_labelDateSG.setTextColor(PNHeader.CTextGray);
			m_labelDateS.setTextColor(PNHeader.CTextGray);
		} else	{
			// In picked-start mode the last shown time is kept, and the labels get the date
			// background and black text.
			m_labelSimple.setText(PNStr.ID_START_TIME2);
			m_labelDateS.setBackgroundResource(R.drawable.date_bg);
			m_labelDateSG.setTextColor(PNHeader.CTextBlack);
			m_labelDateS.setTextColor(PNHeader.CTextBlack);
		}
	}

	/**
	 * Touching the minutes field marks input as pending and the popup as modified. Returning false
	 * lets the field still take focus and open the keyboard.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		m_isModify = true;
		m_isAdd = true;
		return false;
	}
}
