/*
 * Shows a slogan editor over a frame that covers its parent: a top bar with cancel and done
 * buttons, a multiline input beside a text-size combo, and a large preview label below. Text typed
 * into the input is copied into the preview through the TextWatcher, and the combo index sets the
 * preview's text size. show() loads a slogan and the stored size index. save() hides the popup and
 * passes the preview text and combo index to InputSloganListener. Cancel asks for confirmation
 * only after the input has been touched.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.talbetec.BRClass.control.BRCombo;
import com.talbetec.BRClass.control.BRImgBtn;
import com.talbetec.BRClass.control.BRInput;
import com.talbetec.BRClass.control.BRLabel;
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

/***
 * 기도슬로건 등록 팝업
 */
public class InputSloganPopup extends BRFrame 
					implements BRImgBtn.OnBtnClickListener, BRCombo.OnComboListener, TextWatcher{
	
	private BRImgBtn 	m_btnCancel;
	private BRImgBtn 	m_btnRegist;
	private BRLabel		m_labelTitle;
	private BRInput 	m_inputSlogan;
	private BRCombo 	m_comboTextSize;
	private BRLabel 	m_labelSlogan;
	private BRLinear	m_layoutMain, m_layoutTop, m_layoutCen;
	/**
	 * Set by the first touch on the input after show() resets it; while true, the cancel button
	 * asks whether to save instead of closing at once.
	 */
	private boolean		m_isModify;
	
	/**
	 * Receives the result of save(); it must not be null, since save() calls it directly.
	 */
	private InputSloganListener m_listener;
	
	/***
	 * 기도슬로건 등록 팝업 리스너 클래스
	 */
	public interface InputSloganListener{
		/***
		 * 확인버튼 클릭 리스너
		 * @param _strSlogan 기도 슬로건
		 * @param _sizeIdx 글자크기 인덱스. PNStr.gArrTextSizeT의 값을 사용하기 위함.
		 */
		void onSaveSlogan(String _strSlogan, int _sizeIdx);
	}
	
	public InputSloganPopup(Context _context, InputSloganListener _listener) {
		super(_context);
		
		m_listener 	= _listener;
		
		// Builds every child view here, so the popup is fully laid out before the first show()
		// call.
		createControl();
	}
	
	/***
	 * control 생성
	 */
	private void createControl(){
		final int SECTION_PADDING = PNSize.padding15;
		
		setSelected(true);
		setBackgroundColor(0x44000000);
	
		m_layoutMain = new BRLinear(getContext(), BRLinear.VERTICAL);
		m_layoutMain.setBackground(PNHeader.getPopupBack());
		m_layoutMain.setPadding(1);
		// The main column is centered in this frame at a fixed PNSize width and height, so the
		// rest of the frame stays as a backdrop around it.
		addView(m_layoutMain, new FrameParam(0, 0, 0, 0, PNSize.HomeSloganInputWidth, PNSize.HomeSloganInputHeight, Gravity.CENTER));
		{
			// top - title
			m_layoutTop = new BRLinear(getContext(), BRLinear.HORIZONTAL);
			m_layoutTop.setBackground(PNHeader.getHeaderBack());
			m_layoutMain.addView(m_layoutTop, new LinearParam(-1, PNSize.RegistTopHeight));
			{
				LinearParam paramC = new LinearParam(PNSize.RegistBtnHeight, PNSize.RegistBtnHeight, 0, 0, Gravity.CENTER_VERTICAL);
				// The title has zero width and weight 1, so it fills the space left between the
				// two fixed-size round buttons.
				LinearParam paramT = new LinearParam(0, -1, 1);
				LinearParam paramR = new LinearParam(PNSize.RegistBtnHeight, PNSize.RegistBtnHeight, 0, 0, Gravity.CENTER_VERTICAL);
				
				m_btnCancel = new BRImgBtn(getContext(), R.drawable.btn_circle_w, R.drawable.img_back_w, this);
				m_labelTitle = CreateUtil.createLabel(getContext(), Gravity.CENTER, 20, PNHeader.CTextWhite);
				m_btnRegist = new BRImgBtn(getContext(), R.drawable.btn_circle_w, R.drawable.img_done_w, this);
				
				m_labelTitle.setText(PNStr.ID_TITLE_SLOGAN);
				
				m_layoutTop.addView(m_btnCancel	, paramC);
				m_layoutTop.addView(m_labelTitle, paramT);
				m_layoutTop.addView(m_btnRegist	, paramR);
			}
			
			// 중앙 컨텐츠
			m_layoutCen = new BRLinear(getContext(), BRLinear.HORIZONTAL);
			m_layoutCen.setGravity(Gravity.BOTTOM);
			{
				m_inputSlogan = CreateUtil.createInput(getContext(), Gravity.LEFT | Gravity.CENTER_VERTICAL, 15, PNHeader.CTextBlack);
				m_inputSlogan.setBackgroundResource(R.drawable.input_p);
				m_inputSlogan.setTypeReturnKey(BRInput.TYPE_RETURN_DEFAULT);
				// setSingleLine(false) lets the slogan span several lines.
				m_inputSlogan.setSingleLine(false);
				
				m_comboTextSize = new BRCombo(getContext(), this);
				m_comboTextSize.setBackgroundResource(R.drawable.combo_bg2);
				m_comboTextSize.setBackImageList(R.drawable.combo_list_bg3);
				m_comboTextSize.setShowIndex(5);
				// Combo entries come from PNStr.gArrTextSizeT, and the chosen index is used
				// against PNStr.gArrTextSizeI to size the preview, so both arrays must line up by
				// index.
				m_comboTextSize.setList(PNStr.gArrTextSizeT);
				m_comboTextSize.setArrTextSize(new Integer[]{14, 15, 15, 15, 14});
				m_comboTextSize.setSingleLine();
				
				m_layoutMain.addView(m_layoutCen, new LinearParam(-1, PNSize.HomeSInputHeightL));
				// The input has zero width and weight 1, so it takes whatever width the
				// fixed-width combo leaves in the row.
				m_layoutCen.addView(m_inputSlogan	, new LinearParam(0, PNSize.HomeSInputHeight, 1, SECTION_PADDING, 0, SECTION_PADDING, 0));
				m_layoutCen.addView(m_comboTextSize	, new LinearParam(PNSize.HomeSloganComboW, PNSize.HomeCtrlHeight, 0, 0, 0, SECTION_PADDING, 0));
			}
			
			// 하단 슬로건 표시
			m_labelSlogan = CreateUtil.createLabel(getContext(), Gravity.CENTER, 50, PNHeader.CTextBlack, 0);
			// The preview only mirrors the input and cannot be clicked; save() reads the text from
			// this label, not from the input.
			m_labelSlogan.setTypeLabelLen(0);
			m_labelSlogan.setSelected(true);
			m_labelSlogan.setClickable(false);
			m_labelSlogan.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, PNHeader.ColorTitle, 1, 15));
			LinearParam paramS = new LinearParam(PNSize.HomeSubWidth, PNSize.HomeSloganHeight);
			paramS.gravity = Gravity.CENTER;
			paramS.topMargin = PNSize.padding20;
			m_layoutMain.addView(m_labelSlogan	, paramS);
		}
		
		m_inputSlogan.addTextChangedListener(this);
		// A touch counts as the sign of editing: the first one sets m_isModify. Returning false
		// lets the input still handle the touch, so the cursor and keyboard work as usual.
		m_inputSlogan.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(!m_isModify){
					m_isModify = true;
				}
				
				return false;
			}
		});
	}
	
	/***
	 * 팝업을 표시한다.
	 */
	public void show(String _slogan){
		// Each show() starts unmodified, so cancel closes without asking until the user touches
		// the input.
		m_isModify = false;
		
		m_inputSlogan.setText(_slogan);
		m_labelSlogan.setText(_slogan);
		setVisibility(VISIBLE);
		// The size index comes from the preference KEY_SLOGAN_SIZE, or 2 when none is stored; the
		// same index then picks the preview size from PNStr.gArrTextSizeI.
		m_comboTextSize.setSelectIndex( PNDataCtrl.getPFC().getInt("KEY_SLOGAN_SIZE", 2) );
		// If the stored index lies outside gArrTextSizeI, the exception is swallowed and the
		// preview keeps its current size.
		try {
			m_labelSlogan.setTextSize(PNStr.gArrTextSizeI[PNDataCtrl.getPFC().getInt("KEY_SLOGAN_SIZE", 2)]);
		} catch (IndexOutOfBoundsException e) {
		}
	}
	
	public boolean isModify(){
		return m_isModify;
	}
	
	/***
	 * 팝업을 감춘다.
	 */
	public void hide(){
		// The keyboard is closed before the view is set to GONE.
		m_inputSlogan.hideKeyboard();
		setVisibility(GONE);
	}
	
	/***
	 * 입력한 내용을 적용 및 저장한다.
	 */
	public void save(){
		// Hides first, then reports the preview text and the combo's selected index; storing them
		// is left to the listener.
		hide();
		m_listener.onSaveSlogan(m_labelSlogan.getText().toString(), m_comboTextSize.getSelectedIndex());
	}
	
	@Override
	public void onBtnClick(View _view) {
		// The keyboard closes for either button, and before the confirm dialog opens.
		m_inputSlogan.hideKeyboard();
		
		if(_view.equals(m_btnCancel)){
			if(isModify()){
				// With edits pending, a two-button dialog offers save or cancel: RETURN_OK saves,
				// and any other result only hides the popup without calling the listener.
				new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2, PNStr.get(546), new BRPopup.OnPopupBtnListener() {
					
					@Override
					public boolean onSelectPopupBtn(BRPopup _view, int _idReturn) {
						if(_idReturn == BRPopup.RETURN_OK){
							save();
						}
						else{
							hide();
						}
						
						return true;
					}
				}).setTextButton(PNStr.ID_SAVE, PNStr.ID_CANCEL).show();
			}
			else{
				hide();				
			}
		}
		else if(_view.equals(m_btnRegist)){
			save();
		}
	}
	
	@Override
	public void onSelected(BRCombo _view, int _index) {
		try {
			// Changes only the preview's size; save() reads the index from the combo again. An
			// index outside gArrTextSizeI is ignored.
			m_labelSlogan.setTextSize(PNStr.gArrTextSizeI[_index]);
		} catch (IndexOutOfBoundsException e) {
		}
	}
	
	@Override
	public void afterTextChanged(Editable _editable) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence _text, int _start, int _count,
			int _after) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence _text, int _start, int _before, int _count) {
		// Runs on every edit, including the setText in show(), so the preview label always matches
		// the input text.
		m_labelSlogan.setText(_text);
	}
}
