/*
 * Builds a modal form for creating, viewing and editing one RegistData record, and reports the
 * result to an OnRegistListener. The constructor calls createControl, which creates every control
 * once; the later show calls only reuse and reconfigure them. show(date, data, kind, typeShow)
 * sets m_nKind and m_nTypeShow, makes working and original copies of the record, then calls
 * initView, and then initData for a new record or setData for an existing one. Both of those call
 * onKindChanged, which loads the combos, sets the top-bar images and picks the visible rows for
 * the kind. Button presses go through onBtnClick(int), which either copies control values into
 * m_rData and calls onCloseRegist, or shows the form again in the other mode. Date labels ask the
 * host through onSelectForRegist, and the host answers by calling selectDate.
 */
package com.talbetec.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.calutil.DoubleDate;
import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.control.BRAddCombo;
import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRCombo;
import com.talbetec.BRClass.control.BRImgBtn;
import com.talbetec.BRClass.control.BRInput;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.control.BRRadio;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.BRLog;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.app.common.PNDataCtrl;
import com.talbetec.app.common.PNHeader;
import com.talbetec.app.common.PNSize;
import com.talbetec.app.common.PNStr;
import com.talbetec.app.format.RegistData;
import com.talbetec.app.view.sub.CellListLayout;
import com.talbetec.app.view.sub.NoteEditText;
import com.talbetec.app.view.sub.NoteTextView;
import com.jaldalor.praynote.R;

import java.util.ArrayList;

/**
 *	매장 레이아웃 
 */
public class RegistView extends BRFrame implements View.OnClickListener,
	BRCombo.OnComboListener, BRRadio.OnRadioBtnListener,
	BRImgBtn.OnBtnClickListener, View.OnTouchListener,BRInput.OnInputHiddenListener{
	
	// 화면 구성 변수 
	private OnRegistListener m_listener;
	
	// data
	private boolean m_isNew;
	
	/**
	 * TYPE_NORMAL, TYPE_HIDE, TYPE_INPUT1 and TYPE_INPUT2 are the values of m_nType passed to the
	 * constructor; TYPE_HIDE and TYPE_OPEN are also the codes sent to
	 * OnChangeKeyboardListener.onChangeKeyboard. Because several constants share 0 or 1, each is
	 * only meaningful where it is compared.
	 */
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_HIDE = 1;
	public static final int TYPE_OPEN = 0;
	public static final int TYPE_INPUT1 = 1;
	public static final int TYPE_INPUT2 = 2;
	
	/**
	 * Fixed at construction. TYPE_NORMAL gets the popup background and bottom padding of
	 * padding30. Any other value gets a transparent base, rows tinted 0xfff4f4f3 and a spacer at
	 * the bottom. TYPE_HIDE and TYPE_INPUT2 also change the parent view that the combo lists are
	 * attached to.
	 */
	private int m_nType; // type  0.original, 1.oqtobox, 2.mobox
	/**
	 * Derived from the kind string by PNHeader.getKind in show. The value 11 is only set
	 * internally, by GroupLayout.onClick, and goes back to 1 on cancel or in complete.
	 */
	private int m_nKind; // 0.개인, 1.그룹, 2.테롬, 11.그룹에 추가
	public static final int TYPE_VIEW = 11;
	public static final int TYPE_EDIT = 10;
	/**
	 * Either TYPE_EDIT or TYPE_VIEW, set by show. Almost every method branches on it to decide
	 * whether controls are editable and what the register button does.
	 */
	private int m_nTypeShow; 	// 뷰 타입 10(default).입력, 11.보기
	/**
	 * Working copy that the controls write into. It is what onCloseRegist receives, and selectDate
	 * changes its start and end in place.
	 */
	private RegistData m_rData;	// 데이타 구조체
	/**
	 * Snapshot taken when an existing record is opened and null for a new one. The cancel path in
	 * edit mode compares m_rData against it with equals to decide whether to offer saving.
	 */
	private RegistData m_rDataOrigin;// 처음 데이타 구조체
	/**
	 * Built from the record passed to show and handed back unchanged in every onCloseRegist call;
	 * it is null for new records.
	 */
	private DoubleDate m_dateOrigin; // 시작, 마지막 날짜
	/*
	 * 월명상 그룹
	 */
	// 메인 화면
	private BRLinear m_layoutBase;
	// 탑 바
	private BRLinear m_layoutTop;
	/**
	 * Both the main bar and the mini bar give their buttons the ids ID_CANCEL and ID_REGIST.
	 * onBtnClick(View) dispatches on the id, so either bar triggers the same action.
	 */
	private BRImgBtn m_btnCancel, m_btnRegist;
	private BRLabel m_labelTitle;
	public static final int ID_CANCEL = 100;
	public static final int ID_REGIST = 200;
	// -- 1행 main
	private BRLinear m_layuotRowMain;
	//// 1. 무릎 : 날짜 / 상태
	private BRLinear m_rowLayout0;
	/**
	 * A plain view with only a left border. changeLayout shows it in place of the category title
	 * and combo when the kind is 11, so the name combo keeps half the row width.
	 */
	private View m_vNameMagin; // 이름난 좌우 마진
	/**
	 * m_labelDate sits in row 0 and m_labelDateGroup sits in GroupLayout. Both always show the
	 * same start date, and a click on either one requests TYPE_SEL_CAL.
	 */
	private BRLabel m_labelDate, m_labelDateGroup;
	private BRCombo m_comboState;
	//// 2. 무릎 : 부문 / 부속
	private BRLinear m_rowLayout1; 
	private BRLabel m_titleCategory, m_titleName;
	private BRAddCombo m_comboCategory, m_comboName;
	//// 3. 무릎 : 시작 / 끝 날   
	private BRLinear m_rowLayout2;
	private BRLabel m_labelDateStart, m_labelDateEnd;
	//// 4. 무릎 : 제목 	
	private BRLinear m_rowLayout3;
	/**
	 * m_inputTitle is used for kind 2, and m_inputTitleGroup for kind 1 inside GroupLayout; each
	 * is read into m_rData.title for its kind.
	 */
	private BRInput m_inputTitle, m_inputTitleGroup;
	//// 5. 무릎 : 내용
	private NoteEditText m_inputContent;
	/** 다중 텍스트 , 지난 기송일 때 사용 */
	private BRLinear m_layoutView;
	/**
	 * Read-only widgets used by view mode: content text, response heading and response text, each
	 * in its own scroll view. setData hides or shows the response pair depending on the record
	 * state.
	 */
	private BRLabel m_titleRespone;
	private NoteTextView m_textContent, m_textRespone;
	private ScrollView m_scrRespone;
	
	// 그룹 레이아웃
	private GroupLayout m_layuotGroup;
	/**
	 * Created on the first tap on a group cell and added as a child of this frame, so it draws on
	 * top of the form. It is reused after that.
	 */
	private DetailView m_popupDetail;
	
	
	/** 날자 설정 콜백 함수 */
	public static final int TYPE_ADD_KIND = 2270;
	/**
	 * Codes passed as the first argument of onSelectForRegist. The three TYPE_SEL_CAL values are
	 * also the ids the host passes back to selectDate to say which date was picked.
	 */
	public static final int TYPE_SEL_CAL = 2271;
	public static final int TYPE_SEL_CAL_S = 2272;
	public static final int TYPE_SEL_CAL_E = 2273;
	public static final int TYPE_SEL_RESP = 2274;
	
	/**	키보드 리스너 */
	private OnChangeKeyboardListener m_listenerKey;
	/**	 아래쪽에 떨어저 있을때, top 사이즈 저장. */
	private int m_nTopTemp = 0, m_nHegihtTemp = 0;
	
	/**
	 * 탐 메세지 팝업 창 
	 */
	private BRPopup m_popupMSG;
	/**	 이름 리스트   */
	private ArrayList<String> m_arrName;
	
	/**	 모목표 모양 크기 변경에 따른 상단 이미지 크기 변경용 */
	private BRLinear m_layoutTopH;
	/**
	 * A second copy of the top bar, added directly to this frame instead of m_layoutBase.
	 * changeLayout and setTopBtnImage keep its title and images matched to the main bar, and show,
	 * cancel and register set it to GONE.
	 */
	private BRImgBtn m_btnCancelH, m_btnRegistH;
	private BRLabel m_labelTitleH;
	
	
	/*
	 * 생성자
	 */
	public RegistView(Context context, int type, Window wm, ViewGroup vp, OnRegistListener listener){
		// type becomes m_nType before createControl runs, because the layout choices inside
		// createControl read it. wm supplies the visible display frame and vp the list parent,
		// both for TYPE_HIDE combos.
		super(context);
		
		BRLog.v("RegistView create");
		
		m_listener = listener;
		m_nType = type;
		
		// All child views are created here, so every other method depends on this call having
		// finished.
		createControl(wm, vp);
	}
	/**
	 * Uses the normal popup look. With a null window the display rect stays all zero, and no combo
	 * gets a separate list parent.
	 */
	public RegistView(Context context, OnRegistListener listener){
		super(context);
		m_listener = listener;
		m_nType = TYPE_NORMAL;
		createControl(null, null);
	}
	/**
	 * onResume, onPause and onDestroy run no code; callers can invoke them without any effect.
	 */
	public void onResume(){
	}
	public void onPause(){

	}
	public void onDestroy() {
		
	}
	
	/** 키보드 리스너 등록 */
	public void setOnChangeKeyboardListener(OnChangeKeyboardListener listener){
		m_listenerKey = listener;
	}

	/**
	 * 화면 구성 
	 */
	private void createControl(Window wm, ViewGroup vp){
		
		// 범위 제외 초기화
		this.setClickable(true);
		// The full-frame backdrop is black at alpha 0x33 (51/255, about 20%). Because the frame is
		// clickable, taps outside the form are consumed and do not reach views underneath.
		this.setBackgroundColor(0x33000000);
		
		
		//// 메인 화면  
		FrameParam paramM = new FrameParam(PNSize.RegistWidth, PNSize.RegistHeight);
		// The form panel is centered at a fixed RegistWidth by RegistHeight. Kind 1 later swaps
		// this gravity for a top alignment in show.
		paramM.gravity = Gravity.CENTER;
		m_layoutBase = new BRLinear(getContext(), LinearLayout.VERTICAL);
		
		// The first of several branches on m_nType: only TYPE_NORMAL draws its own popup frame.
		if(m_nType == TYPE_NORMAL)
			m_layoutBase.setBackground(PNHeader.getPopupBack());
		else
			m_layoutBase.setBackgroundColor(0);
			
		
		this.addView(m_layoutBase, paramM);
		// A left, top and right padding of 1 lets the popup border show; the bottom padding is
		// added to the existing value rather than replacing it.
		if(m_nType == TYPE_NORMAL)
			m_layoutBase.setPadding(1, 1, 1, m_layoutBase.getPaddingBottom() + PNSize.padding30);
		else
			m_layoutBase.setPadding(1, 1, 1, m_layoutBase.getPaddingBottom() + PNSize.padding5);
		
		// Stays all zero when no window is given. It is only used in the TYPE_HIDE setParent
		// calls, which pass its right, bottom and top.
		Rect rect = new Rect();
		if(wm != null){
			(wm.getDecorView()).getWindowVisibleDisplayFrame(rect);
		}
		
		//// 상단 미니 톱 레이아웃
		// 상단 탑 바 
		m_layoutTopH = new BRLinear(getContext(), LinearLayout.HORIZONTAL);
		// The mini bar is added straight to the frame with LinearParam at the same height as the
		// main bar; it uses the title color as a flat background.
		m_layoutTopH.setBackgroundColor(PNHeader.ColorTitle);
		this.addView(m_layoutTopH, new LinearParam(BRFrame.LayoutParams.MATCH_PARENT, PNSize.RegistTopHeight));
		LinearParam paramCH = new LinearParam(PNSize.RegistBtnHeight, PNSize.RegistBtnHeight, 0, 0, Gravity.CENTER_VERTICAL);
		LinearParam paramTH = new LinearParam(0,BRFrame.LayoutParams.MATCH_PARENT, 1);
		LinearParam paramRH = new LinearParam(PNSize.RegistBtnHeight, PNSize.RegistBtnHeight, 0, 0, Gravity.CENTER_VERTICAL);
		m_btnCancelH = new BRImgBtn(getContext(), R.drawable.btn_circle_w, R.drawable.img_back_w, this);
		m_labelTitleH = CreateUtil.createLabel(getContext(), Gravity.CENTER, 20, PNHeader.CTextWhite);
		m_btnRegistH = new BRImgBtn(getContext(), R.drawable.btn_circle_w, R.drawable.img_done_w, this);
		m_layoutTopH.addView(m_btnCancelH, paramCH);
		m_layoutTopH.addView(m_labelTitleH, paramTH);
		m_layoutTopH.addView(m_btnRegistH, paramRH);
		m_btnCancelH.setId(ID_CANCEL);
		m_btnRegistH.setId(ID_REGIST);
		
		
		
		//// 상단 탑 바 
		m_layoutTop = new BRLinear(getContext(), LinearLayout.HORIZONTAL);
		m_layoutTop.setBackground(PNHeader.getHeaderBack());
		m_layoutBase.addView(m_layoutTop, new LinearParam(BRFrame.LayoutParams.MATCH_PARENT, PNSize.RegistTopHeight));
		LinearParam paramC = new LinearParam(PNSize.RegistBtnHeight, PNSize.RegistBtnHeight, 0, 0, Gravity.CENTER_VERTICAL);
		LinearParam paramT = new LinearParam(0,BRFrame.LayoutParams.MATCH_PARENT, 1);
		LinearParam paramR = new LinearParam(PNSize.RegistBtnHeight, PNSize.RegistBtnHeight, 0, 0, Gravity.CENTER_VERTICAL);
		m_btnCancel = new BRImgBtn(getContext(), R.drawable.btn_circle_w, R.drawable.img_back_w, this);
		m_labelTitle = CreateUtil.createLabel(getContext(), Gravity.CENTER, 20, PNHeader.CTextWhite);
		m_btnRegist = new BRImgBtn(getContext(), R.drawable.btn_circle_w, R.drawable.img_done_w, this);
		m_layoutTop.addView(m_btnCancel, paramC);
		m_layoutTop.addView(m_labelTitle, paramT);
		m_layoutTop.addView(m_btnRegist, paramR);
		m_btnCancel.setId(ID_CANCEL);
		m_btnRegist.setId(ID_REGIST);
		
		
		//// 메인 메뉴   
		// 1 행 레이아웃 
		m_layuotRowMain = new BRLinear(getContext(), LinearLayout.VERTICAL);
		// Height 0 with weight 1 lets this block fill whatever the top bar leaves. GroupLayout is
		// added next with the same weight, and changeLayout always makes one of the two GONE, so
		// the visible one gets the space.
		m_layoutBase.addView(m_layuotRowMain, new LinearParam(BRFrame.LayoutParams.MATCH_PARENT, 0, 1));


		// ------------------ 1 행 -------------------------//
		// 1. 무릎
		String[][] arrTitle = new String[][]{ {PNStr.ID_DATE, PNStr.ID_STATE},
				{PNStr.ID_CATEGORY, PNStr.ID_CESSORY},
				{PNStr.ID_START, PNStr.ID_END},
				{PNStr.ID_TITLE, ""},
				{PNStr.ID_CONTENT, ""},
				};
		// Right padding applied to each row. Row 2 later resets its own padding to zero.
		int right = PNSize.padding5;
		int lineColor = PNHeader.ColorTitle;
				
		// A one-pixel horizontal line above the first row, drawn in the title color.
		m_layuotRowMain.addView(CreateUtil.createLineView(getContext(), true, 1, lineColor));
		/*
		addView 되는 순서
		0: 날짜 / 상태
		1. 부문 / 부속
		2. 시작 / 끝 (테롬)
		3. 제목 (테롬)
		4. 내용
		*/
		// 그룹 제목
		m_labelDateGroup = CreateUtil.createLabel(getContext(), Gravity.CENTER, 16, PNHeader.CTextBlack);
		// The group date label and group title input are built here, before GroupLayout is
		// constructed, because the GroupLayout constructor adds both of them into its date row.
		m_labelDateGroup.setBackgroundResource(R.drawable.date_bg);
		m_labelDateGroup.setOnClickListener(this);
		
		m_inputTitleGroup = CreateUtil.createInput(getContext(), 19, 16, PNHeader.CTextBlack);
		m_inputTitleGroup.setHint(PNStr.ID_PLASES_TITLE2);
		m_inputTitleGroup.setHintTextColor(0xffAAAAAA);
		m_inputTitleGroup.setBackgroundColor(0);
		// The bottom padding is negative (minus padding3), which shifts the input text down within
		// its row.
		m_inputTitleGroup.setPadding(PNSize.padding7, 0, PNSize.padding7, -PNSize.padding3);
		
		m_layuotGroup = new GroupLayout(getContext());
		m_layoutBase.addView(m_layuotGroup, new LinearParam(BRFrame.LayoutParams.MATCH_PARENT, 0, 1));
		
		// Each pass builds one row from arrTitle[i], stores it in the matching m_rowLayout field,
		// and adds it to m_layuotRowMain. The result is rows 0 to 3 at a fixed height and row 4
		// filling the rest.
		for(int i = 0; i < arrTitle.length; i++){
			BRLinear row = new BRLinear(getContext(), LinearLayout.HORIZONTAL);
			
			// The border is drawn on the bottom, left and right only; the line view above, or the
			// row before, supplies each top edge.
			Drawable back = DrawUtil.getRectBorder(Color.TRANSPARENT, lineColor, 1, DrawUtil.TYPE_BORDER_BLR);
			row.setBackground(back);
			
			BRLabel title1 = CreateUtil.createLabel(getContext(), arrTitle[i][0], Gravity.CENTER, 16, PNHeader.CTextBlack);
			BRLabel title2 = CreateUtil.createLabel(getContext(), arrTitle[i][1], Gravity.CENTER, 16, PNHeader.CTextBlack);
			row.setPadding(0, 0, right, 0);
			// Non-normal modes replace the border drawable with a flat tint, so those rows have no
			// border lines.
			if(m_nType != TYPE_NORMAL) row.setBackgroundColor(0xfff4f4f3);
			switch(i){
			case 0:
				row.addView(title1, new LinearParam(PNSize.RegistLeftTitle, BRFrame.LayoutParams.MATCH_PARENT));
				row.addView(CreateUtil.createLineView(getContext(), false, 1, lineColor));
				
				m_labelDate = CreateUtil.createLabel(getContext(), Gravity.CENTER, 16, PNHeader.CTextBlack);
				m_labelDate.setBackgroundResource(R.drawable.date_bg);
				m_labelDate.setOnClickListener(this);
				row.addView(m_labelDate, new LinearParam(0, BRFrame.LayoutParams.MATCH_PARENT, 1,19, 0, 0, 0, 0));
				
				row.addView(CreateUtil.createLineView(getContext(), false, 1, lineColor));
				row.addView(title2, new LinearParam(PNSize.RegistLeftTitle, BRFrame.LayoutParams.MATCH_PARENT));
				row.addView(CreateUtil.createLineView(getContext(), false, 1, lineColor));
				
				// The state combo starts with the disabled-look background. initView keeps it
				// unclickable in edit mode and makes it clickable only in view mode, where
				// onSelected reports changes.
				m_comboState = new BRCombo(getContext(), this);
				m_comboState.setBackgroundResource(R.drawable.combo_menu_n);
				m_comboState.setBackImageList(R.drawable.combo_list_bg3);
				// list뷰 설정 
				if(m_nType == TYPE_HIDE) // 팝업 
					m_comboState.setParent(vp, rect.right, rect.bottom, rect.top);
				if(m_nType == TYPE_INPUT2) // 생성한 뷰 
					m_comboState.setParent(this, PNSize.RegistWidth, PNSize.RegistHeight+PNHeader.gAdHeight,rect.top);
				row.addView(m_comboState, new LinearParam(0, PNSize.RegistCtrlHeight, 1,  Gravity.CENTER_VERTICAL));
				
				m_comboState.setShowIndex(5);
				m_rowLayout0 = row;
				break;
			case 1:
				row.addView(title1, new LinearParam(PNSize.RegistLeftTitle, BRFrame.LayoutParams.MATCH_PARENT));
				row.addView(CreateUtil.createLineView(getContext(), false, 1, lineColor));
				
				// BRAddCombo reports taps on its add button to onSelected as CLICK_ADD_BTN; this
				// turns into onSelectForRegist(TYPE_ADD_KIND, 0) for the category combo.
				m_comboCategory = new BRAddCombo(getContext(), this);
				m_comboCategory.setBackgroundResource(R.drawable.combo_menu);
				m_comboCategory.setBackImageList(R.drawable.combo_list_bg3);
				// list뷰 설정 
				if(m_nType == TYPE_HIDE)
					m_comboCategory.setParent(vp, rect.right, rect.bottom, rect.top);
				if(m_nType == TYPE_INPUT2)
					m_comboCategory.setParent(this, PNSize.RegistWidth, PNSize.RegistHeight+PNHeader.gAdHeight, rect.top);
				row.addView(m_comboCategory, new LinearParam(0, PNSize.RegistCtrlHeight, 1, Gravity.CENTER_VERTICAL));
				
				row.addView(CreateUtil.createLineView(getContext(), false, 1, lineColor));
				m_comboCategory.setShowIndex(7);
				
				row.addView(title2, new LinearParam(PNSize.RegistLeftTitle, BRFrame.LayoutParams.MATCH_PARENT));
				row.addView(CreateUtil.createLineView(getContext(), false, 1, lineColor));
				
				m_comboName = new BRAddCombo(getContext(), this);
				m_comboName.setBackgroundResource(R.drawable.combo_menu);
				m_comboName.setBackImageList(R.drawable.combo_list_bg3);
				
				// 이름 3 마진 
				back = DrawUtil.getRectBorder(Color.TRANSPARENT, lineColor, 1, DrawUtil.TYPE_BORDER_LEFT);
				m_vNameMagin = new View(getContext());
				m_vNameMagin.setBackground(back);
				
				// list뷰 설정 
				
				if(m_nType == TYPE_HIDE)
					m_comboName.setParent(vp, rect.right, rect.bottom, rect.top);
				if(m_nType == TYPE_INPUT2)
					m_comboName.setParent(this, PNSize.RegistWidth, PNSize.RegistHeight+PNHeader.gAdHeight, rect.top);
				
				row.addView(m_comboName, new LinearParam(0, PNSize.RegistCtrlHeight, 1, Gravity.CENTER_VERTICAL));
				
				// The spacer takes weight 1, the same as the name combo. When changeLayout hides
				// the category pair for kind 11, the name combo still gets half the row instead of
				// stretching.
				row.addView(m_vNameMagin, new LinearParam(0, BRFrame.LayoutParams.MATCH_PARENT, 1, Gravity.CENTER_VERTICAL));
				m_comboName.setShowIndex(7);
				m_titleCategory = title1;
				m_titleName = title2;
				m_rowLayout1 = row;
				break;
			case 2:
				row.addView(title1, new LinearParam(PNSize.RegistLeftTitle, BRFrame.LayoutParams.MATCH_PARENT));
				row.addView(CreateUtil.createLineView(getContext(), false, 1, lineColor));
				
				m_labelDateStart = CreateUtil.createLabel(getContext(), Gravity.CENTER, 16, PNHeader.CTextBlack);
				m_labelDateStart.setBackgroundResource(R.drawable.date_bg);
				m_labelDateStart.setOnClickListener(this);
				row.addView(m_labelDateStart, new LinearParam(0, BRFrame.LayoutParams.MATCH_PARENT, 1,19, 0, 0, 0, 0));
				
				
				row.addView(CreateUtil.createLineView(getContext(), false, 1, lineColor));
				row.addView(title2, new LinearParam(PNSize.RegistLeftTitle, BRFrame.LayoutParams.MATCH_PARENT));
				row.addView(CreateUtil.createLineView(getContext(), false, 1, lineColor));
				
				m_labelDateEnd = CreateUtil.createLabel(getContext(), Gravity.CENTER, 16, PNHeader.CTextBlack);
				m_labelDateEnd.setBackgroundResource(R.drawable.date_bg);
				m_labelDateEnd.setOnClickListener(this);
				// The end-date row drops the right padding the loop set, so the end label reaches
				// the border.
				row.setPadding(0, 0, 0, 0);
				row.addView(m_labelDateEnd, new LinearParam(0, BRFrame.LayoutParams.MATCH_PARENT, 1,19));
				
				m_rowLayout2 = row;
				break;
			case 3:
				row.addView(title1, new LinearParam(PNSize.RegistLeftTitle, BRFrame.LayoutParams.MATCH_PARENT));
				row.addView(CreateUtil.createLineView(getContext(), false, 1, lineColor));
				
				m_inputTitle = CreateUtil.createInput(getContext(), 19, 16, PNHeader.CTextBlack);
				m_inputTitle.setHint(PNStr.ID_PLASES_TITLE);
				m_inputTitle.setHintTextColor(0xffAAAAAA);
				m_inputTitle.setBackgroundColor(0);
				// With TYPE_RETURN_NEXT the title's return key moves on rather than inserting a
				// line; the content editor keeps the default.
				m_inputTitle.setTypeReturnKey(BRInput.TYPE_RETURN_NEXT);
				m_inputTitle.setPadding(PNSize.padding7, 0, PNSize.padding7, -PNSize.padding3);
				
				row.addView(m_inputTitle, new LinearParam(0, BRFrame.LayoutParams.MATCH_PARENT, 1, Gravity.CENTER_VERTICAL, 0, 0, 0, 0));
				
				m_rowLayout3 = row;
				break;
			case 4:
				// 입력 텍스트 
				m_inputContent = new NoteEditText(getContext());
				m_inputContent.setTextSize((float)16.0);
				m_inputContent.setTextColor(0xff444444);
				
				m_inputContent.setBackgroundColor(0);
				
				m_inputContent.setOnTouchListener(this);
				m_inputContent.setOnInputHiddenListener(this);
				m_inputContent.setLineSpacing(PNSize.RegistTextSpace, (float)1.0);
				m_inputContent.setTypeReturnKey(BRInput.TYPE_RETURN_DEFAULT);
				
				// 여러줄 표시 
				m_inputContent.setSingleLine(false);
				m_inputContent.setGravity(Gravity.TOP|Gravity.LEFT);
				int pd = PNSize.padding10, pd30=PNSize.padding30;
				
				// 다음 버튼 비표시 
				m_inputContent.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

				// The editor and m_layoutView share this row. initData and setData always make
				// exactly one of them visible, depending on edit or view mode.
				row.addView(m_inputContent, new LinearParam(0, BRFrame.LayoutParams.MATCH_PARENT, 1,
						Gravity.CENTER_VERTICAL, pd, pd, pd, 0));
				
				row.setPadding(0, PNSize.padding10);
				row.setBackgroundColor(0);
				
				// The view-mode block stacks a content heading, a content scroll, a response
				// heading and a response scroll. The two scrolls each have weight 1, so when the
				// response pair is GONE the content scroll takes all the height.
				m_layoutView = new BRLinear(getContext(), LinearLayout.VERTICAL);
				BRLabel title3 = CreateUtil.createLabel(getContext(), PNStr.ID_PRAY_TITLE, 19, 16, PNHeader.CTextBlack);
				m_titleRespone = CreateUtil.createLabel(getContext(), "", 19, 16, PNHeader.CTextBlack);
				title3.setBold();
				m_titleRespone.setBold();
				
		        ScrollView scrC = new ScrollView(getContext());
		        m_scrRespone = new ScrollView(getContext());
		        
		        LinearLayout layC = new LinearLayout(getContext());
		        LinearLayout layR = new LinearLayout(getContext());
		        
		        m_textContent = new NoteTextView(getContext());
		        m_textRespone = new NoteTextView(getContext());
		        m_textContent.setTextSize((float)16.0);
		        m_textContent.setBackgroundColor(0);
		        m_textContent.setLineSpacing(PNSize.RegistTextSpace, (float)1.0);
		        m_textRespone.setTextSize((float)16.0);
		        m_textRespone.setBackgroundColor(0);
		        m_textRespone.setLineSpacing(PNSize.RegistTextSpace, (float)1.0);
		        m_layoutView.addView(title3, new LinearParam(BRFrame.LayoutParams.MATCH_PARENT, PNSize.RegistCtrlHeight, 
		        		0, pd30, 0, 0, 0));
		        m_layoutView.addView(scrC, new LinearParam(BRFrame.LayoutParams.MATCH_PARENT, 0, 1, pd, 0, pd, 0));
		        m_layoutView.addView(m_titleRespone, new LinearParam(BRFrame.LayoutParams.MATCH_PARENT, PNSize.RegistCtrlHeight, 
		        		0, pd30, 0, 0, 0));
		        m_layoutView.addView(m_scrRespone, new LinearParam(BRFrame.LayoutParams.MATCH_PARENT, 0, 1, pd, 0, pd, 0));
		        scrC.addView(layC, BRFrame.LayoutParams.MATCH_PARENT, BRFrame.LayoutParams.MATCH_PARENT);
		        m_scrRespone.addView(layR, BRFrame.LayoutParams.MATCH_PARENT, BRFrame.LayoutParams.MATCH_PARENT);
		        layC.addView(m_textContent, BRFrame.LayoutParams.MATCH_PARENT, BRFrame.LayoutParams.MATCH_PARENT);
		        layR.addView(m_textRespone, BRFrame.LayoutParams.MATCH_PARENT, BRFrame.LayoutParams.MATCH_PARENT);
		        
				row.addView(m_layoutView, new LinearParam(0, BRFrame.LayoutParams.MATCH_PARENT, 1));
				break;
			default:
				break;
			}
			// 내용일때 웨이트값 
			if(i == 4){
				// Only the content row (i == 4) gets weight 1 and height 0; the other four have
				// the fixed height RegistRowHeight.
				m_layuotRowMain.addView(row, new LinearParam(BRFrame.LayoutParams.MATCH_PARENT, 0, 1));
			}else
				m_layuotRowMain.addView(row, new LinearParam(BRFrame.LayoutParams.MATCH_PARENT, PNSize.RegistRowHeight));
			// 메시지 팝업
			m_popupMSG = new BRPopup(this.getContext(), BRPopup.TYPE_POPUP_BTN1);
		}
		
		/* 데코뷰 사용될때 하단 여백 설정 */
		if(m_nType != TYPE_NORMAL){
			// In the non-normal modes a spacer of height padding20 in the row tint is added under
			// the form, after GroupLayout, as the last child of m_layoutBase.
			View dummay = new View(getContext());
			dummay.setBackgroundColor(0xfff4f4f3);
			m_layoutBase.addView(dummay, new LinearParam(BRFrame.LayoutParams.MATCH_PARENT, PNSize.padding20));
		}
		
		// 애드 뷰 처리
		if(m_nType == TYPE_INPUT2)
			initAdView();
	}
	private void initAdView(){
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		this.post(new Runnable(){
			@Override
			public void run(){
			}
		});
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	/**
	 * Opens a new record dated today, with a null end date, in edit mode.
	 */
	public void show(String kind) {
		m_nTypeShow = TYPE_EDIT;
		this.show(new DoubleDate(CalendarUtils.getTodayYMD(), null), kind );
	}
	/**
	 * Passing null data makes show treat this as a new record.
	 */
	public void show(DoubleDate date, String kind) {
		m_nTypeShow = TYPE_EDIT;
		this.show(date, null, kind );
	}
	/**
	 * With no mode given, the form opens for editing.
	 */
	public void show(DoubleDate date, RegistData data, String kind) {
		this.show(date, data, kind, TYPE_EDIT);
	}
	/**
	 * Every other show overload and several internal paths end here, so all state is reset on each
	 * call. A non-null data means an existing record; onBtnClick and refresh pass m_rData itself
	 * as both date and data to switch modes.
	 */
	public void show(DoubleDate date, RegistData data, String kind, int typeShow) {
		
		// Without a kind there is nothing to lay out, so the form shows a message popup and hides
		// itself.
		if(kind == null) { // 종류 없음
			new BRPopup(getContext(), PNStr.get(562)).show();
			
			hide();
		}else{
			m_nTypeShow = typeShow;
			m_nKind = PNHeader.getKind(kind);
			// New record: there is no original to compare against, so m_rDataOrigin and
			// m_dateOrigin stay null and the cancel path takes the new-record branch.
			if(data == null){
				m_isNew = true;
				m_dateOrigin = null;
				m_rDataOrigin = null;
				// For KIND_TEROM the record gets start and end both equal to date.start, so a new
				// entry of that kind always begins as a one-day range; other kinds take the
				// DoubleDate as given.
				if(kind.equals("KIND_TEROM"))
					m_rData = new RegistData(date.start, date.start);
				else
					m_rData = new RegistData(date);
				m_rData.kind = kind;
			}
			else{
				m_isNew = false;
				// Existing record: m_rData and m_rDataOrigin are each built as separate objects
				// from data and filled by copy(). The cancel path can then compare edited values
				// against the values as opened.
				m_dateOrigin = new DoubleDate(data);
				m_rData = new RegistData(data);
				m_rData.copy(data);
				// 원본
				m_rDataOrigin = new RegistData(data);
				m_rDataOrigin.copy(data);
			}
			
			// 뷰 초기화
			initView();
			//
			this.setVisibility(View.VISIBLE);
			
			// 키보드 해지
			if(m_listenerKey != null) m_listenerKey.onChangeKeyboard(TYPE_HIDE);
			// 미니 톱 레이아웃 숨김
			m_layoutTopH.setVisibility(View.GONE);
			// 메인 뷰 클리앙스 풀기 
			FrameParam params = (FrameParam)m_layoutBase.getLayoutParams();
			// Clears the RegistTouchGap margin that onTouch adds when the content editor is
			// tapped.
			params.bottomMargin = 0;
			m_layoutBase.setLayoutParams(params);
			
			// 날짜 초기화 - 테롬
			if(kind.equals("KIND_TEROM")){
				m_labelDateStart.setText(CalendarUtils.getTextYMD2(m_rData.start.year, m_rData.start.month, m_rData.start.day));
				m_labelDateEnd.setText(CalendarUtils.getTextYMD2(m_rData.end.year, m_rData.end.month, m_rData.end.day));
			}else{
				m_labelDate.setText(CalendarUtils.getTextYMD2(m_rData.start.year, m_rData.start.month, m_rData.start.day));
				m_labelDateGroup.setText(CalendarUtils.getTextYMD2(m_rData.start.year, m_rData.start.month, m_rData.start.day));
			}
			
			// 데이터 초기화
			if(m_isNew){
				initData(false);
			}
			else
				setData(data);
			
			// 그룹 입력
			if(m_nKind == 1){
				this.postDelayed(new Runnable(){
					@Override
					public void run() {
						m_nTopTemp = m_layoutBase.getTop();
						m_nHegihtTemp = m_layoutBase.getHeight();
						FrameParam paramM = new FrameParam(PNSize.RegistWidth, PNSize.RegistHeight);
						paramM.topMargin = m_nTopTemp;
						paramM.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
						m_layoutBase.setLayoutParams(paramM);
						
					}
				}, 500);
			}
		}
	}
	
	/**
	 * Runs the full cancel flow, which may open a save prompt or close the form, and always
	 * returns 0 whatever the outcome.
	 */
	public int isModify(){
		onBtnClick(ID_CANCEL);
		
		return 0; 
	}
	
	public void hide() {
		setVisibility(View.GONE);
	}
	
	/**
	 *	모든 입력 컨틀롤 초기 속성 
	 * */
	private void initView() {
		// The controls are shared across show calls, so every enabled or visible state that
		// setData may turn off is switched back on here first.
		m_inputTitleGroup.setEnabled(true);
		m_inputTitle.setEnabled(true);
		m_inputContent.setEnable(true);
		
		m_btnRegist.setVisibility(View.VISIBLE);
		m_btnRegistH.setVisibility(View.VISIBLE);
		
		m_layuotGroup.btnAdd.setVisibility(View.VISIBLE);
		// In edit mode the date labels and the category and name combos look and act editable,
		// while the state combo is locked. View mode does the reverse for the state combo only, so
		// the status can still be changed there.
		if(m_nTypeShow == TYPE_EDIT){ // 입력 타입일때
			m_labelDate.setBackgroundResource(R.drawable.date_bg); 
			m_labelDateGroup.setBackgroundResource(R.drawable.date_bg);  
			m_labelDateStart.setBackgroundResource(R.drawable.date_bg);  
			m_labelDateEnd.setBackgroundResource(R.drawable.date_bg);  
			m_comboCategory.setClickable(true);
			m_comboName.setClickable(true);
			
			m_comboCategory.setBackgroundResource(R.drawable.combo_menu);  
			m_comboName.setBackgroundResource(R.drawable.combo_menu);  
			m_comboState.setClickable(false);
			m_comboState.setBackgroundResource(R.drawable.combo_menu_n);  
		}else{
			m_comboState.setClickable(true);
			m_comboState.setBackgroundResource(R.drawable.date_bg);  
		}
	}
	
	/**
	 *	새로 생성될 때 데이터 초기화 
	 * @param isGroupDetail 그룹에 추가 여부
	 */
	
	private void initData(boolean isGroupDetail) {
		// The combos must be loaded by onKindChanged before the selections below; otherwise
		// setSelectIndex would act on the previous kind's lists.
		onKindChanged();
		
		// Kinds 1 and 2 have no combo defaults to set. Kind 11 also moves focus to the content
		// editor, since that is the only text to enter.
		switch(m_nKind){
		case 0: // 개인 
			m_comboCategory.setSelectIndex(0);
			m_comboState.setSelectIndex(0);
			m_comboName.setSelectIndex(0);
			break;
		case 11: // 그룹에 추가
			m_comboCategory.setSelectIndex(0);
			m_comboName.setSelectIndex(0);
			m_inputContent.requestFocus();
			break;
		default:
			break;
		}
		// 제목 - 테롬
		if(!isGroupDetail)
			m_inputTitle.setText("");
		// 내용
		m_inputContent.setText("");

		// New or cleared records always use the editable content field, never the read-only view
		// block.
		m_inputContent.setVisibility(View.VISIBLE);
		m_layoutView.setVisibility(View.GONE);
	}
	public void onKindChanged(){
		// The order is lists first, then the bar images for the kind, then row visibility. For
		// kind 1, changeLayout also rebuilds the group cell list from m_rData.
		setComboData();
		setTopBtnImage();
		changeLayout();
	}
	/**
	 *	민둘면 뷰 타입 - 뷰, 엽력중 하나 
	 */
	private void setData(RegistData data) {
		
		// Loads the lists for this kind first, so setSelectString and setSelectID can find the
		// stored name, category and state among the items.
		onKindChanged();
		
		// 값 공통 대입
		m_inputContent.setText(PNHeader.checkText(m_rData.content));
		switch(m_nKind){
		case 0: // 개인 
			// The name combo list starts with a help entry, so a stored name that matches no item
			// cannot select an item here.
			m_comboName.setSelectString(m_rData.name);
			m_comboCategory.setSelectString(m_rData.category);
			m_comboState.setSelectID(m_rData.state);
			break;
		case 1: // 그룹
			m_comboName.setSelectString(m_rData.name);
			m_inputTitleGroup.setText(PNHeader.checkText(m_rData.title));
			break;
		case 2: // 테롬
			m_inputTitle.setText(PNHeader.checkText(m_rData.title));
			break;
		default:
			break;
		}
		if(m_nTypeShow == TYPE_EDIT){
			// 내용
			m_inputContent.setClickable(true);
			m_inputContent.setVisibility(View.VISIBLE);
			m_layoutView.setVisibility(View.GONE);
		}else if(m_nTypeShow == TYPE_VIEW){ // 뷰아이템일때 
			m_inputContent.setClickable(false);
			m_inputContent.setVisibility(View.GONE);
			m_layoutView.setVisibility(View.VISIBLE);
			
			switch(m_nKind){
			case 0: // 개인 
				m_labelDate.setBackgroundColor(0);
				m_comboCategory.setClickable(false);
				m_comboCategory.setBackgroundColor(0);
				m_comboName.setClickable(false);
				m_comboName.setBackgroundColor(0);
				
				// A record still waiting (ID_STATE_ING) shows no response section and keeps the
				// edit button.
				if("ID_STATE_ING".equals(m_rData.state)){  // 응답 대기 상태
					m_titleRespone.setVisibility(View.GONE);
					m_scrRespone.setVisibility(View.GONE);
				}else{ // 처리됨 /중단 /완료 상태 : 날짜와 response 표시
					// 수정 버튼 감춤 !!!
					m_btnRegist.setVisibility(View.INVISIBLE);
					// Both register buttons become INVISIBLE, which keeps their space. A finished
					// record therefore cannot be switched to edit mode from here; initView makes
					// them visible again on the next show.
					m_btnRegistH.setVisibility(View.INVISIBLE);
					
					m_titleRespone.setVisibility(View.VISIBLE);
					m_scrRespone.setVisibility(View.VISIBLE);
					
					// The heading starts with the text for the state; a state that matches none of
					// the three constants leaves it empty.
					String strTitle = "";
					
					if("ID_STATE_ANSR".equals(m_rData.state))
						strTitle = PNStr.ID_STAT_ANSR;
					else if("ID_STATE_COMP".equals(m_rData.state))
						strTitle = PNStr.ID_STAT_COMP;
					else if("ID_STATE_STOP".equals(m_rData.state))
						strTitle = PNStr.ID_STAT_STOP;
					
					if(App.gIndexLanguge == App.KOR)
						strTitle = strTitle + PNStr.ID_RESPONE_TITLE;
					else
						strTitle = strTitle + PNStr.ID_RESPONE_TITLE;
					
					// The heading is the checked state-and-response text, a space, then the
					// response date in parentheses. If responeDate is null the parentheses are
					// left out and the text ends with the space.
					m_titleRespone.setText(PNHeader.checkText(strTitle) + " " + (m_rData.responeDate!=null?("("+m_rData.responeDate.toString()+")"):""));
					m_textRespone.setText(PNHeader.checkText(m_rData.respone));
				}
				break;
			case 1: // 그룹
				m_labelDateGroup.setBackgroundColor(0);
				m_inputTitleGroup.setEnabled(false);
				// 그룹 상세에서는 추가 버튼 감추기
				m_layuotGroup.btnAdd.setVisibility(View.GONE);
				// Group view mode also hides the add button, which updateListData re-adds at the
				// end of the list.
				break;
			case 2: // 테롬
				
				// 테롬은 응답 표시 없음 !!!
				m_titleRespone.setVisibility(View.GONE);
				// Records of kind 2 never show a response section, whatever their state.
				m_scrRespone.setVisibility(View.GONE);
				
				m_labelDateStart.setBackgroundColor(0);
				m_labelDateEnd.setBackgroundColor(0);
				m_inputTitle.setEnabled(false);
				
				break;
			default:
				break;
			}
			m_textContent.setText(PNHeader.checkText(m_rData.content));
			// In view mode the register buttons carry the edit image; pressing one calls
			// onBtnClick(ID_REGIST), which shows the form again in edit mode.
			m_btnRegistH.changeImage(R.drawable.img_edit2);
			m_btnRegist.changeImage(R.drawable.img_edit2);
		}

	}
	/**
	*	콤보 정보 설정 
	*/
	public void setComboData(){

		// Kinds 0, 1 and 11 load their combos here; kind 2 uses no combos.
		switch(m_nKind){
		case 0: // 개인
			m_comboCategory.setList(PNDataCtrl.getInstance().getCateArray());
			m_comboState.setList(PNStr.gArrStateText);
			m_comboState.setArrID(PNStr.gArrStateID);

			m_arrName = PNDataCtrl.getInstance().getCessoryArray();
			// A help text is put in at index 0 of each name list. Index 0 therefore means no
			// selection: onBtnClick and complete map it to a placeholder name, and validation for
			// kind 11 rejects it.
			m_arrName.add(0, PNStr.ID_HELP_CESS);
			
			m_comboName.setList(m_arrName);
			break;
		case 1: // 그룹
			m_arrName = PNDataCtrl.getInstance().getGroupArray();
			m_arrName.add(0, PNStr.ID_HELP_GROUP);
			m_comboName.setList(m_arrName);
			break;
		case 11: // 그룹에 추가
			// 개인 카테고리
			m_comboCategory.setList(PNDataCtrl.getInstance().getCateArray());
			// 부속 = 그룹 데이타
			m_arrName = PNDataCtrl.getInstance().getGroupArray();
			// The add-member form lists group data as its names, but the category combo loaded
			// above is hidden for kind 11 by changeLayout.
			m_arrName.add(0, PNStr.ID_HELP_GROUP);
			m_comboName.setList(m_arrName);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sets the title for the kind on both bars and picks which rows are visible. Kind 0 shows rows
	 * 0 and 1; kind 2 shows rows 2 and 3; kind 11 shows only row 1, with the category pair swapped
	 * for the spacer; kind 1 shows GroupLayout instead.
	 */
	private void changeLayout(){
		// 타이틀 날짜는 show()에서 처리
		switch(m_nKind){
		case 0: // 개인
			m_labelTitle.setText(PNStr.ID_INDIV);
			m_labelTitleH.setText(PNStr.ID_INDIV);
			
			m_layuotRowMain.setVisibility(View.VISIBLE);
			m_layuotGroup.setVisibility(View.GONE);
			// 보기 필드 
			m_rowLayout0.setVisibility(View.VISIBLE);
			m_rowLayout1.setVisibility(View.VISIBLE);
			m_rowLayout2.setVisibility(View.GONE);
			m_rowLayout3.setVisibility(View.GONE);
			
			m_titleCategory.setVisibility(View.VISIBLE);
			m_comboCategory.setVisibility(View.VISIBLE);
			m_vNameMagin.setVisibility(View.GONE);
			
			// The name-column title is set back here because kind 11 changes it to ID_NAME.
			m_titleName.setText(PNStr.ID_CESSORY);
			break;
		case 1: // 그룹
			m_labelTitle.setText(PNStr.ID_GROUP);
			m_labelTitleH.setText(PNStr.ID_GROUP);
			
			m_layuotRowMain.setVisibility(View.GONE);
			m_layuotGroup.setVisibility(View.VISIBLE);
			
			// The group form is rebuilt from m_rData.arrGroupData each time it is shown, so cells
			// always match the current list.
			updateListData();
			break;
		case 2: // 테롬
			m_labelTitle.setText(PNStr.ID_TEROM);
			m_labelTitleH.setText(PNStr.ID_TEROM);
			
			m_layuotRowMain.setVisibility(View.VISIBLE);
			m_layuotGroup.setVisibility(View.GONE);
			// 보기 필드 
			m_rowLayout0.setVisibility(View.GONE);
			m_rowLayout1.setVisibility(View.GONE);
			m_rowLayout2.setVisibility(View.VISIBLE);
			m_rowLayout3.setVisibility(View.VISIBLE);
			break;
		case 11: // 그룹에 추가
			m_labelTitle.setText(PNStr.ID_GROUP_MAN);
			m_labelTitleH.setText(PNStr.ID_GROUP_MAN);
			
			m_layuotRowMain.setVisibility(View.VISIBLE);
			m_layuotGroup.setVisibility(View.GONE);
			
			// 보기 필드 
			m_rowLayout0.setVisibility(View.GONE);
			m_rowLayout1.setVisibility(View.VISIBLE);
			m_rowLayout2.setVisibility(View.GONE);
			m_rowLayout3.setVisibility(View.GONE);
			
			m_titleCategory.setVisibility(View.GONE);
			m_comboCategory.setVisibility(View.GONE);
			m_vNameMagin.setVisibility(View.VISIBLE);
			
			m_titleName.setText(PNStr.ID_NAME);
			break;
		default:
			break;
		}
	}
	private void updateListData(){
		// removeAllViews also removes btnAdd; it is put back at the end, so the add button always
		// follows the last cell.
		m_layuotGroup.layoutList.removeAllViews();
		
		RegistData.GroupDetail item;
		// Builds one CellGroupDetail per group entry, showing its name and a list string made from
		// its content. Tap and delete handlers are tied to its position in the list.
		for(int i = 0; i < m_rData.arrGroupData.size(); i++){
			item = m_rData.arrGroupData.get(i);
			CellGroupDetail cell = new CellGroupDetail(getContext());
			cell.setMinimumHeight(PNSize.RegistRowHeight);
			LinearParam pa = new LinearParam(BRFrame.LayoutParams.MATCH_PARENT, BRFrame.LayoutParams.WRAP_CONTENT);
			m_layuotGroup.layoutList.addView(cell, pa);
			
			cell.labelName.setText(PNHeader.checkText(item.name));
			cell.labelContent.setText(PNHeader.checkText(CellListLayout.getListString(item.content)));
			
			// 현재 인덱스
			final int index = i;
			
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The detail panel is created on the first tap on any cell and then reused for
					// all cells.
					if(m_popupDetail == null){
						m_popupDetail = new DetailView();
						RegistView.this.addView(m_popupDetail);
					}
					RegistData.GroupDetail item = m_rData.arrGroupData.get(index);
					m_popupDetail.show(item.name, item.content, m_nTypeShow == TYPE_VIEW);
					
					// 완료 버튼 클릭 처리 
					if(m_nTypeShow == TYPE_EDIT){
						m_popupDetail.btnDone.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								m_popupDetail.hide();
								String text = m_popupDetail.inputContent.getString();
								// Non-empty text replaces the item's content, rebuilds the list
								// and runs the register path. For kind 1 with at least one item
								// that calls complete and onCloseRegist(true, ...). The form is
								// then made visible again so the user stays in the group view.
								if(text.length() > 0){
									// 데이터 적용
									RegistData.GroupDetail item = m_rData.arrGroupData.get(index);
									item.content = text;
									// 리스트 업데이트
									updateListData();
									// 저장 처리 ?
									RegistView.this.onBtnClick(ID_REGIST);
									RegistView.this.setVisibility(View.VISIBLE);
								}else{
									// 메세지 팝업
									BRPopup.showToast(getContext(), PNStr.get(517));
								}
							}
						});
					}
				}
			});
			
			// 보기일 경우 삭제 버튼 숨김
			if(m_nTypeShow == TYPE_VIEW)
				cell.btnDelete.setVisibility(View.GONE);
			else{
				cell.btnDelete.setVisibility(View.VISIBLE);
				cell.btnDelete.setId(i);
				cell.btnDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final int index = v.getId();
						if(index > -1){
							BRPopup popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2, PNStr.get(504), 
									new BRPopup.OnPopupBtnListener() {
								@Override
								public boolean onSelectPopupBtn(BRPopup _view, int _idReturn) {
									if(_idReturn == BRPopup.RETURN_OK){
										// The last remaining entry cannot be deleted. With one
										// entry the confirm only shows a toast; with three entries
										// the chosen one is removed, the list is rebuilt and the
										// group is saved through the register path.
										if(m_rData.arrGroupData.size() > 1){
											m_rData.arrGroupData.remove(index);
											updateListData();
											// 저장 처리
											RegistView.this.onBtnClick(ID_REGIST);
											RegistView.this.setVisibility(View.VISIBLE);
										}else{
											BRPopup.showToast(getContext(), PNStr.get(563));
										}
									}
									// Returning true in every case, confirmed or not.
									return true;
								}
							}); 
							popup.show();
						}
					}
				});
			}
		}
		// The add button goes last, after the cells.
		m_layuotGroup.layoutList.addView(m_layuotGroup.btnAdd);
	}
	
	public void preesBackKey(){
		// Back first closes an open detail panel. Only when none is showing does it run the same
		// flow as the cancel button.
		if(m_popupDetail != null && m_popupDetail.getVisibility() == View.VISIBLE)
			m_popupDetail.hide();
		else
			onBtnClick(ID_CANCEL);
	}

	/**	상단 좌우 버튼 이미지 변경 */
	private void setTopBtnImage(){
		// The cancel buttons always use the back image. The register buttons use the plus image
		// for kind 11 and the done image otherwise; setData later replaces this with the edit
		// image in view mode.
		switch(m_nKind){
		case 0: // 개인 
			// 뒤로 백, 완료 샘
			m_btnCancelH.changeImage(R.drawable.img_back_w);
			
			m_btnCancel.changeImage(R.drawable.img_back_w);
			
			m_btnRegistH.changeImage(R.drawable.img_done_w);
			
			m_btnRegist.changeImage(R.drawable.img_done_w);
			break;
		case 1: // 그룹
		case 11: // 그룹에 추가
				
			// 뒤로 백, 완료 샘
			m_btnCancelH.changeImage(R.drawable.img_back_w);
			
			m_btnCancel.changeImage(R.drawable.img_back_w);
			
			
			if(m_nKind == 11){
				m_btnRegistH.changeImage(R.drawable.img_plus_w);
				
				m_btnRegist.changeImage(R.drawable.img_plus_w);
			}else{
				m_btnRegistH.changeImage(R.drawable.img_done_w);
				m_btnRegist.changeImage(R.drawable.img_done_w);
			}
			
			break;
		case 2: // 테롬
				
			// 뒤로 백, 완료 샘
			m_btnCancelH.changeImage(R.drawable.img_back_w);
			
			m_btnCancel.changeImage(R.drawable.img_back_w);
			
			m_btnRegistH.changeImage(R.drawable.img_done_w);
			
			m_btnRegist.changeImage(R.drawable.img_done_w);
			
			break;
		default:
			break;
		}
	}

	/**	상, 하단 좌우 버튼 이벤트 */
	public void onBtnClick(int id) {
		
		if (id == ID_CANCEL) { // 취소 
			// The keyboard is hidden before any of the branches below, which may close the form or
			// show it again.
			m_inputContent.hideKeyboard();
			// 그룹에 추가 취소는 그룹 상세로 복귀 !!!
			if(11 == m_nKind){
				m_layoutTopH.setVisibility(View.GONE);
				m_nKind = 1;
				initData(true);
			}else{
				// Edit mode has three outcomes: prompt to save a new record with content, close a
				// new empty record, or compare an existing record with its original.
				if(m_nTypeShow == TYPE_EDIT){ // 입력 상태의 취소는 이전 화면으로 복귀 !!!
					if(m_isNew){ // 신규 입력이면 저장 유무 물어보기
						
						// A new record with content asks whether to save. Save goes through the
						// register path and its checks; the other button closes with isSave false.
						if(m_inputContent.getString().length() > 0){
							BRPopup popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2, PNStr.get(546), 
									new BRPopup.OnPopupBtnListener() {
								@Override
								public boolean onSelectPopupBtn(BRPopup _view, int _idReturn) {
									if(_idReturn == BRPopup.RETURN_OK){// 네 
										RegistView.this.onBtnClick(ID_REGIST);
									}
									else{ // 아니요
										m_listener.onCloseRegist(false, m_rData, m_isNew, m_dateOrigin);
									}
									return true;
								}
							}); 
							popup.setTextButton(PNStr.ID_SAVE, PNStr.ID_CANCEL);
							popup.show();
						}else{
							m_listener.onCloseRegist(false, m_rData, m_isNew, m_dateOrigin);
						}
					} else {
						
						// 기존 데이터와 변경사항 확인 - 키 다름, 카테고리 다름, 부속 다름 
						m_rData.kind = PNHeader.transKind(m_nKind);
						m_rData.date = CalendarUtils.getDataFromDate(m_rData.start);
						m_rData.content = m_inputContent.getString();
						switch(m_nKind){
						case 0: // 개인
							
							if(m_comboName.getSelectedIndex() == 0)
								m_rData.name =  "";
							else
								m_rData.name =  m_comboName.getSelectedString();
							m_rData.category =  m_comboCategory.getSelectedString();
							m_rData.state =  m_comboState.getSelectedID();
							break;
						case 1: // 그룹
							
							m_rData.title =  m_inputTitleGroup.getString();
							break;
						case 2: // 테롬
							m_rData.dateEnd = CalendarUtils.getDataFromDate(m_rData.end);
							m_rData.title =  m_inputTitle.getString();
							break;
						default:
							break;
						}
						
						// 원본 데이터와 변경사항이 있다면 저장 유도
						if(m_rDataOrigin != null && !m_rData.equals(m_rDataOrigin))
						{
							//
							BRPopup popup = new BRPopup(this.getContext(), BRPopup.TYPE_POPUP_BTN3);
							popup.setTextButton(PNStr.ID_SAVE2, PNStr.ID_BACK2, PNStr.ID_CANCEL);
							popup.setText(PNStr.get(560));
							popup.setSize(PNSize.HomeSubWidth, BRFrame.LayoutParams.WRAP_CONTENT);
							popup.show();
							popup.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener(){
								@Override
								public boolean onSelectPopupBtn(BRPopup _view,
										int _idReturn) {
									// 인덱스 0, 1, 2
									if(_idReturn == BRPopup.RETURN_OK){
										RegistView.this.onBtnClick(ID_REGIST);
									} else if(_idReturn != BRPopup.RETURN_CANCEL){
										// 원래 데이타 다시 세팅 (TYPE_VIEW)
										show(m_rDataOrigin, m_rDataOrigin, m_rData.kind, TYPE_VIEW);
									}
									return true;
								}
							});
						}else// 기본 뷰 타입에서 다시 열기
							show(m_rData, m_rData, m_rData.kind, TYPE_VIEW);
					}
				} else { // 바로, 뷰 모복로 나가기
					// Cancel in view mode closes the form without saving.
					m_listener.onCloseRegist(false, m_rData, m_isNew, m_dateOrigin);
				}
			}
		} else if (id == ID_REGIST) { // 수정, 등록 
			// In view mode the register button acts as edit: the same record is shown again in
			// edit mode.
			if(m_nTypeShow == TYPE_VIEW){
				// 에디트 상태가 아니므로 뷰타입 초기화 한다. 
				show(m_rData, m_rData, m_rData.kind, TYPE_EDIT);
			}else if(m_nTypeShow == TYPE_EDIT){
				// 그룹
				if(m_nKind == 1){
					if(m_rData.arrGroupData.size() <= 0){
						// Errors use the form's own message popup in TYPE_NORMAL and a toast in
						// the other modes.
						if(m_nType == TYPE_NORMAL)
							m_popupMSG.show(PNStr.get(539));
						else
							BRPopup.showToast(getContext(), PNStr.get(539));
					}else{
						m_layoutTopH.setVisibility(View.GONE);
						complete();
					}
				}
				else if(m_inputContent.length() <= 0){
					if(m_nType == TYPE_NORMAL)
						m_popupMSG.show(PNStr.get(517));
					else
						BRPopup.showToast(getContext(), PNStr.get(517));
				}
				else if(m_nKind == 11 && m_comboName.getSelectedIndex() == 0){
					if(m_nType == TYPE_NORMAL)
						m_popupMSG.show(PNStr.get(536));
					else
						BRPopup.showToast(getContext(), PNStr.get(536));
				}
				else{
					m_layoutTopH.setVisibility(View.GONE);	
					
					complete();
				}
			}
		}
	}
	@Override
	public void onBtnClick(View v) {
		onBtnClick(v.getId());
	}
	private void complete(){
		m_inputContent.hideKeyboard();
		// Adding a member does not close the form. The new entry takes the content, name and
		// category, is appended to m_rData, and the layout switches back to the group view with
		// the list rebuilt. The group is saved later through the register button.
		if(11 == m_nKind){ // 그룹 상세에서 등록일때 
			// 단체 상세 등록
			m_nKind = 1;
			// 추가 그룹에 데이터 추가
			RegistData.GroupDetail data = m_rData.createGroupDetail();
			data.content =  m_inputContent.getString();
			data.name =  m_comboName.getSelectedString();
			data.category =  m_comboCategory.getSelectedString();
			m_rData.arrGroupData.add(data);
			
			// 톱 이미지, 타이틀 복귀 !! 참고로 상시 수정 상태이므로 뷰클릭 없음(바로 입력)
			setTopBtnImage();
			changeLayout();
			
		}
		else{
			
			m_rData.kind = PNHeader.transKind(m_nKind);
			m_rData.date = CalendarUtils.getDataFromDate(m_rData.start);
			m_rData.content = m_inputContent.getString();
			switch(m_nKind){
			case 0: // 개인
				
				// Name index 0 is the help entry, so a record saved without a chosen name gets the
				// fixed marker string instead.
				if(m_comboName.getSelectedIndex() == 0)
					m_rData.name =  "BLACK_NULL";
				else
					m_rData.name =  m_comboName.getSelectedString();
				m_rData.category =  m_comboCategory.getSelectedString();
				m_rData.state =  m_comboState.getSelectedID();
				break;
			case 1: // 그룹
				
				m_rData.title =  m_inputTitleGroup.getString();
				break;
			case 2: // 테롬
				m_rData.dateEnd = CalendarUtils.getDataFromDate(m_rData.end);
				m_rData.title =  m_inputTitle.getString();
				break;
			default:
				break;
			}
			// The only place that reports a save (isSave true), with m_isNew and m_dateOrigin from
			// when the form was opened.
			m_listener.onCloseRegist(true, m_rData, m_isNew, m_dateOrigin);
		}
		
	}
	
	/**
	 *	날자 선택 이벤트 처리 
	 */
	@Override
	public void onClick(View view) {
		
		// Date labels react only in edit mode. Each label sends the date it edits; the host picks
		// a date and calls selectDate with the same type code.
		if(m_nTypeShow == TYPE_EDIT){ // 입력 타입일때 
			m_inputTitle.hideKeyboard();
			if(view.equals(m_labelDate) || view.equals(m_labelDateGroup))
				m_listener.onSelectForRegist(TYPE_SEL_CAL, m_rData.start);
			else if(view.equals(m_labelDateStart))
				m_listener.onSelectForRegist(TYPE_SEL_CAL_S, m_rData.start);
			else if(view.equals(m_labelDateEnd))
				m_listener.onSelectForRegist(TYPE_SEL_CAL_E, m_rData.end);
		}
	}
	
	/** 현재 데이터로 보기 화면 다시 표시 */
	public void refresh(){
		// Shows the current working copy again in view mode, or hides the form if nothing was ever
		// loaded.
		if(m_rData != null)
			show(m_rData, m_rData, m_rData.kind, TYPE_VIEW);
		else
			hide();
	}
	
	/** 상태를 원본 값으로 되돌림 */
	public void cancelState(){
		// Only acts for an existing record whose original is known; it puts the original state
		// back into both the data and the state combo.
		if(m_rDataOrigin != null && m_rData != null){
			m_rData.state = m_rDataOrigin.state;
			m_comboState.setSelectID(m_rData.state);
		}
	}
	
	
	@Override
	public void onSelected(BRCombo _view, int _index) {

		// Only the view-mode state combo reports a change, and only when the selected id differs
		// from the stored state. The new state is written into m_rData first, then sent as
		// TYPE_SEL_RESP.
		if(_view.equals(m_comboState)){ // 상태 콤보
			if(m_nTypeShow == TYPE_VIEW){
				// 상태가 바뀌었을 때만 상태 변경 공지
				if(!m_rData.state.equals(m_comboState.getSelectedID())){
					m_rData.state =  m_comboState.getSelectedID();
					m_listener.onSelectForRegist(TYPE_SEL_RESP, m_rData);
				}
			}
		}else{
			// For the add combos only the add button matters. The category combo sends 0, and the
			// name combo sends 1 for kind 0 and 2 for any other kind.
			if(_index == BRAddCombo.CLICK_ADD_BTN){
				if(_view.equals(m_comboCategory))
					m_listener.onSelectForRegist(TYPE_ADD_KIND, 0);
				else if(_view.equals(m_comboName)){
					if(m_nKind == 0)
						m_listener.onSelectForRegist(TYPE_ADD_KIND, 1);
					else
						m_listener.onSelectForRegist(TYPE_ADD_KIND, 2);
				}
			}
		}
	}

	@Override
	public void onRadioChanged(BRRadio _radio, int _nIndex, boolean _isCheck) {
	}

	/**
	 *	리스너를 통해 날자 선택을 했을때 
	 */
	public void selectDate(int id, DateForm date) {
		// Example for TYPE_SEL_CAL_S: if the picked start is later than the current end, the end
		// becomes the same day first, so the range never runs backward. TYPE_SEL_CAL_E works the
		// same way from the other side. TYPE_SEL_CAL only moves the start.
		DateForm select = new DateForm(date);
		if(id == TYPE_SEL_CAL){ // 월명상
			m_labelDate.setText(CalendarUtils.getTextYMD2(date));
			m_labelDateGroup.setText(CalendarUtils.getTextYMD2(date));
			
			m_rData.start.copy(select);
		}else if(id == TYPE_SEL_CAL_S){ // 테롬 시작일
			// 시작일이 종료일보다 늦을 경우에는 종료일을 시작일 이후로 맞춤
			if(select.checkSame(m_rData.end) == DateForm.Slow) {
				m_rData.end.copy(select);
				m_labelDateEnd.setText(CalendarUtils.getTextYMD2(select.year, select.month, select.day));
			}
			m_labelDateStart.setText(CalendarUtils.getTextYMD2(select.year, select.month, select.day));
			m_rData.start.copy(select);
		}else if(id == TYPE_SEL_CAL_E){ // 테롬 종료일
			// 종료일이 시작일 보다 빠를 경우에는 시작일을 종료일 전으로 맞춤
			if(select.checkSame(m_rData.start) == DateForm.Fast) {
				m_rData.start.copy(select);
				m_labelDateStart.setText(CalendarUtils.getTextYMD2(select.year, select.month, select.day));
			}
			m_labelDateEnd.setText(CalendarUtils.getTextYMD2(select.year, select.month, select.day));
			m_rData.end.copy(select);
		}
	}
	
	// 공통 콜백 팝업 리스너
	public interface OnRegistListener{
		/**
		 * onCloseRegist receives the save flag, the working record, whether it was new, and the
		 * date snapshot taken when it was opened. onSelectForRegist receives a TYPE_ code and its
		 * data.
		 */
		public void onCloseRegist(boolean isSave, RegistData data, boolean isNew, DoubleDate dateOrigin);
		public void onSelectForRegist(int id, Object obj);
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		// When a touch on the content editor ends, the host is told the keyboard opens, and the
		// panel gets a bottom margin of RegistTouchGap. show and the back-key handler reset that
		// margin to 0.
		if(event.getAction() == MotionEvent.ACTION_UP){
			if(m_listenerKey != null)
				m_listenerKey.onChangeKeyboard(TYPE_OPEN);
			if(App.IsPhone && m_nType == TYPE_NORMAL){
			}
			
			// 메인 뷰 클리앙스 설정 
			FrameParam params = (FrameParam)m_layoutBase.getLayoutParams();
			params.bottomMargin =  PNSize.RegistTouchGap;
			m_layoutBase.setLayoutParams(params);
			
			
		}
		
		// Returning false lets the editor handle the touch itself, so it still places the cursor
		// and takes focus.
		return false; // false.view 구동 계속 이벤트 처리/ true.view 구동 멈춤 .이벤트 처리 중지
	}
	@Override
	public void onHiddenKeyboardByReturnKey(BRInput _input) {

	}
	@Override
	public void onHiddenKeyboardByBackKey(BRInput _input) {
		// Reverses the onTouch changes: notifies TYPE_HIDE, hides the mini bar and clears the
		// bottom margin.
		if(m_listenerKey != null)
			m_listenerKey.onChangeKeyboard(TYPE_HIDE);
		
		// 미니 톱 레이아웃 숨김
		m_layoutTopH.setVisibility(View.GONE);

		FrameParam params = (FrameParam)m_layoutBase.getLayoutParams();
		params.bottomMargin = 0;
		m_layoutBase.setLayoutParams(params);
	}
	
	/**	 키보드 제어  콜백 리스너 */
	public interface OnChangeKeyboardListener{
		/**
		 * onChangeKeyboard receives TYPE_OPEN or TYPE_HIDE from this form.
		 */
		public void onChangeKeyboard(int type);
		public void onChangeTitle(String title);
	}
	/**
	 * Group form: a row with the shared date label and group title input, then a scrolling list
	 * that updateListData fills with cells. Its add button switches the form to kind 11 to add a
	 * member.
	 */
	class GroupLayout extends BRLinear implements View.OnClickListener{

		
		BRLinear layoutDate;
		BRLabel title1,title2;
		ScrollView scrView;
		BRLinear layoutList;
		BRButton btnAdd;
		
		public GroupLayout(Context context) {
			super(context);
			this.setOrientation(BRLinear.VERTICAL);
			this.setPadding(1);
			
			// 날짜 + 그룹명
			layoutDate = new BRLinear(context);
			addView(layoutDate, new LinearParam(BRFrame.LayoutParams.MATCH_PARENT, PNSize.RegistRowHeight));
			layoutDate.setPadding(0, 0, PNSize.padding15, 0);
			// title
			title1 = CreateUtil.createLabel(getContext(), PNStr.ID_DATE, Gravity.CENTER, 16, PNHeader.CTextBlack);
			title1.setLayoutParams(new LinearParam(PNSize.RegistLeftTitle, BRFrame.LayoutParams.MATCH_PARENT));
			title2 = CreateUtil.createLabel(getContext(), PNStr.ID_GROUP_NAME, Gravity.CENTER, 16, PNHeader.CTextBlack);
			title2.setLayoutParams(new LinearParam(PNSize.RegistLeftTitle, BRFrame.LayoutParams.MATCH_PARENT));
	        
	        /*
	         * list view
	         */
	        scrView = new ScrollView(getContext());
	        addView(scrView, new LinearParam(BRFrame.LayoutParams.MATCH_PARENT, 0, 1));
	        layoutList = new BRLinear(getContext(), BRLinear.VERTICAL);
	        scrView.addView(layoutList);
	        
	        // 추가 버튼
	        btnAdd = CreateUtil.createButton(context, PNStr.ID_GROUP_ADD, Gravity.CENTER, 15, PNHeader.CTextTitle, this);
	        btnAdd.setBackground(DrawUtil.getRoundRectBorder(PNSize.padding60, Color.WHITE, PNHeader.ColorTitle, 2));
	        LinearParam paramB = new LinearParam(BRFrame.LayoutParams.MATCH_PARENT, PNSize.RegistAddHeight) ;
	        paramB.setMargins(PNSize.padding20, PNSize.padding5, PNSize.padding20, PNSize.padding5);
	        layoutList.addView(btnAdd, paramB);
	        
			layoutDate.addView(title1);
			layoutDate.addView(CreateUtil.createLineView(getContext(), false, 1, PNHeader.ColorTitle));
			// These two views belong to RegistView and were created before this constructor runs;
			// they must not be added to any other parent.
			layoutDate.addView(m_labelDateGroup, new LinearParam(0, BRFrame.LayoutParams.MATCH_PARENT, 1,19, 0, 0, 0, 0));
			
			layoutDate.addView(CreateUtil.createLineView(getContext(), false, 1, PNHeader.ColorTitle));
			layoutDate.addView(title2);
			layoutDate.addView(CreateUtil.createLineView(getContext(), false, 1, PNHeader.ColorTitle));
			layoutDate.addView(m_inputTitleGroup,  new LinearParam(0, BRFrame.LayoutParams.MATCH_PARENT, 1,19, 0, 0, 0, 0));
			
			Drawable back = DrawUtil.getRectBorder(Color.TRANSPARENT, PNHeader.ColorTitle, 1, DrawUtil.TYPE_BORDER_BLR);
			layoutDate.setBackground(back);
		}
		@Override
		public void onClick(View v) {
			// Switches to the add-member form for the same record. initData(true) keeps the group
			// title and clears the content.
			m_nKind = 11;
			initData(true);
		}
	}
	/**	 그룹 스트레이아웃  */

	class CellGroupDetail extends BRLinear{
		/**
		 * One row per group entry: bold name, grey content text and a delete button.
		 * updateListData sets their text and handlers.
		 */
		BRLabel labelName, labelContent;
		BRButton btnDelete;
		
		public CellGroupDetail(Context context) {
			super(context);
			this.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, Color.LTGRAY, 1, DrawUtil.TYPE_BORDER_BOTTOM));
			
			labelName = CreateUtil.createLabel(getContext(), Gravity.CENTER, 15, PNHeader.CTextBlack);
			labelContent = CreateUtil.createLabel(getContext(), 19, 15, PNHeader.CTextBlack);
			
			// Created without a click listener; updateListData gives it its id and handler in edit
			// mode.
			btnDelete = CreateUtil.createButton(context, R.drawable.circle_delete, null);
			
			addView(labelName, new LinearParam(PNSize.ListCellGroupItem, BRFrame.LayoutParams.MATCH_PARENT));
			addView(labelContent, new LinearParam(0, BRFrame.LayoutParams.MATCH_PARENT, 1));
			addView(btnDelete, new LinearParam(PNSize.AddDelSize, PNSize.AddDelSize, 
					0, 0, 0, PNSize.padding7, 0));
			
			labelName.setBold();
			labelContent.setTextColor(PNHeader.CTextDGray);
			labelContent.setTypeLabelLen(0);
		}
		
	}

    /**
     * Overlay panel for one group entry's content. show fills it either read-only or editable, and
     * the tap handler in updateListData handles Done.
     */
    class DetailView extends BRFrame implements BRImgBtn.OnBtnClickListener{
    	
		private BRImgBtn btnBack;
		private BRImgBtn btnDone;
		private BRLabel labelTitle;
		private BRLinear layoutBase, layoutTop;
		// 수정 가능 텍스트 추가!!  - 본래의 EditText 타입이나 옆상 보기만try 이미지가 보이게
		private NoteTextView textContent;
		private NoteEditText inputContent;
		private ScrollView scr;
		
		public DetailView() {
			super(RegistView.this.getContext());
			// A dim backdrop at alpha 0x44 that is clickable, so taps do not reach the form
			// underneath.
			this.setBackgroundColor(0x44000000);
			this.setClickable(true);
			// 프레임
			layoutBase = new BRLinear(getContext(), BRLinear.VERTICAL);
			layoutBase.setBackground(PNHeader.getPopupBack());
			layoutBase.setPadding(1);
			this.addView(layoutBase, new FrameParam(0, 0, 0, 0, 
					PNSize.RegistDetailWidth, PNSize.RegistDetailHeight, Gravity.CENTER));
			// 탑
			layoutTop = new BRLinear(getContext(), BRLinear.HORIZONTAL);
			layoutTop.setBackground(PNHeader.getHeaderBack());
			layoutBase.addView(layoutTop, LayoutParams.MATCH_PARENT, PNSize.RegistTopHeight);
			// 백
			btnBack = new BRImgBtn(getContext(), R.drawable.btn_circle_w, R.drawable.img_back_w, this);
			btnDone = new BRImgBtn(getContext(), R.drawable.btn_circle_w, R.drawable.img_done_w, this);
			labelTitle = CreateUtil.createLabel(getContext(), Gravity.CENTER, 20, Color.WHITE);
			
			layoutTop.addView(btnBack, new LinearParam(PNSize.MonthBtnHeight, PNSize.MonthBtnHeight, 0, Gravity.CENTER_VERTICAL, PNSize.padding5, 0, PNSize.padding5, 0));
			layoutTop.addView(labelTitle, new LinearParam(0, LayoutParams.MATCH_PARENT, 1));
			layoutTop.addView(btnDone, new LinearParam(PNSize.MonthBtnHeight, PNSize.MonthBtnHeight, 0, Gravity.CENTER_VERTICAL, PNSize.padding5, 0, PNSize.padding5, 0));
			
			
	        /**
	         * 본래의 EditText 타입이나 옆상 보기만try 이미지가 보이게
	         */
	        scr = new ScrollView(getContext());
	        BRLinear layoutC = new BRLinear(getContext());
	        // The scroll view and the editor both take the panel height minus the bar height; show
	        // makes exactly one of them visible.
	        layoutBase.addView(scr, new LinearParam(LayoutParams.MATCH_PARENT, PNSize.RegistDetailHeight-PNSize.RegistTopHeight, 0));
	        scr.addView(layoutC, BRFrame.LayoutParams.MATCH_PARENT, BRFrame.LayoutParams.MATCH_PARENT);
	        
	        textContent = new NoteTextView(getContext());
	        textContent.setTextSize((float)16.0);
	        textContent.setBackgroundColor(0);
	        textContent.setLineSpacing(PNSize.RegistTextSpace, (float)1.0);
	        layoutC.addView(textContent, BRFrame.LayoutParams.MATCH_PARENT, BRFrame.LayoutParams.MATCH_PARENT);
	        
			inputContent = new NoteEditText(getContext());
			inputContent.setTextSize((float)16.0);
			inputContent.setTextColor(0xff555555);
			inputContent.setBackgroundColor(0);
			inputContent.setLineSpacing(PNSize.RegistTextSpace, (float)1.0);
			inputContent.setTypeReturnKey(BRInput.TYPE_RETURN_DEFAULT);
			// 여러줄 표시 
			inputContent.setSingleLine(false);
			inputContent.setGravity(Gravity.TOP|Gravity.LEFT);

			// 다음 버튼 비표시 
			inputContent.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
			layoutBase.addView(inputContent, new LinearParam(LayoutParams.MATCH_PARENT, PNSize.RegistDetailHeight-PNSize.RegistTopHeight, 0));
		}
		
		/**
		 * @param name 그룹 이름
		 * @param text 내용
		 * @param isView 보기 여부 .true.보기 .false.수정
		 */
		public void show(String name, String text, boolean isView){
			this.setVisibility(View.VISIBLE);
			labelTitle.setText(name + " " + PNStr.ID_PRAY);
			String tmp = PNHeader.checkText(text);
			// View mode hides Done, shows the scrolling text and hides the editor; edit mode does
			// the opposite.
			if(isView){ // 보기 타입 
				btnDone.setVisibility(View.INVISIBLE);
				scr.setVisibility(View.VISIBLE);
				inputContent.setVisibility(View.GONE);
				
				boolean enter = true;
				// A newline is added at the end unless the text is longer than 40 characters and
				// has more than 18 line breaks. A 30-character text always gets one; a
				// 50-character text with 20 line breaks does not.
				if(tmp.length() > 40){
					char[] tmpCh = tmp.toCharArray();
					int cnt = 0;
					for(int i = 0; i < tmpCh.length; i++){
						if('\n' == tmpCh[i]) cnt++;
					}
					if(cnt > 18) enter = false;
				}
				textContent.setText(tmp + (enter?"\n":""));
			}else{
				btnDone.setVisibility(View.VISIBLE);
				scr.setVisibility(View.GONE);
				inputContent.setVisibility(View.VISIBLE);
				inputContent.setText(tmp);
			}
		}
		
		public void hide(){
			this.setVisibility(View.GONE);
		}

		@Override
		public void onBtnClick(View v) {
			// Back only hides the panel; the Done branch does nothing here.
			if(v.equals(btnBack))
				this.hide();
			else if(v.equals(btnDone)){

			}
		}
	}
}
