/*
 * A single-line EditText that adds keyboard-type and return-key setup, length limits counted in
 * characters or in bytes, a shaded disabled look, and soft-keyboard show and hide helpers. During
 * construction the view registers itself as its own key listener and editor-action listener. Enter
 * or Search key-ups (when enabled) and Search or Done editor actions all go through hideKeyboard()
 * and then to the optional OnInputHiddenListener. The two length limits each replace the whole
 * filter array, so whichever of setMaxString and setMaxStringForByte runs last is the only limit
 * in force.
 */
package com.talbetec.BRClass.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.talbetec.BRClass.util.SizeCtrl;

import java.io.UnsupportedEncodingException;

public class BRInput extends EditText implements View.OnKeyListener, TextView.OnEditorActionListener
{
	private String m_strTag;
	
	/**
	 * These codes are only inputs to setTypeReturnKey, which maps each one to an EditorInfo IME
	 * action; they are not IME constants themselves.
	 */
	public final static int TYPE_RETURN_DEFAULT = 0;	//입력타입 알아서
	public final static int TYPE_RETURN_GO = 1;			//고 버튼
	public final static int TYPE_RETURN_NEXT = 2;		//다음
	public final static int TYPE_RETURN_SEARCH = 3;		//검색
	public final static int TYPE_RETURN_SEND = 4;		//전송
	public final static int TYPE_RETURN_DONE = 5; 		//완료
	
	/**
	 * The TYPE_KEYBOARD_* values are InputType bit combinations passed unchanged to
	 * setRawInputType; POINT allows both a sign and a decimal point.
	 */
	public final static int TYPE_KEYBOARD_POINT = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL;
	public final static int TYPE_KEYBOARD_DEFAULT = InputType.TYPE_CLASS_TEXT;
	public final static int TYPE_KEYBOARD_NUM = InputType.TYPE_CLASS_NUMBER;
	public final static int TYPE_KEYBOARD_PHONENUM = InputType.TYPE_CLASS_PHONE;
	public final static int TYPE_KEYBOARD_URL = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
	
	/**
	 * When true, onKey consumes the Enter or Search key-up and hides the keyboard; initInput
	 * starts it as false.
	 */
	protected boolean m_isHideKeyboardReturnKey;
	protected boolean m_isChangeEvent;
	
	/**
	 * May be null; every call site checks it before use.
	 */
	private OnInputHiddenListener m_listenerReturn;
	
	public interface OnInputHiddenListener{
		public void onHiddenKeyboardByReturnKey(BRInput _input);
		public void onHiddenKeyboardByBackKey(BRInput _input);
	}
	
	
	public void setOnInputHiddenListener(OnInputHiddenListener _listener)
	{
		m_listenerReturn = _listener;
	}
	
	public BRInput(Context context) 
	{
		super(context);
		initInput();
	}
	
	public BRInput(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initInput();
	}
	
	public BRInput(Context context, int _nKeyboardType) 
	{
		super(context);
		initInput();
		
		// This runs after initInput, so the raw input type given here is applied after the
		// single-line setup.
		setTypeKeyboard(_nKeyboardType);
	}
	
	//==========================
	// 공통 컨트롤 기능 함수
	//==========================
	private void initInput()
	{
		m_isHideKeyboardReturnKey = false;

		setSingleLine(true);
		setCursorVisible(true);
		setTextSize(14);
		
		// Because this view is its own key and editor-action listener, a caller that installs
		// another OnKeyListener or OnEditorActionListener replaces these and turns off the
		// built-in keyboard hiding.
		setOnKeyListener(this);
		setOnEditorActionListener(this);
	}

	//입력된 문자열 반환
	public String getString()
	{
		return getText().toString();
	}
	
	//입력 글자 크기 변경
	@Override
	public void setTextSize(float size)
	{
		// Every size, including the 14 set in initInput, goes through SizeCtrl.conversionFont
		// before it reaches the base class.
		super.setTextSize(SizeCtrl.conversionFont(size));
	}
	
	
	//==========================
	// 추가 컨트롤 기능 함수
	//==========================
	//입력 비활성
	public void setEnable(boolean enabled)
	{
		// A disabled input gets the shade and an enabled one has it cleared, so the shading always
		// follows the enabled state.
		setChangeShadowColor(enabled?false:true);
		
		setEnabled(enabled);
	}
	
	//그림자 넣을지 판별하는 함수
	private void setChangeShadowColor(boolean _isShadow)
	{
		Drawable d = getBackground();
		
		// The shade is black at alpha 55 of 255, drawn with SRC_ATOP so only pixels the background
		// already draws are darkened.
		if(_isShadow)
			d.setColorFilter(Color.argb(55, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
		else
			d.clearColorFilter();
		
		invalidateDrawable(d);
	}
	
	// 입력 최대 글자 제한, 1이면 최대 1글자 
	public void setMaxString(int _nMaxString)
	{  
		// LengthFilter counts UTF-16 characters, so a limit of 1 allows one character whatever its
		// byte size.
		InputFilter[] arrFilter = new InputFilter[1];
		arrFilter[0] = new InputFilter.LengthFilter(_nMaxString);
		
	    setFilters(arrFilter);
	}
	
	public void setMaxStringForByte(int _nMaxString)
	{  
		InputFilter[] arrFilter = new InputFilter[1];
		// Counts bytes in the KSC5601 charset, where some characters take more than one byte, so
		// fewer of them fit than single-byte characters.
		arrFilter[0] = new ByteLengthFilter(_nMaxString, "KSC5601");
		
	    setFilters(arrFilter);
	} 
	
	public class ByteLengthFilter implements InputFilter
	{
	     protected int mMaxByte;
	     private String mCharset;

	     public ByteLengthFilter(int maxbyte, String charset)
	     {
	          mMaxByte = maxbyte;
	          mCharset = charset;
	     }

	     /**
	      * Builds the text as it would read after this edit (the part of dest before dstart, the
	      * new source, the part of dest after dend), then works out how many source characters may
	      * be kept.
	      */
	     public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
	     {

	          String spoolstr = new String();
	          spoolstr+=dest.subSequence(0, dstart);
	          spoolstr+=source.subSequence(start, end);
	          spoolstr+=dest.subSequence(dend, dest.length());

	          // calculateMaxLength gives the allowed character count for the proposed text;
	          // subtracting the dest characters that survive the edit leaves room for new ones.
	          // With mMaxByte 5 and dest "ab", typing two 2-byte characters gives 4 characters and
	          // 6 bytes: 5 - 2 = 3 allowed, minus 2 kept, so keep is 1.
	          int keep = calculateMaxLength( spoolstr ) - (dest.length() - (dend - dstart));

	          if (keep <= 0)			//입력 가능이 아니옹게 다 지움
	          {
	               return "";
	          }
	          else if (keep >= end - start)
	          {
	               // Null tells the framework to accept the source exactly as typed.
	               return null;
	          }
	          else
	          {
	               // Keeps only the first keep characters of the source; in the example above, one
	               // of the two typed characters.
	               return source.subSequence(start, start + keep);
	          }

	     }

	     protected int calculateMaxLength(String spoolstr)
	     {
	    	 // Returns mMaxByte minus the extra bytes beyond one per character, that is, how many
	    	 // characters fit once the wider characters are paid for. For example, mMaxByte 10
	    	 // with 6 bytes in 4 characters gives 10 - 2 = 8.
	    	 int nLen = spoolstr.length();
	    	 int nByteLen = getByteLength(spoolstr);
	    	 
	    	 nByteLen = nByteLen - nLen; //기본 multibyte || 2바이트면 한글임 multibyte = 3
	    	 
	    	 nLen = mMaxByte - nByteLen;
	    	 
	    	 return nLen;														  
	     }
	     
	     private int getByteLength(String str)
		 {
			int nByteLen = 0;
			
			try 
			{
				// If the charset is unsupported, the catch leaves the count at 0, and
				// calculateMaxLength then returns mMaxByte plus the character count.
				byte[] bytelen = str.getBytes(mCharset);
				nByteLen = bytelen.length;
			}
			catch (UnsupportedEncodingException e)
			{
				
			}
			return nByteLen;
		 }
	} 
	
	// 입력타입 정의 함수
	public void setTypeKeyboard(int _nType) 
	{
		// setRawInputType changes only the content-type integer and leaves the key listener and
		// transformation as they are.
		setRawInputType(_nType);
	} 
	
	//return 버튼 정의
	public void setTypeReturnKey(int _nType) 
	{
		// Unknown codes fall to default and leave the current IME options untouched.
		switch(_nType)
		{
		case TYPE_RETURN_DEFAULT : 
			setImeOptions(EditorInfo.IME_ACTION_NONE);
			break;
		case TYPE_RETURN_GO : 
			setImeOptions(EditorInfo.IME_ACTION_GO);
			break;
		case TYPE_RETURN_NEXT : 
			setImeOptions(EditorInfo.IME_ACTION_NEXT);
			break;
		case TYPE_RETURN_SEARCH : 
			setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			break;
		case TYPE_RETURN_SEND: 
			setImeOptions(EditorInfo.IME_ACTION_SEND);
			break;
		case TYPE_RETURN_DONE: //데이터 입력받는애한텐 해당 정의없는듯 완료버튼으로 해야되는데 엔터버튼이...
			setImeOptions(EditorInfo.IME_ACTION_DONE);
			break;
		default :
			break;
		}
	}
	
	//엔터 버튼 눌렀을 때 키보드를 숨길지 말지 판별
	public void setHiddenKeyboardForReturnKey(boolean _isHidden)
	{
		m_isHideKeyboardReturnKey = _isHidden;
	}
	
	
	/**
	 * Reacts only to the key-up of Enter or Search. It returns true, consuming the event, only
	 * when it hides the keyboard, so key-downs and unhandled key-ups continue to normal handling.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		boolean isBtnEnter = false;
		
		if((KeyEvent.KEYCODE_ENTER == keyCode || KeyEvent.KEYCODE_SEARCH == keyCode)  && event.getAction() == KeyEvent.ACTION_UP)
		{
			if (m_isHideKeyboardReturnKey) 
			{
				hideKeyboard();
				
				if(m_listenerReturn != null)
					m_listenerReturn.onHiddenKeyboardByReturnKey(this);
				
				isBtnEnter = true;
			}
		}
		
		return isBtnEnter;
	}
	
	//다른키 눌렀을 때
	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event)
	{
		// Fires onHiddenKeyboardByBackKey for the key-up of any key delivered here before the IME,
		// not only Back, and then passes the event on unchanged.
		if( event.getAction() == KeyEvent.ACTION_UP && m_listenerReturn != null)
		{	
			m_listenerReturn.onHiddenKeyboardByBackKey(this);
		}
			
		return super.dispatchKeyEventPreIme(event);
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
        // Search and Done hide the keyboard whatever m_isHideKeyboardReturnKey says. Returning
        // false lets the default editor-action handling run as well.
        if(EditorInfo.IME_ACTION_SEARCH == actionId || EditorInfo.IME_ACTION_DONE == actionId)
		{
			hideKeyboard();
			
			if(m_listenerReturn != null)
				m_listenerReturn.onHiddenKeyboardByReturnKey(this);
		}
		
		return false;
	}
	
	
	//키보드 관련 static 정의
	public static void showKeyboard(Activity _mainActivity)
	{
		// Works on whichever view has focus in the activity; with no focused view it does nothing.
		InputMethodManager imm = (InputMethodManager)_mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);  

		View v = _mainActivity.getCurrentFocus();

		if (v != null) 
		{
			imm.showSoftInput(v, InputMethodManager.SHOW_FORCED); 
		}
	}
	
	public static void hideKeyboard(Activity _mainActivity)
	{
		InputMethodManager imm = (InputMethodManager)_mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);  

		View v = _mainActivity.getCurrentFocus();

		if (v != null) 
		{
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
	
	//현재창에서 다 숨김
	public void hideKeyboard()
	{
		// Uses this view's window token, so it closes the soft keyboard for the window the input
		// sits in, even when another view there has focus.
		InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  

		imm.hideSoftInputFromWindow(getWindowToken(), 0);
	}
	
	public void showKeyboard()
	{
		InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  

		// SHOW_FORCED asks the input method to show even when the request was not user-initiated.
		imm.showSoftInput(this, InputMethodManager.SHOW_FORCED);
	}
}
