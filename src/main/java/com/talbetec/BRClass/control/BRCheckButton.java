/*
 * Builds a horizontal row of a square check-box view and a text label, where tapping either the
 * row or the box flips a checked flag and tells an optional OnCheckListener. The flag and the
 * chosen image pair (resource ids or Drawables) are kept together, and setBackgroundCheckBox
 * repaints the box from both whenever either changes. setTypeCheckBox re-adds the same two child
 * views in another order, so sizes and margins set on them carry over. The enabled overloads tie
 * the label color to the enabled state, using the color last given to setTextColor.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.talbetec.BRClass.common.BRColor;
import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.SizeCtrl;
import com.jaldalor.praynote.R;

public class BRCheckButton extends LinearLayout implements View.OnClickListener {
	public static final int TYPE_CHECK_BOX_LEFT = 0;
	public static final int TYPE_CHECK_BOX_RIGHT = 1;

	private int m_nImgCheck;
	private int m_nImgUnCheck;
	/**
	 * Drawable pair set by the Drawable overload of setCheckBoxImage; a non-null checked drawable
	 * takes precedence over the resource ids.
	 */
	private Drawable m_drawImgCheck;
	private Drawable m_drawImgUnCheck;
	private boolean m_isAlpha;
	private boolean m_isCheck;
	private View m_viewCheckBox;
	private BRLabel m_labelTitle;
	
	/**
	 * Last color set through setTextColor, kept so the enabled overloads can restore it after
	 * graying the label.
	 */
	private int m_colorText;
	
	protected OnCheckListener     m_ListenerCheck;
	protected OnCheckTouchListener m_ListenerTouch;
	
	public void setOnCheckListener(OnCheckListener _listener) {
		m_ListenerCheck = _listener;
    }

    public interface OnCheckListener {
    	public void onCheck(BRCheckButton v, boolean _isCheck);
    }
    
    public interface OnCheckTouchListener {
    	public void onTouchCheck(View v, MotionEvent e);
    }

	public BRCheckButton(Context context) {
		super(context);
		initCheckButton();
	}
	
	public BRCheckButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCheckButton();
	}

	public BRCheckButton(Context context, CharSequence _strTitle) {
		super(context);
		initCheckButton();
		setText(_strTitle);
	}

	private void initCheckButton() {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		// The row and the box both use this listener, and onClick accepts either source.
		setOnClickListener(this);
		
		m_viewCheckBox = new View(getContext());
		addView(m_viewCheckBox);

		LinearLayout.LayoutParams paramBox = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		paramBox.gravity = Gravity.CENTER_VERTICAL;
		m_viewCheckBox.setLayoutParams(paramBox);

		m_viewCheckBox.setOnClickListener(this);

		m_colorText = BRColor.Black;
		m_labelTitle = CreateUtil.createLabel( getContext(), Gravity.CENTER_VERTICAL, 13, BRColor.Black);
		m_labelTitle.setGravity( Gravity.CENTER_VERTICAL );
		addView(m_labelTitle);

		// Zero width with weight 1 lets the label take all the space the fixed-size box leaves.
		LinearLayout.LayoutParams paramTitle = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		paramTitle.weight = 1;
		paramTitle.setMargins(BRSizeDefine.Padding, 0, BRSizeDefine.Padding, SizeCtrl.transHeight(2));
		m_labelTitle.setLayoutParams(paramTitle);
		
		m_nImgCheck = 0;
		m_nImgUnCheck = 0;
		
		m_isAlpha = true;
		// Runs while both resource ids are 0, so the box background is just cleared; the real
		// images come from the setCheckBoxImage call below.
		setCheck( false );
		
		// Must follow setLayoutParams on the box, because it edits that params object in place.
		setCheckImageSize( SizeCtrl.transWidthForCheck( 48 ), SizeCtrl.transWidthForCheck( 48 ) );
		
		setCheckBoxImage( R.drawable.check_on, R.drawable.check_off );
	}

	public void setCheckImageSize( int _width, int _height ) {
		m_viewCheckBox.getLayoutParams().width = _width;
		m_viewCheckBox.getLayoutParams().height = _height;
	}

	public void setTypeCheckBox(int _nType) {
		// Any value other than the two TYPE constants leaves the row with no children.
		removeAllViews();

		switch(_nType) {
			case TYPE_CHECK_BOX_LEFT:
				addView(m_viewCheckBox);
				addView(m_labelTitle);
				break;
			case TYPE_CHECK_BOX_RIGHT:
				addView(m_labelTitle);
				addView(m_viewCheckBox);
				break;
		}
	}
	
	public void setTypeLabelLen( int _nType ) {
		m_labelTitle.setTypeLabelLen( _nType );
	}
	
	public void setCheckBoxImage(int _nCheck, int _nUnCheck) {
		m_nImgCheck = _nCheck;
		m_nImgUnCheck = _nUnCheck;
		// Clearing the drawables makes setBackgroundCheckBox use these ids.
		m_drawImgCheck = null;
		m_drawImgUnCheck = null;

		setBackgroundCheckBox();
	}
	
	public void setCheckBoxImage(Drawable _drawCheck, Drawable _drawUnCheck) {
		// With zero ids, passing a null checked drawable leads to setBackgroundResource(0), which
		// removes the box background.
		m_nImgCheck = 0;
		m_nImgUnCheck = 0;
		m_drawImgCheck = _drawCheck;
		m_drawImgUnCheck = _drawUnCheck;

		setBackgroundCheckBox();
	}

	/**
	 * Chooses the mode by the checked drawable alone: when it is set, the unchecked drawable is
	 * used as given, even if null.
	 */
	private void setBackgroundCheckBox() {
		if(m_drawImgCheck != null) {
			if(m_isCheck) {
				m_viewCheckBox.setBackground(m_drawImgCheck);
			} else {
				m_viewCheckBox.setBackground(m_drawImgUnCheck);
			}
			
		} else {
			if(m_isCheck)
				m_viewCheckBox.setBackgroundResource(m_nImgCheck);
			else
				m_viewCheckBox.setBackgroundResource(m_nImgUnCheck);
		}
	}

	public void setCheck(boolean _blCheck) {
		m_isCheck = _blCheck;
		
		setBackgroundCheckBox();
	}
	
	public void setBCheck(boolean _bEnable) {
		// Unchecks without calling the check listener, since only onClick calls it.
		setCheck( false );
		setEnabled( _bEnable );
	}
	
	public void setMargin( int _nMargin ) {
		LayoutParams params = (LayoutParams )m_viewCheckBox.getLayoutParams();
		// Only the right margin changes, which spaces box and label apart when the box is on the
		// left.
		params.rightMargin = SizeCtrl.transWidth(_nMargin);
		m_viewCheckBox.setLayoutParams( params );
	}
	
	public boolean isCheck() {
		return m_isCheck;
	}

	public void setText(CharSequence _strText) {
		m_labelTitle.setText(_strText);
	}
	
	public CharSequence getText() {
		return m_labelTitle.getText();
	}

	public void setTextColor(int _nColor) {
		m_colorText = _nColor;
		m_labelTitle.setTextColor(_nColor);
	}
	
	public void setTextSize(float _fSize) {
		// Fractions are dropped: 13.7 becomes 13.
		int size = (int)_fSize;
		m_labelTitle.setTextSize(size);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}
	
	public void setEnabled( boolean enabled, boolean _isAlpha )
	{
		m_isAlpha = _isAlpha;
		// Restores the stored color whatever enabled is, undoing any gray set by the
		// three-argument overload.
		m_labelTitle.setTextColor( m_colorText );
		
		setEnabled( enabled );
	}
	
	public void setEnabled( boolean enabled, boolean _isAlpha, boolean _isTextGray )
	{
		m_isAlpha = _isAlpha;
		
		// Without this flag the label color is left as it is.
		if ( _isTextGray )
		{
			if ( enabled )
				m_labelTitle.setTextColor( m_colorText );
			else
				m_labelTitle.setTextColor( BRColor.LightGray );
		}
		
		setEnabled( enabled );
	}

	@Override
	public void onClick(View v) {
		// Disabled rows ignore clicks, so neither the flag nor the listener changes.
		if(isEnabled()) {
			if (v.equals(m_viewCheckBox) || v.equals(this)) {
				// The flag flips before the listener runs, so onCheck receives the new state.
				setCheck(!m_isCheck);
				if (m_ListenerCheck != null)
					m_ListenerCheck.onCheck(this, m_isCheck);
			}
		}
	}
}
