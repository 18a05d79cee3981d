/*
 * A TextView whose handling of overlong text depends on a mode. AUTOFIT and AUTOFIT_FIX squeeze a
 * single line horizontally with setTextScaleX; END, CENTER and FRONT ellipsize; LINE wraps by
 * inserting newlines and ends with "..." at a line cap. The fitting work is deferred to onDraw and
 * gated by m_isAutoFit, which setText sets and onDraw clears, so it runs once after each text
 * change. onSizeChanged records the width that the fitting uses.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.util.SizeCtrl;

public class BRLabel extends TextView
{
	//===========================================
	// enum define
	//===========================================
	public static final int TYPE_LABEL_LEN_NORMAL = 0;
	public static final int TYPE_LABEL_LEN_AUTOFIT = 1;
	public static final int TYPE_LABEL_LEN_END = 2;
	public static final int TYPE_LABEL_LEN_CENTER = 3;
	public static final int TYPE_LABEL_LEN_FRONT = 4;
	
	public static final int TYPE_LABEL_LEN_AUTOFIT_FIX = 5; 
	public static final int TYPE_LABEL_LEN_LINE = 6;
	public static final int TYPE_LABEL_LEN_LINE_MAX = 7;
	/**
	 * The default line cap. setTextWithLine compares line counts to it by equality, so a text
	 * needs 99 wrapped lines before it is cut.
	 */
	public static final int BLANK_LINE = 99;
	
	//===========================================
	// variable
	//===========================================
	private int m_nTypeLabelLen;
	private int m_nMaxLine;
	private int m_nWidth;
	
	/**
	 * The current horizontal text scale, where 1 means unscaled; AUTOFIT_FIX only refits while
	 * this is 1 or more, so once shrunk it stays shrunk.
	 */
	private float m_fScaleSize;
	/**
	 * True from setText until the next draw; it keeps the fitting from running on every redraw.
	 */
	private boolean m_isAutoFit;
	private boolean m_useStroke;
	private String m_strTag;
	
	
	//===========================================
	// 공통 컨트롤 기능 함수
	//===========================================
	public BRLabel(Context context)
	{
		super(context);
		initLabel();
	}
	
	public BRLabel(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initLabel();
	}
	
	private void initLabel()
	{
		m_nTypeLabelLen = TYPE_LABEL_LEN_AUTOFIT;
		setTypeLabelLen(m_nTypeLabelLen);
		setTextSize(14);
		setTextColor(Color.DKGRAY);
		setPadding(BRSizeDefine.Padding, 0, BRSizeDefine.Padding, 0);
		m_isAutoFit = true;
		m_fScaleSize = 1;
		m_nMaxLine = BLANK_LINE;
		m_strTag = "";
	}
	
	@Override
	public void setTextSize(float size)
	{
		super.setTextSize(SizeCtrl.conversionFont(size));
	}
	
	
	

	
	//===========================================
	// 추가 컨트롤 기능 함수
	//===========================================
	// 텍스트 길때 처리 정의
	public void setTypeLabelLen(int _nType, int _nMaxLine)
	{
		// The mode and the line cap are stored for onDraw; the switch only sets the matching line
		// and ellipsis behaviour.
		m_nTypeLabelLen = _nType;
		m_nMaxLine = _nMaxLine;
		
		switch(_nType)
		{
		case TYPE_LABEL_LEN_AUTOFIT :
		case TYPE_LABEL_LEN_AUTOFIT_FIX :
			// The autofit modes keep one line with no ellipsis, because overflow is handled by the
			// X scale instead.
			setLines(1);
			setEllipsize(null);
			break;
			
		case TYPE_LABEL_LEN_LINE :
		case TYPE_LABEL_LEN_LINE_MAX : 
		case TYPE_LABEL_LEN_NORMAL : 
			setSingleLine(false);
			setEllipsize(null);
			break;
			
		case TYPE_LABEL_LEN_END : 
			setSingleLine();
			setEllipsize(TextUtils.TruncateAt.END);
			break;
			
		case TYPE_LABEL_LEN_CENTER : 
			setSingleLine();
			setEllipsize(TextUtils.TruncateAt.MIDDLE);
			break;
		case TYPE_LABEL_LEN_FRONT : 
			setSingleLine();
			setEllipsize(TextUtils.TruncateAt.START);
			break;
		}
	}
	
	public void setTypeLabelLen(int _nType)
	{
		setTypeLabelLen(_nType, BLANK_LINE);
	}
	
	public void setStroke(int _nRadius, int _nColor)
	{
		m_useStroke = true;
		setShadowLayer(_nRadius, 0, 0, _nColor);
	}
	
	/**
	 * Measures the text bounds with a fresh TextPaint at the current size and adds one text size
	 * as slack. With bounds 200, size 20 and an available width of 180 after padding, widthText is
	 * 220, which is not below 180, so scale = 180 / (220 - 10) ≈ 0.857.
	 */
	private void setStrSizeToFit()
	{
		CharSequence tempText = getText();
		
		TextPaint textpaint = new TextPaint(); 
		textpaint.setTextSize(getTextSize()); 
		Rect rect = new Rect(); 
		textpaint.getTextBounds(tempText.toString(), 0, tempText.length(), rect); 
		
		float widthText = rect.right - rect.left + getTextSize(); 
		int padding = getPaddingLeft() + getPaddingRight();
		float widthLabel = m_nWidth - padding;
		
		// A width below -1 means m_nWidth held WRAP_CONTENT (-2) or the view is too narrow for its
		// padding; both keep the text unscaled.
		if( widthLabel < -1 || widthText < widthLabel)
		{
			m_fScaleSize = 1;
		}
		else
		{
			m_fScaleSize = widthLabel / (widthText - getTextSize() / 2);
			
			if(m_fScaleSize > 1)
				m_fScaleSize = 1;
		}
		
		setTextScaleX(m_fScaleSize);
	}
	
	/**
	 * Wraps the text by inserting newlines at measured break points. Text that already contains
	 * '\n' is left alone, which also stops output already wrapped from being wrapped again on
	 * later draws.
	 */
	private void setTextWithLine()
	{
		String strText = getText().toString();
		int nWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		
		if(strText == null || strText.length() <= 0 || nWidth == 0) return;
		
		if(strText.indexOf('\n') > -1 ) //사용자가 처리한거 빼버린다?
			return;
		
		Paint paint = getPaint();
		// nSt stays 0 because strText is cut down to the unconsumed remainder after each line.
		int nSt = 0;
		int nEnd = 1;
		
		String strResult = "";
		
		int nLineCount = 1;
		
		while(true)
		{
			nEnd = paint.breakText(strText, true, nWidth * 0.98f, null);		//0.98을 곱한이유는 딱짤리면 문장이 시작될떄 자간이 띄워질 수 있다? 그래서 한글자 덜 출력한다.
			// A line narrower than one character still takes one, so the text always moves on.
			nEnd = Math.max(nEnd, 1);
			
			if( nEnd >= strText.length() )
			{
				strResult += strText.substring(nSt, nEnd);
				break;
			}
			else
			{
				if(nLineCount == m_nMaxLine)
				{
					// At the cap, one fitting character is dropped to make room for "...". With 10
					// characters per line, 25 characters and a cap of 2, the result is 10
					// characters, a newline, then 9 characters and "...".
					strResult += (strText.substring(nSt, nEnd - 1) + "...");
					break;
				}
				strResult += strText.substring(nSt, nEnd) + "\n";
				
				strText = strText.substring(nEnd);
				nLineCount++; //다음 줄로 이동.
			}
		}
		
		setText(strResult);
	}
	
	public void clearAutoFit()
	{
		setAutoFitScale(1);
	}
	
	public void setAutoFitScale(int _nScale)
	{
		m_fScaleSize = _nScale;
		setTextScaleX(m_fScaleSize);
	}
	
	
	
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		ViewGroup.LayoutParams params = getLayoutParams(); 
		
		// A width of -1 or more means MATCH_PARENT or a fixed size, so the real width is recorded;
		// WRAP_CONTENT stores -2, which makes setStrSizeToFit keep a scale of 1.
		if (params.width >= ViewGroup.LayoutParams.MATCH_PARENT) 
		{
			m_nWidth = w;
		} 
		else
		{
			m_nWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		
		
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(	m_nTypeLabelLen == TYPE_LABEL_LEN_AUTOFIT && m_isAutoFit)
		{
			setStrSizeToFit();
		}
		else if	(m_nTypeLabelLen == TYPE_LABEL_LEN_AUTOFIT_FIX && m_fScaleSize >= 1 && m_isAutoFit)			//문자열이 딱 표기되야할때 사용.
		{
			setStrSizeToFit();
		}
		else if (m_nTypeLabelLen == TYPE_LABEL_LEN_LINE)
		{
			setTextWithLine();
		}
		
		// This is cleared after every draw, and a size change alone does not set it again, so the
		// text is refitted only after the next setText.
		m_isAutoFit = false;
		super.onDraw(canvas);
	}
	
	
	
	public void setCustomTag(String tag)
	{
		m_strTag = tag;
	}
	
	public String getCustomTag()
	{
		return m_strTag;
	}
	
	@Override
	public void setText(CharSequence text, BufferType type)
	{
		// Marks the new text for refitting on the next draw.
		m_isAutoFit = true;
		
		super.setText(text, type);
	}
	
	public void setBold()
	{
		setPaintFlags(getPaintFlags()|Paint.FAKE_BOLD_TEXT_FLAG);
	}
	
	/**
	 * Puts a newline after each UTF-16 char, including the last, so the text ends with a trailing
	 * empty line.
	 */
	public void setTextVertical(String text)
	{
		String tmpText = "";
		
		for(int i=0; i<text.length(); i++)
		{
			char oneStr = text.charAt(i);
			tmpText += oneStr;
			tmpText += "\n";
		}
		
		setText(tmpText);
	}
}
