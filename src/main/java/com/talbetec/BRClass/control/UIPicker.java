/*
 * Builds a modal number picker overlay in code: a full-screen dimmed layer holding a title bar, up
 * to three side-by-side wheels, a row of per-wheel captions and confirm/cancel buttons. The
 * constructor's type chooses how many of the three wheels and captions are attached, though all
 * three are always created. Callers set ranges and cycling with setWheelInfo and setWhellCycle,
 * starting positions with setPickerData, then call show to place it on a BaseLayout. Either button
 * reports through its listener, if one is set, and then detaches the picker with close, so the
 * same instance can be shown again.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talbetec.BRClass.layout.BaseLayout;
import com.talbetec.BRClass.layout.UIRect;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.SizeCtrl;

public class UIPicker extends LinearLayout implements View.OnClickListener {

	/**
	 * Values for the constructor's type, giving one, two or three wheels; any other value leaves
	 * the wheel and caption rows empty.
	 */
	public static final int TYPE_PICKER_ONE   = 0;
	public static final int TYPE_PICKER_TWO   = 1;
	public static final int TYPE_PICKER_THR   = 2;
	
	/**
	 * Receives wheels 1, 2 and 3 in that order as strings, whatever the wheels actually hold.
	 */
	public interface OnPickerDataListener {
		public void onData(String _hour , String _min , String _sec);
	}
	public interface OnPickerCancelListener{
		public void onCancel();
	}

	
	private LinearLayout m_layoutLabel;
	private BRLabel m_label1;
	private BRLabel m_label2;
	private BRLabel m_label3;
	private BRLabel m_labelTitle;
	
	private WheelView m_wheel1;
	private WheelView m_wheel2;
	private WheelView m_wheel3;
	private BRButton m_btnOk;
	private BRButton m_btnCancel;
	
	private OnPickerDataListener m_listenerData;
	public void setOnPickerDataListener(OnPickerDataListener _listerner){
		m_listenerData = _listerner;
	}
	
	private OnPickerCancelListener m_listenerCancel;
	public void setOnPickerCancelListener(OnPickerCancelListener _listerner){
		m_listenerCancel = _listerner;
	}
	
	/**
	 * Defaults to the three-wheel layout.
	 */
	public UIPicker(Context context) {
		super(context);
		
		init(TYPE_PICKER_THR);
	
	}
	
	public UIPicker(Context context,int _nType) {
		super(context);
		
		init(_nType);
	}
	
	private void init(int _nType) {
		// Sizes are design units scaled by SizeCtrl, so the panel is 450 design units wide on any
		// screen.
		int width 		= SizeCtrl.transWidth(450);
		int marginSide 	= 0;
		int topHeight	= SizeCtrl.transHeight(70);
		int labelHeight = SizeCtrl.transHeight(30);
		int btmHeight	= SizeCtrl.transHeight(100);
		int margin = SizeCtrl.transHeight(8);
		
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.argb(145, 0, 0, 0));
		// Being clickable makes the overlay consume touches on the dimmed area, so they do not
		// reach views beneath it.
		setClickable(true);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		// layoutMain has a fixed width and wraps its height; gravity CENTER above places it in the
		// middle of the overlay.
		LinearLayout layoutMain = CreateUtil.creataLinear(getContext(), LinearLayout.VERTICAL);
		addView(layoutMain,CreateUtil.createLinearParams(width, LayoutParams.WRAP_CONTENT, 0) );
		
		LinearLayout layoutPicker = CreateUtil.creataLinear(getContext(),LinearLayout.VERTICAL);
		layoutPicker.setBackgroundColor(Color.DKGRAY);
		layoutPicker.setPadding(marginSide, marginSide, marginSide, marginSide);
		layoutMain.addView(layoutPicker ,CreateUtil.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0));
		
		
		
		// The title, wheel row, caption row and button row are added to layoutPicker in this
		// order, which is their top-to-bottom order on screen.
		m_labelTitle = CreateUtil.createLabel(getContext(), Gravity.CENTER_VERTICAL, 15, Color.WHITE);
		m_labelTitle.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, topHeight));
		m_labelTitle.setBackgroundColor(Color.BLACK);
		m_labelTitle.setTextColor(Color.WHITE);
		layoutPicker.addView(m_labelTitle);
		
		LinearLayout layoutWheel = new LinearLayout(getContext());
		layoutWheel.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT ));
		layoutWheel.setOrientation(LinearLayout.HORIZONTAL);
		layoutPicker.addView(layoutWheel);
		
		
		// All three wheels are created whatever the type, so the setters and onClick can reach
		// them without null checks; width 0 with weight 1 splits the row evenly among the wheels
		// actually attached.
		m_wheel1 = new WheelView(getContext());
		m_wheel1.setLayoutParams(CreateUtil.createLinearParams(0, LayoutParams.MATCH_PARENT, 1));
		

		m_wheel2 = new WheelView(getContext());
		m_wheel2.setLayoutParams(CreateUtil.createLinearParams(0, LayoutParams.MATCH_PARENT, 1));
		
		m_wheel3 = new WheelView(getContext());
		m_wheel3.setLayoutParams(CreateUtil.createLinearParams(0, LayoutParams.MATCH_PARENT, 1));
		
		// The caption row starts at the scaled 30-unit height; setGubunTitle raises it to 60.
		m_layoutLabel = new LinearLayout(getContext());
		m_layoutLabel.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,labelHeight));
		m_layoutLabel.setOrientation(LinearLayout.HORIZONTAL);
		m_layoutLabel.setBackgroundColor(Color.BLACK);
		layoutPicker.addView(m_layoutLabel);
		
		m_label1 = CreateUtil.createLabel(getContext(), Gravity.CENTER, 14, Color.WHITE,Color.BLACK);
		m_label1.setLayoutParams(CreateUtil.createLinearParams(0, LayoutParams.MATCH_PARENT,1));
		
		
		m_label2 = CreateUtil.createLabel(getContext(), Gravity.CENTER,14, Color.WHITE,Color.BLACK);
		m_label2.setLayoutParams(CreateUtil.createLinearParams(0, LayoutParams.MATCH_PARENT,1 ));
		
		
		m_label3 = CreateUtil.createLabel(getContext(), Gravity.CENTER,14, Color.WHITE,Color.BLACK);
		m_label3.setLayoutParams(CreateUtil.createLinearParams(0, LayoutParams.MATCH_PARENT,1));
		
		LinearLayout layoutBtn = new LinearLayout(getContext());
		layoutBtn.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,btmHeight));
		layoutBtn.setOrientation(LinearLayout.HORIZONTAL);
		layoutBtn.setBackgroundColor(Color.BLACK);
		// Top padding is three times the other sides, leaving a larger gap above the buttons.
		layoutBtn.setPadding(margin, margin*3, margin, margin);
		layoutPicker.addView(layoutBtn);
		
		m_btnOk = CreateUtil.createButton(getContext(),"확인" , this);
		layoutBtn.addView(m_btnOk,CreateUtil.createLinearParams(0, LayoutParams.MATCH_PARENT, 1));
		
		// A fixed-width spacer with weight 0 keeps a margin-wide gap between the two equally
		// weighted buttons.
		View marginV = new View(getContext());
		layoutBtn.addView(marginV,CreateUtil.createLinearParams(margin, LayoutParams.MATCH_PARENT, 0));
		
		m_btnCancel = CreateUtil.createButton(getContext(),"취소" , this);
		layoutBtn.addView(m_btnCancel,CreateUtil.createLinearParams(0, LayoutParams.MATCH_PARENT, 1));
		
		// Wheels and captions are attached only here; the ones left out stay detached but still
		// accept the setters below.
		switch(_nType){
		case TYPE_PICKER_ONE:
			layoutWheel.addView(m_wheel1);
	
			m_layoutLabel.addView(m_label1);
		break;
		case TYPE_PICKER_TWO:
			layoutWheel.addView(m_wheel1);
			layoutWheel.addView(m_wheel2);

			m_layoutLabel.addView(m_label1);
			m_layoutLabel.addView(m_label2);
		break;
		case TYPE_PICKER_THR:
			layoutWheel.addView(m_wheel1);
			layoutWheel.addView(m_wheel2);
			layoutWheel.addView(m_wheel3);

			m_layoutLabel.addView(m_label1);
			m_layoutLabel.addView(m_label2);
			m_layoutLabel.addView(m_label3);
		break;
		}
		
	}
	
	/**
	 * Confirm builds the strings from each wheel's current item: wheel 1 as plain decimal, wheels
	 * 2 and 3 through BRUtil.intToStr with width 2. The listener runs before close, while the
	 * picker is still attached.
	 */
	@Override
	public void onClick(View v) {
		if (v.equals( m_btnOk)){
			String sHour = ""+ m_wheel1.getCurrentItem();
			String sMin= BRUtil.intToStr(m_wheel2.getCurrentItem(),2);
			String sSec = BRUtil.intToStr(m_wheel3.getCurrentItem(),2);
			if (m_listenerData != null){
				m_listenerData.onData(sHour, sMin, sSec);
			}
			close();
		}else if (v.equals(m_btnCancel)){
			if (m_listenerCancel != null){
				m_listenerCancel.onCancel();
			}
			// Cancel also closes when no listener is set.
			close();
		}
		
	}
	
		
	/**
	 * picker의 값을 바꿉니다.
	 * @param _nData:picker별 값. 넘긴 개수만큼 앞에서부터 picker의 값을 바꿉니다.
	 */
	public void setPickerData(int...  _nData){
		// The argument count picks how many leading wheels change; zero or more than three values
		// change nothing.
		switch(_nData.length){
		case 1:
			m_wheel1.setCurrentItem(_nData[0]);
		break;
		case 2:
			m_wheel1.setCurrentItem(_nData[0]);
			m_wheel2.setCurrentItem(_nData[1]);
		break;
		case 3:
			m_wheel1.setCurrentItem(_nData[0]);
			m_wheel2.setCurrentItem(_nData[1]);
			m_wheel3.setCurrentItem(_nData[2]);
		break;		
		}
	}
	
	/**
	 * 상단 타이틀 설정합니다.
	 * @param _title
	 */
	public void setTitle(String _title){
		m_labelTitle.setText(_title);
	}
	
	/**
	 * Replaces the default confirm and cancel labels set in init.
	 */
	public void setBtnText(String _sConfirm,String _sCancel){
		m_btnOk.setText(_sConfirm);
		m_btnCancel.setText(_sCancel);
	}
	
	
	/**
	 * picker의 시작과 끝을 설정합니다.
	 * @param _index: picker index
	 * @param _minValue: picker에서 보여질 값의 시작 
	 * @param _maxValue: picker에서 보여질 값의 끝
	 */
	public void setWheelInfo(int _index,int _minValue,int _maxValue){
		// Indexes 0 to 2 map to wheels 1 to 3, and other indexes are ignored; each call replaces
		// the wheel's previous adapter and range.
		switch(_index){
		case 0:	
			m_wheel1.setAdapter(new  NumericWheelAdapter(_minValue, _maxValue));
	
		break;
		case 1:
			m_wheel2.setAdapter(new  NumericWheelAdapter(_minValue, _maxValue));
		break;
		case 2:
			m_wheel3.setAdapter(new  NumericWheelAdapter(_minValue, _maxValue));
		break;
		}
	}
	/**
	 * picker의 시작과 끝을 설정합니다.
	 * @param _index: picker index
	 * @param _minValue: picker에서 보여질 값의 시작 
	 * @param _maxValue: picker에서 보여질 값의 끝
	 * @param _format: 값의 포맷
	 */
	public void setWheelInfo(int _index,int _minValue,int _maxValue,String _format){
		// Same mapping as above, also handing the format string to NumericWheelAdapter.
		switch(_index){
		case 0:
			m_wheel1.setAdapter(new  NumericWheelAdapter(_minValue, _maxValue, _format));
		break;
		case 1:
			m_wheel2.setAdapter(new  NumericWheelAdapter(_minValue, _maxValue,_format));
		break;
		case 2:
			m_wheel3.setAdapter(new  NumericWheelAdapter(_minValue, _maxValue,_format));
		break;
		}
	}
	/**
	 * picker가 계속 순환되는 지 설정합니다.
	 * @param _index: picker inex
	 * @param _use : auto 순환 여부 (true:순환 사용 , false:순환 사용안함)
	 */
	public void setWhellCycle(int _index,boolean _use){
		// Indexes outside 0 to 2 are ignored.
		switch(_index){
		case 0:
			m_wheel1.setCyclic(_use);
		break;
		case 1:
			m_wheel2.setCyclic(_use);
		break;
		case 2:
			m_wheel3.setCyclic(_use);
		break;
		}
	}
	/**
	 * 각각의 picker별 제목을 설정합니다.
	 * @param _strTitle: picker별 제목 (개수 = picker 생성시 설정된 picker 수)
	 */	
	public void setGubunTitle(String...  _strTitle){
		
		// The height is written into the existing params object, so every call sets the scaled
		// 60-unit height, even when no title text is applied.
		m_layoutLabel.getLayoutParams().height = SizeCtrl.transHeight(60);
		
		// As in setPickerData, zero or more than three titles set no text.
		switch(_strTitle.length){
		case 1:
			m_label1.setText(_strTitle[0]);
		break;
		case 2:
			m_label1.setText( _strTitle[0]);
			m_label2.setText( _strTitle[1]);
		break;
		case 3:
			m_label1.setText(_strTitle[0]);
			m_label2.setText( _strTitle[1]);
			m_label3.setText( _strTitle[2]);
		break;		
		}
	}
	
	public void show(BaseLayout _parent){
		// Detaching first is needed because Android refuses to add a view that already has a
		// parent; the UIRect fills the BaseLayout, whose resize keeps FILL_PARENT unscaled.
		close();
		_parent.addView(this,new UIRect(0, 0, BaseLayout.FILL_PARENT, BaseLayout.FILL_PARENT));
	}
	
	/**
	 * picker를 파괴합니다. 
	 */
	public void close(){
		// Does nothing when the picker is not attached; when the parent is a BaseLayout, its
		// removeView override also drops the tracked entry.
		if (getParent() != null){
			ViewGroup group = (ViewGroup)getParent();
			group.removeView(this);
		}
	}
}
