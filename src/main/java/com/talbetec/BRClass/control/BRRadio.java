package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.talbetec.BRClass.common.BRColor;
import com.jaldalor.praynote.R;

import java.util.ArrayList;

/**
 * Radio버튼을 관리하는 클래스/라디오 버튼의 배열을 가진다.
 * <BR><B>복수의 버튼을 배열로 가진다.</B>
 * <UL><LI> BRRadio _radio = new BRRadio(getContext(), _titles);
 * <LI> BRRadio _radio = new BRRadio(getContext());
 * <LI> _radio.setInitValue(_titles);
 *</UL>
 * <BR><B>기본적으로 Radio버튼(한개만 선택)으로 동작하며, Check버튼(여러개 선택)도 가능하다.</B>
 * <UL><LI>setTypeSelect(TYPE_SELECT_CHECK)
 * <LI>_radio.setTypeSelect(TYPE_SELECT_RADIO)
 *</UL>
 * <BR><B>배열의 GUI방향(horizontal, vertical)을 결정할 수 있다.</B>
 * <UL><LI>_radio.setTypeDirect(TYPE_RADIO_HORIZONTAL)
 * <LI>_radio.setTypeDirect(TYPE_RADIO_VERTICAL)
 *</UL>
 * <BR><B>선택/비선택에 따라 글자 색상을 바꾼다.</B>
 * <UL><LI>_radio.setTextColor(BRColor.MainBack, BRColor.Black)
 *</UL>
 * <BR><B>선택/비선택에 따라 글자 크기를 바꾼다.</B>
 * <UL><LI>_radio.setTextSize(15, BRColor.BigCharSize)
 *</UL>
 * <BR><B>글자 크기에 따른 버튼의 너비를 고려한다.</B>
 * <UL><LI>_radio.setLabelLenType(new int[]{LABEL_FIT_S15, LABEL_FIT_S15})
 *</UL>
 * <BR><B>각각의 버튼마다 미리 설정된 image를 가지고 있다.</B>
 * <UL><LI>_radio.setBackResource(R.drawable.btn_check_s, R.drawable.btn_check_s_sel)
 *</UL>
 * <BR><B>Listener설정</B>
 * <UL><LI>_radio.setOnRadioListener()
 *</UL>
 *
 */
public class BRRadio extends LinearLayout implements BRCheckButton.OnCheckListener
{
	/** 선택된 라디오의 종류 가로 */
	public final static int TYPE_RADIO_HORIZONTAL = 1;
	/** 선택된 라디오의 종류 세로 */
	public final static int TYPE_RADIO_VERTICAL = 0;

	/** 라디오 버튼 */
	public final static int TYPE_SELECT_RADIO = 0;
	/** 체크 버튼 */
	public final static int TYPE_SELECT_CHECK = 1;
	 
	
	/**
	 * Buttons are indexed by position; every per-button array below is indexed the same way.
	 */
	private BRCheckButton []	m_arrButtons;						// 개별 버튼
	private boolean []			m_arrEnable;						// 개별 버튼 enable
	private int					m_nBtnTotalCnt;						// 전체 버튼 갯수
	
	private OnRadioBtnListener	m_ListenerRadio;					// 체크 리스너
	
	private int					m_nTypeSelect;						// 선택 종류
	private boolean				m_isEnable;							// 활성화 여부
	private int					m_nSelectBtn;						// 선택된 버튼
	private boolean				m_isProtect;						// 선택된 버튼 보호 여부(checkbox)
	
	private String []			m_arrBtnTitle;						// 버튼 이름
	private ArrayList<Integer>	m_arrSelCheckBtn;					// 선택된 버튼들(체크박스)
	private int					m_nSelectMaxCnt;					// 선택된 버튼최대 갯수
	
	private int					m_nTextSize			= 14;
	private int					m_nSelTextSize		= 14;		// 선택된 글자 크기
	private int					m_nTextColor		= BRColor.Black;
	private int					m_nSelTextColor		= BRColor.Black;	// 선택된 글자 색상
	
	private int []				m_arrImgOn			= null;		// 선택된 상태 이미지
	private int []				m_arrImgOff			= null;		// 비선택된 상태 이미지

	/**
	 * 초기 생성자
	 * @param context
	 */
	public BRRadio(Context context)		{ super(context); }
	public BRRadio(Context context, AttributeSet attrs)	{ super(context, attrs);}
	
	/**
	 * 생성자
	 * @param context
	 * @param _arrBtnTitle - 라디오 버튼 이름들
	 */
	public BRRadio(Context context, String []_arrBtnTitle)
	{
		super(context);
		this.setInitValue(_arrBtnTitle);
	}
	/**
	 * RadioButton클릭 Listener설정
	 * @param _listener
	 */
	public void setOnRadioListener(OnRadioBtnListener _listener)			{ m_ListenerRadio = _listener; }
	/**---------------------------------------------------------------------------------------------
	 * 특정 라디오에서만 사용되거나 새롭게 재선언해야하는 설정을 한다.
	 * 1. button개수만큼 생성하고 setLayoutParam을 한다음 addView
	 * 2. 선택된 버튼 인덱스를 0으로 설정한다.
	 * 3. 버튼의 enable처리. 기본은 true
	 * 4. 버튼이미지 리소스 설정
	 * @param _arrBtnTitle	버튼 이름들
	 *---------------------------------------------------------------------------------------------*/
	public void setInitValue(String []_arrBtnTitle)
	{
		m_arrBtnTitle = _arrBtnTitle;
		
		m_isEnable = true;
		m_isProtect = true;
		
		this.removeAllViews();
		this.setGravity(Gravity.CENTER_VERTICAL);
		
		// 개별 버튼 생성 및 설정
		m_nBtnTotalCnt = _arrBtnTitle.length;
		m_arrButtons = new BRCheckButton[m_nBtnTotalCnt];
		
		// 개별 버튼 enable 설정
		m_arrEnable = new boolean[m_nBtnTotalCnt];
		// Every button starts selectable. Only setEnabled(boolean, int...) clears a slot, and
		// setViewBtn then shows that button disabled whatever the selection mode.
		for(int i=0; i<m_arrEnable.length; i++)	m_arrEnable[i] = true;
		
		// 선택 상태 이미지가 초기화가 되지 않은 상태이면
		if(m_arrImgOn == null)
		{
			// Images are only defaulted when none were set. Images set before this call are kept,
			// and they must be at least as long as the title array or the loop below throws.
			m_arrImgOn = new int[_arrBtnTitle.length];
			for(int i=0; i<m_arrImgOn.length; i++)
				m_arrImgOn[i] = R.drawable.check_on;
		}
		// 비선택 상태 이미지가 초기화가 되지 않은 상태이면
		if(m_arrImgOff == null)
		{
			m_arrImgOff = new int[_arrBtnTitle.length];
			for(int i=0; i<m_arrImgOff.length; i++)
				m_arrImgOff[i] = R.drawable.check_off;
		}
		
		for(int i=0; i<m_nBtnTotalCnt; i++)
		{
			BRCheckButton btn = this.createButton(i);
			m_arrButtons[i] = btn;

			// 체크버튼의 이미지 설정
			btn.setCheckBoxImage(m_arrImgOn[i], m_arrImgOff[i]);
			// Buttons are added before setTypeDirect runs, because setBtnLayoutParam casts each
			// button's existing layout params to LinearLayout params.
			this.addView(btn);
		}

		// 기본값 - 가로방향
		this.setTypeDirect(TYPE_RADIO_HORIZONTAL);
		
		// 기본값 첫번째 버튼 선택
		m_nSelectBtn = 0;
		// The list is rebuilt here, so every earlier check-mode selection is lost when the titles
		// are set again.
		m_arrSelCheckBtn = new ArrayList<Integer>();
		m_arrSelCheckBtn.clear();
		
		// Radio형태로 설정
		m_nTypeSelect = TYPE_SELECT_RADIO;
		// Radio mode caps selection at one. Call setSelectMaxCnt after
		// setTypeSelect(TYPE_SELECT_CHECK) to allow more.
		m_nSelectMaxCnt = 1;
		
		// 버튼 이미지 설정
		this.initBtnImage();

		// 버튼 View설정
		this.setViewBtn();
	}

	/**
	 * 버튼 이미지 리소스 설정
	 * @param _nOn	선택된 버튼 이미지 리소스
	 * @param _nOff	비선택된 버튼 이미지 리소스
	 */
	public void setImageRadio(int _nOn, int _nOff )
	{
		// m_arrButtons is dereferenced here before the null check below, so this overload needs
		// setInitValue to have run first.
		m_arrImgOn = new int[m_arrButtons.length];
		for(int i=0; i<m_arrImgOn.length; i++)	m_arrImgOn[i] = _nOn;
		
		m_arrImgOff = new int[m_arrButtons.length];
		for(int i=0; i<m_arrImgOff.length; i++)	m_arrImgOff[i] = _nOff;
		
		// 버튼에적용
		if(m_arrButtons != null)
		{
			for(int i=0; i<m_arrButtons.length; i++)
				m_arrButtons[i].setCheckBoxImage(m_arrImgOn[i], m_arrImgOff[i]);
		}
	}
	/**
	 * 버튼 이미지 리소스 설정
	 * @param _arrOn	선택된 버튼 이미지 리소스
	 * @param _arrOff	비선택된 버튼 이미지 리소스
	 */
	public void setImageRadio(int []_arrOn, int []_arrOff )
	{
		// The arrays are held by reference and indexed per button, so each must have at least as
		// many entries as there are buttons.
		m_arrImgOn = _arrOn;
		m_arrImgOff = _arrOff;
		if(m_arrButtons != null)
		{
			for(int i=0; i<m_arrButtons.length; i++)
				m_arrButtons[i].setCheckBoxImage(m_arrImgOn[i], m_arrImgOff[i]);
		}
	}
	/**
	 * 라디오 버튼일경우 그림설정
	 */
	private void initBtnImage()
	{
		if(m_nTypeSelect == TYPE_SELECT_RADIO)
		{
		}
	}
	/**
	 * 선택 종류 설정(체크, 라디오버튼-기본값)
	 * @param _nTypeSelect
	 */
	public void setTypeSelect(int _nTypeSelect)
	{
		// Switching mode keeps m_nSelectBtn and m_arrSelCheckBtn as they are. Only the redraw
		// changes, and each mode reads its own field.
		m_nTypeSelect = _nTypeSelect;
		this.initBtnImage();
		this.setViewBtn();
	}
	public void setTypeDirect(int _nTypeDirect)
	{
		// 세로 방향
		if(_nTypeDirect == TYPE_RADIO_VERTICAL)
		{
			this.setOrientation(VERTICAL);
			this.setBtnLayoutParam(TYPE_RADIO_VERTICAL);
		}
		// 가로 방향
		else
		{
			this.setOrientation(HORIZONTAL);
			this.setBtnLayoutParam(TYPE_RADIO_HORIZONTAL);
		}
	}
	/**
	 * This applies straight to the buttons without updating m_arrImgOn or m_arrImgOff. A later
	 * setInitValue still uses the stored arrays.
	 */
	public void setBackResource(int _nResId, int _nSelectResId)
	{
		for(int i=0; i<m_nBtnTotalCnt; i++)
			m_arrButtons[i].setCheckBoxImage(_nResId, _nSelectResId);
	}
	/**
	 * 버튼 UI변경용 이미지
	 * @param _nDraw
	 * @param _nSelectResId
	 */
	public void setBackDrawable(Drawable _nDraw, Drawable _nSelectResId)
	{
		for(int i=0; i<m_nBtnTotalCnt; i++)
			m_arrButtons[i].setCheckBoxImage(_nDraw, _nSelectResId);
	}
	/**
	 * 글자 크기 변경용
	 * @param _nTextSize
	 * @param _nSelTextSize
	 */
	public void setTextSize(int _nTextSize, int _nSelTextSize)
	{
		m_nTextSize = _nTextSize;
		m_nSelTextSize = _nSelTextSize;
		this.setViewBtn();
	}

	/**
	 * 글자 색상 변경용
	 * @param _nTextColor
	 * @param _nSelTextColor
	 */
	public void setTextColor(int _nTextColor, int _nSelTextColor)
	{
		m_nTextColor = _nTextColor;
		m_nSelTextColor = _nSelTextColor;
		this.setViewBtn();
	}

	/**
	 * 글자 길이에 따른 이미지 설정
	 * @param _arrLabelLenType
	 */
	public void setLabelLenType(int []_arrLabelLenType)
	{
		// The input array is indexed by button, so it must have at least m_nBtnTotalCnt entries.
		for(int i=0; i<m_nBtnTotalCnt; i++)
			m_arrButtons[i].setTypeLabelLen(_arrLabelLenType[i]);
	}
	
	/**
	 * This takes effect on the next selection only. Entries already in the list beyond the new cap
	 * stay until they are shifted out.
	 */
	public void setSelectMaxCnt(int _nSelectMaxCnt)
	{
		m_nSelectMaxCnt = _nSelectMaxCnt;
	}
	
	/**
	 * 각 버튼의 tag 설정
	 * @param _arrBtnId
	 */
	public void setBtnItem(CharSequence []_arrBtnId)
	{
		for(int i=0; i<m_nBtnTotalCnt; i++)
			m_arrButtons[i].setTag(_arrBtnId[i]);
	}
	
	/**
	 * 버튼 클릭 아닐 때 보호
	 * @param _isProtect
	 */
	public void setClickProtect(boolean _isProtect)		{	m_isProtect = _isProtect;}
	/**---------------------------------------------------------------------------------------------
	 * @description 버튼을 만든다.
	 * @param _nIndex	버튼 인덱스
	 * @return	생성된 BRCheckButton
	 *---------------------------------------------------------------------------------------------*/
	private BRCheckButton createButton(int _nIndex)
	{
		BRCheckButton btn = new BRCheckButton(getContext());
		
		LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// With weight 1 and a zero main-axis size, set in setBtnLayoutParam, the buttons share the
		// parent's length equally. For example, 3 buttons in 300 px get 100 px each.
		param.weight = 1.0f;
		btn.setLayoutParams(param);
		btn.setOnCheckListener(this);

		// 라벨 처리
		btn.setText(m_arrBtnTitle[_nIndex]);
		return btn;
	}
	/**---------------------------------------------------------------------------------------------
	 * Button들의 LayoutParam을 변경한다.
	 * Layout Param - width, height설정
	 * @param nTypeDirect	
	 *---------------------------------------------------------------------------------------------*/
	private void setBtnLayoutParam(int nTypeDirect)
	{
		for(int i=0; i<m_nBtnTotalCnt; i++)
		{
			LayoutParams param = (LayoutParams)m_arrButtons[i].getLayoutParams();
			if(nTypeDirect == TYPE_RADIO_HORIZONTAL)
			{
				// Zero width lets the weight alone decide the horizontal size.
				param.width = 0;
				param.height = LayoutParams.MATCH_PARENT;
			}
			else
			{
				param.width = LayoutParams.MATCH_PARENT;
				// Zero height lets the weight alone decide the vertical size.
				param.height = 0;
			}
			m_arrButtons[i].setLayoutParams(param);
		}
	}
	/**---------------------------------------------------------------------------------------------
	 * 버튼 설정들을 화면에 적용한다
	 *---------------------------------------------------------------------------------------------*/
	private void setViewBtn()
	{
		// 라디오버튼인 경우
		if(m_nTypeSelect == TYPE_SELECT_RADIO)
		{
			for(int i=0; i<m_nBtnTotalCnt; i++)
			{
				BRCheckButton btn = m_arrButtons[i];
				
				// 선택불가능
				if(m_arrEnable[i] == false)
					btn.setEnabled(false, true, true);
				
				// 현재 선택된 버튼인 경우
				else if(i == m_nSelectBtn)
				{
					// In radio mode the selected button is rendered from the single index
					// m_nSelectBtn, not from m_arrSelCheckBtn.
					this.setCheckView(btn, true);

					// 버튼 자체가 enable이고 클릭 protect인 경우(선택되어져 있는데 클릭으로 해제되지 않아야 하는 경우)
					if(m_isEnable == true && m_isProtect == true)
						btn.setEnabled(false, false);
					else if(m_isEnable == false)
						btn.setEnabled(false, true);
					else
						btn.setEnabled(true, false);
				}
				else
				{
					this.setCheckView(btn, false);
					
					// 버튼 자체가 enable인 경우
					if(m_isEnable == true)
						btn.setEnabled(true, false);
					else
						btn.setEnabled(false, true);
				}
			}
		}
		else
		{
			for(int i=0; i<m_nBtnTotalCnt; i++)
			{
				BRCheckButton btn = m_arrButtons[i];
				
				boolean isSetCheck = false;
				// Check mode draws the selection from the list. An index that appears twice still
				// only checks its button once.
				for(int j=0; j<m_arrSelCheckBtn.size(); j++)
				{
					int nIdx = m_arrSelCheckBtn.get(j);
					if(i == nIdx)
					{
						setCheckView(btn, true);
						isSetCheck = true;
						break;
					}
				}
				if(isSetCheck == false)
					setCheckView(btn, false);
				
				if(m_arrEnable[i] == false)
					btn.setEnabled(false, true, true);
				else if(m_isEnable == true)
					btn.setEnabled(true, false);
				else
					btn.setEnabled(false, true);
			}
		}
	}
	/**
	 * 인덱스 순서의 버튼 enable여부 설정
	 * @param enabled - 설정값
	 * @param arrIndex - 변경할 버튼들의 인덱스
	 */
	public void setEnabled(boolean enabled, int ...arrIndex)
	{
		// Indexes outside 0 to button count minus 1 match no slot and are ignored.
		for(int i=0; i<arrIndex.length; i++)
		{
			for(int j=0; j<m_arrEnable.length; j++)
			{
				if(arrIndex[i] == j)
				{
					m_arrEnable[j] = enabled;
					break;
				}
			}
		} 
		this.setViewBtn();
	}
	@Override
	public void setEnabled(boolean enabled)
	{
		m_isEnable = enabled;
		// The redraw keeps buttons disabled by index and the protected selection unclickable.
		this.setViewBtn();
		
		super.setEnabled(enabled);
	}
	/**---------------------------------------------------------------------------------------------
	 * @description 버튼에 대한 선택/비선택을 한다.
	 * @param _btn	대상 radio 버튼
	 * @param _isCheck	선택된 값
	 *---------------------------------------------------------------------------------------------*/
	private void setCheckView(BRCheckButton _btn, boolean _isCheck)
	{
		// Selected and unselected states each carry their own color and size, so every state
		// change refreshes both.
		_btn.setCheck(_isCheck);	// 버튼 선택
		if(_isCheck)
		{
			_btn.setTextColor(m_nSelTextColor);
			_btn.setTextSize(m_nSelTextSize);
		}
		else
		{
			_btn.setTextColor(m_nTextColor);
			_btn.setTextSize(m_nTextSize);
		}
	}
	public void setSelectBtnIndex(int ...nIndex)
	{
		if(nIndex == null)
			return;
		
		// 체크박스 버튼인경우
		if(m_nTypeSelect == TYPE_SELECT_CHECK)
		{
			for(int i=0; i<nIndex.length; i++)
			{
				int index = nIndex[i];
				
				// 기존에 최대 갯수 이하의 버튼이면 새롭게 선택된 버튼을 추가한다.
				if(m_arrSelCheckBtn.size() < m_nSelectMaxCnt)
				{
					m_arrSelCheckBtn.add(index);
				}
				//최대 선택 갯수가 넘는경우
				else
				{
					// 한칸씩 위로 이동 후 추가한다.
					for(int j=0; j<m_arrSelCheckBtn.size()-1; j++)
						m_arrSelCheckBtn.set(j,  m_arrSelCheckBtn.get(j+1));
					
					// This assumes the list size equals m_nSelectMaxCnt. If the cap was lowered
					// after selecting, set(max-1) overwrites a middle slot and older entries
					// remain.
					m_arrSelCheckBtn.set(m_nSelectMaxCnt-1, index);
				}
			}
			// In check mode m_nSelectBtn tracks the last index passed. getSelectedIndex reports
			// that value, not the whole set.
			m_nSelectBtn = nIndex[nIndex.length-1];		// 선택된 버튼중 마지막 버튼 인덱스값
		}
		// 라디오 버튼인경우
		else
		{
			// Radio mode uses only the first index. An empty varargs array throws here.
			m_nSelectBtn = nIndex[0];					// 선택된 버튼 인덱스값
		}
		this.setViewBtn();
	}
	/**
	 * 지정한 수만큼 선택되도록 한다.
	 * @param nIndex - 지정된 인덱스 순번
	 */
	public void setSelArrCheckBtn(int ...nIndex)
	{
		setSelectBtnIndex(nIndex);
	}
	/**
	 * 특정 인덱스 버튼 선택 해제
	 * 체크 타입 버튼인 경우만 가능함
	 * @param nIndex 선택해제되는 버튼 인덱스
	 */
	public void setUnSelectBtnIndex(int nIndex)
	{
		// 체크박스 버튼인경우
		if(m_nTypeSelect == TYPE_SELECT_CHECK)
		{
			// 이미 선택된 버튼이 아무것도 없는 경우
			if(m_arrSelCheckBtn.size() <= 0)
				m_arrSelCheckBtn.clear();
			// 이미 선택된 버튼이 한개이상 있는경우
			// 선택된 버튼들중 해당 버튼과 일치하면 삭제
			else
			{
				// Removing from the back lets no entry shift past the loop, so a duplicate goes too.
				// get(i) == nIndex compares boxed Integer against int by unboxing, so values are
				// compared.
				for(int i=m_arrSelCheckBtn.size()-1; i>=0; i--)
				{
					if(m_arrSelCheckBtn.get(i) == nIndex)
						m_arrSelCheckBtn.remove(i);
				}
			}
			this.setViewBtn();
		}
	}
	/**
	 * 선택된 체크 버튼 설정
	 * @param _arrIdx 설정값
	 */
	public void setSelArrCheckBtn(ArrayList<Integer> _arrIdx)
	{
		m_arrSelCheckBtn.clear();
		// Entries beyond m_nSelectMaxCnt are dropped. For example, [0,2,4] with max 2 keeps [0,2].
		for(int i=0; i<_arrIdx.size() && i<m_nSelectMaxCnt; i++)
			m_arrSelCheckBtn.add(_arrIdx.get(i));
		this.setViewBtn();
	}
	@Override
	public void onCheck(BRCheckButton _checkButton, boolean _isCheck)
	{
		for(int i=0; i<m_nBtnTotalCnt; i++)
		{
			if(m_arrButtons[i].equals(_checkButton) == true)
			{
				// In check mode, with protect off, tapping the last-selected button re-selects it
				// instead of unchecking it. A true check always selects.
				if((m_isProtect == false && m_nSelectBtn == i) || _isCheck == true)
					this.setSelectBtnIndex(i);
				else
					this.setUnSelectBtnIndex(i);
				
				// The listener receives the button's raw check state, even when the branch above
				// re-selected instead of unselecting.
				if(m_ListenerRadio != null)
					m_ListenerRadio.onRadioChanged(this, i, _isCheck);
				break;
			}
		}
	}
	
	public int getSelectedIndex()								{ return m_nSelectBtn; }
	/**
	 * In check mode this returns the title of the last-selected index, which may no longer be in
	 * the selection list.
	 */
	public String getSelectedString()							{ return m_arrBtnTitle[m_nSelectBtn]; }
	public ArrayList<Integer> getSelArrCheckBtn()				{ return m_arrSelCheckBtn; }
	
	/**
	 * 버튼 클릭 리스너 설정 부분
	 */
    public interface OnRadioBtnListener
    {
    	/**
    	 * 라디오 버튼 변경 시 콜백
    	 * @param _radio	BRRadio
    	 * @param _nIndex	버튼 인덱스
    	 * @param _isCheck	선택여부
    	 */
    	public void onRadioChanged(BRRadio _radio, int _nIndex, boolean _isCheck);
    }
}
