/*
 * Builds the home screen as a vertical stack of a slogan panel, a prayer-time panel, a timer
 * button and a list of in-progress individual prayers, and passes every user action on to the
 * HomeViewListener given at construction. The child panels report back through the three sub-view
 * listener interfaces this class implements. Each handler turns the event into one call on that
 * listener, using an ID_HOME_ code when it goes through onClickHomeEvent. Construction only builds
 * the layout; selectView must be called to fill the panels with data.
 */
package com.talbetec.app.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.app.common.PNDataCtrl;
import com.talbetec.app.common.PNHeader;
import com.talbetec.app.common.PNSize;
import com.talbetec.app.common.PNStr;
import com.talbetec.app.format.RegistData;
import com.talbetec.app.view.sub.HomeIndiviView;
import com.talbetec.app.view.sub.HomePrayTimeView;
import com.talbetec.app.view.sub.HomeSloganView;
import com.jaldalor.praynote.R;

import java.util.ArrayList;

/**
 * Home 화면 구성 
 */
public class HomeView extends BRFrame  implements HomePrayTimeView.HomePrayTimeListener, HomeSloganView.HomeSloganListener, HomeIndiviView.HomeIndivListener, View.OnClickListener {
//////////////////////////////////////////////////////////////////////////////////////////////////// Variable
    private BRLinear				m_layoutMain;
	private HomePrayTimeView 		m_vTime;
	private HomeSloganView 			m_vSlogan;
	private HomeIndiviView 			m_vIndiv;
    private BRButton				m_btnTimer;
    private BRFrame					m_layoutTimer;
    /**
     * Receives every event and is called without a null check in each handler, so it must be
     * non-null.
     */
    private HomeViewListener		m_listener;
    
	/**
	 * Codes passed as the first argument of onClickHomeEvent so that one listener method can tell
	 * the five home actions apart.
	 */
	public static final int ID_HOME_TIME			= 0;
	public static final int ID_HOME_SLOGAN			= 1;
	public static final int ID_HOME_INDIVI			= 2;
	public static final int ID_HOME_SHARE_TIME		= 3;
	public static final int ID_HOME_TIMER			= 4;
	

//////////////////////////////////////////////////////////////////////////////////////////////////// Constructor
	public HomeView(Context context, HomeViewListener listener) {
		super(context);
		
		m_listener	= listener;
		
		setBackgroundColor(PNHeader.ColorHomeBG);
		
		createControl();
	}
    
//////////////////////////////////////////////////////////////////////////////////////////////////// Control
    private void createControl() {
    	int	padding	= PNSize.padding15;
    	
    	m_layoutMain = new BRLinear(getContext(), BRLinear.VERTICAL);
    	// The main column fills the frame, since -1 is match-parent for both width and height.
    	addView(m_layoutMain, -1, -1);
    	
    	m_vSlogan	= new HomeSloganView(getContext(), this);
    	m_vTime		= new HomePrayTimeView(getContext(), this);
    	// The timer button sits in its own frame, so paramR sets the row's size and margin while
    	// the button fills that frame.
    	m_layoutTimer	= new BRFrame(getContext());

		m_btnTimer	= CreateUtil.createButton(getContext(), R.drawable.btn_t_blue, PNStr.ID_TIMER_BTN, this);
		m_btnTimer.setTextSize(16);
		m_btnTimer.setTextColor(Color.WHITE);
		
		m_vIndiv	= new HomeIndiviView(getContext(), this);

    	
		LinearParam paramS = new LinearParam(PNSize.HomeSubWidth, PNSize.HomeSloganHeight	, 0				, padding	, 0	, 0);		paramS.gravity = Gravity.CENTER_HORIZONTAL;
		LinearParam paramT = new LinearParam(PNSize.HomeSubWidth, PNSize.HomeTimeHeight	, 0				, padding	, 0	, 0);		paramT.gravity = Gravity.CENTER_HORIZONTAL;
		LinearParam paramR = new LinearParam(PNSize.HomeSubWidth, PNSize.HomeTimerBtnHeight, 0				, padding	, 0	, 0);		paramR.gravity = Gravity.CENTER_HORIZONTAL;
		// Unlike the three fixed-height rows above it, the individual list gets a height of 0 and
		// a third argument of 1, so it takes the height those rows leave.
		LinearParam paramM = new LinearParam(PNSize.HomeSubWidth, 0 						, 1				, 0			, padding, 0, padding);		paramM.gravity = Gravity.CENTER_HORIZONTAL;
		
		m_layoutMain.addView(m_vSlogan	, paramS);
		m_layoutMain.addView(m_vTime	, paramT);
		m_layoutMain.addView(m_layoutTimer, paramR);
		m_layoutTimer.addView(m_btnTimer, -1, -1);
		m_layoutMain.addView(m_vIndiv	, paramM);
		
		
    }
    
//////////////////////////////////////////////////////////////////////////////////////////////////// 함수 - 초기화
    public void selectView() {
    	// 개인기도 데이터
    	ArrayList<RegistData> arrDataInDiv = PNDataCtrl.getInstance().getKindData("KIND_INDIV");
    	// Keeps only prayers whose state is "ID_STATE_ING". Walking the source backwards while
    	// inserting at index 0 keeps source order: [A ing, B done, C ing] gives [A, C].
    	ArrayList<RegistData> arrData = new ArrayList<>();
    	CalendarUtils.getTodayYMD();
    	for(int i = arrDataInDiv.size()-1; i >= 0; --i) {
    		if("ID_STATE_ING".equals(arrDataInDiv.get(i).state)) {//진행중인 기도만 넣음
    			arrData.add(0, arrDataInDiv.get(i));
    		}
		}
    	
    	// The list gets the filtered prayers, and the time panel is refreshed for today's date on
    	// every selectView.
    	m_vIndiv.setData(arrData);		
    	m_vTime.refresh(CalendarUtils.getTodayYMD());	// 갱신
    	m_vSlogan.refresh();							// 갱신!    	
    }
    

//////////////////////////////////////////////////////////////////////////////////////////////////// Listener - [HomeTime]
	@Override
	public void onClickTimeInput() {
    	// 기도시간 입력
    	m_listener.onClickHomeEvent(ID_HOME_TIME, null, null);		
	}
	/**
	 * Only this event carries a value, the chosen DateForm, in the third argument; data stays
	 * null.
	 */
	@Override
	public void onClickShareTime(DateForm date) {
    	// 공유할 시간 선택
    	m_listener.onClickHomeEvent(ID_HOME_SHARE_TIME, null, date);	
	}
	@Override public void onEditSlogan() {
    	// 슬로건 편집
    	m_listener.onClickHomeEvent(ID_HOME_SLOGAN, null, null);	
		
	}
	@Override public void onClickIndiviInput() {
    	// 기도노트 등록
    	m_listener.onClickHomeEvent(ID_HOME_INDIVI, null, null);	
		
	}
	@Override public void onlistSelect(RegistData data) {
		// Passes HomeView itself as the source view, not the sub-view that raised the event.
		m_listener.onlistSelect(this, data);
	}
	@Override
	public void shareData(View v, RegistData data) {
		// The clicked view v is dropped; HomeView is forwarded as the source instead.
		m_listener.shareData(this, data);
		
	}
	
	@Override
	public void onClick(View v) {
		// Only the timer button registers this class as its click listener, so every click
		// arriving here is treated as the timer action.
		m_listener.onClickHomeEvent(ID_HOME_TIMER, null, null);	//타이머 실행
	}

//////////////////////////////////////////////////////////////////////////////////////////////////// HomeViewListener
	public interface HomeViewListener {		
		public void onClickHomeEvent(int id, RegistData data, DateForm date);
		public void onlistSelect(View v, RegistData data);
		public void shareData(View v, RegistData data);
	}

}
